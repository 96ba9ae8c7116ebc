/*
 * Builds a two-panel account screen entirely in code and drives three flows chosen by the jumpType
 * intent extra: new registration, SMS login for a forgotten password, and binding the wxOpenId to
 * a phone or email account. initLoadingData reads the extras and registers with EventBus.
 * getContentView builds both panels inside one RelativeLayout, and initData picks the visible
 * panel, the titles and the listeners. A single onClick handles every button: the first panel
 * requests and checks a verification code through UserApi, and the second panel submits a
 * password. The step field records which panel is showing, so back handling can either slide
 * between panels or close.
 */
package mcom.jduo.login

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.UserInfoModel
import com.valtarex.UserInfoUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.CountDownHelper
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R
import mcom.jduo.account.login.AccountLoginHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 注册流程
 */
@Route(path = "/jduo/userRegister")
class RegisterActivity : BaseActivity(), View.OnClickListener {
    //跳转类型默认设置注册过程
    private var registerType: Int? = JUMP_TYPE_REGISTER
    /**
     * Phone number and code carried in by the intent. In register mode submitRegister sends these
     * instead of reading the first panel's fields, because that panel is never shown in that mode.
     */
    private var jumpPhone: String = ""
    private var jumpAuthCode: String = ""
    /**
     * Read from the jumpWxOpenId extra. It is sent with the bind SMS check and with every account
     * creation outside register mode.
     */
    private var wxOpenId: String = ""

    /**
     * Filled by submitRegister just before the request: from the intent values in register mode,
     * or from the first panel's fields otherwise.
     */
    private var registerNumber = ""
    private var registerCode = ""
    /**
     * 1 while the phone/code panel is showing and 2 while the password panel is showing.
     * handleBack reads it to decide between sliding back and closing.
     */
    private var step = 1
    /**
     * Toggled by the phone/email tabs in bind mode. It picks the hint, the validator
     * (isPhoneLength or isEmail) and whether the zone picker is shown.
     */
    private var isPhoneAccount = true
    /**
     * Chosen dialing zone. It starts true and is reloaded from UserInfoUtil when the zone picker
     * posts its finish event. It only changes requests in bind mode outside the China time zone,
     * where it selects +86 or +1.
     */
    private var isChinaZone = true

    /**
     * Taken from the CommonTitleLayout in getContentView, so both views belong to the title bar
     * built there.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    /**
     * Both panels are added to this RelativeLayout at full size, one on top of the other. Only
     * visibility and the swap animations decide which one is seen.
     */
    private lateinit var rlContent: RelativeLayout
    private lateinit var vBindPhone: LinearLayout
    private lateinit var etPhoneNum: ClearEditText
    private lateinit var etCodeNum: ClearEditText
    private lateinit var btnGetCode: AppCompatTextView
    private lateinit var btnPhoneNext: AppCompatTextView

    // 手机/邮箱账号切换 + 时区切换区域
    private lateinit var llInputZone: LinearLayout
    private lateinit var tvInputZone: AppCompatTextView
    private lateinit var llAccountType: LinearLayout
    private lateinit var llAccountPhone: LinearLayout
    private lateinit var vAccountPhone: View
    private lateinit var llAccountEmail: LinearLayout
    private lateinit var vAccountEmail: View

    private lateinit var vPassword: LinearLayout
    private lateinit var etPassword: ClearEditText
    private lateinit var btnPasswordLook: AppCompatImageView
    private lateinit var btnPasswordNext: AppCompatTextView

    /**
     * Created in initLoadingData. Each network call shows it before the request and the callbacks
     * dismiss it, except on successful logins, where the result goes to AccountLoginHelper without
     * a dismiss here.
     */
    private lateinit var dataLoading: LoadingOverlay
    /**
     * Measured once in initLoadingData and passed to the slide animations between the two panels.
     */
    private var statusBarHeight = 0

    //----------------------------------------------------------------
    private var countdownTimer: CountDownHelper? = null

    // ——————启动发送验证码倒计时——————
    private fun startCountdown() {
        // Any older timer is cancelled first so two timers never write to the button at once, for
        // example when a code is requested again after going back.
        countdownTimer?.let {
            it.cancel()
            countdownTimer = null
        }

        // Runs for 60 000 ms and ticks every 1 000 ms.
        val timer = CountDownHelper(60 * 1000L, 1000L)
        countdownTimer = timer
        timer.setListener(object : CountDownHelper.CountDownListener {
            override fun onTick3(millisUntilFinished: Long) {
                // Integer division drops the remainder: 42 999 ms left shows as 42s. onFinish then
                // restores the original label.
                val seconds = millisUntilFinished / 1000L
                val text = seconds.toString() + "s"
                btnGetCode?.setText(text)
            }

            override fun onStart() {
                // The button stays disabled for the whole countdown, which blocks another code
                // request until onFinish runs.
                btnGetCode?.setEnabled(false)
                btnGetCode?.setText(getString(R.string.login_get_verification_code))
            }

            override fun onFinish() {
                btnGetCode?.isEnabled = true
                btnGetCode?.setText(getString(R.string.login_get_verification_code))
            }
        })

        timer.start()
    }

    // ——————停止倒计时并恢复获取验证码按钮——————
    private fun resetCountdown() {
        // Called when leaving the password panel and on destroy, so a running countdown cannot
        // keep the button disabled or update it later.
        countdownTimer?.let {
            it.cancel()
            countdownTimer = null
        }

        btnGetCode?.isEnabled = true
        btnGetCode?.setText(getString(R.string.login_get_verification_code))
    }
    //----------------------------------------------------------------

