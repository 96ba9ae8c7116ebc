/*
 * Builds and caches rhythm presets, turning rows of note strings into library note arrays, and
 * loads them on background threads. Presets are built as four tracks of four bar strings.
 * createNoteRow, createOffsetNoteRow or createTypedNoteRow wrap the strings in NoteModel rows.
 * toMusicNoteTracks converts each entry through createMusicNoteArray and merges the tracks bar by
 * bar, and the result is stored on a NoteModel next to the raw rows. The four preset lists are
 * fields of the shared singleton: each is filled on its first build and handed back as the same
 * object afterwards. The load methods run the builders, or createDrumTrack, on a new thread and
 * report through the two callback interfaces.
 */
package com.valtarex.musicnote.ids;

import android.text.TextUtils;

import com.valtarex.R;
import com.valtarex.rhythm.bean.NoteModel;
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel;
import com.dalnevo.musicnotelibrary.MusicNoteBuilder;
import com.dalnevo.musicnotelibrary.MusicNoteModel;
import com.dalnevo.musicnotelibrary.MusicNoteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One shared instance owns the four preset caches. Every builder appends to its own field and
 * returns that field, so all callers of getInstance see the same NoteModel objects. An edit to any
 * of them, including the post-build edits in createPopPresets, is visible to every later reader.
 */
public class RhythmPresets {
    /**
     * volatile so that a thread doing the unlocked first check in getInstance cannot see a
     * reference to an instance whose field initializers have not finished running.
     */
    private static volatile RhythmPresets instance;

    /**
     * Caches for createTwelveEightPresets and createLatinPresets, holding 1 and 3 presets once
     * built. They start as empty lists rather than null, so on a fresh instance it is the
     * emptiness test in each builder that starts the build.
     */
    ArrayList<NoteModel> twelveEightPresets = new ArrayList<>();
    ArrayList<NoteModel> latinPresets = new ArrayList<>();

    /**
     * Caches for createBasicPresets (15 presets once built) and createPopPresets (29 once built).
     * Both builders are public and return these fields themselves, not copies. A caller that
     * clears one forces the next call to rebuild it, and one that adds to it changes what later
     * callers receive.
     */
    ArrayList<NoteModel> basicPresets = new ArrayList<>();
    ArrayList<NoteModel> popPresets = new ArrayList<>();

    /**
     * Double-checked lazy creation: once the instance exists, later calls return after the first
     * unlocked check without taking the class lock. Only callers that race past that check while
     * it is still null contend for the monitor.
     */
    public static RhythmPresets getInstance() {
        if (instance == null) {
            synchronized (RhythmPresets.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the monitor. Without it, a second
                // instance with its own empty caches could replace the first, and earlier callers
                // would keep a different set of lists.
                if (instance == null) {
                    instance = new RhythmPresets();
                }
            }
        }
        return instance;
    }

    /**
     * Receives two preset lists in one call. Both loadBasicAndPopPresets and
     * loadTwelveEightAndLatinPresets invoke it from the thread they start, not from the caller's
     * thread, so an implementation that updates Android views has to hand that work to the main
     * thread itself.
     */
    public interface PresetsCallback {
        /**
         * The parameter names fit loadBasicAndPopPresets only. When loadTwelveEightAndLatinPresets
         * calls it, the first argument is the twelve-eight list (one preset) and the second is the
         * Latin list (three presets).
         */
        void onPresetsLoaded(ArrayList<NoteModel> basicPresets, ArrayList<NoteModel> popPresets);
    }

    /**
     * Used only by loadDrumTracks, which calls onTracksLoaded first and onMapLoaded second, both
     * on the same worker thread.
     */
    public interface DrumTracksCallback {
        /**
         * Index i holds createDrumTrack(i + 1), so indices 0 to 3 carry the patterns built with
         * 101, 105, 95 and 97. The 104 set that createDrumTrack(5) produces is not in this list.
         */
        void onTracksLoaded(ArrayList<ArrayList<MusicNoteArrayModel>> drumBaseTrackList);

        /**
         * Keys SD, RC, HHF, BD and HH map to createDrumTrack 1 to 5. These lists come from
         * separate createDrumTrack calls, so they are different list objects from the ones passed
         * to onTracksLoaded.
         */
        void onMapLoaded(HashMap<String, ArrayList<MusicNoteArrayModel>> baseTrackList);
    }

    /**
     * 12/8节奏预设
     */
    private ArrayList<NoteModel> createTwelveEightPresets() {

        // Returns the cached list once it has content, so the rows below run only while it is
        // empty. A later call gets the same list object, with any changes other code made to it.
        if (twelveEightPresets != null && twelveEightPresets.size() > 0) {
            return twelveEightPresets;
        }
        // Outer list is tracks and inner list is bars, one NoteModel per bar string.
        // toMusicNoteTracks reads the bar count from the first track, so every track here needs at
        // least four entries.
        List<List<NoteModel>> multiTrack = new ArrayList<>();
        //(12/8)
        List<NoteModel> track = createTypedNoteRow(new String[]{
                "8-8-8",
                "8-8-8",
                "8-8-8",
                "8-8-8",
                }, 104, 0);
        // Tracks are added in the order 104, 101, 97, 95. The merge step passes each bar's arrays
        // to splitAndMergeTracks in that order. Every row in this preset is built with
        // createTypedNoteRow and none of its strings start with "2_", so each one becomes a
        // triplet array.
        multiTrack.add(track);
        //(12/8)
        List<NoteModel> track1 = createTypedNoteRow(new String[]{
                "04.1",
                "4.1",
                "04.1",
                "4.1"
                }, 101, 0);
        multiTrack.add(track1);
        //(12/8)
        List<NoteModel> track2 = createTypedNoteRow(new String[]{
                "4.1",
                "04.1",
                "4.1",
                "04.1"
                }, 97, 0);
        multiTrack.add(track2);
        //(12/8)
        List<NoteModel> track3 = createTypedNoteRow(new String[]{
                "04.1",
                "04.1",
                "04.1",
                "04.1"
                }, 95, 0);
        multiTrack.add(track3);

        // Uses the longer NoteModel constructor with the extra values 3, 8 and 12, which only the
        // twelve-eight and Latin presets pass. The merged tracks are computed once here during the
        // build, not each time the preset is read. The 60 after the name is lower than any value
        // used by the basic or pop presets.
        twelveEightPresets.add(new NoteModel(R.drawable.ba_14, "12/8拍节奏型", 60, multiTrack, toMusicNoteTracks(multiTrack, true), 3, 8, 12));
        return twelveEightPresets;
    }

    /**
     * Converts a preset's rows into library tracks in two steps. Each NoteModel becomes a
     * MusicNoteArrayModel in the same track-then-bar shape. When merge is set, the arrays are
     * regrouped by bar, each bar is passed to MusicNoteUtils.splitAndMergeTracks, and the per-bar
     * results are transposed back into per-track lists. Every preset built in this class passes
     * merge = true.
     */
    private List<List<MusicNoteArrayModel>> toMusicNoteTracks(List<List<NoteModel>> multiTrackNoteModel, boolean merge) {
        List<List<MusicNoteArrayModel>> musicNoteListTracks = new ArrayList<>();
        // Track and bar order are kept unchanged, so musicNoteListTracks.get(j).get(i) is bar i of
        // track j. The merge loop below depends on that indexing.
        for (int i = 0; i < multiTrackNoteModel.size(); i++) {
            List<NoteModel> track = multiTrackNoteModel.get(i);
            List<MusicNoteArrayModel> musicNoteTracks = toMusicNoteArrays(track);
            musicNoteListTracks.add(musicNoteTracks);
        }
        // With merge off, the unconverted layout below is returned as it is.
        if (merge) {
            // group the tracks bar by bar, process each bar, then regroup by track
            List<List<MusicNoteArrayModel>> mTracks = new ArrayList<>();
            // The bar count comes from track 0. An empty multiTrack throws
            // IndexOutOfBoundsException here, a later track with fewer bars throws on get(i), and
            // extra bars in later tracks are ignored. For the four-by-four presets, i runs from 0
            // to 3.
            for (int i = 0; i < musicNoteListTracks.get(0).size(); i++) {
                ArrayList<MusicNoteArrayModel> tracks = new ArrayList<>();
                // Collects bar i of every track in track order. Example, bar 0 of the first basic
                // preset: the arrays built from "4" with 104, "04" with 101, "4" with 97 and "04"
                // with 95, in that order.
                for (int j = 0; j < musicNoteListTracks.size(); j++) {
                    List<MusicNoteArrayModel> musicNoteArrayModels = musicNoteListTracks.get(j);
                    MusicNoteArrayModel musicNoteArrayModel = musicNoteArrayModels.get(i);
                    tracks.add(musicNoteArrayModel);
                }
                // The bar's arrays go through deepCopyArrays before the merge, and only the
                // returned lists are stored in mTracks, so what this branch returns is built from
                // that result, not from the lists in musicNoteListTracks.
                ArrayList<MusicNoteArrayModel> copy = MusicNoteUtils.getInstance().deepCopyArrays(tracks);
                // The false flag is passed for every bar. The size of the list returned for bar 0
                // sets how many tracks transposeTracks produces, so every later bar must return at
                // least that many arrays.
                List<MusicNoteArrayModel> musicNoteArrayModels = MusicNoteUtils.getInstance().splitAndMergeTracks(copy, false);
                mTracks.add(musicNoteArrayModels);
            }
            // mTracks is bar-major, one list per bar. Transposing it restores one list per track,
            // which gives the merged result the same track-then-bar shape as the unmerged return
            // below.
            return transposeTracks(mTracks);
        }
        // One entry per source string, null for a null or empty string, in the original track and
        // bar layout.
        return musicNoteListTracks;
    }

    /**
     * Shorthand for createOffsetNoteRow with a zero offset. Unlike createTypedNoteRow it never
     * calls setType, so each entry keeps whatever type the NoteModel constructor gives it.
     */
    private List<NoteModel> createNoteRow(String[] strings, int devil) {
        return createOffsetNoteRow(strings, devil, 0f);
    }

