/*
 * Starts QR and barcode scanning for one activity and routes the decoded text.
 * checkPermissionAndScan makes sure storage and camera are granted before startScan. startScan
 * either opens the customer-service scan route or launches QRActivity for a result. The host
 * activity must forward its onActivityResult here. That method tries, in order, the type-2 barcode
 * rule, the isSpecialCode hand-off over EventBus, the listeners, and then JSON dispatch on
 * codeType, type or CodeType. Unrecognised input falls back to a web page. Live entries go through
 * openLivePractise, which repeats the permission flow with audio added.
 */
package com.valtarex.media

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import cn.bertsir.zbar.QRActivity
import cn.bertsir.zbar.QrConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.EBDealJPScanResult
import com.valtarex.UserInfoUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 扫码结果处理helper
 */
typealias ScanResultListener = ScanResultHandler.ScanResultListener

class ScanResultHandler(private val activity: AppCompatActivity) {

    /**
     * Set through setJpResultListener and asked before any built-in JSON handling; a true return
     * ends processing of that scan.
     */
    private var jpResultListener: ScanResultListener? = null

    interface ScanResultListener {
        /** @return true已被消费，不再处理 */
        fun onScanResult(result: String): Boolean
    }

    private var scanResultListener: ScanResultListener? = null

    fun setJpResultListener(listener: ScanResultListener) {
        jpResultListener = listener
    }

