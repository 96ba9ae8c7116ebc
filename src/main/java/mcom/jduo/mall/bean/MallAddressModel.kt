package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class MallAddressModel : BaseNetModel<MallAddressModel.DataBean>(), Serializable {

    /**
     * All fields are non-null with no defaults, so each must be supplied.
     */
    data class DataBean(
            val Address: String,
            val Area: String,
            val City: String,
            val CreateAt: Int,
            val Id: String,
            val IsDefault: Int,
            val IsSchool: Int,
            val Location: Location,
            val Name: String,
            val Phone: String,
            val Province: String,
            val SchoolId: String,
            val Status: Int,
            val UpdateAt: Int,
            val UserId: String
    ) : Serializable

    /**
     * Must stay Serializable because DataBean holds it, and Java serialization fails on any
     * non-serializable field.
     */
    data class Location(
            val coordinates: List<Double>,
            val type: String
    ) : Serializable

}
