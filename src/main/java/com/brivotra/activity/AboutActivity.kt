/*
 * Builds an About screen in code and wires its rows to web pages, a permission screen, account
 * cancellation and a chat-log upload. getContentView builds a title bar over a RelativeLayout.
 * That layout holds a white column (logo, version text and eight menu rows) and a company block
 * pinned to its bottom. initData then fills in the texts and routes every row's click to onClick.
 * Log upload runs reportImLogs, then uploadLogFiles through the CosUploader set up in
 * initLoadingData, then submitLogPaths, and the loading dialog stays up until one of these ends
 * the flow. Account cancellation goes through two dialogs before logout wipes the app's data.
 */
package com.brivotra.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiConfig
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.cloud.CosUploader
import com.valtarex.config.AppConfig
import com.valtarex.config.ConfigDictionary
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.SpUtils
import com.brivotra.R
import com.brivotra.views.PrivacyDialog
import com.brivotra.views.RecessionDialog
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ToastUtils
import java.io.File

/**
 * ARouter registers this screen under this path, so other code opens it by route rather than by
 * class.
 */
@Route(path = "/mine/AboutAct")
class AboutActivity : BaseActivity(), View.OnClickListener {

    /**
     * These lateinit views are assigned only in getContentView, and initData and onClick read
     * them. Touching them before getContentView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootLayout: RelativeLayout
    private lateinit var appVersionView: AppCompatTextView
    private lateinit var useTermsLayout: RelativeLayout
    private lateinit var privacyPolicyLayout: RelativeLayout
    private lateinit var privacyChildLayout: RelativeLayout
    private lateinit var logReportLayout: RelativeLayout
    private lateinit var accountCancelLayout: RelativeLayout
    private lateinit var permissionLayout: RelativeLayout
    private lateinit var sdkLayout: RelativeLayout
    private lateinit var infoLayout: RelativeLayout
    private lateinit var companyInfoLayout: LinearLayout
    private lateinit var companyNameView: AppCompatTextView
    private lateinit var companyWebView: AppCompatTextView
    /**
     * Created and initialised in initLoadingData; uploadLogFiles calls into it, so that setup must
     * come first.
     */
    private lateinit var uploader: CosUploader

