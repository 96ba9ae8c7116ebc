/*
 * Serializable holder for a mute callback: room, receiver, option type and mute flag.
 */
package com.zalrabex.model_smallclass.bean.message

import java.io.Serializable

class MuteCallBackMessageModel: Serializable {
    var roomId = ""
    var receiverId = ""
    var optionType =0
    var isMute=false
}
