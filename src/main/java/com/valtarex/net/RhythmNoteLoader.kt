/*
 * Chooses which rhythm note models an exercise shows. A NoteListData is read by course type, where
 * 2 selects typeTwo and any other value selects typeThree, and by difficulty 1, 2 or 3 for the
 * low, mid or high list. The filtered methods then keep only notes whose id appears in a JSON
 * string array, taken from the caller or else from shared preferences under a key built per
 * course, difficulty and current user. saveSelection writes such arrays back. Returned lists are
 * new, but their notes are the objects inside NoteListData, so unhiding the 04 notes changes that
 * input in place.
 */
package com.valtarex.net

import android.content.Context

import com.valtarex.UserInfoUtil
import com.valtarex.rhythm.bean.NoteListData
import com.valtarex.utils.SpUtils
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel

import org.json.JSONArray

object RhythmNoteLoader {

    // Sample note array data for id "04"; kept but not referenced.
    private val defaultNoteArrayJson = "{\"id\":\"04\",\"noteArray\":[{\"btmLinkArcToP\":0,\"duration\":1.0,\"failNum\":0,\"floatDotNum\":0,\"headInLinePostion\":2.5,\"hide\":0,\"instrumentType\":0,\"perBeatTotalDur\":1.0,\"rollNum\":0,\"sigleLinkOritation\":0,\"slope\":0.0,\"sound\":0,\"tailInLinePostion\":2.5,\"topTxtTag\":\"\",\"trackType\":0,\"tupletToP\":0,\"type\":-4}],\"trackNum\":0,\"type\":2},{\"id\":\"04\",\"noteArray\":[{\"btmLinkArcToP\":0,\"duration\":1.0,\"failNum\":0,\"floatDotNum\":0,\"headInLinePostion\":2.5,\"hide\":0,\"instrumentType\":0,\"perBeatTotalDur\":1.0,\"rollNum\":0,\"sigleLinkOritation\":0,\"slope\":0.0,\"sound\":0,\"tailInLinePostion\":2.5,\"topTxtTag\":\"\",\"trackType\":0,\"tupletToP\":0,\"type\":-4}],\"trackNum\":0,\"type\":2},{\"id\":\"04\",\"noteArray\":[{\"btmLinkArcToP\":0,\"duration\":1.0,\"failNum\":0,\"floatDotNum\":0,\"headInLinePostion\":2.5,\"hide\":0,\"instrumentType\":0,\"perBeatTotalDur\":1.0,\"rollNum\":0,\"sigleLinkOritation\":0,\"slope\":0.0,\"sound\":0,\"tailInLinePostion\":2.5,\"topTxtTag\":\"\",\"trackType\":0,\"tupletToP\":0,\"type\":-4}],\"trackNum\":0,\"type\":2},{\"id\":\"04\",\"noteArray\":[{\"btmLinkArcToP\":0,\"duration\":1.0,\"failNum\":0,\"floatDotNum\":0,\"headInLinePostion\":2.5,\"hide\":0,\"instrumentType\":0,\"perBeatTotalDur\":1.0,\"rollNum\":0,\"sigleLinkOritation\":0,\"slope\":0.0,\"sound\":0,\"tailInLinePostion\":2.5,\"topTxtTag\":\"\",\"trackType\":0,\"tupletToP\":0,\"type\":-4}],\"trackNum\":0,\"type\":2}"

    /**
     * Turns JSON array text into its elements as strings, and an empty string gives an empty list
     * without parsing. Malformed text makes JSONArray throw, and that is not caught here. Each
     * element goes through toString, so ["04","05"] gives 04 and 05, while a bare number 4 would
     * give 4 and match no 04 id.
     */
    private fun parseStringArray(s: String): List<String> {
        val result = mutableListOf<String>()
        if (s.isNotEmpty()) {
            val array = JSONArray(s)
            if (array.length() > 0) {
                for (i in 0 until array.length()) {
                    result.add(array[i].toString())
                }
            }
        }
        return result
    }
    fun getDefaultNoteList(
        noteListBean: NoteListData?,
        courseType: Int,
        difficulty: Int
    ): List<MusicNoteArrayModel> {
        val defaultNotes = mutableListOf<MusicNoteArrayModel>()
        // A difficulty outside 1 to 3, a null bean or a missing type section all yield null here,
        // and so an empty result.
        val noteList = if (courseType == 2) {
            when (difficulty) {
                1 -> noteListBean?.typeTwo?.lowNoteList
                2 -> noteListBean?.typeTwo?.midNoteList
                3 -> noteListBean?.typeTwo?.highNoteList
                else -> null
            }
        } else {
            when (difficulty) {
                1 -> noteListBean?.typeThree?.lowNoteList
                2 -> noteListBean?.typeThree?.midNoteList
                3 -> noteListBean?.typeThree?.highNoteList
                else -> null
            }
        }

        if (noteList != null && noteList.isNotEmpty()) {
            // Notes of the "04" rhythm are always shown
            val note04 = noteList.find { it.id == "04" || it.id == "04.1" }
            // Only the first note whose id is 04 or 04.1 is changed; if both exist, the later one
            // keeps its hide values.
            note04?.noteArray?.forEach { it.hide = 0 }
            defaultNotes.addAll(noteList)
            return defaultNotes
        }

        return defaultNotes
    }