    /**
     * Builds one tappable row: the title sits at the start, vertically centred, and an arrow image
     * is pinned to the right edge. The caller sets the row id and adds the row to the vertical
     * content column.
     */
    private fun createMenuItem(title: String): RelativeLayout {
        val layoutUtil = ParamsUtil.instance14
        val viewUtil = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()
        val layout = RelativeLayout(mContext)
        layout.gravity = Gravity.CENTER_VERTICAL
        // The row gets linear-type params because it is added to the vertical LinearLayout, taking
        // full width and a height scaled from 100.
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.typeLinear,
            layout,
            layoutUtil.matchParent,
            layoutUtil.scaleHeight(100f).toInt(),
            layoutUtil.noMargin,
            layoutUtil.noMargin
        )
        // Gives the row a pressed-state background, so a touch shows visual feedback before
        // onClick runs.
        layout.background = CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.paleGray, 0f)


        val titleView = viewUtil.createTextView(
            mContext,
            ThemeColors.charcoal,
            layoutUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        // The id comes from the hashCode, so no id resource is needed for a view built in code.
        titleView.id = titleView.hashCode()
        titleView.text = title
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.typeRelative,
            titleView,
            layoutUtil.wrapContent,
            layoutUtil.matchParent,
            layoutUtil.scaledWidth(30f),
            layoutUtil.noMargin
        )
        titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        layout.addView(titleView)

        val arrowView = AppCompatImageView(mContext)
        // Each rule maps a RelativeLayout verb to TRUE. Together these two pin the arrow to the
        // right edge and centre it vertically, with a right margin that matches the title's start
        // margin.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutUtil.applyRelativeRules(
            arrowView,
            layoutUtil.scaledWidth(26f),
            layoutUtil.scaledHeight(26f),
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.scaledWidth(30f),
            layoutUtil.noMargin,
            rules
        )
        arrowView.scaleType = ImageView.ScaleType.FIT_CENTER
        arrowView.setImageResource(R.drawable.to_right_arrow)
        layout.addView(arrowView)

        return layout
    }

    /**
     * Builds a full-width, thin horizontal line. getContentView places one above each menu row.
     */
    private fun createDivider(): View {
        val layoutUtil = ParamsUtil.instance14
        val divider = View(mContext)
        divider.setBackgroundColor(-0xe0e0f)
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.typeLinear,
            divider,
            layoutUtil.matchParent,
            layoutUtil.scaledHeight(1.1f),
            layoutUtil.noMargin,
            layoutUtil.noMargin
        )
        return divider
    }

    /**
     * Uploads today's chat SDK log files. The loading dialog is shown first, so every early exit
     * must dismiss it, and each exit shows the about_tip5 toast.
     */
    private fun reportImLogs() {
        loadingData.show()
        // The log folder sits under the app's external files directory, at a fixed relative path
        // below it.
        val imLogPath =
            FileUtils.getExternalFilesDirPath(mContext, null) + "/log/tencent/imsdk"
        val imLogDir = File(imLogPath)
        DebugLog.info("ImLog", "imLogPath:$imLogPath")
        // A missing path, or a path that is a plain file, ends the flow here.
        if (!imLogDir.exists() || !imLogDir.isDirectory) {
            loadingData.dismiss()
            ToastUtils.showBlackToast(getString(R.string.about_tip5))
            return
        }
        val dirLength = imLogDir.length()
        DebugLog.info("ImLog", "fileLength:$dirLength")
        // A non-positive length reported for the folder also ends the flow here, with the same
        // toast.
        if (dirLength <= 0) {
            loadingData.dismiss()
            ToastUtils.showBlackToast(getString(R.string.about_tip5))
            return
        }
        // Only log files whose name carries today's date are uploaded
        val today = CommonUtils.formatMillis("yyyyMMdd", System.currentTimeMillis())
        val logFiles = ArrayList<File>()
        val files = imLogDir.listFiles()
        // listFiles returns null when the folder cannot be listed, and isNullOrEmpty covers that
        // case as well as an empty folder.
        if (!files.isNullOrEmpty()) {
            for (file in files) {
                val fileName = file.name
                DebugLog.info("ImLog", "fileName:$fileName  filePath:${file.absolutePath}")
                if (fileName.contains(today)) {
                    logFiles.add(file)
                }
            }
        }
        // uploadLogFiles is only reached with at least one file, which its logFiles[0] branch
        // relies on.
        if (logFiles.isNotEmpty()) {
            uploadLogFiles(logFiles)
        } else {
            loadingData.dismiss()
            ToastUtils.showBlackToast(getString(R.string.about_tip5))
        }
    }

    /**
     * Uploads each file into one target directory built by the uploader. A single file takes a
     * direct path. Several files are uploaded in parallel calls, and their results are gathered
     * until the batch is done.
     */
    private fun uploadLogFiles(logFiles: List<File>) {
        val targetDirectory = uploader.buildUploadPath("TIMLog")
        if (logFiles.size > 1) {
            // pendingPaths lists one absolute path per file. Each listener below captures its own
            // filePath and removes it when it reports back, so the list empties only after every
            // file has answered.
            val pendingPaths = ArrayList<String>()
            for (file in logFiles) {
                pendingPaths.add(file.absolutePath)
            }
            // Shared by all listeners in this batch; it collects the object URLs that
            // submitLogPaths will send.
            val uploadedPaths = ArrayList<String>()
            for (file in logFiles) {
                val filePath = file.absolutePath
                uploader.uploadFileWithOptions(
                    filePath,
                    targetDirectory,
                    file.name,
                    false,
                    null,
                    object : CosUploader.SingleUploadListener {
                        // An error dismisses the loading dialog and toasts the uploader's log
                        // message.
                        override fun onError(logMsg: String?, errorMsg: String?) {
                            loadingData.dismiss()
                            ToastUtils.showBlackToast(logMsg)
                        }

                        override fun onSuccess3(objectUrl: String?) {
                            if (!objectUrl.isNullOrEmpty()) {
                                uploadedPaths.add(objectUrl)
                            }
                            // Submit once every file has reported back
                            if (pendingPaths.contains(filePath)) {
                                pendingPaths.remove(filePath)
                                // URLs that come back null or empty are not collected. If none
                                // were collected, nothing is submitted after every file reports
                                // back, and the loading dialog is dismissed.
                                if (pendingPaths.isEmpty() && uploadedPaths.isNotEmpty()) {
                                    submitLogPaths(uploadedPaths)
                                } else if (pendingPaths.isEmpty()) {
                                    loadingData.dismiss()
                                }
                            }
                        }
                    },
                    null
                )
            }
        } else {
            // With exactly one file, no bookkeeping is needed, and its single callback decides the
            // outcome.
            uploader.uploadFileWithOptions(
                logFiles[0].absolutePath,
                targetDirectory,
                logFiles[0].name,
                false,
                null,
                object : CosUploader.SingleUploadListener {
                    override fun onError(logMsg: String?, errorMsg: String?) {
                        loadingData.dismiss()
                        ToastUtils.showBlackToast(logMsg)
                    }

                    // Submits only when the single upload returns a non-empty URL; otherwise the
                    // loading dialog is dismissed.
                    override fun onSuccess3(objectUrl: String?) {
                        if (!objectUrl.isNullOrEmpty()) {
                            val pathList = ArrayList<String>()
                            pathList.add(objectUrl)
                            submitLogPaths(pathList)
                        } else {
                            loadingData.dismiss()
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * Sends the uploaded URLs to the server along with the current user's name, id and phone, then
     * ends the loading state.
     */
    private fun submitLogPaths(cosPaths: List<String>) {
        for (cosPath in cosPaths) {
            DebugLog.info("ImLog", "cosPath:$cosPath")
        }
        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        val params = HashMap<String, String>()
        // List.toString yields bracketed, comma-separated text. For example, two URLs u1 and u2
        // become "[u1, u2]". The same text goes into both this map and the second argument below.
        params["TencentImLog"] = cosPaths.toString()
        params["UserName"] = userInfoUtil.userName
        params["UserId"] = userInfoUtil.userId
        params["UserPhone"] = userInfoUtil.userPhone
        ServiceApi.reportPortError(0, cosPaths.toString(), params)
        // The dialog is dismissed and the about_tip4 toast is shown as soon as reportPortError
        // returns. This method reads no result from it.
        loadingData.dismiss()
        ToastUtils.showBlackToast(getString(R.string.about_tip4))
    }

    /**
     * Returns 0 because the view tree comes from getContentView, which builds it in code.
     */
    override fun getLayoutId(): Int = 0

    /**
     * The local rootLayout is the outer column that is returned. this.rootLayout is a separate
     * RelativeLayout field, so the two names must not be confused when editing.
     */
    override fun getContentView(): View? {
        val layoutUtil = ParamsUtil.instance14
        val viewUtil = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()
        val rootLayout = viewUtil.createColumnLayout(mContext)
        rootLayout.addView(
            viewUtil.createTitleLayout(
                mContext,
                mContext.getString(R.string.setting_about)
            )
        )
        // This RelativeLayout fills the rest of the column below the title bar. That lets the
        // company block below align to its bottom while the menu stays at its top.
        this.rootLayout = RelativeLayout(mContext)
        this.rootLayout.id = this.rootLayout.hashCode()
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.typeLinear,
            this.rootLayout,
            layoutUtil.matchParent,
            layoutUtil.matchParent,
            layoutUtil.noMargin,
            layoutUtil.noMargin
        )
        rootLayout.addView(this.rootLayout)

        // A white vertical column holding the logo, version line and menu rows, centred
        // horizontally and as tall as its content.
        val contentLayout = LinearLayout(mContext)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.typeRelative,
            contentLayout,
            layoutUtil.matchParent,
            layoutUtil.wrapContent,
            layoutUtil.noMargin,
            layoutUtil.noMargin
        )
        contentLayout.setBackgroundColor(Color.WHITE)
        this.rootLayout.addView(contentLayout)

        val logoView = AppCompatImageView(mContext)
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.typeLinear,
            logoView,
            layoutUtil.scaledHeight(140f),
            layoutUtil.scaledHeight(140f),
            layoutUtil.noMargin,
            layoutUtil.scaledHeight(55f)
        )
        logoView.setImageResource(R.drawable.app_logo_square)
        logoView.scaleType = ImageView.ScaleType.FIT_CENTER
        contentLayout.addView(logoView)

        appVersionView = viewUtil.createTextView(
            mContext,
            ThemeColors.midGray,
            layoutUtil.scaleHeight(26f),
            TextUtils.TruncateAt.END
        )
        appVersionView.id = appVersionView.hashCode()
        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.typeLinear,
            appVersionView,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.noMargin,
            layoutUtil.scaledHeight(23f),
            layoutUtil.noMargin,
            layoutUtil.scaledHeight(55f)
        )
        contentLayout.addView(appVersionView)

        // Each row follows the same pattern: a divider, then a row built by createMenuItem, stored
        // in its field and given a hashCode id. Adding a row means also wiring it in initData and
        // onClick.
        contentLayout.addView(createDivider())
        useTermsLayout = createMenuItem(mContext.getString(R.string.about_use_terms_str))
        useTermsLayout.id = useTermsLayout.hashCode()
        contentLayout.addView(useTermsLayout)

        contentLayout.addView(createDivider())
        privacyPolicyLayout =
            createMenuItem(mContext.getString(R.string.about_privacy_policy_str))
        privacyPolicyLayout.id = privacyPolicyLayout.hashCode()
        contentLayout.addView(privacyPolicyLayout)

        contentLayout.addView(createDivider())
        privacyChildLayout = createMenuItem(getString(R.string.about_tab_child))
        privacyChildLayout.id = privacyChildLayout.hashCode()
        contentLayout.addView(privacyChildLayout)

        contentLayout.addView(createDivider())
        accountCancelLayout = createMenuItem(mContext.getString(R.string.about_tab_recession))
        accountCancelLayout.id = accountCancelLayout.hashCode()
        contentLayout.addView(accountCancelLayout)

        contentLayout.addView(createDivider())
        permissionLayout = createMenuItem(mContext.getString(R.string.about_tab_permission))
        permissionLayout.id = permissionLayout.hashCode()
        contentLayout.addView(permissionLayout)

        contentLayout.addView(createDivider())
        sdkLayout = createMenuItem(mContext.getString(R.string.about_tab_sdk))
        sdkLayout.id = sdkLayout.hashCode()
        contentLayout.addView(sdkLayout)

        contentLayout.addView(createDivider())
        infoLayout = createMenuItem(mContext.getString(R.string.about_tab_info))
        infoLayout.id = infoLayout.hashCode()
        contentLayout.addView(infoLayout)

        contentLayout.addView(createDivider())
        logReportLayout = createMenuItem(mContext.getString(R.string.about_imlog_report_str))
        logReportLayout.id = logReportLayout.hashCode()
        contentLayout.addView(logReportLayout)

        // The company name and web text stack here. The block is pinned to the bottom of the
        // RelativeLayout, independent of how tall the menu column is.
        companyInfoLayout = LinearLayout(mContext)
        companyInfoLayout.orientation = LinearLayout.VERTICAL
        companyInfoLayout.gravity = Gravity.CENTER
        // rules is empty until this point. It only carries ALIGN_PARENT_BOTTOM for this block, so
        // the block sits at the bottom edge with a small scaled margin.
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        layoutUtil.applyRelativeRules(
            companyInfoLayout,
            layoutUtil.matchParent,
            layoutUtil.wrapContent,
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.scaledHeight(13f),
            rules
        )
        this.rootLayout.addView(companyInfoLayout)

        companyNameView = viewUtil.createTextView(
            mContext,
            -0x646465,
            layoutUtil.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        companyNameView.id = companyNameView.hashCode()
        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.typeLinear,
            companyNameView,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.noMargin
        )
        companyInfoLayout.addView(companyNameView)

        companyWebView = viewUtil.createTextView(
            mContext,
            -0x454546,
            layoutUtil.scaleHeight(24f),
            TextUtils.TruncateAt.END
        )
        companyWebView.id = companyWebView.hashCode()
        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.typeLinear,
            companyWebView,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.noMargin,
            layoutUtil.scaledHeight(9f),
            layoutUtil.noMargin,
            layoutUtil.noMargin
        )
        companyInfoLayout.addView(companyWebView)

        return rootLayout
    }

    override fun initView() {}

    /**
     * Fills the texts and attaches this activity as the single click listener for all eight rows.
     * It must run after getContentView has assigned the views.
     */
    override fun initData() {
        // The version line joins the app name and the version name with " v". For example, a name
        // "Demo" and a version "1.2.3" give "Demo v1.2.3".
        val versionText = mContext.getString(R.string.share_app_name) + " v" +
                ApiConfig.instance.getAppVersionName(mContext)
        appVersionView.text = versionText
        companyNameView.text = mContext.getString(R.string.about_company_name_str)
        companyWebView.text = mContext.getString(R.string.about_company_web_str)
        useTermsLayout.setOnClickListener(this)
        privacyPolicyLayout.setOnClickListener(this)
        privacyChildLayout.setOnClickListener(this)
        accountCancelLayout.setOnClickListener(this)
        permissionLayout.setOnClickListener(this)
        sdkLayout.setOnClickListener(this)
        infoLayout.setOnClickListener(this)
        logReportLayout.setOnClickListener(this)
    }

    /**
     * super runs first, then the uploader is created and initialised here, before any log upload
     * can be started from onClick.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        uploader = CosUploader(mContext)
        uploader.init(mContext, "YOUR_COS_BUCKET")
    }

    override fun onClick(clickedView: View?) {
        // Clicks that CommonUtils.isRepeatClick1 flags for the 500 argument are dropped, so a
        // quick double tap does not open two pages or start two uploads.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        // Rows are told apart by reference identity (===) against the stored fields, not by id.
        if (clickedView === useTermsLayout) {
            // The three agreement rows take their protocol address from UserInfoUtil and pass it
            // through buildAuthUrl. The result goes to the shared web page route under the
            // WebUseUrl extra.
            val termsUrl = ApiConfig.instance.buildAuthUrl(
                UserInfoUtil.getInstanceLazy().serviceProtocol
            )
            ARouter.getInstance()
                .build("/main/SimpleShowWebAct")
                .withString("WebUseUrl", termsUrl)
                .navigation()
        } else if (clickedView === privacyPolicyLayout) {
            val privacyUrl = ApiConfig.instance.buildAuthUrl(
                UserInfoUtil.getInstanceLazy().privacyProtocol
            )
            ARouter.getInstance()
                .build("/main/SimpleShowWebAct")
                .withString("WebUseUrl", privacyUrl)
                .navigation()
        } else if (clickedView === privacyChildLayout) {
            val privacyUrl = ApiConfig.instance.buildAuthUrl(
                UserInfoUtil.getInstanceLazy().cpChildrenPrivacyProtocol
            )
            ARouter.getInstance()
                .build("/main/SimpleShowWebAct")
                .withString("WebUseUrl", privacyUrl)
                .navigation()
        } else if (clickedView === accountCancelLayout) {
            showAccountCancelDialog()
        } else if (clickedView === permissionLayout) {
            // The permission row opens its own screen by route, with no extras.
            ARouter.getInstance().build("/mine/PermissionManagerAct").navigation()
        } else if (clickedView === sdkLayout) {
            // The SDK and information rows pass fixed addresses straight to the web page route,
            // without buildAuthUrl.
            ARouter.getInstance()
                .build("/main/SimpleShowWebAct")
                .withString(
                    "WebUseUrl",
                    "https://cdn.example/agreement/J_ThirdDirectory.html"
                )
                .navigation()
        } else if (clickedView === infoLayout) {
            ARouter.getInstance()
                .build("/main/SimpleShowWebAct")
                .withString(
                    "WebUseUrl",
                    "https://cdn.example/agreement/J_InformationCollection.html"
                )
                .navigation()
        } else if (clickedView === logReportLayout) {
            reportImLogs()
        }
    }

    /**
     * This is the first step of account cancellation. Only the onDisagree callback continues to
     * the second dialog; onAgree just closes this one and stops the flow.
     */
    private fun showAccountCancelDialog() {
        val dialog = PrivacyDialog(mContext)
        dialog.setListener(object : PrivacyDialog.AgreementListener {
            override fun onAgree(dialog: PrivacyDialog) {
                dialog.dismiss()
            }

            override fun onDisagree(dialog: PrivacyDialog) {
                dialog.dismiss()
                showLogoutDialog()
            }
        })
        dialog.show()
    }

    /**
     * This is the second step. Only onConfirm goes on to logout, and onCancel only closes the
     * dialog.
     */
    private fun showLogoutDialog() {
        val dialog = RecessionDialog(mContext)
        dialog.setListener(object : RecessionDialog.ChoiceListener {
            override fun onConfirm(dialog: RecessionDialog) {
                dialog.dismiss()
                logout()
            }

            override fun onCancel(dialog: RecessionDialog) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Clears the user session and sets ConfigDictionary enabled. It then broadcasts
     * AppConfig.logoutValue through CallBackUtil to any registered receivers and stores false for
     * SP_UseAgree. clearAppData runs last, because nothing after it would be reached.
     */
    private fun logout() {
        UserInfoUtil.getInstanceLazy().logout()
        ConfigDictionary.setEnabled(true)
        CallBackUtil.getInstanceLazy()
            .dispatchMessage(AppConfig.logoutValue, 0, 0, 0, "")
        SpUtils.getSp(mContext).put("SP_UseAgree", false)
        clearAppData()
    }

    // Wipes all data of the app package, which also ends the process
    private fun clearAppData() {
        // The command targets this app's own packageName. exec starts it without waiting on the
        // returned Process.
        val cmd = "pm clear $packageName"
        Runtime.getRuntime().exec(cmd)
    }
}
