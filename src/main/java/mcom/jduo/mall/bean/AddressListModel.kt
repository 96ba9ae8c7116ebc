package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/**
 * The payload is a list of addresses. Every nested type is Serializable, so the whole model can
 * pass through Java serialization.
 */
class AddressListModel : BaseNetModel<List<AddressListModel.DataBean>>(), Serializable {
    /**
     * Location is typed as the top-level LocationModel, so its coordinates can be reassigned after
     * construction.
     */
    data class DataBean constructor(
        val Address: String,
        val Area: String,
        val City: String,
        val CreateAt: Long,
        val Id: String,
        val IsDefault: Int,
        val IsSchool: Int,
        val Location: LocationModel,
        val Name: String,
        val Phone: String,
        val Province: String,
        val SchoolId: String,
        val Status: Int,
        val UpdateAt: Long,
        val UserId: String
    ) : Serializable

    data class Location constructor(
        val coordinates: List<Double>,
        val type: String
    ) : Serializable
}
