package com.dalnevo.musicnotelibrary

/** One recorded hit of a practice run, as the live grade screen calls NoteLinkOutModel. */
typealias MusicNoteRecordModel = NoteLinkOutModel
