/*
 * Network response model whose payload is the nested DataBean, set through BaseNetModel's type
 * argument.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class IntlRegisterBean : BaseNetModel<IntlRegisterBean.DataBean>(), Serializable {
    class DataBean : Serializable {
        var newUserId: String = ""
        var name: String = ""
        var sex: String = ""
        var birthday: String = ""
    }
}
