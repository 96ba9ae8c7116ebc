/*
 * Robolectric tests that start RhythmAct with RhythmTestSupport answering its requests, and check
 * the note-list files written on opening, the practice bar's timing, the form and picture sent
 * when a bar is saved, editing a bar handed back from my bars, the hub's links and saving note
 * picks on leaving. Each test reads from or taps the live activity built in setUp, whose config
 * answer must be in place before the activity is built. tearDown destroys the activity, closes the
 * support and clears the upload property, so each test starts from a fresh app.
 */
package mcom.jduo.note.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnevo.musicnotelibrary.MusicBarControlLayout;
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel;
import com.dalnevo.musicnotelibrary.MusicNotePlayModel;
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout;
import com.dalnevo.musicnotelibrary.MusicNoteStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtarex.net.RhythmNoteLoader;
import com.valtarex.rhythm.bean.NoteListData;
import com.valtarex.rhythm.bean.SectionListBean;
import com.zalrabex.bl.utils.FileUtils;

import com.valtarex.baseview.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The rhythm hub: its note lists, its practice bar, saving the bar and leaving the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RhythmActTest {
    private Application app;
    /**
     * Holds answers keyed by request path, and call(path) returns the form a path received, or
     * null until a request reaches it.
     */
    private RhythmTestSupport api;
    private ActivityController<RhythmAct> controller;
    private RhythmAct act;

    @Before
    public void setUp() throws Exception {
        api = new RhythmTestSupport();
        // Uploads go to the same local host, under /cos.
        System.setProperty("upload.base", System.getProperty("api.base") + "/cos");
        app = api.startApp();
        ARouter.init(app);
        // Put before the activity is built so a request to this path during setup finds it; its
        // data is a JSON string inside JSON, hence the double escaping.
        api.answers.put("/v1.0.0/public/configDb/Get", "{\"code\":0,\"data\":\"{\\\"levels\\\":[3]}\"}");
        // setup() drives the activity through create, start and resume before the test touches it.
        controller = Robolectric.buildActivity(RhythmAct.class).setup();
        act = controller.get();
        // The practice bar is laid out on the next passes of the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        // The controller is null only if setUp failed before building the activity; then just the
        // support is closed.
        if (controller != null) controller.pause().stop().destroy();
        api.close();
        System.clearProperty("upload.base");
    }

    private void click(String text) throws InterruptedException {
        // Taps closer than 500 ms to the last one are dropped as repeats.
        Thread.sleep(550);
        // The search covers the whole decor view, dialogs of the window included; the label
        // doubles as the failure message.
        View v = RhythmTestSupport.findText(act.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        // Runs the tasks the click posted, so the tests see its effect on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, root first; returns the first view of the type or null if there is none.
     */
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

    /**
     * Duplicate ids collapse and order is lost, which suits the membership checks below.
     */
    private static Set<String> ids(List<MusicNoteArrayModel> list) {
        Set<String> out = new HashSet<>();
        for (MusicNoteArrayModel m : list) {
            out.add(m.getId());
        }
        return out;
    }

    @Test
    public void openingWritesTheNoteListsOfEachLevel() throws Exception {
        File up = new File(FileUtils.getCachePathFor(app, "DJPCache") + "/rhythm_up.txt");
        File down = new File(FileUtils.getCachePathFor(app, "DJPCache") + "/rhythm_down.txt");
        // The files are polled for content rather than expected to exist as soon as setup returns;
        // only the up file is parsed below.
        RhythmTestSupport.waitFor(() -> up.length() > 0 && down.length() > 0);
        NoteListData data = new Gson().fromJson(new String(Files.readAllBytes(up.toPath()), StandardCharsets.UTF_8), NoteListData.class);
        Set<String> low = ids(data.getTypeTwo().getLowNoteList());
        Set<String> mid = ids(data.getTypeTwo().getMidNoteList());
        Set<String> high = ids(data.getTypeTwo().getHighNoteList());
        // Each level holds only its own groups; the easier ones are added when the file is read.
        assertTrue(low.contains("04"));
        assertFalse(mid.isEmpty() || high.isEmpty());
        // Every mid-level id must be absent from both other levels.
        for (String id : mid) {
            assertFalse(low.contains(id));
            assertFalse(high.contains(id));
        }
        assertFalse(data.getTypeThree().getLowNoteList().isEmpty());
    }

    @Test
    public void thePracticeBarKeepsTheMetronomeTime() {
        MusicNoteRootLayout layout = find(act.getWindow().getDecorView(), MusicNoteRootLayout.class);
        assertNotNull(layout);
        assertEquals(60.0, layout.getSpeed(), 1e-9);
        List<List<List<MusicNoteArrayModel>>> bars = layout.getAllBarListM();
        // One bar, held as a list of tracks, each a list of notes.
        assertEquals(1, bars.size());
        assertEquals(2, bars.get(0).size());
        // One beat a second at 60 per minute, half a second at 120.
        for (double speed : new double[]{60, 120}) {
            List<MusicNotePlayModel> notes = layout.scrollLayout.getAllNoteArray(speed, 1, 0);
            assertEquals(4, notes.size());
            for (int i = 0; i < 4; i++) {
                // The start time is the index times 60000 / speed ms: at 120 the third note (i =
                // 2) starts at 2 × 500 = 1000 ms, within 1 ms.
                assertEquals(i * 60000.0 / speed, notes.get(i).getInMusicTime(), 1.0);
            }
        }
    }

    @Test
    public void savingPutsTheBarIntoMyBars() throws Exception {
        click("保存小节");
        // Waits until the save request has reached the Add path.
        RhythmTestSupport.waitFor(() -> api.call("/teaching/section/Add") != null);
        Map<String, String> form = api.call("/teaching/section/Add");
        assertEquals("2", form.get("Group"));
        assertEquals("1", form.get("Level"));
        assertEquals("0", form.get("Style"));
        // The fields match the default practice bar: group 2, level 1, style 0, speed 60.
        assertEquals("60", form.get("Speed"));
        List<List<MusicNoteArrayModel>> bar = new Gson().fromJson(form.get("Content"),
                new TypeToken<List<List<MusicNoteArrayModel>>>() { }.getType());
        assertEquals(2, bar.size());
        assertEquals(4, bar.get(0).size());
        // Its card is drawn from Url, the link of the bar's uploaded picture.
        String url = form.get("Url");
        // The part of Url from its last slash on is the path the picture was uploaded to; its form
        // carries the image as Base64 in data.
        Map<String, String> upload = api.call(url.substring(url.lastIndexOf('/')));
        assertTrue(url.startsWith(System.getProperty("upload.base") + "/"));
        byte[] png = Base64.getDecoder().decode(upload.get("data"));
        // decodeByteArray gives null for bytes that are not an image, so a bitmap here proves a
        // readable picture.
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    // a tap selects the practice bar; a bar with notes from my bars plays and its editor changes it
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aBarWithNotesPlaysAndIsEdited() throws Exception {
        List<MusicNoteArrayModel> quarters = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Four identical notes from preset (2, 1, 0), so every note carries the same id.
            quarters.add(MusicNoteStore.getInstance().getPresetNoteArray(2, 1, 0));
        }
        SectionListBean.DataBean bean = new SectionListBean.DataBean();
        bean.setContent(new Gson().toJson(quarters));
        View root = act.getWindow().getDecorView();
        MusicNoteRootLayout layout = find(root, MusicNoteRootLayout.class);
        // A tap selects the practice bar; a bar opened in my bars then takes its place.
        layout.scrollLayout.barContainer.getChildAt(0).performClick();
        click("我的小节");
        // The intent started for a result; it is handed back with the reply below.
        Intent toBars = shadowOf(act).getNextStartedActivityForResult().intent;
        controller.pause();
        // Pausing, delivering result 999 with SectionData and resuming follows the return from my
        // bars, whose screen sets 999 on opening a bar.
        shadowOf(act).receiveResult(toBars, 999, new Intent().putExtra("SectionData", bean));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 播放 waits for the sounds to load.
        RhythmTestSupport.waitFor(() -> {
            try {
                click("播放");
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return RhythmTestSupport.findText(root, "停止") != null;
        });
        click("停止");

        // Tapping the bar again brings up its control layout, whose edit handle opens the editor.
        layout.scrollLayout.barContainer.getChildAt(0).performClick();
        View edit = find(root, MusicBarControlLayout.class).editHandle;
        // The editor opens once the note lists are read.
        RhythmTestSupport.waitFor(() -> edit.performClick() && RhythmTestSupport.findText(root, "Confirm") != null);
        // the note grid's hand tabs read whole
        click("Select by note");
        for (String hand : new String[]{"Right hand", "Left hand"}) {
            android.widget.TextView tab = (android.widget.TextView) RhythmTestSupport.findText(root, hand);
            // The tab passes when its last line has no ellipsis and its text height fits inside
            // the view.
            assertTrue(hand, tab.getLayout().getEllipsisCount(tab.getLineCount() - 1) == 0 && tab.getLayout().getHeight() <= tab.getHeight());
        }
        click("Cancel");
        // Cancel closes the by-note grid first; Confirm then applies the editor to the bar.
        click("Confirm");
        // The editor gives the bar a second row and keeps its quarters.
        List<List<MusicNoteArrayModel>> bar = layout.getAllBarListM().get(0);
        assertEquals(2, bar.size());
        // The fourth note of the first row still carries the quarters' shared id.
        assertEquals(quarters.get(0).getId(), bar.get(0).get(3).getId());
    }

    @Test
    public void theHubLeadsToMyBarsAndTheChallenge() throws Exception {
        click("我的小节");
        // getNextStartedActivity removes the launch it returns, so the second call sees only the
        // challenge.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RhythmMineSectionAct.class.getName(), next.getComponent().getClassName());
        click("敲击挑战");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(RhythmChallengeAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingKeepsTheNotePicksWhenAskedTo() throws Exception {
        // The key for group 2, level 1, the same pair loadSavedSelection reads below.
        String key = RhythmNoteLoader.INSTANCE.buildPrefKey(2, 1);
        HashMap<String, String> picks = new HashMap<>();
        picks.put(key, "[\"8-8\"]");
        act.setFourTrapDataMap(picks);
        act.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back with unsaved picks opens a prompt instead of finishing the screen.
        assertFalse(act.isFinishing());
        click("保存");
        assertEquals("[\"8-8\"]", RhythmNoteLoader.INSTANCE.loadSavedSelection(app, 2, 1));
        assertTrue(act.isFinishing());
        // After saving, the picks map is emptied as the screen finishes.
        assertTrue(act.getFourTrapDataMap().isEmpty());
    }
}
