/*
 * Lets the user replace the bound phone number or email with a new one, which must be confirmed by
 * a code sent to it. The whole screen is built in code by getContentView, and its lateinit view
 * fields must be assigned there before initData, the listeners or onClick touch them. The
 * isPhoneMode and isChinaZone flags are shared state. They drive the tab highlight, the input
 * hint, format checks, the zone selector and the areaCode field. onClick validates the input and
 * hands off to requestVerificationCode or submitBinding, and both treat a response code of 200 as
 * success. A zone picked on another screen comes back as an EventBus string, and onMessageEvent
 * uses it to refresh isChinaZone.
 */
package com.brivotra.activity

import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.brivotra.R
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.CountDownHelper
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 更换绑定手机/邮箱
 */
@Route(path = "/mine/setting/bindPhone")
class BindNewPhoneActivity : BaseActivity(), View.OnClickListener {

    private lateinit var backIcon: ImageView
    private lateinit var titleView: TextView
    private lateinit var oldPhoneText: AppCompatTextView
    private lateinit var phoneEditText: ClearEditText
    private lateinit var codeEditText: ClearEditText
    private lateinit var getCodeButton: AppCompatTextView
    private lateinit var bindButton: AppCompatTextView
    /**
     * Holds the resend countdown. startCountdown replaces it and resetGetCodeButton clears it, so
     * at most one timer is referenced at a time.
     */
    private var countDownTimer: CountDownHelper? = null
    private lateinit var accountTypeLayout: LinearLayout
    private lateinit var accountPhoneLayout: LinearLayout
    private lateinit var accountPhoneIndicator: View
    private lateinit var accountEmailLayout: LinearLayout
    private lateinit var accountEmailIndicator: View

    /**
     * True while the single input field holds a phone number, false while it holds an email. Set
     * only by the two tab clicks.
     */
    private var isPhoneMode = true
    /**
     * Starts true to match the default "CN+86" label. It is overwritten from UserInfoUtil in
     * initData and when the zone picker reports back, and it is passed to isPhoneLength for phone
     * validation.
     */
    private var isChinaZone = true

    private lateinit var zoneLayout: LinearLayout
    private lateinit var zoneText: AppCompatTextView

    /**
     * Set once submitBinding has passed validation and cleared in both request callbacks, so extra
     * taps while an update is in flight are ignored.
     */
    private var isSubmitting = false

    /**
     * Assigned in initLoadingData. submitBinding calls show on it, so it must exist before the
     * bind button can be used.
     */
    private lateinit var loadingDialog: LoadingOverlay

