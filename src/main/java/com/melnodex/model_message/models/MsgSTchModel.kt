/*
 * Serializable data holder of six String properties, each defaulting to an empty string, so a
 * no-argument constructor also exists.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgSTchModel(
        var _id : String = "",
        var name: String = "",
        var header_image : String = "",
        var sex: String = "",
        var role_id: String = "",
        var role_name: String = ""
):Serializable
