/*
 * Serializable holder of two Long amounts, an Int count and a phone; the numeric fields default to
 * 1.
 */
package com.valtarex.model

import java.io.Serializable

data class LiveCouponArr(
    var RealMoney: Long = 1,
    var CouponsMoney: Long = 1,
    var Number: Int = 1,
    var SchoolPhone: String = ""
) : Serializable
