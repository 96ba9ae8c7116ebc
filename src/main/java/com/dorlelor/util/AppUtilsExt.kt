package com.dorlelor.util

/** [AppUtils.isEqualOrBothEmpty] as an extension: equal, or both null or empty. */
fun String?.isEqualOrBothEmpty(other: String?): Boolean = AppUtils.isEqualOrBothEmpty(this, other)
