/*
 * Serializable data holder with seven required values; id, cord and totalCord are Ints, the other
 * four Strings.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgTchHWVideoCmmtItemModel(
        var id: Int,
        var head: String,
        var name: String,
        var time: String,
        var content: String,
        var cord: Int,
        var totalCord: Int
): Serializable
