/*
 * Describes the address-list response for Gson. The model passes a list of DataBean to
 * BaseNetModel as its type argument, and each DataBean field is bound to a capitalised JSON key
 * through SerializedName. Every class here is Serializable, so a parsed address can be handed on
 * whole.
 */
package mcom.jduo.mall.bean

import com.google.gson.annotations.SerializedName

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class AddressListModel : BaseNetModel<List<AddressListModel.DataBean>>(), Serializable {
    /**
     * One address entry, whose location reuses LocationModel. The JvmName getters give Java
     * callers getIsDefault and getIsSchool in place of the is-prefixed names Kotlin would emit.
     */
    data class DataBean constructor(
        @SerializedName("Address") val address: String,
        @SerializedName("Area") val area: String,
        @SerializedName("City") val city: String,
        @SerializedName("CreateAt") val createAt: Long,
        @SerializedName("Id") val id: String,
        @SerializedName("IsDefault") @get:JvmName("getIsDefault") val isDefault: Int,
        @SerializedName("IsSchool") @get:JvmName("getIsSchool") val isSchool: Int,
        @SerializedName("Location") val location: LocationModel,
        @SerializedName("Name") val name: String,
        @SerializedName("Phone") val phone: String,
        @SerializedName("Province") val province: String,
        @SerializedName("SchoolId") val schoolId: String,
        @SerializedName("Status") val status: Int,
        @SerializedName("UpdateAt") val updateAt: Long,
        @SerializedName("UserId") val userId: String
    ) : Serializable

    /**
     * Declares no SerializedName, so its JSON keys must match the Kotlin names exactly.
     */
    data class Location constructor(
        val coordinates: List<Double>,
        val type: String
    ) : Serializable
}
