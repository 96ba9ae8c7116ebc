/*
 * Shows a payment screen for an exam enrollment and runs a three-step server exchange that ends in
 * an Alipay payment. getContentView builds the whole screen in code: a title bar, a
 * price-and-method section, a success section and one bottom button. initData fills in the price
 * and shows the payment section. Tapping the button while unpaid calls generateKjOrder to get an
 * order number, then startKjPay to get the parameter handed to AliPayUtil. Success can arrive from
 * the pay listener, from an EventBus string event, or from a status query that onResume sends
 * while the paying flag is set; each of these shows the success section and turns the button into
 * an exit.
 */
package mcom.jduo.kaoji.act

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.AliPayUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reachable through ARouter at this path; the screen reads two extras, EnrollId (String) and
 * TotalFee (Long), in initLoadingData.
 */
@Route(path = "/jduo/KaoJiPayAct")
class KaoJiPayAct : BaseActivity(), View.OnClickListener {

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var btnBack: AppCompatTextView

    private lateinit var llPayContent: LinearLayout
    private lateinit var tvPrice: AppCompatTextView

    private lateinit var llComplete: LinearLayout

    /**
     * Filled from the EnrollId extra, or empty when the extra is absent; sent as
     * ExamintaionStudentEnrollId when an order is created.
     */
    private var enrollId = ""
    /**
     * Filled from the TotalFee extra, or 0 when absent; here it is only formatted for display and
     * never sent to the server.
     */
    private var totalFee = 0L

    /**
     * Set to true just before AliPayUtil.pay is called, and cleared by the listener's onMessage,
     * by showPaySuccess and by the WX fail, cancel and unknown events; while it is true and an
     * order number exists, onResume asks the server for the payment status.
     */
    private var paying = false
    /**
     * Order number from generateKjOrder; startKjPay and checkKjPayStatus both send it, so it must
     * be set before either of them runs.
     */
    private var orderNumber = ""
    /**
     * Decides what the bottom button does: false sends it to requestPayOrder, true makes it leave
     * the page.
     */
    private var paySuccess = false

    /**
     * No layout resource id is given; getContentView builds the whole view tree in code.
     */
    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.lazyInstance

        val llRoot = createViewUtil.createColumnLayout(activity)

        val ctlTitleLayout = CommonTitleLayout(activity)
        ivBack = ctlTitleLayout.backIv
        tvTitle = ctlTitleLayout.titleTv
        tvTitle.text = "付款详情"
        // The children are added top to bottom: title, payment section, success section, then the
        // button.
        llRoot.addView(createViewUtil.createTitleContainer(activity, ctlTitleLayout))

        llPayContent = createPayContentLayout()
        llRoot.addView(llPayContent)

        // Both sections are added here, and exactly one is shown at a time; initData shows the
        // payment section, and the success handlers swap it for this one.
        llComplete = createCompleteLayout()
        llRoot.addView(llComplete)

        // The same button serves as "pay" before success and as "back" after it, so onClick
        // branches on paySuccess and not on which view was tapped.
        btnBack = createViewUtil.createSimpleTextView(activity, Color.WHITE, paramsUtil.scaleHeight(34f), null)
        paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                btnBack,
                paramsUtil.matchParent,
                paramsUtil.getScaledHeight(88f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(50f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(50f)
        )
        btnBack.gravity = Gravity.CENTER
        btnBack.background = CommonUtils.createPressedDrawable(-7958593, -7958614, paramsUtil.scaleWidth(8f))
        // Placeholder only; initData replaces it with "确认支付" until the payment succeeds.
        btnBack.text = "返回"
        llRoot.addView(btnBack)

        return llRoot
    }

    /**
     * Builds the payment section: a white card with a logo and the price, then a white row naming
     * the pay method. tvPrice is the only field assigned here, so initData must run after this to
     * set the real amount.
     */
    private fun createPayContentLayout(): LinearLayout {
        val paramsUtil = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.lazyInstance

        val llRoot = LinearLayout(activity)
        llRoot.orientation = LinearLayout.VERTICAL
        llRoot.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                llRoot,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(20f)
        )

