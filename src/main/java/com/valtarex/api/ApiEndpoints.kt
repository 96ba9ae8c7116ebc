/*
 * Extends ApiConfig with URL building on the getBgoApiBaseUrl base, a token-merging helper and
 * alias getters. Its companion holds one lazily created singleton and fixed endpoint paths. A path
 * such as schoolIdsPath passed to buildUrl becomes the base, the path and the app-less common
 * query.
 */
package com.valtarex.api

/**
 * API端点管理器 - 统一管理所有API端点路径
 */
class ApiEndpoints : ApiConfig() {
    
    /**
     * 基于BGO API基础URL构建完整URL
     */
    fun buildUrl(path: String): String {
        // The path is appended as given, and the fallback base has no trailing slash, so paths
        // need their leading '/'. For example, "/educational/v2/class/GetInfo" becomes base + path
        // + "?sys=android&…". A path that already has '?' gets '&' instead.
        val baseUrl = getBgoApiBaseUrl()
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
        // Returns the same map it was given, with token added or replaced. The cast is unchecked,
        // so the argument must really be mutable with String keys.
        return params
    }
    
    /**
     * Aliases for the base URL and the two query strings; each is recomputed on every call.
     */
    fun getBaseUrl(): String = getBgoApiBaseUrl()
    fun getCurrentInstance(): String = getBgoApiBaseUrl()
    fun getCommonParams(): String = getCommonQuery()
    fun getShareParams(): String = getCommonQueryNoApp()
    /** A page's address with the auth query added once (a link already carrying token= is kept as it is). */
    fun buildWebUrl(url: String?): String = if (url != null && url.contains("token=")) url else buildAuthUrl(url)

    /**
     * All four static accessors return the same lazily built singleton, which ApiConfig.instance
     * also returns.
     */
    companion object {
        // Renames the property's Java getter so it doesn't clash with the explicit getInstance
        // function.
        @get:JvmName("instanceRef")
        val instance: ApiEndpoints by lazy { ApiEndpoints() }

        @JvmStatic fun getInstance(): ApiEndpoints = instance
        fun getINSTANCE(): ApiEndpoints = instance
        fun getApiConfig(): ApiEndpoints = instance
        fun getApiInstance(): ApiEndpoints = instance
        
        // ===== 用户/账户相关API =====
        
        /**
         * 获取学校ID列表路径
         */
        val schoolIdsPath: String = "/educational/v2/studentAccount/GetSchoolIds"
        
        /**
         * 获取组织学校ID列表路径
         */
        val orgSchoolIdsPath: String = "/v1.0.0/organization/school/ListSchoolIds"
        
        // ===== 课程/班级相关API =====
        
        /**
         * 获取班级详情路径
         */
        val detailPath: String = "/educational/v2/class/get_detail"
        
        /**
         * 获取班级信息路径
         */
        val classInfoPath: String = "/educational/v2/class/GetInfo"
        
        /**
         * 获取学生账户班级列表路径
         */
        val classListPath: String = "/educational/v2/studentAccount/ListClass"
        
        /**
         * 检查学生账户是否存在路径
         */
        val existsPath: String = "/educational/v2/studentAccount/Exists"

        // Short aliases of the path constants above.
        val detail get() = detailPath
        val classList get() = classListPath
        val exists get() = existsPath

        private var nextTimeTablePath = "/educational/v2/ClassTimeTable/GetNext"
    }
}
