/*
 * Builds a combined sign-in and sign-up screen in code and moves between the two forms with a
 * sliding animation. getContentView creates both form containers, the shared agreement row and the
 * phone/email tabs. initData then shows the form chosen by the "isLogin" intent extra and calls
 * bindClickListeners, which sends every tap to onClick; onClick checks input and the agreement box
 * before calling UserApi. The form views and the flags isLoginMode, currentTab, isPhoneAccount and
 * isDomesticRegion are shared state read by the button-state, visibility and back-key methods.
 * String events from EventBus close the screen or refresh the area code after another screen
 * finishes.
 */
package mcom.jduo.login

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiEndpoints
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatLoginUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.CountDownHelper
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R
import mcom.jduo.account.login.AccountLoginHelper
import mcom.jduo.update.AppUpdateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录/注册页
 */
@Route(path = "/jduo/userLogin")
class LoginActivity : BaseActivity(), View.OnClickListener {
    /**
     * Offset passed to the CommonUtils swap animations. initLoadingData sets it to the status bar
     * height, and it stays 0 until then.
     */
    private var slideDistance: Int = 0
    /**
     * Set from the "isLogin" extra in initLoadingData and not changed afterwards. It records which
     * form the screen opened on, which sets the slide direction in switchLoginRegisterView and the
     * back-key behaviour in onKeyDown.
     */
    private var isLoginMode = true // 是否为登录模式
    /**
     * 1 while the login form is in front and 2 while the register form is.
     * updateAccountTypeVisibility and onKeyDown both branch on this value.
     */
    private var currentTab = 1 // 当前 Tab 索引
    /**
     * At most one countdown is held here. startAuthCountdown and resetAuthCodeButton both cancel
     * the old one and drop the reference before doing anything else.
     */
    private var authCountdown: CountDownHelper? = null // 验证码倒计时
    /**
     * Chooses phone or email validation and hints for the register field. The tab taps in onClick
     * set it, and they clear the field first.
     */
    private var isPhoneAccount = true // 是否为手机号账号
    /**
     * Selects "+86" or "+1" for code requests and the region passed to the phone-length check.
     * onMessageEvent reloads it from UserInfoUtil after the time-zone picker posts its finish
     * event.
     */
    private var isDomesticRegion = true // 是否为国内区号
    /**
     * Set before verifySmsCode is sent and cleared in both callbacks, so further register taps
     * while a request is pending do nothing.
     */
    private var isRegistering = false // 注册中标记

    // 登录 Form 控件
    private lateinit var llLoginV: LinearLayout // 登录表单
    private lateinit var etPhoneLogin: ClearEditText // 手机号输入
    /**
     * Assigned only inside buildPhoneInputRow when isRegister is true, so it belongs to the
     * register row. updateInputZoneVisibility and bindClickListeners read it, and they would throw
     * for an uninitialised lateinit if the register form had not been built first.
     */
    private lateinit var llInputZone: LinearLayout // 区号切换布局
    private lateinit var tvInputZone: AppCompatTextView // 区号文本
    private lateinit var etPasswordLogin: ClearEditText // 密码输入
    private lateinit var btnPasswordLook: AppCompatImageView // 密码可见切换
    private lateinit var btnLoginButton: AppCompatTextView // 登录按钮
    private lateinit var btnForgetPassword: AppCompatTextView // 忘记密码
    private lateinit var btnRegNow: AppCompatTextView // 去注册
    private lateinit var btnWeChatLogin: AppCompatImageView // 微信登录按钮
    private lateinit var btnExit: AppCompatImageView // 退出按钮
    private lateinit var tvTerm: AppCompatTextView // 用户协议文本
    private lateinit var ivTerm: AppCompatImageView // 协议勾选框
    private lateinit var llTerm: LinearLayout // 协议勾选区域

    // 注册 Form 控件
    private lateinit var llRegisterV: LinearLayout // 注册表单
    private lateinit var etPhoneRegister: ClearEditText // 注册手机号
    private lateinit var etAuthCodeRegister: ClearEditText // 注册验证码
    private lateinit var btnGetAuthCode: AppCompatTextView // 获取验证码
    private lateinit var btnRegisterButton: AppCompatTextView // 注册按钮
    private lateinit var btnLoginFromAccount: AppCompatTextView // 去登录

    // 账号类型切换 LinearLayout (手机号/邮箱)
    private lateinit var llAccountType: LinearLayout
    private lateinit var llAccountPhone: LinearLayout
    private lateinit var vAccountPhone: View
    private lateinit var llAccountEmail: LinearLayout
    private lateinit var vAccountEmail: View

    // 数据加载 View
    private lateinit var dataLoading: LoadingOverlay

