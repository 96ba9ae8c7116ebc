package com.brivotra.models

import java.io.Serializable

/**
 * 币充值项Item
 */
data class MCChargeModel(
    var id: Int,
    var coinNum: Float,
    var price: Float,
    var unit: String
): Serializable
