/*
 * Serializable data class with an id, name, picUrl, picId and clickType; none has a default, so
 * all five are required.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FMTASMClickModel (
    var id:Int,
    var name:String,
    var picUrl:String,
    var picId:Int,
    var clickType:Int
) : Serializable