    /**
     * Builds one vertical column from top to bottom: title bar, divider, current number row,
     * phone/email tabs, an input block with the account row and the code row, a hint row and the
     * bind button. Only views needed later are kept in fields, and the rest are local.
     */
    override fun getContentView(): View {
        val adapter = LayoutAdapter()
        val creator = CreateViewUtil.getLazyInstance()
        val mainLinear = creator.createColumnLayout(this)

        val titleBar = CommonTitleLayout(this)
        // The back icon comes from CommonTitleLayout so onClick can recognise it by identity.
        backIcon = titleBar.getBackIv()
        titleView = titleBar.getTitleTv()
        titleView.text = getString(R.string.setting_bind_new_phone)
        mainLinear.addView(creator.createTitleContainer(this, titleBar))

        val divider1 = View(this)
        divider1.setBackgroundColor(-0xe0e0f)
        adapter.applyLayoutWithMargins(adapter.getTypeLinear(), divider1, adapter.getMatchParent(), adapter.toHeightPx(1.0f), adapter.toWidthPx(30.0f))
        mainLinear.addView(divider1)

        val oldPhoneContainer = LinearLayout(mContext)
        oldPhoneContainer.orientation = LinearLayout.HORIZONTAL
        oldPhoneContainer.gravity = Gravity.CENTER_VERTICAL
        oldPhoneContainer.setBackgroundColor(-0x1)
        adapter.setBaseLayoutParams(oldPhoneContainer, adapter.getMatchParent(), adapter.toHeightPx(90.0f), adapter.getZeroSize(), adapter.getZeroSize())
        mainLinear.addView(oldPhoneContainer)

        val oldPhoneLabel = creator.createAppTextView(mContext, -0xafafb0, adapter.toHeightPxFloat(28.0f))
        adapter.applyLayoutWithMargins(adapter.getTypeLinear(), oldPhoneLabel, adapter.getWrapContent(), adapter.getWrapContent(), adapter.toWidthPx(29.0f))
        oldPhoneContainer.addView(oldPhoneLabel)
        oldPhoneLabel.text = mContext.getString(R.string.mine_old_phone)

        // Left empty here. initData fills it with the stored user phone.
        oldPhoneText = creator.createAppTextView(mContext, -0xafafb0, adapter.toHeightPxFloat(28.0f))
        adapter.applyLayoutWithMargins(adapter.getTypeLinear(), oldPhoneText, adapter.getWrapContent(), adapter.getWrapContent(), adapter.toWidthPx(3.0f))
        oldPhoneContainer.addView(oldPhoneText)

        // Tab strip with one vertical layout per tab, each holding a label and an underline. The
        // layouts themselves are the click targets and receive the selected state.
        accountTypeLayout = LinearLayout(mContext)
        accountTypeLayout.orientation = LinearLayout.HORIZONTAL
        accountTypeLayout.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutByType(adapter.getTypeLinear(), accountTypeLayout, adapter.getWrapContent(), adapter.getWrapContent(), adapter.toWidthPx(31.0f), adapter.toHeightPx(31.0f), adapter.getZeroSize(), adapter.getZeroSize())
        mainLinear.addView(accountTypeLayout)

        accountPhoneLayout = LinearLayout(mContext)
        accountPhoneLayout.orientation = LinearLayout.VERTICAL
        accountPhoneLayout.gravity = Gravity.CENTER_HORIZONTAL
        adapter.applyLayoutByType(adapter.getTypeLinear(), accountPhoneLayout, adapter.getWrapContent(), adapter.getWrapContent(), adapter.getZeroSize(), adapter.getZeroSize(), adapter.getZeroSize(), adapter.getZeroSize())
        accountTypeLayout.addView(accountPhoneLayout)

        val phoneTabText = creator.createTextView(mContext, -0x797041, adapter.toHeightPxFloat(36.0f), null)
        adapter.applyLayoutByType(adapter.getTypeLinear(), phoneTabText, adapter.getWrapContent(), adapter.getWrapContent(), adapter.getZeroSize(), adapter.getZeroSize(), adapter.getZeroSize(), adapter.getZeroSize())
        phoneTabText.text = mContext.getString(R.string.tab_phone)
        // The color list is keyed on state_selected. The label never gets isSelected directly. It
        // picks up its parent layout's selected state, because a ViewGroup passes setSelected down
        // to its children.
        phoneTabText.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, -0xafafb0, -0x797041))
        accountPhoneLayout.addView(phoneTabText)

        // The underline is switched between VISIBLE and INVISIBLE, not GONE, so an unselected tab
        // keeps the same height as the selected one.
        accountPhoneIndicator = View(this)
        adapter.applyLayoutByType(adapter.getTypeLinear(), accountPhoneIndicator, adapter.toWidthPx(68.0f), adapter.toHeightPx(6.0f), adapter.getZeroSize(), adapter.toHeightPx(15.0f), adapter.getZeroSize(), adapter.getZeroSize())
        accountPhoneIndicator.setBackgroundColor(-0x797041)
        accountPhoneLayout.addView(accountPhoneIndicator)

        accountEmailLayout = LinearLayout(mContext)
        accountEmailLayout.orientation = LinearLayout.VERTICAL
        accountEmailLayout.gravity = Gravity.CENTER_HORIZONTAL
        adapter.applyLayoutByType(adapter.getTypeLinear(), accountEmailLayout, adapter.getWrapContent(), adapter.getWrapContent(), adapter.toWidthPx(60.0f), adapter.getZeroSize(), adapter.getZeroSize(), adapter.getZeroSize())
        accountTypeLayout.addView(accountEmailLayout)

        val emailTabText = creator.createTextView(mContext, -0x797041, adapter.toHeightPxFloat(36.0f), null)
        adapter.applyLayoutByType(adapter.getTypeLinear(), emailTabText, adapter.getWrapContent(), adapter.getWrapContent(), adapter.getZeroSize(), adapter.getZeroSize(), adapter.getZeroSize(), adapter.getZeroSize())
        emailTabText.text = "Email"
        emailTabText.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, -0xafafb0, -0x797041))
        accountEmailLayout.addView(emailTabText)

        accountEmailIndicator = View(this)
        adapter.applyLayoutByType(adapter.getTypeLinear(), accountEmailIndicator, adapter.toWidthPx(68.0f), adapter.toHeightPx(6.0f), adapter.getZeroSize(), adapter.toHeightPx(15.0f), adapter.getZeroSize(), adapter.getZeroSize())
        accountEmailIndicator.setBackgroundColor(-0x797041)
        accountEmailLayout.addView(accountEmailIndicator)

        val phoneInputContainer = LinearLayout(this)
        phoneInputContainer.orientation = LinearLayout.VERTICAL
        phoneInputContainer.setBackgroundColor(-0x1)
        adapter.applyLayoutParams(adapter.getTypeLinear(), phoneInputContainer, adapter.getMatchParent(), adapter.getWrapContent(), adapter.getZeroSize(), adapter.getZeroSize())
        mainLinear.addView(phoneInputContainer)

        val phoneInputRow = LinearLayout(this)
        phoneInputRow.orientation = LinearLayout.HORIZONTAL
        phoneInputRow.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutWithMargins(adapter.getTypeLinear(), phoneInputRow, adapter.getMatchParent(), adapter.toHeightPx(120.0f))
        phoneInputContainer.addView(phoneInputRow)

        val phoneIcon = AppCompatImageView(this)
        phoneIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        adapter.applyLayoutWithMargins(adapter.getTypeLinear(), phoneIcon, adapter.toHeightPx(50.0f), adapter.toHeightPx(50.0f), adapter.toWidthPx(30.0f))
        phoneIcon.setImageResource(R.drawable.pic_phone)
        phoneInputRow.addView(phoneIcon)

        // Zone selector shown before the input, made of a label plus a thin divider. Tapping it
        // opens the time-zone picker, and updateZoneVisibility alone decides whether it shows.
        zoneLayout = LinearLayout(mContext)
        zoneLayout.orientation = LinearLayout.HORIZONTAL
        zoneLayout.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutParams(adapter.getTypeLinear(), zoneLayout, adapter.getWrapContent(), adapter.getMatchParent(), adapter.getZeroSize(), adapter.getZeroSize())
        phoneInputRow.addView(zoneLayout)

        zoneText = AppCompatTextView(mContext)
        zoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.toHeightPxFloat(32.0f))
        zoneText.setTextColor(-0x797041)
        adapter.applyLayoutParams(adapter.getTypeLinear(), zoneText, adapter.getWrapContent(), adapter.getWrapContent(), adapter.getZeroSize(), adapter.getZeroSize())
        zoneLayout.addView(zoneText)

        // Matches isChinaZone's initial true value. updateZoneVisibility rewrites it once the mode
        // and zone are known.
        zoneText.setText("CN+86")

        val zoneDivider = View(mContext)
        adapter.applyLayoutByType(adapter.getTypeLinear(), zoneDivider, adapter.toWidthPx(1.0f), adapter.toHeightPx(41.0f), adapter.toWidthPx(20.0f), adapter.getZeroSize(), adapter.toWidthPx(20.0f), adapter.getZeroSize())
        zoneDivider.setBackgroundColor(-0x666667)
        zoneLayout.addView(zoneDivider)

        // One field serves both phone and email entry. updateAccountTabs swaps its hint, and the
        // tab clicks empty it.
        phoneEditText = creator.createClearEditText(this, -0xafafb0, adapter.toHeightPxFloat(34.0f), -0x505051, getString(R.string.input_new_phone), adapter.toHeightPx(23.0f), adapter.toWidthPx(9.0f), 5)
        adapter.applyMarginLayout(adapter.getTypeLinear(), phoneEditText, adapter.getMatchParent(), adapter.getMatchParent(), adapter.toWidthPx(20.0f), adapter.getZeroSize(), adapter.toWidthPx(30.0f))
        phoneEditText.gravity = Gravity.CENTER_VERTICAL
        // Set once here and not changed when the tab switches.
        phoneEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        phoneInputRow.addView(phoneEditText)

        val phoneDivider = View(this)
        phoneDivider.setBackgroundColor(-0xe0e0f)
        adapter.applyLayoutWithMargins(adapter.getTypeLinear(), phoneDivider, adapter.getMatchParent(), adapter.toHeightPx(1.0f), adapter.toWidthPx(30.0f))
        phoneInputContainer.addView(phoneDivider)

        val codeInputRow = LinearLayout(this)
        codeInputRow.orientation = LinearLayout.HORIZONTAL
        codeInputRow.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutWithMargins(adapter.getTypeLinear(), codeInputRow, adapter.getMatchParent(), adapter.toHeightPx(120.0f))
        phoneInputContainer.addView(codeInputRow)

        val codeIcon = AppCompatImageView(this)
        codeIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        adapter.applyLayoutWithMargins(adapter.getTypeLinear(), codeIcon, adapter.toHeightPx(50.0f), adapter.toHeightPx(50.0f), adapter.toWidthPx(30.0f))
        codeIcon.setImageResource(R.drawable.pic_auth_code)
        codeInputRow.addView(codeIcon)

        codeEditText = creator.createClearEditText(this, -0xafafb0, adapter.toHeightPxFloat(34.0f), -0x505051, getString(R.string.input_auth_code), adapter.toHeightPx(23.0f), adapter.toWidthPx(9.0f), 6)
        // Zero width with weight 1 lets the code field take whatever is left beside the icon and
        // the fixed-width get-code button.
        adapter.setLinearLayoutParamsWithWeight(codeEditText, 0, adapter.getMatchParent(), 1.0f, adapter.toWidthPx(20.0f))
        codeEditText.gravity = Gravity.CENTER_VERTICAL
        codeEditText.inputType = InputType.TYPE_CLASS_NUMBER
        codeInputRow.addView(codeEditText)

        // Fixed-width, single-line button that shows either the request label or the countdown
        // seconds.
        getCodeButton = creator.createEllipsizedTextView(this, -0xe66ba, adapter.toHeightPxFloat(34.0f), 1, TextUtils.TruncateAt.MIDDLE)
        getCodeButton.gravity = Gravity.CENTER
        adapter.applyMarginLayout(adapter.getTypeLinear(), getCodeButton, adapter.toWidthPx(180.0f), adapter.toHeightPx(80.0f), adapter.toWidthPx(9.0f), adapter.getZeroSize(), adapter.toWidthPx(30.0f))
        getCodeButton.text = getString(R.string.get_auth_code)
        // Auto-size in pixel units from the scaled 23 to 34 sizes in steps of 1, so a
        // long label shrinks to fit the fixed width instead of wrapping.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(getCodeButton, adapter.toHeightPx(23.0f), adapter.toHeightPx(34.0f), 1, TypedValue.COMPLEX_UNIT_PX)
        codeInputRow.addView(getCodeButton)

        val hintContainer = LinearLayout(mContext)
        hintContainer.orientation = LinearLayout.HORIZONTAL
        hintContainer.gravity = Gravity.START
        adapter.setBaseLayoutParams(hintContainer, adapter.getMatchParent(), adapter.getWrapContent(), adapter.getZeroSize(), adapter.toHeightPx(37.0f))
        mainLinear.addView(hintContainer)

        val infoIcon = BaseImageView(mContext)
        infoIcon.setImageResource(R.drawable.tishi_cheng)
        adapter.setBaseLayoutParams(infoIcon, adapter.toWidthPx(30.0f), adapter.toWidthPx(30.0f), adapter.toWidthPx(30.0f))
        hintContainer.addView(infoIcon)

        val hintText = creator.createAppTextView(mContext, -0xe66ba, adapter.toHeightPxFloat(28.0f))
        adapter.applyMarginLayout(adapter.getTypeLinear(), hintText, adapter.getWrapContent(), adapter.getWrapContent(), adapter.toWidthPx(12.0f), adapter.getZeroSize(), adapter.toWidthPx(30.0f))
        hintContainer.addView(hintText)
        hintText.text = mContext.getString(R.string.newBindTip)

        // The colors and background set here are replaced in initData before the user can see or
        // use the button.
        bindButton = creator.createTextView(this, -0x1, adapter.toHeightPxFloat(34.0f), null)
        bindButton.text = getString(R.string.bind)
        bindButton.gravity = Gravity.CENTER
        adapter.applyMarginLayout(adapter.getTypeLinear(), bindButton, adapter.getMatchParent(), adapter.toHeightPx(88.0f), adapter.toWidthPx(40.0f), adapter.toHeightPx(56.0f), adapter.toWidthPx(40.0f))
        bindButton.setTextColor(CommonUtils.createThreeStateColorList(-0x1, -0xe0e0f, -0x64645b))
        bindButton.background = CommonUtils.createThreeStateDrawableAlt(-0x797041, -0x797056, -0x111112, adapter.toWidthPxFloat(8.0f))
        mainLinear.addView(bindButton)

        return mainLinear
    }

    /**
     * Nothing to do here, since all setup happens in getContentView, initLoadingData and
     * initData.
     */
    override fun initView() {}

    /**
     * Registers with EventBus so onMessageEvent can receive the zone picker result, and onDestroy
     * unregisters it. The overlay is not cancelable, so only the update request's callbacks
     * dismiss it.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        loadingDialog = LoadingOverlay(mContext)
        loadingDialog.setCancelable(false)
        loadingDialog.setEnabled(true)
        loadingDialog.setBackgroundColor(0)
    }

    /**
     * Restyles the bind button and starts it disabled. Shows the current number, applies the
     * initial phone mode through updateAccountTabs, and only then attaches the click and text
     * listeners.
     */
    override fun initData() {
        bindButton.setTextColor(CommonUtils.createThreeStateColorList(-0x1, ThemeColors.COLOR_TRANSLUCENT_BLACK, ThemeColors.COLOR_GRAY_66))
        bindButton.background = CommonUtils.createThreeStateDrawable(ThemeColors.COLOR_GRAY_B5, ThemeColors.COLOR_GRAY_A5, -0x111112, ParamsUtil.getInstance().scaleWidth(8f))
        // Stays disabled until both text watchers see non-empty text in both fields.
        bindButton.isEnabled = false
        oldPhoneText.text = UserInfoUtil.getInstanceLazy().getUserPhone()
        isChinaZone = UserInfoUtil.getInstanceLazy().isChinaTimeZone()
        updateAccountTabs()
        setupListeners()
    }

    /**
     * Returns no resource id because the view hierarchy comes from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Shared click handler for every clickable view. It works out the source by reference
     * comparison against the fields.
     */
    override fun onClick(v: View) {
        // A tap that isRepeatClick flags, given 500, is dropped before any branch runs. This
        // covers the back icon and the tabs as well as the buttons.
        if (CommonUtils.isRepeatClick(500)) {
            return
        }
        if (v == backIcon) {
            this.finish()
        } else if (v == getCodeButton) {
            // The get-code path checks in order: empty field gives a mode-specific toast, then
            // phone length for the current zone or email format, and only then is a code
            // requested. For example, an empty field in email mode toasts input_new_email and
            // sends nothing.
            val value = phoneEditText.text
            if (value.isNullOrEmpty()) {
                if (isPhoneMode) {
                    ToastUtils.showBlackToast(mContext.getString(R.string.input_new_phone))
                } else {
                    ToastUtils.showBlackToast(mContext.getString(R.string.input_new_email))
                }
                return
            }
            if (isPhoneMode) {
                if (!CommonUtils.isPhoneLength(value.toString(), isChinaZone)) {
                    ToastUtils.showBlackToast(mContext.getString(R.string.please_input_valid_phone))
                    return
                }
            } else if (!CommonUtils.isEmail(value.toString())) {
                ToastUtils.showBlackToast(mContext.getString(R.string.please_input_valid_email))
                return
            }
            requestVerificationCode()
        } else if (v == bindButton) {
            submitBinding()
        } else if (v == accountPhoneLayout) {
            // Switching tabs clears the field so text typed for one type is not carried into the
            // other. Clearing also fires the watcher, which disables the bind button. Tapping the
            // tab that is already selected clears the field too.
            phoneEditText.setText("")
            isPhoneMode = true
            updateAccountTabs()
        } else if (v == accountEmailLayout) {
            phoneEditText.setText("")
            isPhoneMode = false
            updateAccountTabs()
        } else if (v == zoneLayout) {
            // Opens the picker with the current zone flag. The choice comes back as the
            // "EB_SelectTimeZoneFinish" EventBus message, not as an activity result.
            ARouter.getInstance()
                .build("/jduo/SelectTimeZoneAct")
                .withBoolean("CurSelect", isChinaZone)
                .navigation()
        }
    }

    /**
     * Unregisters before tearing down. resetGetCodeButton then cancels any running countdown so no
     * further ticks update the button.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        resetGetCodeButton()
    }

    /**
     * Delivered on the main thread because it touches views. Any String event reaches this method,
     * but only the exact zone-finish message has an effect. The new zone is read from UserInfoUtil
     * because the event carries no value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        if ("EB_SelectTimeZoneFinish" == msg) {
            isChinaZone = UserInfoUtil.getInstanceLazy().isChinaTimeZone()
            updateZoneVisibility()
        }
    }

    private fun setupListeners() {
        backIcon.setOnClickListener(this)
        getCodeButton.setOnClickListener(this)
        bindButton.setOnClickListener(this)
        accountPhoneLayout.setOnClickListener(this)
        accountEmailLayout.setOnClickListener(this)
        zoneLayout.setOnClickListener(this)
        phoneEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: android.text.Editable?) {
                updateBindButtonEnabled()
            }
        })
        codeEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: android.text.Editable?) {
                updateBindButtonEnabled()
            }
        })
    }

    /**
     * Only checks that both fields are non-empty. Phone or email format is checked later, when the
     * user taps get-code or bind.
     */
    private fun updateBindButtonEnabled() {
        val code = codeEditText.text.toString()
        val phone = phoneEditText.text.toString()
        bindButton.isEnabled = code.isNotEmpty() && phone.isNotEmpty()
    }

    /**
     * When CommonUtils reports the China time zone, the selector is always hidden. Otherwise it
     * shows only in phone mode, labelled from isChinaZone. For example, with that check false,
     * phone mode and isChinaZone false, it shows "US+1"; switching to email hides it.
     */
    private fun updateZoneVisibility() {
        if (CommonUtils.isChinaTimeZone()) {
            zoneLayout.visibility = View.GONE
            return
        }
        if (isPhoneMode) {
            zoneLayout.visibility = View.VISIBLE
            val zoneLabel = if (isChinaZone) "CN+86" else "US+1"
            zoneText.text = zoneLabel
        } else {
            zoneLayout.visibility = View.GONE
        }
    }

    /**
     * Keeps both tabs' selected state, underlines and the input hint in step with isPhoneMode. It
     * then re-runs the zone check, because zone visibility depends on the mode.
     */
    private fun updateAccountTabs() {
        accountPhoneLayout.isSelected = isPhoneMode
        accountPhoneIndicator.visibility = if (isPhoneMode) View.VISIBLE else View.INVISIBLE
        accountEmailLayout.isSelected = !isPhoneMode
        accountEmailIndicator.visibility = if (isPhoneMode) View.INVISIBLE else View.VISIBLE
        if (isPhoneMode) {
            phoneEditText.hint = getString(R.string.input_new_phone)
        } else {
            phoneEditText.hint = getString(R.string.input_new_email)
        }
        updateZoneVisibility()
    }

    /**
     * Sends the field text under the "phone" key in both modes, tagged with a usage value.
     */
    private fun requestVerificationCode() {
        val label = phoneEditText.text?.toString().orEmpty()
        val body = LinkedHashMap<String, String>()
        body["phone"] = label
        body["usage"] = "updatePhoneEmail"
        // areaCode is added only when CommonUtils does not report the China time zone. It is
        // chosen from UserInfoUtil's stored zone, read fresh here rather than taken from
        // isChinaZone.
        if (!CommonUtils.isChinaTimeZone()) {
            if (UserInfoUtil.getInstanceLazy().isChinaTimeZone()) {
                body["areaCode"] = "+86"
            } else {
                body["areaCode"] = "+1"
            }
        }
        // Only code 200 starts the countdown. Any other code, or a request failure, shows the
        // server's message or failure reason as a toast, and the button stays usable.
        UserApi.sendSmsCode(body, { model ->
            if (model.code == 200) {
                startCountdown()
            } else {
                ToastUtils.showBlackToast(model.message)
            }
        }, { _, reason -> ToastUtils.showBlackToast(reason) })
    }

    /**
     * Cancels and drops any earlier timer first, so only one countdown ever drives the button.
     * Then it runs for 60 seconds with one-second ticks.
     */
    private fun startCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = CountDownHelper(60000L, 1000L)
        countDownTimer?.setListener(object : CountDownHelper.CountDownListener {
            override fun onTick3(millisUntilFinished: Long) {
                // Integer division drops the fraction. For example, 59,400 ms left shows "59s",
                // and 999 ms left shows "0s".
                val seconds = millisUntilFinished / 1000
                getCodeButton.text = seconds.toString() + "s"
            }

            override fun onStart() {
                // The button stays disabled for the whole countdown, so a second code cannot be
                // requested until onFinish re-enables it.
                getCodeButton.isEnabled = false
                getCodeButton.text = getString(R.string.base_get_verification_code)
            }

            override fun onFinish() {
                getCodeButton.isEnabled = true
                getCodeButton.text = getString(R.string.base_get_verification_code)
            }
        })
        countDownTimer?.start()
    }

    /**
     * Stops any countdown and puts the button back to its enabled request state. onDestroy calls
     * it.
     */
    private fun resetGetCodeButton() {
        countDownTimer?.cancel()
        countDownTimer = null
        getCodeButton.isEnabled = true
        getCodeButton.text = getString(R.string.base_get_verification_code)
    }

    /**
     * Drops the tap if a request is already in flight. It then re-checks the value's format,
     * because the button only knew both fields were non-empty. The code itself is sent without
     * further checks.
     */
    private fun submitBinding() {
        if (isSubmitting) {
            return
        }
        val phoneValue = phoneEditText.text?.toString().orEmpty()
        val codeValue = codeEditText.text?.toString().orEmpty()
        if (isPhoneMode) {
            if (!CommonUtils.isPhoneLength(phoneValue, isChinaZone)) {
                ToastUtils.showBlackToast(mContext.getString(R.string.please_input_valid_phone))
                return
            }
        } else if (!CommonUtils.isEmail(phoneValue)) {
            ToastUtils.showBlackToast(mContext.getString(R.string.please_input_valid_email))
            return
        }
        // The guard flag and overlay are set only after validation passes, so a rejected value
        // leaves both untouched.
        isSubmitting = true
        loadingDialog.show()
        val userInfo = UserInfoUtil.getInstanceLazy()
        val body = LinkedHashMap<String, String>()
        // The value goes under registerNumber in both modes, and registerMethod is "phone" in
        // either mode.
        body["registerNumber"] = phoneValue
        body["registerMethod"] = "phone"
        body["smsCode"] = codeValue
        // Same areaCode rule as requestVerificationCode, read from the UserInfoUtil instance
        // already fetched above.
        if (!CommonUtils.isChinaTimeZone()) {
            if (userInfo.isChinaTimeZone()) {
                body["areaCode"] = "+86"
            } else {
                body["areaCode"] = "+1"
            }
        }
        // Both callbacks clear isSubmitting and dismiss the overlay before anything else, so the
        // user can retry after an error. On code 200, the new value is stored with setUserPhone
        // (in either mode) and the screen closes.
        UserApi.updatePhoneOrEmail(body, {
            isSubmitting = false
            loadingDialog.dismiss()
            if (it.code == 200) {
                userInfo.setUserPhone(phoneValue)
                finish()
            } else {
                ToastUtils.showBlackToast(it.message)
            }
        }, { _, reason ->
            isSubmitting = false
            loadingDialog.dismiss()
            ToastUtils.showBlackToast(reason)
        })
    }
}