    /**
     * Makes one NoteModel per string, keeping array order as bar order. devil and xOffset are
     * shared by the whole row. An empty array gives an empty row, which toMusicNoteTracks cannot
     * merge if it is the first track.
     */
    private List<NoteModel> createOffsetNoteRow(String[] strings, int devil, float xOffset) {
        List<NoteModel> noteModels = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            String string = strings[i];
            // Every entry gets the same empty string and 0 as its first two constructor arguments.
            // Only the bar string changes between entries.
            noteModels.add(new NoteModel("", 0, string, devil, xOffset));
        }
        return noteModels;
    }

    /**
     * Same as createOffsetNoteRow except that each entry is set to type 3. createMusicNoteArray
     * then builds every string that does not start with "2_" through createTripletNoteArray,
     * passing devil as both of its trailing arguments.
     */
    private List<NoteModel> createTypedNoteRow(String[] strings, int devil, float xOffset) {
        List<NoteModel> noteModels = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            String string = strings[i];
            NoteModel noteModel = new NoteModel("", 0, string, devil, xOffset);
            // Applied after construction, so it replaces whatever type the constructor set. A "2_"
            // string still ignores it, because createMusicNoteArray checks the prefix before the
            // type.
            noteModel.setType(3);
            noteModels.add(noteModel);
        }
        return noteModels;
    }

    /**
     * Converts one track entry by entry, in the same order. An entry with a null or empty data
     * string becomes null in the result instead of being skipped, so bar positions stay the same
     * across tracks.
     */
    private List<MusicNoteArrayModel> toMusicNoteArrays(List<NoteModel> track) {
        List<MusicNoteArrayModel> musicNoteTracks = new ArrayList<>();
        for (int i = 0; i < track.size(); i++) {
            NoteModel model = track.get(i);
            // Each call goes through the public toMusicNoteArray, so converting a whole track
            // follows the same branch choice as converting a single note string.
            MusicNoteArrayModel musicNoteModel = toMusicNoteArray(model);
            musicNoteTracks.add(musicNoteModel);
        }
        return musicNoteTracks;
    }

    /**
     * Builds the pattern list for one instrument number. Numbers 1, 2, 4 and 5 each give the same
     * sixteen pattern strings in the same order, with 101, 105, 97 and 104 as the last argument.
     * Number 3 gives only four patterns, "4", "8-8", "08-8" and "04", with 95. Any other number
     * returns an empty list. Entry k is the pattern labelled k + 1 in the branch comments, so
     * index 0 is "4" for every number.
     */
    private ArrayList<MusicNoteArrayModel> createDrumTrack(int num) {
        ArrayList<MusicNoteArrayModel> drumTrack = new ArrayList<>();
        // Every entry is made with createNoteArrayWithPlay and 1 as the middle argument, the same
        // call createMusicNoteArray uses for a string that has no "2_" prefix and is not type 3,
        // when its devil value is not -1.
        if (num == 1) {
            //(军鼓-节奏型1)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("4", 1, 101));
            //(军鼓-节奏型2)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-8.1", 1, 101));
            //(军鼓-节奏型3)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08-8", 1, 101));
            //(军鼓-节奏型4)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08.1-16", 1, 101));
            //(军鼓-节奏型5)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-8.1", 1, 101));
            //(军鼓-节奏型6)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-16-8", 1, 101));
            //(军鼓-节奏型7)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08-16-16", 1, 101));
            //(军鼓-节奏型8)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8.1-16", 1, 101));
            //(军鼓-节奏型9)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-8", 1, 101));
            //(军鼓-节奏型10)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-8-16", 1, 101));
            //(军鼓-节奏型11)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-16-16-16", 1, 101));
            //(军鼓-节奏型12)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-16-16", 1, 101));
            //(军鼓-节奏型13)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-8-16", 1, 101));
            //(军鼓-节奏型14)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-8", 1, 101));
            //(军鼓-节奏型15)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-16-16", 1, 101));
            //(军鼓-节奏型16)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("04", 1, 101));
        } else if (num == 2) {
            //(叮叮镲-节奏型1)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("4", 1, 105));
            //(叮叮镲-节奏型2)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-8.1", 1, 105));
            //(叮叮镲-节奏型3)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08-8", 1, 105));
            //(叮叮镲-节奏型4)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08.1-16", 1, 105));
            //(叮叮镲-节奏型5)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-8.1", 1, 105));
            //(叮叮镲-节奏型6)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-16-8", 1, 105));
            //(叮叮镲-节奏型7)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08-16-16", 1, 105));
            //(叮叮镲-节奏型8)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8.1-16", 1, 105));
            //(叮叮镲-节奏型9)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-8", 1, 105));
            //(叮叮镲-节奏型10)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-8-16", 1, 105));
            //(叮叮镲-节奏型11)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-16-16-16", 1, 105));
            //(叮叮镲-节奏型12)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-16-16", 1, 105));
            //(叮叮镲-节奏型13)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-8-16", 1, 105));
            //(叮叮镲-节奏型14)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-8", 1, 105));
            //(叮叮镲-节奏型15)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-16-16", 1, 105));
            //(叮叮镲-节奏型16)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("04", 1, 105));
        } else if (num == 3) {
            //(踩镲-选项1)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("4", 1, 95));
            //(踩镲-选项2)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-8", 1, 95));
            //(踩镲-选项3)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08-8", 1, 95));
            //(踩镲-选项4)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("04", 1, 95));
        } else if (num == 4) {
            //(大鼓-选项1)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("4", 1, 97));
            //(大鼓-选项2)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-8.1", 1, 97));
            //(大鼓-选项3)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08-8", 1, 97));
            //(大鼓-选项4)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08.1-16", 1, 97));
            //(大鼓-选项5)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-8.1", 1, 97));
            //(大鼓-选项6)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-16-8", 1, 97));
            //(大鼓-选项7)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08-16-16", 1, 97));
            //(大鼓-选项8)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8.1-16", 1, 97));
            //(大鼓-选项9)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-8", 1, 97));
            //(大鼓-选项10)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-8-16", 1, 97));
            //(大鼓-选项11)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-16-16-16", 1, 97));
            //(大鼓-选项12)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-16-16", 1, 97));
            //(大鼓-选项13)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-8-16", 1, 97));
            //(大鼓-选项14)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-8", 1, 97));
            //(大鼓-选项15)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-16-16", 1, 97));
            //(大鼓-选项16)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("04", 1, 97));
        } else if (num == 5) {
            //(踩镲-选项1)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("4", 1, 104));
            //(踩镲-选项2)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-8.1", 1, 104));
            //(踩镲-选项3)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08-8", 1, 104));
            //(踩镲-选项4)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08.1-16", 1, 104));
            //(踩镲-选项5)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-8.1", 1, 104));
            //(踩镲-选项6)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-16-8", 1, 104));
            //(踩镲-选项7)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("08-16-16", 1, 104));
            //(踩镲-选项8)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8.1-16", 1, 104));
            //(踩镲-选项9)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-8", 1, 104));
            //(踩镲-选项10)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-8-16", 1, 104));
            //(踩镲-选项11)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("016-16-16-16", 1, 104));
            //(踩镲-选项12)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("8-16-16", 1, 104));
            //(踩镲-选项13)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-8-16", 1, 104));
            //(踩镲-选项14)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-8", 1, 104));
            //(踩镲-选项15)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("16-16-16-16", 1, 104));
            //(踩镲-选项16)
            drumTrack.add(MusicNoteBuilder.getInstance().createNoteArrayWithPlay("04", 1, 104));
        }
        // A new list is built on each call. Nothing here is cached, unlike the preset lists.
        return drumTrack;
    }

    /**
     * （专业）拉丁节拍预设
     */
    private ArrayList<NoteModel> createLatinPresets() {

        // Same cache rule as the other builders: while the list holds its three presets, it is
        // returned without running anything below.
        if (latinPresets != null && latinPresets.size() > 0) {
            return latinPresets;
        }
        // Every row in the three Latin presets comes from createTypedNoteRow with a zero offset,
        // so each string that does not start with "2_" is built with createTripletNoteArray.
        List<List<NoteModel>> multiTrack = new ArrayList<>();
        //Clave(6/8) 通道offset1=4.1 offset2=4.1 offset3=4.1 offset4=4.1
        List<NoteModel> track = createTypedNoteRow(new String[]{
                "4.1",
                "4.1",
                "4.1",
                "4.1",
                }, 105, 0);
        // Unlike the twelve-eight preset, which starts with a 104 track, the 6/8 Clave preset
        // starts with a 105 track. Its 101 and 97 rows hold identical strings in all four bars.
        multiTrack.add(track);
        // 通道offset1=04.1 offset2=04.1 offset3=04.1 offset4=04.1
        List<NoteModel> track1 = createTypedNoteRow(new String[]{
                "04.1",
                "04.1",
                "04.1",
                "04.1"
                }, 101, 0);
        multiTrack.add(track1);
        // 通道offset1=04.1 offset2=04.1 offset3=04.1 offset4=04.1
        List<NoteModel> track2 = createTypedNoteRow(new String[]{
                "04.1",
                "04.1",
                "04.1",
                "04.1"
                }, 97, 0);
        multiTrack.add(track2);
        // 通道offset1=8-08-8 offset2=04-8 offset3=08-4 offset4=4.1
        List<NoteModel> track3 = createTypedNoteRow(new String[]{
                "8-08-8",
                "04-8",
                "08-4",
                "4.1"
                }, 95, 0);
        // Fourth track, 95. Its bars differ from one another, while the 105 row repeats one string
        // four times.
        multiTrack.add(track3);
        NoteModel noteModel;
        // Takes the same extra values 3, 8 and 12 as the twelve-eight preset. The number after the
        // name is 100 for all three Latin presets.
        latinPresets.add(noteModel = new NoteModel(R.drawable.sty32, "6/8 Clave", 100, multiTrack, toMusicNoteTracks(multiTrack, true), 3, 8, 12));
        //Bembe  节奏组合offset1=8-08-8 offset2=08-8-8 offset3=08-8-08 offset4=8-08-8
        List<List<NoteModel>> multiTrack1 = new ArrayList<>();
        List<NoteModel> track21 = createTypedNoteRow(new String[]{
                "8-08-8",
                "08-8-8",
                "08-8-08",
                "8-08-8"
                }, 105, 0);
        // Bembe keeps 105 as its first track. Unlike the clave row above, its bars differ, so the
        // merge sees a different first-track array in each bar.
        multiTrack1.add(track21);
        //节奏组合offset1=08-08-8x offset2=08-8_103-8_103 offset3=08-08-8x offset4=08-8_102-8_102
        List<NoteModel> track11 = createTypedNoteRow(new String[]{
                "08-08-8x",
                "08-8_103-8_103",
                "08-08-8x",
                "08-8_102-8_102"
                }, 101, 0);
        // Strings here carry suffixes such as "x", "_103" and "_102". This class passes them
        // unchanged to createTripletNoteArray and never reads them itself.
        multiTrack1.add(track11);
        //节奏组合offset1=4.1 offset2=4.1 offset3=4.1 offset4=4.1
        List<NoteModel> track101 = createTypedNoteRow(new String[]{
                "4.1",
                "4.1",
                "4.1",
                "4.1"
                }, 97, 0);
        multiTrack1.add(track101);
        List<NoteModel> track111 = createTypedNoteRow(new String[]{
                "4.1",
                "4.1",
                "4.1",
                "4.1"
                }, 95, 0);
        multiTrack1.add(track111);
        // Bembe's 97 and 95 rows are identical, "4.1" in every bar, so only the first two tracks
        // differ from bar to bar.
        latinPresets.add(new NoteModel(R.drawable.sty33, "Bembe", 100, multiTrack1, toMusicNoteTracks(multiTrack1, true), 3, 8, 12));
        // Nanigo  节奏组合offset1=8-08-8 offset2=08-8-08 offset3=8-8-08 offset4=8-08-8
        List<List<NoteModel>> multiTrack2 = new ArrayList<>();
        // Nanigo uses the same track layout and track numbers as Bembe (105, 101, 97, 95) with
        // different bar strings.
        List<NoteModel> track20 = createTypedNoteRow(new String[]{
                "8-08-8",
                "08-8-08",
                "8-8-08",
                "8-08-8"
                }, 105, 0);
        multiTrack2.add(track20);
        //节奏组合offset1=08-08-8x offset2=08-08-8_103 offset3=08-08-8x offset4=08-8_99-8_99
        List<NoteModel> track22 = createTypedNoteRow(new String[]{
                "08-08-8x",
                "08-08-8_103",
                "08-08-8x",
                "08-8_99-8_99"
                }, 101, 0);
        // The last bar of this row carries "_99" suffixes where Bembe used "_102". Both are passed
        // through to the library as they are.
        multiTrack2.add(track22);
        //节奏组合offset1=04.1 offset2=4.1 offset3=04.1 offset4=4.1
        List<NoteModel> track201 = createTypedNoteRow(new String[]{
                "04.1",
                "4.1",
                "04.1",
                "4.1"
                }, 97, 0);
        multiTrack2.add(track201);
        List<NoteModel> track202 = createTypedNoteRow(new String[]{
                "4.1",
                "4.1",
                "4.1",
                "4.1"
                }, 95, 0);
        multiTrack2.add(track202);
        // Converted into a local before the constructor call instead of inline. The result is the
        // same merged track list the other presets compute inside the call.
        List<List<MusicNoteArrayModel>> listList = toMusicNoteTracks(multiTrack2, true);
        latinPresets.add(new NoteModel(R.drawable.sty34, "Nanigo", 100, multiTrack2, listList
                , 3, 8, 12));
        // Returns the field itself. A second call finds three presets and skips the build.
        return latinPresets;
    }

    /**
     * Swaps the two list levels: output list i holds element i of every input list, in input
     * order. Example: [[a0,b0],[a1,b1],[a2,b2]] becomes [[a0,a1,a2],[b0,b1,b2]].
     */
    private List<List<MusicNoteArrayModel>> transposeTracks(List<List<MusicNoteArrayModel>> mTracks) {
        List<List<MusicNoteArrayModel>> transposedTracks = new ArrayList<>();
        // The output length comes from the first inner list. An empty outer list throws
        // IndexOutOfBoundsException here, a shorter later list throws on get(i), and longer lists
        // lose their extra elements.
        for (int i = 0; i < mTracks.get(0).size(); i++) {
            ArrayList<MusicNoteArrayModel> arrayModels = new ArrayList<>();
            for (int j = 0; j < mTracks.size(); j++) {
                MusicNoteArrayModel musicNoteArrayModel = mTracks.get(j).get(i);
                arrayModels.add(musicNoteArrayModel);
            }
            transposedTracks.add(arrayModels);
        }
        // The inner lists are new ArrayLists, but their elements are the same MusicNoteArrayModel
        // objects found in mTracks.
        return transposedTracks;
    }

    /**
     * Builds the fifteen basic presets on the first call and returns the cached list afterwards.
     * Every row comes from createNoteRow or createOffsetNoteRow with a zero offset, so none is set
     * to type 3. Each preset uses the five-argument NoteModel constructor, without the 3, 8, 12
     * values. Being public, it can also be called directly instead of through
     * loadBasicAndPopPresets.
     */
    public ArrayList<NoteModel> createBasicPresets() {
        // Any non-empty list counts as built, so this check does not compare the size against
        // fifteen.
        if (basicPresets != null && basicPresets.size() > 0) {
            return basicPresets;
        }
        // Presets 1 to 7 share the same 101, 97 and 95 rows and differ only in their 104 row.
        // Presets 8 to 15 change one or more of the other rows as well.
        List<List<NoteModel>> multiTrack = new ArrayList<>();
        //1、四分音符节奏型
        List<NoteModel> track = createNoteRow(new String[]{
                "4",
                "4",
                "4",
                "4"
                }, 104);
        // Track order is 104, 101, 97, 95, the same order most presets here use. Presets 10 and 11
        // start with 105 instead and use 96 for the fourth track.
        multiTrack.add(track);

        List<NoteModel> track1 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
                }, 101);
        multiTrack.add(track1);

        List<NoteModel> track2 = createNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04"
                }, 97);
        multiTrack.add(track2);

        List<NoteModel> track3 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95);
        multiTrack.add(track3);
        // The drawable id and the name label the preset. The integer after the name is 100 here;
        // across the basic list it ranges from 75 to 120.
        basicPresets.add(new NoteModel(R.drawable.ba_1, "四分音符节奏型", 100, multiTrack, toMusicNoteTracks(multiTrack, true)));
