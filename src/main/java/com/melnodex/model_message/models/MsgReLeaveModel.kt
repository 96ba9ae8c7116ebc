/*
 * Serializable data holder; every property has a default, so Kotlin also generates a no-argument
 * constructor.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgReLeaveModel(
    var id: Int = 0,
    var info: String = "",
    var isSlc: Int = 0
) : Serializable
