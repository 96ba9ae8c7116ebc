package com.talletia.zgtclive.launch;

import static com.talletia.zgtclive.LiveTestSupport.opened;
import static com.talletia.zgtclive.LiveTestSupport.text;
import static com.talletia.zgtclive.LiveTestSupport.waitFor;
import static com.talletia.zgtclive.LiveTestSupport.whole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlelor.util.UserSession;
import com.melnodex.MsgTestSupport;
import com.talletia.zgtclive.LiveTestSupport;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveApi;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.LivePlayerManager;
import com.talletia.zgtclive.manager.PushManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.services.ZgTcLiveHeartService;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talletia.zgtclive.ui.ZgTcMoreLiveActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveVActivity;
import com.talletia.zgtclive.views.BaseLiveDialog;
import com.talletia.zgtclive.views.RoomPasswordDialog;
import com.talletia.zgtclive.views.VideoLiveLayout;
import com.talletia.zgtclive.views.ZgTcLiveCASBtmControlLayout;
import com.talletia.zgtclive.views.ZgTcEditTextLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;
import com.valtarex.baseview.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Joining a live class as a viewer, from the entry every list of the app calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class JoinLiveTest {

    // join and watch a live class
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void aStudentOpensALiveOnAirAndWatchesItInTheRoom() throws Exception {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        String anchor = UserSession.getInstance().getToken(); // the anchor's app, for its accept below
        Application app = LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        MsgTestSupport.logInIm(); // as the main screen does
        Activity liveTab = Robolectric.buildActivity(Activity.class).setup().get();

        // the Live tab's tap on a live on air (status 1 -> type 1)
        LiveLauncher.openLiveWithPermission(liveTab, 1, 1, "");
        ZgTcLivePractiseActivity transit = opened(ZgTcLivePractiseActivity.class);
        ZgTcMoreLiveActivity room = opened(ZgTcMoreLiveActivity.class);

        assertTrue(transit.isFinishing());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getPackageManager().getActivityInfo(room.getComponentName(), 0).screenOrientation);
        Intent heart = shadowOf(app).getNextStartedService();
        assertEquals(ZgTcLiveHeartService.class.getName(), heart.getComponent().getClassName());
        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        assertEquals(0, manager.orientation);
        // the landscape room on air is the More room: the anchor's tile plays in its screens
        VideoLiveLayout screens = manager.getPratiseMoreLayout().videoLayout;
        waitFor(() -> screens.findPlayerByUser("201") != null && ((LivePlayerManager) MsgTestSupport.field(screens.findPlayerByUser("201"), "player")).isPlaying);
        waitFor(() -> text(room, "王老师") != null);
        // the first entry's cue draws its picture on the veil
        android.widget.ImageView cue = room.findViewById(R.id.iv_floatcue_qingping);
        assertTrue(cue.isShown() && cue.getDrawable() != null && cue.getWidth() > 0);
        // a tap on it brings the link-mic room's raise-hand cue, with its picture for the student
        LiveTestSupport.tap((android.view.View) cue.getParent());
        android.widget.ImageView hand = room.findViewById(R.id.iv_floatcue_jushou_stu);
        waitFor(() -> hand.isShown() && hand.getDrawable() != null && hand.getWidth() > 0);

        // the comment box holds a line of its text and is four times as wide as high
        TextView box = manager.getRootLayout().cmmtAndShopLayout.bottomControlLayout.commentView;
        assertTrue(box.getHeight() >= box.getLineHeight() + box.getPaddingTop() + box.getPaddingBottom() && box.getWidth() >= 4 * box.getHeight());

        // a comment typed in the room goes through the server and the room's IM group into its comment list
        ZgTcEditTextLayout edit = manager.getRootLayout().editTextLayout;
        ((EditText) MsgTestSupport.field(edit, "commentInput")).setText("老师好");
        LiveTestSupport.tap(MsgTestSupport.field(edit, "sendButton"));
        java.util.List<ZgTcLiveMessage> comments = MsgTestSupport.field(manager.getRootLayout().cmmtAndShopLayout.getZgTcLiveCmmtAdapter(), "messages");
        waitFor(() -> comments.stream().anyMatch(m -> m.getType() == 2 && "老师好".equals(m.getContent().getMsg()) && "小明".equals(m.getUser().getName())));

        // Emoji opens the expression panel: each item shows its expression's own picture, loaded from the server
        LiveTestSupport.tap(manager.getRootLayout().cmmtAndShopLayout.bottomControlLayout.expressionButton);
        androidx.recyclerview.widget.RecyclerView expressions = MsgTestSupport.field(manager.getRootLayout().expressionListLayout, "recyclerView");
        java.util.function.ToIntFunction<android.view.View> pixel = v -> { // the middle pixel of a picture, 0 while it has none
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) v).getDrawable();
            android.graphics.Bitmap b = d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
            return b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        };
        java.util.function.IntUnaryOperator middle = i -> pixel.applyAsInt(((android.view.ViewGroup) expressions.getChildAt(i)).getChildAt(0)); // item i's
        java.util.function.BooleanSupplier loaded = () -> expressions.isShown() && expressions.getChildCount() == 2 && android.graphics.Color.alpha(middle.applyAsInt(0)) == 255
                && android.graphics.Color.alpha(middle.applyAsInt(1)) == 255 && middle.applyAsInt(0) != middle.applyAsInt(1);
        waitFor(loaded);
        LiveTestSupport.tap(manager.getRootLayout().expressionListLayout); // a tap beside the items closes it
        waitFor(() -> !expressions.isShown());
        // a tap on each expression sends it: a row of the comment list shows that expression's own picture
        androidx.recyclerview.widget.RecyclerView rows = manager.getRootLayout().cmmtAndShopLayout.commentList;
        for (int i = 0; i < 2; i++) {
            LiveTestSupport.tap(manager.getRootLayout().cmmtAndShopLayout.bottomControlLayout.expressionButton);
            waitFor(loaded);
            int sent = middle.applyAsInt(i);
            LiveTestSupport.tap(expressions.getChildAt(i));
            waitFor(() -> !expressions.isShown() && java.util.stream.IntStream.range(0, rows.getChildCount()).mapToObj(r -> ((android.view.ViewGroup) rows.getChildAt(r)).getChildAt(1))
                    .anyMatch(picture -> picture.isShown() && android.graphics.Color.alpha(pixel.applyAsInt(picture)) == 255 && java.util.stream.IntStream.of(16, 8, 0) // its colour, as decoded
                            .allMatch(c -> Math.abs((pixel.applyAsInt(picture) >> c & 255) - (sent >> c & 255)) < 16)));
        }

        // the live on air offers link-mic (live_type 2): asking shows the student's place in the queue
        ZgTcLiveCASBtmControlLayout bar = manager.getRootLayout().cmmtAndShopLayout.bottomControlLayout;
        assertTrue(bar.requestButton.isShown());
        LiveTestSupport.tap(bar.requestButton);
        waitFor(() -> bar.requestText.isShown() && "排位 1".contentEquals(bar.requestText.getText()));

        // the anchor's accept in its student list (LiveDataManager.agreeLinkMic from the anchor's app) reaches the student
        // by live message 17: the student's own push view pushes, placed beside the anchor's tile
        String student = UserSession.getInstance().getUserId();
        Runnable agree = () -> {
            LiveUserPrefs.setZgtcToken(anchor);
            LiveDataManager.getInstance().agreeLinkMic(student);
            LiveUserPrefs.setZgtcToken(UserSession.getInstance().getToken());
            waitFor(() -> LiveTestSupport.pushing(MsgTestSupport.field(screens, "pushLayout")) && screens.getScreenList().size() == 2);
        };
        agree.run();
        // in the landscape room the student sees the anchor's tile, the room's picture not over it, beside its own
        waitFor(() -> whole(screens.findPlayerByUser("201")) != null && whole(MsgTestSupport.field(screens, "pushLayout")) != null
                && !android.graphics.Rect.intersects(whole(screens.findPlayerByUser("201")), whole(MsgTestSupport.field(screens, "pushLayout"))));
        assertTrue(!((android.view.View) MsgTestSupport.field(screens, "backgroundImage")).isShown());
        // taken off (18), and after each new ask and accept, its link ended by the anchor (16) and its own hang-up (4102):
        // its push stops, its view goes and Raise shows again
        Runnable accept = () -> {
            LiveTestSupport.tap(bar.requestButton);
            waitFor(() -> MsgTestSupport.field(screens, "pushLayout") != null);
            agree.run();
        };
        Map<String, String> down = Map.of("token", anchor, "live_id", "1", "UserId", student);
        for (Runnable off : new Runnable[] {() -> LiveDataManager.getInstance().stopLinkMic(student, false),
                () -> LiveApi.cancelLinkRequest(down, r -> assertEquals(0, r.getRet()), e -> { throw new AssertionError(e); }),
                () -> { LiveUserPrefs.setZgtcToken(UserSession.getInstance().getToken()); LiveTestSupport.tap(bar.exitLinkButton); }}) {
            android.view.View push = MsgTestSupport.field(screens, "pushLayout");
            LiveUserPrefs.setZgtcToken(anchor);
            off.run();
            LiveUserPrefs.setZgtcToken(UserSession.getInstance().getToken());
            waitFor(() -> !LiveTestSupport.pushing(push) && push.getParent() == null && screens.getScreenList().size() == 1
                    && whole(screens.findPlayerByUser("201")) != null && bar.requestButton.isShown());
            accept.run(); // a later accept shows one push view
            assertEquals(1, ((android.view.ViewGroup) MsgTestSupport.field(screens, "pushContainer")).getChildCount());
        }
        // hung up, raised (排位 1), a second tap takes the mic as an accept does: he hears 17 and pushes in one push view,
        // the room hears 25 (the anchor's room below shows his tile); a further tap is refused with the server's message
        LiveTestSupport.tap(bar.exitLinkButton);
        waitFor(() -> bar.requestButton.isShown() && screens.getScreenList().size() == 1);
        LiveTestSupport.tap(bar.requestButton);
        waitFor(() -> bar.requestText.isShown() && "排位 1".contentEquals(bar.requestText.getText()));
        java.util.List<com.tencent.imsdk.v2.V2TIMMessage> sent = MsgTestSupport.field(com.tencent.imsdk.v2.V2TIMManager.getInstance(), "messages");
        int before = sent.size();
        LiveTestSupport.tap(bar.requestButton);
        waitFor(() -> LiveTestSupport.pushing(MsgTestSupport.field(screens, "pushLayout")) && screens.getScreenList().size() == 2);
        assertEquals(java.util.List.of("null 17", "NBLive1 25"), sent.subList(before, sent.size()).stream().map(m -> m.getGroupID() + " " // to him, to the room
                + new String(m.getCustomElem().getData()).replaceAll(".*\"type\":(\\d+).*", "$1")).collect(java.util.stream.Collectors.toList()));
        assertEquals(1, ((android.view.ViewGroup) MsgTestSupport.field(screens, "pushContainer")).getChildCount());
        LiveTestSupport.tap(bar.requestButton);
        waitFor(() -> "您已在连麦中".equals(LiveTestSupport.toast()));

        // the anchor in the room, its push on after the guide list, beside the student's tile; the menu's mic
        // item (shown while a student is linked), quality and flip act on its push
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        com.tencent.imsdk.v2.V2TIMManager.getInstance().login(com.valtarex.UserInfoUtil.Companion.getInstance2().getUserId(), "", null); // the anchor's app's IM
        LiveLauncher.openLiveWithPermission(liveTab, 1, 1, "");
        opened(ZgTcLivePractiseActivity.class);
        opened(ZgTcMoreLiveActivity.class);
        VideoLiveLayout anchorScreens = manager.getPratiseMoreLayout().videoLayout;
        waitFor(() -> LiveTestSupport.pushing(anchorScreens.getAuthorView()) && anchorScreens.findPlayerByUser(student) != null);
        PushManager push = MsgTestSupport.field(anchorScreens.getAuthorView(), "controller");
        ZgTcLiveCASBtmControlLayout anchorBar = manager.getRootLayout().cmmtAndShopLayout.bottomControlLayout;
        LiveTestSupport.tap(MsgTestSupport.field(anchorBar, "moreButton"));
        boolean front = MsgTestSupport.field(push.pushConfig, "frontCamera");
        for (String item : new String[] {"noiseLayout", "qualityLayout", "flipLayout"}) {
            android.view.View tap = MsgTestSupport.field(anchorBar.moreLayout, item);
            assertTrue(item, tap.isShown());
            LiveTestSupport.tap(tap);
        }
        assertTrue(!manager.micEnabled && !(boolean) MsgTestSupport.field(push.pushConfig, "aec"));
        assertEquals(1, (int) MsgTestSupport.field(push.pusher, "videoQuality"));
        assertEquals(!front, MsgTestSupport.field(push.pushConfig, "frontCamera"));
        // the anchor takes the student off (its list's hang-up): the room's live message 25 clears the student's tile
        LiveDataManager.getInstance().stopLinkMic(student, false);
        waitFor(() -> anchorScreens.findPlayerByUser(student) == null && LiveTestSupport.pushing(anchorScreens.getAuthorView()));
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null);
    }

    // a room behind a password asks for it; the dialog's button reads its label and enters with it
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLiveBehindAPasswordOpensWithThePasswordTypedInItsDialog() {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        String anchor = UserSession.getInstance().getToken();
        // the anchor's live with a password, added as the creation form sends it and started
        AddLive.DataBean added = LiveTestSupport.addLive("", "6688");
        int id = added.getId();
        LiveTestSupport.startLive(id);

        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        MsgTestSupport.logInIm();
        Activity liveTab = Robolectric.buildActivity(Activity.class).setup().get();
        LiveLauncher.openLiveWithPermission(liveTab, id, 1, "");
        opened(ZgTcLivePractiseActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoomPasswordDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView enter = dialog.findViewById(R.id.btn_open_now);
        assertEquals(liveTab.getString(R.string.live_password_enter), enter.getText().toString());
        assertTrue(enter.getHeight() > 0);
        ((EditText) dialog.findViewById(R.id.et_live_pw)).setText("6688");
        LiveTestSupport.tap(enter);
        ZgTcMoreLiveActivity room = opened(ZgTcMoreLiveActivity.class);

        // the anchor ends the live (as LiveDataManager.endLiveRoom does): the student hears 7 and the room turns upright for its end page
        com.dorlelor.utils.util_request.RequestManager2.getInstance().postGson("end", Map.of("token", anchor, "live_id", String.valueOf(id)), com.talletia.zgtclive.util.ApiUrlBuilder.buildUrl("app_live_end_2"),
                com.dorlelor.cm.base.BaseNetModel.class, r -> assertEquals(0, r.getCode()), e -> { throw new AssertionError(e); });
        waitFor(() -> ZgTcLiveRootManager.getInstance().getRootLayout().isEndShown());
        LiveTestSupport.endPageWholeUpright(room);
    }

    // in a portrait live on air the anchor's accept of a raised hand reaches the student by a live message (17) and starts the student's push
    @Test
    public void theAnchorsAcceptReachesTheStudentAndStartsTheStudentsPush() {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        String anchor = UserSession.getInstance().getToken();
        int id = LiveTestSupport.addLive("1", "", "").getId(); // portrait, as the creation form sends it
        LiveTestSupport.startLive(id);
        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        MsgTestSupport.logInIm();
        LiveLauncher.openLiveWithPermission(Robolectric.buildActivity(Activity.class).setup().get(), id, 1, "");
        opened(ZgTcLivePractiseActivity.class);
        opened(ZgTcLivePractiseLiveVActivity.class);
        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        ZgTcLiveCASBtmControlLayout bar = manager.getRootLayout().vCmmtAndShopLayout.bottomControlLayout;
        // the hand's tap (the room of the form's connection 0 hides the hand): the student asks and is first
        LiveTestSupport.tap(bar.requestButton);
        waitFor(() -> (int) MsgTestSupport.field(bar, "queuePosition") == 1);
        // his second tap takes the mic as an accept does (17: he pushes), a further one is refused with the server's message;
        // taken off by the anchor (18), he raises again
        LiveTestSupport.tap(bar.requestButton);
        waitFor(() -> manager.isSmallViewShown() && manager.getPlayer().pushing);
        theMixHoldsBothStreams(manager, id);
        LiveTestSupport.tap(bar.requestButton);
        waitFor(() -> "您已在连麦中".equals(LiveTestSupport.toast()));
        LiveApi.endLinkMic(Map.of("token", anchor, "live_id", String.valueOf(id), "UserId", UserSession.getInstance().getUserId()), r -> assertEquals(0, r.getCode()), e -> { throw new AssertionError(e); });
        waitFor(() -> !manager.isSmallViewShown() && !manager.getPlayer().pushing);
        LiveTestSupport.tap(bar.requestButton);
        waitFor(() -> (int) MsgTestSupport.field(bar, "queuePosition") == 1);

        // the anchor's tap on the student in its list: the call LiveDataManager.agreeLinkMicAndPlay makes
        Map<String, String> agree = new HashMap<>();
        agree.put("token", anchor);
        agree.put("live_id", String.valueOf(id));
        agree.put("UserId", UserSession.getInstance().getUserId());
        LiveApi.agreeLinkMic(agree, r -> assertEquals(0, r.getRet()), e -> { throw new AssertionError(e); });
        waitFor(() -> manager.isSmallViewShown() && manager.getPlayer().pushing);
        assertTrue(manager.getPushUrl(), manager.getPushUrl().endsWith("_" + UserSession.getInstance().getUserId()));
        theMixHoldsBothStreams(manager, id);

        // the anchor ends the live (the call LiveDataManager.endLiveRoom makes): the live service's end message (7) shows the student's end page
        Map<String, String> end = Map.of("token", anchor, "live_id", String.valueOf(id));
        com.dorlelor.utils.util_request.RequestManager2.getInstance().postGson("end", end, com.talletia.zgtclive.util.ApiUrlBuilder.buildUrl("app_live_end_2"),
                com.dorlelor.cm.base.BaseNetModel.class, r -> assertEquals(0, r.getCode()), e -> { throw new AssertionError(e); });
        waitFor(() -> manager.getRootLayout().isEndShown());
    }

    /** Two seconds after his push begins the linked student's app mixes the room's stream and his own; the stand-in takes it. */
    private static void theMixHoldsBothStreams(ZgTcLiveRootManager manager, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        waitFor(() -> !(boolean) MsgTestSupport.field(LiveDataManager.getInstance(), "streamSwitching"));
        String mix = new com.google.gson.Gson().toJson(java.util.List.of(manager.getMasterStreamId(), manager.getDevStreamId()));
        assertEquals(mix, LiveTestSupport.storedLive(id, "mixStreamIds"));
        assertTrue(mix, manager.getDevStreamId().endsWith("_" + UserSession.getInstance().getUserId()));
        assertTrue(LiveTestSupport.toast(), !"只有主播或助教可以操作".equals(LiveTestSupport.toast()));
    }

    @Test
    public void aLiveThatIsGoneShowsTheServersMessageAndTheTransitPageCloses() {
        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        Activity liveTab = Robolectric.buildActivity(Activity.class).setup().get();

        LiveLauncher.openLiveWithPermission(liveTab, 99, 1, "");
        ZgTcLivePractiseActivity transit = opened(ZgTcLivePractiseActivity.class);

        waitFor(() -> "直播不存在".equals(LiveTestSupport.toast()));
        waitFor(transit::isFinishing);
    }

    // a dialog the room holds shows on the room's page and goes with the room's overlays
    @Test
    public void aDialogTheRoomHoldsShowsAndGoesWithItsOverlays() {
        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        Activity page = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ZgTcLiveRootLayout room = new ZgTcLiveRootLayout(page, 0);
        room.dialogHolder = new BaseLiveDialog(page) { };
        room.dialogHolder.show();
        assertTrue(room.dialogHolder.isShowing());
        room.dismissOverlays();
        assertTrue(!room.dialogHolder.isShowing());
    }
}
