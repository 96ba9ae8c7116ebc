/*
 * Models a server list of schools plus an Int SingleStatus, wrapped by BaseNetModel.
 */
package mcom.jduo.mall.bean

import com.google.gson.annotations.SerializedName

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class OrderSchoolListModel : BaseNetModel<OrderSchoolListModel.DataBean>(), Serializable {

    data class DataBean(
            @SerializedName("SchoolList") val schoolList: List<SchoolBean>,
            @SerializedName("SingleStatus") val singleStatus: Int
    ) : Serializable

    /**
     * Unlike the data classes, SchoolBean has mutable nullable fields with defaults, so any key
     * missing from the JSON keeps its null or empty value.
     */
    class SchoolBean : Serializable {
        @SerializedName("Location") var location: MallAddressModel.Location? = null
        @SerializedName("SchoolId") var schoolId: String? = ""
        @SerializedName("Name") var name: String? = ""
        @SerializedName("Distance") var distance: String? = ""
    }
}
