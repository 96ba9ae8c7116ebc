/*
 * Serializable download state for an IM peer, with optional message ids.
 */
package com.melnodex.model_message.models

import java.io.Serializable
import java.util.ArrayList

/**
 * ids stays null unless given; progress and status start at zero.
 */
data class DownIMModel(var peer:String="",var ids:ArrayList<String>?=null,var type:Int=0,var url:String="",var progress:Int=0,var status:Int=0):Serializable
