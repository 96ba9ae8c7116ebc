/*
 * Network response model for a contract preview, whose DataBean payload carries a single PDF URL
 * string.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/**
 *@desc  合同预览页接口返回实体
 */
class MineContractPreviewBean : BaseNetModel<MineContractPreviewBean.DataBean>(), Serializable {
    class DataBean : Serializable {
        var PDFUrl: String = ""
    }
}
