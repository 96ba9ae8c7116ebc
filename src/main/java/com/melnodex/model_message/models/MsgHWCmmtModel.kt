/*
 * Bundles an id and a list of strings with one student entry and one teacher entry, serializable
 * as one object.
 */
package com.melnodex.model_message.models

import java.io.Serializable
import java.util.ArrayList

data class MsgHWCmmtModel(
    var id: Int,
    var sortedList: ArrayList<String>,
    var stuData: MsgStuHWVideoModel,
    var tchData: MsgTchHWVideoCmmtModel
) : Serializable
