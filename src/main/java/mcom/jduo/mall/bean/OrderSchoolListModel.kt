package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class OrderSchoolListModel : BaseNetModel<OrderSchoolListModel.DataBean>(), Serializable {

    data class DataBean(
            val SchoolList: List<SchoolBean>,
            val SingleStatus: Int
    ) : Serializable

    /**
     * Nullable vars with defaults allow a no-argument constructor. Location reuses the
     * serializable MallAddressModel type.
     */
    class SchoolBean : Serializable {
        var Location: MallAddressModel.Location? = null
        var SchoolId: String? = ""
        var Name: String? = ""
        var Distance: String? = ""
    }
}
