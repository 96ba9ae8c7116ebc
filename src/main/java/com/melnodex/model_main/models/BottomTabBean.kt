/*
 * Serializable bottom tab entry with an id, a name and two icon resource ids.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class BottomTabBean(var id: String, var tabName: String, var iconNormalRes: Int, var iconStateRes: Int) :
    Serializable
