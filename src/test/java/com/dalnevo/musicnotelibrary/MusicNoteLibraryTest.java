/*
 * Pins the rules under the score view and the rhythm player. These are note-token parsing onto a
 * quarter grid, preset bar lookups, track id matching, track merging, scoring hit windows, and the
 * views' drawing and touch handling. Model tests call the singletons MusicNoteBuilder,
 * MusicNoteStore, MusicNoteUtils and MusicSoundManager directly. View tests build views on the
 * Robolectric application, lay them out by hand, and feed them touches or a recording Canvas. Two
 * view tests only draw, and pass as long as nothing throws.
 */
package com.dalnevo.musicnotelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnevo.musicnotelibrary.util.NoteIdMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules the score view and the rhythm player rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicNoteLibraryTest {

    @Test
    public void noteGroupIsSplitOnTheQuarterGrid() {
        // For 16-16-08 with 0.25, each sixteenth takes 1 division and the eighth takes 2. They sit
        // at points 0, 1 and 2, for a total of 4, and the 08 token comes back as type -8.
        List<MusicOutNoteModel> notes = MusicNoteBuilder.getInstance().parseNoteTokens("16-16-08", true, 0.25, 1);
        assertEquals(3, notes.size());
        assertEquals(16, notes.get(0).getType());
        assertEquals(-8, notes.get(2).getType());
        assertEquals(4.0, notes.get(0).getTotalDivision(), 1e-9);
        double[] divisions = {1, 1, 2};
        double[] points = {0, 1, 2};
        for (int i = 0; i < 3; i++) {
            assertEquals(divisions[i], notes.get(i).getDivistion(), 1e-9);
            assertEquals(points[i], notes.get(i).getNotePoint(), 1e-9);
        }
    }

    @Test
    public void aMarkedDottedNoteKeepsItsDot() {
        // A preset group: the dotted eighth rest with a rim mark fills the beat after the sixteenth.
        List<MusicOutNoteModel> notes = MusicNoteBuilder.getInstance().parseNoteTokens("16x-08.1x", true, 0.25, 1);
        // The dot makes the eighth 2 + 1 = 3 divisions. The x mark must not drop the dot count of
        // 1.
        assertEquals(1, notes.get(1).getFloatDotNum());
        assertEquals(3.0, notes.get(1).getDivistion(), 1e-9);
    }

    @Test
    public void mergedTracksKeepTheirOwnMarks() {
        List<MusicNoteArrayModel> tracks = new ArrayList<>();
        tracks.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8x-8", 1, 101));
        tracks.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-8", 1, 98));
        // After merging, each track keeps its own id and only the first carries the x mark. The
        // second track's first note must not gain the drum edge.
        MusicNoteUtils.getInstance().mergeTracks(tracks);
        assertEquals("8x-8", tracks.get(0).getId());
        assertEquals("8-8", tracks.get(1).getId());
        assertFalse(tracks.get(1).getNoteArray().get(0).isDrumEdge());
    }

    @Test
    public void storeReturnsTheBarPatternAskedFor() {
        // Arguments 2, 1, 3 select the 16-16-8 bar, whose eighth lasts twice as long as a
        // sixteenth. Arguments 2, 2, 0 give 04, and 4, 1, 0 have no pattern, so null comes back.
        MusicNoteArrayModel bar = MusicNoteStore.getInstance().getPresetNoteArray(2, 1, 3);
        assertEquals("16-16-8", bar.getId());
        List<MusicNoteModel> notes = bar.getNoteArray();
        assertEquals(3, notes.size());
        assertEquals(notes.get(2).getDuration(), notes.get(0).getDuration() * 2, 1e-9);
        assertEquals("04", MusicNoteStore.getInstance().getPresetNoteArray(2, 2, 0).getId());
        assertNull(MusicNoteStore.getInstance().getPresetNoteArray(4, 1, 0));
    }

    @Test
    public void trackIdsMatchWithTheirMarkers() {
        // An id wrapped in parentheses or followed by x still matches. A differing digit or a null
        // id does not.
        assertTrue(NoteIdMatcher.matches("11111000", "11111000"));
        assertTrue(NoteIdMatcher.matches("(11111000)", "11111000"));
        assertTrue(NoteIdMatcher.matches("10111110x", "10111110"));
        assertFalse(NoteIdMatcher.matches("11111001", "11111000"));
        assertFalse(NoteIdMatcher.matches(null, "11111000"));
    }

    @Test
    public void anEditedCellOfAOneTrackBarTakesTheNewBeat() {
        MusicNoteBarLayout bar = new MusicNoteBarLayout(
                org.robolectric.RuntimeEnvironment.getApplication(), 200, new NoteSizeConfig());
        List<MusicNoteArrayModel> track = new ArrayList<>();
        // The bar has one track of four cells. setIndex(2) selects the third cell, and
        // updateSingleNote must replace it in this same list, so the change shows through track.
        for (int i = 0; i < 4; i++) track.add(MusicNoteStore.getInstance().getPresetNoteArray(2, 1, 3));
        List<List<MusicNoteArrayModel>> tracks = new ArrayList<>();
        tracks.add(track);
        bar.setDataToViewM(tracks);
        bar.setIndex(2);
        ArrayList<MusicNoteArrayModel> edit = new ArrayList<>();
        edit.add(MusicNoteStore.getInstance().getPresetNoteArray(2, 2, 0));
        bar.updateSingleNote(edit);
        assertEquals("04", track.get(2).getId());
    }

    /**
     * Builds a play note starting at the given time with the given duration and sound 1.
     */
    private static MusicNotePlayModel note(double at, double duration) {
        MusicNotePlayModel note = new MusicNotePlayModel();
        note.setInMusicTime(at);
        note.setDurtion(duration);
        note.setSound(1);
        return note;
    }

    @Test
    public void hitWindowsFollowTheNoteTimes() {
        List<MusicNotePlayModel> bar = new ArrayList<>();
        bar.add(note(0, 500));
        bar.add(note(500, 500));
        bar.add(note(1000, 500));
        List<MusicNotePlayCheckModel> windows = MusicSoundManager.getInstance().buildCheckNotes(bar);
        // The first window opens 30% of the bar before zero; each closes 70% into its note.
        assertEquals(-450, windows.get(0).getCheckStartTime(), 1e-9);
        // The bar spans 1500. The first window starts at 0 − 0.3 × 1500 = −450 and ends at 0 + 0.7
        // × 500 = 350. The next window opens where that one closed, and the third ends at 1000 +
        // 350 = 1350.
        assertEquals(350, windows.get(0).getCheckEndTime(), 1e-9);
        assertEquals(350, windows.get(1).getCheckStartTime(), 1e-9);
        assertEquals(1350, windows.get(2).getCheckEndTime(), 1e-9);
        // Full marks within 30% of the duration around the note, never before the window.
        assertEquals(910, MusicSoundManager.getInstance().getFullScoreStart(300, 1000, 790), 1e-9);
        assertEquals(1090, MusicSoundManager.getInstance().getFullScoreEnd(300, 1000, 790), 1e-9);
        // A window start of 950 is later than 910, so the full-score start is raised to 950.
        assertEquals(950, MusicSoundManager.getInstance().getFullScoreStart(300, 1000, 950), 1e-9);
    }

    @Test
    public void aRowWithAnAddButtonHidesTheHeadOfItsBar() {
        MusicNoteBarHasAddLayout row = new MusicNoteBarHasAddLayout(RuntimeEnvironment.getApplication());
        row.setHeadTag(false);
        // setHeadTag(false) must set the first child's rowHeadView to GONE, which also frees the
        // space it took.
        assertEquals(View.GONE, ((MusicNoteBarLayout) row.getChildAt(0)).rowHeadView.getVisibility());
    }

    @Test
    public void aMultiTrackBarDrawsItsStaff() {
        NoteSizeConfig config = new NoteSizeConfig();
        MusicNoteBarLayoutN bar = new MusicNoteBarLayoutN(RuntimeEnvironment.getApplication(), config.sigleBeatsH, config);
        // Passes as long as drawing onto a 100x100 bitmap throws nothing.
        bar.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aRestTrackBetweenTracksOfOtherLengthsLeavesThemUnmerged() {
        NoteSizeConfig config = new NoteSizeConfig();
        MusicNoteMergeView view = new MusicNoteMergeView(RuntimeEnvironment.getApplication(), config.sigleBeatsW, config.sigleBeatsH, config);
        List<MusicNoteArrayModel> tracks = new ArrayList<>();
        tracks.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-8", 1, 101));
        tracks.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-8", 1, 97));
        tracks.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-8", 1, 98));
        view.setDataToViewM(tracks);
        // With an 8-8 track placed before two 16-16-8 tracks, the view must not set
        // isNeedMergeTopNote.
        assertFalse(view.isNeedMergeTopNote);
    }

    @Test
    public void aDragOnTheRootViewDrawsASelectionBox() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        MusicNoteRootView root = new MusicNoteRootView(RuntimeEnvironment.getApplication());
        parent.addView(root);
        parent.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // The manual layout gives the root a 500x500 frame so the touch points fall inside it.
        parent.layout(0, 0, 500, 500);
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 120, 0));
        // Down at (10,10) and a move to (100,120) span the box in view coordinates, since root
        // sits at the parent's origin.
        assertEquals(new RectF(10, 10, 100, 120), root.selectedRect);
    }

    @Test
    public void theSelectionBoxIsDrawnWhereItIsOnTheScreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        MusicNoteRootView root = new MusicNoteRootView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(400, 400);
        params.topMargin = 100;
        parent.addView(root, params);
        activity.setContentView(parent);
        // Idling the main looper runs the pending layout, so getLocationOnScreen reports the
        // root's real position.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        // Passes screen coordinates, offset by the root's position including the 100-pixel top
        // margin. The drawn box must come back in view-local terms as (10,10,100,120).
        root.setSelectedRectFNot(at[0] + 10, at[1] + 10, at[0] + 100, at[1] + 120);
        List<RectF> drawn = new ArrayList<>();
        // The recording Canvas keeps a copy of each drawRect argument, so later changes to the
        // passed RectF do not alter what was recorded.
        root.dispatchDraw(new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn.add(new RectF(rect));
            }
        });
        assertEquals(new RectF(10, 10, 100, 120), drawn.get(0));
    }

    @Test
    public void wholeAndHalfNoteHeadsAreDrawn() {
        NoteSizeConfig config = new NoteSizeConfig();
        MusicNoteView view = new MusicNoteView(RuntimeEnvironment.getApplication(), config.sigleBeatsW, config.sigleBeatsH, config);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Head types 1 and 2 are drawn into the same rectangle. Only the absence of an exception
        // is checked.
        view.drawNoteHead(canvas, new RectF(10, 10, 40, 30), 1, 0, Color.BLACK);
        view.drawNoteHead(canvas, new RectF(10, 10, 40, 30), 2, 0, Color.BLACK);
    }
}
