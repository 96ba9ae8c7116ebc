/*
 * Builds a settings screen entirely in code and sends taps on its rows to account actions: WeChat
 * bind or unbind, phone and password screens, language, cache size and cleanup, account
 * cancellation, logout and student switching. getContentView creates every row through
 * createSettingItem and createDivider and assigns the lateinit view fields. initData and
 * bindClickListeners read those fields, so they depend on getContentView having run first. Account
 * cancellation moves through three dialogs in turn and passes the typed reason into
 * sendCancelAccount. Cache work runs on a background thread guarded by the cacheClearing flag and
 * posts results back with runOnUiThread. EventBus registration in initLoadingData is paired with
 * unregistration in onDestroy.
 */
package com.brivotra.activity

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.config.AppConfig
import com.valtarex.config.ConfigDictionary
import com.valtarex.model.AssociationPhoneBean
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatLoginUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.InputDialog
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.OptionPopup2
import com.brivotra.R
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ToastUtils
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设置页面
 */
@Route(path = "/mine/setting")
class SettingActivity : BaseActivity(), View.OnClickListener {

    //分享账号
    private lateinit var llShareAccount: LinearLayout
    /**
     * Divider built together with the share-account row; initData sets it GONE and it is never
     * added to the layout.
     */
    private lateinit var vLineAccount: View

    //微信状态
    private lateinit var llWxStatus: LinearLayout
    /**
     * Text and color come only from refreshWxStatus, which runs on every onStart, on the WeChat
     * reset event, and after a successful unbind.
     */
    private lateinit var tvWxStatus: AppCompatTextView

    //绑定手机
    private lateinit var llPhone: LinearLayout
    /**
     * Filled from UserInfoUtil.userPhone in onStart, so it is re-read each time the activity
     * becomes visible again.
     */
    private lateinit var tvPhone: AppCompatTextView

    //修改密码
    private lateinit var llPassWord: LinearLayout

    //选择语言
    private lateinit var llLanguage: LinearLayout

    //清除缓存
    private lateinit var llCache: LinearLayout
    /**
     * Shows the formatted cache total. It is written only on the UI thread, through
     * updateCacheSize after measuring and through updateCacheCleared after deleting.
     */
    private lateinit var tvCache: AppCompatTextView

    //注销账号
    private lateinit var llLogout: LinearLayout
    /**
     * Divider under the cancel-account row; initData makes it visible together with llLogout.
     */
    private lateinit var vLogout: View

    //关于
    private lateinit var llAbout: LinearLayout

    //退出登录
    private lateinit var btnLoginOut: AppCompatTextView

    //切换学生
    private lateinit var btnResetAccount: AppCompatTextView

    //缓存任务是否正在执行
    private var cacheClearing: Boolean = false

    /**
     * Returns 0 instead of a layout resource; the whole view tree of this screen is built in
     * getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Runs after getContentView has assigned the view fields. It hides the share row and its
     * divider, shows the cancel-account row, and starts an asynchronous size measurement that
     * fills tvCache later.
     */
    override fun initData() {
        llShareAccount.visibility = View.GONE
        vLineAccount.visibility = View.GONE
        llLogout.visibility = View.VISIBLE
        vLogout.visibility = View.VISIBLE
        // Type 0 only measures and deletes nothing. If a cache task is already running, this call
        // is dropped.
        clearCache(0)
        bindClickListeners()
    }

    override fun initView() {
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registers this activity so onMessageEvent receives posted strings. The matching
        // unregister happens in onDestroy, and EventBus rejects a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this)
    }

    override fun onBackPressed() {
        // Finishes directly without calling super, so back handling in the base class is bypassed.
        finish() // 结束当前Activity
    }

