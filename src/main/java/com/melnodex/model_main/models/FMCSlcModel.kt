/*
 * Serializable selection entry that pairs an integer id with a name.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FMCSlcModel(
    var id: Int,
    var name: String
) : Serializable
