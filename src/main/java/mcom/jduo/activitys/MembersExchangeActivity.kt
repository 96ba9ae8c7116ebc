/*
 * Lets a user redeem a membership card by card number and password, in two server calls with a
 * confirmation dialog between them. The whole screen is built in code by getContentView.
 * initLoadingData creates the loading overlay and reads an optional prefilled card number.
 * initData then sets up the agreement link, binds the listeners and applies that number. Tapping
 * exchange, once both fields are filled and the agreement is ticked, calls checkVipCard; a code-0
 * reply with data opens a dialog showing the card's day count, and confirming it calls
 * activateVipCard, stores the new VIP days and expiry, and finishes with RESULT_OK.
 */
package mcom.jduo.activitys

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.volley.VolleyError
import com.dorlelor.cm.models.ActivationVipCardModel
import com.dorlelor.cm.models.ActivationVipCardResultModel
import com.dorlelor.config2.ProjectConfig
import com.talvalio.ApiRequests
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiEndpoints
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.viewd.OptionDialog
import com.hjq.permissions.OnPermissionCallback
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.api.LiveUserPrefs
import mcom.jduo.R

/**
 * 会员兑换页面
 */
@Route(path = "/jduo/MembersExchangeAct")
class MembersExchangeActivity : BaseActivity(), View.OnClickListener {

    /**
     * The back icon is taken from the title bar rather than created here; onClick tells all
     * clickable views apart by reference, so the hashCode-based ids given to them play no part in
     * click dispatch.
     */
    private lateinit var btnBack: ImageView
    private lateinit var btnCamera: AppCompatImageView
    private lateinit var etCardNum: AppCompatEditText
    private lateinit var etPw: AppCompatEditText
    private lateinit var tvTips: AppCompatTextView
    private lateinit var btnExchange: AppCompatTextView
    private lateinit var ivAgreement: AppCompatImageView
    private lateinit var tvAgreement: AppCompatTextView
    private lateinit var mLoading: LoadingOverlay
    /**
     * Re-entry guard for the card check: it is set before the request and cleared in both
     * callbacks, so taps made while a check is running do nothing.
     */
    private var isActivating = false
    /**
     * Same guard for the final exchange request, which keeps the confirm button from sending two
     * activations.
     */
    private var isExchanging = false
    /**
     * Card number from the launching intent's CodeNum extra, read in initLoadingData and written
     * into etCardNum by initData; stays empty when the extra is absent.
     */
    private var initialCardNum: String = ""

    /**
     * Returns 0 because the view tree comes entirely from getContentView below.
     */
    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        // np supplies every scaled size and layout-param helper used here, and rulesDisable
        // collects the RelativeLayout rules applied to the scan icon.
        val np = ParamsUtil.getInstance14()
        val cview = CreateViewUtil.getLazyInstance()
        val rulesDisable = HashMap<Int, Int>()

        // 内容
        val mainLayout = cview.createColumnLayout(hostActivity)

        // === 顶部标题栏 ===
        val titleBar = CommonTitleLayout(hostActivity)
        titleBar.titleTv.text = getString(R.string.member_exchange_text1)
        btnBack = titleBar.backIv
        btnBack.id = btnBack.hashCode()

        mainLayout.addView(cview.createTitleContainer(hostActivity, titleBar))


        // === 滚动内容区 ===
        val contentScroll = NestedScrollView(hostActivity)
        // The scroll view takes the area under the title bar, so only the form and privilege
        // sections scroll while the title bar stays fixed.
        np.applyLayoutParamsByType(
            np.typeLinear,
            contentScroll,
            np.matchParent,
            np.matchParent,
            np.noMargin,
            np.noMargin
        )
        contentScroll.setBackgroundColor(Color.WHITE)
        mainLayout.addView(contentScroll)

