/*
 * Serializable data holder; all seven values are required, and time is stored as a String rather
 * than a number.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgStuHWVideoModel(
        var id: Int,
        var head: String,
        var name: String,
        var time: String,
        var content: String,
        var videoUrl: String,
        var videoIcon: String
): Serializable
