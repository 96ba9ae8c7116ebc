/*
 * Builds an online exam registration form in code and walks the user through a fixed chain of
 * choices. The chain runs zone, then site, then specialty, then grade. The zone (province and
 * city) comes from an address dialog. The site list comes from the region request, specialties are
 * split from the chosen site's thisMajor text, and the grade list comes from the fee request.
 * onClick only opens each picker once the previous field's text is filled, and changing the zone
 * or site clears every field after it. Picking a grade fills and reveals the fee panel. The next
 * button validates all five fields, copies the choices into the KjExamBean passed in by the
 * previous screen, and routes to the confirm screen; this screen closes when the
 * "EB_ExamApplyFinish" string event arrives over EventBus.
 */
package mcom.jduo.kaoji.act

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.KJExamFeeListBean
import com.valtarex.model.KJRegionListBean
import com.valtarex.model.KjExamBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.net_address.NetAddressDialog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this path so ARouter callers can open the screen by string; the class is its
 * own click listener for the four selectable rows and the next button.
 */
@Route(path = "/jduo/KaoJiApplyAct")
class KaoJiApplyAct : BaseActivity(), View.OnClickListener {

    //传递过来的选中考试信息
    private var examBean :KjExamBean? = null

    /**
     * Created in getContentView and added to the title bar; setClickListeners and onClick rely on
     * it already being assigned.
     */
    private lateinit var btnRight : AppCompatTextView

    /**
     * Province and city are only ever set together, by the zone dialog, and are sent as-is as the
     * Province and City parameters of the region request; both stay empty until the first zone is
     * confirmed.
     */
    private var province = ""       //省
    private var city = ""           //city

    //地区列表
    private var regions: List<KJRegionListBean.DataBean>? = null
    /**
     * Set only by the site picker and cleared by the zone dialog. Its id keys the fee request, its
     * thisMajor text feeds the specialty picker, and its times fill tvTime.
     */
    private var selectedRegion : KJRegionListBean.DataBean? = null

    //费用列表
    private var fees: List<KJExamFeeListBean.DataBean>? = null
    /**
     * Set only by the grade picker and cleared whenever the zone or site changes, so it always
     * belongs to the currently chosen site.
     */
    private var selectedFee: KJExamFeeListBean.DataBean? = null

    /**
     * Vertical container inside the scroll view; both sections append to it, so the call order in
     * getContentView fixes their on-screen order.
     */
    private lateinit var nsvRoot: LinearLayout

    /**
     * The row layouts are the click targets, while the text views hold the chosen values and
     * double as the state that onClick gating and validateInput read.
     */
    private lateinit var llZone: LinearLayout
    private lateinit var tvZone: AppCompatTextView
    private lateinit var llSite: LinearLayout
    private lateinit var tvSite: AppCompatTextView
    private lateinit var tvTime: AppCompatTextView
    private lateinit var llSpecialty: LinearLayout
    private lateinit var tvSpecialty: AppCompatTextView
    private lateinit var llGrade: LinearLayout
    private lateinit var tvGrade: AppCompatTextView

    /**
     * Fee panel and its value views; hidden by initData and by every zone or site change, and
     * shown only by showFees.
     */
    private lateinit var llPrice: LinearLayout
    private lateinit var tvApplyPrice: AppCompatTextView
    private lateinit var tvExamPrice: AppCompatTextView
    private lateinit var tvCertPrice: AppCompatTextView
    private lateinit var tvTotalPrice: AppCompatTextView

