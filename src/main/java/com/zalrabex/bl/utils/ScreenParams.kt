package com.zalrabex.bl.utils

/**
 * Screen values kept in AppConfig (set by ScreenUtils.init).
 */
object ScreenParams {
    val statusBarTopPadding: Int
        get() = AppConfig.statusBarTopPadding
}
