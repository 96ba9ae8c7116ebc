/*
 * Network response model built on BaseNetModel whose payload is a List of contract records, each a
 * Serializable DataBean.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/**
 * @desc 合同list实体类
 */
class MineContractBean : BaseNetModel<List<MineContractBean.DataBean>>(), Serializable {

    /**
     * One contract entry; the three Long time fields and the two Int fields all default to 0.
     */
    class DataBean : Serializable {
        var id: String = ""
        var schoolId: String = ""
        var studentAccountId: String = ""
        var userId: String = ""
        var contractStatus: Int = 0
        var createTeacherId: String = ""
        var createTeacherName: String = ""
        var contractUrl: String = ""
        var createTime: Long = 0L
        var signTime: Long = 0L
        var updateTime: Long = 0L
        var contractType: Int = 0
        var contractData: String = ""
        var contractName: String = ""
    }
}
