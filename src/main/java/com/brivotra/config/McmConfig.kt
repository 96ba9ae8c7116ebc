/*
 * Holds shared constants: type codes 0x01 and 0x02, each paired with a string key, plus one
 * further key.
 */
package com.brivotra.config

class McmConfig {

    companion object {
        @JvmStatic
        val freshType: Int = 0x01
        @JvmStatic
        val freshKey: String = "mcm_fesh"

        @JvmStatic
        val dayType: Int = 0x02
        @JvmStatic
        val dayKey: String = "mcm_day"

        @JvmStatic
        val chargeNumKey: String = "chargeNum"

    }
}
