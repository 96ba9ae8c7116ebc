package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class OrderInfoModel : BaseNetModel<OrderInfoModel.DataBean>(), Serializable {

    /**
     * Money and freight are strings, so parse them before doing arithmetic.
     */
    data class DataBean(
            val OrderId: String,
            val TotalFreight: String,
            val TotalMoney: String
    ) : Serializable

}
