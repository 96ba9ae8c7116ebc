/*
 * Models a single payment parameter string, read from the JSON key "payParam".
 */
package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class PayInfoModel : BaseNetModel<PayInfoModel.DataBean>(), Serializable {

    data class DataBean(
            val payParam: String
    ) : Serializable

}
