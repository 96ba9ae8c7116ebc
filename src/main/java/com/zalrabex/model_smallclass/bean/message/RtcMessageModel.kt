/*
 * Serializable RTC message with room, receiver, type and time, nullable ZgTcLiveMessage user and
 * content beans, and raw JSON text.
 */
package com.zalrabex.model_smallclass.bean.message

import com.talletia.zgtclive.models.ZgTcLiveMessage
import java.io.Serializable

class RtcMessageModel: Serializable {
    var roomId = ""
    var user: ZgTcLiveMessage.UserBean? = null
    var time: Long = 0
    var type = 0
    var receiverId = ""
    var content: ZgTcLiveMessage.ContentBean? = null
    var contentJson=""
}
