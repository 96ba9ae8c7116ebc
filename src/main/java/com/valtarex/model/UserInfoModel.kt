/*
 * Describes an account response whose DataBean, passed to BaseNetModel, holds ids and tokens;
 * IsMaster is a nullable Int that starts at 0.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class UserInfoModel:BaseNetModel<UserInfoModel.DataBean>(),Serializable {
    class DataBean:Serializable{
        var regStatus = "" // 注册状态
        var newUserId = "" // 用户全局ID
        var phone = "" // 手机号码
        var uid = "" // 用户在各平台的ID
        var wxOpenId = "" // 微信OpenID
        var accessToken = ""
        var jpToken = ""
        var phpToken = ""
        var IsMaster:Int? = 0
    }
}
