/*
 * Holds one item of an integer id plus head, name and msg strings.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class MCCCSTchItemModel(var id: Int, var head: String, var name: String, var msg: String) : Serializable