    /**
     * Builds the same list as getDefaultNoteList and unhides the same note. It is the source that
     * getFilteredFallbackNoteList narrows.
     */
    fun getFallbackNoteList(
        noteListBean: NoteListData?,
        courseType: Int,
        difficulty: Int
    ): List<MusicNoteArrayModel> {
        val defaultNotes = mutableListOf<MusicNoteArrayModel>()
        val noteList = if (courseType == 2) {
            when (difficulty) {
                1 -> noteListBean?.typeTwo?.lowNoteList
                2 -> noteListBean?.typeTwo?.midNoteList
                3 -> noteListBean?.typeTwo?.highNoteList
                else -> null
            }
        } else {
            when (difficulty) {
                1 -> noteListBean?.typeThree?.lowNoteList
                2 -> noteListBean?.typeThree?.midNoteList
                3 -> noteListBean?.typeThree?.highNoteList
                else -> null
            }
        }

        if (noteList != null && noteList.isNotEmpty()) {
            val note04 = noteList.find { it.id == "04" || it.id == "04.1" }
            note04?.noteArray?.forEach { it.hide = 0 }
            defaultNotes.addAll(noteList)
            return defaultNotes
        }

        return defaultNotes
    }

    fun loadSavedSelection(
        context: Context,
        courseType: Int,
        difficulty: Int
    ): String {
        val prefName = buildPrefKey(courseType, difficulty)
        // An empty string comes back when nothing has been saved, which callers treat as no
        // selection.
        return SpUtils.getInstance(context).getString(prefName, "")
    }

    /**
     * Any difficulty other than 1 or 2 maps to the High key, whereas the note lookups return
     * nothing for a difficulty outside 1 to 3. For course 2, difficulty 2 and user id u7, the key
     * is RhythmMid2_u7, so each user keeps separate selections.
     */
    fun buildPrefKey(courseType: Int, difficulty: Int): String {
        val base = if (courseType == 2) {
            when (difficulty) {
                1 -> "RhythmLow2"
                2 -> "RhythmMid2"
                else -> "RhythmHigh2"
            }
        } else {
            when (difficulty) {
                1 -> "RhythmLow3"
                2 -> "RhythmMid3"
                else -> "RhythmHigh3"
            }
        }
        return base + "_" + UserInfoUtil.getInstanceLazy().userId
    }

    fun getFilteredNoteList(
        context: Context,
        noteListBean: NoteListData?,
        courseType: Int,
        difficulty: Int,
        midiRhythmSelect: String?
    ): List<MusicNoteArrayModel> {
        val filteredNotes = mutableListOf<MusicNoteArrayModel>()
        val savedRhythms = loadSavedSelection(context, courseType, difficulty)
        // A non-empty argument overrides the saved selection; only when both are empty is the
        // whole unfiltered list returned.
        val rhythmsToUse = if (midiRhythmSelect.isNullOrEmpty()) savedRhythms else midiRhythmSelect

        if (rhythmsToUse.isEmpty()) {
            return getDefaultNoteList(noteListBean, courseType, difficulty)
        }

        // A stored [] parses to no ids and falls through to an empty result, not to the full list.
        val selectedIds = parseStringArray(rhythmsToUse)
        if (selectedIds.isNotEmpty()) {
            val defaultNotes = getDefaultNoteList(noteListBean, courseType, difficulty)
            // Ids match by exact string equality, so a selection naming only ids absent from the
            // list also ends with an empty result.
            val filtered = defaultNotes.filter { note -> selectedIds.contains(note.id) }
            if (filtered.isNotEmpty()) {
                val note04 = filtered.find { it.id == "04" || it.id == "04.1" }
                note04?.noteArray?.forEach { it.hide = 0 }
                filteredNotes.addAll(filtered)
                return filteredNotes
            }
        }

        return filteredNotes
    }

    /**
     * Follows getFilteredNoteList step for step, drawing on getFallbackNoteList instead.
     */
    fun getFilteredFallbackNoteList(
        context: Context,
        noteListBean: NoteListData?,
        courseType: Int,
        difficulty: Int,
        midiRhythmSelect: String?
    ): List<MusicNoteArrayModel> {
        val filteredNotes = mutableListOf<MusicNoteArrayModel>()
        val savedRhythms = loadSavedSelection(context, courseType, difficulty)
        val rhythmsToUse = if (midiRhythmSelect.isNullOrEmpty()) savedRhythms else midiRhythmSelect

        if (rhythmsToUse.isEmpty()) {
            return getFallbackNoteList(noteListBean, courseType, difficulty)
        }

        val selectedIds = parseStringArray(rhythmsToUse)
        if (selectedIds.isNotEmpty()) {
            val defaultNotes = getFallbackNoteList(noteListBean, courseType, difficulty)
            val filtered = defaultNotes.filter { note -> selectedIds.contains(note.id) }
            if (filtered.isNotEmpty()) {
                val note04 = filtered.find { it.id == "04" || it.id == "04.1" }
                note04?.noteArray?.forEach { it.hide = 0 }
                filteredNotes.addAll(filtered)
                return filteredNotes
            }
        }

        return filteredNotes
    }

    fun saveSelection(context: Context, finalSelections: Map<String, String>?) {
        // A null or empty map writes nothing and leaves earlier selections as they are.
        if (finalSelections == null || finalSelections.isEmpty()) {
            return
        }
        // Keys are stored exactly as given, without going through buildPrefKey, so
        // loadSavedSelection finds them only if they were built by buildPrefKey.
        finalSelections.forEach { (prefKey, selectedIds) ->
            SpUtils.getInstance(context).putString(prefKey, selectedIds)
        }
    }
}