    override fun getContentView(): View {
        // Builds the whole view tree in code. All lateinit view fields must be assigned here
        // before initData touches them.
        val adapter = LayoutAdapter()
        val createViewUtil = CreateViewUtil.lazyInstance

        val root = createViewUtil.createColumnLayout(this)

        val titleLayout = CommonTitleLayout(this)
        ivBack = titleLayout.backIv
        tvTitle = titleLayout.titleTv
        root.addView(createViewUtil.createTitleContainer(this, titleLayout))

        // Shared parent of the two panels. initPhoneLayout and initPasswordLayout must run after
        // it exists, because each adds its panel to it.
        rlContent = RelativeLayout(this)
        adapter.applyLayoutWithMargins(
            adapter.typeLinear,
            rlContent,
            adapter.matchParent,
            adapter.matchParent
        )
        root.addView(rlContent)

        // The phone panel is added first and the password panel second, so the password panel lies
        // on top inside the RelativeLayout.
        initPhoneLayout()
        initPasswordLayout()

        return root
    }

    /**
     * Builds the phone/email tab row and appends it to vBindPhone, so vBindPhone must already
     * exist; initPhoneLayout calls this right after the top spacer. Each tab is a vertical pair of
     * a label and an underline bar.
     */
    private fun initAccountTypeView() {
        val adapter = LayoutAdapter()
        val createViewUtil = CreateViewUtil.lazyInstance
        // 账号类型容器
        llAccountType = LinearLayout(hostActivity)
        llAccountType.orientation = LinearLayout.HORIZONTAL
        llAccountType.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutByType(
            adapter.typeLinear,
            llAccountType,
            adapter.wrapContent,
            adapter.wrapContent,
            adapter.toWidthPx(36f),
            adapter.toHeightPx(13f),
            adapter.zeroSize,
            adapter.zeroSize
        )

        vBindPhone.addView(llAccountType)

        //----------------------------------------------------------------
        // 左侧：手机
        llAccountPhone = LinearLayout(hostActivity)
        llAccountPhone.orientation = LinearLayout.VERTICAL
        llAccountPhone.gravity = Gravity.CENTER_HORIZONTAL
        adapter.applyLayoutByType(
            adapter.typeLinear,
            llAccountPhone,
            adapter.wrapContent,
            adapter.wrapContent,
            adapter.zeroSize,
            adapter.zeroSize,
            adapter.zeroSize,
            adapter.zeroSize
        )

        llAccountType.addView(llAccountPhone)

        val tvPhone = createViewUtil.createTextView(
            hostActivity,
            -7958593,
            adapter.toTextSizePx(36f),
            null
        )
        adapter.applyLayoutByType(
            adapter.typeLinear,
            tvPhone,
            adapter.wrapContent,
            adapter.wrapContent,
            adapter.zeroSize,
            adapter.zeroSize,
            adapter.zeroSize,
            adapter.zeroSize
        )
        tvPhone.text = hostActivity.getString(R.string.phone)
        // A color state list keyed on state_selected. Setting isSelected on llAccountPhone in
        // updateAccountTypeView passes down to this child label and recolors it with no further
        // code.
        tvPhone.setTextColor(
            CommonUtils.createTextColorList(
                android.R.attr.state_selected,
                -11513776,
                -7958593
            )
        )

        llAccountPhone.addView(tvPhone)

        // Underline bar. updateAccountTypeView makes it INVISIBLE rather than GONE when the tab is
        // not chosen, so the row keeps its height.
        vAccountPhone = View(this)
        adapter.applyLayoutByType(
            adapter.typeLinear,
            vAccountPhone,
            adapter.toWidthPx(68f),
            adapter.toHeightPx(6f),
            adapter.zeroSize,
            adapter.toHeightPx(15f),
            adapter.zeroSize,
            adapter.zeroSize
        )

        vAccountPhone.setBackgroundColor(-7958593)
        llAccountPhone.addView(vAccountPhone)

        //----------------------------------------------------------------

        // 右侧：邮箱
        llAccountEmail = LinearLayout(hostActivity)
        llAccountEmail.orientation = LinearLayout.VERTICAL
        llAccountEmail.gravity = Gravity.CENTER_HORIZONTAL
        // The extra width offset on this tab separates it from the phone tab on its left.
        adapter.applyLayoutByType(
            adapter.typeLinear,
            llAccountEmail,
            adapter.wrapContent,
            adapter.wrapContent,
            adapter.toWidthPx(60f),
            adapter.zeroSize,
            adapter.zeroSize,
            adapter.zeroSize
        )

        llAccountType.addView(llAccountEmail)

        val tvEmail = createViewUtil.createTextView(
            hostActivity,
            -7958593,
            adapter.toTextSizePx(36f),
            null
        )

        adapter.applyLayoutByType(
            adapter.typeLinear,
            tvEmail,
            adapter.wrapContent,
            adapter.wrapContent,
            adapter.zeroSize,
            adapter.zeroSize,
            adapter.zeroSize,
            adapter.zeroSize
        )
        tvEmail.text = "Email"

        tvEmail.setTextColor(
            CommonUtils.createTextColorList(
                android.R.attr.state_selected,
                -11513776,
                -7958593
            )
        )

        llAccountEmail.addView(tvEmail)

        vAccountEmail = View(this)
        adapter.applyLayoutByType(
            adapter.typeLinear,
            vAccountEmail,
            adapter.toWidthPx(68f),
            adapter.toHeightPx(6f),
            adapter.zeroSize,
            adapter.toHeightPx(15f),
            adapter.zeroSize,
            adapter.zeroSize
        )

        vAccountEmail.setBackgroundColor(-7958593)
        llAccountEmail.addView(vAccountEmail)
        //---------------------------------------------------------
    }

