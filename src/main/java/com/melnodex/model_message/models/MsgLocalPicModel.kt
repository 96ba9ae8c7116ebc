package com.melnodex.model_message.models

import java.io.Serializable

/**
 * 本地图片
 */
data class MsgLocalPicModel(var picUrl: String = "",//图片地址
                            var picW: Int = 0,//图片宽度
                            var picH: Int = 0,//图片高度
                            var picT: Int = 0,//图片上边距
                            var picL: Int = 0,//图片左边距
                            var picCX: Int = 0,//中心点X
                            var picCY: Int = 0,//中心点Y
                            var parentCX: Int = 0,//父亲中心点X
                            var parentCY: Int = 0//父亲中心点Y
) : Serializable
