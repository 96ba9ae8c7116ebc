/*
 * Holds a user's profile strings, each defaulting to empty, so MsgChatItemModel can create a blank
 * user with no arguments.
 */
package com.telrano.module_im.models

import java.io.Serializable

data class MsgUserModel(
    var uid: String = "",
    var name: String = "",
    var portrait: String = "",
    var grade: String = "",
    var gender: String = "",
    var markName:String="",
) : Serializable