    /**
     * No layout resource is given; the views for this screen are created in getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Assembles a column holding the title bar and a scroll view, then fills the scroll view with
     * the two sections. Every lateinit view field is assigned during this call, so code that
     * touches them, such as initData, depends on it having run first.
     */
    override fun getContentView(): View? {
        val pTool = ParamsUtil.getInstance14()
        val cTool = CreateViewUtil.getLazyInstance()

        // The keys are RelativeLayout verbs, each set to TRUE, which pins the next button to the
        // title bar's right/end edge and centres it vertically.
        val rules: HashMap<Int, Int> = HashMap()

        val parent = cTool.createColumnLayout(hostActivity)

        val titleView = CommonTitleLayout(hostActivity)
        titleView.titleTv.text = "在线报名"

        btnRight = cTool.createAppTextView(hostActivity, Color.WHITE, pTool.scaleHeight(26f))
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pTool.applyRelativeMargins(
            btnRight, pTool.getScaledWidth(120.0f),
            pTool.getScaledHeight(54.0f), pTool.noMargin, pTool.noMargin,
            pTool.getScaledWidth(30.0f), pTool.noMargin, rules
        )
        btnRight.background = CommonUtils.createPressedDrawable(0xff868fbf.toInt(), 0xff868faa.toInt(), pTool.scaleWidth(4.0f))
        btnRight.gravity = Gravity.CENTER
        btnRight.text = getString(R.string.base_next)
        titleView.addView(btnRight)

        val titleContainer = cTool.createTitleContainer(hostActivity, titleView)
        parent.addView(titleContainer)

        //滚动视图
        val nsvScroll = NestedScrollView(hostActivity)
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, nsvScroll, pTool.matchParent, pTool.matchParent,
            pTool.noMargin, pTool.noMargin
        )
        nsvScroll.setBackgroundColor(Color.parseColor("#f8f8f8"))
        parent.addView(nsvScroll)

        //总容器
        nsvRoot = LinearLayout(hostActivity)
        nsvRoot.orientation = LinearLayout.VERTICAL
        // Frame-type parameters are used here because NestedScrollView is a FrameLayout, so its
        // single child needs FrameLayout params.
        pTool.applyLayoutParamsByType(
            pTool.typeFrame, nsvRoot, pTool.matchParent, pTool.matchParent,
            pTool.noMargin, pTool.noMargin
        )
        nsvScroll.addView(nsvRoot)

        // The exam info card must be added before the fee panel so the fees appear below the form
        // rows.
        addExamInfoSection()
        addPriceSection()

