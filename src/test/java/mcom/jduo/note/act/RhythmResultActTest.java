/*
 * Tests the rhythm result screen under Robolectric against the local API that RhythmTestSupport
 * runs. setUp starts that API and the application, then initialises ARouter with the application.
 * open posts a sticky EBRhythmCreateData holding quarter-note bars and launches the activity with
 * speed and note-type extras. The tests then drive the screen by running the main looper. The
 * first test checks the form sent to AddMusicScore, the saved picture and the hand-off to
 * RhythmShareAct, and the second checks the accompaniment button; tearDown clears what each test
 * leaves behind.
 */
package mcom.jduo.note.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel;
import com.dalnevo.musicnotelibrary.MusicNoteStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.rhythm.bean.EBRhythmCreateData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Saving a composed rhythm: the bars made on the compose screen become a saved score. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RhythmResultActTest {
    /**
     * A fresh local API is made for each test, so its answers and recorded calls never carry over
     * between tests.
     */
    private RhythmTestSupport api;
    /**
     * This stays null until open runs, which is why tearDown checks it: a test that fails before
     * launching has no activity to shut down.
     */
    private ActivityController<RhythmResultAct> controller;

    @Before
    public void setUp() throws Exception {
        api = new RhythmTestSupport();
        ARouter.init(api.startApp());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // A sticky event outlives the activity, so without this a later test would be handed the
        // previous test's bars.
        EventBus.getDefault().removeAllStickyEvents();
        api.close();
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null; the save
     * test takes that first field to be the title.
     */
    private static EditText editIn(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = editIn(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A bar of one track of four quarter notes. */
    private static List<List<MusicNoteArrayModel>> quarterBar() {
        // The same preset is added once for each of the four beats, giving one track per bar.
        List<MusicNoteArrayModel> beats = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            beats.add(MusicNoteStore.getInstance().getPresetNoteArray(2, 1, 0));
        }
        List<List<MusicNoteArrayModel>> bar = new ArrayList<>();
        bar.add(beats);
        return bar;
    }

    /** Opens the result screen on the given number of quarter-note bars, as composing hands them on, at the speed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private RhythmResultAct open(int barCount, int speed) {
        List<List<List<MusicNoteArrayModel>>> bars = new ArrayList<>();
        for (int i = 0; i < barCount; i++) {
            bars.add(quarterBar());
        }
        EBRhythmCreateData composed = new EBRhythmCreateData();
        // The raw cast is needed because the nested list type differs from the element type addAll
        // expects; the unchecked warning is suppressed for it.
        composed.getDataList().addAll((List) bars);
        // Posting as sticky before the activity is built means the bars are already waiting when
        // the activity subscribes during setup.
        EventBus.getDefault().postSticky(composed);
        Intent intent = new Intent().putExtra("MusicScoreSpeed", speed).putExtra("NoteType", 2);
        // setup runs the activity through create, start and resume, so the screen is showing when
        // this returns.
        controller = Robolectric.buildActivity(RhythmResultAct.class, intent).setup();
        return controller.get();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theComposedBarsAreSavedAsAScore() throws Exception {
        // Two bars of four quarter notes give the eight beats used in the duration check below.
        RhythmResultAct act = open(2, 90);
        // The length of the score is worked out half a second after the bars are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = act.getWindow().getDecorView();
        editIn(root).setText("晨练");
        // Real time passes here, not looper time; the same 550 ms pause also comes before the
        // click on the share screen.
        Thread.sleep(550);
        View save = RhythmTestSupport.findText(root, "确定生成");
        assertNotNull(save);
        save.performClick();
        // call matches by path suffix, so this works whatever version prefix the app puts in front
        // of the path.
        RhythmTestSupport.waitFor(() -> api.call("/teaching/music/AddMusicScore") != null);

        // Form values are strings because the helper flattens JSON primitives. MusicDuration is
        // checked to within 1, since 8 × 60000 / 90 = 5333.33 may round to 5333 or 5334.
        Map<String, String> form = api.call("/teaching/music/AddMusicScore");
        assertEquals("晨练", form.get("Title"));
        assertEquals("90", form.get("Speed"));
        assertEquals("2", form.get("Group"));
        // Eight beats at 90 a minute last 8 × 60000 / 90 ms.
        assertEquals(5333, Integer.parseInt(form.get("MusicDuration")), 1);
        // Content parses as bars, then tracks, then beats, so get(1).get(0).get(3) is the fourth
        // beat of track 0 in the second bar.
        List<List<List<MusicNoteArrayModel>>> saved = new Gson().fromJson(form.get("Content"),
                new TypeToken<List<List<List<MusicNoteArrayModel>>>>() { }.getType());
        assertEquals(2, saved.size());
        assertEquals("4", saved.get(1).get(0).get(3).getId());
        // the saved picture's #505050 title reads on each of its 11 grounds, which differ
        java.util.Set<Integer> grounds = new java.util.HashSet<>();
        for (String g : "rhythm_bg1 rhythm_bg2 rhythm_bg3 bg_one bg_two bg_three bg_four bg_five bg_six bg_seven bg_eight".split(" ")) {
            int c = android.graphics.BitmapFactory.decodeResource(act.getResources(), act.getResources().getIdentifier(g, "drawable", act.getPackageName())).getPixel(0, 0);
            // HashSet.add returns false for a colour it already holds, so two grounds with the
            // same corner pixel fail here just as a low-contrast ground does.
            assertTrue(g, androidx.core.graphics.ColorUtils.calculateContrast(0xFF505050, c) >= 4.5 && grounds.add(c));
        }
        // the ground lies under the saved picture's whole height, to its bottom row
        String name = form.get("MusicImgUrl").substring(form.get("MusicImgUrl").lastIndexOf('/') + 1);
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Files.walk(new java.io.File(act.getCacheDir(), "cos").toPath())
                .filter(f -> f.endsWith(name)).findFirst().get());
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        // The bottom row is sampled at the left edge, the middle and the right edge, and each
        // pixel must match one of the ground colours gathered above.
        for (int x : new int[]{0, picture.getWidth() / 2, picture.getWidth() - 1}) {
            assertTrue(grounds.contains(picture.getPixel(x, picture.getHeight() - 1)));
        }

        // The saved score is offered for sharing; going back closes the compose screens.
        RhythmTestSupport.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null
                || shadowOf(act.getApplication()).peekNextStartedActivity() != null);
        // The wait accepts a start recorded on either the activity or the application, but the
        // intent is read only from the application.
        Intent toShare = shadowOf(act.getApplication()).getNextStartedActivity();
        assertEquals(RhythmShareAct.class.getName(), toShare.getComponent().getClassName());
        assertEquals("晨练", toShare.getStringExtra("MusicScoreName"));
        // The share screen is built from the very intent the result screen sent, so it receives
        // the same score name.
        RhythmShareAct share = Robolectric.buildActivity(RhythmShareAct.class, toShare).setup().get();
        assertNotNull(RhythmTestSupport.findText(share.getWindow().getDecorView(), "已保存到“我的乐谱”中"));
        Thread.sleep(550);
        RhythmTestSupport.findText(share.getWindow().getDecorView(), "返回节奏训练").performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void theAccompanimentButtonShowsOnceTheScoreIsTimed() {
        RhythmResultAct act = open(1, 60);
        // One second of looper time covers the half-second delay before the score is timed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View add = RhythmTestSupport.findText(act.getWindow().getDecorView(), "添加伴奏音乐");
        assertNotNull(add);
        assertEquals(View.VISIBLE, add.getVisibility());
    }
}
