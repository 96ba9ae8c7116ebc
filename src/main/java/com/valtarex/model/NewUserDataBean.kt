/*
 * Holds an account response: NewUserDataBean passes AccountDataBean to BaseNetModel as its type
 * argument, AccountDataBean can nest a DataBean profile in userDataIdentity, and DataBean can
 * carry a list of VipListBean. Every class implements Serializable, so the whole nested object
 * graph can be serialized together.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class NewUserDataBean: BaseNetModel<NewUserDataBean.AccountDataBean>(), Serializable {
    class AccountDataBean: Serializable{
        var regStatus = "" // 注册状态
        var newUserId = "" // 用户全局ID
        var phone = "" // 手机号码
        var uid = "" // 用户在各平台的ID
        var wxOpenId = "" // 微信OpenID
        var accessToken = ""
        var jpToken = ""
        var phpToken = ""
        /**
         * Nullable and null by default, so readers must check it before reading the nested
         * profile.
         */
        var userDataIdentity:DataBean? = null
        var IsMaster:Int? = 0
    }

    /**
     * Most fields are val with empty or zero defaults, so Kotlin code can reassign only Identity
     * and cpVipList after creation.
     */
    class DataBean:Serializable{
        val status = 0 // 用户状态
        val newUserId = "" // 用户 ID
        val uid = "" // 用户ID
        val name = "" //  姓名
        val birthday = "" //  生日
        val sex = "" //  性别
        val headImage = "" //  用户头像
        val email = "" //  邮箱
        val phone = "" //  手机号
        var Identity = ""
        val studentNumber = "" //  学号
        val studentCode = "" //  学籍编码

        val RoleId = "" //  角色ID
        val RoleName= "" //  角色名称
        val AdminRole = "" //  成员类型

        val MechanismId = "" //  机构ID
        val MechanismName= "" //  机构全称
        val MechanismNickName= "" // 机构简称

        val SchoolId = "" //  校区ID
        val SchoolName= "" //  校区名称

        val DivisionName = "" //  学部名称
        val JpUserId = "" //  学习平台 用户ID
        val accessToken = ""
        val jpToken = ""
        val phpToken = ""
        val wxOpenId = "" // 微信OpenID
        val isDefault = 0
        val isJoinUser = 0
        var cpVipList:List<VipListBean>? = null

    }
    class VipListBean: Serializable {
        var coin = 0
        var enterpriseId = ""
        var vipExpiryTime = "" // vip到期时间
        var vipSurplus = 0
    }
}
