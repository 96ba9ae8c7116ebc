/*
 * Network response whose data holds a list of joined phone entries, each with an id.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class AssociationPhoneBean : BaseNetModel<AssociationPhoneBean.ListBean>(), Serializable {



    class ListBean : Serializable{
        var joinPhoneList: List<DataBean>? = null
    }

    class DataBean : Serializable {
        var joinPhoneId = 0
        var phone = ""
    }
}