    /**
     * 创建输入框样式
     */
    private fun styleInputField(editText: ClearEditText, params: ParamsUtil, createView: CreateViewUtil) {
        // Shared styling for the password and verification-code fields. The caller sets the hint,
        // input type and filters; this method sets only look, IME action, clear icon and layout.
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.gravity = Gravity.CENTER_VERTICAL
        // Sets the size in raw pixels, so the value from params.scaleHeight is applied unchanged.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34f))
        editText.setTextColor(ThemeColors.charcoal)
        editText.setHintTextColor(0xffafafaf.toInt())
        editText.maxLines = 1
        editText.isSingleLine = true
        // DONE is the last action in a form. The phone rows in buildPhoneInputRow use NEXT
        // instead.
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        createView.setCursorDrawable(editText)
        editText.setClearDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.clear_input))
        editText.setCloseIconWidth(params.getScaledHeight(30f))
        editText.compoundDrawablePadding = params.getScaledWidth(10f)
        // WRAP_CONTENT width with weight 1 lets the field fill the width left in its horizontal
        // row between the icon and any trailing view.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.weight = 1f
        // Both the left and the start margin are set, with different values (25 and 30 scaled
        // units). For a layout direction where start resolves to left, the start value is the one
        // used.
        lp.leftMargin = params.getScaledWidth(25f)
        lp.marginStart = params.getScaledWidth(30f)
        editText.layoutParams = lp
    }

    /**
     * 设置协议文本（可点击）
     */
    private fun setupTermsText() {
        // The agreement sentence is built from five string resources and three clickable spans.
        val termStr1 = getString(R.string.login_term_one)
        val termStr2 = getString(R.string.login_term_two)
        val termPoint = getString(R.string.login_term_point)
        val termStr3 = getString(R.string.login_term_three)
        val termStr4 = getString(R.string.login_term_child)

        // Each span receives the same UserInfoUtil instance and reads its protocol field only when
        // tapped, so later changes to that field are picked up.
        val userInfo = UserInfoUtil.getInstance()
        val spanService = SpannableString(termStr2)
        // Each linked phrase is covered from 0 to its length. EXCLUSIVE_EXCLUSIVE stops the span
        // from spreading to text that is inserted at its edges.
        spanService.setSpan(ServiceTermSpan(userInfo), 0, spanService.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spanPrivacy = SpannableString(termStr3)
        spanPrivacy.setSpan(PrivacyTermSpan(userInfo), 0, spanPrivacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spanChild = SpannableString(termStr4)
        spanChild.setSpan(ChildTermSpan(userInfo), 0, spanChild.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod delivers taps to ClickableSpan.onClick. Without it the phrases are
        // still drawn as links but do nothing. A transparent highlight removes the tap background.
        tvTerm.movementMethod = LinkMovementMethod.getInstance()
        tvTerm.highlightColor = Color.TRANSPARENT
        // Assembled in order: lead-in text, service link, "、", privacy link, termPoint,
        // child-privacy link. Each append adds to the text already in the view.
        tvTerm.text = termStr1
        tvTerm.append(spanService)
        tvTerm.append("、")
        tvTerm.append(spanPrivacy)
        tvTerm.append(termPoint)
        tvTerm.append(spanChild)
    }

    /**
     * 开始验证码倒计时
     */
    private fun startAuthCountdown() {
        // Cancels any running countdown first. Otherwise a second successful request would leave
        // two timers writing to the same button.
        authCountdown?.cancel()
        authCountdown = null
        // 60000 ms in total with 1000 ms steps. A tick with 59000 ms left shows "59s", and one
        // with 59500 ms left also shows "59s" because the integer division drops the remainder.
        authCountdown = CountDownHelper(60000, 1000)
        authCountdown?.setListener(object : CountDownHelper.CountDownListener {
            override fun onTick3(millisUntilFinished: Long) {
                btnGetAuthCode.text = "${millisUntilFinished / 1000}s"
            }

            // Disabled while counting, so no new code request can be sent until onFinish or
            // resetAuthCodeButton enables the button again.
            override fun onStart() {
                btnGetAuthCode.isEnabled = false
                btnGetAuthCode.text = getString(R.string.login_get_verification_code)
            }

            override fun onFinish() {
                btnGetAuthCode.isEnabled = true
                btnGetAuthCode.text = getString(R.string.login_get_verification_code)
            }
        })
        authCountdown?.start()
    }

    /**
     * 切换登录/注册视图
     */
    private fun switchLoginRegisterView(isLogin: Boolean) {
        // The direction depends on which form the screen opened on. If it opened on login, going
        // to register uses animateSwapRight and coming back uses animateSwapLeft. If it opened on
        // register, the two are swapped. The first argument is always the form being left.
        currentTab = if (isLogin) {
            if (isLoginMode) {
                CommonUtils.animateSwapLeft(llRegisterV, llLoginV, 300, slideDistance)
            } else {
                CommonUtils.animateSwapRight(llRegisterV, llLoginV, 300, slideDistance)
            }
            // Leaving the register form stops any running countdown and restores the button label.
            resetAuthCodeButton()
            // The branch value becomes currentTab: 1 for login and 2 for register.
            1
        } else {
            if (isLoginMode) {
                CommonUtils.animateSwapRight(llLoginV, llRegisterV, 300, slideDistance)
            } else {
                CommonUtils.animateSwapLeft(llLoginV, llRegisterV, 300, slideDistance)
            }
            2
        }
        // Runs after currentTab has been assigned, because it shows or hides the tabs based on the
        // new value.
        updateAccountTypeVisibility()
    }

    /**
     * 重置验证码按钮
     */
    private fun resetAuthCodeButton() {
        // Also called from onDestroy, so the countdown is cancelled and dropped when the screen is
        // destroyed.
        authCountdown?.cancel()
        authCountdown = null
        btnGetAuthCode.isEnabled = true
        btnGetAuthCode.text = getString(R.string.login_get_verification_code)
    }

    /**
     * 构建账号类型切换 Tabs（手机号/邮箱）
     */
    private fun buildAccountTypeTabs(cdLayout: RelativeLayout, params: ParamsUtil, createView: CreateViewUtil) {
        // The tab row is added directly to the root RelativeLayout at fixed scaled offsets (40
        // across, 359 down), not inside the register form. That is why updateAccountTypeVisibility
        // shows and hides it on its own.
        llAccountType = LinearLayout(hostActivity)
        llAccountType.orientation = LinearLayout.HORIZONTAL
        llAccountType.gravity = Gravity.CENTER_VERTICAL
        params.applyLayoutParamsByTypeFull(
            params.typeRelative, llAccountType, params.wrapContent, params.wrapContent,
            params.getScaledWidth(40f), params.getScaledHeight(359f), params.noMargin, params.noMargin
        )
        cdLayout.addView(llAccountType)

        // 手机号 Tab
        llAccountPhone = LinearLayout(hostActivity)
        llAccountPhone.orientation = LinearLayout.VERTICAL
        llAccountPhone.gravity = Gravity.CENTER_HORIZONTAL
        params.applyLinearLayoutParams(llAccountPhone, params.wrapContent, params.wrapContent, params.noMargin, params.noMargin, params.noMargin, params.noMargin)
        llAccountType.addView(llAccountPhone)
        val tvPhone = createView.createTextView(hostActivity, 0xff868fbf.toInt(), params.scaleHeight(36f), null)
        params.applyLinearLayoutParams(tvPhone, params.wrapContent, params.wrapContent, params.noMargin, params.noMargin, params.noMargin, params.noMargin)
        tvPhone.setText(hostActivity.getString(R.string.phone))
        // The colour list uses state_selected. Setting llAccountPhone.isSelected passes the state
        // down to this child TextView and switches its colour.
        tvPhone.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, 0xff505050.toInt(), 0xff868fbf.toInt()))
        llAccountPhone.addView(tvPhone)
        vAccountPhone = View(this)
        // The 68-by-6 bar under the label marks the selected tab. It is switched between VISIBLE
        // and INVISIBLE, so it keeps its space and the label does not move.
        params.applyLinearLayoutParams(vAccountPhone, params.getScaledWidth(68f), params.getScaledHeight(6f), params.noMargin, params.getScaledHeight(15f), params.noMargin, params.noMargin)
        vAccountPhone.setBackgroundColor(0xff868fbf.toInt())
        llAccountPhone.addView(vAccountPhone)

        // 邮箱 Tab
        llAccountEmail = LinearLayout(hostActivity)
        llAccountEmail.orientation = LinearLayout.VERTICAL
        llAccountEmail.gravity = Gravity.CENTER_HORIZONTAL
        // A 60-unit left margin separates the email tab from the phone tab.
        params.applyLinearLayoutParams(llAccountEmail, params.wrapContent, params.wrapContent, params.getScaledWidth(60f), params.noMargin, params.noMargin, params.noMargin)
        llAccountType.addView(llAccountEmail)
        val tvEmail = createView.createTextView(hostActivity, 0xff868fbf.toInt(), params.scaleHeight(36f), null)
        params.applyLinearLayoutParams(tvEmail, params.wrapContent, params.wrapContent, params.noMargin, params.noMargin, params.noMargin, params.noMargin)
        // Uses a fixed text, unlike the phone label, which comes from a string resource.
        tvEmail.setText("Email")
        tvEmail.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, 0xff505050.toInt(), 0xff868fbf.toInt()))
        llAccountEmail.addView(tvEmail)
        vAccountEmail = View(this)
        params.applyLinearLayoutParams(vAccountEmail, params.getScaledWidth(68f), params.getScaledHeight(6f), params.noMargin, params.getScaledHeight(15f), params.noMargin, params.noMargin)
        vAccountEmail.setBackgroundColor(0xff868fbf.toInt())
        llAccountEmail.addView(vAccountEmail)
    }

    /**
     * 创建分隔线
     */
    private fun createDivider(params: ParamsUtil): View {
        // Creates a new 1-unit-high grey line on every call. A view can have only one parent, so
        // the forms call this method once for each divider.
        val view = View(hostActivity)
        view.setBackgroundColor(0xffc1c1c1.toInt())
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, view, params.matchParent, params.getScaledHeight(1f),
            params.getScaledWidth(30f), params.noMargin, params.getScaledWidth(30f), params.noMargin
        )
        return view
    }

    /**
     * 构建登录表单
     */
    private fun buildLoginForm(params: ParamsUtil, createView: CreateViewUtil, rules: HashMap<Int, Int>) {
        // 构建手机号输入行（复用公共方法）
        etPhoneLogin = ClearEditText(hostActivity)
        // Each id comes from the view instance's own hashCode, so the view gets an id without an
        // XML resource.
        etPhoneLogin.id = etPhoneLogin.hashCode()
        etPhoneLogin.setHint(getString(R.string.login_input_account_hint))
        // The login account field accepts phone or email text up to 100 characters and shows the
        // email keyboard variant.
        etPhoneLogin.filters = arrayOf(InputFilter.LengthFilter(100))
        etPhoneLogin.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // isRegister false leaves out the area-code block, so this row is just an icon and the
        // field.
        val etPhoneLoginRow = buildPhoneInputRow(etPhoneLogin, params, createView, false)
        llLoginV.addView(etPhoneLoginRow)
        llLoginV.addView(createDivider(params))

        // 密码 Form
        val llPasswordForm = LinearLayout(hostActivity)
        llPasswordForm.id = llPasswordForm.hashCode()
        llPasswordForm.orientation = LinearLayout.HORIZONTAL
        llPasswordForm.gravity = Gravity.CENTER_VERTICAL
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, llPasswordForm, params.matchParent, params.getScaledHeight(115f),
            params.getScaledWidth(30f), params.noMargin, params.getScaledWidth(30f), params.noMargin
        )
        llLoginV.addView(llPasswordForm)
        val ivPassword = AppCompatImageView(hostActivity)
        ivPassword.scaleType = ImageView.ScaleType.FIT_CENTER
        ivPassword.setImageResource(R.drawable.login_password)
        params.applyLayoutParamsByType(params.typeLinear, ivPassword, params.getScaledHeight(45f), params.getScaledHeight(45f), params.getScaledWidth(8f), params.getScaledHeight(3f))
        llPasswordForm.addView(ivPassword)
        // The password field uses the shared styling and differs only in hint, input type and
        // length limit.
        etPasswordLogin = ClearEditText(hostActivity)
        etPasswordLogin.id = etPasswordLogin.hashCode()
        styleInputField(etPasswordLogin, params, createView)
        etPasswordLogin.setHint(getString(R.string.login_input_password_hint))
        etPasswordLogin.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Input is capped at 20 characters here, and updateLoginButtonState also requires at least
        // 6.
        etPasswordLogin.filters = arrayOf(InputFilter.LengthFilter(20))
        llPasswordForm.addView(etPasswordLogin)
        btnPasswordLook = AppCompatImageView(hostActivity)
        btnPasswordLook.id = btnPasswordLook.hashCode()
        btnPasswordLook.scaleType = ImageView.ScaleType.FIT_END
        // The two drawables go to createStateDrawable. onClick flips btnPasswordLook.isSelected
        // each time it swaps the transformation method, so the selected state follows whether the
        // password is shown.
        val stateDrawable = createView.createStateDrawable(
            ContextCompat.getDrawable(hostActivity, R.drawable.login_yincang),
            ContextCompat.getDrawable(hostActivity, R.drawable.login_xianshi)
        )
        btnPasswordLook.setImageDrawable(stateDrawable)
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, btnPasswordLook, params.getScaledHeight(36f), params.getScaledHeight(36f),
            params.getScaledWidth(10f), params.noMargin, params.getScaledWidth(20f), params.noMargin
        )
        // Padding is set twice. The relative call runs last and sets start and end to 0 along with
        // the same top and bottom values.
        btnPasswordLook.setPadding(0, params.getScaledHeight(6f), 0, params.getScaledHeight(6f))
        btnPasswordLook.setPaddingRelative(0, params.getScaledHeight(6f), 0, params.getScaledHeight(6f))
        llPasswordForm.addView(btnPasswordLook)
        llLoginV.addView(createDivider(params))

        // 登录按钮
        btnLoginButton = createView.createTextView(hostActivity, -0x1, params.scaleHeight(34f), TextUtils.TruncateAt.END)
        btnLoginButton.id = btnLoginButton.hashCode()
        btnLoginButton.gravity = Gravity.CENTER
        // State colour lists and a state background are used because the button starts disabled in
        // initData and is toggled by updateLoginButtonState.
        btnLoginButton.setTextColor(CommonUtils.createThreeStateColorList(-0x1, ThemeColors.translucentBlack, ThemeColors.midGray))
        val bgState = CommonUtils.createThreeStateDrawableAlt(ThemeColors.mediumGray2, ThemeColors.mediumGray, ThemeColors.surfaceGray, params.scaleHeight(8f))
        btnLoginButton.background = bgState
        btnLoginButton.text = getString(R.string.login_btn_login)
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, btnLoginButton, params.matchParent, params.getScaledHeight(88f),
            params.getScaledWidth(40f), params.getScaledHeight(40f), params.getScaledWidth(40f), params.getScaledHeight(40f)
        )
        llLoginV.addView(btnLoginButton)

        // 忘记密码 / 去注册
        val loginOptLayout = RelativeLayout(hostActivity)
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, loginOptLayout, params.matchParent, params.wrapContent,
            params.getScaledWidth(54f), params.noMargin, params.getScaledWidth(54f), params.noMargin
        )
        llLoginV.addView(loginOptLayout)
        // Sits at the left of the RelativeLayout with no rules. btnRegNow is aligned to the right
        // below; both get a 180-unit minimum width.
        btnForgetPassword = createView.createTextView(hostActivity, ThemeColors.mediumGray2, params.scaleHeight(26f), TextUtils.TruncateAt.END)
        btnForgetPassword.id = btnForgetPassword.hashCode()
        btnForgetPassword.setTextColor(CommonUtils.createPressedColorList(ThemeColors.mediumGray2, ThemeColors.mediumGray))
        btnForgetPassword.text = getString(R.string.login_forget_password)
        params.applyLayoutParamsByTypeFull(
            params.typeRelative, btnForgetPassword, params.wrapContent, params.wrapContent,
            params.noMargin, params.noMargin, params.getScaledWidth(180f), params.noMargin
        )
        btnForgetPassword.gravity = Gravity.START
        btnForgetPassword.minimumWidth = params.getScaledWidth(180f)
        btnForgetPassword.minWidth = params.getScaledWidth(180f)
        loginOptLayout.addView(btnForgetPassword)
        btnRegNow = createView.createTextView(hostActivity, ThemeColors.mediumGray2, params.scaleHeight(26f), TextUtils.TruncateAt.END)
        btnRegNow.id = btnRegNow.hashCode()
        btnRegNow.setTextColor(CommonUtils.createPressedColorList(ThemeColors.mediumGray2, ThemeColors.mediumGray))
        btnRegNow.text = getString(R.string.login_to_register)
        btnRegNow.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // rules is one map shared across the whole build. buildRegisterForm runs first and has
        // already put these two entries. The map is never cleared, so they are still in it when
        // getContentView places llTerm. The value -1 is RelativeLayout.TRUE.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        rules[RelativeLayout.ALIGN_PARENT_END] = -1
        params.applyRelativeMargins(
            btnRegNow, params.wrapContent, params.wrapContent, params.getScaledWidth(180f),
            params.noMargin, params.noMargin, params.noMargin, rules
        )
        // Replaces the END|CENTER_VERTICAL gravity set a few lines above with END only.
        btnRegNow.gravity = Gravity.END
        btnRegNow.minimumWidth = params.getScaledWidth(180f)
        btnRegNow.minWidth = params.getScaledWidth(180f)
        loginOptLayout.addView(btnRegNow)

        // 其他登录方式
        val llOtherLogin = LinearLayout(hostActivity)
        llOtherLogin.orientation = LinearLayout.HORIZONTAL
        llOtherLogin.gravity = Gravity.CENTER_VERTICAL
        // The "other methods" row is a centred label between two 1-unit grey lines. Each line has
        // weight 1, so they share the leftover width equally.
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, llOtherLogin, params.matchParent, params.getScaledHeight(40f),
            params.getScaledWidth(64f), params.getScaledHeight(168f), params.getScaledWidth(64f), params.noMargin
        )
        llLoginV.addView(llOtherLogin)
        val otherLeft = View(hostActivity)
        otherLeft.setBackgroundColor(0xffc1c1c1.toInt())
        params.applyLinearWeightParams(otherLeft, params.wrapContent, params.getScaledHeight(1f), 1f)
        llOtherLogin.addView(otherLeft)
        val tvOtherLogin = createView.createTextView(hostActivity, 0xffa6a6a6.toInt(), params.scaleHeight(26f), TextUtils.TruncateAt.END)
        tvOtherLogin.text = getString(R.string.login_other_method)
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, tvOtherLogin, params.wrapContent, params.wrapContent,
            params.getScaledWidth(30f), params.noMargin, params.getScaledWidth(30f), params.noMargin
        )
        llOtherLogin.addView(tvOtherLogin)
        val otherRight = View(hostActivity)
        otherRight.setBackgroundColor(0xffc1c1c1.toInt())
        params.applyLinearWeightParams(otherRight, params.wrapContent, params.getScaledHeight(1f), 1f)
        llOtherLogin.addView(otherRight)
        // The WeChat icon goes directly into the vertical login column, below the divider row. Its
        // click is gated by the agreement box in onClick.
        btnWeChatLogin = AppCompatImageView(hostActivity)
        btnWeChatLogin.id = btnWeChatLogin.hashCode()
        btnWeChatLogin.scaleType = ImageView.ScaleType.FIT_CENTER
        btnWeChatLogin.setImageResource(R.drawable.login_weixin)
        params.applyLayoutParamsByType(params.typeLinear, btnWeChatLogin, params.getScaledHeight(80f), params.getScaledHeight(80f), params.noMargin, params.getScaledHeight(40f))
        llLoginV.addView(btnWeChatLogin)
    }

    /**
     * 构建手机号输入行（登录/注册共用）
     */
    private fun buildPhoneInputRow(phoneField: ClearEditText, params: ParamsUtil, createView: CreateViewUtil, isRegister: Boolean): LinearLayout {
        // Shared by both forms. The caller has already set the hint, input type and length filter
        // on phoneField. This method adds the icon, an optional area-code block, the styling and
        // the weighted layout, then returns the finished row.
        val row = LinearLayout(hostActivity)
        row.id = row.hashCode()
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, row, params.matchParent, params.getScaledHeight(115f),
            params.getScaledWidth(30f), params.noMargin, params.getScaledWidth(30f), params.noMargin
        )
        val ivPhone = AppCompatImageView(hostActivity)
        ivPhone.scaleType = ImageView.ScaleType.FIT_CENTER
        ivPhone.setImageResource(R.drawable.login_phone)
        params.applyLayoutParamsByType(params.typeLinear, ivPhone, params.getScaledHeight(45f), params.getScaledHeight(45f), params.getScaledWidth(8f), params.getScaledHeight(3f))
        row.addView(ivPhone)
        // Only the register row gets the area-code block, so llInputZone and tvInputZone are
        // assigned here and nowhere else.
        if (isRegister) {
            llInputZone = LinearLayout(hostActivity)
            llInputZone.orientation = LinearLayout.HORIZONTAL
            llInputZone.gravity = Gravity.CENTER_VERTICAL
            params.applyLayoutParamsByType(params.typeLinear, llInputZone, params.wrapContent, params.matchParent, params.noMargin, params.noMargin)
            row.addView(llInputZone)
            tvInputZone = AppCompatTextView(hostActivity)
            tvInputZone.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(32f))
            tvInputZone.setTextColor(0xff868fbf.toInt())
            params.applyLayoutParamsByType(params.typeLinear, tvInputZone, params.wrapContent, params.wrapContent, params.noMargin, params.noMargin)
            llInputZone.addView(tvInputZone)
            // Starts as "CN+86". updateInputZoneVisibility replaces it with the label that matches
            // isDomesticRegion.
            tvInputZone.text = "CN+86"
            val vLine = View(hostActivity)
            params.applyLayoutParamsByTypeFull(
                params.typeLinear, vLine, params.getScaledWidth(1f), params.getScaledHeight(41f),
                params.getScaledWidth(20f), params.noMargin, params.getScaledWidth(20f), params.noMargin
            )
            vLine.setBackgroundColor(0xff999999.toInt())
            llInputZone.addView(vLine)
        }
        phoneField.setBackgroundColor(Color.TRANSPARENT)
        phoneField.gravity = Gravity.CENTER_VERTICAL
        phoneField.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34f))
        phoneField.setTextColor(ThemeColors.charcoal)
        phoneField.setHintTextColor(0xffafafaf.toInt())
        phoneField.maxLines = 1
        phoneField.isSingleLine = true
        // NEXT moves focus to the next field instead of finishing input.
        phoneField.imeOptions = EditorInfo.IME_ACTION_NEXT
        createView.setCursorDrawable(phoneField)
        phoneField.setClearDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.clear_input))
        // The clear-icon width is 25 units here and 30 in styleInputField.
        phoneField.setCloseIconWidth(params.getScaledHeight(25f))
        phoneField.compoundDrawablePadding = params.getScaledWidth(10f)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.weight = 1f
        lp.leftMargin = params.getScaledWidth(30f)
        lp.marginStart = params.getScaledWidth(30f)
        phoneField.layoutParams = lp
        row.addView(phoneField)
        return row
    }

    /**
     * 构建注册表单
     */
    private fun buildRegisterForm(params: ParamsUtil, createView: CreateViewUtil, rules: HashMap<Int, Int>) {
        // 手机号输入
        etPhoneRegister = ClearEditText(hostActivity)
        etPhoneRegister.id = etPhoneRegister.hashCode()
        etPhoneRegister.setHint(getString(R.string.login_input_phone_or_email_hint))
        etPhoneRegister.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        etPhoneRegister.filters = arrayOf(InputFilter.LengthFilter(100))
        // isRegister true adds the area-code block, which assigns llInputZone and tvInputZone.
        val etPhoneRegisterRow = buildPhoneInputRow(etPhoneRegister, params, createView, true)
        llRegisterV.addView(etPhoneRegisterRow)
        llRegisterV.addView(createDivider(params))

        // 验证码 Form
        val llAuthCodeForm = LinearLayout(hostActivity)
        llAuthCodeForm.id = llAuthCodeForm.hashCode()
        llAuthCodeForm.orientation = LinearLayout.HORIZONTAL
        llAuthCodeForm.gravity = Gravity.CENTER_VERTICAL
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, llAuthCodeForm, params.matchParent, params.getScaledHeight(115f),
            params.getScaledWidth(30f), params.noMargin, params.getScaledWidth(30f), params.noMargin
        )
        llRegisterV.addView(llAuthCodeForm)
        val ivCode = AppCompatImageView(hostActivity)
        ivCode.scaleType = ImageView.ScaleType.FIT_CENTER
        ivCode.setImageResource(R.drawable.login_auth_code)
        params.applyLayoutParamsByType(params.typeLinear, ivCode, params.getScaledHeight(45f), params.getScaledHeight(45f), params.getScaledWidth(8f), params.getScaledHeight(3f))
        llAuthCodeForm.addView(ivCode)
        etAuthCodeRegister = ClearEditText(hostActivity)
        etAuthCodeRegister.id = etAuthCodeRegister.hashCode()
        // Digits-only keyboard for the verification code.
        etAuthCodeRegister.inputType = InputType.TYPE_CLASS_NUMBER
        styleInputField(etAuthCodeRegister, params, createView)
        etAuthCodeRegister.setHint(getString(R.string.login_input_verification_code))
        llAuthCodeForm.addView(etAuthCodeRegister)
        // Its enabled state and label are controlled only by startAuthCountdown and
        // resetAuthCodeButton.
        btnGetAuthCode = createView.createTextView(hostActivity, ThemeColors.dividerGray, params.scaleHeight(32f), TextUtils.TruncateAt.END)
        btnGetAuthCode.id = btnGetAuthCode.hashCode()
        btnGetAuthCode.gravity = Gravity.CENTER
        btnGetAuthCode.text = getString(R.string.login_get_verification_code)
        // The fixed 180-unit width keeps the button the same size while its text changes between
        // the label and the countdown seconds.
        params.applyLayoutParamsByType(params.typeLinear, btnGetAuthCode, params.getScaledWidth(180f), params.getScaledHeight(48f), params.noMargin, params.noMargin)
        llAuthCodeForm.addView(btnGetAuthCode)
        llRegisterV.addView(createDivider(params))

        // 注册按钮
        btnRegisterButton = createView.createTextView(hostActivity, -0x1, params.scaleHeight(34f), TextUtils.TruncateAt.END)
        btnRegisterButton.id = btnRegisterButton.hashCode()
        btnRegisterButton.gravity = Gravity.CENTER
        btnRegisterButton.setTextColor(CommonUtils.createThreeStateColorList(-0x1, ThemeColors.translucentBlack, ThemeColors.midGray))
        val regBgState = CommonUtils.createThreeStateDrawableAlt(ThemeColors.mediumGray2, ThemeColors.mediumGray, ThemeColors.surfaceGray, params.scaleHeight(8f))
        btnRegisterButton.background = regBgState
        btnRegisterButton.text = getString(R.string.login_btn_register)
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, btnRegisterButton, params.matchParent, params.getScaledHeight(88f),
            params.getScaledWidth(40f), params.getScaledHeight(40f), params.getScaledWidth(40f), params.getScaledHeight(40f)
        )
        llRegisterV.addView(btnRegisterButton)

        // 去登录链接
        val rlLoginFromAccount = RelativeLayout(hostActivity)
        params.applyLayoutParamsByTypeFull(
            params.typeLinear, rlLoginFromAccount, params.matchParent, params.wrapContent,
            params.getScaledWidth(54f), params.noMargin, params.getScaledWidth(54f), params.noMargin
        )
        llRegisterV.addView(rlLoginFromAccount)
        btnLoginFromAccount = createView.createTextView(hostActivity, ThemeColors.mediumGray2, params.scaleHeight(26f), TextUtils.TruncateAt.END)
        btnLoginFromAccount.id = btnLoginFromAccount.hashCode()
        btnLoginFromAccount.setTextColor(CommonUtils.createPressedColorList(ThemeColors.mediumGray2, ThemeColors.mediumGray))
        btnLoginFromAccount.text = getString(R.string.have_account)
        btnLoginFromAccount.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Writes the same RIGHT and END entries into the shared map, which still holds anything
        // added earlier.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        rules[RelativeLayout.ALIGN_PARENT_END] = -1
        // Places the link on the right edge without margins, using whatever rules the map holds at
        // this point.
        params.applyRelativeRulesNoMargin(btnLoginFromAccount, params.wrapContent, params.wrapContent, rules)
        rlLoginFromAccount.addView(btnLoginFromAccount)
    }

    /**
     * 更新账号类型切换可见性和当前状态
     */
    private fun updateAccountTypeVisibility() {
        // The tabs show only on the register form (currentTab 2). On the login form they are GONE,
        // and the selection state below is left unchanged.
        llAccountType.visibility = if (currentTab == 2) View.VISIBLE else View.GONE
        if (currentTab == 2) {
            // Exactly one tab is selected and shows its marker bar. For example, isPhoneAccount
            // false selects the email tab, shows vAccountEmail, hides vAccountPhone and sets the
            // email hint.
            llAccountPhone.isSelected = isPhoneAccount
            vAccountPhone.visibility = if (isPhoneAccount) View.VISIBLE else View.INVISIBLE
            llAccountEmail.isSelected = !isPhoneAccount
            vAccountEmail.visibility = if (isPhoneAccount) View.INVISIBLE else View.VISIBLE
            if (isPhoneAccount) {
                etPhoneRegister.setHint(getString(R.string.login_input_phone_hint))
            } else {
                etPhoneRegister.setHint(getString(R.string.login_input_email_hint))
            }
        }
        // Runs on both forms, because the area-code block depends on the time zone and
        // isPhoneAccount, not on currentTab.
        updateInputZoneVisibility()
    }

    /**
     * 请求发送注册验证码
     */
    private fun requestRegisterCode() {
        // Reached from onClick only after the agreement, empty-field and format checks pass, so
        // phone holds validated text here.
        val phone = if (etPhoneRegister.text == null) "" else etPhoneRegister.text.toString()
        val body = LinkedHashMap<String, Any>()
        body["phone"] = phone
        body["usage"] = "register"
        // The area code is added only when CommonUtils.isChinaTimeZone() is false. In that case
        // isDomesticRegion true sends "+86" and false sends "+1". Inside that time zone, no
        // areaCode key is sent.
        if (!CommonUtils.isChinaTimeZone()) {
            if (isDomesticRegion) {
                body["areaCode"] = "+86"
            } else {
                body["areaCode"] = "+1"
            }
        }
        // Code 200 starts the 60-second countdown. Any other code, or the failure callback, shows
        // the message and leaves the button enabled for another try.
        UserApi.getInstance().sendSmsCode(body, { resp ->
            dataLoading.dismiss()
            if (resp.code == 200) {
                startAuthCountdown()
            } else {
                ToastUtils.showBlackToast(resp.message)
            }
        }, { _, msg ->
            dataLoading.dismiss()
            ToastUtils.showBlackToast(msg)
        })
    }

    /**
     * 提交密码登录
     */
    private fun submitPasswordLogin() {
        // Hides the keyboard before any check, so it also closes when the account is empty.
        KeyboardUtils.hideActivityKeyboard(this)
        val account = if (etPhoneLogin.text == null) "" else etPhoneLogin.text.toString()
        // Only emptiness is checked here. The password length rule is enforced by
        // updateLoginButtonState, which keeps the button disabled below 6 characters.
        if (account.isEmpty()) {
            ToastUtils.showBlackToast(hostActivity.getString(R.string.login_input_account_hint))
            return
        }
        // The overlay appears only after validation passes and is dismissed in both callbacks.
        dataLoading.show()
        val password = if (etPasswordLogin.text == null) "" else etPasswordLogin.text.toString()
        val body = LinkedHashMap<String, Any>()
        body["loginNumber"] = account
        body["password"] = password
        // loginMethod is always "phone" and client is always "student", whatever the account text
        // holds. isAutoLogin 1 and the empty ifOkTeacherLogin are also fixed.
        body["loginMethod"] = "phone"
        body["client"] = "student"
        body["isAutoLogin"] = 1
        body["ifOkTeacherLogin"] = ""
        UserApi.getInstance().loginUser(body, { resp ->
            dataLoading.dismiss()
            if (resp.code == 200) {
                // On code 200 the whole response goes to AccountLoginHelper.handleUserInfo
                // together with loadingData, an inherited member that is separate from
                // dataLoading.
                AccountLoginHelper.handleUserInfo(resp, hostActivity, loadingData)
            } else {
                ToastUtils.showBlackToast(resp.message)
            }
        }, { _, msg ->
            dataLoading.dismiss()
            ToastUtils.showBlackToast(msg)
        })
    }

    /**
     * 更新登录按钮可点击状态
     */
    private fun updateLoginButtonState() {
        val accountText = etPhoneLogin.text
        val passwordText = etPasswordLogin.text
        // Enabled only with a non-empty account and a password longer than 5 characters: "abc12"
        // (5) keeps it disabled, and "abc123" (6) enables it. The !! is reached only after
        // isNullOrEmpty returned false, so passwordText is non-null there.
        btnLoginButton.isEnabled = !accountText.isNullOrEmpty() && !passwordText.isNullOrEmpty() && passwordText!!.length > 5
    }

    /**
     * 提交验证码校验，跳转注册
     */
    private fun submitRegister() {
        val phone = if (etPhoneRegister.text == null) "" else etPhoneRegister.text.toString()
        // The code is not checked here. updateRegisterButtonState keeps the button disabled until
        // both fields have text.
        val code = if (etAuthCodeRegister.text == null) "" else etAuthCodeRegister.text.toString()
        if (phone.isEmpty()) {
            if (isPhoneAccount) {
                // These strings come from com.brivotra.R, while the matching checks in onClick use
                // this module's R.
                ToastUtils.showBlackToast(hostActivity.getString(com.brivotra.R.string.login_input_phone_hint))
                return
            }
            ToastUtils.showBlackToast(hostActivity.getString(com.brivotra.R.string.login_input_email_hint))
            return
        }
        if (isPhoneAccount) {
            // A phone number is checked for length against the selected region. Email mode checks
            // only the address format.
            if (!CommonUtils.isPhoneLength(phone, isDomesticRegion)) {
                ToastUtils.showBlackToast(hostActivity.getString(com.brivotra.R.string.please_input_valid_phone))
                return
            }
        } else if (!CommonUtils.isEmail(phone)) {
            ToastUtils.showBlackToast(hostActivity.getString(com.brivotra.R.string.please_input_valid_email))
            return
        }
        // A second tap while a verify request is pending does nothing. Both callbacks reset the
        // flag, so another try works after any outcome.
        if (!isRegistering) {
            isRegistering = true
            val body = LinkedHashMap<String, Any>()
            body["phone"] = phone
            body["smsCode"] = code
            body["usage"] = "register"
            UserApi.getInstance().verifySmsCode(body, { resp ->
                isRegistering = false
                dataLoading.dismiss()
                if (resp.code == 200) {
                    // On success the phone and code are passed on with jumpType 331 to
                    // /jduo/userRegister. btnForgetPassword opens the same route with 332.
                    ARouter.getInstance().build("/jduo/userRegister").withString("jumpPhone", phone).withString("jumpAuthCode", code).withInt("jumpType", 331).navigation()
                } else {
                    ToastUtils.showBlackToast(resp.message)
                }
            }, { _, msg ->
                isRegistering = false
                dataLoading.dismiss()
                ToastUtils.showBlackToast(msg)
            })
        }
    }

    /**
     * 更新注册按钮可点击状态
     */
    private fun updateRegisterButtonState() {
        val authCode = etAuthCodeRegister.text
        val phone = etPhoneRegister.text
        // Only checks that both fields have text. Format checks happen when the form is submitted.
        btnRegisterButton.isEnabled = !authCode.isNullOrEmpty() && !phone.isNullOrEmpty()
    }

    /**
     * 更新国家区号选择器的可见性
     */
    private fun updateInputZoneVisibility() {
        // Inside the China time zone the block is hidden. Outside it, a phone account shows
        // "CN+86" when isDomesticRegion is true or "US+1" when false, and an email account hides
        // the block.
        if (CommonUtils.isChinaTimeZone()) {
            llInputZone.visibility = View.GONE
        } else if (isPhoneAccount) {
            llInputZone.visibility = View.VISIBLE
            tvInputZone.text = if (isDomesticRegion) "CN+86" else "US+1"
        } else {
            llInputZone.visibility = View.GONE
        }
    }

    /**
     * 绑定所有点击/文本监听器事件
     */
    private fun bindClickListeners() {
        // All these views share this activity's onClick, which tells them apart by reference. This
        // must run after getContentView has assigned every lateinit view.
        btnExit.setOnClickListener(this)
        btnRegNow.setOnClickListener(this)
        btnLoginFromAccount.setOnClickListener(this)
        btnPasswordLook.setOnClickListener(this)
        btnGetAuthCode.setOnClickListener(this)
        btnLoginButton.setOnClickListener(this)
        btnForgetPassword.setOnClickListener(this)
        btnRegisterButton.setOnClickListener(this)
        btnWeChatLogin.setOnClickListener(this)
        ivTerm.setOnClickListener(this)
        llAccountPhone.setOnClickListener(this)
        llAccountEmail.setOnClickListener(this)
        llInputZone.setOnClickListener(this)
        // The login fields refresh their button in onTextChanged and the register fields in
        // afterTextChanged. Both fire on every edit, including the setText("") from a tab switch.
        etPhoneLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButtonState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        etPasswordLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButtonState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        etPhoneRegister.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { updateRegisterButtonState() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etAuthCodeRegister.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { updateRegisterButtonState() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * No layout resource id is supplied. The view tree is built in code by getContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Children added later to a RelativeLayout draw above earlier ones. Here the login container
     * is added after the register one, and the agreement row and tab row come after both.
     */
    override fun getContentView(): View {
        val params = ParamsUtil.getInstance()
        val createView = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()
        val cdLayout = createView.createRelativeLayout(hostActivity)

        // 背景图
        val bgImageView = AppCompatImageView(hostActivity)
        bgImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        bgImageView.setImageResource(R.drawable.login_bg)
        params.applyLayoutParamsByType(params.typeRelative, bgImageView, params.matchParent, params.matchParent, params.noMargin, params.noMargin)
        cdLayout.addView(bgImageView)

        // 退出按钮（默认隐藏）
        btnExit = AppCompatImageView(hostActivity)
        btnExit.id = btnExit.hashCode()
        // Adds the status-bar padding to the 19-unit offset, so the button sits below the status
        // bar.
        val exitTopMargin = params.getScaledHeight(19f) + AppConfig.statusBarTopPadding
        params.applyLayoutParamsByType(
            params.typeRelative, btnExit,
            params.getScaledHeight(56f), params.getScaledHeight(56f),
            params.getScaledWidth(30f), exitTopMargin
        )
        btnExit.scaleType = ImageView.ScaleType.FIT_CENTER
        btnExit.setImageResource(R.drawable.fanhui_c)
        cdLayout.addView(btnExit)
        // Starts GONE. A tap, once it is shown, finishes the activity.
        btnExit.visibility = View.GONE

        // 欢迎标题
        val tvWelcome = createView.createTextView(hostActivity, 0xff828796.toInt(), params.scaleHeight(44f), TextUtils.TruncateAt.END)
        params.applyLayoutParamsByType(params.typeRelative, tvWelcome, params.wrapContent, params.wrapContent, params.getScaledWidth(42f), params.getScaledHeight(185f))
        tvWelcome.text = hostActivity.getString(R.string.app_login_welcome)
        cdLayout.addView(tvWelcome)

        // APP 名称
        val tvName = createView.createTextView(hostActivity, 0xff828796.toInt(), params.scaleHeight(48f), TextUtils.TruncateAt.END)
        params.applyLayoutParamsByType(params.typeRelative, tvName, params.wrapContent, params.wrapContent, params.getScaledWidth(42f), params.getScaledHeight(259f))
        tvName.text = hostActivity.getString(R.string.app_login_name)
        tvName.typeface = Typeface.DEFAULT_BOLD
        cdLayout.addView(tvName)

        // 注册表单容器
        llRegisterV = LinearLayout(hostActivity)
        llRegisterV.id = llRegisterV.hashCode()
        llRegisterV.orientation = LinearLayout.VERTICAL
        // Both form containers fill the parent with a 434-unit top and 100-unit bottom margin, so
        // they overlap. Only the visibility set in initData and the swap animations decide which
        // one shows.
        params.applyLayoutParamsByTypeFull(
            params.typeRelative, llRegisterV, params.matchParent, params.matchParent,
            params.noMargin, params.getScaledHeight(434f), params.noMargin, params.getScaledHeight(100f)
        )
        cdLayout.addView(llRegisterV)
        // The register form is built before the login form. This also ensures llInputZone exists
        // before anything reads it.
        buildRegisterForm(params, createView, rules)

        // 登录表单容器
        llLoginV = LinearLayout(hostActivity)
        llLoginV.id = llLoginV.hashCode()
        llLoginV.orientation = LinearLayout.VERTICAL
        llLoginV.gravity = Gravity.CENTER_HORIZONTAL
        params.applyLayoutParamsByTypeFull(
            params.typeRelative, llLoginV, params.matchParent, params.matchParent,
            params.noMargin, params.getScaledHeight(434f), params.noMargin, params.getScaledHeight(100f)
        )
        cdLayout.addView(llLoginV)
        buildLoginForm(params, createView, rules)

        // 协议（登录/注册共用）
        llTerm = LinearLayout(hostActivity)
        llTerm.orientation = LinearLayout.HORIZONTAL
        // CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM are added to the map that already holds the
        // RIGHT and END rules from both forms, so llTerm receives all four.
        rules[RelativeLayout.CENTER_HORIZONTAL] = -1
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        params.applyRelativeMargins(
            llTerm, params.matchParent, params.wrapContent,
            params.getScaledWidth(40f), params.noMargin, params.getScaledWidth(40f), params.getScaledHeight(40f), rules
        )
        cdLayout.addView(llTerm)
        ivTerm = AppCompatImageView(hostActivity)
        params.applyLayoutParamsByType(params.typeLinear, ivTerm, params.getScaledWidth(40f), params.getScaledWidth(40f), params.noMargin, params.getScaledHeight(3f))
        // ivTerm.isSelected is the agreement flag. onClick checks it before a code request, login,
        // password reset or WeChat login.
        ivTerm.setImageDrawable(createView.createSelectorDrawable(hostActivity, R.drawable.quan_weixuan, R.drawable.yuan_yixuan))
        llTerm.addView(ivTerm)
        tvTerm = createView.createAppTextView(hostActivity, 0xffafafaf.toInt(), params.scaleHeight(30f))
        params.applyLayoutParamsByType(params.typeLinear, tvTerm, params.matchParent, params.wrapContent, params.getScaledWidth(13f), params.noMargin)
        llTerm.addView(tvTerm)

        // 账号类型切换
        buildAccountTypeTabs(cdLayout, params, createView)

        // Runs after tvTerm has been created, because it writes the spans into that view.
        setupTermsText()
        return cdLayout
    }

    override fun initView() {
        AppUpdateManager(this).check()
    }

    override fun initData() {
        // Only one form is visible at first, chosen by isLoginMode, which initLoadingData must
        // already have read from the intent. currentTab is set to match.
        llLoginV.visibility = if (isLoginMode) View.VISIBLE else View.GONE
        llRegisterV.visibility = if (!isLoginMode) View.VISIBLE else View.GONE
        currentTab = if (isLoginMode) 1 else 2
        // Both submit buttons start disabled until the text watchers see enough input.
        btnLoginButton.isEnabled = false
        btnRegisterButton.isEnabled = false
        updateAccountTypeVisibility()
        // Listeners are attached only after the initial visibility and button states are set.
        bindClickListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Creates the overlay used by the request methods. Registering with EventBus here is
        // matched by the unregister call in onDestroy.
        dataLoading = LoadingOverlay(hostActivity)
        EventBus.getDefault().register(this)
        // The status-bar height is also used as the slide distance for the form swap.
        slideDistance = ScreenUtils2.getStatusBarHeight(hostActivity)
        if (intent != null) {
            // Defaults to login mode when the extra is missing.
            isLoginMode = intent.getBooleanExtra("isLogin", true)
        }
    }

    override fun onClick(v: View) {
        // One 500 ms repeat guard covers every view handled here, including the agreement toggle
        // and the tab taps.
        if (CommonUtils.isRepeatClick(500)) return
        if (v == btnExit) {
            finish()
        } else if (v == btnRegNow) {
            switchLoginRegisterView(false)
        } else if (v == btnLoginFromAccount) {
            switchLoginRegisterView(true)
        } else if (v == btnPasswordLook) {
            // 切换密码可见性
            val isVisible = btnPasswordLook.isSelected
            // isSelected false means the password is masked. A tap switches to
            // HideReturnsTransformationMethod and marks the button selected; the next tap restores
            // PasswordTransformationMethod.
            etPasswordLogin.transformationMethod = if (isVisible) {
                PasswordTransformationMethod.getInstance()
            } else {
                HideReturnsTransformationMethod.getInstance()
            }
            btnPasswordLook.isSelected = !isVisible
            val passwordText = etPasswordLogin.text
            // Moves the cursor to the end after the swap, so typing continues after the existing
            // text.
            if (!TextUtils.isEmpty(passwordText)) {
                etPasswordLogin.setSelection(passwordText!!.length)
            }
        } else if (v == btnGetAuthCode) {
            // 获取注册验证码
            KeyboardUtils.hideActivityKeyboard(this@LoginActivity)
            // Requesting a code, logging in, resetting the password and WeChat login all stop with
            // a toast until the agreement box is ticked.
            if (!ivTerm.isSelected) {
                ToastUtils.showBlackToast(getString(R.string.login_term_toast))
                return
            }
            // Checks run in order: agreement, empty field (the message depends on phone or email
            // mode), then format. Only then is requestRegisterCode called.
            if (etPhoneRegister.text == null || etPhoneRegister.text.isNullOrEmpty()) {
                if (isPhoneAccount) {
                    ToastUtils.showBlackToast(hostActivity.getString(R.string.login_input_phone_hint))
                    return
                }
                ToastUtils.showBlackToast(hostActivity.getString(R.string.login_input_email_hint))
                return
            }
            if (isPhoneAccount) {
                // Uses the same length and email checks as submitRegister, so a code is requested
                // only for text that would also pass on submit.
                if (!CommonUtils.isPhoneLength(etPhoneRegister.text.toString(), isDomesticRegion)) {
                    ToastUtils.showBlackToast(hostActivity.getString(R.string.please_input_valid_phone))
                    return
                }
            } else if (!CommonUtils.isEmail(etPhoneRegister.text.toString())) {
                ToastUtils.showBlackToast(hostActivity.getString(R.string.please_input_valid_email))
                return
            }
            requestRegisterCode()
        } else if (v == btnLoginButton) {
            // 提交登录
            if (!ivTerm.isSelected) {
                ToastUtils.showBlackToast(getString(R.string.login_term_toast))
                return
            }
            submitPasswordLogin()
        } else if (v == btnForgetPassword) {
            // 跳转忘记密码页
            if (!ivTerm.isSelected) {
                ToastUtils.showBlackToast(getString(R.string.login_term_toast))
                return
            }
            ARouter.getInstance().build("/jduo/userRegister").withInt("jumpType", 332).navigation()
        } else if (v == btnRegisterButton) {
            // 提交注册
            KeyboardUtils.hideActivityKeyboard(this@LoginActivity)
            submitRegister()
        } else if (v == btnWeChatLogin) {
            // 微信登录
            if (!ivTerm.isSelected) {
                ToastUtils.showBlackToast(getString(R.string.login_term_toast))
                return
            }
            WeChatLoginUtil.getInstance().loginWeChat(hostActivity, "WeChatLogin")
        } else if (v == ivTerm) {
            // 切换协议勾选状态
            ivTerm.isSelected = !ivTerm.isSelected
        } else if (v == llAccountPhone) {
            // Clearing the field disables the register button through its watcher. Then the flag
            // changes and the tabs, hint and area-code block are refreshed.
            etPhoneRegister.setText("")
            isPhoneAccount = true
            updateAccountTypeVisibility()
        } else if (v == llAccountEmail) {
            etPhoneRegister.setText("")
            isPhoneAccount = false
            updateAccountTypeVisibility()
        } else if (v == llInputZone) {
            // Opens the time-zone picker with the current region. The choice comes back through
            // the "EB_SelectTimeZoneFinish" event, not as an activity result.
            ARouter.getInstance().build("/jduo/SelectTimeZoneAct").withBoolean("CurSelect", isDomesticRegion).navigation()
        }
    }

    override fun onDestroy() {
        // Unregisters from EventBus, then resetAuthCodeButton cancels any running countdown and
        // drops it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        resetAuthCodeButton()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first returns to the form the screen opened on. Opened on login and showing
            // register, it goes back to login; opened on register and showing login, it goes back
            // to register. In any other case the default handling runs.
            if (isLoginMode && currentTab == 2) {
                switchLoginRegisterView(true)
                return true
            }
            if (!isLoginMode && currentTab == 1) {
                switchLoginRegisterView(false)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Receives plain String events on the main thread. "EB_LoginFinish" closes this screen.
     * "EB_SelectTimeZoneFinish" reloads isDomesticRegion from UserInfoUtil and refreshes the
     * area-code label. Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        if (message == "EB_LoginFinish") {
            finish()
        } else if (message == "EB_SelectTimeZoneFinish") {
            // 时区切换完成回调，读取新时区状态
            isDomesticRegion = UserInfoUtil.getInstance().isChinaTimeZone()
            updateInputZoneVisibility()
        }
    }

    /**
     * A nested class, not an inner one, so the span keeps no reference to the activity. A tap
     * opens the web page route with the URL built from userInfo.serviceProtocol.
     */
    class ServiceTermSpan(private val userInfo: UserInfoUtil) : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = ApiEndpoints.getInstance().buildAuthUrl(userInfo.serviceProtocol)
            // The URL is built before the guard. A tap that isRepeatClick reports as a repeat, or
            // an empty URL, opens nothing.
            if (CommonUtils.isRepeatClick(500) || TextUtils.isEmpty(url)) return
            ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl", url).navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // super applies the default link styling first. The underline is then removed and the
            // colour is fixed.
            ds.isUnderlineText = false
            ds.color = 0xff6478dc.toInt()
        }
    }

    /**
     * Same behaviour as ServiceTermSpan, but reads privacyProtocol.
     */
    class PrivacyTermSpan(private val userInfo: UserInfoUtil) : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = ApiEndpoints.getInstance().buildAuthUrl(userInfo.privacyProtocol)
            // Uses the same repeat-tap and empty-URL guard as the service link.
            if (CommonUtils.isRepeatClick(500) || TextUtils.isEmpty(url)) return
            ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl", url).navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = 0xff6478dc.toInt()
        }
    }

    /**
     * Same behaviour as ServiceTermSpan, but reads cpChildrenPrivacyProtocol.
     */
    class ChildTermSpan(private val userInfo: UserInfoUtil) : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = ApiEndpoints.getInstance().buildAuthUrl(userInfo.cpChildrenPrivacyProtocol)
            // Uses the same repeat-tap and empty-URL guard as the other two links.
            if (CommonUtils.isRepeatClick(500) || TextUtils.isEmpty(url)) return
            ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl", url).navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = 0xff6478dc.toInt()
        }
    }
}
