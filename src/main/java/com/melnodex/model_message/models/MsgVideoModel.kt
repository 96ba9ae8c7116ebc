/*
 * Serializable data class whose defaults let MsgVideoModel() build an empty instance.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgVideoModel(var url:String = "", var videoW:Double = 0.0,var videoH:Double = 0.0,var duration:Long = 0,var cover:String = ""):Serializable
