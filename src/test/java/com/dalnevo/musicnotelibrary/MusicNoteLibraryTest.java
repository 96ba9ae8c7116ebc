package com.dalnevo.musicnotelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalnevo.musicnotelibrary.util.NoteIdMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules the score view and the rhythm player rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicNoteLibraryTest {

    @Test
    public void noteGroupIsSplitOnTheQuarterGrid() {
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
    public void storeReturnsTheBarPatternAskedFor() {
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
        assertTrue(NoteIdMatcher.matches("11111000", "11111000"));
        assertTrue(NoteIdMatcher.matches("(11111000)", "11111000"));
        assertTrue(NoteIdMatcher.matches("10111110x", "10111110"));
        assertFalse(NoteIdMatcher.matches("11111001", "11111000"));
        assertFalse(NoteIdMatcher.matches(null, "11111000"));
    }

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
        assertEquals(350, windows.get(0).getCheckEndTime(), 1e-9);
        assertEquals(350, windows.get(1).getCheckStartTime(), 1e-9);
        assertEquals(1350, windows.get(2).getCheckEndTime(), 1e-9);
        // Full marks within 30% of the duration around the note, never before the window.
        assertEquals(910, MusicSoundManager.getInstance().getFullScoreStart(300, 1000, 790), 1e-9);
        assertEquals(1090, MusicSoundManager.getInstance().getFullScoreEnd(300, 1000, 790), 1e-9);
        assertEquals(950, MusicSoundManager.getInstance().getFullScoreStart(300, 1000, 950), 1e-9);
    }
}
