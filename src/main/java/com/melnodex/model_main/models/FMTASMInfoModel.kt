/*
 * Serializable data class holding an id, a name and a curVal string, all required.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FMTASMInfoModel (
    var id:Int,
    var name:String,
    var curVal:String
) : Serializable
