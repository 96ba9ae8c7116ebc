/*
 * Lets the user replace a profile's main account with a new phone number or email address,
 * confirmed by a verification code sent through UserApi. getContentView builds the whole view tree
 * in code and stores every view that other methods touch in lateinit fields; initData then loads
 * the current account and the saved zone, sets up the tabs and binds listeners, so it must run
 * after the views exist. Clicks go through onClick: the get-code button checks the input and calls
 * requestVerifyCode, which starts a 60-second countdown on success, and the confirm button calls
 * submitPhoneChange, which logs the user out of IM and of the app on success. isPhoneMode and
 * isChinaZone are shared state that decide hints, validation, the zone label and the areaCode sent
 * with both requests. Picking a zone opens another screen whose result returns as an EventBus
 * string event, which is why the activity registers in initLoadingData and unregisters in
 * onDestroy.
 */
package mcom.jduo.account

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telrano.module_im.manager.ImManager
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.login.LoginManager
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.viewd.LoadingOverlay
import com.brivotra.R
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.CountDownHelper
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.utils.statusbar.StatusBarUtil
import com.zalrabex.bl.view.custom_view.ClearEditText
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers the activity with ARouter under this path so other screens open it by path; callers
 * pass the profile id as the "uid" extra that initLoadingData reads.
 */
