package com.dalnevo.musicnotelibrary

/** One recorded hit of a practice run, as the score screens call NoteLinkOutModel. */
typealias AnchorTestModel = NoteLinkOutModel
