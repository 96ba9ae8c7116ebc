/*
 * Holds a location whose type defaults to "point", with mutable coordinates.
 */
package mcom.jduo.mall.bean

import java.io.Serializable

data class LocationModel constructor(
    val type: String? = "point",
    var coordinates: ArrayList<Double>
) : Serializable
