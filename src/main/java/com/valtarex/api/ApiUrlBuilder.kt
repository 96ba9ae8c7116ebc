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
    fun addTokenParams(params: MutableMap<String, Any?>): MutableMap<String, Any?> {
        params.putAll(getTokenParams())
        return params
    }
    
    companion object {
        private var instance: ApiUrlBuilder? = null
        
        @Synchronized
        fun getInstance(): ApiUrlBuilder {
            return instance ?: ApiUrlBuilder().also { instance = it }
        }
    }
}
