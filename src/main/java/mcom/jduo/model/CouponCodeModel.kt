/*
 * Holds coupon identifiers, and codeType defaults to "voucherCard" when omitted.
 */
package mcom.jduo.model

import java.io.Serializable

data class CouponCodeModel(
    var schoolId: String,
    var couponsId: String,
    var codeType: String = "voucherCard",
) :Serializable
