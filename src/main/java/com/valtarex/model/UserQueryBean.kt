/*
 * Models a user-query network response, with BaseNetModel carrying a DataBean payload. Both
 * classes implement Serializable, so the response and its payload can be serialized together.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class UserQueryBean : BaseNetModel<UserQueryBean.DataBean>(), Serializable {

    /**
     * Every property is a mutable, non-null var that starts with a default value.
     */
    class DataBean : Serializable {
        var Status = 0

        var age = 0

        var Birthday = ""

        var CreatedAt = ""

        var HeaderImage = ""

        var Id = ""

        var MechanismId = ""

        var MechanismName = ""

        var MechanismNickName = ""

        var Name = ""

        var Phone = ""

        var RoleId = ""

        var RoleName = ""

        var SchoolId = ""

        var SchoolName = ""

        var Sex = ""

        var Identity = ""

    }
}
