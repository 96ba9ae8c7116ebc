package mcom.jduo.mall;

import static mcom.jduo.ShellTestSupport.awaitText;
import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.lastToast;
import static mcom.jduo.ShellTestSupport.startNext;
import static mcom.jduo.ShellTestSupport.tap;
import static mcom.jduo.ShellTestSupport.texts;
import static mcom.jduo.ShellTestSupport.waitFor;
import static mcom.jduo.ShellTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talvalio.ActivityLauncher;
import com.talvalio.router.CommodityRouter;
import com.valtarex.views.smartrefresh.SmartRefreshLayout;
import com.valtarex.views.smartrefresh.constant.RefreshState;
import com.zalrabex.bl.utils.CommonUtils;

import mcom.jduo.JPDMainActivity;
import mcom.jduo.R;
import mcom.jduo.ShellTestSupport;
import mcom.jduo.mall.act.CommodityDetailActivity;
import mcom.jduo.mall.act.ConfirmOrderActivity;
import mcom.jduo.mall.act.MallOrderActivity;
import mcom.jduo.mall.act.MallShopCartActivity;
import mcom.jduo.mall.act.ShoppingBrandAct;
import mcom.jduo.mall.bean.ShoppingListBean;
import mcom.jduo.mall.frag.FragShoppingMallHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallJobsTest {

    @Before
    public void setUp() {
        ShellTestSupport.startServer();
        ShellTestSupport.logIn("13800000001", "123456");
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** Opens the goods detail as the goods lists do, and puts one unit of the SKU into the cart. */
    private static CommodityDetailActivity openGoods(String goodsId, String name) {
        CommodityRouter.openCommodityDetail(RuntimeEnvironment.getApplication(), "test", goodsId, 0);
        CommodityDetailActivity detail = (CommodityDetailActivity) startNext();
        awaitText(decor(detail), name);
        return detail;
    }

    private static void addToCart(CommodityDetailActivity detail, String sku) {
        tap(field(detail, "tvAddShoppingcarts"));
        tap(awaitText(dialog(), sku));
        tap(withText(dialog(), detail.getString(R.string.basetxt_sure_tag)));
        waitFor(() -> detail.getString(R.string.basetxt_shoppinn_added2818).equals(lastToast()));
    }

    // browse the mall tab (categories and goods from the server)
    @Test
    public void theShopTabShowsTheCategoriesAndGoods() {
        JPDMainActivity main = Robolectric.buildActivity(JPDMainActivity.class,
                new Intent().putExtra("ToJPDMainPage", "MainShop")).setup().get();
        awaitText(decor(main), "乐器");
        awaitText(decor(main), "和声乐器");
        awaitText(decor(main), "61键电子琴");
    }

    private static FragShoppingMallHome shopHome(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            FragShoppingMallHome home = f instanceof FragShoppingMallHome ? (FragShoppingMallHome) f : shopHome(f.getChildFragmentManager());
            if (home != null) {
                return home;
            }
        }
        return null;
    }

    /** The shop tab's first category page, once its goods are shown. */
    private static FragShoppingMallHome openShopHome() {
        JPDMainActivity main = Robolectric.buildActivity(JPDMainActivity.class,
                new Intent().putExtra("ToJPDMainPage", "MainShop")).setup().get();
        awaitText(decor(main), "61键电子琴");
        FragShoppingMallHome home = shopHome(main.getSupportFragmentManager());
        SmartRefreshLayout refresh = field(home, "refreshLayout");
        waitFor(() -> refresh.getState() == RefreshState.None);
        return home;
    }

    // pulling up at the end of the goods asks for the next page (the seed has one page, so it ends the list)
    @Test
    public void pullingUpAtTheEndOfTheGoodsAsksForTheNextPage() {
        SmartRefreshLayout refresh = field(openShopHome(), "refreshLayout");
        pullUp(refresh);
        waitFor(refresh::isNoMoreData);
    }

    // a sort picked while the goods of another are still on their way is the one the list shows
    @Test
    public void aSortPickedWhileTheGoodsLoadIsTheOneShown() throws Exception {
        FragShoppingMallHome home = openShopHome();
        SmartRefreshLayout refresh = field(home, "refreshLayout");
        java.lang.reflect.Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime1");
        lastClick.setAccessible(true);
        for (String tab : new String[]{"newTab", "volumeTab"}) {
            lastClick.setLong(null, 0L);
            ((View) field(home, tab)).performClick();
        }
        waitFor(() -> refresh.getState() == RefreshState.None);
        List<ShoppingListBean.DataBean> shown = field(field(home, "goodsAdapter"), "items");
        // by sales the castanets (120 sold) come before the keyboard (30 sold)
        assertEquals("木制响板", shown.get(0).getName());
    }

    // goods detail, pick a SKU, add it to the cart; the cart badge counts it
    @Test
    public void addingASkuToTheCartRaisesTheBadge() {
        CommodityDetailActivity detail = openGoods("g2", "木制响板");
        addToCart(detail, "一对");
        TextView badge = field(detail, "cnbtvCart");
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertFalse(badge.getText().toString().isEmpty());
    }

    // buying now without a SKU picked is refused by the dialog
    @Test
    public void buyingNowWithoutASkuAsksForOne() {
        CommodityDetailActivity detail = openGoods("g1", "61键电子琴");
        tap(field(detail, "tvBuyShoppingcarts"));
        tap(withText(dialog(), detail.getString(R.string.basetxt_sure_tag)));
        String ask = detail.getString(R.string.basetxt_please_cations3221);
        waitFor(() -> withText(dialog(), ask) != null || withText(decor(detail), ask) != null);
    }

    // the cart shows the goods; a quantity change is saved and changes the total
    @Test
    public void aQuantityChangeInTheCartChangesTheTotal() {
        addToCart(openGoods("g2", "木制响板"), "一对");
        ActivityLauncher.openShoppingCart(RuntimeEnvironment.getApplication(), "test", 0);
        MallShopCartActivity cart = (MallShopCartActivity) startNext();
        awaitText(decor(cart), "木制响板");
        TextView total = field(cart, "tvTotalPrice");
        // the row's select box shows another picture once the goods are chosen
        Object unchosen = ((android.widget.ImageView) cart.findViewById(R.id.iv_check_tag)).getDrawable().getCurrent().getConstantState();
        tap(field(cart, "llAllCheck"));
        waitFor(() -> !total.getText().toString().endsWith("0.00"));
        assertTrue(unchosen != ((android.widget.ImageView) cart.findViewById(R.id.iv_check_tag)).getDrawable().getCurrent().getConstantState());
        String before = total.getText().toString();

        tap(field(cart, "tvRight"));
        tap(awaitText(decor(cart), "+"));
        waitFor(() -> !before.equals(total.getText().toString()));
    }

    // check out the cart: the order is placed, the pay stand-in answers unpaid, the page stays
    @Test
    public void checkingOutPlacesAnOrderThatStaysUnpaid() {
        addToCart(openGoods("g2", "木制响板"), "一对");
        ActivityLauncher.openShoppingCart(RuntimeEnvironment.getApplication(), "test", 0);
        MallShopCartActivity cart = (MallShopCartActivity) startNext();
        awaitText(decor(cart), "木制响板");
        TextView settle = field(cart, "tvSettlement");
        tap(field(cart, "llAllCheck"));
        waitFor(settle::isEnabled);
        tap(settle);
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) startNext();
        awaitText(decor(confirm), "小明妈妈");
        tap(field(confirm, "tvPostOrder"));
        waitFor(() -> lastToast() != null && lastToast().startsWith("支付失败"));
        assertFalse(confirm.isFinishing());

        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class).setup().get();
        awaitText(decor(orders), "木制响板");
        // a member's order shows the price charged (these goods have no VIP price)
        awaitText(decor(orders), "￥25.00");
    }

    // my orders: an order on its way shows its parcel's tracking; confirming receipt moves it on
    @Test
    public void anOrderOnItsWayIsTrackedAndReceived() {
        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager vp = field(orders, "vp");
        vp.setCurrentItem(2);
        awaitText(decor(orders), "木制响板");
        awaitText(decor(orders), "共计2件商品，合计：￥50.00");
        tap(awaitText(decor(orders), "查看物流信息"));
        awaitText(decor(orders), "快件到达北京海淀");

        tap(awaitText(decor(orders), "确认收货"));
        tap(awaitText(decor(orders), "确定"));
        waitFor(() -> withText(decor(orders), "确认收货") == null);
    }

    // Back closes the parcel tracking and gives the window its own callback back
    @Test
    public void backClosesTheParcelTracking() {
        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager vp = field(orders, "vp");
        vp.setCurrentItem(2);
        android.view.Window.Callback callback = orders.getWindow().getCallback();
        tap(awaitText(decor(orders), "查看物流信息"));
        awaitText(decor(orders), "快件到达北京海淀");

        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            orders.getWindow().getCallback().dispatchKeyEvent(
                    new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        waitFor(() -> withText(decor(orders), "快件到达北京海淀") == null);
        assertFalse(orders.isFinishing());
        assertTrue(orders.getWindow().getCallback() == callback);
    }

    // the detail shows the first comment; "more" lists the comments; customer service opens its chat
    @Test
    public void theDetailOpensTheCommentsAndTheServiceChat() {
        CommodityDetailActivity detail = openGoods("g2", "木制响板");
        awaitText(decor(detail), "声音清脆，孩子很喜欢");
        tap(field(detail, "tvMoreComment"));
        Activity comments = startNext();
        awaitText(decor(comments), "声音清脆，孩子很喜欢");

        tap(field(detail, "llKefu"));
        waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.melnodex.model_message.MsgNGroupActivity", chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("imGroupType", 0));
    }

    // a finished order's goods are reviewed; an empty review is refused, a written one is published
    @Test
    public void aFinishedOrdersGoodsAreReviewed() {
        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager vp = field(orders, "vp");
        vp.setCurrentItem(3);
        tap(awaitText(decor(orders), "评价商品"));
        Activity review = startNext();
        tap(field(review, "rightText"));
        assertEquals("请输入评论内容", lastToast());
        ((android.widget.EditText) field(review, "commentEditText")).setText("音色很好");
        tap(field(review, "rightText"));
        waitFor(review::isFinishing);
    }

    // pulling up at the end of a brand's goods ends the load, and the page can be refreshed again
    @Test
    public void pullingUpAtTheEndOfABrandsGoodsEndsTheLoad() {
        ShoppingBrandAct brand = Robolectric.buildActivity(ShoppingBrandAct.class, new Intent()
                .putExtra("CategoryId", "").putExtra("BrandId", "b1").putExtra("BrandName", "和声乐器")).setup().get();
        awaitText(decor(brand), "61键电子琴");
        SmartRefreshLayout refresh = field(brand, "refresh");
        waitFor(() -> refresh.getState() == RefreshState.None);
        pullUp(refresh);
        assertEquals(RefreshState.Loading, refresh.getState());
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    private static void pullUp(SmartRefreshLayout refresh) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t += 16, m[0], 200, m[1], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