        // === 主内容容器 ===
        val contentContainer = LinearLayout(hostActivity)
        contentContainer.orientation = LinearLayout.VERTICAL
        np.applyLayoutParamsByType(
            np.typeFrame,
            contentContainer,
            np.matchParent,
            np.matchParent,
            np.noMargin,
            np.noMargin
        )
        // A scroll view hosts a single direct child, so every later section is added to
        // contentContainer instead of to contentScroll.
        contentScroll.addView(contentContainer)

        // === 标题框 ===
        val titleLayout = LinearLayout(hostActivity)
        titleLayout.orientation = LinearLayout.VERTICAL
        np.applyLayoutParamsByType(
            np.typeLinear,
            titleLayout,
            np.matchParent,
            np.wrapContent,
            np.noMargin,
            np.noMargin
        )
        titleLayout.setBackgroundColor(Color.WHITE)
        contentContainer.addView(titleLayout)

        // === 标题 ===
        val title = cview.createTextView(
            hostActivity,
            ThemeColors.charcoal,
            np.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        title.text = getString(R.string.member_exchange_text2)
        np.applyLayoutParamsByType(
            np.typeLinear,
            title,
            np.wrapContent,
            np.wrapContent,
            np.getScaledWidth(30f),
            np.getScaledHeight(35f)
        )
        titleLayout.addView(title)

        // === 条码框架 ===
        val cardLayout = RelativeLayout(hostActivity)
        // The card row is a RelativeLayout 100 scaled units tall in which the scan icon and the
        // card number field overlap, with the field's right margin keeping text clear of the icon.
        np.applyLayoutParamsByTypeFull(
            np.typeLinear,
            cardLayout,
            np.matchParent,
            np.getScaledHeight(100f),
            np.getScaledWidth(30f),
            np.getScaledHeight(15f),
            np.getScaledWidth(30f),
            np.noMargin
        )
        titleLayout.addView(cardLayout)

        // === 扫码图标 ===
        btnCamera = AppCompatImageView(hostActivity)
        btnCamera.id = btnCamera.hashCode()
        // ALIGN_PARENT_END exists only from API 17, so it is added just there, while
        // ALIGN_PARENT_RIGHT is set on every version; with CENTER_VERTICAL the icon sits at the
        // right edge, centred in the row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rulesDisable[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        rulesDisable[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rulesDisable[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        np.applyRelativeRules(
            btnCamera, np.getScaledHeight(40f), np.getScaledHeight(40f),
            np.noMargin, np.noMargin, np.getScaledWidth(14f), np.noMargin, rulesDisable
        )
        btnCamera.setImageResource(R.drawable.scan_fang)
        cardLayout.addView(btnCamera)