    /**
     * 权限检查 + 启动扫码
     */
    fun checkPermissionAndScan() {
        val helper = PermissionHelper
        val isGranted = helper.isStorageAndCameraGranted(activity)
        // When permissions are missing, the scan starts only from the grant callback. A partial
        // grant (all false) or a denial shows a toast and no scan starts.
        if (!isGranted) {
            helper.requestStorageAndCamera(
                activity,
                object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            startScan()
                        } else {
                            ToastUtils.showDefaultToast("缺少相关权限")
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        ToastUtils.showDefaultToast("缺少相关权限")
                    }
                })
        } else {
            startScan()
        }
    }

    fun startScan() {
        val isCustomService = UserInfoUtil.getInstanceLazy().isCustomerServiceExecutive
        // Customer-service executives get a separate route opened with plain navigation, not for a
        // result, so onActivityResult never sees those scans.
        if (isCustomService) {
            ARouter.getInstance()
                .build("/jduo/ScanServerActivity")
                .navigation()
        } else {
            // 原生方式扫码 获取结果
            val intent = Intent(activity, QRActivity::class.java)
            val config = QrConfig.Builder()
                .e("")
                .q(false)
                .r(false)
                .s(true)
                .p(false)
                .k(true)
                .c(Color.parseColor("#5489ff"))
                .i(Color.parseColor("#5499ff"))
                .j(2000)
                .m(3)
                .n(1)
                .d(13)
                .l(true)
                .f(R.raw.qrcode)
                .h(false)
                .v(activity.getString(R.string.capture_show_title))
                .u(0)
                .w(-1)
                .o(1)
                .g(true)
                .t(false)
                .b(false)
                .a()
            intent.putExtra("extra_this_config", config)
            // onActivityResult checks this same request code 61680; the two values must stay equal
            // or every scan result is ignored.
            activity.startActivityForResult(intent, 61680)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, cancelled scans and a null intent are ignored. A missing
        // SCAN_RESULT becomes an empty string.
        if (requestCode == 61680 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                val json = data.getStringExtra("SCAN_RESULT") ?: ""
                // ScanCodeType defaults to 0 when absent, so only an explicit 2 takes the barcode
                // branch.
                val type = data.getIntExtra("ScanCodeType", 0)
                DebugLog.info("scan", "json:" + json + "  codeType:" + type)
                val isNumberValue = CommonUtils.isInteger(json)
                // Type 2 returns here in every case. Member exchange needs isInteger to accept the
                // text and a length of exactly 15; anything else only shows the invalid-barcode
                // toast. Barcodes never reach the listeners or the JSON handling.
                if (type == 2) {
                    if (isNumberValue && (json.length == 15)) {
                        // 15位纯数字的会员码
                        ARouter.getInstance().build("/jduo/MembersExchangeAct")
                            .withString("CodeNum", json)
                            .navigation()
                    } else {
                        ToastUtils.showDefaultToast("无效的条形码")
                    }
                    return
                }

                // Checked before the listeners, so http-prefixed text and the listed type values
                // go to an EventBus subscriber together with this activity, and the listeners
                // never see them.
                if (isSpecialCode(json)) {
                    val ebscanKj = EBDealJPScanResult(json, activity)
                    EventBus.getDefault().post(ebscanKj)
                    return
                }

                DebugLog.info(
                    "scan",
                    "jpResultListener:" + (jpResultListener == null) + "  scanResultListener:" + (scanResultListener == null)
                )

                // 优先让外部监听器处理
                if (jpResultListener != null && jpResultListener!!.onScanResult(json)) {
                    DebugLog.info("来自老九拍的扫描操作")
                    return
                }
                if (scanResultListener != null && scanResultListener!!.onScanResult(json)) {
                    return
                }

                // 九拍二维码、网页等内置处理
                val contentObj = try {
                    JSONObject(json)
                } catch (e: JSONException) {
                    // 非JSON的扫码结果（纯文本）直接展示
                    if (json.isNotEmpty()) ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl", json).navigation()
                    return
                }
                // isNull is true both for a missing key and for an explicit null, so
                // {"codeType":null} falls through to the type check.
                val hasCodeType = !contentObj.isNull("codeType")
                if (hasCodeType) {
                    // For example, {"codeType":"JoinClass"} sends the whole raw text as the class
                    // request; an unknown codeType value opens the raw text in the web page.
                    when (contentObj.optString("codeType")) {
                        "ToLive" -> {
                            val liveIdJToLive = contentObj.optString("liveId")
                            openLivePractise(liveIdJToLive)
                        }

                        "studentJoinSchool" -> {
                            // 学生申请加入学校
                            val schoolId = contentObj.optString("SchoolId")
                            val teacherId = contentObj.optString("TeacherId")
                            // optString yields an empty string for a missing key, so the request
                            // is still sent when SchoolId or TeacherId is absent.
                            applySchoolJoin(schoolId, teacherId)
                        }

                        "JoinClass" -> {
                            // 学生申请加入班级
                            applyTvJoin(json)
                        }

                        "teacherJoinSchool", "JoinCp" -> {
                            // 提示使用教师APP扫码
                            ToastUtils.showDefaultToast("请使用九拍教师APP扫码")
                        }

                        else -> ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl", json)
                            .navigation()
                    }
                } else {
                    // Reached only when codeType is absent or null. Type values that isSpecialCode
                    // matched have already returned, so here only ToLive is acted on and anything
                    // else opens as a web page.
                    val hasType = !contentObj.isNull("type")
                    if (hasType) {
                        val type = contentObj.getString("type")
                        when (type) {
                            "ToLive" -> {
                                val liveId = contentObj.optString("liveId")
                                openLivePractise(liveId)
                            }

                            else -> {
                                ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl", json).navigation()
                            }
                        }
                    } else {
                        // CodeType with a capital C is a separate key. Only HelpHomework acts on
                        // it; any other CodeType value does nothing, without even opening the web
                        // page.
                        val hasCodeTypeUpperCase = !contentObj.isNull("CodeType")
                        if (hasCodeTypeUpperCase) {
                            val codeType = contentObj.getString("CodeType")
                            when (codeType) {
                                "HelpHomework" -> {
                                    val homeworkId = contentObj.optString("HomeworkId")
                                    val classId = contentObj.optString("ClassId")
                                    val studentId = contentObj.optString("StudentId")
                                    val studentName = contentObj.optString("StudentName")
                                    // optInt returns 0 when VipDay is missing or cannot be read as
                                    // a number.
                                    val vipDay = contentObj.optInt("VipDay")
                                    ARouter.getInstance().build("/homework/HelpHomeworkActivity")
                                        .withString("HomeworkId", homeworkId)
                                        .withString("ClassId", classId)
                                        .withString("StudentId", studentId)
                                        .withString("StudentName", studentName)
                                        .withInt("VipDay", vipDay)
                                        .navigation()
                                }
                            }
                        } else {
                            ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl", json).navigation()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown during routing or navigation is only printed, and the scan
                // ends with no message to the user.
                e.printStackTrace()
            }
        }
    }

    /**
     * Same permission pattern as the scan button, with audio also required. liveId goes through
     * parseIntSafe, and the page opens with type key 1 and an empty cover URL.
     */
    private fun openLivePractise(liveId: String) {
        val helper = PermissionHelper
        val needRequestPermission =
            !helper.isStorageAudioCameraGranted(activity)
        if (needRequestPermission) {
            helper.requestStorageAudioCamera(
                activity,
                LivePermissionCallback(liveId, this)
            )
        } else {
            ARouter.getInstance()
                .build("/zgtclive/ZgTcLivePractiseActivity")
                .withInt("zg_tc_livepage_id_key", CommonUtils.parseIntSafe(liveId))
                .withInt("zg_tc_livepage_type_key", 1)
                .withString("zg_tc_liveCover_url_key", "")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(activity)
        }
    }

    /**
     * Keeps the handler so that a grant arriving later can still navigate from its activity. The
     * navigation here repeats the one in openLivePractise, so the two must change together.
     */
    private class LivePermissionCallback(
        private val liveId: String,
        private val handler: ScanResultHandler
    ) : OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            if (all) {
                ARouter.getInstance()
                    .build("/zgtclive/ZgTcLivePractiseActivity")
                    .withInt("zg_tc_livepage_id_key", CommonUtils.parseIntSafe(liveId))
                    .withInt("zg_tc_livepage_type_key", 1)
                    .withString("zg_tc_liveCover_url_key", "")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(handler.activity)
            } else {
                ToastUtils.showDefaultToast(handler.activity.getString(R.string.no_permission1))
            }
        }

        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            // never=true means the permission was denied permanently, so XXPermissions opens the
            // system permission settings instead of showing a toast.
            if (never) {
                XXPermissions.startPermissionActivity(
                    handler.activity,
                    permissions
                )
            } else {
                ToastUtils.showDefaultToast(handler.activity.getString(R.string.no_permission1))
            }
        }
    }

    /**
     * 判断是否为特殊code
     */
    private fun isSpecialCode(content: String): Boolean {
        val length = content.length
        if (length > 0) {
            try {
                val startWith = content.startsWith("http")
                if (startWith) {
                    return true
                }
                val jsonObject = JSONObject(content)
                val contains = !jsonObject.isNull("type")
                if (contains) {
                    val type = jsonObject.optString("type")
                    DebugLog.info("scan", "九拍二维码处理 当前类型:$type")
                    when {
                        CommonUtils.isStringEqual(type, "school") -> {
                            return true
                        }

                        CommonUtils.isStringEqual(type, "tv") -> {
                            return true
                        }

                        CommonUtils.isStringEqual(type, "textbook") -> {
                            return true
                        }

                        CommonUtils.isStringEqual(type, "mechanism_code") -> {
                            return true
                        }

                        CommonUtils.isStringEqual(type, "exam") -> {
                            return true;
                        }

                        CommonUtils.isStringEqual(type, "class") -> {
                            return true
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    private fun applySchoolJoin(schoolId: String, teacherId: String) {
        val params = LinkedHashMap<String, String>()
        params["SchoolId"] = schoolId
        params["TeacherId"] = teacherId
        // The student id is the logged-in user. A code-0 reply shows the fixed success string, a
        // non-zero code shows the server message, and a failed call shows msg.
        params["StudentId"] = UserInfoUtil.getInstanceLazy().userId;
        ServiceApi.sendImStudentJoinSchool(
            params,
            { netModel -> onApplySchoolResult(netModel) },
            { code, msg -> onApplySchoolFailed(code, msg) }
        )
    }

    private fun onApplySchoolResult(netModel: BaseNetModel<*>) {
        if (netModel.code == 0) {
            ToastUtils.showDefaultToast(activity.getString(R.string.base_apply_school_success))
        } else {
            ToastUtils.showDefaultToast(netModel.message)
        }
    }

    private fun onApplySchoolFailed(code: Int, msg: String) {
        ToastUtils.showDefaultToast(msg)
    }

    private fun applyTvJoin(qrcode: String) {
        val params = LinkedHashMap<String, String>()
        params["QrCode"] = qrcode
        // The full scanned text is sent as QrCode rather than a parsed id, and the student key
        // here is StudentsId, not the StudentId used for school requests.
        params["StudentsId"] = UserInfoUtil.getInstanceLazy().userId;
        ServiceApi.sendStudentJoinClass(
            params,
            { netModel -> onApplyTvResult(netModel) },
            { code, msg -> onApplyTvFailed(code, msg) }
        )
    }

    private fun onApplyTvResult(netModel: BaseNetModel<*>) {
        if (netModel.code == 0) {
            ToastUtils.showDefaultToast(activity.getString(R.string.base_apply_tv_success))
        } else {
            ToastUtils.showDefaultToast(netModel.message)
        }
    }

    private fun onApplyTvFailed(code: Int, msg: String) {
        ToastUtils.showDefaultToast(msg)
    }
}
