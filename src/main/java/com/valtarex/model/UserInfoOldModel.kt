/*
 * Describes a user response whose DataBean, passed to BaseNetModel as its type argument, holds
 * profile, location, role, organization and platform fields, all mutable with empty-string or zero
 * defaults.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class UserInfoOldModel:BaseNetModel<UserInfoOldModel.DataBean>(),Serializable {
    class DataBean:Serializable{
        var Id = ""
        var Name = ""
        var Identity = ""
        var Sex = ""
        var Birthday = ""
        var Phone = ""
        var Password = ""
        var IdCard = ""
        var WxOpenId = ""
        var HeaderImage = ""
        var CreatedAt = ""
        var UpdatedAt = ""
        /**
         * Coin and VIP figures are Int values defaulting to 0, unlike the string-typed times.
         */
        var JpCoin = 0
        var JpVipSurplus = 0
        var Status = 0
        /**
         * The only nullable field here, so it alone can hold null.
         */
        var IsMaster:Int? = 0
        var Province = "" // 省份
        var City = "" // 城市
        var District = "" // 县/区

        var RoleId = "" // 角色ID
        var RoleName = "" // 角色名称
        var age = 0 // 年龄
        var MechanismId = ""
        var MechanismName = ""
        var MechanismNickName = ""
        var SchoolId = "" // 校区ID
        var SchoolName = "" // 校区名称

        var JpToken = "" // 平台Token
        var JpExpiryTime = "" // 平台到期时间
        var JpUserId = "" // 平台用户ID


    }
}
