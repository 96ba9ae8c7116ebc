/*
 * Models an address record from the server. Gson fills DataBean from the JSON keys named in each
 * @SerializedName, and BaseNetModel is typed with DataBean. Every class here is Serializable, so a
 * whole model can go through Java serialization.
 */
package mcom.jduo.mall.bean

import com.google.gson.annotations.SerializedName

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class MallAddressModel : BaseNetModel<MallAddressModel.DataBean>(), Serializable {

    data class DataBean(
            @SerializedName("Address") val address: String,
            @SerializedName("Area") val area: String,
            @SerializedName("City") val city: String,
            @SerializedName("CreateAt") val createAt: Int,
            @SerializedName("Id") val id: String,
            @SerializedName("IsDefault") @get:JvmName("getIsDefault") val isDefault: Int,
            @SerializedName("IsSchool") @get:JvmName("getIsSchool") val isSchool: Int,
            @SerializedName("Location") val location: Location,
            @SerializedName("Name") val name: String,
            @SerializedName("Phone") val phone: String,
            @SerializedName("Province") val province: String,
            @SerializedName("SchoolId") val schoolId: String,
            @SerializedName("Status") val status: Int,
            @SerializedName("UpdateAt") val updateAt: Int,
            @SerializedName("UserId") val userId: String
    ) : Serializable

    data class Location(
            val coordinates: List<Double>,
            val type: String
    ) : Serializable

}
