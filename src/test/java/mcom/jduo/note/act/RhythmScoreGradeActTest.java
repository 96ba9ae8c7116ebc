/*
 * Tests the grade screen's per-loop scores under Robolectric. answerRecord puts a canned
 * GetUserCurPracticeRecord reply into the local API's answers before the activity is built,
 * because the screen asks for the record during setup. beats and loops build the bar and practice
 * JSON that the reply carries as strings. count tallies exact-text TextViews so a test can check
 * how many rows show the same grade.
 */
package mcom.jduo.note.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalnevo.musicnotelibrary.MusicNoteArrayModel;
import com.dalnevo.musicnotelibrary.MusicNoteStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.valtarex.baseview.BaseApplication;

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

/** Scoring a practice: every loop of the bar is graded from the knock records of its tracks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RhythmScoreGradeActTest {
    /**
     * A fresh local API per test; tearDown stops it after the activity is destroyed.
     */
    private RhythmTestSupport api;
    private ActivityController<RhythmScoreGradeAct> controller;

    @Before
    public void setUp() throws Exception {
        api = new RhythmTestSupport();
        // startApp drops the calls made while the application starts, so call() afterwards sees
        // only requests from the screen under test.
        api.startApp();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        api.close();
    }

    /** Four beats of one note group of the note store (series 2). */
    private static JsonArray beats(int group, int index) {
        // Four copies of one preset from series 2, chosen by group and index, turned into a Gson
        // tree so they can be nested in the bar array.
        List<MusicNoteArrayModel> beats = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            beats.add(MusicNoteStore.getInstance().getPresetNoteArray(2, group, index));
        }
        return new Gson().toJsonTree(beats).getAsJsonArray();
    }

    /** One track's records, one a loop, with the given scores and knock counts. */
    private static JsonArray loops(int[] scores, int[] knocks) {
        // Each loop gets its index as recordId and its score as recordNumber. userRecordList holds
        // knocks[i] empty objects, so only their count matters; knocks must be at least as long as
        // scores, or indexing throws.
        JsonArray track = new JsonArray();
        for (int i = 0; i < scores.length; i++) {
            JsonObject loop = new JsonObject();
            loop.addProperty("recordId", i);
            loop.addProperty("recordNumber", scores[i]);
            JsonArray hits = new JsonArray();
            for (int k = 0; k < knocks[i]; k++) {
                hits.add(new JsonObject());
            }
            loop.add("userRecordList", hits);
            track.add(loop);
        }
        return track;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLoopScoresTheMeanOfItsPlayedTracks() {
        // Track 0 plays quarters, track 1 only rests and was never knocked, track 2 plays sixteenths.
        JsonArray bar = new JsonArray();
        bar.add(beats(1, 0));
        bar.add(beats(2, 0));
        bar.add(beats(1, 3));
        JsonArray practice = new JsonArray();
        // Track 0 scores 80 and 91 with four knocks each, and track 2 scores 70 and 60 with eight
        // and seven knocks.
        practice.add(loops(new int[]{80, 91}, new int[]{4, 4}));
        practice.add(loops(new int[]{0, 0}, new int[]{0, 0}));
        practice.add(loops(new int[]{70, 60}, new int[]{8, 7}));
        // The overall score, should-hit and actual-hit counts are given directly, not derived from
        // the loops; the screen is expected to show them as 76分, 24x and 23x.
        answerRecord("r1", practice, bar, 76, 24, 23);

        Intent intent = new Intent().putExtra("From", "Note").putExtra("AiRecordId", "r1");
        controller = Robolectric.buildActivity(RhythmScoreGradeAct.class, intent).setup();
        RhythmScoreGradeAct act = controller.get();
        // This confirms the request carried the AiRecordId from the intent.
        RhythmTestSupport.waitFor(() -> api.call("/teaching/ai/GetUserCurPracticeRecord") != null);
        assertEquals("r1", api.call("/teaching/ai/GetUserCurPracticeRecord").get("AiRecordId"));
        View root = act.getWindow().getDecorView();
        RhythmTestSupport.waitFor(() -> RhythmTestSupport.findText(root, "76分") != null);
        // the score reads on its ground
        android.widget.TextView grade = (android.widget.TextView) RhythmTestSupport.findText(root, "76分");
        // The ground is taken to be the first child of the grade text's parent.
        android.widget.ImageView ground = (android.widget.ImageView) ((android.view.ViewGroup) grade.getParent()).getChildAt(0);
        assertTrue(com.talvalio.jobs.Drive.contrast(grade.getCurrentTextColor(), ground.getDrawable()) >= 4.5);
        // The rows are filled shortly after the record arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Loop 1: (80 + 70) / 2; loop 2: (91 + 60) / 2, cut to 75. The silent rest track is left out.
        assertNotNull(RhythmTestSupport.findText(root, "1"));
        assertNotNull(RhythmTestSupport.findText(root, "2"));
        // Worked through: (80 + 70) / 2 = 75, and (91 + 60) / 2 = 75.5, which is cut to 75, so
        // exactly two rows read 75分.
        assertEquals(2, count(root, "75分"));
        assertNotNull(RhythmTestSupport.findText(root, "24x"));
        assertNotNull(RhythmTestSupport.findText(root, "23x"));
        // "Again" is offered when the grade follows a practice on the hub.
        assertEquals(View.VISIBLE, RhythmTestSupport.findText(root, "Done").getVisibility());
    }

    @Test
    public void aLoopOfOnlySilentRestTracksScoresZero() {
        // Both tracks hold only rests and were never knocked, so no track counts.
        JsonArray bar = new JsonArray();
        bar.add(beats(2, 0));
        bar.add(beats(2, 0));
        JsonArray practice = new JsonArray();
        practice.add(loops(new int[]{0}, new int[]{0}));
        practice.add(loops(new int[]{0}, new int[]{0}));
        // The overall score of 5 is distinct from any loop score, so waiting for 5分 shows the
        // record has arrived.
        answerRecord("r2", practice, bar, 5, 0, 0);

        Intent intent = new Intent().putExtra("From", "Note").putExtra("AiRecordId", "r2");
        controller = Robolectric.buildActivity(RhythmScoreGradeAct.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        RhythmTestSupport.waitFor(() -> RhythmTestSupport.findText(root, "5分") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one 0分 means the single loop row scores zero while the headline shows 5.
        assertEquals(1, count(root, "0分"));
    }

    private void answerRecord(String id, JsonArray practice, JsonArray bar, int score, int shouldHit, int actualHit) {
        JsonObject data = new JsonObject();
        data.addProperty("AiRecordId", id);
        // PracticeData and BarList are sent as JSON text inside the JSON reply, so the screen has
        // to parse them a second time.
        data.addProperty("PracticeData", practice.toString());
        data.addProperty("BarList", bar.toString());
        data.addProperty("Score", score);
        data.addProperty("Group", 2);
        data.addProperty("SpeedNum", 60);
        data.addProperty("ShouldHit", shouldHit);
        data.addProperty("ActualHit", actualHit);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        // The key must be the exact request path, including the version prefix, because answers
        // are looked up by exact path and not by suffix.
        api.answers.put("/v1.0.0/teaching/ai/GetUserCurPracticeRecord", reply.toString());
    }

    /**
     * Unlike findText, which stops at the first match, this visits the whole tree and counts every
     * TextView whose text equals the given string.
     */
    private static int count(View root, String text) {
        int n = 0;
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            n++;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                n += count(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }
}
