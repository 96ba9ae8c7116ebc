/*
 * Holds one item's type code and name, text, result, background URL and integer status, with every
 * field required at construction.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgHWCourseItemModel(
    var id: Int,
    var type: Int,
    var typeName: String,
    var contentTxt: String,
    var result: String,
    var bgUrl: String,
    var status: Int,

) : Serializable
