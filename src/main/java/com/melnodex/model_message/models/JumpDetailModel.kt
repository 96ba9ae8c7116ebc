/*
 * A serializable bundle of three nullable strings that default to empty.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class JumpDetailModel(var JsonType:String?="",var Id:String?="",var ItemType:String?=""):Serializable
