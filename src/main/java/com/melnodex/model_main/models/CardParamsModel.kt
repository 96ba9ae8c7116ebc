/*
 * Serializable card style made of three color values and one icon id.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class CardParamsModel(
    var cardBgColor: Int,//背景颜色
    var cardBoundColor: Int,//边框颜色
    var cardTxtColor: Int,//文字颜色
    var cardFlagID: Int//图标
) : Serializable
