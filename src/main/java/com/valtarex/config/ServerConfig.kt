package com.valtarex.config

/**
 * 服务端相关的回调键
 */
class ServerConfig {
    companion object {
        /** A failed sign-in check is handled like a logout, so it uses the logout key. */
        val authErrorValue: String get() = AppConfig.logoutValue
    }
}