    /**
     * 绑定手机号
     */
    private fun initPhoneLayout() {
        // Builds the first panel: a spacer, the tab row, a white block holding the account row and
        // the code row, then the Next button. The fields assigned here (etPhoneNum, etCodeNum,
        // btnGetCode, btnPhoneNext, llInputZone, tvInputZone) are used by every later step.
        val adapter = LayoutAdapter()
        val createViewUtil = CreateViewUtil.lazyInstance
        vBindPhone = LinearLayout(this)
        vBindPhone.orientation = LinearLayout.VERTICAL
        adapter.applyLayoutWithMargins(
            adapter.typeRelative,
            vBindPhone,
            adapter.matchParent,
            adapter.matchParent
        )
        vBindPhone.setBackgroundColor(ThemeColors.lightGray)
        rlContent.addView(vBindPhone)

        //标题和内容间隔
        val vLine1 = View(hostActivity)
        adapter.applyLayoutWithMargins(
            adapter.typeLinear,
            vLine1,
            adapter.matchParent,
            adapter.toHeightPx(20f)
        )
        vLine1.setBackgroundColor(Color.TRANSPARENT)
        vBindPhone.addView(vLine1)

        // 账号类型切换
        initAccountTypeView()

        val llContent = LinearLayout(this)
        llContent.orientation = LinearLayout.VERTICAL
        llContent.setBackgroundColor(Color.WHITE)
        adapter.applyLayoutParams(
            adapter.typeLinear,
            llContent,
            adapter.matchParent,
            adapter.wrapContent,
            adapter.zeroSize,
            adapter.zeroSize
        )
        vBindPhone.addView(llContent)

        //输入手机号
        val llPhone = LinearLayout(this)
        llPhone.orientation = LinearLayout.HORIZONTAL
        llPhone.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutWithMargins(
            adapter.typeLinear,
            llPhone,
            adapter.matchParent,
            adapter.toHeightPx(120f)
        )
        llContent.addView(llPhone)

        val ivPhone = AppCompatImageView(this)
        ivPhone.scaleType = ImageView.ScaleType.FIT_CENTER
        adapter.applyLayoutWithMargins(
            adapter.typeLinear,
            ivPhone,
            adapter.toHeightPx(50f),
            adapter.toHeightPx(50f),
            adapter.toWidthPx(30f)
        )

        ivPhone.setImageResource(R.drawable.login_phone)
        llPhone.addView(ivPhone)

        //----------------------------------------------------------------
        llInputZone = LinearLayout(hostActivity)
        llInputZone.orientation = LinearLayout.HORIZONTAL
        llInputZone.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutParams(
            adapter.typeLinear,
            llInputZone,
            adapter.wrapContent,
            adapter.matchParent,
            adapter.zeroSize,
            adapter.zeroSize
        )
        llPhone.addView(llInputZone)

        // Zone label next to the account field. It starts as CN+86 and is rewritten by
        // updateInputZone, which also hides the whole zone group outside bind mode, inside the
        // China time zone, or when the email tab is chosen.
        tvInputZone = AppCompatTextView(hostActivity)
        tvInputZone.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.toTextSizePx(32f))

        tvInputZone.setTextColor(-7958593)
        adapter.applyLayoutParams(
            adapter.typeLinear,
            tvInputZone,
            adapter.wrapContent,
            adapter.wrapContent,
            adapter.zeroSize,
            adapter.zeroSize
        )
        llInputZone.addView(tvInputZone)
        tvInputZone.text = "CN+86"

        val vZoneLine = View(hostActivity)
        adapter.applyLayoutByType(
            adapter.typeLinear,
            vZoneLine,
            adapter.toWidthPx(1f),
            adapter.toHeightPx(41f),
            adapter.toWidthPx(20f),
            adapter.zeroSize,
            adapter.toWidthPx(20f),
            adapter.zeroSize
        )
        vZoneLine.setBackgroundColor(0xFF999999.toInt())
        llInputZone.addView(vZoneLine)

        //----------------------------------------------------------------
        etPhoneNum = createViewUtil.createClearEditText(
            this,
            -11513776,
            adapter.toTextSizePx(34f),
            -5263441,
            getString(R.string.login_input_account_hint),
            adapter.toHeightPx(23f),
            adapter.toWidthPx(9f),
            5
        )
        adapter.applyMarginsByType(
            adapter.typeLinear,
            etPhoneNum,
            adapter.matchParent,
            adapter.matchParent,
            adapter.toWidthPx(20f),
            adapter.zeroSize,
            adapter.toWidthPx(30f)
        )

        etPhoneNum.gravity = Gravity.CENTER_VERTICAL
        // The same field takes either a phone number or an email depending on the mode, so it is
        // not limited to digits. initData caps it at 100 characters.
        etPhoneNum.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        llPhone.addView(etPhoneNum)

        val vPhone = View(this)
        vPhone.setBackgroundColor(0xFFF1F1F1.toInt())
        adapter.applyLayoutWithMargins(
            adapter.typeLinear,
            vPhone,
            adapter.matchParent,
            adapter.toHeightPx(1f),
            adapter.toWidthPx(30f)
        )
        llContent.addView(vPhone)

        //输入验证码
        val llCode = LinearLayout(this)
        llCode.orientation = LinearLayout.HORIZONTAL
        llCode.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutWithMargins(
            adapter.typeLinear,
            llCode,
            adapter.matchParent,
            adapter.toHeightPx(120f)
        )
        llContent.addView(llCode)

        val ivCode = AppCompatImageView(this)
        ivCode.scaleType = ImageView.ScaleType.FIT_CENTER
        adapter.applyLayoutWithMargins(
            adapter.typeLinear,
            ivCode,
            adapter.toHeightPx(50f),
            adapter.toHeightPx(50f),
            adapter.toWidthPx(30f)
        )

        ivCode.setImageResource(R.drawable.login_auth_code)
        llCode.addView(ivCode)

        etCodeNum = createViewUtil.createClearEditText(
            this,
            -11513776,
            adapter.toTextSizePx(34f),
            -5263441,
            getString(R.string.login_input_verification_code),
            adapter.toHeightPx(23f),
            adapter.toWidthPx(9f),
            6
        )
        // Width 0 with weight 1 lets the code field take whatever space is left beside the
        // fixed-width get-code button.
        adapter.applyLayoutWithWeight(etCodeNum, 0, adapter.matchParent, 1f, adapter.toWidthPx(20f))
        etCodeNum.gravity = Gravity.CENTER_VERTICAL
        etCodeNum.inputType = InputType.TYPE_CLASS_NUMBER
        llCode.addView(etCodeNum)

