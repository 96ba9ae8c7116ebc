/*
 * Holds text payload fields, all nullable; userList starts as null rather than an empty list, so
 * readers must null-check it.
 */
package com.telrano.module_im.models

import java.io.Serializable
import java.util.ArrayList

data class MsgTxtModel(
    var text: String? = "",
    var highText: String? = "",
    var title: String? = "",
    var userList: ArrayList<MsgTxtUserModel>? = null
) : Serializable
