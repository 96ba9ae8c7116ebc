/*
 * Describes an image by URL, width and height, defaulting to empty and zero.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgImageModel(
    var url: String = "",
    var imgW: Double = 0.0,
    var imgH: Double = 0.0,
)  : Serializable
