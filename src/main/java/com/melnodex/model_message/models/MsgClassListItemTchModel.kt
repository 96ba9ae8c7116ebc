/*
 * Serializable class-list entry whose fields, including identity card number and phone, are all
 * nullable and default to null.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgClassListItemTchModel(
    var Id: String? = null,
    var Name: String? = null,
    var HeaderImage: String? = null,
    var IdCard: String? = null,//身份证号
    var Sex: String? = null,
    var Phone: String? = null//联系电话
): Serializable
