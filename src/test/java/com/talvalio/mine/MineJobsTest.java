package com.talvalio.mine;

import static com.talvalio.ContentTestSupport.item;
import static com.talvalio.ContentTestSupport.nextIntent;
import static com.talvalio.ContentTestSupport.openAndSee;
import static com.talvalio.ContentTestSupport.tap;
import static com.talvalio.ContentTestSupport.waitFor;
import static com.talvalio.ContentTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.ContentTestSupport;
import com.talvalio.R;
import com.talvalio.mine.activity.KMineLiveAct;
import com.talvalio.mine.activity.LearningCurrentActivity;
import com.talvalio.mine.activity.MemberCenterActivity;
import com.talvalio.mine.activity.jinbi.CoinPurseActivity;
import com.talvalio.mine.activity.jinbi.TransactionRecordActivity;
import com.talvalio.videocourse.VideoCoursePlayActivity;
import com.dorlelor.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    @Before
    public void logIn() {
        ContentTestSupport.logIn();
    }

    // learning history → resume; the title bar's back icon draws its grey word, 6 dp or more high where
    // drawn (measured over black, as the tint, not the picture, sets its colour)
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theLearningHistoryListsTheLastLessonAndResumesIt() {
        ARouter.getInstance().build("/appsub/mine/LearningCurrent").navigation();
        LearningCurrentActivity a = openAndSee(LearningCurrentActivity.class, "认识键盘 60%");
        assertTrue(com.talvalio.jobs.Drive.drawsAShape(a.findViewById(R.id.iv_left), 0xFF828796));
        assertTrue(com.talvalio.jobs.Drive.wordHeightDp(a.findViewById(R.id.iv_left), 0xFF000000) >= 6);

        tap(item(a, R.id.rv_lc, 0));

        Intent play = nextIntent();
        assertEquals(VideoCoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra("itemId"));
    }

    // coin purse → recharge with WeChat Pay (the stand-in has no WeChat app), records
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aCoinRechargeGoesUpToWeChatAndTheRecordsShow() {
        ARouter.getInstance().build("/appsub/mine/MineCoin").navigation();
        CoinPurseActivity a = openAndSee(CoinPurseActivity.class, "60金币");
        TextView coins = a.findViewById(R.id.tv_coin_num);
        assertTrue(coins.getText().toString().matches("\\d+"));

        tap(item(a, R.id.gv_charge_list, 0).findViewById(R.id.ll_c));
        // the chosen amount's ground stands apart from an unchosen one's, and both rows' texts read on theirs
        waitFor(() -> item(a, R.id.gv_charge_list, 0).findViewById(R.id.ll_c).isSelected());
        android.view.View chosen = item(a, R.id.gv_charge_list, 0), other = item(a, R.id.gv_charge_list, 1), ground = other.findViewById(R.id.ll_c);
        android.graphics.Bitmap shot = com.talvalio.jobs.Drive.shot(ground, 0);
        assertTrue(com.talvalio.jobs.Drive.contrast(shot.getPixel(shot.getWidth() - 1, shot.getHeight() - 1), chosen.findViewById(R.id.ll_c).getBackground()) >= 3);
        for (android.view.View row : new android.view.View[] {chosen, other}) {
            for (int text : new int[] {R.id.tv_coin, R.id.tv_price}) {
                assertTrue(com.talvalio.jobs.Drive.contrast(((TextView) row.findViewById(text)).getCurrentTextColor(), row.findViewById(R.id.ll_c).getBackground()) >= 4.5);
            }
        }
        // the WeChat row's tag shows a picture, and another once WeChat is chosen
        android.widget.ImageView tag = a.findViewById(R.id.iv_pay_weixin_tag);
        assertTrue(tag.isShown() && tag.getWidth() > 0 && tag.getHeight() > 0);
        android.graphics.drawable.Drawable unchosen = tag.getDrawable().getCurrent();
        tap(a.findViewById(R.id.rl_pay_weixin));
        assertTrue(tag.isSelected() && tag.getDrawable().getCurrent() != unchosen);
        tap(a.findViewById(R.id.tv_to_pay));
        waitFor(() -> a.getString(R.string.no_install_wx).equals(ContentTestSupport.lastToast()));

        tap(a.findViewById(R.id.tv_right));
        TransactionRecordActivity records = openAndSee(TransactionRecordActivity.class, "直播送礼");
        waitForText(records, "-30");
        // every record has its row on the screen, the older one below
        waitForText(records, "充值金币");
    }

    // member center — a member with more than 30 days left sees them and no renewal goods
    @Test
    public void theMemberCenterShowsTheDaysLeftAndHidesRenewalAbove30() {
        ARouter.getInstance().build("/appsub/mine/MemberCenter").navigation();
        MemberCenterActivity a = openAndSee(MemberCenterActivity.class, "365");

        assertFalse(a.findViewById(R.id.rv_vip_list).isShown());
    }

    // member center opened to close after paying — a volume key leaves the page open, Back closes it
    @Test
    public void theMemberCenterOpenedToCloseStaysOpenOnAVolumeKey() {
        ARouter.getInstance().build("/appsub/mine/MemberCenter").withBoolean("isNeedClose", true).navigation();
        MemberCenterActivity a = openAndSee(MemberCenterActivity.class, "365");

        a.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(a.isFinishing());
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    // my lives — subscriptions and watch history; the history tab's label fits between its paddings (real text widths)
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myLivesShowTheBookedLiveAndTheWatchedPlayback() throws Exception {
        post("app_live_set_appointment", "live_id=2");
        post("live/playback_AddWatch", "LiveId=4");

        ARouter.getInstance().build("/appsub/KMineLiveAct").navigation();
        KMineLiveAct a = openAndSee(KMineLiveAct.class, "乐理入门：认识五线谱");
        assertTrue(fitsItsTab(waitForText(a, a.getString(R.string.basetxt_my_reservation1412))));
        TextView history = waitForText(a, a.getString(R.string.basetxt_watchinhistory1613));
        tap(history);
        assertTrue(fitsItsTab(history));
        waitForText(a, "节奏训练回放");
        waitForText(a, "60分钟");

        ContentTestSupport.tapText(a, a.getString(R.string.basetxt_edit46));
        ContentTestSupport.tapText(a, "节奏训练回放");
        ContentTestSupport.tapText(a, "删除");
        waitFor(() -> ContentTestSupport.withText(a.getWindow().getDecorView(), "节奏训练回放") == null);
    }

    private static boolean fitsItsTab(TextView tab) {
        return tab.getPaint().measureText(tab.getText().toString()) <= tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight();
    }

    // my lives (the student's list) shows how many have booked an upcoming live
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myLivesShowTheBookingsOfAnUpcomingLive() throws Exception {
        post("app_live_set_appointment", "live_id=2");
        ARouter.getInstance().build("/jduo/StuLive").navigation();
        mcom.jduo.activitys.JPDStuLiveActivity a = openAndSee(mcom.jduo.activitys.JPDStuLiveActivity.class, "乐理入门：认识五线谱");
        TextView booked = waitForText(a, a.getString(R.string.basetxt_alreadyxisting166) + 6 + a.getString(R.string.basetxt_person_vations199));
        // its row shows the booked tag's picture
        android.widget.ImageView tag = ((android.view.View) booked.getParent()).findViewById(R.id.iv_yuyue_tag);
        assertTrue(tag.isShown() && tag.getDrawable() != null && tag.getWidth() > 0);
        // the white count lies on the live's cover, a dark picture the server serves
        android.widget.ImageView cover = ((android.view.View) booked.getParent()).findViewById(R.id.iv_live_icon);
        waitFor(() -> cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && android.graphics.Color.luminance(
                ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(20, 20)) < 0.3f);
    }

    // the two-column watch history grid leaves a margin above its first row and gaps at and between its columns
    @Test
    public void theWatchHistoryGridSpacesItsColumnsAndFirstRow() {
        android.app.Activity host = ContentTestSupport.host();
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(host, 2));
        com.talvalio.mine.adapter.KMineLiveLookHisAdp adapter = new com.talvalio.mine.adapter.KMineLiveLookHisAdp(host);
        list.setAdapter(adapter);
        list.addItemDecoration(new com.talvalio.mine.view.MineLiveLookHistoryDecoration(host));
        adapter.setItems(java.util.Arrays.asList(new com.google.gson.Gson().fromJson("[{},{}]", com.talvalio.model.LiveProductionPlayback.DataBean[].class)));
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertTrue(list.getChildAt(0).getTop() > 0 && list.getChildAt(0).getLeft() > 0);
        assertTrue(list.getChildAt(1).getLeft() > list.getChildAt(0).getRight());
    }

    /** What the live screens send for the profile that is logged in. */
    private static void post(String path, String form) throws Exception {
        String base = System.getProperty("api.base");
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write((form + "&token=" + UserSession.getInstance().getToken()).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
