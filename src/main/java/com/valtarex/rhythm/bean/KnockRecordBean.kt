package com.valtarex.rhythm.bean

import java.io.Serializable

/**
 * 敲击记录bean
 */
data class KnockRecordBean(
    var timeTab: Int,
    var knockNum: Int,
    var knockTime: Long
) : Serializable {
}
