/*
 * Holds one user-guide entry: a string id, three texts and an integer click type.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FMTAUserGuideModel(
    var id: String,
    var nameN: String,
    var infoTxt: String,
    var clickTxt: String,
    var clickType: Int
) : Serializable
