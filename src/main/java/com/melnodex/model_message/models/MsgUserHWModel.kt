/*
 * Serializable data class of String and Int fields with no defaults, so every value must be passed
 * at construction.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/**
 * The class does not keep the Int status and the String statusName consistent with each other.
 */
data class MsgUserHWModel(var id:Int,
                          var head:String,
                          var name:String,
                          var hwUrl:String,
                          var hwContent:String,
                          var time:String,
                          var status:Int,
                          var statusName:String):Serializable
