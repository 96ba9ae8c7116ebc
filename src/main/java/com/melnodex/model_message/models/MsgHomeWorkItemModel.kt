/*
 * Holds an item's id, name, content, time text, and status as both a code and a name.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgHomeWorkItemModel(
    var id: Int,
    var name: String,
    var content: String,
    var time: String,
    var status: Int,
    var statusName: String,
) : Serializable