        btnGetCode = createViewUtil.createAppTextView(
            this,
            -943802,
            adapter.toTextSizePx(34f),
            1,
            TextUtils.TruncateAt.MIDDLE
        )
        btnGetCode.gravity = Gravity.CENTER
        adapter.applyMarginsByType(
            adapter.typeLinear,
            btnGetCode,
            adapter.toWidthPx(180f),
            adapter.toHeightPx(80f),
            adapter.toWidthPx(9f),
            adapter.zeroSize,
            adapter.toWidthPx(30f)
        )
        btnGetCode.text = getString(R.string.login_get_verification_code)
        // Autosizes between 23 and 34 height units in steps of 1, in pixels.
        // This lets both the label and the countdown text fit the
        // 180-wide button.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            btnGetCode,
            adapter.toHeightPx(23f),
            adapter.toHeightPx(34f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        llCode.addView(btnGetCode)

        btnPhoneNext = createViewUtil.createTextView(
            this,
            Color.WHITE,
            adapter.toTextSizePx(34f),
            null
        )
        btnPhoneNext.text = getString(R.string.base_next)
        btnPhoneNext.gravity = Gravity.CENTER
        adapter.applyMarginsByType(
            adapter.typeLinear,
            btnPhoneNext,
            adapter.matchParent,
            adapter.toHeightPx(88f),
            adapter.toWidthPx(40f),
            adapter.toHeightPx(246f),
            adapter.toWidthPx(40f)
        )
        // Three-state colors make the disabled state set by initData and updateNextButtonState
        // visible without extra code.
        btnPhoneNext.setTextColor(
            CommonUtils.createThreeStateColorList(
                Color.WHITE,
                -921103,
                -6579291
            )
        )
        btnPhoneNext.background = CommonUtils.createThreeStateDrawableAlt(
            -7958593,
            -7958614,
            -1118482,
            adapter.toWidthPxFloat(8f)
        )
        // Added to vBindPhone after llContent, so it sits below the input block with its own top
        // margin.
        vBindPhone.addView(btnPhoneNext)
    }

