package com.talletia.zgtclive.ui;

import static com.talletia.zgtclive.LiveTestSupport.opened;
import static com.talletia.zgtclive.LiveTestSupport.text;
import static com.talletia.zgtclive.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.melnodex.MsgTestSupport;
import com.talletia.zgtclive.LiveTestSupport;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.wdm_live_start.activity.MyTutorListActivity;
import com.talvalio.ActivityLauncher;
import com.talvalio.live.activity.OpenLiveActivity;
import com.valtarex.UserInfoUtil;
import com.valtarex.baseview.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import server.ApiServer;

/** Hosting a live as its anchor: the live the creation form adds, started and pushed; the tutors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HostLiveTest {

    // host a live as the anchor
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theAnchorStartsANewLiveAndPushesItFromTheRoom() {
        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        String student = com.dorlelor.util.UserSession.getInstance().getToken(); // 小明's app, which asks below
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        MsgTestSupport.logInIm(); // as the main screen does
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // what the creation form sends for "start now": a landscape live, free, with one label
        AddLive.DataBean added = LiveTestSupport.addLive("一起练耳朵", "");
        LiveLauncher.startLivePush(form, added.getId(), 3, added.getPublish_url() + added.getPublish_para(), false, 1, "");
        opened(ZgTcLivePractiseActivity.class);
        ZgTcMoreLiveActivity room = opened(ZgTcMoreLiveActivity.class);

        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        assertEquals(3, manager.liveType);
        assertEquals(1, manager.identity);
        assertTrue(manager.getPushUrl(), manager.getPushUrl().startsWith("rtmp://"));
        // the landscape room's push, on after its guide list
        waitFor(() -> LiveTestSupport.pushing(manager.getPratiseMoreLayout().videoLayout.getAuthorView()));
        // 小明 enters and asks, and withdraws while the anchor's link-mic list still shows him asking: the anchor's tap on
        // that row shows the refusal, and the anchor stays the anchor, pushing, who can still end the live below
        java.util.Map<String, String> asker = java.util.Map.of("token", student, "live_id", String.valueOf(added.getId()));
        java.util.concurrent.atomic.AtomicInteger replies = new java.util.concurrent.atomic.AtomicInteger();
        com.talletia.zgtclive.api.LiveApi.joinLive(asker, j -> com.talletia.zgtclive.api.LiveApi.robLink(asker, r -> replies.incrementAndGet(), null), null);
        waitFor(() -> replies.get() == 1);
        LiveTestSupport.tap(manager.getRootLayout().cmmtAndShopLayout.bottomControlLayout.studentListButton);
        waitFor(() -> text(room, "小明") != null);
        com.talletia.zgtclive.api.LiveApi.cancelLinkRequest(asker, r -> replies.incrementAndGet(), null);
        waitFor(() -> replies.get() == 2);
        LiveTestSupport.tap((View) text(room, "小明").getParent());
        waitFor(() -> "该学生已取消连麦申请".equals(LiveTestSupport.toast()));
        assertTrue(manager.identity == 1 && LiveTestSupport.pushing(manager.getPratiseMoreLayout().videoLayout.getAuthorView()));
        // the room's close, then 结束网课 in its popup: the live service's end message (7) to the room's group shows the anchor's end page
        LiveTestSupport.tap(manager.getRootLayout().userLayout.changeScreenButton);
        LiveTestSupport.tap(text(room, "结束网课"));
        waitFor(() -> manager.getRootLayout().isEndShown());
        LiveTestSupport.endPageWholeUpright(room); // the room turns upright for it and is kept
    }

    // schedule a live; the date and time pickers' confirm set its start
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theAnchorSchedulesALiveAtTheDateAndTimeConfirmedInThePickers() {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        // the anchor's profile picture, which the form takes as the cover
        UserInfoUtil.getInstance().setUserHeaderImage(ApiServer.ensureStarted(0) + "/media/anchor.png");
        ActivityLauncher.openLive(Robolectric.buildActivity(Activity.class).setup().get(), "", 0);
        OpenLiveActivity form = opened(OpenLiveActivity.class);
        ((EditText) form.findViewById(com.talvalio.R.id.et_common_user_price)).setText("10");
        LiveTestSupport.tap(form.findViewById(com.talvalio.R.id.ll_create_notice));
        // the notice page shows the members' tag before their price
        ImageView vipTag = form.findViewById(com.talvalio.R.id.iv_vip_tag);
        waitFor(() -> vipTag.isShown() && vipTag.getWidth() > 0 && vipTag.getDrawable() != null);

        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 20);
        start.set(Calendar.MINUTE, 30);
        LiveTestSupport.tap(form.findViewById(com.talvalio.R.id.ll_live_notice_date));
        pick(form, start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        LiveTestSupport.tap(form.findViewById(com.talvalio.R.id.ll_live_notice_time));
        pick(form, 20, 30);
        LiveTestSupport.tap(form.findViewById(com.talvalio.R.id.btn_to_create_notice));

        waitFor(form::isFinishing);
        assertEquals(String.valueOf(start.getTimeInMillis() / 60000 * 60), MsgTestSupport.field(form, "liveStartTime"));
    }

    // the form's tap targets show a picture, its checks and share choices their state, the drop-box row its caption
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theFormsTapTargetsShowPicturesAndTheirStates() {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        ActivityLauncher.openLive(Robolectric.buildActivity(Activity.class).setup().get(), "", 0);
        OpenLiveActivity form = opened(OpenLiveActivity.class);
        for (int id : new int[] {R.id.iv_close_first, R.id.iv_add_tutor, R.id.iv_more_school, R.id.ivMoreDropBox,
                R.id.iv_share_pengyouquan_first, R.id.iv_share_wechat_first, R.id.iv_share_weibo_first, R.id.iv_back_to_first, R.id.iv_close_page}) {
            assertTrue(((ImageView) form.findViewById(id)).getDrawable().getIntrinsicWidth() > 0);
        }
        assertTrue(text(form, form.getString(R.string.open_live_drop_box)) != null);
        // "Change cover" reads on its own dark ground over any cover, a white one too
        android.widget.TextView resetCover = form.findViewById(R.id.tv_reset_cover);
        int ground = androidx.core.graphics.ColorUtils.compositeColors(((android.graphics.drawable.ColorDrawable) resetCover.getBackground()).getColor(), 0xFFFFFFFF);
        assertTrue(resetCover.isShown() && androidx.core.graphics.ColorUtils.calculateContrast(resetCover.getCurrentTextColor(), ground) >= 4.5);
        int[][] tapThenSee = {{R.id.ll_common_user, R.id.iv_check_common_user}, {R.id.llSetPw, R.id.ivSetPw},
                {R.id.llCheckDropBox, R.id.ivCheckDropBox}, {R.id.iv_share_weibo_notice, R.id.iv_share_weibo_first},
                {R.id.btn_screen_orientation, R.id.iv_screen_orientation}};
        for (int[] pair : tapThenSee) {
            Drawable before = ((ImageView) form.findViewById(pair[1])).getDrawable().getCurrent();
            LiveTestSupport.tap(form.findViewById(pair[0]));
            assertNotSame(before, ((ImageView) form.findViewById(pair[1])).getDrawable().getCurrent());
        }
    }

    // the price box shows the loaded minimum, not "free" that the minimum would then refuse
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void thePriceBoxShowsTheLoadedMinimum() {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        ActivityLauncher.openLive(Robolectric.buildActivity(Activity.class).setup().get(), "", 0);
        OpenLiveActivity form = opened(OpenLiveActivity.class);
        EditText price = form.findViewById(com.talvalio.R.id.et_common_user_price);
        String minimum = "10" + form.getString(com.talvalio.R.string.basetxt_gold_end_tag);
        waitFor(() -> minimum.equals(price.getText().toString()));
    }

    // the anchor's start page keeps the live's cover, which a loading veil made after it shows as the room's picture
    @Test
    public void aLoadingVeilAfterTheStartPageShowsTheLivesCover() {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        String live = "{\"ret\":0,\"data\":{\"title\":\"一起练耳朵\",\"cover\":\"" + ApiServer.ensureStarted(0) + "/media/anchor.png\"}}";
        Activity page = Robolectric.buildActivity(ZgTcLivePushActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ZgTcLivePushActivity.class).putExtra("zg_tc_author_livepage_data_key", live)).setup().get();
        com.talletia.zgtclive.views.ZgTcLoadingLayout veil = new com.talletia.zgtclive.views.ZgTcLoadingLayout(page, 0);
        page.addContentView(veil, new android.view.ViewGroup.LayoutParams(-1, -1));
        ImageView picture = veil.findViewById(R.id.zgtc_iv_bg);
        waitFor(() -> picture.getDrawable() != null);
    }

    /** Turns the shown picker's wheels to the values and taps its confirm. */
    private static void pick(Activity activity, int... values) {
        List<View> wheels = MsgTestSupport.views(activity.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof NumberPicker && v.isShown()).collect(Collectors.toList());
        assertEquals(values.length, wheels.size());
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(values[i]);
        }
        LiveTestSupport.tap(text(activity, activity.getString(com.talvalio.R.string.pickerview_submit)));
    }

    @Test
    public void theAnchorAddsATutorByPhoneAndTheListShowsThem() {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();

        LiveLauncher.openTutorList(form, 0, false);
        MyTutorListActivity tutors = opened(MyTutorListActivity.class);
        LiveTestSupport.tap(tutors.findViewById(R.id.iv_right));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_phone_num)).setText(LiveTestSupport.STUDENT);
        LiveTestSupport.tap(add.findViewById(R.id.tv_add_click));

        waitFor(() -> text(tutors, "小明") != null);
    }
}
