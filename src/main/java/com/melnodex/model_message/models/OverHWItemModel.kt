/*
 * Serializable data class for one list item; every field has a default, allowing no-argument
 * construction.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class OverHWItemModel(
   var id: Int = 0,
   var title: String = "",
   var info: String = "",
   var result: String = "",
   var startNum: Int = 0,
   var status: Int = 0,
   var time: Long = 0L,
   var bgUrl: String = ""
) : Serializable
