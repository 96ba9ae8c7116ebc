/*
 * Models a picked location, with coordinates and address parts. It does not extend BaseNetModel.
 */
package mcom.jduo.mall.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PoiAddressModel : Serializable {
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
    var address: String = ""
    var key: String = ""
    /**
     * Only this field is renamed, to "Id". The other fields use their own names as keys.
     */
    @SerializedName("Id") var id: String = ""
    var tag: String = ""
    var uid: String = ""
    var province: String = ""
    var city: String = ""
    var area: String = ""
}
