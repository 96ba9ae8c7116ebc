/*
 * Models a single cart number, read from the JSON key "num", wrapped by BaseNetModel.
 */
package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class ShopingCartModel : BaseNetModel<ShopingCartModel.DataBean>(), Serializable {

    data class DataBean(
            val num: Int
    ) : Serializable

}
