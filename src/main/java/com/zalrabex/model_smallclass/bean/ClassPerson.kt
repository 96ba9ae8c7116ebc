package com.zalrabex.model_smallclass.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable without an explicit serialVersionUID. Adding, removing or retyping a field changes
 * the computed ID, and instances serialized by an older build then fail to deserialize.
 */
class ClassPerson: Serializable {
    @SerializedName("Id") var id =""
    /**
     * name and headerImage are nullable but start as "", so readers must handle both null and
     * empty.
     */
    @SerializedName("Name") var name:String? =""
    @SerializedName("HeaderImage") var headerImage:String?=""
    var onLine=false
    var isImage=false
    var isTv=false
    var isMainAnchor=false
    var isMute=false
    var isBig=false
    var isSmall= false
    var isForbidFrame=false
    var RoomStatus =false
    var status =0
    /**
     * Nullable, yet defaults to 0 rather than null.
     */
    var IdentityStatus:Int?=0
    var isSelf=false //是否是自己
}
