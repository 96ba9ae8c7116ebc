package com.melnodex.model_message.models

import java.io.Serializable

/**
 *  描述：语音实体
 */
data class MsgAudioModel(
    var url: String,
    var duration: Long
) : Serializable
