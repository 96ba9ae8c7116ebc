/*
 * Mutable serializable data holder; all five constructor values are required and together drive
 * the generated equals, hashCode and copy.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgPostHomeWorkItemModel(
        var id: Int,
        var name: String,
        var type: String,
        var info: String,
        var isSlc: Int
): Serializable