    /**
     * Builds the second panel: a reminder line, a white password row with a show/hide toggle, and
     * the create-account button. It is added to rlContent after the first panel.
     */
    private fun initPasswordLayout() {
        val adapter = LayoutAdapter()
        val createViewUtil = CreateViewUtil.lazyInstance
        vPassword = LinearLayout(this)
        vPassword.orientation = LinearLayout.VERTICAL

        adapter.applyLayoutWithMargins(
            adapter.typeRelative,
            vPassword,
            adapter.matchParent,
            adapter.matchParent
        )
        vPassword.setBackgroundColor(ThemeColors.lightGray)
        rlContent.addView(vPassword)

        val tvRemind = createViewUtil.createLabelTextView(
            this,
            -8155974,
            adapter.toTextSizePx(34f),
            1
        )
        tvRemind.text = getString(R.string.login_set_password_remind)
        adapter.applyMarginsByType(
            adapter.typeLinear,
            tvRemind,
            adapter.matchParent,
            adapter.toHeightPx(50f),
            adapter.toWidthPx(30f),
            adapter.toHeightPx(60f),
            adapter.toWidthPx(30f)
        )
        tvRemind.gravity = Gravity.CENTER
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvRemind,
            adapter.toHeightPx(13f),
            adapter.toHeightPx(34f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        vPassword.addView(tvRemind)

        val llPassword = LinearLayout(this)
        llPassword.orientation = LinearLayout.HORIZONTAL
        llPassword.gravity = Gravity.CENTER_VERTICAL
        llPassword.setBackgroundColor(Color.WHITE)

        adapter.applyLayoutParams(
            adapter.typeLinear,
            llPassword,
            adapter.matchParent,
            adapter.toHeightPx(120f),
            adapter.zeroSize,
            adapter.toHeightPx(40f)
        )
        vPassword.addView(llPassword)

        val ivPassword = AppCompatImageView(this)
        ivPassword.scaleType = ImageView.ScaleType.FIT_CENTER
        adapter.applyLayoutWithMargins(
            adapter.typeLinear,
            ivPassword,
            adapter.toHeightPx(50f),
            adapter.toHeightPx(50f),
            adapter.toWidthPx(30f)
        )

        ivPassword.setImageResource(R.drawable.login_password)
        llPassword.addView(ivPassword)

        etPassword = createViewUtil.createClearEditText(
            this,
            -11513776,
            adapter.toTextSizePx(34f),
            -5263441,
            getString(R.string.login_set_password_rule),
            adapter.toHeightPx(23f),
            adapter.toWidthPx(9f),
            6
        )
        adapter.applyLayoutWithWeight(etPassword, 0, adapter.matchParent, 1f, adapter.toWidthPx(20f))
        etPassword.gravity = Gravity.CENTER_VERTICAL
        // Starts masked. initData also sets PasswordTransformationMethod, and the look toggle
        // switches between that and HideReturnsTransformationMethod.
        etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        llPassword.addView(etPassword)

        btnPasswordLook = AppCompatImageView(this)
        btnPasswordLook.scaleType = ImageView.ScaleType.FIT_CENTER
        adapter.applyMarginsByType(
            adapter.typeLinear,
            btnPasswordLook,
            adapter.toHeightPx(36f),
            adapter.toHeightPx(24f),
            adapter.toWidthPx(9f),
            adapter.zeroSize,
            adapter.toWidthPx(30f)
        )
        // Two-state image driven by btnPasswordLook.isSelected, which onClick flips each time the
        // password visibility changes.
        btnPasswordLook.setImageDrawable(
            createViewUtil.createSelectorDrawable(
                this,
                R.drawable.login_yincang,
                R.drawable.login_xianshi
            )
        )
        llPassword.addView(btnPasswordLook)

        btnPasswordNext = createViewUtil.createTextView(
            this,
            Color.WHITE,
            adapter.toTextSizePx(34f),
            null
        )
        btnPasswordNext.text = getString(R.string.create_account)
        btnPasswordNext.gravity = Gravity.CENTER
        adapter.applyMarginsByType(
            adapter.typeLinear,
            btnPasswordNext,
            adapter.matchParent,
            adapter.toHeightPx(88f),
            adapter.toWidthPx(40f),
            adapter.toHeightPx(257f),
            adapter.toWidthPx(40f)
        )
        btnPasswordNext.setTextColor(
            CommonUtils.createThreeStateColorList(
                Color.WHITE,
                -921103,
                -6579291
            )
        )
        btnPasswordNext.background = CommonUtils.createThreeStateDrawableAlt(
            -7958593,
            -7958614,
            -1118482,
            adapter.toWidthPxFloat(8f)
        )
        vPassword.addView(btnPasswordNext)
    }

    override fun initView() {
    }

    // 界面由代码创建，不使用布局资源
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Reads registerType, so it shows the intent's mode only if initLoadingData has already run.
     * Register mode opens directly on the password panel at step 2, because the phone and code
     * arrived in the intent. Every other mode opens the phone/code panel at step 1.
     */
    override fun initData() {
        vBindPhone.visibility =
            if (registerType == null || registerType != JUMP_TYPE_REGISTER) View.VISIBLE else View.GONE
        vPassword.visibility =
            if (registerType == null || registerType != JUMP_TYPE_REGISTER) View.GONE else View.VISIBLE

        step = if (registerType == null || registerType != JUMP_TYPE_REGISTER) 1 else 2

        // Both buttons start disabled. The text listeners in bindListeners enable them once their
        // fields have enough content.
        btnPhoneNext.isEnabled = false
        btnPasswordNext.isEnabled = false

        // Caps the account field at 100 characters and the password at 20. Combined with the
        // six-character minimum in bindListeners, a password of 6 to 20 characters enables the
        // create button.
        etPhoneNum.filters = arrayOf<InputFilter>(LengthFilter(100))
        etPassword.filters = arrayOf<InputFilter>(LengthFilter(20))
        etPassword.transformationMethod = PasswordTransformationMethod.getInstance()

        // Titles per mode: bind shows the bind title with Next, forget-password shows the forget
        // title with Sure, and register or any other value shows the set-password title.
        if (registerType == null || registerType != JUMP_TYPE_BIND_ACCOUNT) {
            if (registerType == null || registerType != JUMP_TYPE_FORGET_PASSWORD) {
                tvTitle.text = getString(R.string.login_set_password)
                btnPhoneNext.text = getString(R.string.base_next)
            } else {
                tvTitle.text = getString(R.string.login_forget_password_title)
                btnPhoneNext.text = getString(R.string.base_sure)
            }
        } else {
            tvTitle.text = getString(R.string.login_bind_account)
            btnPhoneNext.text = getString(R.string.base_next)
        }

        // Applies the tab row and zone picker visibility for the current mode before the listeners
        // are attached.
        updateAccountTypeView();

        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Paired with the unregister in onDestroy. onMessageEvent needs this registration to
        // receive the zone picker's finish event.
        EventBus.getDefault().register(this)

        dataLoading = LoadingOverlay(hostActivity)
        if (intent != null) {
            // getIntExtra falls back to JUMP_TYPE_REGISTER, so an intent without jumpType runs the
            // register flow. Missing string extras become empty strings.
            registerType = intent.getIntExtra("jumpType", JUMP_TYPE_REGISTER)
            jumpPhone = intent.getStringExtra("jumpPhone") ?: ""
            jumpAuthCode = intent.getStringExtra("jumpAuthCode") ?: ""
            wxOpenId = intent.getStringExtra("jumpWxOpenId") ?: ""
        }

        DebugLog.debug(
            "intent",
            "jumpType:" + registerType + " jumpPhone:" + jumpPhone
        )
        statusBarHeight = ScreenUtils2.getStatusBarHeight(this)
    }

    /** 更新手机/邮箱切换的 UI 状态 */
    private fun updateAccountTypeView() {
        // 仅绑定账号时显示切换栏
        llAccountType.visibility =
            if (registerType == null || registerType != JUMP_TYPE_BIND_ACCOUNT) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Selection state is applied only in bind mode. In other modes the row is hidden and the
        // hint given to createClearEditText stays.
        if (registerType != null && registerType == JUMP_TYPE_BIND_ACCOUNT) {
            // 选中态
            llAccountPhone.isSelected = isPhoneAccount
            // INVISIBLE keeps the bar's space, so switching tabs does not shift the row. For
            // example, choosing Email makes the phone bar invisible and the email bar visible.
            vAccountPhone.visibility = if (isPhoneAccount) View.VISIBLE else View.INVISIBLE

            llAccountEmail.isSelected = !isPhoneAccount
            vAccountEmail.visibility = if (isPhoneAccount) View.INVISIBLE else View.VISIBLE

            // 动作：切换输入框提示
            if (isPhoneAccount) {
                // Only the hint changes here; the field's inputType is the same for both account
                // types.
                etPhoneNum.hint = getString(R.string.login_input_phone_hint)
            } else {
                etPhoneNum.hint = getString(R.string.login_input_email_hint)
            }
        }
        // Refreshes the zone picker, because its visibility depends on isPhoneAccount.
        updateInputZone()
    }

    /**
     * Handles Next on the first panel. Forget-password mode shows the overlay and logs in with the
     * phone and SMS code. Bind mode first checks the input against the chosen tab, returns with a
     * toast if the check fails, and only then shows the overlay and calls bindWxPhone.
     */
    private fun submitPhoneStep() {
        //第一步
        val phone = if (etPhoneNum.text == null) "" else etPhoneNum.text.toString()
        val authCode = if (etCodeNum.text == null) "" else etCodeNum.text.toString()

        if (registerType == null || registerType != JUMP_TYPE_BIND_ACCOUNT) {
            if (registerType == null || registerType != JUMP_TYPE_FORGET_PASSWORD) {
                ToastUtils.showDefaultToast(registerType.toString())
            } else {
                dataLoading.show()
                //使用验证码登录
                loginBySms(phone, authCode)
            }
        } else {
            // 按照当前选择校验
            if (isPhoneAccount) {
                // isPhoneLength receives isChinaZone, so the length check follows the chosen zone.
                // A failed check returns before the overlay is shown, so the screen stays usable.
                if (!CommonUtils.isPhoneLength(phone, isChinaZone)) {
                    ToastUtils.showBlackToast(hostActivity.getString(R.string.please_input_valid_phone))
                    return
                }
            } else {
                if (!CommonUtils.isEmail(phone)) {
                    ToastUtils.showBlackToast(hostActivity.getString(R.string.please_input_valid_email))
                    return
                }
            }
            dataLoading.show()
            bindWxPhone(phone, authCode)
        }
    }

    /**
     * Shared by the back arrow and the hardware back key; onKeyDown returns its result. At step 1
     * it finishes and returns false. At step 2 outside register mode it slides back to the phone
     * panel, clears any typed password, restores the bind title, stops the countdown and returns
     * true. In register mode there is no earlier panel, so it finishes.
     */
    private fun handleBack(): Boolean {
        var isCancel: Boolean
        if (step != 2) {
            finish()
            isCancel = false
        } else {
            if (registerType == null || registerType != JUMP_TYPE_REGISTER) {
                CommonUtils.animateSwapLeft(vPassword, vBindPhone, 300L, statusBarHeight)

                var pw: Editable? = etPassword.text
                // The password is cleared only when something was typed, so returning to the
                // password panel later starts with an empty field.
                isCancel = pw == null || pw.length == 0
                if (!isCancel) {
                    pw!!.clear()
                }

                tvTitle.text = getString(R.string.login_bind_account)
                // Stopping the countdown lets a new code be requested at once after going back.
                resetCountdown()

                step = 1
                isCancel = true
            } else {
                resetCountdown()

                step = 1
                finish()
                isCancel = false
            }
            return isCancel
        }

        return isCancel
    }

    /**
     * Next on the first panel is enabled only when both the account field and the code field are
     * non-empty; for example, a phone number with an empty code leaves it disabled. Format checks
     * happen on click, not here.
     */
    private fun updateNextButtonState() {
        val phone: Editable? = etPhoneNum.text
        val code: Editable? = etCodeNum.text

        val phoneEmpty = phone == null || phone.length == 0
        val codeEmpty = code == null || code.length == 0

        btnPhoneNext.isEnabled = (!phoneEmpty) && (!codeEmpty)
    }

    /** 验证码登录 */
    private fun loginBySms(phone: String, smsCode: String) {
        // Forget-password path: sends usage loginSms with the phone and code to loginSmsVerify. A
        // 200 reply goes to AccountLoginHelper.handleUserInfo without dismissing the overlay here.
        // Any other code, or a transport error, dismisses it and shows the message. LinkedHashMap
        // keeps the parameters in insertion order.
        val args: MutableMap<String, String?> = LinkedHashMap<String, String?>()
        args.put("usage", "loginSms")
        args.put("phone", phone)
        args.put("smsCode", smsCode)

        UserApi.instance.loginSmsVerify(
            args,
            { netModel: UserInfoModel ->
                if (netModel.code == 200) {
                    AccountLoginHelper.handleUserInfo(netModel, hostActivity, loadingData)
                } else {
                    dataLoading.dismiss()
                    ToastUtils.showBlackToast(netModel.message)
                }
            },
            { errCode: Int, errMsg: String ->
                dataLoading.dismiss()
                ToastUtils.showBlackToast(errMsg)
            })
    }

    //请求下发验证码
    private fun requestSmsCode() {
        // Requests a verification code for the account field's value. The usage tag follows the
        // mode: loginWx for bind and loginSms for forget-password; other modes keep the initial
        // value.
        val phone = if (etPhoneNum.text == null) "" else etPhoneNum.text.toString()

        var usage = ""

        if (registerType == null || registerType != JUMP_TYPE_BIND_ACCOUNT) {
            if (registerType != null && registerType == JUMP_TYPE_FORGET_PASSWORD) {
                usage = "loginSms"
            }
        } else {
            usage = "loginWx"
        }

        val args: MutableMap<String, String?> = LinkedHashMap<String, String?>()
        args.put("phone", phone)
        args.put("usage", usage)

        // 国际时区才添加 areaCode
        if (registerType != null && registerType == JUMP_TYPE_BIND_ACCOUNT) {
            // areaCode is added only in bind mode when the device is outside the China time zone.
            // It uses the zone the user picked: isChinaZone true gives +86, false gives +1.
            if (!CommonUtils.isChinaTimeZone()) {
                if (isChinaZone) {
                    args.put("areaCode", "+86")
                } else {
                    args.put("areaCode", "+1")
                }
            }
        }

        // The caller has already shown the overlay, and both callbacks dismiss it. Only a 200
        // reply starts the 60-second countdown, so a failed send leaves the button enabled.
        UserApi.instance.sendSmsCode(
            args,
            { netModel: BaseNetModel<*> ->
                dataLoading.dismiss()
                if (netModel.code == 200) {
                    startCountdown()
                } else {
                    ToastUtils.showBlackToast(netModel.message)
                }
            },
            { errCode: Int, errMsg: String ->
                dataLoading.dismiss()
                ToastUtils.showBlackToast(errMsg)
            })
    }

    /**
     * The zone picker is hidden unless the screen is in bind mode, outside the China time zone,
     * and on the phone tab. For example, a bind screen outside China with Email chosen hides it;
     * with Phone chosen it shows CN+86 or US+1 based on isChinaZone.
     */
    private fun updateInputZone() {
        if (registerType == null || registerType != JUMP_TYPE_BIND_ACCOUNT) {
            llInputZone.visibility = View.GONE

            return
        }

        if (CommonUtils.isChinaTimeZone()) {
            llInputZone.visibility = View.GONE

            return
        }
        if (isPhoneAccount) {
            llInputZone.visibility = View.VISIBLE
            tvInputZone.text = if (isChinaZone) "CN+86" else "US+1"
        } else {
            llInputZone.visibility = View.GONE
        }
    }

    /**
     * Handles the create-account button on the password panel. In register mode the number and
     * code come from the intent. Otherwise they are re-read from the first panel, which still
     * holds what was entered before bindWxPhone moved here.
     */
    private fun submitRegister() {
        dataLoading.show()
        if (registerType == null || registerType != JUMP_TYPE_REGISTER) {
            registerNumber = if (etPhoneNum.text == null) "" else etPhoneNum.text.toString()
            registerCode = if (etCodeNum.text == null) "" else etCodeNum.text.toString()
        } else {
            registerNumber = if (jumpPhone.isEmpty()) "" else jumpPhone
            registerCode = if (jumpAuthCode.isEmpty()) "" else jumpAuthCode
        }
        val password = if (etPassword.text == null) "" else etPassword.text.toString()

        val args: MutableMap<String, String?> = LinkedHashMap<String, String?>()
        args.put("registerNumber", registerNumber)
        args.put("password", password)
        // The method is always sent as phone and the client as student, whichever tab was used.
        args.put("registerMethod", "phone")
        args.put("code", registerCode)
        args.put("client", "student")

        // registerApi is NewRegister only in register mode. Every other mode is WxRegister and
        // adds wxOpenId.
        var registerApi = "WxRegister"
        if (registerType == null || registerType != JUMP_TYPE_REGISTER) {
            registerApi = "WxRegister"
        } else {
            registerApi = "NewRegister"
        }
        if (registerApi == "WxRegister") {
            args.put("wxOpenId", wxOpenId)
        }

        // 国际时区才添加 areaCode
        if (!CommonUtils.isChinaTimeZone()) {
            // Outside the China time zone an areaCode is added, taken from UserInfoUtil's stored
            // zone rather than the isChinaZone field: +86 when that reports China, +1 otherwise.
            if (UserInfoUtil.getInstanceLazy().isChinaTimeZone()) {
                args.put("areaCode", "+86")
            } else {
                args.put("areaCode", "+1")
            }
        }

        // The overlay is dismissed on every outcome. A 200 reply hands the user info to
        // AccountLoginHelper; anything else shows the server or error message in a toast.
        UserApi.instance.register(
            args,
            { netModel: UserInfoModel ->
                dataLoading.dismiss()
                if (netModel.code == 200) {
                    AccountLoginHelper.handleUserInfo(netModel, hostActivity, loadingData)
                } else {
                    ToastUtils.showBlackToast(netModel.message)
                }
            },
            { errCode: Int, errMsg: String ->
                dataLoading.dismiss()
                ToastUtils.showBlackToast(errMsg)
            })
    }

    /**
     * Bind path: verifies the phone and code with usage loginWx plus the wxOpenId. A 200 reply is
     * handled as a login. Code 20002 in bind mode dismisses the overlay and slides to the password
     * panel at step 2, so submitRegister can create the account. Other codes, or 20002 in another
     * mode, dismiss the overlay and show the message.
     */
    private fun bindWxPhone(phone: String, smsCode: String) {
        val args: MutableMap<String, String?> = LinkedHashMap<String, String?>()
        args.put("usage", "loginWx")
        args.put("phone", phone)
        args.put("smsCode", smsCode)
        args.put("wxOpenId", wxOpenId)
        UserApi.instance.loginSmsVerify(
            args,
            { netModel: UserInfoModel ->
                if (netModel.code == 200) {
                    AccountLoginHelper.handleUserInfo(netModel, hostActivity, loadingData)
                } else if (netModel.code == 20002) {
                    if (registerType == null || registerType != JUMP_TYPE_BIND_ACCOUNT) {
                        dataLoading.dismiss()
                        ToastUtils.showBlackToast(netModel.message)
                    } else {
                        dataLoading.dismiss()
                        // animateSwapRight moves from vBindPhone to vPassword. handleBack uses
                        // animateSwapLeft with the same 300 ms duration to return.
                        CommonUtils.animateSwapRight(vBindPhone, vPassword, 300L, statusBarHeight)
                        tvTitle.text = getString(R.string.login_set_password)
                        // With step at 2, the next back press slides back to the phone panel
                        // instead of closing.
                        step = 2
                    }
                } else {
                    dataLoading.dismiss()
                    ToastUtils.showBlackToast(netModel.message)
                }
            },
            { errCode: Int, errMsg: String ->
                dataLoading.dismiss()
                ToastUtils.showBlackToast(errMsg)
            })
    }

    /**
     * Called once at the end of initData, after the buttons were disabled. Every clickable view
     * routes to onClick, and each text field updates its button state through afterTextChanged.
     */
    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        btnPhoneNext.setOnClickListener(this)
        btnPasswordLook.setOnClickListener(this)
        btnPasswordNext.setOnClickListener(this)
        btnGetCode.setOnClickListener(this)

        llAccountPhone.setOnClickListener(this)
        llAccountEmail.setOnClickListener(this)
        llInputZone.setOnClickListener(this)

        etPhoneNum.setOnInputListener(object : ClearEditText.InputCallback {
            override fun onTextChanged3(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged3(s: Editable?) {
                // Runs after each edit, including the setText("") done when switching tabs, so
                // switching tabs disables Next again.
                updateNextButtonState()
            }
        })

        etCodeNum.setOnInputListener(object : ClearEditText.InputCallback {
            override fun onTextChanged3(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged3(s: Editable?) {
                updateNextButtonState()
            }
        })

        // Swaps the hint between two strings depending on focus; a hint is only visible while the
        // field is empty.
        etPassword.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                etPassword.setHint(this.getString(R.string.password_hint1))
            } else {
                etPassword.setHint(this.getString(R.string.password_hint2))
            }
        }

        etPassword.setOnInputListener(object : ClearEditText.InputCallback {
            override fun onTextChanged3(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged3(s: Editable?) {
                // Enabled at six or more characters: five gives false, six gives true. The
                // 20-character filter caps the upper end.
                btnPasswordNext.isEnabled = s != null && s.length != 0 && s.length > 5
            }
        })
    }

    /**
     * Single dispatcher for all registered views, matched by identity. When
     * CommonUtils.isRepeatClick1(500) reports true, the click is dropped before any branch runs.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick1(500)) return

        if (v === ivBack) {
            // The returned Boolean is ignored here; it only matters for onKeyDown.
            handleBack()
        } else if (v === btnGetCode) {
            // Get-code click: empty input shows a mode-specific toast. Otherwise, forget-password
            // mode requests the code without a format check, bind mode validates by tab, and the
            // remaining modes use CommonUtils.isInvalidContact. The overlay is shown before each
            // requestSmsCode call, and requestSmsCode dismisses it in its callbacks.
            val phone: Editable? = etPhoneNum.text
            if (phone == null || phone.length == 0) {
                if (registerType != null && registerType == JUMP_TYPE_BIND_ACCOUNT) {
                    if (isPhoneAccount) {
                        ToastUtils.showBlackToast(hostActivity.getString(R.string.login_input_phone_hint))
                        return
                    } else {
                        ToastUtils.showBlackToast(hostActivity.getString(R.string.login_input_email_hint))
                        return
                    }
                } else {
                    ToastUtils.showBlackToast(getString(R.string.login_input_account_hint))
                }
            } else {
                if (registerType == null || registerType != JUMP_TYPE_FORGET_PASSWORD) {
                    if (registerType == null || registerType != JUMP_TYPE_BIND_ACCOUNT) {
                        val isForeign = UserInfoUtil.getInstanceLazy().isChinaTimeZone()
                        if (CommonUtils.isInvalidContact(phone.toString(), isForeign)) {
                            ToastUtils.showBlackToast(hostActivity.getString(R.string.please_input_valid_account))
                        } else {
                            dataLoading.show()
                            requestSmsCode()
                        }
                    } else {
                        // 按照当前选择校验
                        if (isPhoneAccount) {
                            if (!CommonUtils.isPhoneLength(phone.toString(), isChinaZone)) {
                                ToastUtils.showBlackToast(hostActivity.getString(R.string.please_input_valid_phone))
                                return
                            }
                        } else {
                            if (!CommonUtils.isEmail(phone.toString())) {
                                ToastUtils.showBlackToast(hostActivity.getString(R.string.please_input_valid_email))
                                return
                            }
                        }
                        dataLoading.show()
                        requestSmsCode()
                    }
                } else {
                    dataLoading.show()
                    requestSmsCode()
                }
            }
        } else if (v === btnPhoneNext) {
            KeyboardUtils.hideActivityKeyboard(hostActivity)
            submitPhoneStep()
        } else if (v === btnPasswordLook) {
            // isSelected is true while the password is shown as plain text. For example, on the
            // first tap it is false, so HideReturnsTransformationMethod reveals the text and the
            // flag becomes true.
            val visible = btnPasswordLook.isSelected
            etPassword
                .transformationMethod =
                if (visible) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()

            btnPasswordLook.isSelected = !visible
            val editable = etPassword.text
            // Puts the cursor after the last character once the display mode has switched; skipped
            // when the field is empty.
            if (!TextUtils.isEmpty(editable)) {
                etPassword.setSelection(editable!!.length)
            }
        } else if (v === btnPasswordNext) {
            submitRegister()
        } else if (v === llAccountPhone) {
            // 点击手机
            etPhoneNum.setText("")
            // The field is cleared before switching tabs, so text typed for one account type is
            // not kept for the other. The clear also triggers updateNextButtonState.
            isPhoneAccount = true
            updateAccountTypeView()
        } else if (v === llAccountEmail) {
            // 点击邮箱
            etPhoneNum.setText("")
            isPhoneAccount = false
            updateAccountTypeView()
        } else if (v === llInputZone) {
            // Opens the zone picker with the current choice in CurSelect. The result comes back
            // through onMessageEvent, not through an activity result.
            ARouter.getInstance().build("/jduo/SelectTimeZoneAct")
                .withBoolean("CurSelect", isChinaZone).navigation()
        }
    }

    override fun onDestroy() {
        // Unregisters before teardown, matching the register in initLoadingData; resetCountdown
        // then cancels any running timer.
        EventBus.getDefault().unregister(this)
        super.onDestroy()

        resetCountdown()
    }

    /**
     * The back key goes through handleBack, so at step 2 the screen slides back instead of
     * closing, and a true result consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack()
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Receives String events on the main thread. Only EB_SelectTimeZoneFinish is handled:
     * isChinaZone is reloaded from UserInfoUtil and the zone label is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBus: String) {
        if (eventBus == "EB_SelectTimeZoneFinish") {
            val userInfoUtil = UserInfoUtil.getInstanceLazy()
            isChinaZone = userInfoUtil.isChinaTimeZone()

            updateInputZone()
        }
    }

    companion object {
        /**
         * Values compared with the jumpType extra: register, forget password and bind account. Any
         * other value takes the non-matching branches everywhere.
         */
        private const val JUMP_TYPE_REGISTER = 331
        private const val JUMP_TYPE_FORGET_PASSWORD = 332
        private const val JUMP_TYPE_BIND_ACCOUNT = 333
    }
}
