/*
 * Static helpers that open mall screens: the new-address screen through an ARouter path, the
 * others through explicit Intents with extras under string keys. For the address list and order
 * confirmation, requestCode 0 means a plain start, and any other code starts for a result and
 * needs context to be an Activity.
 */
package mcom.jduo.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrabex.bl.base.BaseKtActivity;

import java.util.ArrayList;

import mcom.jduo.mall.act.AddressListActivity;
import mcom.jduo.mall.act.CommentListActivity;
import mcom.jduo.mall.act.ConfirmOrderActivity;
import mcom.jduo.mall.act.PublishCommentActivity;
import mcom.jduo.mall.bean.AddressListModel;
import mcom.jduo.mall.bean.MallCarModel;

public class MallNavigator
{
  public static void openNewAddress(Context context, String from, AddressListModel.DataBean address, int requestCode)
  {
    // context and requestCode are not used here; the route starts with no result code, and address
    // travels as a Serializable extra.
    ARouter.getInstance().build("/jduo/NewAddressActivity").withSerializable("address", address).withString("from", from).navigation();
  }
  
  public static void openAddressList(Context context, String from, int requestCode)
  {
    Intent intent = new Intent(context, AddressListActivity.class);
    intent.putExtra("from", from);
    // Zero means no result is wanted; any other code casts context to Activity, which throws
    // ClassCastException for an application context.
    if (requestCode == 0) {
      context.startActivity(intent);
    } else {
      ((Activity)context).startActivityForResult(intent, requestCode);
    }
  }
  
  public static void openCommentList(BaseKtActivity activity, String id)
  {
    Intent localIntent = new Intent(activity, CommentListActivity.class);
    // id travels under key id, and activity serves both as the Intent's context and as the one
    // that starts it.
    localIntent.putExtra("id", id);
    activity.startActivity(localIntent);
  }
  
  public static void openConfirmOrder(Context context, ArrayList<MallCarModel.DataBean> goods, int requestCode)
  {
    Intent intent = new Intent(context, ConfirmOrderActivity.class);
    // goods goes in as a Serializable extra, since ArrayList implements Serializable, under key
    // goods.
    intent.putExtra("goods", goods);
    if (requestCode == 0) {
      context.startActivity(intent);
    } else {
      ((Activity)context).startActivityForResult(intent, requestCode);
    }
  }
  
  public static void openPublishComment(Context context, String id, String orderId, String imgUrl, String skuId, String attributeStr, String goodsName)
  {
    // Keys are case-sensitive: the receiver must read GoodsName with a capital G, while the other
    // keys start lower case.
    Intent localIntent = new Intent(context, PublishCommentActivity.class).putExtra("id", id).putExtra("imgUrl", imgUrl).putExtra("skuId", skuId).putExtra("attributeStr", attributeStr).putExtra("orderId", orderId).putExtra("GoodsName", goodsName);
    context.startActivity(localIntent);
  }
}