    /**
     * Each branch compares the tapped view by identity with one stored field. Each view matches at
     * most one branch, so the order of the chain does not change the result.
     */
    override fun onClick(v: View) {
        //防水抖处理
        if (CommonUtils.isRepeatClick1(500)) {
            // Returns early when CommonUtils.isRepeatClick1(500) reports a repeat, so none of the
            // branches below run for that tap.
            return
        }
        if (v == llShareAccount) {
            // 分享账号无操作
        } else if (v == llWxStatus) {
            // An empty open id means no WeChat account is linked. A linked account leads to the
            // unbind confirmation; otherwise the WeChat login flow starts with the "WeChatBind"
            // tag.
            if (UserInfoUtil.getInstance().userWXOpenID.isNotEmpty()) {
                showWxUnbindDialog()
            } else {
                // The result of binding is not handled in this method. The row text changes later
                // through onStart or the "EB_ResetWeChatBindStatus" event.
                WeChatLoginUtil.getInstance().loginWeChat(mContext, "WeChatBind")
            }
        } else if (v == llPhone) {
            ARouter.getInstance().build("/mine/setting/bindPhone")
                .navigation()
        } else if (v == llPassWord) {
            ARouter.getInstance().build("/mine/setting/resetPW").navigation()
        } else if (v == llLanguage) {
            ARouter.getInstance().build("/mine/SelectLanguageAct")
                .navigation()
        } else if (v == llCache) {
            // Type 1 deletes the cache directories. While a measurement or an earlier clear is
            // still running, the tap is ignored rather than queued.
            clearCache(1)
        } else if (v == llLogout) {
            // Starts the three-step cancellation flow: warning dialog, reason input, final
            // confirmation.
            showLogoutDialog()
        } else if (v == llAbout) {
            ARouter.getInstance().build("/mine/AboutAct")
                .navigation()
        } else if (v == btnLoginOut) {
            //退出登录
            showQuitDialog()
        } else if (v == btnResetAccount) {
            //切换学生
            ARouter.getInstance().build("/jduo/ArchivesSelectAct")
                .withString("From", "switch")
                .navigation()
        }
    }

