/*
 * Keeps a process-wide table from string keys to Handler.Callback objects and delivers Message
 * objects to them by key. Keys either come from buildKey, which joins a Context's hash code and a
 * type with a space, or are raw strings passed to the ByKey methods, so sending must use the same
 * form as registering. Delivery calls handleMessage directly on the calling thread. clearCallbacks
 * sends a zeroed message to several comma-separated keys in reverse order.
 */
package com.valtarex.utils

import android.content.Context
import android.os.Handler
import android.os.Message
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils

/**
 * 此处是回调分发的工具
 */
typealias WeakRefUtil = CallBackUtil

class CallBackUtil private constructor(){

    companion object {
        @get:JvmName("instanceLazyRef")
        val instanceLazy by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED){
            CallBackUtil()
        }

        @get:JvmName("instanceRef")
        val instance: CallBackUtil
            get() =   instanceLazy
        val lazyInstance: CallBackUtil get() = instanceLazy
        @JvmStatic fun getInstance(): CallBackUtil = instanceLazy
        @JvmStatic fun getInstanceLazy(): CallBackUtil = instanceLazy
    }

    /**
     * Holds one callback per key, so registering an existing key replaces the earlier callback.
     */
    private val callbacks: HashMap<String, Handler.Callback> = HashMap()
    private var defaultKey = ""

    fun register(
        context: Context,
        type: String,
        callback: Handler.Callback
    ) { //字符串，中间一个空格
        // A context whose hash code is 12345 with type "login" gives the key "12345 login".
        val key = buildKey(context, type)
        callbacks[key] = callback
    }

    fun registerByKey(type: String, callback: Handler.Callback) {
        callbacks[type] = callback
    }

    fun getCallback(type: String): Handler.Callback? {
        // An absent key gives null, which dispatchMessage logs instead of throwing.
        return if (callbacks.containsKey(type)) callbacks[type] else null
    }

    fun buildKey(context: Context, type: String): String {
        return context.hashCode().toString() + " " + type
    }

    fun unregister(context: Context, type: String) {
        val key = buildKey(context, type)
        if (callbacks.containsKey(key)) {
            callbacks.remove(key)
        }
    }

    fun unregisterByKey(type: String) {
        if (callbacks.containsKey(type)) {
            callbacks.remove(type)
        }
    }

    /**
     * 发送消息
     */
    fun sendMessage(
        context: Context,
        type: String, what: Int, arg1: Int, arg2: Int,
        obj: Any
    ) {
        val key = buildKey(context, type)
        dispatchMessage(key, what, arg1, arg2, obj)
    }

    /**
     * These three methods treat type as a finished key, so they reach only callbacks stored under
     * that exact string.
     */
    fun sendCallBack(type: String, what: Int, arg1: Int, arg2: Int, obj: Any) = dispatchMessage(type, what, arg1, arg2, obj)
    fun sendAppLocalBroadcastEvent(type: String, what: Int, arg1: Int, arg2: Int, obj: Any) = dispatchMessage(type, what, arg1, arg2, obj)
    fun startPage(type: String, what: Int, arg1: Int, arg2: Int, obj: Any) = dispatchMessage(type, what, arg1, arg2, obj)

    fun dispatchMessage(
        type: String, what: Int, arg1: Int, arg2: Int,
        obj: Any
    ) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = arg1
        message.arg2 = arg2
        message.obj = obj
        val callback = getCallback(type)
        if (callback != null) {
            callback.handleMessage(message)
        } else {
            DebugLog.error("未找到发送的位置 $type" )
        }
    }



    /**
     * 将逗号分隔的标记从后往前依次发送清空消息，
     * 最后一个下标不大于stopIndex时从最后一个清到第一个
     * @param tag
     * @param stopIndex
     */
    fun clearCallbacks(tag: String, stopIndex: Int) {
        // An empty tag or a non-positive stopIndex shows a toast and sends nothing.
        if (tag.isEmpty() || 0 >= stopIndex) {
            ToastUtils.showBlackToast("没有任何结束的标记")
            return
        }
        val lastTags: Array<String> = CommonUtils.splitString(tag, ",")
        if (lastTags.isNotEmpty()) {
          val  index = lastTags.size - 1
            var stop = stopIndex
            // With tag "a,b,c,d", stopIndex 2 leaves stop at 2 and clears d then c. A stopIndex of
            // 3 or more means index does not exceed stop, so all four keys are cleared from d down
            // to a.
            if (index <= stop) {
                stop = 0
            }
            for (i in index downTo stop) {
                DebugLog.info("即将调用清空回调接口 " + lastTags[i] + "  ")
                // Each clear message has what, arg1 and arg2 set to 0 and an empty string as obj.
                dispatchMessage(lastTags[i], 0, 0, 0, "")
            }
        } else {
            ToastUtils.showBlackToast("没有任何结束的标记")
        }
    }
}
