/*
 * Serializable data class holding four String fields and an optional list of MsgTxtUserModel
 * entries.
 */
package com.melnodex.model_message.models

import com.telrano.module_im.models.MsgTxtUserModel
import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a default, so MsgTxtModel() builds an instance with empty strings and a null
 * userList.
 */
data  class MsgTxtModel(var text:String = "",
                        var textType:String = "",
                        var highText:String = "",
                        var jumpDetail:String = "",
                        var userList:ArrayList<MsgTxtUserModel>? = null) :Serializable
