package com.zalrabex.bl.base

import android.content.Context
import com.zalrabex.bl.utils.AppContextHolder

/**
 * The application context that AppContextHolder.init stored at start-up.
 */
object BaseDo {
    val mContext: Context
        get() = AppContextHolder.context
}
