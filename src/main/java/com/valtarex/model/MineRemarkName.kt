/*
 * Serializable pairing of a class id with a remark name, both defaulting to empty.
 */
package com.valtarex.model

import java.io.Serializable

data class MineRemarkName(
    var classId: String = "",
    var remarkName: String = ""
):Serializable
