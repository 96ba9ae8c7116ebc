/*
 * Describes a user-info query response: QueryUserInfoBean gives DataBean to BaseNetModel as its
 * type argument, and DataBean holds one user's profile fields, all mutable with empty or zero
 * defaults.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/**
 * 查询用户信息bean
 */
class QueryUserInfoBean:BaseNetModel<QueryUserInfoBean.DataBean>(),Serializable {
    class DataBean:Serializable {
          var status = 0              //用户状态
          var newUserId = ""          //用户ID
          var uid = ""                //用户ID
          var name = ""               //姓名
          var sex = ""                //性别
          var headImage = ""          //用户头像
          var birth = ""          //用户出生日期
          var phone = ""          //手机号码
          var email = ""              //邮箱

    }

}