@Route(path = "/jduo/ArcMainPhoneChangeActivity")
class ArcMainPhoneChangeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Shows the account currently bound, filled from UserInfoUtil in initData.
     */
    private lateinit var tvOldNum: AppCompatTextView
    /**
     * Holds either the new phone number or the new email depending on isPhoneMode; its text is
     * cleared on every tab switch.
     */
    private lateinit var etPhoneNum: ClearEditText
    /**
     * Verification code input; together with etPhoneNum it decides whether btnConfirm is enabled,
     * through updateConfirmButton.
     */
    private lateinit var etCodeNum: ClearEditText
    /**
     * Also serves as the countdown display: startCountDown writes the remaining seconds into it
     * and keeps it disabled until the timer finishes or resetSendCodeButton runs.
     */
    private lateinit var btnGetCode: AppCompatTextView
    /**
     * Enabled only while both inputs are non-empty; a tap still rechecks the format in
     * submitPhoneChange.
     */
    private lateinit var btnConfirm: AppCompatTextView

    /**
     * Non-null only while a countdown exists; replaced on each successful code request and set to
     * null in resetSendCodeButton.
     */
    private var countDownTimer: CountDownHelper? = null
    /**
     * Set before the update request is sent and cleared in both of its callbacks, so a second
     * confirm tap while a request is pending returns at once.
     */
    private var isPhoneChangeSubmitting: Boolean = false
    /**
     * Id of the profile being changed, taken from the launching intent; stays empty when the extra
     * is missing, and is sent as uid by submitPhoneChange.
     */
    private var arcMainId: String = ""

    /**
     * Blocking overlay shown for the whole update request; created in initLoadingData on the host
     * activity.
     */
    private lateinit var dataLoading: LoadingOverlay

    // 账号类型切换
    private lateinit var llAccountType: LinearLayout
    /**
     * Phone tab; setting its selected state also marks its child label as selected, and that
     * label's color list is keyed on state_selected.
     */
    private lateinit var llAccountPhone: LinearLayout
    /**
     * Underline under the phone tab, visible only in phone mode; its visibility, not its color,
     * marks the active tab.
     */
    private lateinit var vAccountPhone: View
    /**
     * Email tab, always in the opposite selected state from the phone tab.
     */
    private lateinit var llAccountEmail: LinearLayout
    /**
     * Underline under the email tab, visible only in email mode.
     */
    private lateinit var vAccountEmail: View

    // 国家区号
    private lateinit var llInputZone: LinearLayout
    /**
     * Area code label inside llInputZone; updateInputZone rewrites it from isChinaZone whenever
     * the row is shown.
     */
    private lateinit var tvInputZone: AppCompatTextView

    // 当前账号类型: true=手机, false=邮箱
    private var isPhoneMode = true
    // 国家区号: true=中国, false=其他
    private var isChinaZone = true

    /**
     * Runs the base setup first, then adjusts the status bar through StatusBarUtil.
     */
    override fun initCore() {
        super.initCore()
        StatusBarUtil.setLightStatusBar(this, true)
    }

    /**
     * The EventBus registration made here pairs with the unregister in onDestroy, and it is what
     * lets onMessageEvent receive the zone picker's result. The intent null check and the Elvis
     * operator leave arcMainId empty when no uid is passed.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        if (intent != null) {
            arcMainId = intent.getStringExtra("uid") ?: ""
        }
        dataLoading = LoadingOverlay(getHostActivity())
    }

    /**
     * No layout resource is used; the screen's views come from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the screen top to bottom in one vertical column: title, divider, current-account row,
     * phone/email tabs, the new-account and code rows, the tips row and the confirm button. Every
     * size goes through LayoutAdapter's toWidthPx/toHeightPx scaling, and each view that later
     * methods read is stored in a lateinit field here, so those fields throw if touched before
     * this method has run.
     */
    override fun getContentView(): View {
        val layoutUtil: LayoutAdapter = LayoutAdapter()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getLazyInstance()

        // 外层框
        val llMain: LinearLayout = createViewUtil.createColumnLayout(this@ArcMainPhoneChangeActivity)
        // Title bar built by CreateViewUtil with the screen's fixed heading.
        llMain.addView(
            createViewUtil.createTitleLayout(
                this@ArcMainPhoneChangeActivity,
                "修改档案主账号"
            )
        )

        // One scaled pixel high, full-width divider below the title.
        val vMainLine = View(this@ArcMainPhoneChangeActivity)
        vMainLine.setBackgroundColor(-921103)
        layoutUtil.applyLayoutWithMargins(
            layoutUtil.typeLinear,
            vMainLine,
            layoutUtil.matchParent,
            layoutUtil.toHeightPx(1.0f),
            layoutUtil.toWidthPx(30.0f)
        )
        llMain.addView(vMainLine)

        // 当前账号（手机/邮箱）
        val llCurrentPhone: LinearLayout =
            LinearLayout(getHostActivity())
        // Row of fixed scaled height 90 holding a narrow colored bar, a label and the current
        // account value.
        llCurrentPhone.orientation = LinearLayout.HORIZONTAL
        llCurrentPhone.gravity = Gravity.CENTER_VERTICAL
        llCurrentPhone.setBackgroundColor(-1)
        layoutUtil.setBaseLayoutParams(
            llCurrentPhone,
            layoutUtil.matchParent,
            layoutUtil.toHeightPx(90.0f),
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        llMain.addView(llCurrentPhone)

        val vSingleLine = View(this@ArcMainPhoneChangeActivity)
        vSingleLine.setBackgroundColor(-943802)
        // Narrow vertical bar, 4 by 31 scaled px, at the start of the current-account row.
        layoutUtil.applyLayoutWithMargins(
            layoutUtil.typeLinear,
            vSingleLine,
            layoutUtil.toWidthPx(4.0f),
            layoutUtil.toHeightPx(31.0f),
            layoutUtil.toWidthPx(31.0f)
        )
        llCurrentPhone.addView(vSingleLine)

        val tvCurrentTitle: AppCompatTextView =
            createViewUtil.createSimpleTextView(
                getHostActivity(),
                -11513776,
                layoutUtil.toHeightPxFloat(28.0f)
            )
        layoutUtil.applyLayoutWithMargins(
            layoutUtil.typeLinear,
            tvCurrentTitle,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.toWidthPx(10.0f)
        )
        llCurrentPhone.addView(tvCurrentTitle)
        tvCurrentTitle.text = "当前账号："

        // Value view for the current account; it stays empty until initData sets it.
        tvOldNum = createViewUtil.createSimpleTextView(
            getHostActivity(),
            -11513776,
            layoutUtil.toHeightPxFloat(28.0f)
        )
        layoutUtil.applyLayoutWithMargins(
            layoutUtil.typeLinear,
            tvOldNum,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.zeroSize
        )
        llCurrentPhone.addView(tvOldNum)

        // 账号类型切换 (手机 / 邮箱)
        llAccountType = LinearLayout(getHostActivity())
        // Tab row holding the phone and email tabs; neither is selected until
        // updateAccountTypeView runs from initData.
        llAccountType.orientation = LinearLayout.HORIZONTAL
        llAccountType.gravity = Gravity.CENTER_VERTICAL
        layoutUtil.applyLayoutByType(
            layoutUtil.typeLinear,
            llAccountType,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.toWidthPx(31.0f),
            layoutUtil.toHeightPx(31.0f),
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        llMain.addView(llAccountType)

        llAccountPhone = LinearLayout(getHostActivity())
        llAccountPhone.orientation = LinearLayout.VERTICAL
        llAccountPhone.gravity = Gravity.CENTER_HORIZONTAL
        layoutUtil.applyLayoutByType(
            layoutUtil.typeLinear,
            llAccountPhone,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        llAccountType.addView(llAccountPhone)

        val tvPhone = createViewUtil.createTextView(
            getHostActivity(),
            -7958593,
            layoutUtil.toHeightPxFloat(36.0f),
            null
        )
        layoutUtil.applyLayoutByType(
            layoutUtil.typeLinear,
            tvPhone,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        tvPhone.text = getHostActivity().getString(R.string.tab_phone)
        // Because the color list is keyed on state_selected, this label changes color when
        // updateAccountTypeView toggles llAccountPhone.isSelected.
        tvPhone.setTextColor(
            CommonUtils.createTextColorList(
                android.R.attr.state_selected,
                -11513776,
                -7958593
            )
        )
        llAccountPhone.addView(tvPhone)

        // Underline sized 68 by 6 scaled px; updateAccountTypeView only switches its visibility.
        vAccountPhone = View(this@ArcMainPhoneChangeActivity)
        layoutUtil.applyLayoutByType(
            layoutUtil.typeLinear,
            vAccountPhone,
            layoutUtil.toWidthPx(68.0f),
            layoutUtil.toHeightPx(6.0f),
            layoutUtil.zeroSize,
            layoutUtil.toHeightPx(15.0f),
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        vAccountPhone.setBackgroundColor(-7958593)
        llAccountPhone.addView(vAccountPhone)

        llAccountEmail = LinearLayout(getHostActivity())
        llAccountEmail.orientation = LinearLayout.VERTICAL
        llAccountEmail.gravity = Gravity.CENTER_HORIZONTAL
        // Email tab, placed after the phone tab with a 60 scaled px margin value passed to
        // applyLayoutByType.
        layoutUtil.applyLayoutByType(
            layoutUtil.typeLinear,
            llAccountEmail,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.toWidthPx(60.0f),
            layoutUtil.zeroSize,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        llAccountType.addView(llAccountEmail)

        val tvEmail = createViewUtil.createTextView(
            getHostActivity(),
            -7958593,
            layoutUtil.toHeightPxFloat(36.0f),
            null
        )
        layoutUtil.applyLayoutByType(
            layoutUtil.typeLinear,
            tvEmail,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        // Fixed literal label, unlike the phone tab, which reads a string resource.
        tvEmail.text = "Email"
        // Same selected-state color list as the phone label, so exactly one tab label shows the
        // selected color at a time.
        tvEmail.setTextColor(
            CommonUtils.createTextColorList(
                android.R.attr.state_selected,
                -11513776,
                -7958593
            )
        )
        llAccountEmail.addView(tvEmail)

        vAccountEmail = View(this@ArcMainPhoneChangeActivity)
        layoutUtil.applyLayoutByType(
            layoutUtil.typeLinear,
            vAccountEmail,
            layoutUtil.toWidthPx(68.0f),
            layoutUtil.toHeightPx(6.0f),
            layoutUtil.zeroSize,
            layoutUtil.toHeightPx(15.0f),
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        vAccountEmail.setBackgroundColor(-7958593)
        llAccountEmail.addView(vAccountEmail)

        // 第一个输入框
        val llFirstEmail: LinearLayout =
            LinearLayout(this@ArcMainPhoneChangeActivity)
        // Vertical block that holds both input rows and the divider between them.
        llFirstEmail.orientation = LinearLayout.VERTICAL
        llFirstEmail.setBackgroundColor(-1)
        layoutUtil.applyLayoutParams(
            layoutUtil.typeLinear,
            llFirstEmail,
            layoutUtil.matchParent,
            layoutUtil.wrapContent,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        llMain.addView(llFirstEmail)

        val llFirstPhone: LinearLayout =
            LinearLayout(this@ArcMainPhoneChangeActivity)
        llFirstPhone.orientation = LinearLayout.HORIZONTAL
        llFirstPhone.gravity = Gravity.CENTER_VERTICAL
        // Input row of fixed scaled height 120: icon, optional zone picker, then the account
        // field.
        layoutUtil.applyLayoutWithMargins(
            layoutUtil.typeLinear,
            llFirstPhone,
            layoutUtil.matchParent,
            layoutUtil.toHeightPx(120.0f)
        )
        llFirstEmail.addView(llFirstPhone)

        val ivFirstLeft: AppCompatImageView =
            AppCompatImageView(this@ArcMainPhoneChangeActivity)
        ivFirstLeft.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutUtil.applyLayoutWithMargins(
            layoutUtil.typeLinear,
            ivFirstLeft,
            layoutUtil.toHeightPx(50.0f),
            layoutUtil.toHeightPx(50.0f),
            layoutUtil.toWidthPx(30.0f)
        )
        ivFirstLeft.setImageResource(R.drawable.pic_phone)
        llFirstPhone.addView(ivFirstLeft)

        // 国家区号
        llInputZone = LinearLayout(getHostActivity())
        // Zone row; updateInputZone hides it in email mode or when the device is in the China time
        // zone, and a click on it opens the zone picker.
        llInputZone.orientation = LinearLayout.HORIZONTAL
        llInputZone.gravity = Gravity.CENTER_VERTICAL
        layoutUtil.applyLayoutParams(
            layoutUtil.typeLinear,
            llInputZone,
            layoutUtil.wrapContent,
            layoutUtil.matchParent,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        llFirstPhone.addView(llInputZone)

        tvInputZone = AppCompatTextView(getHostActivity())
        tvInputZone.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtil.toHeightPxFloat(32.0f))
        tvInputZone.setTextColor(-7958593)
        layoutUtil.applyLayoutParams(
            layoutUtil.typeLinear,
            tvInputZone,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.zeroSize,
            layoutUtil.zeroSize
        )
        llInputZone.addView(tvInputZone)
        // Initial label only; updateInputZone overwrites it whenever the row becomes visible.
        tvInputZone.text = "CN+86"

        val vZoneLine = View(getHostActivity())
        layoutUtil.applyLayoutByType(
            layoutUtil.typeLinear,
            vZoneLine,
            layoutUtil.toWidthPx(1.0f),
            layoutUtil.toHeightPx(41.0f),
            layoutUtil.toWidthPx(20.0f),
            layoutUtil.zeroSize,
            layoutUtil.toWidthPx(20.0f),
            layoutUtil.zeroSize
        )
        vZoneLine.setBackgroundColor(-6710887)
        llInputZone.addView(vZoneLine)

        // New-account field; updateAccountTypeView swaps its hint between the phone and email
        // resources.
        etPhoneNum = createViewUtil.createClearEditText(
            this@ArcMainPhoneChangeActivity,
            -11513776,
            layoutUtil.toHeightPxFloat(34.0f),
            -5263441,
            getString(R.string.input_new_phone),
            layoutUtil.toHeightPx(23.0f),
            layoutUtil.toWidthPx(9.0f),
            5
        )
        layoutUtil.applyMarginLayout(
            layoutUtil.typeLinear,
            etPhoneNum,
            layoutUtil.matchParent,
            layoutUtil.matchParent,
            layoutUtil.toWidthPx(20.0f),
            layoutUtil.zeroSize,
            layoutUtil.toWidthPx(30.0f)
        )
        etPhoneNum.gravity = Gravity.CENTER_VERTICAL
        // The same input type is used in both modes; only the hint and the checks in onClick and
        // submitPhoneChange depend on isPhoneMode.
        etPhoneNum.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        llFirstPhone.addView(etPhoneNum)

        val vFirstLine = View(this@ArcMainPhoneChangeActivity)
        vFirstLine.setBackgroundColor(-921103)
        layoutUtil.applyLayoutWithMargins(
            layoutUtil.typeLinear,
            vFirstLine,
            layoutUtil.matchParent,
            layoutUtil.toHeightPx(1.0f),
            layoutUtil.toWidthPx(30.0f)
        )
        // Divider between the account row and the code row.
        llFirstEmail.addView(vFirstLine)

        // 第二个输入框（验证码）
        val llSecondEmail: LinearLayout =
            LinearLayout(this@ArcMainPhoneChangeActivity)
        llSecondEmail.orientation = LinearLayout.HORIZONTAL
        llSecondEmail.gravity = Gravity.CENTER_VERTICAL
        layoutUtil.applyLayoutWithMargins(
            layoutUtil.typeLinear,
            llSecondEmail,
            layoutUtil.matchParent,
            layoutUtil.toHeightPx(120.0f)
        )
        llFirstEmail.addView(llSecondEmail)

        val ivSecondLeft: AppCompatImageView =
            AppCompatImageView(this@ArcMainPhoneChangeActivity)
        ivSecondLeft.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutUtil.applyLayoutWithMargins(
            layoutUtil.typeLinear,
            ivSecondLeft,
            layoutUtil.toHeightPx(50.0f),
            layoutUtil.toHeightPx(50.0f),
            layoutUtil.toWidthPx(30.0f)
        )
        ivSecondLeft.setImageResource(R.drawable.pic_auth_code)
        llSecondEmail.addView(ivSecondLeft)

        etCodeNum = createViewUtil.createClearEditText(
            this@ArcMainPhoneChangeActivity,
            -11513776,
            layoutUtil.toHeightPxFloat(34.0f),
            -5263441,
            getString(R.string.input_auth_code),
            layoutUtil.toHeightPx(23.0f),
            layoutUtil.toWidthPx(9.0f),
            6
        )
        // Zero width with weight 1 makes the code field take whatever row width is left after the
        // icon and the fixed-width get-code button.
        layoutUtil.setLinearLayoutParamsWithWeight(
            etCodeNum,
            0,
            layoutUtil.matchParent,
            1.0f,
            layoutUtil.toWidthPx(20.0f)
        )
        etCodeNum.gravity = Gravity.CENTER_VERTICAL
        // Numeric keyboard for the code field.
        etCodeNum.inputType = InputType.TYPE_CLASS_NUMBER
        llSecondEmail.addView(etCodeNum)

        btnGetCode = createViewUtil.createAppTextView(
            this@ArcMainPhoneChangeActivity,
            -943802,
            layoutUtil.toHeightPxFloat(34.0f),
            1,
            TextUtils.TruncateAt.MIDDLE
        )
        btnGetCode.gravity = Gravity.CENTER
        layoutUtil.applyMarginLayout(
            layoutUtil.typeLinear,
            btnGetCode,
            layoutUtil.toWidthPx(180.0f),
            layoutUtil.toHeightPx(80.0f),
            layoutUtil.toWidthPx(9.0f),
            layoutUtil.zeroSize,
            layoutUtil.toWidthPx(30.0f)
        )
        // Initial label from get_auth_code; once a countdown has run, the button shows
        // base_get_verification_code instead.
        btnGetCode.text = getString(R.string.get_auth_code)
        // Shrinks the label between 23 and 34 scaled px in steps of 1.
        // This lets both the countdown text and the full label fit
        // the fixed 180-wide button.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            btnGetCode,
            layoutUtil.toHeightPx(23.0f),
            layoutUtil.toHeightPx(34.0f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        llSecondEmail.addView(btnGetCode)

        // 提示
        val llTips: LinearLayout = LinearLayout(getHostActivity())
        llTips.orientation = LinearLayout.HORIZONTAL
        llTips.gravity = Gravity.START
        layoutUtil.setBaseLayoutParams(
            llTips,
            layoutUtil.matchParent,
            layoutUtil.wrapContent,
            layoutUtil.zeroSize,
            layoutUtil.toHeightPx(37.0f)
        )
        // Tips row: an icon followed by a fixed hint about which accounts can be used.
        llMain.addView(llTips)

        val ivLeftStar: ImageView =
            BaseImageView(getHostActivity())
        ivLeftStar.setImageResource(R.drawable.tishi_cheng)
        layoutUtil.setBaseLayoutParams(
            ivLeftStar,
            layoutUtil.toWidthPx(30.0f),
            layoutUtil.toWidthPx(30.0f),
            layoutUtil.toWidthPx(30.0f)
        )
        llTips.addView(ivLeftStar)

        val tvTipsContent: AppCompatTextView =
            createViewUtil.createSimpleTextView(getHostActivity(), -943802, layoutUtil.toHeightPxFloat(28.0f))
        layoutUtil.applyMarginLayout(
            layoutUtil.typeLinear,
            tvTipsContent,
            layoutUtil.wrapContent,
            layoutUtil.wrapContent,
            layoutUtil.toWidthPx(12.0f),
            layoutUtil.zeroSize,
            layoutUtil.toWidthPx(30.0f)
        )
        llTips.addView(tvTipsContent)
        tvTipsContent.text = "监护人或本人账号可作为档案主账号"

        // Confirm button; the text colors and background set in this method are replaced in
        // initData.
        btnConfirm = createViewUtil.createTextView(
            this@ArcMainPhoneChangeActivity,
            -1,
            layoutUtil.toHeightPxFloat(34.0f),
            null
        )
        btnConfirm.text = "确认修改"
        btnConfirm.gravity = Gravity.CENTER
        layoutUtil.applyMarginLayout(
            layoutUtil.typeLinear,
            btnConfirm,
            layoutUtil.matchParent,
            layoutUtil.toHeightPx(88.0f),
            layoutUtil.toWidthPx(40.0f),
            layoutUtil.toHeightPx(56.0f),
            layoutUtil.toWidthPx(40.0f)
        )
        btnConfirm.setTextColor(CommonUtils.createThreeStateColorList(-1, -921103, -6579291))
        btnConfirm.background = CommonUtils.createThreeStateDrawableAlt(
            -7958593,
            -7958614,
            -1118482,
            layoutUtil.toWidthPxFloat(8.0f)
        )
        llMain.addView(btnConfirm)

        // The returned root holds every view created above.
        return llMain
    }

    // 初始化方法
    override fun initView() {
    }

    /**
     * Touches the lateinit views, so it depends on getContentView having run. It restyles the
     * confirm button with ThemeColors values, disables it, shows the current account, reads the
     * saved zone, then sets the tab state and binds listeners last.
     */
    override fun initData() {
        btnConfirm.setTextColor(
            CommonUtils.createThreeStateColorList(
                -1,
                ThemeColors.getTranslucentBlack(),
                ThemeColors.getMidGray()
            )
        )
        btnConfirm.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.getMediumGray2(),
            ThemeColors.getMediumGray(),
            -1118482,
            ParamsUtil.getInstance14().scaleWidth(8.0f)
        )
        // Starts disabled because both inputs are empty; updateConfirmButton enables it later.
        btnConfirm.isEnabled = false

        val phone = UserInfoUtil.getInstanceLazy().userPhone
        tvOldNum.text = phone
        // User's saved zone choice, separate from the device time-zone check in
        // CommonUtils.isChinaTimeZone(); it picks the CN+86/US+1 label and the areaCode sent with
        // requests.
        isChinaZone = UserInfoUtil.getInstanceLazy().isChinaTimeZone()

        updateAccountTypeView()
        bindListeners()
    }

    /**
     * 更新账号类型切换视图
     */
    private fun updateAccountTypeView() {
        // The two tabs always get opposite selected states and underline visibility. INVISIBLE
        // keeps the hidden underline's space, so the tabs keep their height when switching.
        llAccountPhone.isSelected = isPhoneMode
        vAccountPhone.visibility = if (isPhoneMode) View.VISIBLE else View.INVISIBLE
        llAccountEmail.isSelected = !isPhoneMode
        vAccountEmail.visibility = if (isPhoneMode) View.INVISIBLE else View.VISIBLE

        // Only the hint changes here; the field's text is cleared by onClick before this runs.
        if (isPhoneMode) {
            etPhoneNum.hint = getString(R.string.input_new_phone)
        } else {
            etPhoneNum.hint = getString(R.string.input_new_email)
        }

        // 中国时区时隐藏国家区号
        updateInputZone()
    }

    /**
     * 更新国家区号显示
     */
    private fun updateInputZone() {
        // Two zone checks apply: the device time-zone check hides the row outright, while
        // isChinaZone only picks the label. Example: device outside the China zone, phone mode,
        // isChinaZone false gives a visible row showing "US+1"; switching to email mode then hides
        // it.
        if (CommonUtils.isChinaTimeZone()) {
            llInputZone.visibility = View.GONE
        } else {
            if (isPhoneMode) {
                llInputZone.visibility = View.VISIBLE
                tvInputZone.text = if (isChinaZone) "CN+86" else "US+1"
            } else {
                llInputZone.visibility = View.GONE
            }
        }
    }

    /**
     * 绑定事件监听
     */
    private fun bindListeners() {
        // One listener, the activity itself, serves all five clickable views; onClick tells them
        // apart by identity.
        btnGetCode.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        llAccountPhone.setOnClickListener(this)
        llAccountEmail.setOnClickListener(this)
        llInputZone.setOnClickListener(this)

        // Both watchers only recompute the confirm button state after each edit, including the
        // programmatic clear on a tab switch.
        etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }
        })

        etCodeNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }
        })
    }

    /**
     * Drops the click when CommonUtils.isRepeatClick1(500) reports a repeat, then dispatches by
     * comparing v with the stored views.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }

        if (v == btnGetCode) {
            val phone = etPhoneNum.text
            // Empty input gets a mode-specific prompt and no request is sent.
            if (phone == null || phone.length == 0) {
                if (isPhoneMode) {
                    ToastUtils.showBlackToast(getHostActivity().getString(R.string.input_new_phone))
                } else {
                    ToastUtils.showBlackToast(getHostActivity().getString(R.string.input_new_email))
                }
                return
            }
            // Format check per mode: phone numbers go through isPhoneLength with isChinaZone,
            // emails through isEmail; only input that passes reaches requestVerifyCode.
            if (isPhoneMode) {
                if (!CommonUtils.isPhoneLength(phone.toString(), isChinaZone)) {
                    ToastUtils.showBlackToast(getHostActivity().getString(R.string.please_input_valid_phone))
                    return
                }
            } else {
                if (!CommonUtils.isEmail(phone.toString())) {
                    ToastUtils.showBlackToast(getHostActivity().getString(R.string.please_input_valid_email))
                    return
                }
            }
            requestVerifyCode()

        } else if (v == btnConfirm) {
            // No checks here; submitPhoneChange runs its own validation and guard.
            submitPhoneChange()

        } else if (v == llAccountPhone) {
            // Clearing the field drops input typed for the other mode; the text change also runs
            // updateConfirmButton, which disables confirm. The code field keeps its text.
            etPhoneNum.setText("")
            isPhoneMode = true
            updateAccountTypeView()

        } else if (v == llAccountEmail) {
            etPhoneNum.setText("")
            isPhoneMode = false
            updateAccountTypeView()

        } else if (v == llInputZone) {
            // Opens the zone picker with the current choice; the result comes back through
            // onMessageEvent, not as an activity result.
            ARouter.getInstance()
                .build("/jduo/SelectTimeZoneAct")
                .withBoolean("CurSelect", isChinaZone)
                .navigation()
        }
    }

    /**
     * 更新确认按钮状态
     */
    private fun updateConfirmButton() {
        // Checks only for non-empty text, not format. Example: "abc" in the account field and "1"
        // as the code enable the button, and submitPhoneChange then rejects the tap with a toast.
        val verifyCode = etCodeNum.getText().toString()
        val newPhone =
            if (etPhoneNum.getText().toString().isEmpty()) "" else etPhoneNum.getText().toString()
        val enabled = verifyCode.isNotEmpty() && newPhone.isNotEmpty()
        btnConfirm.isEnabled = enabled
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // 先取消之前的计时器
        countDownTimer?.cancel()

        // 60,000 ms in total with 1,000 ms ticks; the preceding cancel stops an older timer from
        // writing to the same button.
        countDownTimer = CountDownHelper(60 * 1000L, 1000L)
        countDownTimer?.setListener(object : CountDownHelper.CountDownListener {
            override fun onTick3(millisUntilFinished: Long) {
                // Integer division truncates, so 59,400 ms left shows "59s".
                val second = millisUntilFinished / 1000
                btnGetCode.text = "${second}s"
            }

            override fun onStart() {
                // Stays disabled for the whole countdown, so no new code can be requested until
                // onFinish or resetSendCodeButton.
                btnGetCode.isEnabled = false
                btnGetCode.text = getString(R.string.base_get_verification_code)
            }

            override fun onFinish() {
                btnGetCode.isEnabled = true
                btnGetCode.text = getString(R.string.base_get_verification_code)
            }
        })
        countDownTimer?.start()
    }

    /**
     * 重置获取验证码按钮状态
     */
    private fun resetSendCodeButton() {
        // Cancels and drops the timer so no further ticks or onFinish touch the button; onDestroy
        // relies on this.
        countDownTimer?.cancel()
        countDownTimer = null
        btnGetCode.isEnabled = true
        btnGetCode.text = getString(R.string.base_get_verification_code)
    }

    /**
     * 请求验证码
     */
    private fun requestVerifyCode() {
        // In email mode the address goes under the same "phone" key. usage and client are fixed,
        // and uid is the signed-in user's id, while submitPhoneChange sends arcMainId instead.
        val phone = etPhoneNum.getText()?.toString() ?: ""
        val params: MutableMap<String, String> = LinkedHashMap()
        params["phone"] = phone
        params["usage"] = "infoUpdatePhone"
        params["client"] = "student"
        params["uid"] = UserInfoUtil.getInstanceLazy().userId
        // areaCode is added only when the device is outside the China zone, which is also when the
        // zone row can be visible; "+86" or "+1" follows the saved zone, so it matches the label.
        // Example: device outside, saved zone not China gives "+1".
        if (!CommonUtils.isChinaTimeZone()) {
            if (UserInfoUtil.getInstanceLazy().isChinaTimeZone()) {
                params["areaCode"] = "+86"
            } else {
                params["areaCode"] = "+1"
            }
        }
        // The countdown starts only on code 200; any other code shows the server message and
        // leaves the button usable, and the failure callback shows msg.
        UserApi.getInstance().sendSmsCode(params, { response ->
            if (response.code == 200) {
                startCountDown()
            } else {
                ToastUtils.showBlackToast(response.message)
            }
        }, { code, msg ->
            ToastUtils.showBlackToast(msg)
        })
    }

    /**
     * 提交更换手机
     */
    private fun submitPhoneChange() {
        // Drops taps while an update request is still pending.
        if (isPhoneChangeSubmitting) {
            return
        }

        val newPhone = etPhoneNum.getText()?.toString() ?: ""
        val authCode = etCodeNum.getText()?.toString() ?: ""

        // Validation is repeated because the button state checks only for non-empty text; the code
        // itself is sent without a format check.
        if (newPhone.isEmpty()) {
            if (isPhoneMode) {
                ToastUtils.showBlackToast(getHostActivity().getString(R.string.login_input_phone_hint))
            } else {
                ToastUtils.showBlackToast(getHostActivity().getString(R.string.login_input_email_hint))
            }
            return
        } else {
            if (isPhoneMode) {
                if (!CommonUtils.isPhoneLength(newPhone, isChinaZone)) {
                    ToastUtils.showBlackToast(getHostActivity().getString(R.string.please_input_valid_phone))
                    return
                }
            } else {
                if (!CommonUtils.isEmail(newPhone)) {
                    ToastUtils.showBlackToast(getHostActivity().getString(R.string.please_input_valid_email))
                    return
                }
            }
        }

        // Set only after validation passes, so a rejected tap never leaves the flag stuck.
        isPhoneChangeSubmitting = true
        dataLoading.show()

        val params: MutableMap<String, String> = LinkedHashMap()
        params["uid"] = arcMainId
        params["phone"] = newPhone
        params["code"] = authCode
        // Same areaCode rule as requestVerifyCode, so both requests carry the same zone.
        if (!CommonUtils.isChinaTimeZone()) {
            if (UserInfoUtil.getInstanceLazy().isChinaTimeZone()) {
                params["areaCode"] = "+86"
            } else {
                params["areaCode"] = "+1"
            }
        }

        // Both callbacks clear the flag and dismiss the overlay, so the user can retry after an
        // error. On code 200 the user is logged out of IM with an empty argument and then through
        // LoginManager, so the next step is a fresh sign-in.
        UserApi.getInstance().infoUpdatePhone(params, { response ->
            isPhoneChangeSubmitting = false
            dataLoading.dismiss()

            if (response.code == 200) {
                ToastUtils.showBlackToast("修改成功")
                ImManager.getInstance().logoutIM("")
                LoginManager.getInstance().logout(getHostActivity())
            } else {
                ToastUtils.showBlackToast(response.message)
            }
        }, { code, msg ->
            isPhoneChangeSubmitting = false
            dataLoading.dismiss()
            ToastUtils.showBlackToast(msg)
        })
    }

    /**
     * Receives every String posted on the default bus, on the main thread because updateInputZone
     * touches views; only the "EB_SelectTimeZoneFinish" tag is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_SelectTimeZoneFinish") {
            // The event carries no zone value, so the choice is read again from UserInfoUtil.
            isChinaZone = UserInfoUtil.getInstanceLazy().isChinaTimeZone()
            updateInputZone()
        }
    }

    /**
     * Unregisters before super so no events arrive during teardown; resetSendCodeButton then
     * cancels any running countdown so its ticks stop writing to the button.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        resetSendCodeButton()
    }
}