    /**
     * 注销账号弹框
     * */
    //第一步弹框
    private fun showLogoutDialog() {
        // First step of account cancellation. The chosen option is recognised by comparing its
        // text with the local positive string, not by its position, and only that match moves on
        // to the reason input.
        val negative: String = mContext.getString(R.string.cancel)
        val positive: String = mContext.getString(R.string.base_sure)
        val optionDialog = OptionDialog(this)
        optionDialog.setContent(mContext.getString(R.string.setting_logout_tip1))
        optionDialog.setTip(getString(R.string.logoutTip))
        optionDialog.setOptions(
            listOf(negative, positive),
            listOf(1, 0)
        )
        optionDialog.dividerSize = ParamsUtil.getInstance().scaleWidth(40f)
        optionDialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                if (optionText == positive) {
                    showInputConfirmDialog()
                }
            }
        })
        optionDialog.show()
    }

    //第二步弹框
    private fun showInputConfirmDialog() {
        // Second step. Whatever text is in the input when the positive option is tapped is handed
        // unchanged to the third step as cancelRes.
        val title: String = mContext.getString(R.string.setting_logout_tip4)
        val optionPositive: String = mContext.getString(R.string.base_sure)
        val inputDialog = InputDialog(this)
        inputDialog.setTitle(title)
        inputDialog.setHint(mContext.getString(R.string.setting_logout_tip5))
        inputDialog.enableLongInput(100)
        inputDialog.rejectReason = mContext.getString(R.string.setting_logout_tip6)
        inputDialog.setOptionClickListener(object : InputDialog.OptionClickListener {
            override fun onOptionClick(
                view: View,
                optionText: String,
                editContent: String,
                dialog: InputDialog
            ) {
                if (optionText == optionPositive) {
                    showPasswordDialog(editContent)
                }
            }
        })
        inputDialog.show()
    }

    //第三步弹框
    private fun showPasswordDialog(cancelRes: String) {
        // Third and last confirmation. cancelRes exists only as this parameter, and confirming is
        // the only path that calls sendCancelAccount.
        val title: String = mContext.getString(R.string.setting_logout_tip7)
        val message: String = mContext.getString(R.string.setting_logout_tip8)
        val optionPositive: String = mContext.getString(R.string.base_sure)
        val optionNegative: String = mContext.getString(R.string.cancel)
        val popup = OptionPopup2(this)
        popup.setTitle(title)
        popup.setMessage(message)
        popup.setOptions(
            listOf(optionNegative, optionPositive),
            listOf(1, 0)
        )
        val dividerSize: Float = ParamsUtil.getInstance().scaleWidth(40f)
        popup.dividerWidth = dividerSize
        popup.setOnOptionClickListener(object : OptionPopup2.OnOptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionPopup2) {
                // Only the positive option sends the request; the negative one just closes the
                // popup.
                if (optionText == optionPositive) {
                    //通知服务器注销账号
                    sendCancelAccount(cancelRes)
                }
            }
        })
        popup.show()
    }

    //成功弹框
    private fun showCancelDoneDialog() {
        // Shown only after the server returned code 200 for cancellation, at which point the local
        // session has already been cleared.
        val tip1: String = mContext.getString(R.string.setting_logout_tip9)
        val positive: String = mContext.getString(R.string.base_sure)
        val optionDialog = OptionDialog(this)
        // Not cancelable, so the user cannot dismiss it by other means and can leave only through
        // the single option, which leads to logoutToSplash.
        optionDialog.isCancelable = false
        optionDialog.setContent(tip1)
        optionDialog.setOptions(listOf(positive), listOf(0))
        optionDialog.dividerSize = ParamsUtil.getInstance().scaleWidth(40f)
        optionDialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                if (optionText == positive) {
                    logoutToSplash()
                }
            }
        })
        optionDialog.show()
    }


    /**
     * 退出登录弹框
     * */
    private fun showQuitDialog() {
        // Plain logout confirmation. Confirming calls logoutToSplash directly, with no server
        // request.
        val positive: String = mContext.getString(R.string.base_sure)
        val negative: String = mContext.getString(R.string.cancel)
        val optionDialog = OptionDialog(mContext)
        optionDialog.setOverlayColor(-0x3314120e)
        val content: String = mContext.getString(R.string.quit_app_sure)
        optionDialog.setContent(content)
        optionDialog.setOptions(listOf(negative, positive), listOf(1, 0))
        optionDialog.dividerSize = ParamsUtil.getInstance().scaleWidth(40f)
        optionDialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                if (optionText == positive) {
                    //退出登录
                    logoutToSplash()
                }
            }
        })
        optionDialog.show()
    }

    /**
     * 微信解绑弹框
     * */
    private fun showWxUnbindDialog() {
        // Confirmation before unbinding WeChat. Only the positive option triggers the unbindWechat
        // request; cancelling changes nothing.
        val positive: String = mContext.getString(R.string.base_sure)
        val negative: String = mContext.getString(R.string.cancel)
        val optionDialog = OptionDialog(mContext)
        val content: String = mContext.getString(R.string.setting_wx_unbind_tips)
        optionDialog.setContent(content)
        optionDialog.setOptions(listOf(negative, positive), listOf(1, 0))
        optionDialog.dividerSize = ParamsUtil.getInstance().scaleWidth(40f)
        optionDialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                if (optionText == positive) {
                    // 解绑微信
                    unbindWechat()
                }
            }
        })
        optionDialog.show()
    }

    //事件监听
    override fun onDestroy() {
        // Unregisters before super.onDestroy, pairing the register call in initLoadingData so a
        // destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so refreshWxStatus can change views
     * directly. Any string other than the exact reset key is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_ResetWeChatBindStatus") {
            refreshWxStatus()
        }
    }

    /**
     * Re-reads the phone number and WeChat state on every start, including when the user returns
     * from the screens this page opens.
     */
    override fun onStart() {
        super.onStart()
        val userInfo: UserInfoUtil = UserInfoUtil.getInstance()
        tvPhone.text = userInfo.userPhone
        refreshWxStatus()
    }

    /**
     * Decides solely on whether userWXOpenID is empty, the same test onClick uses. The text and
     * color change together, so a row in either state always shows a matching pair.
     */
    private fun refreshWxStatus() {
        if (UserInfoUtil.getInstance().userWXOpenID.isNotEmpty()) {
            tvWxStatus.text = getString(R.string.setting_wx_bind)
            tvWxStatus.setTextColor(ThemeColors.getMidGray())
        } else {
            tvWxStatus.setTextColor(ThemeColors.getDividerGray())
            tvWxStatus.text = getString(R.string.setting_wx_unbind)
        }
    }

    /**
     * Builds one horizontal row: the title on the left, the given value view filling the middle,
     * and an arrow icon at the end. The caller keeps the returned row and adds it to a group. The
     * value view is added as a child here, so it must not already have a parent, or Android throws
     * an IllegalStateException.
     */
    private fun createSettingItem(title: String, view: AppCompatTextView): LinearLayout {
        val layoutAdapter = LayoutAdapter()
        val createViewUtil = CreateViewUtil.getInstance()
        val layoutItem: LinearLayout = LinearLayout(this)
        layoutItem.orientation = LinearLayout.HORIZONTAL
        layoutItem.gravity = Gravity.CENTER_VERTICAL
        layoutAdapter.applyLayoutWithMargins(
            layoutAdapter.typeLinear,
            layoutItem,
            layoutAdapter.matchParent,
            layoutAdapter.toHeightPx(100f)
        )
        layoutItem.setBackgroundColor(-0x1)
        createViewUtil.getRippleBackground(layoutItem, -0x1, -0xe0e0f)
        //
        val tvTitle: AppCompatTextView = createViewUtil.createTextView(this, -0xafafb0, layoutAdapter.toHeightPxFloat(34f), null)
        layoutAdapter.applyLayoutWithMargins(
            layoutAdapter.typeLinear,
            tvTitle,
            layoutAdapter.wrapContent,
            layoutAdapter.matchParent,
            layoutAdapter.toWidthPx(30f)
        )
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        layoutItem.addView(tvTitle)
        tvTitle.text = title
        //
        layoutAdapter.setLinearLayoutParamsWithWeight(
            view,
            0,
            layoutAdapter.matchParent,
            1f,
            layoutAdapter.toWidthPx(9f)
        )
        // The zero width with weight 1 above lets the value view take all space between title and
        // arrow; END gravity places its text next to the arrow.
        view.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        layoutItem.addView(view)
        //
        val ivArrow: AppCompatImageView = AppCompatImageView(this)
        // FIT_END keeps the arrow image aligned to the right inside its square box of sizeArrow by
        // sizeArrow.
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        val sizeArrow: Int = layoutAdapter.toHeightPx(26f)
        layoutAdapter.applyLayoutByType(
            layoutAdapter.typeLinear,
            ivArrow,
            sizeArrow,
            sizeArrow,
            layoutAdapter.toWidthPx(3f),
            layoutAdapter.zeroSize,
            layoutAdapter.toWidthPx(30f)
        )
        ivArrow.setImageResource(R.drawable.arrow_right)
        ivArrow.setColorFilter(-0x505051)
        layoutItem.addView(ivArrow)
        //
        return layoutItem
    }

    /**
     * Returns a new one-pixel-high line each time, since a view can sit in only one parent. The
     * start margin lines it up with the row titles.
     */
    private fun createDivider(): View {
        val layoutAdapter = LayoutAdapter()
        val line: View = View(this)
        line.setBackgroundColor(-0xe0e0f)
        layoutAdapter.applyLayoutWithMargins(
            layoutAdapter.typeLinear,
            line,
            layoutAdapter.matchParent,
            layoutAdapter.toHeightPx(1f),
            layoutAdapter.toWidthPx(30f)
        )
        return line
    }

    /**
     * 清除登录信息并回到启动页
     */
    private fun logoutToSplash() {
        // Clears the user session, sets ConfigDictionary.enabled to true and sends a callback with
        // AppConfig.getCallBackType() and zero values before leaving.
        UserInfoUtil.getInstance().logout()
        ConfigDictionary.enabled = true
        CallBackUtil.getInstance().sendCallBack(AppConfig.getCallBackType(), 0, 0, 0, "")
        ARouter.getInstance().build("/start/splash")
            .withString("from", "ToLogin")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(this)
        finish()
        // Passing 0 for both animations makes this activity close with no transition.
        overridePendingTransition(0, 0)
    }

    /**
     * Builds the full screen: title bar, then a scroll view holding two white groups of rows and
     * two buttons. The order of the addView calls is the order on screen. Every lateinit view
     * field except a few local ones is assigned here, so this must run before initData and
     * bindClickListeners.
     */
    override fun getContentView(): View {
            val layoutAdapter = LayoutAdapter()
            val createViewUtil = CreateViewUtil.getInstance()
            //
            val rootView: LinearLayout = createViewUtil.createColumnLayout(this)
            //
            val titleLayout: CommonTitleLayout = CommonTitleLayout(this)
            titleLayout.titleTv.text = mContext.getString(R.string.setting_title)
            rootView.addView(createViewUtil.createTitleContainer(this, titleLayout))
            //
            val scrollView: NestedScrollView = NestedScrollView(this)
            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeLinear,
                scrollView,
                layoutAdapter.matchParent,
                layoutAdapter.matchParent
            )
            rootView.addView(scrollView)
            //
            val layoutContent: LinearLayout = LinearLayout(this)
            layoutContent.orientation = LinearLayout.VERTICAL
            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeFrame,
                layoutContent,
                layoutAdapter.matchParent,
                layoutAdapter.matchParent
            )
            scrollView.addView(layoutContent)

            //账号设置
            val layoutShareAccount: LinearLayout = LinearLayout(this)
            layoutShareAccount.orientation = LinearLayout.VERTICAL
            layoutShareAccount.setBackgroundColor(-0x1)
            layoutAdapter.applyLayoutParams(
                layoutAdapter.typeLinear,
                layoutShareAccount,
                layoutAdapter.matchParent,
                layoutAdapter.wrapContent,
                layoutAdapter.zeroSize,
                layoutAdapter.toHeightPx(30f)
            )
            layoutContent.addView(layoutShareAccount)

            //分享账号（未加入布局）
            val tvShareAccount: AppCompatTextView = createViewUtil.createTextView(this, -0x64645b, layoutAdapter.toHeightPxFloat(28f), null)
            // The row gets a click listener later in bindClickListeners, but initData sets it
            // GONE, and onClick does nothing for it.
            llShareAccount = createSettingItem(mContext.getString(R.string.setting_account_share), tvShareAccount)
            //
            vLineAccount = createDivider()

            //关联微信
            tvWxStatus = createViewUtil.createTextView(this, -0xe66ba, layoutAdapter.toHeightPxFloat(28f), null)
            // The value text starts empty; refreshWxStatus fills it in onStart.
            llWxStatus = createSettingItem(mContext.getString(R.string.setting_wx_status), tvWxStatus)
            layoutShareAccount.addView(llWxStatus)
            //
            val vLine2: View = createDivider()
            layoutShareAccount.addView(vLine2)

            //绑定手机
            tvPhone = createViewUtil.createTextView(this, -0x64645b, layoutAdapter.toHeightPxFloat(28f), null)
            llPhone = createSettingItem(mContext.getString(R.string.setting_account_bind), tvPhone)
            layoutShareAccount.addView(llPhone)
            //
            val vLine3: View = createDivider()
            layoutShareAccount.addView(vLine3)

            //设置密码
            val tvNewPwText: AppCompatTextView = createViewUtil.createTextView(this, -0x64645b, layoutAdapter.toHeightPxFloat(28f), null)
            llPassWord = createSettingItem(mContext.getString(R.string.setting_change_pw), tvNewPwText)
            layoutShareAccount.addView(llPassWord)

            // 选择语言
            val layoutStudyTime: LinearLayout = LinearLayout(this)
            layoutStudyTime.orientation = LinearLayout.VERTICAL
            layoutStudyTime.setBackgroundColor(-0x1)
            layoutAdapter.applyLayoutParams(
                layoutAdapter.typeLinear,
                layoutStudyTime,
                layoutAdapter.matchParent,
                layoutAdapter.wrapContent,
                layoutAdapter.zeroSize,
                layoutAdapter.toHeightPx(30f)
            )
            layoutContent.addView(layoutStudyTime)
            //
            val tvStudyTime: AppCompatTextView = createViewUtil.createTextView(this, -0x64645b, layoutAdapter.toHeightPxFloat(28f), null)
            llLanguage = createSettingItem(mContext.getString(R.string.setting_lang), tvStudyTime)
            layoutStudyTime.addView(llLanguage)
            val vLine4: View = createDivider()
            layoutStudyTime.addView(vLine4)
            //清除缓存
            tvCache = createViewUtil.createTextView(this, -0xe66ba, layoutAdapter.toHeightPxFloat(28f), null)
            llCache = createSettingItem(mContext.getString(R.string.setting_clear_cache), tvCache)
            layoutStudyTime.addView(llCache)
            val vLine5: View = createDivider()
            layoutStudyTime.addView(vLine5)
            //注销账号
            val tvLogout: AppCompatTextView = createViewUtil.createTextView(this, -0x64645b, layoutAdapter.toHeightPxFloat(28f), null)
            llLogout = createSettingItem(mContext.getString(R.string.setting_acncle_account), tvLogout)
            layoutStudyTime.addView(llLogout)
            //
            vLogout = createDivider()
            layoutStudyTime.addView(vLogout)
            // 关于
            val tvAbout: AppCompatTextView = createViewUtil.createTextView(this, -0x64645b, layoutAdapter.toHeightPxFloat(28f), null)
            llAbout = createSettingItem(mContext.getString(R.string.setting_about), tvAbout)
            layoutStudyTime.addView(llAbout)

            //退出登录
            btnLoginOut = createViewUtil.createTextView(this, -0xe66ba, layoutAdapter.toHeightPxFloat(34f), null)
            btnLoginOut.gravity = Gravity.CENTER
            layoutAdapter.applyLayoutWithAllMargins(
                layoutAdapter.typeLinear,
                btnLoginOut,
                layoutAdapter.matchParent,
                layoutAdapter.toHeightPx(88f),
                layoutAdapter.toWidthPx(40f),
                layoutAdapter.toHeightPx(40f),
                layoutAdapter.toWidthPx(40f),
                layoutAdapter.toHeightPx(20f)
            )
            btnLoginOut.gravity = Gravity.CENTER
            btnLoginOut.text = mContext.getString(R.string.setting_login_out)
            // Pressed-state text colors and pressed-state background give the button visual
            // feedback without a separate selector resource.
            btnLoginOut.setTextColor(CommonUtils.createPressedColorList(-0x1, -0xe0e0f))
            btnLoginOut.background = CommonUtils.createPressedDrawable(-0x797041, -0x797056, layoutAdapter.toWidthPxFloat(8f))
            layoutContent.addView(btnLoginOut)

            //切换学生
            btnResetAccount = createViewUtil.createTextView(this, -0x797041, layoutAdapter.toHeightPxFloat(34f), null)
            btnResetAccount.gravity = Gravity.CENTER
            layoutAdapter.applyLayoutByType(
                layoutAdapter.typeLinear,
                btnResetAccount,
                layoutAdapter.matchParent,
                layoutAdapter.toHeightPx(88f),
                layoutAdapter.toWidthPx(40f),
                layoutAdapter.zeroSize,
                layoutAdapter.toWidthPx(40f)
            )
            btnResetAccount.gravity = Gravity.CENTER
            btnResetAccount.text = mContext.getString(R.string.setting_switch_student)
            btnResetAccount.background = CommonUtils.createPressedDrawableWithStroke(-0x1, -0xe0e0f, layoutAdapter.toWidthPxFloat(8f), layoutAdapter.toWidthPx(2f), -0x797041, -0x797056)
            layoutContent.addView(btnResetAccount)

            return rootView
        }

    /**
     * 注销账号
     */
    private fun sendCancelAccount(cancelRes: String) {
        // The loading indicator is shown before the request, and each of the two callbacks
        // dismisses it. The reason text is sent under the key "CancelRes".
        loadingData.show()
        val params: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        params["CancelRes"] = cancelRes
        UserApi.cancelUser(params, { baseNetModel -> handleCancelResponse(baseNetModel) }, { code, message -> handleCancelError(code, message) })
    }

    // 网络请求成功
    private fun handleCancelResponse(model: BaseNetModel<*>) {
        loadingData.dismiss()
        // Only code 200 counts as success. The local session is cleared before the done dialog
        // appears, so the user is already logged out locally while that dialog is showing. Any
        // other code shows the server message and leaves the session in place.
        if (model.code == 200) {
            UserInfoUtil.getInstance().logout()
            ConfigDictionary.enabled = true
            showCancelDoneDialog()
        } else {
            ToastUtils.showBlackToast(model.message)
        }
    }

    // 网络请求失败
    private fun handleCancelError(code: Int, message: String) {
        // Hides the loading indicator and shows the failure message; the code argument is not used
        // for the decision.
        loadingData.dismiss()
        ToastUtils.showBlackToast(message)
    }

    // 解绑微信
    private fun unbindWechat() {
        // Sends the current userId under the key "UserId". The loading indicator is dismissed in
        // both callbacks.
        loadingData.show()
        val params: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        params["UserId"] = UserInfoUtil.getInstance().userId
        UserApi.updateWxOpenid(params, { bean -> handleUnbindResponse(bean) }, { code, message -> handleUnbindError(code, message) })
    }

    // 网络请求成功
    private fun handleUnbindResponse(bean: AssociationPhoneBean) {
        loadingData.dismiss()
        if (bean.code == 200) {
            // Clearing the open id makes refreshWxStatus, and later taps in onClick, treat WeChat
            // as unbound.
            UserInfoUtil.getInstance().userWXOpenID = ""
            refreshWxStatus()
            ToastUtils.showBlackToast(getString(R.string.wechat_unbind_success))
        } else {
            ToastUtils.showBlackToast(bean.message)
        }
    }

    // 网络请求失败
    private fun handleUnbindError(code: Int, message: String) {
        // On failure the local open id is left unchanged, so the row keeps showing the bound
        // state.
        loadingData.dismiss()
        ToastUtils.showBlackToast(message)
    }

    /**
     * 格式化缓存大小
     */
    private fun formatSize(size: Double): String {
        // Divides by 1024 one step at a time and stops at the first unit where the value is at
        // least 1 but the next unit would be below 1. It then rounds HALF_UP to two decimals, and
        // toPlainString avoids exponent notation. Examples: 500.0 gives "500.00B", 1536.0 gives
        // 1.5 KB so "1.50K", and 0.0 gives "0.00B". Anything of 1024 to the fifth power or more is
        // shown in "P", with no larger unit.
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return BigDecimal(size).setScale(2, RoundingMode.HALF_UP)
                .toPlainString() + "B"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            val result2 = BigDecimal(kiloByte)
            return result2.setScale(2, RoundingMode.HALF_UP)
                .toPlainString() + "K"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result3 = BigDecimal(megaByte)
            return result3.setScale(2, RoundingMode.HALF_UP)
                .toPlainString() + "M"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result4 = BigDecimal(gigaByte)
            return result4.setScale(2, RoundingMode.HALF_UP)
                .toPlainString() + "G"
        }
        if (teraBytes / 1024 < 1) {
            val result3 = BigDecimal(teraBytes)
            return result3.setScale(2, RoundingMode.HALF_UP)
                .toPlainString() + "T"
        }
        val result1 = BigDecimal(teraBytes / 1024)
        return result1.setScale(2, RoundingMode.HALF_UP)
            .toPlainString() + "P"
    }

    /**
     * 缓存处理 0为计算缓存大小 1为清除缓存
     */
    private fun clearCache(type: Int) {
        // The flag is set here on the calling thread before the worker starts and cleared in the
        // worker's finally block. Calls made while a task runs are dropped, not queued; for
        // example, tapping the cache row during the initial measurement does nothing.
        if (cacheClearing) {
            return
        }
        cacheClearing = true
        val clearThread = Thread { runCacheTask(type) }
        clearThread.start()
    }

    /**
     * Type 0 adds up the sizes of five locations and shows the total. Type 1 deletes the same five
     * locations and shows zero. Any other type does nothing except reset the flag.
     */
    private fun runCacheTask(type: Int) {
        try {
            if (type == 0) {
                // 获取文件缓存大小
                val tempDir: File? = FileUtils.getTempDir(mContext, "DJPCache")
                val tempDirSize: Long = FileUtils.getDirSize(tempDir)
                DebugLog.info("缓存文件内的缓存：$tempDirSize")
                // Kept as a Double so it can be passed straight to formatSize and compared with 0
                // in updateCacheSize.
                var totalSize: Double = tempDirSize.toDouble()
                // 外部缓存目录
                val externalDir = FileUtils.getExternalCacheDirPath(mContext)
                val externalPath = externalDir + File.separator + "DJPCache"
                // Each optional directory is added only if it exists, so a missing one adds
                // nothing to the total.
                if (FileUtils.fileExists(externalPath)) {
                    val externalDirFile = File(externalPath)
                    val dirSize: Long = FileUtils.getDirSize(externalDirFile)
                    totalSize += dirSize.toDouble()
                }
                // 外部文件目录
                val filesDir = FileUtils.getExternalFilesPath(mContext)
                val filesPath = filesDir + File.separator + "DJPCache"
                if (FileUtils.fileExists(filesPath)) {
                    val externalFilesDirFile = File(filesPath)
                    val dirSize: Long = FileUtils.getDirSize(externalFilesDirFile)
                    totalSize += dirSize.toDouble()
                }
                // 缓存目录
                val cachePath: String = FileUtils.getCacheDirWithSeparator(mContext)
                // An empty base path is skipped, so a bare relative path named "gptrain_stu" is
                // never measured.
                if (cachePath.isNotEmpty()) {
                    val cacheDirPath = cachePath + "gptrain_stu"
                    if (FileUtils.fileExists(cacheDirPath)) {
                        val cacheDirFile = File(cacheDirPath)
                        val dirSize: Long = FileUtils.getDirSize(cacheDirFile)
                        totalSize += dirSize.toDouble()
                    }
                }
                // 保存文件目录
                val saveFileDir: String = FileUtils.getFilesDirPath(mContext)
                if (saveFileDir.isNotEmpty()) {
                    val tmlmaPath = "$saveFileDir/.tmlma"
                    if (FileUtils.fileExists(tmlmaPath)) {
                        val dirSize: Long = FileUtils.getDirSize(File(tmlmaPath))
                        totalSize += dirSize.toDouble()
                    }
                }
                // 格式化size
                val formatDataSize = formatSize(totalSize)
                DebugLog.info("最终缓存$formatDataSize" + "数字" + totalSize)
                // View changes must happen on the main thread, so the result is posted there
                // instead of set from this worker.
                runOnUiThread { updateCacheSize(totalSize, formatDataSize) }
            } else if (type == 1) {
                // Deletes the same five locations that type 0 measures, so a new measurement
                // afterwards covers the same set.
                FileUtils.deleteRecursively(FileUtils.getTempDir(mContext, "DJPCache").path)

                val externalDir = FileUtils.getExternalCacheDirPath(mContext)
                val externalPath = externalDir + File.separator + "DJPCache"
                if (FileUtils.fileExists(externalPath)) {
                    FileUtils.deleteRecursively(externalPath)
                }

                val filesPath = FileUtils.getExternalFilesPath(mContext) + File.separator + "DJPCache"
                if (FileUtils.fileExists(filesPath)) {
                    FileUtils.deleteRecursively(filesPath)
                }

                val cachePath = FileUtils.getCacheDirWithSeparator(mContext) + "gptrain_stu"
                if (FileUtils.fileExists(cachePath)) {
                    FileUtils.deleteRecursively(cachePath)
                }

                val filesDirPath = FileUtils.getFilesDirPath(mContext) + "/.tmlma"
                if (FileUtils.fileExists(filesDirPath)) {
                    FileUtils.deleteRecursively(filesDirPath)
                }
                // formatSize(0.0) yields "0.00B", the same text a zero-byte measurement would
                // give.
                val formatDataSize = formatSize(0.0)
                // The label is updated before Glide's disk cache is cleared, so the text changes
                // while that clear may still be running.
                runOnUiThread { updateCacheCleared(formatDataSize) }
                // Glide requires clearDiskCache to run off the main thread and clearMemory to run
                // on it, which is why only the second call is posted.
                Glide.get(mContext).clearDiskCache()
                runOnUiThread { Glide.get(mContext).clearMemory() }
            }
        } catch (e: Exception) {
            // An exception stops the remaining steps of the task, and in that case no label update
            // is posted.
            e.printStackTrace()
        } finally {
            // Reset in finally, so the next clearCache call can start even after a failed task.
            cacheClearing = false
        }
    }

    /**
     * A non-zero total uses the divider gray and an empty cache uses the mid gray, so the color
     * alone tells whether anything can be cleared.
     */
    private fun updateCacheSize(totalSize: Double, formatDataSize: String) {
        if (totalSize > 0) {
            tvCache.setTextColor(ThemeColors.getDividerGray())
        } else {
            tvCache.setTextColor(ThemeColors.getMidGray())
        }
        tvCache.text = formatDataSize
    }

    private fun updateCacheCleared(formatDataSize: String) {
        // Always the mid gray, the same as the zero-size case in updateCacheSize.
        tvCache.setTextColor(ThemeColors.getMidGray())
        tvCache.text = formatDataSize
    }

    /**
     * Routes every row and button to onClick. It reads lateinit fields, so it can run only after
     * getContentView has built them.
     */
    private fun bindClickListeners() {
        llShareAccount.setOnClickListener(this) // 分享账号
        llWxStatus.setOnClickListener(this) // 绑定微信
        llPhone.setOnClickListener(this) // 绑定手机
        llPassWord.setOnClickListener(this) // 修改密码
        llLanguage.setOnClickListener(this) // 选择语言
        llCache.setOnClickListener(this) // 清除缓存
        llLogout.setOnClickListener(this) // 注销账号
        llAbout.setOnClickListener(this) // 关于
        btnLoginOut.setOnClickListener(this) // 退出登录
        btnResetAccount.setOnClickListener(this) // 切换学生
    }
}
