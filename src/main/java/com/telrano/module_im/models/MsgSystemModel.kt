/*
 * Holds the fields of a system notice, including a target user and that user's name, as a
 * Java-serializable value.
 */
package com.telrano.module_im.models

import java.io.Serializable

data class MsgSystemModel(
    var systemType: Int = 0,
    var systemName: String = "",
    var toUser: String = "",
    var text: String = "",
    var toUserName: String = ""
) : Serializable
