/*
 * Builds, in code, a screen that links a phone number or email to the account named by the "uid"
 * intent extra, sends a verification code, and then submits the link. getContentView lays out a
 * tip bar, a card holding the account and code inputs, and a confirm button. initView wires clicks
 * and text watchers, and initData styles the button and disables it until both fields have text.
 * Tapping the code link calls UserApi.sendSmsCode and, on a 200 reply, starts a 60-second
 * countdown on that link. Confirming calls UserApi.joinPhoneAdd, and on success posts an EventBus
 * event and closes the screen.
 */
package mcom.jduo.account

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.brivotra.R
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.CountDownHelper
import com.zalrabex.bl.utils.statusbar.StatusBarUtil
import com.zalrabex.bl.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * Registered under this ARouter path so other screens can open it by path; callers are expected to
 * pass the "uid" extra that initLoadingData reads.
 */
@Route(path = "/jduo/ArcAddAssociationPhoneActivity")
class ArcAddAssociationPhoneActivity : BaseActivity(), View.OnClickListener {

    /**
     * Id of the account the new login is linked to; it stays empty when the launching intent has
     * no "uid" extra, and it is sent as-is in both requests.
     */
    private var uid: String = ""

    /**
     * These views are created in getContentView, so anything that touches them (initView,
     * initData, onClick, resetCountdown) must run after it.
     */
    private lateinit var etPhone: AppCompatEditText
    private lateinit var etCode: AppCompatEditText
    private lateinit var tvGetCode: TextView
    private lateinit var btnConfirm: TextView
    private lateinit var dataLoading: LoadingOverlay

    /**
     * Countdown for the code link; it is null before the first successful send and after
     * resetCountdown.
     */
    private var countdownTimer: CountDownHelper? = null
    /**
     * True while a joinPhoneAdd request is in flight, so repeated taps on confirm don't send it
     * twice; both request callbacks clear it.
     */
    private var submitting = false

