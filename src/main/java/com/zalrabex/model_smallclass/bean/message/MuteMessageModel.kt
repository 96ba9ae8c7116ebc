/*
 * Serializable room message holding the mute target and operator, option type, main-video user,
 * template, size flag, end time, watch count, a nullable ClassPerson list and raw JSON.
 */
package com.zalrabex.model_smallclass.bean.message

import com.zalrabex.model_smallclass.bean.ClassPerson
import java.io.Serializable

class MuteMessageModel: Serializable {
    var roomId = ""
    var receiverId = ""
    var operateName = ""
    var MainVideoUserId=""
    var Template=0
    var optionType =0
    var isTobig=false
    var endTime:Long = 0
    var watchNum = 0
    var isMute = false
    var mainUserArr :List<ClassPerson>? = null
    var contentJson = ""
}
