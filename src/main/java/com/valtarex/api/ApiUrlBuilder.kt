/*
 * Offers the same URL and token helpers as ApiEndpoints, but buildUrl starts from getApiBaseUrl,
 * whose fallback host differs. The companion shares one lazily created instance.
 */
package com.valtarex.api

/**
 * API URL构建器 - 负责构建完整的API请求URL
 */
class ApiUrlBuilder : ApiConfig() {
    
    /**
     * 构建完整URL
     */
    fun buildUrl(path: String): String {
        val baseUrl = getApiBaseUrl()
        return when {
            path.contains("?") -> "$baseUrl$path&${getCommonQueryNoApp()}"
            else -> "$baseUrl$path?${getCommonQueryNoApp()}"
        }
    }
    
    /**
     * 添加token参数到请求参数中
     */
    @Suppress("UNCHECKED_CAST")
    fun <M : Map<*, *>> addTokenParams(params: M): M {
        (params as MutableMap<String, Any?>).putAll(getTokenParams())
        return params
    }
    
    companion object {
        @get:JvmName("instanceRef")
        val instance: ApiUrlBuilder by lazy { ApiUrlBuilder() }

        @JvmStatic fun getInstance(): ApiUrlBuilder = instance
    }
}
