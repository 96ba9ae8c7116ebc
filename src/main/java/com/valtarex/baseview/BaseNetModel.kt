/*
 * Serializable response envelope with a code, message text, token, error text and a typed data
 * payload; each setter only stores the value, and setting code also logs it.
 */
package com.valtarex.baseview

import android.util.Log
import java.io.Serializable

open class BaseNetModel<T> : Serializable {


    var code:Int = 0
        set(cd) {
            field = cd
            Log.i("tag", "code 被设置了一次$cd")

        }
        get() = field

    var msg :String = ""
        set(ms){
            field = ms
        }
        get() = field

    /**
     * Reading message falls back to msg when message is empty, e.g. message "" and msg "ok" reads
     * "ok"; toString prints this fallback too.
     */
    var message :String = ""
        set(ms){
            field = ms
        }
        get() = if(field.isEmpty()) msg else field

    var token :String = ""
        set(te){
            field = te
        }
        get() = field

    /**
     * Reading error falls back to err when error is null or empty.
     */
    var error:String? = ""
        set(value){
            field = value
        }
        get() = if(field.isNullOrEmpty()) err else field

    var err:String? = ""
        set(value){
            field = value
        }
        get() = field

    var data: T? = null
        set(d){
            field = d
        }
        get() = field

    override fun toString(): String {
        return "BaseNetModel{" +
                "code=" + code +
                ", message='" + message + '\''.toString() +
                ", token='" + token + '\''.toString() +
                ", data=" + data +
                '}'.toString()
    }


}
