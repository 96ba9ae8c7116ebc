package com.zalrabex.bl.utils

/**
 * The app state kept in AppConfig, under the names the activities read.
 */
object AppStatus {
    var screenWidth: Int
        get() = AppConfig.screenWidth
        set(value) { AppConfig.screenWidth = value }
    var isDebug: Boolean
        get() = AppConfig.isDebug
        set(value) { AppConfig.isDebug = value }
    var isLoggedIn: Boolean
        get() = AppConfig.isLoggedIn
        set(value) { AppConfig.isLoggedIn = value }
}