        val llPriceInfo = LinearLayout(activity)
        llPriceInfo.orientation = LinearLayout.VERTICAL
        llPriceInfo.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                llPriceInfo,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(20f)
        )
        llPriceInfo.setBackgroundColor(Color.WHITE)
        llRoot.addView(llPriceInfo)

        val ivLogo = AppCompatImageView(activity)
        ivLogo.setImageResource(R.drawable.kj_fukuan)
        paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                ivLogo,
                paramsUtil.getScaledWidth(80f),
                paramsUtil.getScaledWidth(80f),
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(54f)
        )
        llPriceInfo.addView(ivLogo)

        tvPrice = createViewUtil.createTextView(
                activity,
                -0xafafb0,
                paramsUtil.scaleHeight(80f)
        )
        paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                tvPrice,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(18f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(60f)
        )
        tvPrice.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        // Placeholder until initData writes the formatted amount.
        tvPrice.text = "￥"
        llPriceInfo.addView(tvPrice)

        val llPayMode = LinearLayout(activity)
        llPayMode.orientation = LinearLayout.HORIZONTAL
        llPayMode.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                llPayMode,
                paramsUtil.matchParent,
                paramsUtil.getScaledHeight(100f),
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(20f)
        )
        llPayMode.setBackgroundColor(Color.WHITE)
        llRoot.addView(llPayMode)

        val tvModeTitle = createViewUtil.createTextView(activity, -0xafafb0, paramsUtil.scaleHeight(34f))
        paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvModeTitle,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin
        )
        tvModeTitle.gravity = Gravity.CENTER_VERTICAL
        tvModeTitle.text = "支付方式"
        llPayMode.addView(tvModeTitle)

        val tvModeSubTitle = createViewUtil.createTextView(activity, -0x64645b, paramsUtil.scaleHeight(34f))
        paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                tvModeSubTitle,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin
        )
        tvModeSubTitle.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Alipay is the only method shown, and this row has no click handling.
        tvModeSubTitle.text = "支付宝"
        llPayMode.addView(tvModeSubTitle)

        return llRoot
    }

    /**
     * Builds the success section: a logo, a title and a hint telling the user where to find the
     * admission ticket. It holds no fields, so it changes only by being shown or hidden.
     */
    private fun createCompleteLayout(): LinearLayout {
        val paramsUtil = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.lazyInstance

        val llRoot = LinearLayout(activity)
        llRoot.orientation = LinearLayout.VERTICAL
        llRoot.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                llRoot,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(20f)
        )
        llRoot.setBackgroundColor(Color.WHITE)

        val ivLogo = AppCompatImageView(activity)
        ivLogo.setImageResource(R.drawable.kj_fukuan_ok)
        paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                ivLogo,
                paramsUtil.getScaledWidth(80f),
                paramsUtil.getScaledWidth(80f),
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(60f)
        )
        llRoot.addView(ivLogo)

        val tvSuccessTitle = createViewUtil.createTextView(activity, -0xafafb0, paramsUtil.scaleHeight(34f))
        paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                tvSuccessTitle,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(13f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin
        )
        tvSuccessTitle.gravity = Gravity.CENTER_HORIZONTAL
        tvSuccessTitle.text = "付款成功"
        llRoot.addView(tvSuccessTitle)

        val tvSuccessHint = createViewUtil.createTextView(activity, -0x64645b, paramsUtil.scaleHeight(34f))
        paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                tvSuccessHint,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(40f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(60f)
        )
        tvSuccessHint.gravity = Gravity.CENTER_HORIZONTAL
        tvSuccessHint.text = "准考证已下发，可从\n【我的等级】中查看"
        llRoot.addView(tvSuccessHint)

        return llRoot
    }


    /**
     * Reads totalFee and resets the page to its unpaid state; the price is right only if
     * initLoadingData has already stored the extra.
     */
    override fun initData() {
        // Subscribes onMessageEvent to String events; onDestroy undoes this.
        EventBus.getDefault().register(this)

        // Example: a totalFee of 150 gives "¥ 150.00", and a totalFee of 0 gives "¥ 0.00".
        val showPrice = "¥ " + CommonUtils.formatAmountWithPattern("0.00", totalFee.toDouble())
        // The size factor 0.625 and the range 0 to 1 are passed for the leading ¥ character of
        // showPrice.
        tvPrice.text = CommonUtils.applyRelativeSize(showPrice, 0.625f, 0, 1)

        tvTitle.text = "付款详情"
        paySuccess = false
        llPayContent.visibility = View.VISIBLE
        llComplete.visibility = View.GONE

        // Until a payment succeeds, tapping the button starts a payment.
        btnBack.text = "确认支付"

        bindClickListeners()
    }

    override fun initView() {

    }

    /**
     * Copies the intent extras into enrollId and totalFee, falling back to "" and 0 when they are
     * missing.
     */
    override fun initLoadingData() {
        super.initLoadingData()

        if (intent != null) {
            enrollId = intent.getStringExtra("EnrollId") ?: ""
            totalFee = intent.getLongExtra("TotalFee", 0)
        }
    }

    /**
     * Handles both clickable views: the title back icon always leaves, and the bottom button
     * either pays or leaves, depending on paySuccess.
     */
    override fun onClick(view: View) {
        // A true result from CommonUtils.isRepeatClick1(500) drops the click, so a quick second
        // tap does not start another order request.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }

        if (view == ivBack) {
            exitPage()

        } else if (view == btnBack) {
            if (paySuccess) {
                exitPage()
            } else {
                requestPayOrder()
            }
        }
    }

    /**
     * Does not call super, so the system back key also goes through exitPage and posts the finish
     * event.
     */
    override fun onBackPressed() {
        exitPage()
    }

    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        btnBack.setOnClickListener(this)
    }

    /**
     * Every exit path (icon, button after success, back key) ends here.
     */
    private fun exitPage() {
        // This activity also receives the String event, but onMessageEvent has no branch for this
        // value, so here it has no effect.
        EventBus.getDefault().post("EB_ExamApplyFinish")
        finish()
    }

    /**
     * Asks the server for the status of orderNumber; onResume calls it only after a payment has
     * been started. The network-failure callback only hides the loading dialog and leaves paying
     * as it was.
     */
    private fun queryPayStatus() {
        loadingData.show()

        val maps = HashMap<String, String>()
        maps["OrderNumber"] = orderNumber

        ServiceApi.checkKjPayStatus(
                maps,
                { bean ->
                    loadingData.dismiss()
                    if (bean.code == 0) {
                        if (bean.data != null) {
                            val status: String = bean.data?.status ?: ""
                            // Only "SUCCESS" changes the page, by the same steps as
                            // showPaySuccess; any other status shows a toast and leaves the
                            // payment section visible.
                            when (status) {
                                "SUCCESS" -> {
                                    paying = false
                                    tvTitle.text = "付款成功"
                                    paySuccess = true
                                    llPayContent.visibility = View.GONE
                                    llComplete.visibility = View.VISIBLE

                                    btnBack.text = "返回"
                                }
                                "FAIL" -> {
                                    ToastUtils.showBlackToast("支付失败")
                                }
                                else -> {
                                    ToastUtils.showBlackToast("支付状态未知")
                                }
                            }

                        } else {
                            ToastUtils.showBlackToast("data is empty")
                        }
                    } else {
                        ToastUtils.showBlackToast(bean.message)
                    }
                },
                { _, _ ->
                    loadingData.dismiss()
                }
        )
    }

    /**
     * First step of a payment: creates an order for enrollId, stores its number and goes on to
     * requestPayParams. A non-zero code, null data or an empty number stops the chain with a
     * toast.
     */
    private fun requestPayOrder() {
        loadingData.show()

        val maps = HashMap<String, String>()
        maps["ExamintaionStudentEnrollId"] = enrollId

        ServiceApi.generateKjOrder(
                maps,
                { bean ->
                    loadingData.dismiss()
                    if (bean.code == 0) {
                        if (bean.data != null) {
                            // The number is stored before the empty check, so a failed attempt
                            // overwrites any earlier order number with "".
                            orderNumber = bean.data?.orderNumber ?: ""

                            if (orderNumber.isNotEmpty()) {
                                requestPayParams()
                            } else {
                                ToastUtils.showBlackToast("OrderNumber is empty")
                            }
                        } else {
                            ToastUtils.showBlackToast("data is empty")
                        }
                    } else {
                        ToastUtils.showBlackToast(bean.message)
                    }
                },
                { _, _ ->
                    loadingData.dismiss()
                }
        )
    }

    /**
     * Second step: fetches the pay fields for orderNumber and passes payParam to AliPayUtil.pay;
     * of the fields read here, only payParam is used.
     */
    private fun requestPayParams() {
        loadingData.show()

        val maps = HashMap<String, String>()
        maps["OrderNumber"] = orderNumber

        ServiceApi.startKjPay(
                maps,
                { bean ->
                    loadingData.dismiss()
                    if (bean.code == 0) {
                        if (bean.data != null) {
                            val nonceStr = bean.data?.nonceStr ?: ""
                            val mchId = bean.data?.mchId ?: ""
                            val prepayId = bean.data?.prepayId ?: ""
                            val sign = bean.data?.sign ?: ""
                            val timeStamp = bean.data?.timeStamp ?: ""
                            val appId = bean.data?.appId ?: ""
                            // A missing payParam becomes "" and is still passed to pay.
                            val payParam = bean.data?.payParam ?: ""

                            // Set before pay is called, so onResume will query the status when the
                            // user comes back from the payment app, even if the listener never
                            // fires.
                            paying = true

                            val payUtil: AliPayUtil = AliPayUtil.instanceLazy
                            payUtil.pay(activity, payParam, object : AliPayUtil.PayListener {
                                override fun onSuccess() {
                                    showPaySuccess()
                                }

                                // A message from AliPayUtil counts as a failure: it is logged and
                                // paying is cleared, so onResume skips the status query.
                                override fun onMessage(msg: String) {
                                    DebugLog.error("支付失败了：$msg")
                                    paying = false
                                }
                            })

                        } else {
                            ToastUtils.showBlackToast("data is empty")
                        }
                    } else {
                        ToastUtils.showBlackToast(bean.message)
                    }
                },
                { _, _ ->
                    loadingData.dismiss()
                }
        )
    }

    /**
     * Does the same as the "SUCCESS" branch of queryPayStatus, including clearing paying so onResume
     * stops querying.
     */
    private fun showPaySuccess() {
        paying = false

        tvTitle.text = "付款成功"
        paySuccess = true
        llPayContent.visibility = View.GONE
        llComplete.visibility = View.VISIBLE

        btnBack.text = "返回"
    }

    /**
     * Unregisters before super.onDestroy, mirroring the register call in initData.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread, so the handlers below may touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Only these four String values are handled; any other posted string is ignored.
        when (event) {
            "EB_WXPaySuccess" -> {
                showPaySuccess()
            }
            "EB_WXPayFail" -> {
                // The fail, cancel and unknown events only clear paying; the page stays in its
                // unpaid state so the user can tap pay again.
                paying = false
            }
            "EB_WXPayCancel" -> {
                paying = false
            }
            "EB_WXPayUnKnow" -> {
                paying = false
            }
        }
    }

    /**
     * Also runs on the first display, when paying is still false, so no query is made before a
     * payment is started.
     */
    override fun onResume() {
        super.onResume()
        // Returning from the payment app: check the order's status
        if (paying && orderNumber.isNotEmpty()) {
            queryPayStatus()
        }
    }
}
