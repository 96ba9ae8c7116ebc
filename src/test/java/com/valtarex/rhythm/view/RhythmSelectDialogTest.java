/*
 * Drives the rhythm bar dialog under Robolectric as a user would. Each test opens it through
 * open(), which wires a listener that records every callback as an Object[] in events, feeds it
 * the note lists built in setUp, shows it and drains the main looper. Taps go through click(),
 * which finds a view anywhere in the window by its text, clicks it and drains the looper again so
 * callbacks land before the asserts. Tests then read events in arrival order: element 0 names the
 * callback and the rest are its arguments. The preset tests poll with presets() because the preset
 * rows appear some time after the tap.
 */
package com.valtarex.rhythm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnevo.musicnotelibrary.MusicNoteArrayModel;
import com.valtarex.net.RhythmNoteLoader;
import com.valtarex.rhythm.bean.NoteListData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mcom.jduo.note.act.RhythmAct;
import mcom.jduo.note.act.RhythmTestSupport;

/** The bar editor: a bar's beats are picked per row and handed back, or taken from a preset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RhythmSelectDialogTest {
    /**
     * Hosts the dialog; its decor view is the root every text and list search starts from.
     */
    private AppCompatActivity activity;
    /**
     * Built in setUp with arguments 1 and -1; the confirm test draws its first row from this list
     * and its second row from the other.
     */
    private NoteListData up;
    private NoteListData down;
    /**
     * One entry per listener callback, tagged "reset", "notes", "traps", "ids" or "level",
     * followed by the arguments that callback received. JUnit makes a new test instance for each
     * test, so the list starts empty every time.
     */
    private final List<Object[]> events = new ArrayList<>();

    @Before
    public void setUp() {
        RhythmTestSupport.setUpApp();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        up = RhythmAct.buildNoteLists(1);
        down = RhythmAct.buildNoteLists(-1);
    }

    /**
     * bar may be null, as the random and preset tests pass it. keys maps a preference key to a
     * JSON array of note ids and is copied into a new HashMap before it reaches the dialog.
     */
    private RhythmSelectDialog open(List<List<MusicNoteArrayModel>> bar, Map<String, String> keys) {
        RhythmSelectDialog dialog = new RhythmSelectDialog(activity);
        // setCustomMode returns the dialog, so setListener chains on it.
        dialog.setCustomMode(2).setListener(new RhythmSelectDialog.NoteSelectListener() {
            @Override
            public void onReset() {
                events.add(new Object[]{"reset"});
            }

            @Override
            public void onNoteSelected(List<? extends List<? extends MusicNoteArrayModel>> lists, int style, int type, int level, RhythmSelectDialog d) {
                events.add(new Object[]{"notes", lists, style, type, level});
            }

            @Override
            public void onApplyTraps(List<? extends List<? extends MusicNoteArrayModel>> lists, int row, RhythmSelectDialog d) {
                events.add(new Object[]{"traps", lists, row});
            }

            @Override
            public void onBarIdReady(String ids) {
                events.add(new Object[]{"ids", ids});
            }

            @Override
            public void onLayoutChanged(List<int[]> pns, List<? extends List<? extends MusicNoteArrayModel>> lists, int level, RhythmSelectDialog d) {
                events.add(new Object[]{"level", lists, level});
            }
        });
        // The groups, title, note lists and key map are all set before show(), so the dialog is
        // built with them already in place.
        dialog.setNoteGroups(bar, 0);
        dialog.setModeTitle(2, 1);
        dialog.setNoteData(up, down);
        dialog.applyKeyMap(new HashMap<>(keys));
        dialog.show();
        // Runs the work that show() posted, so the views exist and can be found by text when
        // open() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void click(String text) throws InterruptedException {
        // Taps closer than 500 ms to the last one are dropped as repeats.
        Thread.sleep(550);
        // Searches the whole decor view. Passing text as the assert message makes a missing button
        // name itself in the failure.
        View v = RhythmTestSupport.findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        // Drains the main looper so that any callback the click triggers is already in events when
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rows are compared by note id, because the dialog hands back copies whose identity differs
     * from the notes that were passed in.
     */
    private static List<String> ids(List<? extends MusicNoteArrayModel> row) {
        List<String> out = new ArrayList<>();
        for (MusicNoteArrayModel m : row) {
            out.add(m.getId());
        }
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void confirmHandsBackTheBarRowByRow() throws Exception {
        // Row one repeats up-list note 1 and row two repeats down-list note 0, so duplicates
        // within a row must survive the round trip in their positions.
        List<MusicNoteArrayModel> low = up.getTypeTwo().getLowNoteList();
        List<MusicNoteArrayModel> lowDown = down.getTypeTwo().getLowNoteList();
        List<List<MusicNoteArrayModel>> bar = Arrays.asList(
                Arrays.asList(low.get(1), low.get(2), low.get(1), low.get(0)),
                Arrays.asList(lowDown.get(0), lowDown.get(0), lowDown.get(3), lowDown.get(2)));
        RhythmSelectDialog dialog = open(bar, new HashMap<>());
        assertTrue(dialog.isShowing());
        // The button row fits the landscape screens that show the editor: Confirm, its last button, has a width.
        assertTrue(RhythmTestSupport.findText(activity.getWindow().getDecorView(), "Confirm").getWidth() > 0);
        click("Confirm");

        // Confirm produces exactly one callback, onNoteSelected.
        assertEquals(1, events.size());
        Object[] e = events.get(0);
        assertEquals("notes", e[0]);
        List<List<MusicNoteArrayModel>> rows = (List<List<MusicNoteArrayModel>>) e[1];
        assertEquals(ids(bar.get(0)), ids(rows.get(0)));
        assertEquals(ids(bar.get(1)), ids(rows.get(1)));
        // The bar gets its own copies; the note lists stay untouched.
        assertNotSame(low.get(1), rows.get(0).get(0));
        // Style 0, then type 2 and level 1. The last two match the values that open() passes to
        // setCustomMode and setModeTitle.
        assertEquals(0, e[2]);
        assertEquals(2, e[3]);
        assertEquals(1, e[4]);
        assertEquals(1, dialog.getSelectedIndex());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksAreLimitedToTheChosenNoteIds() throws Exception {
        List<MusicNoteArrayModel> low = up.getTypeTwo().getLowNoteList();
        // Only this id is allowed. Its preference key comes from buildPrefKey(2, 1), matching the
        // type and level open() sets, and the value is a one-element JSON array holding the id.
        String kept = low.get(1).getId();
        Map<String, String> keys = new HashMap<>();
        keys.put(RhythmNoteLoader.INSTANCE.buildPrefKey(2, 1), "[\"" + kept + "\"]");
        // No bar is passed, so the dialog fills the rows itself.
        RhythmSelectDialog dialog = open(null, keys);
        // A shake reshuffles both rows.
        dialog.randomizeFirstRow();
        dialog.randomizeSecondRow();
        click("Confirm");

        List<List<MusicNoteArrayModel>> rows = (List<List<MusicNoteArrayModel>>) events.get(0)[1];
        // Both randomized rows must hold four notes each, and every note must carry the one
        // allowed id.
        assertEquals(2, rows.size());
        for (List<MusicNoteArrayModel> row : rows) {
            assertEquals(4, row.size());
            for (MusicNoteArrayModel m : row) {
                assertEquals(kept, m.getId());
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPresetBecomesTheBarAsADrumStyle() throws Exception {
        RhythmSelectDialog dialog = open(null, new HashMap<>());
        // Switches the dialog to its preset list.
        click("Preset bars");
        RecyclerView list = presets();
        assertNotNull(list);
        assertTrue(list.getChildCount() > 0);
        // Tapping the first row applies that preset. The looper is drained so the resulting
        // callback is recorded before the asserts.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Object[] e = events.get(0);
        // A preset reports through onApplyTraps, not onNoteSelected.
        assertEquals("traps", e[0]);
        assertEquals(RhythmSelectDialog.STYLE_TRAP, e[2]);
        List<List<MusicNoteArrayModel>> bar = (List<List<MusicNoteArrayModel>>) e[1];
        assertEquals(4, bar.get(0).size());
        // After a preset is applied, the dialog has closed itself.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void afterAPresetTheWindowGoesBackToTheActivityCallback() throws Exception {
        // The window callback as it stood before the dialog opened, for comparison after the
        // dialog closes.
        Window.Callback before = activity.getWindow().getCallback();
        open(null, new HashMap<>());
        click("Preset bars");
        RecyclerView list = presets();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity's own (wrapping) callback is back, not the closed editor nor the bare activity.
        assertSame(before, activity.getWindow().getCallback());
    }

    /** The preset list once it shows rows: the presets are built on a worker thread and listed on the main one. */
    private RecyclerView presets() throws InterruptedException {
        RecyclerView list = null;
        // Polls up to 200 times, 20 ms apart (about 4 s), and stops once the list exists and has a
        // child. It can still return null or an empty list, which the preset test asserts against.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
        }
        return list;
    }

    private RecyclerView findList(View root) {
        // Matches on the preset adapter type, so any other RecyclerView on screen is skipped. The
        // search is depth-first and returns the first match, or null.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof PresetSectionD.NoteSelectedAdapter) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