    /**
     * No layout resource id; the screen's views are built in code by getContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        val lt = LayoutAdapter()
        val cv = CreateViewUtil.getLazyInstance()

        val content = cv.createColumnLayout(this)
        content.setBackgroundColor(ThemeColors.white)

        content.addView(cv.createTitleLayout(this, "添加关联账号"))

        val tips = BaseLinearLayout(this)
        tips.setBackgroundColor(ThemeColors.lightGray)
        tips.setH()
        tips.gravity = Gravity.CENTER_VERTICAL
        // The tip bar spans the width and is 75 design units tall; its 30-unit side padding is
        // reused below as the card's side margin, so the card lines up with the tip content.
        lt.setLinearWeight(tips, lt.getMatchParent(), lt.toHeightPx(75f), 0f)
        val tipsPad = lt.toWidthPx(30f)
        tips.setPadding(tipsPad, 0, tipsPad, 0)
        content.addView(tips)

        val tipIcon = BaseImageView(this)
        tipIcon.setImageResource(mcom.jduo.R.drawable.tishi_tanhao)
        val icon32 = lt.toWidthPx(32f)
        lt.setFrameLayoutParams(tipIcon, icon32, icon32)
        tips.addView(tipIcon)

        val tipText = cv.createAppTextView(this, 0xff9b9ba5.toInt(), lt.toHeightPxFloat(26f))
        lt.applyLayoutWithMargins(lt.getTypeLinear(), tipText, lt.getWrapContent(), lt.getWrapContent(), lt.toWidthPx(8f))
        tips.addView(tipText)

        tipText.text = "关联账号登录后可访问该档案，但无权修改档案信息"

        val cardMargin = tipsPad
        val card = BaseLinearLayout(hostActivity)
        card.setV()
        // The card's gray background shows only where its white rows leave gaps, such as the
        // 1-unit top and bottom margins of the code row, which appear as thin separator lines.
        card.setBackgroundColor(0xffdad9d9.toInt())
        lt.setLinearLayoutParams(card, lt.getMatchParent(), lt.getWrapContent(), cardMargin, 0, cardMargin, 0)
        content.addView(card)

        val phoneRow = BaseLinearLayout(hostActivity)
        phoneRow.setBackgroundColor(ThemeColors.white)
        phoneRow.setH()
        phoneRow.gravity = Gravity.CENTER_VERTICAL
        lt.setFrameLayoutParams(phoneRow, lt.getMatchParent(), lt.toHeightPx(109f), lt.getZeroSize(), lt.toHeightPx(0f))
        card.addView(phoneRow)

        val phoneIcon = BaseImageView(hostActivity)
        phoneIcon.setImageResource(R.drawable.pic_phone)
        lt.setLinearLayoutParams(phoneIcon, lt.toWidthPx(32f), lt.toHeightPx(45f), lt.toWidthPx(12f), lt.getZeroSize(), lt.toWidthPx(25f), lt.getZeroSize())
        phoneRow.addView(phoneIcon)

        etPhone = AppCompatEditText(hostActivity)
        cv.setCursorDrawable(etPhone)
        lt.setFrameLayoutParams(etPhone, lt.getMatchParent(), lt.getMatchParent())
        etPhone.hint = "请输入关联手机号或邮箱"
        etPhone.setBackground(null)
        etPhone.gravity = Gravity.CENTER_VERTICAL
        // An email variation, since the field accepts either a
        // phone number or an email.
        etPhone.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        etPhone.setTextColor(ThemeColors.charcoal)
        // Pixel units, because toHeightPxFloat has already converted the
        // design size to pixels.
        etPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, lt.toHeightPxFloat(32f))
        phoneRow.addView(etPhone)

        val codeRow = BaseLinearLayout(hostActivity)
        codeRow.setBackgroundColor(ThemeColors.white)
        codeRow.setH()
        codeRow.gravity = Gravity.CENTER_VERTICAL
        lt.setLinearLayoutParams(codeRow, lt.getMatchParent(), lt.toHeightPx(109f), lt.getZeroSize(), lt.toHeightPx(1f), lt.getZeroSize(), lt.toHeightPx(1f))
        card.addView(codeRow)

        val codeIcon = BaseImageView(hostActivity)
        codeIcon.setImageResource(R.drawable.pic_auth_code)
        lt.setLinearLayoutParams(codeIcon, lt.toWidthPx(34f), lt.toWidthPx(34f), lt.toWidthPx(13f), lt.getZeroSize(), lt.toWidthPx(22f), lt.getZeroSize())
        codeRow.addView(codeIcon)

        etCode = AppCompatEditText(hostActivity)
        cv.setCursorDrawable(etCode)
        // A zero width with weight 1 lets the code field take whatever width is left after the
        // wrap-content code link at the end of the row.
        lt.setLinearWeight(etCode, 0, lt.getMatchParent(), 1f)
        etCode.hint = "请输入验证码"
        etCode.setBackground(null)
        etCode.gravity = Gravity.CENTER_VERTICAL
        // A numeric keypad for the verification code.
        etCode.inputType = InputType.TYPE_CLASS_NUMBER
        etCode.setTextColor(ThemeColors.charcoal)
        etCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, lt.toHeightPxFloat(32f))
        codeRow.addView(etCode)

        // Link that triggers the send; its text and enabled state are later driven by the
        // countdown listener and by resetCountdown.
        tvGetCode = cv.createTextView(hostActivity, 0xfff19946.toInt(), lt.toHeightPxFloat(32f), TextUtils.TruncateAt.END)
        tvGetCode.text = "获取验证码"
        lt.setLinearWeight(tvGetCode, lt.getWrapContent(), lt.getWrapContent(), 0f)
        codeRow.addView(tvGetCode)

        btnConfirm = cv.createTextView(this, 0xfff19946.toInt(), lt.toHeightPxFloat(34f), null)
        btnConfirm.gravity = Gravity.CENTER
        lt.applyLayoutByType(
            lt.getTypeLinear(), btnConfirm,
            lt.getMatchParent(), lt.toHeightPx(88f),
            lt.toWidthPx(40f), lt.toHeightPx(40f),
            lt.toWidthPx(40f), lt.toHeightPx(76f)
        )
        btnConfirm.gravity = Gravity.CENTER
        btnConfirm.text = "添加"
        content.addView(btnConfirm)

        return content
    }

    override fun initView() {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        tvGetCode.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)

        // Both watchers recompute the confirm button's state after every edit, so it reacts as
        // soon as either field becomes empty or filled.
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshConfirmButton()
            }
        })

        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshConfirmButton()
            }
        })
    }

    // The confirm button is enabled only when both the account and the code are filled in.
    private fun refreshConfirmButton() {
        // For example, an account of "a" with an empty code gives false, and typing any digit into
        // the code flips it to true.
        val code = etCode.text.toString()
        val phone = etPhone.text.toString()
        btnConfirm.isEnabled = code.isNotEmpty() && phone.isNotEmpty()
    }

    override fun initData() {
        // -0x1 is the int form of 0xFFFFFFFF, opaque white, passed as the first of the three state
        // colors.
        btnConfirm.setTextColor(
            CommonUtils.createThreeStateColorList(
                -0x1,
                ThemeColors.translucentBlack,
                ThemeColors.midGray
            )
        )
        btnConfirm.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.mediumGray2,
            ThemeColors.mediumGray,
            0xffeeeeee.toInt(),
            ParamsUtil.getInstance14().scaleWidth(8f)
        )
        // Starts disabled because both fields begin empty and no watcher has fired yet.
        btnConfirm.isEnabled = false
    }

    override fun initCore() {
        super.initCore()
        StatusBarUtil.setDarkMode(this, true)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // An absent extra leaves uid as the empty string rather than null.
        if (intent != null) {
            uid = intent.getStringExtra("uid") ?: ""
        }
        // The overlay is created here, so it must exist before any click reaches requestPhoneCode
        // or submitBinding.
        dataLoading = LoadingOverlay(hostActivity)
    }

    override fun onClick(v: View) {
        // Clicks that the helper reports as repeats (it is given 500) are dropped before either
        // branch runs.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (v === tvGetCode) {
            // The send is refused locally when the account field is empty, so no request goes out
            // with a blank phone.
            val phone = if (etPhone.text == null) "" else etPhone.text.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showBlackToast("请输入关联手机号或邮箱")
                return
            }
            requestPhoneCode()
            return
        }
        if (v === btnConfirm) {
            submitBinding()
        }
    }

    private fun requestPhoneCode() {
        val phone = if (etPhone.text == null) "" else etPhone.text.toString()
        dataLoading.show()
        // Request body: the entered account, a fixed usage value matching the later joinPhoneAdd
        // call, the client type and the target uid.
        val params = LinkedHashMap<String, String>()
        params["phone"] = phone
        params["usage"] = "joinPhoneAdd"
        params["client"] = "student"
        params["uid"] = uid
        // Both the success and error callbacks dismiss the overlay first; only a reply with code
        // 200 starts the countdown, and any other reply shows the server's message.
        UserApi.sendSmsCode(params, { model ->
            dataLoading.dismiss()
            if (model.code == 200) {
                startCountdown()
            } else {
                ToastUtils.showBlackToast(model.message)
            }
        }, { _, errorMsg ->
            dataLoading.dismiss()
            ToastUtils.showBlackToast(errorMsg)
        })
    }

    private fun startCountdown() {
        // Any running timer is cancelled before a new one is made, so a second send never leaves
        // two timers writing to the same link.
        countdownTimer?.cancel()
        countdownTimer = null

        // 60,000 ms in total with a 1,000 ms step; the link stays disabled until onFinish
        // re-enables it.
        countdownTimer = CountDownHelper(60 * 1000L, 1000L)
        countdownTimer?.setListener(object : CountDownHelper.CountDownListener {
            override fun onStart() {
                tvGetCode.isEnabled = false
                tvGetCode.text = getString(R.string.base_get_verification_code)
            }

            override fun onTick3(millisUntilFinished: Long) {
                // Integer division floors the remaining time: 59,400 ms shows "59s", and 999 ms
                // shows "0s".
                val second = (millisUntilFinished / 1000).toString() + "s"
                tvGetCode.text = second
            }

            override fun onFinish() {
                tvGetCode.isEnabled = true
                tvGetCode.text = getString(R.string.base_get_verification_code)
            }
        })
        countdownTimer?.start()
    }

    private fun submitBinding() {
        if (submitting) {
            return
        }
        submitting = true
        val phone = if (etPhone.text == null) "" else etPhone.text.toString()
        val code = if (etCode.text == null) "" else etCode.text.toString()

        // Only the account is checked here; the code is covered by the confirm button, which stays
        // disabled while the code field is empty.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showBlackToast("请输入关联手机号或邮箱")
            return
        }
        dataLoading.show()
        val params = LinkedHashMap<String, String>()
        params["uid"] = uid
        params["phone"] = phone
        params["code"] = code
        // On code 200 the success toast is shown, the "EB_ArchivesPhoneSuccess" string is posted
        // on the default EventBus for any subscriber that listens for it, and the screen finishes;
        // other codes and network errors keep the screen open and show a toast.
        UserApi.joinPhoneAdd(params, { model ->
            submitting = false
            dataLoading.dismiss()
            if (model.code == 200) {
                ToastUtils.showBlackToast("添加关联账号成功")
                EventBus.getDefault().post("EB_ArchivesPhoneSuccess")
                finish()
            } else {
                ToastUtils.showBlackToast(model.message)
            }
        }, { _, errorMsg ->
            submitting = false
            dataLoading.dismiss()
            ToastUtils.showBlackToast(errorMsg)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops further ticks from updating the link after the screen is gone;
        // resetCountdown also restores the link's enabled state and label.
        resetCountdown()
    }

    private fun resetCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        tvGetCode.isEnabled = true
        tvGetCode.text = getString(R.string.base_get_verification_code)
    }
}
