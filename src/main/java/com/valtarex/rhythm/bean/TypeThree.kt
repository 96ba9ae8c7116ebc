/*
 * Holds separate high, low and mid MusicNoteArrayModel lists, serializable.
 */
package com.valtarex.rhythm.bean

import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import java.io.Serializable

/**
 * Constructor order is high, low, mid; equality tracks current list contents.
 */
data class TypeThree(
    val highNoteList: MutableList<MusicNoteArrayModel>,
    val lowNoteList: MutableList<MusicNoteArrayModel>,
    val midNoteList: MutableList<MusicNoteArrayModel>
) : Serializable
