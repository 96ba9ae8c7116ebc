/*
 * Lists cart goods that can no longer be bought, each as a swipeable row showing name, attribute
 * text and image. setItems stores the list and redraws; each bind fills the row from its item and
 * wires the content area and the delete button to an InvalidItemListener. Both clicks also close
 * the row's swipe menu.
 */
package mcom.jduo.mall.adp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.valtarex.ViewHelper;

import java.util.List;

import mcom.jduo.R;
import mcom.jduo.mall.bean.MallCarModel;

public class ShoppingCarInvalidAdapter extends RecyclerView.Adapter<ShoppingCarInvalidAdapter.InvalidItemViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MallCarModel.DataBean> items;
    private InvalidItemListener listener;

    public ShoppingCarInvalidAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull final InvalidItemViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            final MallCarModel.DataBean bean = items.get(position);
            String goodsName = bean.getGoodsName();
            // A missing name, like an empty attribute join below, is shown as blank text rather
            // than left unset on a recycled row.
            if (TextUtils.isEmpty(goodsName)) {
                goodsName = "";
            }
            holder.shopName.setText(goodsName);
            String attributeValues = ViewHelper.INSTANCE.joinAttributeValues(bean.getGoodsAttributeArr());
            if (TextUtils.isEmpty(attributeValues)) {
                attributeValues = "";
            }
            holder.skuView.setText(attributeValues);
            String imageUrl = bean.getImage();
            // The icon's current width is passed to the image loader; before the view has been
            // laid out, getWidth returns 0.
            int imageWidth = holder.shopIcon.getWidth();
            ImageLoadUtils.loadImage(context, holder.shopIcon, imageUrl, imageWidth, R.drawable.zhanwei_fang);
            // bean is captured on each bind, so a recycled holder's listeners refer to the item it
            // currently shows.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                    // The menu is closed after the listener is notified, and also when no listener
                    // is set, so a tapped row does not stay swiped open.
                    holder.swipeLayout.closeMenu();
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDeleteClick(bean);
                    }
                    holder.swipeLayout.closeMenu();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly; a null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    @NonNull
    public InvalidItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new InvalidItemViewHolder(inflater.inflate(R.layout.item_shopping_car_invalid_child, viewGroup, false));
    }

    /**
     * The list is kept by reference, not copied; MallShopCarAdapter passes its own invalidItems
     * list, so later changes to it appear at the next redraw.
     */
    public void setItems(List<MallCarModel.DataBean> items) {
        this.items = items;
        LogUtils.d("失效商品额数量：" + this.items.size());
        notifyDataSetChanged();
    }

    public void setListener(InvalidItemListener listener) {
        this.listener = listener;
    }

    class InvalidItemViewHolder extends RecyclerView.ViewHolder {
        private Button deleteButton;
        private LinearLayout contentLayout;
        private ImageView shopIcon;
        private TextView cannotBuyView;
        private SwipeMenuLayout swipeLayout;
        private TextView shopName;
        private TextView skuView;

        public InvalidItemViewHolder(View view) {
            super(view);
            swipeLayout = view.findViewById(R.id.sml_root);
            contentLayout = view.findViewById(R.id.ll_content);
            shopIcon = view.findViewById(R.id.iv_shop_icon);
            shopName = view.findViewById(R.id.tv_shop_name);
            cannotBuyView = view.findViewById(R.id.tv_cannot_buy);
            skuView = view.findViewById(R.id.tv_shop_sku);
            deleteButton = view.findViewById(R.id.btn_del);
        }
    }

    public interface InvalidItemListener {
        void onItemClick(MallCarModel.DataBean itemBean);

        void onDeleteClick(MallCarModel.DataBean itemBean);
    }
}
