/*
 * Tests the RhythmPresets singleton, which builds preset rhythms and drum parts and delivers them
 * through callbacks. The callbacks may arrive on another thread, so each test passes results out
 * through AtomicReference and waits on a CountDownLatch for at most 20 seconds. The basic and pop
 * presets come together, and so do the 12/8 and Latin presets. The drum parts arrive twice, once
 * as an indexed list and once as a map by name. The last test calls createMusicNoteArray directly,
 * which picks its builder from the beat string and the row type.
 */
package com.valtarex.musicnote.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalnevo.musicnotelibrary.MusicNoteArrayModel;
import com.valtarex.rhythm.bean.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Building rhythms from the presets: the preset bars and the drum-part choices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RhythmPresetsTest {

    @Test
    public void presetsAreBarsOfTheirDrumRows() throws Exception {
        AtomicReference<List<NoteModel>> basic = new AtomicReference<>();
        AtomicReference<List<NoteModel>> pop = new AtomicReference<>();
        // One count is enough, because a single callback delivers both lists.
        CountDownLatch done = new CountDownLatch(1);
        RhythmPresets.getInstance().loadBasicAndPopPresets((b, p) -> {
            basic.set(b);
            pop.set(p);
            done.countDown();
        });
        // A false result means the callback never ran within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Fifteen basic presets; the first is the quarter-note rhythm at speed 100.
        assertEquals(15, basic.get().size());
        NoteModel quarters = basic.get().get(0);
        assertEquals("四分音符节奏型", quarters.getName());
        assertEquals(100, quarters.getSpeed());
        // Four rows (hi-hat, snare, bass drum, foot hi-hat) of four beats each.
        assertEquals(4, quarters.getMultiGroup().size());
        // The first note of the hi-hat row is written as "4", a quarter note.
        assertEquals("4", quarters.getMultiGroup().get(0).get(0).getDataStr());
        List<List<MusicNoteArrayModel>> bar = quarters.getMultiTrack();
        assertTrue(bar.size() > 0);
        for (List<MusicNoteArrayModel> track : bar) {
            // Each track of the bar has four beats.
            assertEquals(4, track.size());
        }
        // The bar id joins the ids of every beat of every track.
        assertEquals(bar.size() * 4, quarters.getBarId().split("-").length);
        // The pop list only has to be non-empty.
        assertTrue(pop.get().size() > 0);
        // A second request hands out the same cached list.
        assertTrue(RhythmPresets.getInstance().createBasicPresets() == basic.get());
    }

    @Test
    public void twelveEightPresetsUseTripletBars() throws Exception {
        AtomicReference<List<NoteModel>> twelveEight = new AtomicReference<>();
        AtomicReference<List<NoteModel>> latin = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        RhythmPresets.getInstance().loadTwelveEightAndLatinPresets((a, b) -> {
            twelveEight.set(a);
            latin.set(b);
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // One 12/8 preset and three Latin presets.
        assertEquals(1, twelveEight.get().size());
        assertEquals(3, latin.get().size());
        NoteModel preset = twelveEight.get().get(0);
        // The preset's type is 3, the same value passed for triplet rows below; the bar has 12
        // beats and a part number of 8.
        assertEquals(3, preset.getType());
        assertEquals(8, preset.getPartNum());
        assertEquals(12, preset.getBeatsNum());
        // The first note of its first row has type 3 as well.
        assertEquals(3, preset.getMultiGroup().get(0).get(0).getType());
    }

    @Test
    public void drumPartsComeIndexedAndByName() throws Exception {
        AtomicReference<ArrayList<ArrayList<MusicNoteArrayModel>>> tracks = new AtomicReference<>();
        AtomicReference<HashMap<String, ArrayList<MusicNoteArrayModel>>> map = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // Only onMapLoaded counts the latch down, so the indexed list must already have been
        // delivered by then or the size checks fail.
        RhythmPresets.getInstance().loadDrumTracks(new RhythmPresets.DrumTracksCallback() {
            @Override
            public void onTracksLoaded(ArrayList<ArrayList<MusicNoteArrayModel>> list) {
                tracks.set(list);
            }

            @Override
            public void onMapLoaded(HashMap<String, ArrayList<MusicNoteArrayModel>> byName) {
                map.set(byName);
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Snare, ride, foot hi-hat and bass drum, in that order; the hand hi-hat only by name.
        int[] sizes = {16, 16, 4, 16};
        for (int i = 0; i < 4; i++) {
            assertEquals(sizes[i], tracks.get().get(i).size());
        }
        // The map has five parts, one more than the list: the hand hi-hat "HH".
        assertEquals(5, map.get().size());
        assertEquals(16, map.get().get("HH").size());
        assertEquals(4, map.get().get("HHF").size());
        // Parts are looked up by short names such as "SD", and each note carries its own id.
        assertEquals("016-8.1", map.get().get("SD").get(1).getId());
        // The two deliveries are separate lists.
        assertTrue(map.get().get("SD") != tracks.get().get(0));
    }

    @Test
    public void beatStringsChooseTheirBuilder() {
        RhythmPresets presets = RhythmPresets.getInstance();
        // An empty beat string builds nothing and returns null.
        assertNull(presets.createMusicNoteArray("", 104, 0));
        MusicNoteArrayModel plain = presets.createMusicNoteArray("8-8", 104, 0);
        assertNotNull(plain);
        // A plain row keeps the beat string as its id and makes one note for each "-"-separated
        // part.
        assertEquals("8-8", plain.getId());
        assertEquals(2, plain.getNoteArray().size());
        MusicNoteArrayModel triplet = presets.createMusicNoteArray("8-8-8", 104, 3);
        // On a triplet row, "8-8-8" makes three notes.
        assertEquals(3, triplet.getNoteArray().size());
        // The "2_" prefix is built as a tied group even on a triplet row.
        assertNotNull(presets.createMusicNoteArray("2_101", 101, 3));
    }
}
