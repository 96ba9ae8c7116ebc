/*
 * Serializable holder for a device's vendorId, productId and productName.
 */
package com.valtarex.rhythm.bean

import java.io.Serializable

data class SelectUsbDevBean(
    var vendorId: Int,
    var productId: Int,
    var productName: String
) : Serializable {
}
