/*
 * Serializable grouping of UserAllRecordBean.DataBean records under one date string.
 */
package com.valtarex.rhythm.bean

import java.io.Serializable

data class AllRecordBean(
    var date: String,
    var list: List<UserAllRecordBean.DataBean>
) : Serializable {
}