//2、八分音符节奏型----------------------------------------------------------------
        List<List<NoteModel>> multiTrack1 = new ArrayList<>();
        List<NoteModel> track11 = createNoteRow(new String[]{
                "8-8",
                "8-8",
                "8-8",
                "8-8"
                }, 104);
        multiTrack1.add(track11);
        List<NoteModel> track12 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
                }, 101);
        multiTrack1.add(track12);
        List<NoteModel> track13 = createNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04"
                }, 97);
        multiTrack1.add(track13);
        List<NoteModel> track14 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95);
        multiTrack1.add(track14);
        basicPresets.add(new NoteModel(R.drawable.ba_2, "八分音符节奏型", 100, multiTrack1, toMusicNoteTracks(multiTrack1, true)));
        //3、单击十六分音符节奏型--------------------------------------------------------
        List<List<NoteModel>> multiTrack2 = new ArrayList<>();
        List<NoteModel> track21 = createNoteRow(new String[]{
                "16-16-16-16",
                "016-16-16-16",
                "16-16-16-16",
                "016-16-16-16"
                }, 104);
        multiTrack2.add(track21);

        List<NoteModel> track22 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
                }, 101);
        multiTrack2.add(track22);

        List<NoteModel> track23 = createNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04"
                }, 97);
        multiTrack2.add(track23);
        List<NoteModel> track24 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95);
        multiTrack2.add(track24);
        basicPresets.add(new NoteModel(R.drawable.ba_3, "单击十六分音符节奏型", 100, multiTrack2, toMusicNoteTracks(multiTrack2, true)));
        //4、单手十六分音符节奏型--------------------------------------------------------
        List<List<NoteModel>> multiTrack3 = new ArrayList<>();
        // Presets 3 and 4 differ only in this row. Here every bar is "16-16-16-16", while preset 3
        // alternates it with "016-16-16-16".
        List<NoteModel> track31 = createNoteRow(new String[]{
                "16-16-16-16",
                "16-16-16-16",
                "16-16-16-16",
                "16-16-16-16"
                }, 104);
        multiTrack3.add(track31);

        List<NoteModel> track32 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
                }, 101);
        multiTrack3.add(track32);

        List<NoteModel> track33 = createNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04"
                }, 97);
        multiTrack3.add(track33);
        List<NoteModel> track34 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95);
        multiTrack3.add(track34);
        // 75 is the lowest value stored for any basic preset. The rest of the preset is built
        // exactly like preset 3.
        basicPresets.add(new NoteModel(R.drawable.ba_4, "单手十六分音符节奏型", 75, multiTrack3, toMusicNoteTracks(multiTrack3, true)));
        //5、前八后十六节奏型-------------------------------------------------------------
        List<List<NoteModel>> multiTrack4 = new ArrayList<>();
        // From preset 5 on, rows use createOffsetNoteRow with an explicit 0, which is what
        // createNoteRow passes anyway, so the switch does not change the rows built.
        List<NoteModel> track41 = createOffsetNoteRow(new String[]{
                "8-16-16",
                "8-16-16",
                "8-16-16",
                "8-16-16"
                }, 104, 0);
        multiTrack4.add(track41);

        List<NoteModel> track42 = createOffsetNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
                }, 101, 0);
        multiTrack4.add(track42);

        List<NoteModel> track43 = createOffsetNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04"
                }, 97, 0);
        multiTrack4.add(track43);
        List<NoteModel> track44 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95, 0);
        multiTrack4.add(track44);
        // Preset 5 keeps the shared 101, 97 and 95 rows of presets 1 to 7.
        basicPresets.add(new NoteModel(R.drawable.ba_5, "前八后十六节奏型", 100, multiTrack4, toMusicNoteTracks(multiTrack4, true)));
        //6、前十六后八节奏型
        List<List<NoteModel>> multiTrack5 = new ArrayList<>();
        List<NoteModel> track51 = createOffsetNoteRow(new String[]{
                "16-16-8",
                "16-16-8",
                "16-16-8",
                "16-16-8"
                }, 104, 0);
        multiTrack5.add(track51);

        List<NoteModel> track52 = createOffsetNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
                }, 101, 0);
        multiTrack5.add(track52);

        List<NoteModel> track53 = createOffsetNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04"
                }, 97, 0);
        multiTrack5.add(track53);
        List<NoteModel> track54 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95, 0);
        multiTrack5.add(track54);
        basicPresets.add(new NoteModel(R.drawable.ba_6, "前十六后八节奏型", 100, multiTrack5, toMusicNoteTracks(multiTrack5, true)));
        //7、反拍节奏型------------------------------------------------------------------------------------
        List<List<NoteModel>> multiTrack6 = new ArrayList<>();
        List<NoteModel> track61 = createOffsetNoteRow(new String[]{
                "08-8",
                "08-8",
                "08-8",
                "08-8"
                }, 104, 0);
        multiTrack6.add(track61);

        List<NoteModel> track62 = createOffsetNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
                }, 101, 0);
        multiTrack6.add(track62);

        List<NoteModel> track63 = createOffsetNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04"
                }, 97, 0);
        multiTrack6.add(track63);
        List<NoteModel> track64 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95, 0);
        multiTrack6.add(track64);
        // Preset 7 is the last one built with the shared supporting rows. Presets 8 and 9 change
        // the 101 row.
        basicPresets.add(new NoteModel(R.drawable.ba_7, "反拍节奏型", 100, multiTrack6, toMusicNoteTracks(multiTrack6, true)));
        //8、Single Paradiddle节奏型
        List<List<NoteModel>> multiTrack7 = new ArrayList<>();
        // The 104 and 101 rows of the two paradiddle presets complement each other: bar by bar,
        // the "0" prefixes in one row fall where the other has plain notes.
        List<NoteModel> track71 = createOffsetNoteRow(new String[]{
                "16-016-16-16",
                "016-16-016-016",
                "16-016-16-16",
                "016-16-016-016"
                }, 104, 0);
        multiTrack7.add(track71);

        // Some notes in this row are wrapped in parentheses, as in "016-(16)-016-016". The string
        // reaches the library builder unchanged, and this class does no parsing of it.
        List<NoteModel> track72 = createOffsetNoteRow(new String[]{
                "016-(16)-016-016",
                "16-016-(16)-(16)",
                "016-(16)-016-016",
                "16-016-(16)-(16)"
                }, 101, 0);
        multiTrack7.add(track72);

        List<NoteModel> track73 = createOffsetNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04"
                }, 97, 0);
        multiTrack7.add(track73);
        List<NoteModel> track74 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95, 0);
        multiTrack7.add(track74);
        basicPresets.add(new NoteModel(R.drawable.ba_8, "Single Paradiddle节奏型", 100, multiTrack7, toMusicNoteTracks(multiTrack7, true)));
        //9、 Inward Paradiddle节奏型
        List<List<NoteModel>> multiTrack8 = new ArrayList<>();
        List<NoteModel> track81 = createOffsetNoteRow(new String[]{
                "16-016-016-16",
                "016-16-16-016",
                "16-016-016-16",
                "016-16-16-016"
                }, 104, 0);
        multiTrack8.add(track81);

        List<NoteModel> track82 = createOffsetNoteRow(new String[]{
                "016-(16)-(16)-016",
                "16-016-016-(16)",
                "016-(16)-(16)-016",
                "16-016-016-(16)"
                }, 101, 0);
        multiTrack8.add(track82);

        List<NoteModel> track83 = createOffsetNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04"
                }, 97, 0);
        multiTrack8.add(track83);
        List<NoteModel> track84 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95, 0);
        multiTrack8.add(track84);
        basicPresets.add(new NoteModel(R.drawable.ba_9, " Inward Paradiddle节奏型", 100, multiTrack8, toMusicNoteTracks(multiTrack8, true)));
        //10、 双踩-四分音符节奏型
        List<List<NoteModel>> multiTrack9 = new ArrayList<>();
        // Presets 10 and 11 start with a 105 row and use 96 instead of 95 for the fourth track.
        // Their 97 and 96 rows are mirror strings, "16-016-16-016" against "016-16-016-16".
        List<NoteModel> track91 = createOffsetNoteRow(new String[]{
                "4",
                "4",
                "4",
                "4"
                }, 105, 0);
        multiTrack9.add(track91);

        List<NoteModel> track92 = createOffsetNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
                }, 101, 0);
        multiTrack9.add(track92);

        List<NoteModel> track93 = createOffsetNoteRow(new String[]{
                "16-016-16-016",
                "16-016-16-016",
                "16-016-16-016",
                "16-016-16-016"
                }, 97, 0);
        multiTrack9.add(track93);
        // 96 appears only in presets 10 and 11 in this list.
        List<NoteModel> track94 = createOffsetNoteRow(new String[]{
                "016-16-016-16",
                "016-16-016-16",
                "016-16-016-16",
                "016-16-016-16"
                }, 96, 0);
        multiTrack9.add(track94);
        basicPresets.add(new NoteModel(R.drawable.ba_10, "双踩-四分音符节奏型", 100, multiTrack9, toMusicNoteTracks(multiTrack9, true)));
        //11、 双踩-八分音符节奏型
        List<List<NoteModel>> multiTrack10 = new ArrayList<>();
        List<NoteModel> track101 = createOffsetNoteRow(new String[]{
                "8-8",
                "8-8",
                "8-8",
                "8-8"
                }, 105, 0);
        multiTrack10.add(track101);

        List<NoteModel> track102 = createOffsetNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
                }, 101, 0);
        multiTrack10.add(track102);

        List<NoteModel> track103 = createOffsetNoteRow(new String[]{
                "16-016-16-016",
                "16-016-16-016",
                "16-016-16-016",
                "16-016-16-016"
                }, 97, 0);
        multiTrack10.add(track103);
        List<NoteModel> track104 = createOffsetNoteRow(new String[]{
                "016-16-016-16",
                "016-16-016-16",
                "016-16-016-16",
                "016-16-016-16"
                }, 96, 0);
        multiTrack10.add(track104);
        basicPresets.add(new NoteModel(R.drawable.ba_11, "双踩-八分音符节奏型", 100, multiTrack10, toMusicNoteTracks(multiTrack10, true)));
        //12、 三连音节奏型
        List<List<NoteModel>> multiTrack11 = new ArrayList<>();
        // Strings starting with "2_" go to createHyphenNoteArray in createMusicNoteArray, whatever
        // their type. Here every bar of the 104 and 101 rows takes that path, while the 97 and 95
        // rows go through createNoteArrayWithPlay.
        List<NoteModel> track111 = createOffsetNoteRow(new String[]{
                "2_111_f",
                "2_111_f",
                "2_111_f",
                "2_111_f",
                }, 104, 0);
        multiTrack11.add(track111);

        // Presets 12 and 13 share this 101 row and the 97 and 95 rows below. They differ only in
        // the 104 row, "2_111_f" here and "2_101_f" in preset 13.
        List<NoteModel> track112 = createOffsetNoteRow(new String[]{
                "2_000",
                "2_100",
                "2_000",
                "2_100"
                }, 101, 0);
        multiTrack11.add(track112);

        List<NoteModel> track113 = createOffsetNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04",
                }, 97, 0);
        multiTrack11.add(track113);
        List<NoteModel> track114 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04",
                }, 95, 0);
        multiTrack11.add(track114);
        // Stored with 90. Preset 13 below uses 110, preset 14 uses 120 and preset 15 uses 80.
        basicPresets.add(new NoteModel(R.drawable.ba_12, "三连音节奏型", 90, multiTrack11, toMusicNoteTracks(multiTrack11, true)));
        //13、 Shuffle节奏型
        List<List<NoteModel>> multiTrack12 = new ArrayList<>();

        List<NoteModel> track121 = createOffsetNoteRow(new String[]{
                "2_101_f",
                "2_101_f",
                "2_101_f",
                "2_101_f",
                }, 104, 0);
        multiTrack12.add(track121);

        List<NoteModel> track122 = createOffsetNoteRow(new String[]{
                "2_000",
                "2_100",
                "2_000",
                "2_100"
                }, 101, 0);
        multiTrack12.add(track122);

        List<NoteModel> track123 = createOffsetNoteRow(new String[]{
                "4",
                "04",
                "4",
                "04",
                }, 97, 0);
        multiTrack12.add(track123);
        List<NoteModel> track124 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04",
                }, 95, 0);
        multiTrack12.add(track124);
        // Same layout as preset 12 except for the 104 row, so both presets pass through the merge
        // with the same bar structure in their other tracks.
        basicPresets.add(new NoteModel(R.drawable.ba_13, "Shuffle节奏型", 110, multiTrack12, toMusicNoteTracks(multiTrack12, true)));
        //14、 Half time节奏型
        List<List<NoteModel>> multiTrack13 = new ArrayList<>();

        List<NoteModel> track131 = createOffsetNoteRow(new String[]{
                "8-8",
                "8-8",
                "8-8",
                "8-8",
                }, 104, 0);
        multiTrack13.add(track131);

        List<NoteModel> track132 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "4",
                "04"
                }, 101, 0);
        multiTrack13.add(track132);

        List<NoteModel> track133 = createOffsetNoteRow(new String[]{
                "4",
                "08-8",
                "04",
                "08-8"
                }, 97, 0);
        multiTrack13.add(track133);
        List<NoteModel> track134 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95, 0);
        multiTrack13.add(track134);
        // Half time moves the 101 hit to bar 2 only and gives the 97 row mixed bar strings. The
        // drawable used is ba_15 because ba_14 belongs to the twelve-eight preset.
        basicPresets.add(new NoteModel(R.drawable.ba_15, "Half time节奏型", 120, multiTrack13, toMusicNoteTracks(multiTrack13, true)));
        //15、 Double Time节奏型
        List<List<NoteModel>> multiTrack14 = new ArrayList<>();

        List<NoteModel> track141 = createOffsetNoteRow(new String[]{
                "8-8",
                "8-8",
                "8-8",
                "8-8",
                }, 104, 0);
        multiTrack14.add(track141);

        List<NoteModel> track142 = createOffsetNoteRow(new String[]{
                "08-8",
                "08-8",
                "08-8",
                "08-8"
                }, 101, 0);
        multiTrack14.add(track142);

        List<NoteModel> track143 = createOffsetNoteRow(new String[]{
                "4",
                "16-8.1",
                "16-8-16",
                "016-8.1",
                }, 97, 0);
        multiTrack14.add(track143);
        List<NoteModel> track144 = createOffsetNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
                }, 95, 0);
        multiTrack14.add(track144);
        basicPresets.add(new NoteModel(R.drawable.ba_16, "Double Time节奏型", 80, multiTrack14, toMusicNoteTracks(multiTrack14, true)));
        // Returns the field itself. A second call sees the fifteen presets and skips the whole
        // build.
        return basicPresets;
    }

    /**
     * Delegates with the entry's data string, orientation and type. The NoteModel itself must not
     * be null, because its getters are called directly.
     */
    public MusicNoteArrayModel toMusicNoteArray(NoteModel noteModel) {
        // For rows built in this class, the devil value given to the row builder is expected to
        // come back here as the orientation. The drum palettes pass the same 95 to 105 numbers to
        // the library directly.
        return createMusicNoteArray(noteModel.getDataStr(), noteModel.getOrientation(), noteModel.getType());
    }

    /**
     * Picks the library builder in a fixed priority order. A null or empty string gives null. A
     * "2_" prefix wins over everything else. Then type 3 is checked, then orientation -1, and
     * anything else uses the play builder. Examples: ("2_101_f", 104, 0) calls
     * createHyphenNoteArray(s, 1, 104); ("04.1", 101, 3) calls createTripletNoteArray(s, 101,
     * 101); ("8-8", 104, 0) calls createNoteArrayWithPlay(s, 1, 104).
     */
    public MusicNoteArrayModel createMusicNoteArray(String dataStr, int orientation, int type) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches a builder.
        if (!TextUtils.isEmpty(dataStr)) {
            MusicNoteArrayModel noteArrayModel;
            // Checked before the type, so a type-3 row's "2_" string is still built as a hyphen
            // array and never as a triplet. The middle argument 1 is fixed.
            if (dataStr.startsWith("2_")) {
                noteArrayModel = MusicNoteBuilder.getInstance().createHyphenNoteArray(dataStr, 1, orientation);
            } else {
                // Only rows from createTypedNoteRow are set to type 3 in this class, which means
                // the twelve-eight and Latin presets.
                if (type == 3) {
                    // orientation is passed twice, as both trailing arguments of
                    // createTripletNoteArray.
                    noteArrayModel = MusicNoteBuilder.getInstance().createTripletNoteArray(dataStr, orientation, orientation);
                } else {
                    // -1 selects createNoteArray, the only builder here called without the 1
                    // argument. No row built in this class uses -1, so the presets never take this
                    // branch.
                    if (orientation == -1) {
                        noteArrayModel = MusicNoteBuilder.getInstance().createNoteArray(dataStr, orientation);
                    } else {
                        // Same call and arguments that createDrumTrack uses, so a preset bar and a
                        // palette entry built from the same string and number come from the same
                        // builder.
                        noteArrayModel = MusicNoteBuilder.getInstance().createNoteArrayWithPlay(dataStr, 1, orientation);
                    }
                }
            }
            return noteArrayModel;
        }
        // Callers receive null here. toMusicNoteArrays stores it as it is, keeping the bar's
        // position.
        return null;
    }

    /**
     * Builds the basic and pop lists on a new thread each time it is called, then reports both in
     * one callback. Because the builders fill the instance caches, a later call gets the same two
     * list objects back without rebuilding. A null callback still fills the caches.
     */
    public void loadBasicAndPopPresets(final PresetsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Basic first, then pop, both on the worker thread. The callback fires only after
                // both lists exist.
                final ArrayList<NoteModel> basicPresets = createBasicPresets();
                final ArrayList<NoteModel> popPresets = createPopPresets();
                // A null check only. Without a callback the thread ends after building, and the
                // cached lists remain for later calls.
                if (callback != null) {
                    callback.onPresetsLoaded(basicPresets, popPresets);
                }
            }
        }).start();

    }
    /**
     * Same pattern for the twelve-eight and Latin caches, sharing PresetsCallback. The local
     * variable names are reused from the method above, so basicPresets here holds the twelve-eight
     * list and popPresets the Latin list.
     */
    public void loadTwelveEightAndLatinPresets(final PresetsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Twelve-eight first, then Latin. They are reported together in that argument
                // order.
                final ArrayList<NoteModel> basicPresets = createTwelveEightPresets();
                final ArrayList<NoteModel> popPresets = createLatinPresets();
                if (callback != null) {
                    callback.onPresetsLoaded(basicPresets, popPresets);
                }
            }
        }).start();

    }

    /**
     * Builds the drum palettes on a new thread on every call. Nothing is cached, so each call
     * creates new lists and calls both callback methods in order.
     */
    public void loadDrumTracks(final DrumTracksCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Outer list in instrument order, inner list in pattern order as laid out by
                // createDrumTrack.
                ArrayList<ArrayList<MusicNoteArrayModel>> drumBaseTrackList = new ArrayList<>();
                // i + 1 runs from 1 to 4, so the list gets the 101, 105, 95 and 97 palettes in
                // that order and never the 104 one.
                for (int i = 0; i < 4; i++) {
                    drumBaseTrackList.add(createDrumTrack(i + 1));
                }
                // onTracksLoaded fires before the map is built, so the callback can act on the
                // list while onMapLoaded is still pending.
                if (callback != null) {
                    callback.onTracksLoaded(drumBaseTrackList);
                }
                // A fresh map on each call. Its five keys are fixed by the puts below.
                HashMap<String, ArrayList<MusicNoteArrayModel>> drumBaseTrackMap = new HashMap<>();
                // The keys fix the numbers: SD uses 1 (101), RC uses 2 (105), HHF uses 3 (95, four
                // patterns only), BD uses 4 (97), and HH uses 5 (104). Each put calls
                // createDrumTrack again, so the map holds different list objects from those in
                // drumBaseTrackList.
                drumBaseTrackMap.put("SD", createDrumTrack(1));
                drumBaseTrackMap.put("RC", createDrumTrack(2));
                drumBaseTrackMap.put("HHF", createDrumTrack(3));
                drumBaseTrackMap.put("BD", createDrumTrack(4));
                // HH is the only palette that reaches the callback through the map alone.
                drumBaseTrackMap.put("HH", createDrumTrack(5));
                if (callback != null) {
                    callback.onMapLoaded(drumBaseTrackMap);
                }
            }
        }).start();

    }

    /**
     * 流行、拉丁等风格节奏预设
     */
    public ArrayList<NoteModel> createPopPresets() {

        // Same cache check as the other builders. Once built, the list holds 29 presets, and the
        // returned list is the field itself, shared with every caller.
        if (popPresets != null && popPresets.size() > 0) {
            return popPresets;
        }
        // Each pop preset gets its own multiTrack list and is converted with merge = true before
        // being stored, just like the basic presets.
        List<List<NoteModel>> multiTrack = new ArrayList<>();
        //Pop 1
        List<NoteModel> track = createNoteRow(new String[]{
                "8-8",
                "8-8",
                "8-8",
                "8-8"
        }, 104);
        multiTrack.add(track);

        List<NoteModel> track1 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
        }, 101);
        multiTrack.add(track1);

        List<NoteModel> track2 = createNoteRow(new String[]{
                "4",
                "4",
                "4",
                "4"
        }, 97);
        multiTrack.add(track2);

        List<NoteModel> track3 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
        }, 95);
        multiTrack.add(track3);
        // Pop 1 is basic preset 1's layout with an eighth-note 104 row and a 97 row that has a
        // note in every bar.
        popPresets.add(new NoteModel(R.drawable.sty1, "Pop 1", 100, multiTrack, toMusicNoteTracks(multiTrack, true)));
        //Pop 2
        List<List<NoteModel>> multiTrack1 = new ArrayList<>();
        List<NoteModel> track11 = createNoteRow(new String[]{
                "16-16-16-16",
                "16-16-16-16",
                "16-16-16-16",
                "16-16-16-16"
        }, 104);
        multiTrack1.add(track11);
        List<NoteModel> track12 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
        }, 101);
        multiTrack1.add(track12);
        List<NoteModel> track13 = createNoteRow(new String[]{
                "4",
                "4",
                "4",
                "4"
        }, 97);
        multiTrack1.add(track13);

        List<NoteModel> track14 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
        }, 95);
        multiTrack1.add(track14);
        // Pop 2 is stored with 75, the lowest value in the pop list. It differs from Pop 1 only in
        // the 104 row.
        popPresets.add(new NoteModel(R.drawable.sty2, "Pop 2", 75, multiTrack1, toMusicNoteTracks(multiTrack1, true)));

        //Rock 1
        List<List<NoteModel>> multiTrack2 = new ArrayList<>();
        List<NoteModel> track21 = createNoteRow(new String[]{
                "8-8",
                "8-8",
                "8-8",
                "8-8"
        }, 104);
        multiTrack2.add(track21);
        List<NoteModel> track22 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
        }, 101);
        multiTrack2.add(track22);
        List<NoteModel> track23 = createNoteRow(new String[]{
                "4",
                "08-8",
                "08-8",
                "04"
        }, 97);
        multiTrack2.add(track23);

        List<NoteModel> track24 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
        }, 95);
        multiTrack2.add(track24);
        // Rock 1 stores 120, and Rock 2 below stores 140.
        popPresets.add(new NoteModel(R.drawable.sty3, "Rock 1", 120, multiTrack2, toMusicNoteTracks(multiTrack2, true)));

        //Rock 2
        List<List<NoteModel>> multiTrack3 = new ArrayList<>();
        List<NoteModel> track31 = createNoteRow(new String[]{
                "4",
                "4",
                "4",
                "4"
        }, 104);
        multiTrack3.add(track31);
        List<NoteModel> track32 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
        }, 101);
        multiTrack3.add(track32);
        List<NoteModel> track33 = createNoteRow(new String[]{
                "4",
                "04",
                "8-8",
                "04",
        }, 97);
        multiTrack3.add(track33);

        List<NoteModel> track34 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
        }, 95);
        multiTrack3.add(track34);
        popPresets.add(new NoteModel(R.drawable.sty4, "Rock 2", 140, multiTrack3, toMusicNoteTracks(multiTrack3, true)));
        //Blues
        List<List<NoteModel>> multiTrack4 = new ArrayList<>();
        // Every bar of this row starts with "2_", so createMusicNoteArray builds them all with
        // createHyphenNoteArray.
        List<NoteModel> track41 = createNoteRow(new String[]{
                "2_101_f",
                "2_101_f",
                "2_101_f",
                "2_101_f"
        }, 104);
        multiTrack4.add(track41);
        List<NoteModel> track42 = createNoteRow(new String[]{
                "2_000",
                "2_100",
                "2_000",
                "2_100"
        }, 101);
        multiTrack4.add(track42);
        List<NoteModel> track43 = createNoteRow(new String[]{
                "4",
                "2_001",
                "4",
                "04",
        }, 97);
        multiTrack4.add(track43);

        List<NoteModel> track44 = createNoteRow(new String[]{
                "04",
                "2_000",
                "04",
                "04"
        }, 95);
        multiTrack4.add(track44);
        // Kept in a local so one note of its merged tracks can be edited after it has been added
        // to the list.
        NoteModel blues = new NoteModel(R.drawable.sty5, "Blues", 110, multiTrack4, toMusicNoteTracks(multiTrack4, true));

        popPresets.add(blues);
        // getMultiTrack() yields MusicNoteArrayModel elements here, so this reaches into the
        // converted tracks, not the source rows: third track, second bar, third note. The raw List
        // cast throws ClassCastException if that element is not a MusicNoteArrayModel. The indices
        // hold only while the merge keeps this layout and the bar produces at least three notes;
        // otherwise get throws IndexOutOfBoundsException.
        MusicNoteModel musicNoteModel = ((MusicNoteArrayModel) ((List) blues.getMultiTrack().get(2)).get(1)).getNoteArray().get(2);
        // Editing after popPresets.add works because the list holds the same object. The change
        // stays in the cached preset for every later createPopPresets call.
        musicNoteModel.setFailNum(0);

        //Half Time Shuffle
        List<List<NoteModel>> multiTrack5 = new ArrayList<>();
        List<NoteModel> track51 = createNoteRow(new String[]{
                "2_101_f",
                "2_101_f",
                "2_101_f",
                "2_101_f"
        }, 104);
        multiTrack5.add(track51);
        List<NoteModel> track52 = createNoteRow(new String[]{
                "2_000",
                "2_000",
                "2_100",
                "2_000"
        }, 101);
        multiTrack5.add(track52);
        List<NoteModel> track53 = createNoteRow(new String[]{
                "4",
                "2_001",
                "04",
                "2_001",
        }, 97);
        multiTrack5.add(track53);

        List<NoteModel> track54 = createNoteRow(new String[]{
                "04",
                "2_000",
                "04",
                "2_000"
        }, 95);
        multiTrack5.add(track54);
        // Kept in a local so two notes can be adjusted after it is added.
        NoteModel halfTimeShuffle = new NoteModel(R.drawable.sty6, "Half Time Shuffle", 110, multiTrack5, toMusicNoteTracks(multiTrack5, true));
        popPresets.add(halfTimeShuffle);

        // Same kind of edit as for Blues, on bars 1 and 3 of merged track 2. In the source rows
        // those bars of the 97 track are the two "2_001" strings.
        musicNoteModel = ((MusicNoteArrayModel) ((List) halfTimeShuffle.getMultiTrack().get(2)).get(1)).getNoteArray().get(2);
        musicNoteModel.setFailNum(0);
        // The second edit needs bar 3 to produce at least three notes as well, or get(2) throws.
        musicNoteModel = ((MusicNoteArrayModel) ((List) halfTimeShuffle.getMultiTrack().get(2)).get(3)).getNoteArray().get(2);
        musicNoteModel.setFailNum(0);

        //4/4 Swing
        List<List<NoteModel>> multiTrack6 = new ArrayList<>();
        // 4/4 Swing starts with a 105 row that mixes "4" bars with "2_" bars, so within one track
        // some bars go to the hyphen builder and some to the play builder.
        List<NoteModel> track61 = createNoteRow(new String[]{
                "4",
                "2_101_f",
                "4",
                "2_101_f"
        }, 105);
        multiTrack6.add(track61);
        List<NoteModel> track62 = createNoteRow(new String[]{
                "04",
                "2_000",
                "04",
                "2_000"
        }, 101);
        multiTrack6.add(track62);
        List<NoteModel> track63 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04",
        }, 97);
        multiTrack6.add(track63);

        List<NoteModel> track64 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
        }, 95);
        multiTrack6.add(track64);

        NoteModel swing = new NoteModel(R.drawable.sty7, "4/4 Swing", 120, multiTrack6, toMusicNoteTracks(multiTrack6, true));
        popPresets.add(swing);
        // 未加入预设列表
        List<List<NoteModel>> multiTrack7 = new ArrayList<>();
        List<NoteModel> track71 = createTypedNoteRow(new String[]{
                "4",
                "2_101",
                "4"
        }, 105,0);
        multiTrack7.add(track71);
        List<NoteModel> track72 = createTypedNoteRow(new String[]{
                "04",
                "2_000",
                "04"
        }, 101,0);
        multiTrack7.add(track72);
        List<NoteModel> track73 = createTypedNoteRow(new String[]{
                "04",
                "04",
                "04",
        }, 97,0);
        multiTrack7.add(track73);

        List<NoteModel> track74 = createTypedNoteRow(new String[]{
                "04",
                "4",
                "04"
        }, 95,0);
        multiTrack7.add(track74);
        //New Orleans “Second Line”
        List<List<NoteModel>> multiTrack8 = new ArrayList<>();
        // Every bar of the 104 and 101 rows starts with "2_", so both tracks are built entirely
        // with createHyphenNoteArray.
        List<NoteModel> track81 = createNoteRow(new String[]{
                "2_000_f",
                "2_000_f",
                "2_000_f",
                "2_000_f"
        }, 104);
        multiTrack8.add(track81);
        List<NoteModel> track82 = createNoteRow(new String[]{
                "2_101_f",
                "2_101_f",
                "2_101_f",
                "2_101_f"
        }, 101);
        multiTrack8.add(track82);
        List<NoteModel> track83 = createNoteRow(new String[]{
                "4",
                "2_001_f",
                "04",
                "4",
        }, 97);
        multiTrack8.add(track83);

        List<NoteModel> track84 = createNoteRow(new String[]{
                "04",
                "2_100_f",
                "04",
                "4"
        }, 95);
        multiTrack8.add(track84);

        // Unlike Blues, its note flags are set before it is added to the list.
        NoteModel newOrleans = new NoteModel(R.drawable.sty9, "New Orleans “Second Line”", 140, multiTrack8, toMusicNoteTracks(multiTrack8, true));

        // Marks five notes of merged track 1 with setDevilNote(true): bar 0 note 2, bar 1 note 0,
        // bar 2 notes 0 and 2, and bar 3 note 2. Bars 0, 2 and 3 must produce at least three notes
        // each, or get(2) throws IndexOutOfBoundsException.
        MusicNoteModel noteModel = ((MusicNoteArrayModel) ((List) newOrleans.getMultiTrack().get(1)).get(0)).getNoteArray().get(2);
        noteModel.setDevilNote(true);
        MusicNoteModel noteModel1 = ((MusicNoteArrayModel) ((List) newOrleans.getMultiTrack().get(1)).get(1)).getNoteArray().get(0);
        noteModel1.setDevilNote(true);
        MusicNoteModel noteModel2 = ((MusicNoteArrayModel) ((List) newOrleans.getMultiTrack().get(1)).get(2)).getNoteArray().get(0);
        noteModel2.setDevilNote(true);
        MusicNoteModel noteModel3 = ((MusicNoteArrayModel) ((List) newOrleans.getMultiTrack().get(1)).get(2)).getNoteArray().get(2);
        noteModel3.setDevilNote(true);
        MusicNoteModel noteModel4 = ((MusicNoteArrayModel) ((List) newOrleans.getMultiTrack().get(1)).get(3)).getNoteArray().get(2);
        noteModel4.setDevilNote(true);

        // Added only after the five flags are set.
        popPresets.add(newOrleans);

        // 未加入预设列表
        List multiTrack9 = new ArrayList<>();

        List<NoteModel> track111 = createNoteRow(new String[]{
                "8-8",
                "8-8",
                "8-8",
                "16-16-8"
        }, 104);
        multiTrack9.add(track111);
        List<NoteModel> track112 = createNoteRow(new String[]{
                "04",
                "4",
                "04",
                "4"
        }, 101);
        multiTrack9.add(track112);
        List<NoteModel> track113 = createNoteRow(new String[]{
                "8-8",
                "08-(16-016-16)",
                "08-8",
                "08-(016-016-16)",
        }, 97);
        multiTrack9.add(track113);

        List<NoteModel> track114 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
        }, 95);
        multiTrack9.add(track114);

        //Funk
        List<List<NoteModel>> multiTrack11 = new ArrayList<>();
        // Funk has a different string in each bar of the 104 row, so each bar's merge works on a
        // different first-track array.
        List<NoteModel> track1001 = createNoteRow(new String[]{
                "8-8",
                "16-016-16-016",
                "16-016-8",
                "8-16-08",
        }, 104);
        multiTrack11.add(track1001);
        List<NoteModel> track1002 = createNoteRow(new String[]{
                "04",
                "016-(16)-016-16",
                "016-16-08",
                "8-016-16",
        }, 101);
        multiTrack11.add(track1002);
        List<NoteModel> track1003 = createNoteRow(new String[]{
                "8-8",
                "04",
                "08-8",
                "016-8.1",
        }, 97);
        multiTrack11.add(track1003);

        List<NoteModel> track1004 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
        }, 95);
        multiTrack11.add(track1004);

        NoteModel noteModel5 = new NoteModel(R.drawable.sty11, "Funk", 100, multiTrack11, toMusicNoteTracks(multiTrack11, true));

        popPresets.add(noteModel5);
        //House
        List<List<NoteModel>> multiTrack12 = new ArrayList<>();
        // The strings in this row contain a character that is not an ASCII dot. Like every bar
        // string, they are passed to the library as written.
        List<NoteModel> track1101 = createNoteRow(new String[]{
                "08-8。",
                "08-16。-016",
                "08-8。",
                "08-8。",
        }, 104);
        multiTrack12.add(track1101);
        List<NoteModel> track1102 = createNoteRow(new String[]{
                "04",
                "8-016-(16)",
                "04",
                "4",
        }, 101);
        multiTrack12.add(track1102);
        List<NoteModel> track1103 = createNoteRow(new String[]{
                "4",
                "4",
                "4",
                "4",
        }, 97);
        multiTrack12.add(track1103);

        List<NoteModel> track1104 = createNoteRow(new String[]{
                "4",
                "4",
                "4",
                "4"
        }, 95);
        multiTrack12.add(track1104);
        NoteModel noteModel6 = new NoteModel(R.drawable.sty12, "House", 100, multiTrack12, toMusicNoteTracks(multiTrack12, true));

        popPresets.add(noteModel6);

        //Samba 1
        List<List<NoteModel>> multiTrack13 = new ArrayList<>();
        List<NoteModel> track1201 = createNoteRow(new String[]{
                "4",
                "4",
                "4",
                "4",
        }, 105);
        multiTrack13.add(track1201);
        List<NoteModel> track1202 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04",
        }, 101);
        multiTrack13.add(track1202);
        List<NoteModel> track1203 = createNoteRow(new String[]{
                "8-016-16",
                "8-016-16",
                "8-016-16",
                "8-016-16",
        }, 97);
        multiTrack13.add(track1203);

        List<NoteModel> track1204 = createNoteRow(new String[]{
                "08-16-016",
                "08-16-016",
                "08-16-016",
                "08-16-016"
        }, 95);
        multiTrack13.add(track1204);
        NoteModel noteModel7 = new NoteModel(R.drawable.sty13, "Samba 1", 90, multiTrack13, toMusicNoteTracks(multiTrack13, true));
        popPresets.add(noteModel7);

        //Samba 2
        List<List<NoteModel>> multiTrack14 = new ArrayList<>();
        List<NoteModel> track1301 = createNoteRow(new String[]{
                "8-16-16",
                "16-016-16-16",
                "16-016-16-16",
                "8-16-16",
        }, 105);
        multiTrack14.add(track1301);
        // The "x" suffix appears on every note in this row. This class passes it through without
        // reading it.
        List<NoteModel> track1302 = createNoteRow(new String[]{
                "8x-16x-016x",
                "016x-16x-016x-16x",
                "016x-16x-016x-016x",
                "8x-16x-016x",
        }, 101);
        multiTrack14.add(track1302);
        List<NoteModel> track1303 = createNoteRow(new String[]{
                "8-016-16",
                "8-016-16",
                "8-016-16",
                "8-016-16",
        }, 97);
        multiTrack14.add(track1303);

        List<NoteModel> track1304 = createNoteRow(new String[]{
                "08-16-016",
                "08-16-016",
                "08-16-016",
                "08-16-016"
        }, 95);
        multiTrack14.add(track1304);
        NoteModel noteModel8 = new NoteModel(R.drawable.sty14, "Samba 2", 90, multiTrack14, toMusicNoteTracks(multiTrack14, true));

        popPresets.add(noteModel8);

        //Bossa nova
        List<List<NoteModel>> multiTrack15 = new ArrayList<>();
        List<NoteModel> track1401 = createNoteRow(new String[]{
                "16-16-16-16",
                "16-16-16-16",
                "16-16-16-16",
                "16-16-16-16",
        }, 104);
        multiTrack15.add(track1401);
        // Bossa nova's 101 row places "16x" at a different position in each bar. Its 97 row
        // repeats "8.1-16" in all four bars.
        List<NoteModel> track1402 = createNoteRow(new String[]{
                "016-016-16x-016",
                "016-16x-016-016",
                "16x-016-016-16x",
                "016-016-16x-016",
        }, 101);
        multiTrack15.add(track1402);
        List<NoteModel> track1403 = createNoteRow(new String[]{
                "8.1-16",
                "8.1-16",
                "8.1-16",
                "8.1-16",
        }, 97);
        multiTrack15.add(track1403);

        List<NoteModel> track1404 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04"
        }, 95);
        multiTrack15.add(track1404);
        NoteModel noteModel9 = new NoteModel(R.drawable.sty15, "Bossa nova", 60, multiTrack15, toMusicNoteTracks(multiTrack15, true));
        popPresets.add(noteModel9);

        //Batucada : offset1=016-(16)-(16)-16 offset2=016-(16)-16-(16) offset3=016-(16)-16-(16) offset4=016-016-16-016
        List<List<NoteModel>> multiTrack16 = new ArrayList<>();

        // Batucada is the only pop preset with no 104 or 105 track. It starts with a 101 row and
        // uses 99 for its second track.
        List<NoteModel> track1501 = createNoteRow(new String[]{
                "016-(16)-(16)-16",
                "016-(16)-16-(16)",
                "016-(16)-16-(16)",
                "016-016-16-016",
        }, 101);
        multiTrack16.add(track1501);
        //offset1=16-016-016-016 offset2=16-016-016-016 offset3=16_103-016-016-016 offset4=16-16-016-16
        List<NoteModel> track1502 = createNoteRow(new String[]{
                "16-016-016-016",
                "16-016-016-016",
                "16_103-016-016-016",
                "16-16-016-16",
        }, 99);
        // Bar 2 of this row starts with "16_103". As elsewhere, the suffix is left for the library
        // to read.
        multiTrack16.add(track1502);
        List<NoteModel> track1503 = createNoteRow(new String[]{
                "8-016-16",
                "8-016-16",
                "8-016-16",
                "8-016-16",
        }, 97);
        multiTrack16.add(track1503);

        List<NoteModel> track1504 = createNoteRow(new String[]{
                "08-16-016",
                "08-16-016",
                "08-16-016",
                "08-16-016"
        }, 95);
        multiTrack16.add(track1504);
        NoteModel noteModel10 = new NoteModel(R.drawable.sty16, "Batucada", 100, multiTrack16, toMusicNoteTracks(multiTrack16, true));
        popPresets.add(noteModel10);
        //Patido Alto
        List<List<NoteModel>> multiTrack17 = new ArrayList<>();
        List<NoteModel> track1201_1 = createNoteRow(new String[]{
                "16-16-16-16",
                "16-16-16-16",
                "16-16-16-16",
                "16-16-16-16",
        }, 104);
        multiTrack17.add(track1201_1);
        List<NoteModel> track1201_2 = createNoteRow(new String[]{
                "016-016-16-016",
                "04",
                "016-16-016-016",
                "04",
        }, 101);
        multiTrack17.add(track1201_2);
        List<NoteModel> track1202_2 = createNoteRow(new String[]{
                "4",
                "016-8-16",
                "04",
                "8-8",
        }, 97);
        multiTrack17.add(track1202_2);

        List<NoteModel> track1203_2 = createNoteRow(new String[]{
                "04", "04", "04", "04"
        }, 95);
        multiTrack17.add(track1203_2);
        NoteModel noteModel11 = new NoteModel(R.drawable.sty17, "Patido Alto", 80, multiTrack17, toMusicNoteTracks(multiTrack17, true));
        popPresets.add(noteModel11);

        //Baiao
        List<List<NoteModel>> multiTrack18 = new ArrayList<>();
        List<NoteModel> track1301_1 = createNoteRow(new String[]{
                "8-16-16",
                "8-16-16",
                "8-16-16",
                "8-16-16",
        }, 105);
        multiTrack18.add(track1301_1);
        List<NoteModel> track1301_2 = createNoteRow(new String[]{
                "04",
                "08-8x",
                "04",
                "08-8x",
        }, 101);
        multiTrack18.add(track1301_2);
        List<NoteModel> track1302_2 = createNoteRow(new String[]{
                "8-016-16",
                "08-8",
                "8-016-16",
                "08-8",
        }, 97);
        multiTrack18.add(track1302_2);

        List<NoteModel> track1303_2 = createNoteRow(new String[]{
                "08-8",
                "08-8",
                "08-8",
                "08-8",
        }, 95);
        multiTrack18.add(track1303_2);
        NoteModel noteModel12 = new NoteModel(R.drawable.sty18, "Baiao", 90, multiTrack18, toMusicNoteTracks(multiTrack18, true));
        popPresets.add(noteModel12);

        //Soca
        List<List<NoteModel>> multiTrack19 = new ArrayList<>();
        List<NoteModel> track1401_1 = createNoteRow(new String[]{
                "16-16-16-016",
                "16-16-8",
                "16-16-16-016",
                "16-16-8",
        }, 104);
        multiTrack19.add(track1401_1);
        List<NoteModel> track1401_2 = createNoteRow(new String[]{
                "016-016-016-(16)",
                "08-8",
                "016-016-016-(16)",
                "08-8",
        }, 101);
        multiTrack19.add(track1401_2);
        List<NoteModel> track1402_2 = createNoteRow(new String[]{"4", "4", "4", "4",}, 97);
        multiTrack19.add(track1402_2);

        List<NoteModel> track1403_2 = createNoteRow(new String[]{"04", "04", "04", "04",}, 95);
        multiTrack19.add(track1403_2);
        NoteModel noteModel13 = new NoteModel(R.drawable.sty19, "Soca", 100, multiTrack19, toMusicNoteTracks(multiTrack19, true));
        popPresets.add(noteModel13);

        //Reggae:offset1= 2_101_f,2_101_f,2_101_f,2_101_f offset2=2_000_f,2_000_f,2_100_f,2_000_f
        // offset3=04,04,4,04 offset4=04,04,04,04
        List<List<NoteModel>> multiTrack20 = new ArrayList<>();
        List<NoteModel> track1601_1 = createNoteRow(new String[]{
                "2_101_f",
                "2_101_f",
                "2_101_f",
                "2_101_f",
        }, 104);
        multiTrack20.add(track1601_1);
        List<NoteModel> track1601_2 = createNoteRow(new String[]{
                "2_000_f",
                "2_000_f",
                "2_100_f",
                "2_000_f",
        }, 101);
        multiTrack20.add(track1601_2);
        List<NoteModel> track1602_2 = createNoteRow(new String[]{"04", "04", "4", "04",}, 97);
        multiTrack20.add(track1602_2);

        List<NoteModel> track1603_2 = createNoteRow(new String[]{"04", "04", "04", "04",}, 95);
        multiTrack20.add(track1603_2);
        // Reggae's 104 and 101 rows use only "2_" strings, so every note edited below comes from a
        // hyphen array.
        NoteModel noteModel14 = new NoteModel(R.drawable.sty20, "Reggae", 120, multiTrack20, toMusicNoteTracks(multiTrack20, true));
        // First note of bar 1 of merged track 0. The same two edits are repeated on bar 3 below.
        MusicNoteArrayModel musicNoteArrayModel = (MusicNoteArrayModel) ((List) noteModel14.getMultiTrack().get(0)).get(1);
        MusicNoteModel musicNoteModel1 = musicNoteArrayModel.getNoteArray().get(0);
        // The note gets both a top text tag and a sound value of 127, on the same MusicNoteModel.
        musicNoteModel1.setTopTxtTag(">");
        musicNoteModel1.setSound(127);
        MusicNoteArrayModel musicNoteArrayModel2 = (MusicNoteArrayModel) ((List) noteModel14.getMultiTrack().get(0)).get(3);
        MusicNoteModel musicNoteModel3 = musicNoteArrayModel2.getNoteArray().get(0);
        musicNoteModel3.setTopTxtTag(">");
        musicNoteModel3.setSound(127);
        // Merged track 1, bar 2. In the source rows that bar of the 101 track is the only
        // "2_100_f" string.
        MusicNoteArrayModel musicNoteArrayModel1 = (MusicNoteArrayModel) ((List) noteModel14.getMultiTrack().get(1)).get(2);
        MusicNoteModel musicNoteModel2 = musicNoteArrayModel1.getNoteArray().get(0);
        // Marked with setDrumEdge(true) before the preset is added, so no earlier copy of the list
        // sees it without the mark.
        musicNoteModel2.setDrumEdge(true);
        popPresets.add(noteModel14);

        //2:3 Son Clave
        List<List<NoteModel>> multiTrack21 = new ArrayList<>();
        // The four clave presets share the same first three rows: a "4" row on 105, then "04" in
        // every bar on 101 and on 97. They differ only in the 95 row.
        List<NoteModel> track21_1 = createNoteRow(new String[]{"4", "4", "4", "4",}, 105);
        multiTrack21.add(track21_1);
        List<NoteModel> track21_2 = createNoteRow(new String[]{"04", "04", "04", "04",}, 101);
        multiTrack21.add(track21_2);
        List<NoteModel> track21_3 = createNoteRow(new String[]{"04", "04", "04", "04",}, 97);
        multiTrack21.add(track21_3);

        // Swapping the first and last pairs of these bars gives the 3:2 Son Clave row below. The
        // two Rumba presets relate to each other the same way.
        List<NoteModel> track21_4 = createNoteRow(new String[]{"08-8", "4", "8.1-16", "08-8",}, 95);
        multiTrack21.add(track21_4);
        NoteModel noteModel15 = new NoteModel(R.drawable.sty21, "2:3 Son Clave", 90, multiTrack21, toMusicNoteTracks(multiTrack21, true));
        popPresets.add(noteModel15);
        //3:2 Son Clave
        List<List<NoteModel>> multiTrack22 = new ArrayList<>();
        List<NoteModel> track22_1 = createNoteRow(new String[]{"4", "4", "4", "4",}, 105);
        multiTrack22.add(track22_1);
        List<NoteModel> track22_2 = createNoteRow(new String[]{"04", "04", "04", "04",}, 101);
        multiTrack22.add(track22_2);
        List<NoteModel> track22_3 = createNoteRow(new String[]{"04", "04", "04", "04",}, 97);
        multiTrack22.add(track22_3);

        // 3:2 Son Clave's 95 row is 2:3 Son Clave's row with its bar pairs swapped, "8.1-16",
        // "08-8" first and "08-8", "4" last.
        List<NoteModel> track22_4 = createNoteRow(new String[]{"8.1-16", "08-8", "08-8", "4",}, 95);
        multiTrack22.add(track22_4);
        NoteModel noteModel16 = new NoteModel(R.drawable.sty22, "3:2 Son Clave", 90, multiTrack22, toMusicNoteTracks(multiTrack22, true));
        popPresets.add(noteModel16);

        //2:3 Rumba Clave
        List<List<NoteModel>> multiTrack23 = new ArrayList<>();
        List<NoteModel> track23_1 = createNoteRow(new String[]{"4", "4", "4", "4",}, 105);
        multiTrack23.add(track23_1);
        List<NoteModel> track23_2 = createNoteRow(new String[]{"04", "04", "04", "04",}, 101);
        multiTrack23.add(track23_2);
        List<NoteModel> track23_3 = createNoteRow(new String[]{"04", "04", "04", "04",}, 97);
        multiTrack23.add(track23_3);
        List<NoteModel> track23_4 = createNoteRow(new String[]{"08-8", "4", "8.1-16", "08.1-16",}, 95);
        multiTrack23.add(track23_4);
        NoteModel noteModel17 = new NoteModel(R.drawable.sty23, "2:3 Rumba Clave", 90, multiTrack23, toMusicNoteTracks(multiTrack23, true));
        popPresets.add(noteModel17);

        //3:2 Rumba Clave
        List<List<NoteModel>> multiTrack24 = new ArrayList<>();
        List<NoteModel> track24_1 = createNoteRow(new String[]{"4", "4", "4", "4",}, 105);
        multiTrack24.add(track24_1);
        List<NoteModel> track24_2 = createNoteRow(new String[]{"04", "04", "04", "04",}, 101);
        multiTrack24.add(track24_2);
        List<NoteModel> track24_3 = createNoteRow(new String[]{"04", "04", "04", "04",}, 97);
        multiTrack24.add(track24_3);
        List<NoteModel> track24_4 = createNoteRow(new String[]{"8.1-16", "08.1-16", "08-8", "4",}, 95);
        multiTrack24.add(track24_4);
        NoteModel noteModel18 = new NoteModel(R.drawable.sty24, "3:2 Rumba Clave", 90, multiTrack24, toMusicNoteTracks(multiTrack24, true));
        popPresets.add(noteModel18);

        //Cascara 1 :offset1=8-8 offset2=16-8-16 offset3=8-16-16 offset4=016-8-16
        List<List<NoteModel>> multiTrack25 = new ArrayList<>();
        List<NoteModel> track25_1 = createNoteRow(new String[]{
                "8-8",
                "16-8-16",
                "8-16-16",
                "016-8-16",
        }, 105);
        multiTrack25.add(track25_1);
        List<NoteModel> track25_2 = createNoteRow(new String[]{"04", "04", "04", "04",}, 101);
        multiTrack25.add(track25_2);
        List<NoteModel> track25_3 = createNoteRow(new String[]{"04", "04", "04", "04",}, 97);
        multiTrack25.add(track25_3);

        List<NoteModel> track25_4 = createNoteRow(new String[]{"4", "4", "4", "4"}, 95);
        multiTrack25.add(track25_4);
        NoteModel noteModel19 = new NoteModel(R.drawable.sty25, "Cascara 1", 90, multiTrack25, toMusicNoteTracks(multiTrack25, true));
        popPresets.add(noteModel19);

        //Cascara 2
        List<List<NoteModel>> multiTrack26 = new ArrayList<>();
        List<NoteModel> track26_1 = createNoteRow(new String[]{
                "8-8",
                "16-16-016-16",
                "8-16-16",
                "016-16-016-16"
        }, 105);
        multiTrack26.add(track26_1);
        // The second and fourth bars carry "_103" and "_102" suffixes, the same pattern Bembe uses
        // in its 101 row. Both are passed through unchanged.
        List<NoteModel> track26_2 = createNoteRow(new String[]{
                "08-8x",
                "016-016-16_103-16_103",
                "08-8x",
                "016-016-16_102-16_102"
        }, 101);
        multiTrack26.add(track26_2);
        List<NoteModel> track26_3 = createNoteRow(new String[]{
                "08-016-16",
                "04",
                "08-016-16",
                "08-8"
        }, 97);
        multiTrack26.add(track26_3);

        List<NoteModel> track26_4 = createNoteRow(new String[]{
                "08-16-016",
                "08-8",
                "08-16-016",
                "08-8"
        }, 95);
        multiTrack26.add(track26_4);
        NoteModel noteModel20 = new NoteModel(R.drawable.sty26, "Cascara 2", 90, multiTrack26, toMusicNoteTracks(multiTrack26, true));
        popPresets.add(noteModel20);

        //Salsa offset1=8-8 offset2=16-8-16 offset3=8-16-16 offset4=016-16-016-16
        List<List<NoteModel>> multiTrack27 = new ArrayList<>();
        List<NoteModel> track27_1 = createNoteRow(new String[]{
                "8-8",
                "16-8-16",
                "8-16-16",
                "016-16-016-16"
        }, 104);
        multiTrack27.add(track27_1);
        List<NoteModel> track27_2 = createNoteRow(new String[]{
                "08-8x",
                "16x-08-016",
                "8x-016-16x",
                "016-016-16x-016"
        }, 101);
        multiTrack27.add(track27_2);
        List<NoteModel> track27_3 = createNoteRow(new String[]{
                "08.1-16",
                "04",
                "08.1-16",
                "08-8"
        }, 97);
        multiTrack27.add(track27_3);
        List<NoteModel> track27_4 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04",
        }, 95);
        multiTrack27.add(track27_4);
        NoteModel noteModel21 = new NoteModel(R.drawable.sty27, "Salsa", 90, multiTrack27, toMusicNoteTracks(multiTrack27, true));
        popPresets.add(noteModel21);

        //Songo
        /*
        bar1_offset1= 8-08,16-08-016,16-016-08,16-08-016
offset2= 08-8,016-(8)-16,016-(16)-(8),016-(8)-16
offset3= 08.1-16,08-8,08.1-16,08-8
offset4= 04,04,04,04*/
        List<List<NoteModel>> multiTrack28 = new ArrayList<>();
        // The rows match the block comment above, which lists the bars track by track.
        List<NoteModel> track28_1 = createNoteRow(new String[]{
                "8-08",
                "16-08-016",
                "16-016-08",
                "16-08-016"
        }, 104);
        multiTrack28.add(track28_1);
        List<NoteModel> track28_2 = createNoteRow(new String[]{
                "08-8",
                "016-(8)-16",
                "016-(16)-(8)",
                "016-(8)-16"
        }, 101);
        multiTrack28.add(track28_2);
        List<NoteModel> track28_3 = createNoteRow(new String[]{
                "08.1-16",
                "08-8",
                "08.1-16",
                "08-8"
        }, 97);
        multiTrack28.add(track28_3);
        List<NoteModel> track28_4 = createNoteRow(new String[]{
                "04",
                "04",
                "04",
                "04",
        }, 95);
        multiTrack28.add(track28_4);
        NoteModel noteModel22 = new NoteModel(R.drawable.sty28, "Songo", 90, multiTrack28, toMusicNoteTracks(multiTrack28, true));
        popPresets.add(noteModel22);

        //Mambo 1
        List<List<NoteModel>> multiTrack29 = new ArrayList<>();
        List<NoteModel> track29_1 = createNoteRow(new String[]{
                "8-8",
                "16-16-16-16",
                "016-16-16-16",
                "8-16-16"
        }, 105);
        multiTrack29.add(track29_1);
        List<NoteModel> track29_2 = createNoteRow(new String[]{"04", "04", "04", "04",}, 101);
        multiTrack29.add(track29_2);
        List<NoteModel> track29_3 = createNoteRow(new String[]{"04", "04", "04", "04",}, 97);
        multiTrack29.add(track29_3);
        List<NoteModel> track29_4 = createNoteRow(new String[]{"4", "4", "4", "4"}, 95);
        multiTrack29.add(track29_4);
        NoteModel noteModel23 = new NoteModel(R.drawable.sty29, "Mambo 1", 90, multiTrack29, toMusicNoteTracks(multiTrack29, true));
        popPresets.add(noteModel23);

        //Mambo 2
        List<List<NoteModel>> multiTrack30 = new ArrayList<>();
        List<NoteModel> track30_1 = createNoteRow(new String[]{
                "8-8",
                "16-16-16-16",
                "016-16-16-16",
                "8-16-16"
        }, 105);
        multiTrack30.add(track30_1);
        List<NoteModel> track30_2 = createNoteRow(new String[]{
                "08-8x",
                "016-016-16_103-16_103",
                "016-016-16x-016",
                "08-16_102-16_102"
        }, 101);
        multiTrack30.add(track30_2);
        List<NoteModel> track30_3 = createNoteRow(new String[]{
                "08.1-16",
                "04",
                "08.1-16",
                "08-8"
        }, 97);
        multiTrack30.add(track30_3);

        List<NoteModel> track30_4 = createNoteRow(new String[]{
                "08-8",
                "08-8",
                "08-8",
                "08-8",
        }, 95);
        multiTrack30.add(track30_4);
        NoteModel noteModel24 = new NoteModel(R.drawable.sty30, "Mambo 2", 90, multiTrack30, toMusicNoteTracks(multiTrack30, true));
        popPresets.add(noteModel24);

        //Mozambique offset1=8-8 offset2=16-8-16 offset3=16_101-16-16-16_103 offset4=16-16-016-16
        List<List<NoteModel>> multiTrack31 = new ArrayList<>();
        // Bar 2 of this 105 row starts with "16_101". Its first note is marked with setDrumEdge
        // once the preset has been added.
        List<NoteModel> track31_1 = createNoteRow(new String[]{
                "8-8",
                "16-8-16",
                "16_101-16-16-16_103",
                "16-16-016-16"
        }, 105);
        multiTrack31.add(track31_1);
        List<NoteModel> track31_2 = createNoteRow(new String[]{
                "08-8x",
                "16x-08.1x",
                "04",
                "016-016-16_99-016"
        }, 101);
        multiTrack31.add(track31_2);
        List<NoteModel> track31_3 = createNoteRow(new String[]{
                "8.1-16",
                "08-8",
                "08.1-16",
                "04"
        }, 97);
        multiTrack31.add(track31_3);
        List<NoteModel> track31_4 = createNoteRow(new String[]{
                "8.1-016",
                "8-08",
                "8.1-016",
                "4"
        }, 95);
        multiTrack31.add(track31_4);
        // Mozambique is the last preset added, so it is the 29th entry of the list.
        NoteModel noteModel25 = new NoteModel(R.drawable.sty31, "Mozambique", 90, multiTrack31, toMusicNoteTracks(multiTrack31, true));
        popPresets.add(noteModel25);
        // Marks the first note of bar 2 of merged track 0 with setDrumEdge(true). The preset is
        // already in popPresets, and since the list holds the same object, the edit shows there
        // too.
        MusicNoteModel noteModel26 = ((MusicNoteArrayModel) ((List) noteModel25.getMultiTrack().get(0)).get(2)).getNoteArray().get(0);
        noteModel26.setDrumEdge(true);
        // Returns the filled field. Every later call gets this same list back, including the edits
        // made above.
        return popPresets;
    }

}