        // === 条码编辑框 ===
        val cardRightMargin = np.getScaledWidth(18f) + np.getScaledHeight(40f)
        etCardNum = AppCompatEditText(hostActivity)
        etCardNum.id = etCardNum.hashCode()
        np.applyLayoutParamsByTypeFull(
            np.typeRelative,
            etCardNum,
            np.matchParent,
            np.matchParent,
            np.noMargin,
            np.noMargin,
            cardRightMargin,
            np.noMargin
        )
        etCardNum.gravity = Gravity.CENTER_VERTICAL
        etCardNum.setTextColor(ThemeColors.charcoal)
        etCardNum.setHintTextColor(ThemeColors.midGray)
        etCardNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, np.scaleHeight(28f))
        etCardNum.hint = getString(R.string.member_exchange_text3)
        etCardNum.setSingleLine()
        // Numeric input keeps card numbers to digits, matching the digits-only check on scanned
        // barcodes in onActivityResult; IME_ACTION_NEXT moves focus on to the password field.
        etCardNum.inputType = InputType.TYPE_CLASS_NUMBER
        etCardNum.maxLines = 1
        cview.setCursorDrawable(etCardNum)
        etCardNum.imeOptions = EditorInfo.IME_ACTION_NEXT
        etCardNum.setBackgroundColor(Color.TRANSPARENT)
        cardLayout.addView(etCardNum)

        // === 条码编辑框底部线条 ===
        val cardBottomLine = View(hostActivity)
        np.applyLayoutParamsByTypeFull(
            np.typeLinear,
            cardBottomLine,
            np.matchParent,
            np.getScaledHeight(1f),
            np.getScaledWidth(30f),
            np.noMargin,
            np.getScaledWidth(30f),
            np.noMargin
        )
        // Thin grey divider drawn under the card row, inset 30 scaled units on each side like the
        // fields above it.
        cardBottomLine.setBackgroundColor(0xFFC1C1C1.toInt())
        titleLayout.addView(cardBottomLine)

        // === 密码框 ===
        etPw = AppCompatEditText(hostActivity)
        etPw.id = etPw.hashCode()
        np.applyLayoutParamsByTypeFull(
            np.typeLinear,
            etPw,
            np.matchParent,
            np.getScaledHeight(100f),
            np.getScaledWidth(30f),
            np.noMargin,
            np.getScaledWidth(30f),
            np.noMargin
        )
        etPw.gravity = Gravity.CENTER_VERTICAL
        etPw.setTextColor(ThemeColors.charcoal)
        etPw.setHintTextColor(ThemeColors.midGray)
        etPw.setTextSize(TypedValue.COMPLEX_UNIT_PX, np.scaleHeight(28f))
        etPw.hint = getString(R.string.member_exchange_text4)
        etPw.setSingleLine()
        // The password is also limited to digits; IME_ACTION_DONE ends input here, and the
        // exchange button still has to be tapped to submit.
        etPw.inputType = InputType.TYPE_CLASS_NUMBER
        etPw.maxLines = 1
        etPw.imeOptions = EditorInfo.IME_ACTION_DONE
        etPw.setBackgroundColor(Color.TRANSPARENT)
        cview.setCursorDrawable(etPw)
        titleLayout.addView(etPw)

        // === 密码框底部线条 ===
        val pwBottomLine = View(hostActivity)
        np.applyLayoutParamsByTypeFull(
            np.typeLinear,
            pwBottomLine,
            np.matchParent,
            np.getScaledHeight(1f),
            np.getScaledWidth(30f),
            np.noMargin,
            np.getScaledWidth(30f),
            np.noMargin
        )
        pwBottomLine.setBackgroundColor(0xFFC1C1C1.toInt())
        titleLayout.addView(pwBottomLine)

        // === 提示框 ===
        val tipsBar = LinearLayout(hostActivity)
        tipsBar.orientation = LinearLayout.HORIZONTAL
        np.applyLayoutParamsByTypeFull(
            np.typeLinear,
            tipsBar,
            np.wrapContent,
            np.wrapContent,
            np.getScaledWidth(45f),
            np.getScaledHeight(24f),
            np.getScaledWidth(30f),
            np.noMargin
        )
        titleLayout.addView(tipsBar)

        // === 提示图标 ===
        val searchRow = AppCompatImageView(hostActivity)
        searchRow.scaleType = ImageView.ScaleType.FIT_CENTER
        np.applyLayoutParamsByType(
            np.typeLinear,
            searchRow,
            np.getScaledHeight(23f),
            np.getScaledHeight(30f),
            np.noMargin,
            np.getScaledHeight(4f)
        )
        searchRow.setImageResource(R.drawable.tishi_cheng)
        tipsBar.addView(searchRow)

        // === 提示文字 ===
        tvTips = cview.createAppTextView(
            hostActivity,
            ThemeColors.silverGray,
            np.scaleHeight(26f), null, null
        )
        np.applyLayoutParamsByType(
            np.typeLinear,
            tvTips,
            np.wrapContent,
            np.wrapContent,
            np.getScaledHeight(18f),
            np.noMargin
        )
        tvTips.text = getString(R.string.member_exchange_text5)
        tipsBar.addView(tvTips)

        // === 兑换--按钮 ===
        btnExchange = cview.createTextView(hostActivity, Color.WHITE, np.scaleHeight(34f), null)
        btnExchange.id = btnExchange.hashCode()
        np.applyLayoutParamsByTypeFull(
            np.typeLinear,
            btnExchange,
            np.matchParent,
            np.getScaledHeight(88f),
            np.getScaledWidth(40f),
            np.getScaledHeight(40f),
            np.getScaledWidth(40f),
            np.noMargin
        )
        btnExchange.setTextColor(
            CommonUtils.createThreeStateColorList(
                Color.WHITE,
                ThemeColors.translucentBlack,
                ThemeColors.midGray
            )
        )
        btnExchange.background = CommonUtils.createThreeStateDrawableAlt(
            ThemeColors.mediumGray2,
            ThemeColors.mediumGray,
            -0x111112,
            np.scaleHeight(8f)
        )
        btnExchange.gravity = Gravity.CENTER
        btnExchange.text = getString(R.string.member_exchange_text10)
        titleLayout.addView(btnExchange)

        // === 会员服务协议框 ===
        val buttonPadding = np.getScaledWidth(13f)
        // The tick box is square with a 32-unit image plus 13 units of padding on each side; for
        // example, if both scales map one unit to one pixel, the row and the box are 32 + 2 × 13 =
        // 58 pixels high.
        val agreementHeight = np.getScaledHeight(32f) + buttonPadding * 2
        val agreementLayout = LinearLayout(hostActivity)
        agreementLayout.orientation = LinearLayout.HORIZONTAL
        agreementLayout.gravity = Gravity.CENTER_VERTICAL
        np.applyLayoutParamsByTypeFull(
            np.typeLinear,
            agreementLayout,
            np.matchParent,
            agreementHeight,
            np.getScaledWidth(32f),
            np.getScaledHeight(24f),
            np.getScaledWidth(30f),
            np.getScaledHeight(30f)
        )
        titleLayout.addView(agreementLayout)

        // === 会员协议复选框按钮 ===
        ivAgreement = AppCompatImageView(hostActivity)
        ivAgreement.id = ivAgreement.hashCode()
        np.applyLayoutParamsByType(
            np.typeLinear,
            ivAgreement,
            agreementHeight,
            agreementHeight,
            np.noMargin,
            np.noMargin
        )
        // The image is a state drawable built from the two tick resources, so toggling isSelected
        // in onClick switches the picture with no other code.
        ivAgreement.setImageDrawable(
            cview.createStateDrawable(
                ContextCompat.getDrawable(hostActivity, R.drawable.quan_weixuan),
                ContextCompat.getDrawable(hostActivity, R.drawable.duigou_lan)
            )
        )
        ivAgreement.setPadding(
            buttonPadding, buttonPadding, buttonPadding,
            buttonPadding
        )
        // On API 17 and later the same padding is set again as start/end padding so it holds in
        // right-to-left layouts too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ivAgreement.setPaddingRelative(
                buttonPadding, buttonPadding, buttonPadding,
                buttonPadding
            )
        }
        agreementLayout.addView(ivAgreement)

        // === 同意会员协议提示框 ===
        tvAgreement = cview.createAppTextView(
            hostActivity,
            ThemeColors.charcoal,
            np.scaleHeight(24f)
        )
        tvAgreement.id = tvAgreement.hashCode()
        np.applyLayoutParamsByType(
            np.typeLinear,
            tvAgreement,
            np.wrapContent,
            np.matchParent,
            np.noMargin,
            np.noMargin
        )
        // The text is filled later by setupAgreementText, which needs this view to exist, so
        // initData must run after getContentView.
        tvAgreement.gravity = Gravity.CENTER_VERTICAL
        agreementLayout.addView(tvAgreement)

        // === 会员权益 ===
        val privilegeSplit = View(hostActivity)
        np.applyLayoutParamsByType(
            np.typeLinear,
            privilegeSplit,
            np.matchParent,
            np.getScaledHeight(20f),
            np.noMargin,
            np.noMargin
        )
        privilegeSplit.setBackgroundColor(ThemeColors.lightGray)
        contentContainer.addView(privilegeSplit)

        // === 平台会员特权框 ===
        val privilegeLayout = LinearLayout(hostActivity)
        privilegeLayout.orientation = LinearLayout.VERTICAL
        np.applyLayoutParamsByType(
            np.typeLinear,
            privilegeLayout,
            np.matchParent,
            np.wrapContent,
            np.noMargin,
            np.noMargin
        )
        privilegeLayout.setBackgroundColor(Color.WHITE)
        contentContainer.addView(privilegeLayout)

        // === 标题 ===
        val privilegeTitle =
            cview.createTextView(hostActivity, ThemeColors.charcoal, np.scaleHeight(34f), null)
        np.applyLayoutParamsByType(
            np.typeLinear,
            privilegeTitle,
            np.wrapContent,
            np.wrapContent,
            np.getScaledWidth(30f),
            np.getScaledHeight(40f)
        )
        privilegeTitle.text = getString(R.string.member_exchange_text6)
        privilegeLayout.addView(privilegeTitle)

        // 会员特权 图片
        val vipImgWidth = np.getScaledWidth(750f)
        // Keeps the picture's height at 0.45466667 of its width; with a width of 750 pixels the
        // height is (750 × 0.45466667).toInt() = 341.
        val vipImgHeight = (vipImgWidth * 0.45466667f).toInt()
        val vipImg = AppCompatImageView(hostActivity)
        np.applyLayoutParamsByTypeFull(
            np.typeLinear,
            vipImg,
            vipImgWidth,
            vipImgHeight,
            np.noMargin,
            np.getScaledHeight(60f),
            np.noMargin,
            np.getScaledHeight(60f)
        )
        vipImg.setImageResource(R.drawable.pay_huiyuantequan)
        privilegeLayout.addView(vipImg)
        // The screen starts with exchange disabled and the agreement unticked; only the text
        // watchers enable the button and only a tap on ivAgreement ticks the box.
        btnExchange.isEnabled = false
        ivAgreement.isSelected = false
        return mainLayout
    }

    //兑换会员
    private fun exchangeMembership() {
        // Returning early while a request is in flight keeps a second activation from being sent.
        if (isExchanging) return
        isExchanging = true
        mLoading.show()
        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        // Yields the typed text, or "" when the field's text is null or empty, so the request map
        // always gets a string for the card number.
        val cardNum = etCardNum.text?.takeUnless { it.isEmpty() }?.toString() ?: ""
        val password = etPw.text?.takeUnless { it.isEmpty() }?.toString() ?: ""
        // Runs when the server answers: it clears the overlay and the guard first so the screen
        // works again whatever the outcome.
        val onSuccess: (ActivationVipCardResultModel?) -> Unit = {
            mLoading.dismiss()
            isExchanging = false
            if (it != null) {
                // Code 0 means the card was activated; any other code shows the server's message
                // and leaves the screen open for another try.
                if (it.code == 0) {
                    // Activation success — refresh VIP info
                    val expireDate: String
                    val surplusDay: Int
                    val resultData = it.data
                    // With no data block both values fall back to defaults that the checks below
                    // skip, so nothing local is changed but success is still reported.
                    if (resultData != null) {
                        surplusDay = resultData.surplus_vip_day
                        expireDate = resultData.expire_date
                    } else {
                        expireDate = ""
                        surplusDay = 0
                    }
                    // Only a positive day count is stored, in both UserInfoUtil and LiveUserPrefs,
                    // so a zero or missing value never overwrites the saved remaining VIP days.
                    if (surplusDay > 0) {
                        userInfoUtil.jpVipSurplus = surplusDay
                        LiveUserPrefs.setVipSurplus(surplusDay)
                    }
                    // An empty expiry date leaves the saved expiry time as it was.
                    if (expireDate.isNotEmpty()) {
                        userInfoUtil.jpExpiryTime = expireDate
                    }
                    // Shows a "membership exchange succeeded" toast, then closes with RESULT_OK so
                    // the caller can refresh.
                    ToastUtils.showBlackToast("会员兑换成功")
                    finishWithResult()
                } else {
                    ToastUtils.showBlackToast(it.message)
                }
            } else {
                // A null model from the request is reported with the shared data-null message.
                ToastUtils.showBlackToast(getString(R.string.base_volley_data_null))
            }
        }
        // Network or server errors clear the overlay and guard and show the message ApiRequests
        // derives from the VolleyError.
        val onError: (VolleyError) -> Unit = {
            mLoading.dismiss()
            isExchanging = false
            ToastUtils.showBlackToast(ApiRequests.errorMessage(it))
        }
        mLoading.show()
        // Besides the card number and password, this request sends the user's token, name, phone
        // and both user ids to name the account being upgraded.
        val postMap = LinkedHashMap<String, String?>().apply {
            put("token", userInfoUtil.getUserPhpToken())
            put("vip_card_number", cardNum)
            put("password", password)
            put("activation_name", userInfoUtil.getUserName())
            put("activation_phone", userInfoUtil.getUserPhone())
            put("dd_user_id", userInfoUtil.getUserId())
            put("jp_user_id", userInfoUtil.getJpUserId())
        }
        // Step 2: performs the actual activation; it is reached only from the confirm button of
        // showConfirmDialog.
        ApiRequests.activateVipCard(postMap, onSuccess, onError)
    }

    /**
     * Step 1: Check VIP card validity and display confirmation.
     */
    private fun activateVipCard() {
        // Same re-entry guard as exchangeMembership, using its own flag so the check and the
        // exchange block only themselves.
        if (isActivating) return
        isActivating = true
        mLoading.show()
        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        // Missing or empty text becomes "", as in exchangeMembership.
        val cardNum = etCardNum.text?.takeUnless { it.isEmpty() }?.toString() ?: ""
        val password = etPw.text?.takeUnless { it.isEmpty() }?.toString() ?: ""

        val onSuccess: (ActivationVipCardModel?) -> Unit = {
            isActivating = false
            mLoading.dismiss()
            if (it != null) {
                // On code 0 the reply's vip_card_day feeds the confirmation dialog; a code-0 reply
                // without data shows the no-data message and goes no further.
                if (it.code == 0) {
                    it.data?.let { data -> showConfirmDialog(data.vip_card_day) }
                            ?: ToastUtils.showBlackToast(getString(R.string.base_volley_no_data))
                } else {
                    ToastUtils.showBlackToast(it.message)
                }
            } else {
                ToastUtils.showBlackToast(getString(R.string.base_volley_data_null))
            }
        }
        val onError: (VolleyError) -> Unit = {
            mLoading.dismiss()
            isActivating = false
            ToastUtils.showBlackToast(ApiRequests.errorMessage(it))
        }
        // Unlike the activation request, this check sends the current project id as mechanism_id
        // and no user identity fields.
        val postMap = LinkedHashMap<String, String?>().apply {
            put("token", userInfoUtil.getUserPhpToken())
            put("vip_card_number", cardNum)
            put("password", password)
            put("mechanism_id", ProjectConfig.getInstance().curProjectId)
        }
        ApiRequests.checkVipCard(postMap, onSuccess, onError)
    }

    /** Finish with RESULT_OK. */
    private fun finishWithResult() {
        // Every way out of this screen goes through here, so the caller always receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /** Wire click and text-change listeners. */
    private fun bindListeners() {
        // All four clickable views share this activity's onClick, which tells them apart by
        // reference.
        btnBack.setOnClickListener(this)
        btnCamera.setOnClickListener(this)
        btnExchange.setOnClickListener(this)
        ivAgreement.setOnClickListener(this)
        // Each watcher reads the other field, so the button is enabled only while both fields hold
        // text; for example, a card number with an empty password leaves it disabled until a digit
        // is typed into the password field.
        etCardNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                btnExchange.isEnabled =
                    etPw.text.toString().isNotEmpty() && s != null && s.isNotEmpty()
            }
        })
        etPw.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                btnExchange.isEnabled =
                    etCardNum.text.toString().isNotEmpty() && s != null && s.isNotEmpty()
            }
        })
    }

    /** Formats the agreement text with a clickable link span. */
    private fun setupAgreementText() {
        val text = getString(R.string.member_exchange_text7)
        val label = getString(R.string.member_exchange_text8)
        // The label must occur inside text: indexOf gives -1 otherwise, and setSpan would then
        // receive a negative start.
        val start = text.indexOf(label)
        val end = start + label.length
        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        val spanText = SpannableString(text)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the clickable span from growing if text is inserted at
        // its edges.
        spanText.setSpan(
            AgreementClickSpan(userInfoUtil), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
        // highlight hides the tint a tap would otherwise leave on the text.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = Color.TRANSPARENT
        tvAgreement.text = spanText
    }

    /** Show a confirmation dialog before activating the VIP card. */
    private fun showConfirmDialog(vipCardDay: Int) {
        val userPhone = UserInfoUtil.getInstanceLazy().userPhone
        val day = vipCardDay.toString()
        // The template asks whether to exchange XX days of membership for this account (YY); the
        // user's phone number replaces YY and the card's day count replaces XX.
        val msg = "是否为此账号 (YY)\n兑换 XX天 会员服务？"
            .replace("YY", userPhone)
            .replace("XX", day)
        // Highlight the duration portion in the message
        val dayString = "${day}天"
        // Finds where the day count followed by 天 starts, so only that part of the message is
        // coloured.
        val startIndex = msg.indexOf(dayString)
        val endIndex = startIndex + dayString.length - 1
        DebugLog.debug("vip", "startIndex:$startIndex endIndex:$endIndex")
        val spanStr = SpannableString(msg)
        spanStr.setSpan(
            ForegroundColorSpan(0xFF6478DC.toInt()),
            startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val dialog = OptionDialog(hostActivity)
        dialog.setOverlayColor(0xCCEBEDF2.toInt())
        dialog.setAnimated(true)
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setContent(spanStr)
        // The option labels are Cancel and Confirm; the listener below compares against the
        // Confirm text itself, so the two must stay identical.
        dialog.setOptions(
            listOf("取消", "确定"),
            listOf(1, 0)
        )
        dialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                // Only Confirm starts step 2; Cancel does nothing here, so the card is checked but
                // not activated.
                if (optionText == "确定") {
                    exchangeMembership()
                }
            }
        })
        dialog.show()
    }

    /** Launch camera permission request, then start the scan activity. */
    private fun startScan() {
        val ph = PermissionHelper
        // Without camera permission the request is made first, and navigation happens only in
        // onGranted, and only when every requested permission was granted.
        if (!ph.isCameraGranted(this)) {
            ph.requestCamera(this, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        // Customer service executives open ScanServerActivity with no request
                        // code, so no result returns here; everyone else opens ScanVipCardAct with
                        // request code 666, which onActivityResult handles.
                        if (UserInfoUtil.getInstanceLazy().isCustomerServiceExecutive) {
                            ARouter.getInstance().build("/jduo/ScanServerActivity").navigation()
                        } else {
                            ARouter.getInstance().build("/jduo/ScanVipCardAct")
                                .navigation(hostActivity, 666)
                        }
                    }
                }
            })
        } else {
            // Permission is already held, so the same routing as in onGranted runs at once.
            if (UserInfoUtil.getInstanceLazy().isCustomerServiceExecutive) {
                ARouter.getInstance().build("/jduo/ScanServerActivity").navigation()
            } else {
                ARouter.getInstance().build("/jduo/ScanVipCardAct").navigation(hostActivity, 666)
            }
        }
    }

    override fun initView() {}

    override fun initData() {
        // The agreement text and listeners are set before the prefill, so setText fires the card
        // watcher and the button's enabled state is recomputed from the prefilled value.
        setupAgreementText()
        bindListeners()
        if (initialCardNum.isNotEmpty()) {
            etCardNum.setText(initialCardNum)
        }
    }


    override fun initLoadingData() {
        super.initLoadingData()
        // The overlay is created here, so the request methods that show it rely on this having run
        // before any click.
        mLoading = LoadingOverlay(hostActivity)
        val intent = getIntent()
        if (intent != null) {
            // A missing CodeNum extra leaves the card number empty, and initData then skips the
            // prefill.
            initialCardNum = intent.getStringExtra("CodeNum") ?: ""
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request 666 that came back OK with data are handled; anything else is
        // passed to the superclass alone.
        if (requestCode == 666 && resultCode == RESULT_OK && data != null) {
            val json = data.getStringExtra("SCAN_RESULT")
            // SanCodeType defaults to 0 when absent, so such a result takes the else branch below.
            val codeType = data.getIntExtra("SanCodeType", 0)
            DebugLog.debug("vip", "json:$json codeType:$codeType")
            val isDigits = CommonUtils.isDigitsOnly(json)
            // Type 2 results are treated as barcodes: digits-only values fill the card field and
            // anything else shows an "invalid barcode" toast.
            if (codeType == 2) {
                if (isDigits) {
                    etCardNum.setText(json)
                } else {
                    ToastUtils.showBlackToast("无效的条形码")
                }
            } else {
                // Every other code type is forwarded to scanResultHandler under request code
                // 0xF0F0 with the same result and data.
                scanResultHandler.onActivityResult(0xF0F0, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // The system back action also finishes through finishWithResult, so it too returns
        // RESULT_OK whether or not a card was exchanged.
        finishWithResult()
    }

    override fun onClick(v: View?) {
        // Clicks that CommonUtils.isRepeatClick1(500) reports as repeats are dropped before any
        // branch runs.
        if (CommonUtils.isRepeatClick1(500)) return
        if (v === btnBack) {
            finishWithResult()
        } else if (v === btnCamera) {
            startScan()
        } else if (v === btnExchange) {
            // The keyboard is hidden before the agreement check, so it closes even when the toast
            // asks the user to accept the agreement first.
            KeyboardUtils.hideActivityKeyboard(hostActivity)
            if (!ivAgreement.isSelected) {
                ToastUtils.showBlackToast("请阅读会员服务协议并同意")
                return
            }
            activateVipCard()
        } else if (v === ivAgreement) {
            // Toggling selection flips the tick image through its state drawable; the exchange
            // branch reads the same flag.
            ivAgreement.isSelected = !ivAgreement.isSelected
        }
    }

    /**
     * Opens the membership agreement page when its link text is tapped and styles that text as a
     * plain coloured link.
     */
    private class AgreementClickSpan(private val userInfoUtil: UserInfoUtil) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Builds the page URL from the user's oblaVikVipProtocol value through ApiEndpoints,
            // then returns without navigating on a repeat click or an empty URL.
            val url = ApiEndpoints.getInstance().buildUrl(userInfoUtil.oblaVikVipProtocol)
            if (CommonUtils.isRepeatClick1(500) || TextUtils.isEmpty(url)) {
                return
            }
            ARouter.getInstance().build("/main/SimpleShowWebAct")
                .withString("WebUseUrl", url).navigation()
        }

        /**
         * Calls super first, then turns off the underline and sets the same blue used in the
         * confirmation dialog.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = 0xFF6478DC.toInt()
        }
    }
}
