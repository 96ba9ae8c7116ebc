package mcom.jduo.note.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel;
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout;
import com.dalnevo.musicnotelibrary.MusicNoteStore;
import com.google.gson.Gson;
import com.valtarex.UserInfoUtil;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.net.RhythmNetApi;
import com.valtarex.rhythm.bean.EBRhythmCreateData;
import com.valtarex.rhythm.presenter.SectionPresenter;

import mcom.jduo.view.FileManager.FileManagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rhythm screens against the API stand-in, with the seeded student logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class RhythmJobsTest {
    @Before
    public void setUp() {
        RhythmTestSupport.logIn();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T act = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return act;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Runs the main looper, its clock moving, until the condition holds. */
    private static void await(java.util.function.BooleanSupplier condition) {
        RhythmTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static void tap(View v) {
        // Taps closer than 500 ms to the last one are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapText(Activity a, String text) {
        View v = RhythmTestSupport.findText(root(a), text);
        assertNotNull(text, v);
        // The tap lands on the clickable row that holds the text.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at the position of the first list of the screen, laid out. */
    private static View row(Activity a, int position) {
        RecyclerView list = find(root(a), RecyclerView.class);
        RhythmTestSupport.waitFor(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, String prefix) {
        return textIn(root(a), prefix);
    }

    private static String textIn(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textIn(((ViewGroup) v).getChildAt(i), prefix);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> views = new ArrayList<>();
        views.add(t.getView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                return ((TextView) v).getText().toString();
            }
            for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
                views.add(((ViewGroup) v).getChildAt(k));
            }
        }
        return null;
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A bar of the note store: one track of four quarters and one of four eighth pairs. */
    private static List<List<MusicNoteArrayModel>> bar() {
        List<List<MusicNoteArrayModel>> bar = new ArrayList<>();
        for (int index : new int[]{0, 1}) {
            List<MusicNoteArrayModel> track = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                track.add(MusicNoteStore.getInstance().getPresetNoteArray(2, 1, index));
            }
            bar.add(track);
        }
        return bar;
    }

    /** Calls one of the app's RhythmNetApi requests and waits for its answer. */
    private interface Request {
        void send(Map<String, Object> p, Runnable done);
    }

    private static void call(Map<String, Object> p, Request r) {
        boolean[] done = new boolean[1];
        r.send(p, () -> done[0] = true);
        RhythmTestSupport.waitFor(() -> done[0]);
    }

    // my bars (open a bar on the hub) and my scores
    @Test
    public void aBarOpenedInMyBarsBecomesTheHubsPracticeBar() throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("UserId", UserInfoUtil.getInstanceLazy().getUserId());
        p.put("Content", new Gson().toJson(bar()));
        p.put("Group", 2);
        p.put("Level", 1);
        p.put("Style", 0);
        p.put("Speed", 90);
        call(p, (q, done) -> RhythmNetApi.INSTANCE.addSection(q, r -> done.run(), (c, m) -> done.run()));

        RhythmAct hub = start(RhythmAct.class, new Intent());
        tapText(hub, "我的小节");
        Intent toBars = shadowOf(hub).getNextStartedActivityForResult().intent;
        RhythmMineSectionAct bars = start(RhythmMineSectionAct.class, toBars);
        // The seeded preset of series 2 comes first, the bar saved above last.
        row(bars, 1);
        View mine = row(bars, find(root(bars), RecyclerView.class).getAdapter().getItemCount() - 1);
        tap(mine);
        tapText(bars, "打开");
        assertEquals(999, shadowOf(bars).getResultCode());
        shadowOf(hub).receiveResult(toBars, 999, shadowOf(bars).getResultIntent());
        // The bar is laid out again on the next passes of the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(RhythmTestSupport.findText(root(hub), "90"));
        MusicNoteRootLayout layout = find(root(hub), MusicNoteRootLayout.class);
        assertEquals(90.0, layout.getSpeed(), 1e-9);
        // It replaces the practice bar (the hub keeps one bar).
        assertEquals(1, layout.getAllBarListM().size());
        List<List<MusicNoteArrayModel>> shown = layout.getAllBarListM().get(0);
        assertEquals(2, shown.size());
        assertEquals(bar().get(1).get(0).getId(), shown.get(1).get(0).getId());

        // "My scores" is the next screen from my bars.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapText(bars, "查看我的乐谱");
        Intent toScores = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RhythmMineMusicScoreAct.class.getName(), toScores.getComponent().getClassName());
    }

    // a preset bar picked on the compose screen makes a score whose notes the result screen times
    @Test
    public void aPresetBarComposesAScore() throws Exception {
        RhythmCreateAct create = start(RhythmCreateAct.class, new Intent().putExtra("NoteType", 2));
        tap(row(create, 0));
        MusicNoteRootLayout layout = find(root(create), MusicNoteRootLayout.class);
        await(() -> layout.getAllBarListM() != null && !layout.getAllBarListM().isEmpty());
        tap((View) field(create, "llCreate"));
        RhythmResultAct result = start(RhythmResultAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(result.getRhythmDuration() > 0);
    }

    // a preset bar's card on the compose screen shows the picture the server draws from its bar
    @Test
    public void aPresetBarsCardShowsItsPicture() {
        RhythmCreateAct create = start(RhythmCreateAct.class, new Intent().putExtra("NoteType", 2));
        View card = row(create, 0);
        android.widget.ImageView cover = ((com.valtarex.rhythm.adp.RhythmCreateAdp.VH)
                find(root(create), RecyclerView.class).getChildViewHolder(card)).getCoverImage();
        await(() -> cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && !shadowOf(
                ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap()).getDescription().contains("zhanwei"));
    }

    // "join contest" on a score opens the contest's entrance page, which is served
    @Test
    public void joiningAContestOpensItsEntrancePage() throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("UserId", UserInfoUtil.getInstanceLazy().getUserId());
        p.put("Title", "参赛");
        p.put("Content", new Gson().toJson(java.util.Collections.singletonList(bar())));
        call(p, (q, done) -> RhythmNetApi.INSTANCE.addMusicScore(q, r -> done.run(), (c, m) -> done.run()));
        RhythmMineMusicScoreAct scores = start(RhythmMineMusicScoreAct.class, new Intent());
        String join = scores.getString(com.valtarex.R.string.rhythm_join_match);
        await(() -> RhythmTestSupport.findText(row(scores, 0), join).isShown());
        tap(RhythmTestSupport.findText(row(scores, 0), join));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        java.net.URL url = new java.net.URL(page.getStringExtra("actionUrl"));
        assertTrue(url.toString().endsWith("/royal/entrance?Id=m1"));
        assertEquals(200, ((java.net.HttpURLConnection) url.openConnection()).getResponseCode());
    }

    // the rhythm screens are drawn for landscape; there the compose screen's Play and Create lie on the screen
    @Test
    public void theComposeScreenOpensInLandscapeWithItsButtonsOnTheScreen() throws Exception {
        RhythmMineSectionAct bars = start(RhythmMineSectionAct.class, new Intent());
        tapText(bars, "生成我的乐谱");
        Intent toCreate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                bars.getPackageManager().getActivityInfo(toCreate.getComponent(), 0).screenOrientation);
        // The device turns to the declared orientation (Robolectric leaves that to the test).
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xhdpi");
        RhythmCreateAct create = start(RhythmCreateAct.class, toCreate);
        View screen = root(create);
        for (String name : new String[]{"llPlay", "llCreate"}) {
            View b = (View) field(create, name);
            int[] at = new int[2];
            b.getLocationInWindow(at);
            assertTrue(name, b.getWidth() > 0 && at[0] + b.getWidth() <= screen.getWidth() && at[1] + b.getHeight() <= screen.getHeight());
        }
    }

    // the hub's series popup opens at its tapped button, its rows on the 640x360 screen, and picks the 3-series
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void theSeriesPopupOpensOnTheScreenAndPicksTheThreeSeries() throws Exception {
        RhythmAct hub = start(RhythmAct.class, new Intent());
        TextView type = (TextView) field(hub, "tvType");
        tap(type);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        View screen = root(hub);
        assertTrue(at.x + "," + at.y, at.x >= 0 && at.y >= 0 && at.x + popup.getWidth() <= screen.getWidth() && at.y + popup.getHeight() <= screen.getHeight());
        RecyclerView rows = find(popup.getContentView(), RecyclerView.class);
        tap(rows.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("三系列音符", type.getText().toString());
    }

    /** A preset bar can't be deleted: its long press is refused. */
    @Test
    public void aPresetBarIsNotOfferedForDeleting() {
        RhythmMineSectionAct bars = start(RhythmMineSectionAct.class, new Intent());
        row(bars, 0).performLongClick();
        await(() -> lastToast() != null);
        assertEquals("预置小节不能删除", lastToast());
    }

    // my bars' series tab keeps the first five characters of the picked row; they tell the 3-series from the 2-series
    @Test
    public void theSeriesTabTellsThePickedSeries() throws Exception {
        RhythmMineSectionAct bars = start(RhythmMineSectionAct.class, new Intent());
        tap((View) field(bars, "pickerLayout"));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String three = bars.getString(com.valtarex.R.string.rhythm_act49);
        String row = three + " (12/8 " + bars.getString(com.valtarex.R.string.rhythm_beat) + ")";
        await(() -> RhythmTestSupport.findText(popup, row) != null);
        View v = RhythmTestSupport.findText(popup, row);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
        String tab = ((TextView) field(bars, "pickerText")).getText().toString();
        assertEquals(three.substring(0, 5), tab);
        assertTrue(!tab.equals(bars.getString(com.valtarex.R.string.rhythm_act4).substring(0, 5)));
    }

    /** Draws the screen as the window does. The staff's views catch and print a drawing error: none may be printed. */
    private static void draw(Activity a) {
        View root = root(a);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(printed, true));
        try {
            root.draw(new android.graphics.Canvas(shot));
        } finally {
            System.setErr(err);
        }
        assertEquals("", printed.toString());
    }

    // a saved score is listed in my scores and opens in the score player, its rest drawn
    @Test
    public void aSavedScoreIsListedAndOpensInThePlayer() throws Exception {
        List<List<List<MusicNoteArrayModel>>> bars = new ArrayList<>();
        bars.add(bar());
        bars.add(bar());
        // the second bar starts with a quarter rest ("04")
        bars.get(1).get(0).set(0, MusicNoteStore.getInstance().getPresetNoteArray(2, 2, 0));
        Map<String, Object> p = new HashMap<>();
        p.put("UserId", UserInfoUtil.getInstanceLazy().getUserId());
        p.put("Title", "晨练");
        p.put("Content", new Gson().toJson(bars));
        p.put("Speed", 80);
        p.put("Group", 2);
        call(p, (q, done) -> RhythmNetApi.INSTANCE.addMusicScore(q, r -> done.run(), (c, m) -> done.run()));

        RhythmMineMusicScoreAct scores = start(RhythmMineMusicScoreAct.class, new Intent());
        View first = row(scores, 0);
        assertTrue(text(scores, "共 ").matches("共 [1-9]\\d* 章"));
        tap(first);
        Intent toDetail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RhythmMusicScoreDetailAct.class.getName(), toDetail.getComponent().getClassName());

        RhythmMusicScoreDetailAct detail = start(RhythmMusicScoreDetailAct.class, toDetail);
        await(() -> RhythmTestSupport.findText(root(detail), "晨练") != null);
        MusicNoteRootLayout layout = find(root(detail), MusicNoteRootLayout.class);
        RhythmTestSupport.waitFor(() -> layout.getAllBarListM() != null && layout.getAllBarListM().size() == 2);
        assertEquals(80.0, layout.getSpeed(), 1e-9);
        draw(detail);
        // No drum pad is plugged in: comparing with the pad is refused.
        tap((View) field(detail, "llBiDui"));
        await(() -> lastToast() != null);
        assertEquals("请先连接哑鼓垫", lastToast());
    }

    // the knock challenge: the best of each time, and a round that beats it
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theChallengeShowsTheBestOfEachTime() throws Exception {
        RhythmChallengeAct act = start(RhythmChallengeAct.class, new Intent());
        TextView best = (TextView) field(act, "tvMaxNum");
        // 30 s is chosen first; the seed holds a best of 48 for 10 s only.
        await(() -> "0".contentEquals(best.getText()));
        tap((View) field(act, "btnTime10"));
        await(() -> "48".contentEquals(best.getText()));
        assertEquals("2024.02.27", ((TextView) field(act, "tvMaxTime")).getText().toString());
        // the time buttons are picture-only; each shows its time as a word, the chosen one on a ground 3:1 apart
        int[] grounds = new int[2];
        for (int i = 0; i < 2; i++) {
            View time = (View) field(act, i == 0 ? "btnTime10" : "btnTime60");
            // measured on the unchosen plate: the page's light ground behind the chosen blue plate's margins reads as ink to the helper
            assertTrue(i == 0 || com.talvalio.jobs.Drive.wordHeightDp(time, 0xFFF7FAFF) >= 6);
            grounds[i] = com.talvalio.jobs.Drive.groundOf(com.talvalio.jobs.Drive.shot(time, 0));
        }
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(grounds[0], grounds[1]) >= 3);

        // A round played on the pad (its knocks handed in as the pad's reader hands them): a strong
        // knock starts the 10 s, each later knock counts, and a count above the best is uploaded.
        SectionPresenter pad = (SectionPresenter) field(field(act, "midiPresenter"), "listener");
        pad.submit("2E", "0");
        for (int i = 0; i < 50; i++) {
            pad.submit("30", "0");
        }
        assertEquals("50", ((TextView) field(act, "tvKnockNum")).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> "50".contentEquals(best.getText()));
        RhythmChallengeAct again = start(RhythmChallengeAct.class, new Intent());
        tap((View) field(again, "btnTime10"));
        TextView best2 = (TextView) field(again, "tvMaxNum");
        await(() -> "50".contentEquals(best2.getText()));
    }

    // practice records and the weekly statistics
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPracticeIsListedInTheRecordsAndCounted() throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("Score", 88);
        p.put("MusicType", "short");
        p.put("PracticeData", "[]");
        p.put("BarList", new Gson().toJson(bar()));
        p.put("Group", 2);
        p.put("SpeedNum", 60);
        p.put("TrainTime", 125000);
        p.put("ShouldHit", 8);
        p.put("ActualHit", 8);
        call(p, (q, done) -> RhythmNetApi.instance.addUserScore(q, r -> done.run(), (c, m) -> done.run()));

        RhythmTrainRecordAct records = start(RhythmTrainRecordAct.class, new Intent());
        await(() -> RhythmTestSupport.findText(root(records), "小节训练") != null);
        View t = RhythmTestSupport.findText(root(records), "小节训练");
        while (!t.hasOnClickListeners()) {
            t = (View) t.getParent();
        }
        tap(t);
        Intent toGrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RhythmScoreGradeAct.class.getName(), toGrade.getComponent().getClassName());
        assertTrue(toGrade.getStringExtra("AiRecordId").startsWith("ai"));

        // The week's statistics count the practice's 2 min 5 s (minutes rounded up).
        tap((View) field(records, "llStat"));
        Intent toStat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RhythmTrainStatAct stat = start(RhythmTrainStatAct.class, toStat);
        TextView week = (TextView) field(stat, "tvWeekTime");
        await(() -> week.getText().toString().matches("\\d+h \\d\\dmin") && !week.getText().toString().equals("0h 00min"));
        // the practice-time bubble's white words read on its ground
        TextView bubble = (TextView) field(stat, "tvTimeInfo");
        assertTrue(bubble.isShown() && com.talvalio.jobs.Drive.contrast(bubble.getCurrentTextColor(), bubble.getBackground()) >= 4.5);
    }

    // a saved score's image is uploaded, and its share screen downloads it from that link to share it
    @Test
    public void theSavedScoresImageDownloadsOnItsShareScreen() throws Exception {
        EBRhythmCreateData composed = new EBRhythmCreateData();
        composed.getDataList().add((List) bar());
        EventBus.getDefault().postSticky(composed);
        RhythmResultAct result = start(RhythmResultAct.class, new Intent().putExtra("MusicScoreSpeed", 60).putExtra("NoteType", 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(root(result), android.widget.EditText.class).setText("晨练");
        tapText(result, "确定生成");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toShare = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(toShare.getStringExtra("MusicStoreUrl").startsWith(System.getProperty("upload.base") + "/"));

        RhythmShareAct share = start(RhythmShareAct.class, toShare);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowToast.reset();
        tap((View) field(share, "shareWxLayout"));
        // downloaded, the image goes on to WeChat, which this device lacks
        await(() -> lastToast() != null);
        assertEquals(share.getString(com.valtarex.R.string.no_install_wx), lastToast());
        EventBus.getDefault().removeAllStickyEvents();
    }

    // pick a local mp3 as the accompaniment of a composed score
    @Test
    public void theFilePickerHandsThePickedMp3ToTheScore() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File song = new File(storage, "song.mp3");
        new File(storage, "music").mkdirs();
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(storage, "music/b.mp3").toPath(), new byte[]{1});
        Files.write(new File(storage, "readme.txt").toPath(), new byte[]{1});

        EBRhythmCreateData composed = new EBRhythmCreateData();
        composed.getDataList().add((List) bar());
        EventBus.getDefault().postSticky(composed);
        RhythmResultAct result = start(RhythmResultAct.class, new Intent().putExtra("MusicScoreSpeed", 60).putExtra("NoteType", 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapText(result, "添加伴奏音乐");
        tapText(result, result.getString(com.brivotra.R.string.base_sure));
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FileManagerActivity picker = start(FileManagerActivity.class, toPicker);
        await(() -> RhythmTestSupport.findText(root(picker), "song.mp3") != null);
        // Folders holding an mp3 and mp3 files are listed; other files are not.
        assertNotNull(RhythmTestSupport.findText(root(picker), "music"));
        assertNull(RhythmTestSupport.findText(root(picker), "readme.txt"));

        View t = RhythmTestSupport.findText(root(picker), "song.mp3");
        while (!t.hasOnClickListeners()) {
            t = (View) t.getParent();
        }
        tap(t);
        tapText(picker, "确定");
        assertTrue(picker.isFinishing());
        Object layout = field(result, "rhythmMusicLayout");
        java.lang.reflect.Field path = layout.getClass().getDeclaredField("musicPath");
        path.setAccessible(true);
        assertEquals(song.getAbsolutePath(), path.get(layout));
        assertEquals(View.VISIBLE, ((View) layout).getVisibility());
        EventBus.getDefault().removeAllStickyEvents();
    }

    // the picker goes no higher than the storage root, and back there leaves it
    @Test
    public void theFilePickerStopsAtTheStorageRootAndBackLeavesIt() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        new File(storage, "music").mkdirs();
        Files.write(new File(storage, "music/b.mp3").toPath(), new byte[]{1});
        FileManagerActivity picker = start(FileManagerActivity.class, new Intent());
        await(() -> RhythmTestSupport.findText(root(picker), "music") != null);
        com.valtarex.views.NCommonTitleLayout title = (com.valtarex.views.NCommonTitleLayout) field(picker, "titleLayout");
        tap(title.titleLL);
        await(() -> !Boolean.TRUE.equals(fieldOrNull(picker, "loading")));
        tap(title.titleLL);
        await(() -> !Boolean.TRUE.equals(fieldOrNull(picker, "loading")));
        assertNotNull(RhythmTestSupport.findText(root(picker), "music"));
        picker.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(picker.isFinishing());
    }

    private static Object fieldOrNull(Object o, String name) {
        try {
            return field(o, name);
        } catch (Exception e) {
            return null;
        }
    }

    // zooming in twice on the accompaniment's wave still draws it
    @Test
    public void theWaveStillDrawsAfterTwoZoomIns() {
        mcom.jduo.view.rhythmwave.TestView wave = new mcom.jduo.view.rhythmwave.TestView(RuntimeEnvironment.getApplication());
        mcom.jduo.view.rhythmwave.WaveModel model = new mcom.jduo.view.rhythmwave.WaveModel();
        model.setAllParts(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
        ArrayList<mcom.jduo.view.rhythmwave.WaveModel> models = new ArrayList<>();
        models.add(model);
        wave.setPoint(models, 0, 0);
        wave.zoomIn();
        wave.zoomIn();
        wave.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(68, View.MeasureSpec.EXACTLY));
        wave.layout(0, 0, 400, 68);
        wave.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 68, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(4f, wave.getCurScale(), 0f);
    }

    // reading the frame sizes of a clip, or meeting a bad header, leaves the clip's file closed
    @Test
    public void readingFrameSizesLeavesTheFileClosed() throws Exception {
        File clip = File.createTempFile("clip", ".mp3");
        Files.write(clip.toPath(), new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0});
        assertEquals(java.util.Collections.singletonList(417), mcom.jduo.view.rhythmwave.Mp3Splitter.readFrameSizes(clip.getPath()));
        Files.write(clip.toPath(), new byte[4]);
        assertNull(mcom.jduo.view.rhythmwave.Mp3Splitter.readFrameSizes(clip.getPath()));
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertTrue(!fd.getCanonicalPath().equals(clip.getCanonicalPath()));
        }
    }

    // a clip that cannot be opened, here one in a folder that is missing, gives no frame sizes
    @Test
    public void readingFrameSizesOfAClipThatCannotBeOpenedGivesNone() throws Exception {
        File clip = new File(Files.createTempDirectory("clips").toFile(), "missing/clip.mp3");
        assertNull(mcom.jduo.view.rhythmwave.Mp3Splitter.readFrameSizes(clip.getPath()));
    }
}
