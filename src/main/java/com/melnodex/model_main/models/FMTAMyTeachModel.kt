/*
 * Serializable data class pairing an integer id and a name with a clickType integer.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FMTAMyTeachModel(
    var id:Int,
    var name:String,
    var clickType:Int
) : Serializable
