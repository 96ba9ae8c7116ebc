/*
 * Fetches the server web config, copies its URLs and settings into the shared UserInfoUtil
 * instance, and offers an in-app update when the config reports a newer Android version. check()
 * allows one request at a time, and both the success and error callbacks clear the requesting
 * flag. A response with code 0 and data goes to applyConfig, which fills UserInfoUtil and then
 * passes the version block to checkVersion. checkVersion decides whether showUpdateDialog opens an
 * AppUpdateD over the activity, which happens only when the launching intent carried
 * NeedShowUpdate=true.
 */
package mcom.jduo.update

import androidx.appcompat.app.AppCompatActivity
import com.dorlelor.device.NetworkUtil
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.model.AndroidVersionBean
import com.valtarex.model.WebConfigModel
import com.zalrabex.bl.log.DebugLog
import mcom.jduo.view.AppUpdateD
import java.util.LinkedHashMap

class AppUpdateManager(act: AppCompatActivity) {
    private val activity: AppCompatActivity = act
    private var requesting = false
    /**
     * Read once from the launching intent's NeedShowUpdate extra. It is false when the extra or
     * the intent is absent, which suppresses the dialog but not the config download.
     */
    private var needShowUpdate = false
    private var updateUrl: String = ""

    init {
        if (act.intent != null) {
            needShowUpdate = act.intent.getBooleanExtra("NeedShowUpdate", false)
        }
        DebugLog.error("AppUpdateManager：${needShowUpdate}")
    }

    // 从服务器获取app版本信息
    fun check(){
        // A call made while a request is in flight returns at once. The flag is cleared only in
        // applyConfig or onConfigError, so further checks stay blocked until one of them runs.
        if(requesting) return
        requesting = true
        requestConfig()
    }

    private fun requestConfig() {
        // Sends an empty parameter map. The first lambda gets the parsed model and the second gets
        // an error code and message.
        ServiceApi.getWebConfig(
            LinkedHashMap(),
            {
                applyConfig(it)
            },
            { code, msg -> onConfigError(code, msg) }
        )
    }

    private fun applyConfig(it: WebConfigModel) {
        // Cleared first, so a non-zero code or null data still lets the next check() start a new
        // request.
        requesting = false
        if (it.code == 0) {
            val cfg = it.data
            if (cfg != null) {
                UserInfoUtil.getInstanceLazy().apply {
                    webApplyUrl = cfg.applyUrl ?: ""
                    isUseCos = cfg.isCos ?: "1"
                    webAgreementProtocol = cfg.agreementProtocol ?: ""
                    webCourseWareUrl = cfg.coursewareUrl ?: ""
                    webCourseWarePackageUrl = cfg.courseware_package ?: ""
                    webHomeworkUrl = cfg.homeworkUrl ?: ""
                    webInvitedUrl = cfg.invitedUrl ?: ""
                    webPrivacyProtocol = cfg.privacyProtocol ?: ""
                    webSchoolUrl = cfg.schoolUrl ?: ""
                    webServiceProtocol = cfg.serviceProtocol ?: ""
                    webUploadVideoProtocol = cfg.uploadVideoProtocol ?: ""
                    webUserPayProtocol = cfg.userPayProtocol ?: ""
                    webWithdrawalProtocol = cfg.withdrawalProtocol ?: ""
                    oblaVikPrivacyProtocol = cfg.oblaVikPrivacyProtocol ?: ""
                    oblaVikServiceProtocol = cfg.oblaVikServiceProtocol ?: ""
                    oblaVikUploadVideoProtocol = cfg.oblaVikUploadVideoProtocol ?: ""
                    oblaVikUserPayProtocol = cfg.oblaVikUserPayProtocol ?: ""
                    oblaVikVipProtocol = cfg.oblaVikVipProtocol ?: ""
                    cpAgreementProtocol = cfg.cpAgreementProtocol ?: ""
                    cpCoinProtocol = cfg.cpCoinProtocol ?: ""
                    cpCtServiceProtocol = cfg.cpCtServiceProtocol ?: ""
                    cpPrivacyProtocol = cfg.cpPrivacyProtocol ?: ""
                    cpServiceProtocol = cfg.cpServiceProtocol ?: ""
                    cpTiXianProtocol = cfg.cpTiXianProtocol ?: ""
                    cpUploadVideoProtocol = cfg.cpUploadVideoProtocol ?: ""
                    cpUserPayProtocol = cfg.cpUserPayProtocol ?: ""
                    cpVipCzProtocol = cfg.cpVipCzProtocol ?: ""
                    cpVipProtocol = cfg.cpVipProtocol ?: ""
                    cpChildrenPrivacyProtocol = cfg.childrenPrivacyProtocol ?: ""

                    // A missing value falls back to 3600 × 24 = 86400, which the existing comment
                    // treats as one day.
                    locationUpdateTime = cfg.locationUpdateTime ?: 3600 * 24 //默认一天上传一次定位信息

                    rhythmVip = cfg.isVipScore ?: "1"
                    appContact = cfg.contactUs ?: ""

                    checkVersion(cfg.androidVersion)
                }
            }
        }else {
            DebugLog.log("${it.code} ${it.message}")
        }
    }

    private fun onConfigError(code: Int, msg: String?) {
        requesting = false
        DebugLog.error("$code $msg")
    }

    private fun checkVersion(bean: AndroidVersionBean?) { // 版本更新
        if (bean != null) {
            val curAppVersion = NetworkUtil.getAppVersionCode(activity) // 版本号
            val controlVersion = bean.version ?: ""
            val controlImposedUpdate = bean.imposed_upddate //是否强制更新 0:否; 1:是
            val controlMessage = bean.message ?: ""
            val controlDownloadUrl = bean.down_url ?: ""
            DebugLog.debug(
                "appUpdate",
                "curAppVersion:$curAppVersion controlVersion:$controlVersion controlImposedUpdate:$controlImposedUpdate controlMessage:$controlMessage controlDownloadUrl:$controlDownloadUrl"
            )
            // Both versions are compared as integers. A server version of "120" against a local
            // code of 119 opens the dialog, while "1.2" or a blank version parses to 0 and never
            // exceeds a code of 0 or more. An empty download URL also skips the dialog.
            if (controlDownloadUrl.isNotEmpty() && (controlVersion.toIntOrNull() ?: 0) > curAppVersion) {
                showUpdateDialog(controlMessage, controlImposedUpdate, controlDownloadUrl)
            }
        }
    }

    private fun showUpdateDialog(controlMessage: String, controlImposedUpdate: Int, controlDownloadUrl: String){
        // Skipped when the activity is finishing, since AppUpdateD attaches its views to that
        // activity's window.
        if(needShowUpdate && !activity.isFinishing){
            // Only an imposed_upddate of exactly 1 makes the dialog forced; 0 or any other value
            // lets the user cancel it.
            AppUpdateD(activity)
                .setDownloadUrl(controlDownloadUrl)
                .setUpdateInfo(controlMessage)
                .setForceUpdate(controlImposedUpdate == 1)
                .show()
        }
    }
}
