/*
 * Holds one process-wide Tencent client and uses it to share either a web link or a local image to
 * QQ. The client is created from the application context when the singleton is first built. Each
 * share method first checks that QQ is installed, then fills a Bundle with the share type and
 * content and passes it to shareToQQ with the shared listener; if QQ is missing it shows a toast
 * instead. The host Activity must forward its onActivityResult calls here so that results reach
 * that listener.
 */
package com.valtarex.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtarex.R
import com.valtarex.baseview.BaseApplication
import com.tencent.connect.common.Constants
import com.tencent.connect.share.QQShare
import com.tencent.tauth.Tencent
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.ToastUtils

/**
 *  Description: QQShareUtil
 *  QQ sharing utils
 */

class QQShareUtil {

    /**
     * All three accessors return the same synchronized lazy instance, so the constructor and its
     * createInstance call run once per process.
     */
    companion object {
        @get:JvmName("instanceRef")
        val instance : QQShareUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QQShareUtil() }
        @JvmStatic fun getInstance(): QQShareUtil = instance
        @JvmStatic fun getInstanceLazy(): QQShareUtil = instance
    }

    private var tencent : Tencent? = null
    /**
     * One listener instance serves both share calls and the results forwarded through
     * onActivityResult.
     */
    private val shareListener : QQShareListener = QQShareListener()

    init {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getContext().applicationContext)
    }

    /**
     * Creates the client from the caller's application context, and only while the field is still
     * null; otherwise it keeps the client created at construction.
     */
    private fun initTencent(context: Context) {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.applicationContext)
        }
    }

    /**
     * Request codes other than REQUEST_QQ_SHARE are ignored, so an Activity can forward every
     * result here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Constants.REQUEST_QQ_SHARE -> {
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener)
            }
        }
    }

    fun shareWebToQQ(activity: Activity, shareTitle: String, shareSummary: String,
                     shareTargetUrl: String, shareImageUrl : String) {
        initTencent(activity)

        DebugLog.error("TAG", "QQ分享${tencent!!.isQQInstalled(activity)}")
        try {
            if (tencent!!.isQQInstalled(activity)) {
                val bundle = Bundle()
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle)
                bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareSummary)
                bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareTargetUrl)
                // An empty image URL falls back to a fixed default icon, so the share always
                // carries an image URL.
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, if (shareImageUrl.isEmpty()) "https://cdn.example/qq_share_icon/jp.png" else shareImageUrl)
                bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.share_app_name))
                tencent!!.shareToQQ(activity, bundle, shareListener)
            } else {
                ToastUtils.showBlackToast(GlobalConfig.appContext.getString(R.string.no_install_QQ))
            }
        } catch (e: Exception) {
            // Any exception from building or sending the share is printed and swallowed, so the
            // caller gets no failure signal.
            e.printStackTrace()
        }
    }

    /**
     * Unlike shareWebToQQ, this puts only the local file path, the app name and the image type
     * into the Bundle.
     */
    fun shareImageToQQ(activity: Activity, photoLocalPath: String) {
        DebugLog.debug("TAG", "QQ图片分享")
        initTencent(activity)

        try {
            if (tencent!!.isQQInstalled(activity)) {
                val bundle = Bundle()
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, photoLocalPath)
                bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.share_app_name))
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
                tencent!!.shareToQQ(activity, bundle, shareListener)
            } else {
                ToastUtils.showBlackToast(GlobalConfig.appContext.getString(R.string.no_install_QQ))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
