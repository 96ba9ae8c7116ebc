/*
 * Models a network response whose payload, through the BaseNetModel type argument, is a list of
 * DataBean records. Each record nests an AccountBean and a UserBean, and each declared class
 * implements Serializable.
 */
package com.melnodex.model_message.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class SNoClassStuListModel : BaseNetModel<List<SNoClassStuListModel.DataBean>>() , Serializable {
    class DataBean : Serializable{

        var NewFiveStar = 0
        var Id : String? = ""
        var Remark : String? = ""
        var SchoolId : String? = ""
        var SchoolName : String? = ""
        var MechanismId : String? = ""
        var MechanismName : String? = ""
        var MechanismNickName : String? = ""
        var Appt : String? = ""
        /**
         * SignStatus starts at 1, unlike the other Int fields here, which start at 0, so an unset
         * record reads as 1.
         */
        var SignStatus = 1
        var Account : AccountBean? = null
        var User : UserBean? = null
        /**
         * Typed Any?, so callers must check its runtime type before using it.
         */
        var NextClassTime: Any? = null
        var Status: Int = 0

        class AccountBean : Serializable{
            var TotalNumber = 0
            var UsedNumber = 0
            var AccountId : String? = ""
            var Category : String? = ""
            var CourseType : String? = ""
            var ClassName : String? = ""
            var ClassId : String? = ""
            }

        class UserBean : Serializable {

            var Id : String? = ""
            var Name : String? = ""
            var Phone : String? = ""
            var Sex : String = ""
            var HeaderImage : String? = ""
            var Birthday : String? = ""
            var Age = 0
            }
        }
    }
