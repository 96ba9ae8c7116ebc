/*
 * Checks the money arithmetic of the cart and order-confirmation adapters with plain widgets and
 * hand-built goods, no server involved. The cart adapter writes its total into a TextView and
 * drives the check-all image and settle button. VIP state lives in the UserInfoUtil singleton,
 * which the tests change between calls.
 */
package mcom.jduo.mall.adp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtarex.UserInfoUtil;

import mcom.jduo.R;
import mcom.jduo.mall.bean.MallCarModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartAndOrderTotalsTest {
    private Context context;

    @Before
    public void setUp() {
        context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * A vip price of 0 means the goods have no VIP price; freight goes into the courier-fee field.
     */
    private static MallCarModel.DataBean goods(int num, double retail, double vip, double freight) {
        MallCarModel.DataBean bean = new MallCarModel.DataBean();
        bean.setNum(num);
        bean.setRetailPrice(retail);
        bean.setVipPrice(vip);
        bean.setRemoteCourierFees(freight);
        bean.setGoodsStatus(1);
        return bean;
    }

    private String total(String amount) {
        return context.getString(R.string.basetxt_total57) + context.getString(R.string.basetxt_rmb33) + amount;
    }

    @Test
    public void theCartTotalsTheCheckedGoodsAndFollowsTheCheckAllState() {
        ImageView checkAll = new ImageView(context);
        TextView totalView = new TextView(context);
        TextView settle = new TextView(context);
        GoodsSimpleAdapter cart = new GoodsSimpleAdapter(context, checkAll, totalView, settle);
        cart.setGoods(new ArrayList<>(Arrays.asList(goods(2, 19.9, 0, 0), goods(1, 5, 0, 0))));
        assertEquals(total("0.00"), totalView.getText().toString());
        assertFalse(checkAll.isSelected());
        assertFalse(settle.isEnabled());

        cart.setAllChecked(false);
        cart.refreshCheckAll();
        // Both rows now count: 2 × 19.90 + 1 × 5.00 = 44.80.
        assertEquals(total("44.80"), totalView.getText().toString());
        assertTrue(checkAll.isSelected());
        assertTrue(settle.isEnabled());

        cart.setItemChecked(0, false);
        cart.refreshCheckAll();
        // Only the 5.00 line is left, and check-all clears because not every row is checked.
        assertEquals(total("5.00"), totalView.getText().toString());
        assertFalse(checkAll.isSelected());
        assertEquals(1, cart.getCheckedGoods().size());
    }

    @Test
    public void theCartTotalOfAVipUsesTheVipPricesTheRowsShow() {
        UserInfoUtil.getInstanceLazy().setJpVipSurplus(30);
        TextView totalView = new TextView(context);
        GoodsSimpleAdapter cart = new GoodsSimpleAdapter(context, new ImageView(context), totalView, new TextView(context));
        cart.setGoods(new ArrayList<>(Arrays.asList(goods(2, 99, 79, 0), goods(1, 10, 0, 0))));
        cart.setAllChecked(false);
        cart.refreshCheckAll();
        // Row 0 is charged its VIP price and row 1, with none, its retail price: 2 × 79 + 10 =
        // 168.00.
        assertEquals(total("168.00"), totalView.getText().toString());
        // The singleton outlives this test, so the surplus is put back to 0.
        UserInfoUtil.getInstanceLazy().setJpVipSurplus(0);
    }

    @Test
    public void theOrderTotalUsesTheVipPriceOnlyForAVipAndChargesFreightPerUnit() {
        ConfirmOrderGoodsAdapter order = new ConfirmOrderGoodsAdapter(context);
        List<MallCarModel.DataBean> list = Arrays.asList(goods(2, 99, 79, 5), goods(1, 10, 0, 0));
        order.setGoods(list);
        // At surplus 0 retail applies: 2 × 99 + 10 = 208.00; freight is per unit, 2 × 5 = 10.00,
        // kept out of the price.
        assertEquals("208.00", order.getTotalPrice());
        assertEquals("10.00", order.getTotalFreight());
        assertEquals(3, order.getTotalNum());

        UserInfoUtil.getInstanceLazy().setJpVipSurplus(30);
        // The goods are not set again, so the total is recomputed per call from the current VIP
        // state.
        assertEquals("168.00", order.getTotalPrice());
    }
}