        return parent
    }

    override fun initView() {

    }

    /**
     * The fee panel starts hidden until a grade is picked; listeners are attached here because the
     * rows only exist after getContentView.
     */
    override fun initData() {
        llPrice.visibility = View.GONE
        setClickListeners()
    }

    /**
     * Registers for EventBus events, paired with the unregister in onDestroy. examBean is read
     * from the "ExamBean" extra; if it is absent, the field stays null and the next button only
     * shows a toast.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        if (intent != null) {
            //从上个页面传递的考级数据
            examBean = intent.getSerializableExtra("ExamBean") as KjExamBean?
        }
    }

    /**
     * Receives every String posted on the default bus, on the main thread; only
     * "EB_ExamApplyFinish" closes the screen and all other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_ExamApplyFinish" -> {
                finish()
            }
            else -> {}
        }
    }

    /**
     * Returns early when CommonUtils.isRepeatClick1(500) reports a repeat tap. Otherwise it routes
     * by view reference, and each picker is gated on the field before it: for example, tapping the
     * grade row while the specialty is empty shows a toast and sends no request.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }

        if (v == llZone) {
            //选择考点地区
            showZonePicker()
        }else if (v == llSite) {
            //选择考点

            if (tvZone.text.toString().isEmpty()) {
                ToastUtils.showBlackToast("请先选择考点区域")
                return
            }
            // The site list is fetched again on every tap, using the province and city stored by
            // the zone dialog.
            requestRegions()
        }else if (v == llSpecialty) {
            //选择专业

            if (tvSite.text.toString().isEmpty()) {
                ToastUtils.showBlackToast("请先选择考点")
                return
            }
            // The specialty picker needs no request, because its options come from the already
            // selected region.
            showSpecialtyPicker()
        }else if (v == llGrade) {
            //选择等级

            if (tvSpecialty.text.toString().isEmpty()) {
                ToastUtils.showBlackToast("请先选择考级专业")
                return
            }
            // The fee list is fetched again on every tap for the currently selected region.
            requestExamFees()
        }else if (v == btnRight) {
            //报名
            if (!validateInput()) {
                return
            }

            // The non-null assertions below rely on validateInput having passed. tvSite is only
            // non-empty after the site picker has set selectedRegion, and tvGrade is only
            // non-empty after the grade picker has set selectedFee; the zone and site resets clear
            // each text together with its object.
            if (examBean != null) {
                examBean!!.examProvince = province
                examBean!!.examCity = city
                examBean!!.examRegionName = selectedRegion!!.mechanismNickName ?: ""

                examBean!!.examinationKeepId = selectedRegion!!.id ?: ""
                examBean!!.examMajor = tvSpecialty.text.toString()
                examBean!!.examinationFeeId = selectedFee!!.id ?: ""
                examBean!!.startTime = selectedRegion!!.startTime ?: ""
                examBean!!.endTime = selectedRegion!!.endTime ?: ""

                examBean!!.grade = selectedFee!!.levelName ?: ""
                // These are the same fee values showFees formats with formatMoneyFromCents;
                // missing fees are stored as 0L.
                examBean!!.rFee = selectedFee!!.registerFee ?: 0L
                examBean!!.eFee = selectedFee!!.examFee ?: 0L
                examBean!!.cFee = selectedFee!!.certifyFee ?: 0L
                examBean!!.total = selectedFee!!.totalFee ?: 0L

                // The updated bean is passed on with FromPage "Apply"; this screen stays open
                // until the finish event arrives.
                ARouter.getInstance().build("/jduo/KaoJiConfirmAct")
                    .withString("FromPage", "Apply")
                    .withSerializable("ExamBean", examBean)
                    .navigation()
            } else {
                ToastUtils.showBlackToast("缺少考生信息")
            }
        }
    }

    /**
     * Unregistering here matches the register in initLoadingData and stops the destroyed activity
     * from receiving further events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /*报名考试信息*/
    private fun addExamInfoSection() {
        // Builds the white card with the zone, site, time, specialty and grade rows, separated by
        // dividers. Only the time row is built inline rather than by createFormRow, because it is
        // never clicked and has no arrow or hint.
        val pTool = ParamsUtil.getInstance14()
        val cTool = CreateViewUtil.getLazyInstance()

        val parent = LinearLayout(hostActivity)
        parent.orientation = LinearLayout.VERTICAL
        parent.setBackgroundColor(Color.WHITE)
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, parent, pTool.matchParent, pTool.wrapContent,
            pTool.noMargin, pTool.getScaledHeight(20.0f)
        )
        nsvRoot.addView(parent)

        //考点区域
        tvZone = AppCompatTextView(hostActivity)
        // Only the zone row passes its own hint; the others pass an empty string and so get the
        // shared please_select_str hint.
        llZone = createFormRow("考点区域", tvZone, "请选择省-市")
        parent.addView(llZone)
        parent.addView(createDivider())

        //考点
        tvSite = AppCompatTextView(hostActivity)
        llSite = createFormRow("考点", tvSite, "")
        parent.addView(llSite)
        parent.addView(createDivider())

        //考试时间
        val tmpL = LinearLayout(hostActivity)
        // The time row repeats createFormRow's star and title layout, but it has no arrow and is
        // never given a click listener.
        tmpL.orientation = LinearLayout.HORIZONTAL
        tmpL.gravity = Gravity.CENTER_VERTICAL
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, tmpL, pTool.matchParent, pTool.getScaledHeight(100.0f),
            pTool.noMargin, pTool.noMargin
        )
        //*
        val tmpS = cTool.createAppTextView(hostActivity, Color.RED, pTool.scaleHeight(32.0f))
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, tmpS, pTool.wrapContent, pTool.matchParent,
            pTool.getScaledWidth(20.0f), pTool.getScaledHeight(23.0f)
        )
        tmpS.text = "*"
        tmpL.addView(tmpS)
        //考试时间
        val tmpT = cTool.createAppTextView(hostActivity, 0xff505050.toInt(), pTool.scaleHeight(34.0f))
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear,tmpT, pTool.wrapContent, pTool.matchParent, pTool.getScaledWidth(5.0f),
            pTool.noMargin, pTool.getScaledWidth(9.0f), pTool.noMargin
        )
        tmpT.gravity = Gravity.CENTER_VERTICAL
        tmpT.text = "考试时间"
        tmpL.addView(tmpT)
        //选择时间
        tvTime = AppCompatTextView(hostActivity)
        // tvTime has no hint and is filled only by the site picker as "startTime-endTime"; the
        // zone dialog clears it.
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, tvTime, pTool.matchParent, pTool.matchParent,
            pTool.noMargin, pTool.noMargin, pTool.getScaledWidth(30.0f), pTool.noMargin)
        tvTime.setTextColor(0xff9b9ba5.toInt())
        tvTime.setHintTextColor(0xff9b9ba5.toInt())
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, pTool.scaleHeight(28.0f))
        tvTime.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tmpL.addView(tvTime)
        parent.addView(tmpL)
        parent.addView(createDivider())

        //考级专业
        tvSpecialty = AppCompatTextView(hostActivity)
        llSpecialty = createFormRow("考级专业", tvSpecialty, "")
        parent.addView(llSpecialty)
        parent.addView(createDivider())

        //考级等级
        tvGrade = AppCompatTextView(hostActivity)
        llGrade = createFormRow("考级等级", tvGrade, "")
        parent.addView(llGrade)
    }

    //报名考试费用信息
    private fun addPriceSection() {
        // Builds the fee panel: three label/value rows (registration, exam and certificate fees),
        // a dashed separator, a total row and a tip box. Only the value views are kept as fields,
        // because showFees rewrites them on each grade choice.
        val pTool = ParamsUtil.getInstance14()
        val cTool = CreateViewUtil.getLazyInstance()

        llPrice = LinearLayout(hostActivity)
        llPrice.orientation = LinearLayout.VERTICAL
        llPrice.setBackgroundColor(Color.WHITE)
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, llPrice, pTool.matchParent, pTool.wrapContent,
            pTool.noMargin, pTool.getScaledHeight(20.0f)
        )
        nsvRoot.addView(llPrice)

        // One label variable is reused for every row, since the labels never change after
        // creation.
        var tvLabel: TextView
        val parent = LinearLayout(hostActivity)
        parent.orientation = LinearLayout.HORIZONTAL
        parent.gravity = Gravity.CENTER_VERTICAL
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, parent, pTool.matchParent, pTool.wrapContent,
            pTool.getScaledWidth(40.0f), pTool.getScaledHeight(40.0f), pTool.getScaledWidth(30.0f),
            pTool.noMargin
        )
        llPrice.addView(parent)
        //报名费
        tvLabel = cTool.createTextView(hostActivity, 0xff505050.toInt(), pTool.scaleHeight(34.0f), null)
        tvLabel.text = "报名费"
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, tvLabel, pTool.wrapContent, pTool.wrapContent,
            pTool.noMargin, pTool.noMargin
        )
        parent.addView(tvLabel)

        tvApplyPrice = cTool.createAppTextView(hostActivity, 0xff9b9ba5.toInt(), pTool.scaleHeight(34.0f))
        tvApplyPrice.gravity = Gravity.END
        // A zero width with weight 1 lets the value take all the space left after the wrapped
        // label, so its end gravity pushes the amount to the right edge.
        pTool.applyLinearWeightParams(tvApplyPrice, 0, pTool.wrapContent, 1.0f)
        parent.addView(tvApplyPrice)

        val tmpL = LinearLayout(hostActivity)
        tmpL.orientation = LinearLayout.HORIZONTAL
        tmpL.gravity = Gravity.CENTER_VERTICAL
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, tmpL, pTool.matchParent, pTool.wrapContent,
            pTool.getScaledWidth(40.0f), pTool.getScaledHeight(34.0f), pTool.getScaledWidth(30.0f),
            pTool.noMargin
        )
        llPrice.addView(tmpL)
        //考试费
        tvLabel = cTool.createTextView(hostActivity, 0xff505050.toInt(), pTool.scaleHeight(34.0f), null)
        tvLabel.text = "考试费"
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, tvLabel, pTool.wrapContent, pTool.wrapContent,
            pTool.noMargin, pTool.noMargin
        )
        tmpL.addView(tvLabel)

        tvExamPrice = cTool.createAppTextView(hostActivity, 0xff9b9ba5.toInt(), pTool.scaleHeight(34.0f))
        tvExamPrice.gravity = Gravity.END
        pTool.applyLinearWeightParams(tvExamPrice, 0, pTool.wrapContent, 1.0f)
        tmpL.addView(tvExamPrice)

        val tmpL2 = LinearLayout(hostActivity)
        tmpL2.orientation = LinearLayout.HORIZONTAL
        tmpL2.gravity = Gravity.CENTER_VERTICAL
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, tmpL2, pTool.matchParent, pTool.wrapContent,
            pTool.getScaledWidth(40.0f), pTool.getScaledHeight(34.0f), pTool.getScaledWidth(30.0f),
            pTool.noMargin
        )
        llPrice.addView(tmpL2)
        //证书费
        tvLabel = cTool.createTextView(hostActivity, 0xff505050.toInt(), pTool.scaleHeight(34.0f), null)
        tvLabel.text = "证书费"
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, tvLabel, pTool.wrapContent, pTool.wrapContent,
            pTool.noMargin, pTool.noMargin
        )
        tmpL2.addView(tvLabel)

        tvCertPrice = cTool.createAppTextView(hostActivity, 0xff9b9ba5.toInt(), pTool.scaleHeight(34.0f))
        tvCertPrice.gravity = Gravity.END
        pTool.applyLinearWeightParams(tvCertPrice, 0, pTool.wrapContent, 1.0f)
        tmpL2.addView(tvCertPrice)

        //虚线
        val tmpV = View(hostActivity)
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, tmpV, pTool.matchParent, pTool.getScaledHeight(3.0f),
            pTool.getScaledWidth(40.0f), pTool.getScaledHeight(30.0f), pTool.getScaledWidth(30.0f),
            pTool.noMargin
        )
        // The separator is drawn with a software layer, because hardware-accelerated drawing may
        // not render the dash effect of a line-shaped GradientDrawable.
        tmpV.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.LINE
        // Stroke width scaled from 2, with 6 px dashes separated by 6 px gaps.
        shape.setStroke(pTool.getScaledHeight(2.0f), -0x2d271e, 6f, 6f)
        tmpV.background = shape
        llPrice.addView(tmpV)
        //总计
        val tmpL3 = LinearLayout(hostActivity)
        tmpL3.orientation = LinearLayout.HORIZONTAL
        tmpL3.gravity = Gravity.CENTER_VERTICAL
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, tmpL3, pTool.matchParent, pTool.wrapContent,
            pTool.getScaledWidth(40.0f), pTool.getScaledHeight(30.0f), pTool.getScaledWidth(30.0f),
            pTool.noMargin
        )
        llPrice.addView(tmpL3)
        //总计
        tvLabel = cTool.createTextView(hostActivity, 0xff505050.toInt(), pTool.scaleHeight(34.0f), null)
        tvLabel.text = "总计"
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, tvLabel, pTool.wrapContent, pTool.wrapContent,
            pTool.noMargin, pTool.noMargin
        )
        tmpL3.addView(tvLabel)
        //总费用
        tvTotalPrice = cTool.createAppTextView(hostActivity, -0x31b8b9, pTool.scaleHeight(34.0f))
        tvTotalPrice.gravity = Gravity.END
        pTool.applyLinearWeightParams(tvTotalPrice, 0, pTool.wrapContent, 1.0f)
        tmpL3.addView(tvTotalPrice)

        //温馨提示
        val tipLayout = LinearLayout(hostActivity)
        tipLayout.orientation = LinearLayout.HORIZONTAL
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, tipLayout, pTool.matchParent, pTool.wrapContent,
            pTool.getScaledWidth(30.0f), pTool.getScaledHeight(30.0f), pTool.getScaledWidth(30.0f),
            pTool.getScaledHeight(40.0f)
        )
        val tipBgDr = CommonUtils.createPressedDrawable(0xfffffbf4.toInt(), 0xfffffbf4.toInt(), pTool.scaleWidth(4.0f))
        tipLayout.background = tipBgDr
        llPrice.addView(tipLayout)
        //icon
        val tipIV = AppCompatImageView(hostActivity)
        tipIV.setImageResource(R.drawable.tishi_cheng)
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, tipIV, pTool.getScaledWidth(24.0f), pTool.getScaledWidth(30.0f),
            pTool.getScaledWidth(20.0f), pTool.getScaledHeight(25.0f), pTool.noMargin, pTool.getScaledHeight(30.0f)
        )
        tipLayout.addView(tipIV)
        //提示
        val tipTV = cTool.createAppTextView(hostActivity, -0xe66ba, pTool.scaleHeight(28.0f))
        // The tip warns that a site's actual fees may differ from the listed ones and that the
        // site's own figures apply.
        tipTV.text = "各考点费用可能存在与此费用不一致的情况，最终以考点实际费用为准"
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, tipTV, pTool.matchParent, pTool.wrapContent,
            pTool.getScaledWidth(14.0f), pTool.getScaledHeight(20.0f), pTool.getScaledWidth(15.0f),
            pTool.getScaledHeight(26.0f)
        )
        tipLayout.addView(tipTV)
    }

    /**
     * Returns the row layout, which the caller stores as a click target. The passed-in value view
     * is styled and added in place, so the caller keeps the reference it reads and writes later.
     * An empty hintStr falls back to the please_select_str resource; for example,
     * createFormRow("考点", tvSite, "") shows that resource as its hint.
     */
    private fun createFormRow(title: String, view: AppCompatTextView, hintStr: String): LinearLayout {
        val pTool = ParamsUtil.getInstance14()
        val cTool = CreateViewUtil.getLazyInstance()

        //行
        val parent = LinearLayout(hostActivity)
        parent.orientation = LinearLayout.HORIZONTAL
        parent.gravity = Gravity.CENTER_VERTICAL
        pTool.applyLayoutParamsByType(pTool.typeLinear, parent,
            pTool.matchParent, pTool.getScaledHeight(100.0f),
            pTool.noMargin, pTool.noMargin)

        //*
        val tmpS = cTool.createAppTextView(hostActivity, Color.RED, pTool.scaleHeight(32.0f))
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, tmpS, pTool.wrapContent, pTool.matchParent,
            pTool.getScaledWidth(20.0f), pTool.getScaledHeight(23.0f)
        )
        tmpS.text = "*"
        parent.addView(tmpS)

        //标题
        val tv = cTool.createAppTextView(hostActivity, 0xff505050.toInt(), pTool.scaleHeight(34.0f))
        pTool.applyLayoutParamsByTypeFull(pTool.typeLinear, tv,
            pTool.wrapContent, pTool.matchParent, pTool.getScaledWidth(5.0f),
            pTool.noMargin, pTool.getScaledWidth(9.0f), pTool.noMargin)
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.text = title
        parent.addView(tv)

        val hint = if (hintStr.isEmpty()) {
            getString(R.string.please_select_str)
        } else {
            hintStr
        }
        //选择
        pTool.applyLinearWeightParams(view, 0, pTool.matchParent, 1.0f)
        view.setTextColor(0xff9b9ba5.toInt())
        view.setHintTextColor(0xff9b9ba5.toInt())
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, pTool.scaleHeight(28.0f))
        view.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        view.hint = hint
        parent.addView(view)

        //右箭头
        val jianShowIV = AppCompatImageView(hostActivity)
        jianShowIV.setImageResource(R.drawable.kj_arrow_right)
        pTool.applyLayoutParamsByTypeFull(
            pTool.typeLinear, jianShowIV, pTool.getScaledHeight(40.0f), pTool.getScaledHeight(40.0f),
            pTool.noMargin, pTool.noMargin, pTool.getScaledWidth(21.0f), pTool.noMargin
        )
        // Tints the arrow drawable with a fixed colour.
        jianShowIV.setColorFilter(-0x505051)
        parent.addView(jianShowIV)

        return parent
    }

    /**
     * Returns a new view on each call, because a view can have only one parent and each gap
     * between rows needs its own divider.
     */
    private fun createDivider(): View {
        val pTool = ParamsUtil.getInstance14()

        //分割线
        val line = View(hostActivity)
        line.setBackgroundColor(-0xe0e0f)
        pTool.applyLayoutParamsByType(
            pTool.typeLinear, line, pTool.matchParent, pTool.getScaledHeight(1.0f),
            pTool.getScaledWidth(40.0f), pTool.noMargin
        )
        return line
    }

    /**
     * Shows the fee panel and writes the four amounts from selectedFee, each prefixed with "￥".
     * Only the total also gets the "元" suffix, and any null fee is shown as 0.
     */
    @SuppressLint("SetTextI18n")
    private fun showFees() {
        llPrice.visibility = View.VISIBLE

        var tmpStr = "￥" + CommonUtils.formatMoneyFromCents(selectedFee?.registerFee ?: 0L)
        tvApplyPrice.text = tmpStr

        tmpStr = "￥" + CommonUtils.formatMoneyFromCents(selectedFee?.examFee ?: 0L)
        tvExamPrice.text = tmpStr

        tmpStr = "￥" + CommonUtils.formatMoneyFromCents(selectedFee?.certifyFee ?: 0L)
        tvCertPrice.text = tmpStr

        //总计
        tmpStr = "￥" + CommonUtils.formatMoneyFromCents(selectedFee?.totalFee ?: 0L) + "元"
        tvTotalPrice.text = tmpStr
    }

    /*请求获取考试费用列表*/
    private fun requestExamFees() {
        // The loading view is shown before the request and hidden in both the success and failure
        // callbacks.
        loadingData.showLoading()

        val hashMap = HashMap<String, Any>()
        hashMap["Options"] = 2
        // Falls back to an empty id when no region is set, though onClick only reaches this call
        // once a specialty, and so a site, is chosen.
        hashMap["ExaminationKeepId"] = selectedRegion?.id ?: ""
        ServiceApi.getKjFeeList(hashMap, { response ->
            loadingData.hideLoading()

            // Code 0 is handled as success. The list is cached in fees so that the picker's
            // selected index can look up the matching entry; a null or empty list only shows a
            // toast and opens no picker.
            if (response.code == 0) {
                fees = response.data
                if (fees == null || fees!!.isEmpty()) {
                    ToastUtils.showBlackToast("data is empty")
                } else {
                    showGradePicker()
                }
            } else {
                ToastUtils.showBlackToast(response.message)
            }
        }) { _, msg ->
            loadingData.hideLoading()
            ToastUtils.showBlackToast(msg)
        }
    }

    /**
     * Checks all five fields without stopping at the first gap, so each empty field shows its own
     * toast. For example, with only the zone filled, four toasts appear and the result is false.
     */
    private fun validateInput(): Boolean {
        var flag = true
        if (tvZone.text.toString().isEmpty()) {
            flag = false
            ToastUtils.showBlackToast("请选择考点区域")
        }

        if (tvSite.text.toString().isEmpty()) {
            flag = false
            ToastUtils.showBlackToast("请选择考点")
        }

        if (tvTime.text.toString().isEmpty()) {
            flag = false
            ToastUtils.showBlackToast("请选择考试时间")
        }

        if (tvSpecialty.text.toString().isEmpty()) {
            flag = false
            ToastUtils.showBlackToast("请选择考级专业")
        }

        if (tvGrade.text.toString().isEmpty()) {
            flag = false
            ToastUtils.showBlackToast("请选择考级等级")
        }
        return flag
    }

    /*展示可选等级列表*/
    private fun showGradePicker() {
        // The labels are added in the same order as fees, so the picker's index tag maps straight
        // to fees[tag]; a null levelName appears as an empty entry. The current grade text is
        // passed as the preselected value.
        val oldValue = tvGrade.text.toString()
        val arrayList = ArrayList<String>()

        if (fees != null && fees!!.isNotEmpty()) {
            for (fee in fees!!) {
                arrayList.add(fee.levelName ?: "")
            }
        }

        CreateViewUtil.getLazyInstance().showSingleSelectPicker(hostActivity, arrayList, oldValue, "选择等级") { tag, pickerView, data, clickTag ->
            if (fees != null && fees!!.isNotEmpty()) {
                // Picking a grade stores the matching fee entry, shows its name and fills the fee
                // panel.
                selectedFee = fees!![tag]
                tvGrade.text = arrayList[tag]
                showFees()
            }
        }
    }

    //请求获取考试地址
    private fun requestRegions() {
        // Same flow as requestExamFees: loading is shown, then hidden on either outcome, and a
        // non-empty result opens the site picker.
        loadingData.showLoading()

        val hashMap = HashMap<String, Any>()
        hashMap["Province"] = province
        hashMap["City"] = city
        ServiceApi.getKjRegionList(hashMap, { response ->
            loadingData.hideLoading()

            if (response.code == 0) {
                regions = response.data
                if (regions == null || regions!!.isEmpty()) {
                    ToastUtils.showBlackToast("data is empty")
                } else {
                    showSitePicker()
                }
            } else {
                ToastUtils.showBlackToast(response.message)
            }
        }) { _, msg ->
            loadingData.hideLoading()
            ToastUtils.showBlackToast(msg)
        }
    }

    /*展示可选考点列表*/
    private fun showSitePicker() {
        // Site names are listed in the same order as regions, so the picker's index tag selects
        // regions[tag].
        val oldValue = tvSite.text.toString()
        val arrayList = ArrayList<String>()

        if (regions != null && regions!!.isNotEmpty()) {
            for (site in regions!!) {
                arrayList.add(site.mechanismNickName ?: "")
            }
        }

        CreateViewUtil.getLazyInstance()
            .showSingleSelectPicker(hostActivity, arrayList, oldValue, "选择考点") { tag, pickerView, data, clickTag ->
                if (regions != null && regions!!.isNotEmpty()) {
                    selectedRegion = regions!![tag]
                    tvSite.text = arrayList[tag]
                    tvTime.text = selectedRegion!!.startTime + "-" + selectedRegion!!.endTime
                    //重置费用信息
                    selectedFee = null
                    tvSpecialty.text = ""
                    tvGrade.text = ""
                    llPrice.visibility = View.GONE
                }
            }
    }

    /**
     * Only the four selectable rows and the next button get listeners; the time row stays
     * untappable.
     */
    private fun setClickListeners() {
        llZone.setOnClickListener(this)
        llSite.setOnClickListener(this)
        llSpecialty.setOnClickListener(this)
        llGrade.setOnClickListener(this)

        btnRight.setOnClickListener(this)
    }

    /*考试专业选择器*/
    private fun showSpecialtyPicker() {
        // Options come from splitting the selected region's thisMajor text on "、"; for example,
        // "A、B" gives the options A and B. An empty or missing value gives the picker an empty
        // list.
        val oldSpecialty = tvSpecialty.text.toString()
        val arrayList = ArrayList<String>()

        val majorText = selectedRegion?.thisMajor ?: ""
        if (majorText.isNotEmpty()) {
            arrayList.addAll(majorText.split("、"))
        }

        CreateViewUtil.getLazyInstance()
            .showSingleSelectPicker(hostActivity, arrayList, oldSpecialty, "选择专业") { tag, pickerView, data, clickTag ->
                tvSpecialty.text = arrayList[tag]
            }
    }

    /*区域选择*/
    private fun showZonePicker() {
        // The current "province-city" text is split on "-" to preselect the dialog, which is
        // limited to two tabs. On confirm, only a three-part result from
        // NestedAddressDialog.splitFirstThree is accepted: its first two parts become province and
        // city, and any other size leaves every field unchanged.
        val oldAddress = tvZone.text.toString()
        val addressList = ArrayList<String>()
        if (oldAddress.isNotEmpty()) {
            addressList.addAll(oldAddress.split("-"))
        }

        val netAddressDialog = NetAddressDialog(hostActivity)

        netAddressDialog.setMaxTabs(2)
        netAddressDialog.setOldAddressSelect(addressList)
        netAddressDialog.setConfirmListener {
            val addressLevel = NetAddressDialog.splitFirstThree(it)

            if (addressLevel.size == 3) {
                province = addressLevel[0]
                city = addressLevel[1]
                tvZone.text = "$province-$city"

                //重置地点
                selectedRegion = null

                tvSite.text = ""

                tvTime.text = ""

                selectedFee = null
                tvSpecialty.text = ""

                tvGrade.text = ""

                llPrice.visibility = View.GONE
            }
        }
        netAddressDialog.show()
    }
}
