/*
 * Serializable holder pairing a company name with a company number.
 */
package com.valtarex.wuliu

import java.io.Serializable

data class WuLiuBean(
		var companyName: String,
		var companyNum: String
) : Serializable
