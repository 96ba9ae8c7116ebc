/*
 * Holds one class item as an integer id and a name.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class MCCCSClassItemModel(var id: Int, var name: String) : Serializable
