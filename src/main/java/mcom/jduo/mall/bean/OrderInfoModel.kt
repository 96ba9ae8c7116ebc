/*
 * Models an order result wrapped by BaseNetModel.
 */
package mcom.jduo.mall.bean

import com.google.gson.annotations.SerializedName

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class OrderInfoModel : BaseNetModel<OrderInfoModel.DataBean>(), Serializable {

    /**
     * All three values stay as Strings and are never parsed into numbers here.
     */
    data class DataBean(
            @SerializedName("OrderId") val orderId: String,
            @SerializedName("TotalFreight") val totalFreight: String,
            @SerializedName("TotalMoney") val totalMoney: String
    ) : Serializable

}
