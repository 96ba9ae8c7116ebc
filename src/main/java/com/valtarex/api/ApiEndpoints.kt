package com.valtarex.api

/**
 * API端点管理器 - 统一管理所有API端点路径
 */
class ApiEndpoints : ApiConfig() {
    
    /**
     * 基于BGO API基础URL构建完整URL
     */
    fun buildUrl(path: String): String {
        val baseUrl = getBgoApiBaseUrl()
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
        private var instance: ApiEndpoints? = null
        
        @Synchronized
        fun getInstance(): ApiEndpoints {
            return instance ?: ApiEndpoints().also { instance = it }
        }
        
        // ===== 用户/账户相关API =====
        
        /**
         * 获取学校ID列表路径
         */
        fun getSchoolIdsPath(): String = "/educational/v2/studentAccount/GetSchoolIds"
        
        /**
         * 获取组织学校ID列表路径
         */
        fun getOrgSchoolIdsPath(): String = "/v1.0.0/organization/school/ListSchoolIds"
        
        // ===== 课程/班级相关API =====
        
        /**
         * 获取班级详情路径
         */
        fun getDetailPath(): String = "/educational/v2/class/get_detail"
        
        /**
         * 获取班级信息路径
         */
        fun getClassInfoPath(): String = "/educational/v2/class/GetInfo"
        
        /**
         * 获取学生账户班级列表路径
         */
        fun getClassListPath(): String = "/educational/v2/studentAccount/ListClass"
        
        /**
         * 检查学生账户是否存在路径
         */
        fun getExistsPath(): String = "/educational/v2/studentAccount/Exists"

        private var nextTimeTablePath = "/educational/v2/ClassTimeTable/GetNext"
    }
}
