package com.valtarex.rhythm.bean

import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import java.io.Serializable

/**
 * 节奏创作的EB bean类
 */
data class EBRhythmCreateData(
    var event: String = "EB_RhythmMusicStoreData",
    var dataList: MutableList<MutableList<MutableList<MusicNoteArrayModel>>> = mutableListOf()
) : Serializable
