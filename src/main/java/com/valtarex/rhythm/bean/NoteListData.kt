/*
 * Serializable pair of two TypeThree note groups, typeThree and typeTwo.
 */
package com.valtarex.rhythm.bean

import java.io.Serializable

data class NoteListData(
    val typeThree: TypeThree,
    val typeTwo: TypeThree
) : Serializable
