/*
 * Builds an exam enrollment screen entirely in code and fills it either from a KjExamBean passed
 * in the intent or from a detail request keyed by an enrollment id. initLoadingData reads the
 * "FromPage", "ExamBean" and "EnrollId" extras. getContentView must build the view tree and assign
 * every lateinit view before initView or initData touch them. initView picks the data source:
 * "LookDetail" loads from the server, and any other value fills from the bean. initData shows the
 * submit button only for "Apply". A tap on that button goes through onClick to submitApply, which
 * sends the bean's fields and, on success, broadcasts a finish event, opens the completion route
 * and closes this screen.
 */
package mcom.jduo.kaoji.act

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.KJExamDetailBean
import com.valtarex.model.KjExamBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under this path, so callers open it by route and pass the three extras
 * that initLoadingData reads.
 */
@Route(path = "/jduo/KaoJiConfirmAct")
class KaoJiConfirmAct : BaseActivity(), View.OnClickListener {
    /**
     * Created by the CommonTitleLayout in getContentView; initData overwrites its text to match
     * the chosen mode.
     */
    private lateinit var titleView: TextView
    /**
     * Single vertical child of the NestedScrollView; every section and the submit button are
     * appended to it, so the order of the add calls in getContentView is the order on screen.
     */
    private lateinit var nsvRoot: LinearLayout

    private lateinit var stuNameView: AppCompatTextView
    private lateinit var stuNamePyView: AppCompatTextView
    /**
     * Only made visible when fromPage is "Apply"; its click listener is attached in every mode,
     * but a GONE view cannot be tapped.
     */
    private lateinit var confirmButton: AppCompatTextView

    /**
     * Set in addPhotoSection and later passed as the target width to the image loader in both fill
     * methods, so it must be assigned before either fill runs.
     */
    private var photoWidth: Int = 0

    /**
     * Scaled by width like photoWidth, so the 222:297 ratio of the photo frame stays the same on
     * every screen.
     */
    private var photoHeight: Int = 0

    private lateinit var iconView: ShapeableImageView

    private lateinit var nationalityView: AppCompatTextView

    private lateinit var cardTypeView: AppCompatTextView

    private lateinit var cardNumView: AppCompatTextView

    private lateinit var genderView: AppCompatTextView

    private lateinit var birthView: AppCompatTextView

    private lateinit var nationView: AppCompatTextView

    private lateinit var stuContactsView: AppCompatTextView

    private lateinit var contactsPhoneView: AppCompatTextView

    private lateinit var teacherNameView: AppCompatTextView

    private lateinit var teacherPhoneView: AppCompatTextView

    private lateinit var organizerView: AppCompatTextView

    private lateinit var zoneView: AppCompatTextView

    private lateinit var siteView: AppCompatTextView

    private lateinit var timeView: AppCompatTextView

    private lateinit var specialtyView: AppCompatTextView

    private lateinit var gradeView: AppCompatTextView

    private lateinit var priceLayout: LinearLayout

    private lateinit var applyPriceView: AppCompatTextView

    private lateinit var examPriceView: AppCompatTextView

    private lateinit var certPriceView: AppCompatTextView

    private lateinit var totalPriceView: AppCompatTextView

    /**
     * Null when the "ExamBean" extra is missing; fillFromExamBean then leaves every field blank,
     * and submitApply sends empty strings for every text field.
     */
    private var examBean: KjExamBean? = null

    /**
     * Only read by loadDetail as the request key; it stays empty when the extra is absent.
     */
    private var enrollId: String = ""

    /**
     * Drives both mode switches: "LookDetail" selects the server load in initView, and "Apply"
     * alone shows the submit button in initData. Any other value fills from the bean but hides the
     * button.
     */
    private var fromPage: String = ""

    /**
     * No layout resource is given; the whole hierarchy comes from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Stacks the title bar over a NestedScrollView whose only child, nsvRoot, holds the photo,
     * name, identity, contact, exam and price sections and then the submit button. nsvRoot must be
     * assigned before the add* helpers run, because each of them appends to it.
     */
    override fun getContentView(): View {
        val config = ParamsUtil.getInstance()
        val views = CreateViewUtil.getLazyInstance()
        val linearLayout = views.createColumnLayout(hostActivity)
        val titleLayout = CommonTitleLayout(hostActivity)
        titleView = titleLayout.titleTv
        titleView.setText("报名信息确认")
        linearLayout.addView(views.createTitleContainer(hostActivity, titleLayout))
        val nsv = NestedScrollView(hostActivity)
        config.applyLayoutParamsByType(config.typeLinear, nsv, config.matchParent, config.matchParent, config.noMargin, config.noMargin)
        nsv.setBackgroundColor(-460552)
        linearLayout.addView(nsv)

        nsvRoot = LinearLayout(hostActivity)
        nsvRoot.setOrientation(LinearLayout.VERTICAL)
        // Uses the frame parameter type because NestedScrollView lays its child out as a
        // FrameLayout, unlike the linear parameters used for children of LinearLayouts.
        config.applyLayoutParamsByType(config.typeFrame, nsvRoot, config.matchParent, config.matchParent, config.noMargin, config.noMargin)
        nsv.addView(nsvRoot)

        // ── 照片展示区域（RelativeLayout）────────────────────
        addPhotoSection()

        // ── 考生基本信息 ─────────────────────────────────────
        // row1
        val llRow1 = LinearLayout(hostActivity)
        llRow1.setOrientation(LinearLayout.VERTICAL)
        llRow1.setBackgroundColor(-0x1)
        // Each section card uses the same scaled 20-unit value as its last layout argument, which
        // keeps the spacing between cards uniform.
        config.applyLayoutParamsByType(config.typeLinear, llRow1, config.matchParent, config.wrapContent, config.noMargin, config.getScaledHeight(20f))
        nsvRoot.addView(llRow1)
        //   row1-1
        stuNameView = AppCompatTextView(hostActivity)
        // Both name rows are marked required, so each shows the red asterisk.
        val row11 = createFormRow("考生姓名", stuNameView, true)
        llRow1.addView(row11)
        //   分隔线
        llRow1.addView(createDivider())
        //   row1-2
        stuNamePyView = AppCompatTextView(hostActivity)
        val row12 = createFormRow("考生姓名拼音", stuNamePyView, true)
        llRow1.addView(row12)

        // ── 身份信息（LinearLayout）──────────────────────────
        addIdentitySection()

        // ── 联系人信息 ───────────────────────────────────────
        addContactSection()

        // ── 考试信息 ─────────────────────────────────────
        addExamSection()

        // ── 价格明细 ──────────────────────────────────────
        addPriceSection()

        // The submit button is the last child of the scroll content, so it scrolls with the form
        // instead of staying pinned.
        confirmButton = views.createAppTextView(hostActivity, -0x1, config.scaleHeight(34f))
        confirmButton.setText("提交报名审核")
        config.applyLayoutParamsByTypeFull(config.typeLinear, confirmButton,
            config.matchParent, config.getScaledHeight(88f), config.getScaledWidth(30f), config.getScaledHeight(40f),
            config.getScaledWidth(30f), config.getScaledHeight(40f))
        confirmButton.setGravity(Gravity.CENTER)
        // The pressed drawable gets two close colors and a corner radius scaled by width, giving
        // the button a rounded, state-dependent background.
        confirmButton.setBackground(CommonUtils.createPressedDrawable(-0x797041, -0x797056, config.scaleWidth(8f)))
        nsvRoot.addView(confirmButton)

        return linearLayout
    }

    /**
     * Chooses the data source. Only the exact string "LookDetail" triggers the network load; an
     * empty or unknown fromPage falls back to the intent bean.
     */
    override fun initView() {
        if (fromPage == "LookDetail") {
            loadDetail()
        } else {
            fillFromExamBean()
        }
    }

    /**
     * Runs after the views exist and resets the title that getContentView set. In "Apply" mode the
     * title stays the confirmation text and the button is shown; every other mode gets the detail
     * title and a GONE button.
     */
    override fun initData() {
        if (fromPage == "Apply") {
            titleView.setText("报名信息确认")
            confirmButton.setVisibility(View.VISIBLE)
        } else {
            titleView.setText("报名详情")
            confirmButton.setVisibility(View.GONE)
        }
        bindConfirmClick()
    }

    /**
     * Must run before initView and initData, because both branch on fromPage. If the intent is
     * null, the fields keep their defaults: fromPage is empty, examBean is null and enrollId is
     * empty.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            fromPage = it.getStringExtra("FromPage") ?: ""
            // The safe-typed cast yields null when the extra is absent, but an extra of another
            // type would throw ClassCastException.
            examBean = it.getSerializableExtra("ExamBean") as KjExamBean?
            enrollId = it.getStringExtra("EnrollId") ?: ""
        }
    }

    /**
     * Lays out a fixed-size photo frame with two tip texts beside it inside a RelativeLayout. It
     * also records photoWidth and photoHeight, which the fill methods reuse.
     */
    private fun addPhotoSection() {
        val config = ParamsUtil.getInstance()
        val views = CreateViewUtil.getLazyInstance()
        photoWidth = config.getScaledWidth(222f)
        photoHeight = config.getScaledWidth(297f)
        val cornerRadius = config.scaleWidth(2f)
        val relativeLayout = RelativeLayout(hostActivity)
        config.applyLayoutParamsByType(config.typeLinear, relativeLayout, config.matchParent, config.wrapContent, config.noMargin, config.noMargin)
        relativeLayout.setBackgroundColor(-0x1)
        nsvRoot.addView(relativeLayout)
        //   照片
        iconView = ShapeableImageView(hostActivity)
        // Gives the image an id taken from its hash code; the tip texts are still placed by
        // margins, not by rules relative to this id.
        iconView.setId(iconView.hashCode())
        config.applyLayoutParamsByTypeFull(config.typeRelative, iconView, photoWidth, photoHeight,
            config.getScaledWidth(30f), config.getScaledHeight(40f), config.noMargin, config.getScaledHeight(40f))
        iconView.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius).build())
        // A placeholder shows until a fill method loads the real photo with kj_upload_icon as the
        // fallback.
        iconView.setImageResource(R.drawable.zhanwei_juxingv)
        relativeLayout.addView(iconView)
        //   上传照片提示 - title
        val uploadTip1 = views.createAppTextView(hostActivity, -0xafafb0, config.scaleHeight(34f))
        // The 294-unit horizontal offset is larger than the photo's 30-unit offset plus its
        // 222-unit width (252), so the text starts 42 scaled units clear of the photo.
        config.applyLayoutParamsByTypeFull(config.typeRelative, uploadTip1, config.matchParent, config.wrapContent,
            config.getScaledWidth(294f), config.getScaledHeight(96f), config.getScaledWidth(15f), config.noMargin)
        uploadTip1.setText("上传照片")
        relativeLayout.addView(uploadTip1)
        //   上传照片提示 - tips
        val uploadTip2 = views.createAppTextView(hostActivity, -0x64645b, config.scaleHeight(28f))
        config.applyLayoutParamsByTypeFull(config.typeRelative, uploadTip2, config.matchParent, config.wrapContent,
            config.getScaledWidth(294f), config.getScaledHeight(157f), config.getScaledWidth(72f), config.getScaledHeight(45f))
        uploadTip2.setText("请上传考生近期3寸免冠照片背为纯色，无颜色要求jpg/png格式")
        relativeLayout.addView(uploadTip2)
    }

    /// 身份信息
    private fun addIdentitySection() {
        // Builds the six-row identity card: nationality, document type, document number, gender,
        // birth date and ethnicity. Every row is required, with a divider between rows but none
        // after the last.
        val config = ParamsUtil.getInstance()
        val linearLayout = LinearLayout(hostActivity)
        linearLayout.setOrientation(LinearLayout.VERTICAL)
        linearLayout.setBackgroundColor(-0x1)
        config.applyLayoutParamsByType(config.typeLinear, linearLayout, config.matchParent, config.wrapContent, config.noMargin, config.getScaledHeight(20f))
        nsvRoot.addView(linearLayout)

        //   row1-1
        nationalityView = AppCompatTextView(hostActivity)
        linearLayout.addView(createFormRow("国籍", nationalityView, true))
        //   分隔线
        linearLayout.addView(createDivider())
        //   row1-2
        cardTypeView = AppCompatTextView(hostActivity)
        linearLayout.addView(createFormRow("证件类型", cardTypeView, true))
        //   分隔线
        linearLayout.addView(createDivider())
        //   row1-3
        cardNumView = AppCompatTextView(hostActivity)
        linearLayout.addView(createFormRow("证件号码", cardNumView, true))
        //   分隔线
        linearLayout.addView(createDivider())
        //   row1-4
        genderView = AppCompatTextView(hostActivity)
        linearLayout.addView(createFormRow("性别", genderView, true))
        //   分隔线
        linearLayout.addView(createDivider())
        //   row1-5
        birthView = AppCompatTextView(hostActivity)
        linearLayout.addView(createFormRow("出生日期", birthView, true))
        //   分隔线
        linearLayout.addView(createDivider())
        //   row1-6
        nationView = AppCompatTextView(hostActivity)
        linearLayout.addView(createFormRow("民族", nationView, true))
    }

    // row
    private fun createFormRow(label: String, valueView: AppCompatTextView, isRequired: Boolean): LinearLayout {
        // Builds one 100-unit-high horizontal row holding an asterisk, a label and the caller's
        // value view. The value view is styled and attached here, so each view passed in must not
        // already have a parent.
        val config = ParamsUtil.getInstance()
        val views = CreateViewUtil.getLazyInstance()
        val returnView = LinearLayout(hostActivity)
        returnView.setOrientation(LinearLayout.HORIZONTAL)
        returnView.setGravity(Gravity.CENTER_VERTICAL)
        config.applyLayoutParamsByType(config.typeLinear, returnView, config.matchParent, config.getScaledHeight(100f), config.noMargin, config.noMargin)

        val labelIconView = views.createAppTextView(hostActivity, -0x10000, config.scaleHeight(32f))
        config.applyLayoutParamsByType(config.typeLinear, labelIconView, config.wrapContent, config.matchParent, config.getScaledWidth(20f), config.getScaledHeight(23f))
        labelIconView.setText("*")
        returnView.addView(labelIconView)

        val margin: Int
        // A required row keeps the asterisk visible and gives the label a 5-unit gap. An optional
        // row removes the asterisk from layout (GONE, not INVISIBLE) and widens the label's gap to
        // 40 units to make up for the missing asterisk.
        if (isRequired) {
            margin = config.getScaledWidth(5f)
            labelIconView.setVisibility(View.VISIBLE)
        } else {
            margin = config.getScaledWidth(40f)
            labelIconView.setVisibility(View.GONE)
        }
        val labelView = views.createAppTextView(hostActivity, -0xafafb0, config.scaleHeight(34f))
        config.applyLayoutParamsByTypeFull(config.typeLinear, labelView, config.wrapContent, config.matchParent, margin, config.noMargin, config.getScaledWidth(9f), config.noMargin)
        labelView.setGravity(Gravity.CENTER_VERTICAL)
        labelView.setText(label)
        returnView.addView(labelView)

        // Match-parent width after the label makes the value take the remaining row width, and END
        // gravity pushes the text to the right edge.
        config.applyLayoutParamsByTypeFull(config.typeLinear, valueView, config.matchParent, config.matchParent,
            config.getScaledWidth(9f), config.noMargin, config.getScaledWidth(30f), config.noMargin)
        valueView.setTextColor(-0x64645b)
        valueView.setHintTextColor(-0x64645b)
        // The scaled value is applied as raw pixels, so no further density conversion happens.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(28f))
        valueView.setGravity(GravityCompat.END or Gravity.CENTER_VERTICAL)
        returnView.addView(valueView)

        return returnView
    }

    /**
     * Returns a new view on each call because a view can belong to only one parent. Its 1-unit
     * height uses the same 40-unit indent value as the rows.
     */
    private fun createDivider(): View {
        val config = ParamsUtil.getInstance()
        val divider = View(hostActivity)
        divider.setBackgroundColor(-0xe0e0f)
        config.applyLayoutParamsByType(config.typeLinear, divider, config.matchParent, config.getScaledHeight(1f), config.getScaledWidth(40f), config.noMargin)
        return divider
    }

    /// 联系人信息
    private fun addContactSection() {
        // Builds the contact card. The student contact, contact phone and organizer rows are
        // required, and both teacher rows are optional, so those two rows show no asterisk.
        val config = ParamsUtil.getInstance()
        val llRow2 = LinearLayout(hostActivity)
        llRow2.setOrientation(LinearLayout.VERTICAL)
        llRow2.setBackgroundColor(-0x1)
        config.applyLayoutParamsByType(config.typeLinear, llRow2, config.matchParent, config.wrapContent, config.noMargin, config.getScaledHeight(20f))
        nsvRoot.addView(llRow2)
        //   row2-1
        stuContactsView = AppCompatTextView(hostActivity)
        val row21 = createFormRow("考生联系人", stuContactsView, true)
        llRow2.addView(row21)
        //   分隔线
        llRow2.addView(createDivider())
        //   row2-2
        contactsPhoneView = AppCompatTextView(hostActivity)
        val row22 = createFormRow("联系人电话", contactsPhoneView, true)
        llRow2.addView(row22)
        //   分隔线
        llRow2.addView(createDivider())
        //   row2-3
        teacherNameView = AppCompatTextView(hostActivity)
        val row23 = createFormRow("指导教师姓名", teacherNameView, false)
        llRow2.addView(row23)
        //   分隔线
        llRow2.addView(createDivider())
        //   row2-4
        teacherPhoneView = AppCompatTextView(hostActivity)
        val row24 = createFormRow("指导教师电话", teacherPhoneView, false)
        llRow2.addView(row24)
        //   分隔线
        llRow2.addView(createDivider())
        //   row2-5
        organizerView = AppCompatTextView(hostActivity)
        val row25 = createFormRow("承办单位", organizerView, true)
        llRow2.addView(row25)
    }

    // 考试信息
    private fun addExamSection() {
        // Builds the exam card: zone, site, time, specialty and level, all required. The fill
        // methods write the zone and time rows as joined "a-b" strings.
        val config = ParamsUtil.getInstance()
        val views = CreateViewUtil.getLazyInstance()
        val llRow3 = LinearLayout(hostActivity)
        llRow3.setOrientation(LinearLayout.VERTICAL)
        llRow3.setBackgroundColor(-0x1)
        config.applyLayoutParamsByType(config.typeLinear, llRow3, config.matchParent, config.wrapContent, config.noMargin, config.getScaledHeight(20f))
        nsvRoot.addView(llRow3)
        //   row3-1
        zoneView = AppCompatTextView(hostActivity)
        val row31 = createFormRow("考点区域", zoneView, true)
        llRow3.addView(row31)
        //   分隔线
        llRow3.addView(createDivider())
        //   row3-2
        siteView = AppCompatTextView(hostActivity)
        val row32 = createFormRow("考点", siteView, true)
        llRow3.addView(row32)
        //   分隔线
        llRow3.addView(createDivider())
        //   row3-3
        timeView = AppCompatTextView(hostActivity)
        val row33 = createFormRow("考试时间", timeView, true)
        llRow3.addView(row33)
        //   分隔线
        llRow3.addView(createDivider())
        //   row3-4
        specialtyView = AppCompatTextView(hostActivity)
        val row34 = createFormRow("考级专业", specialtyView, true)
        llRow3.addView(row34)
        //   分隔线
        llRow3.addView(createDivider())
        //   row3-5
        gradeView = AppCompatTextView(hostActivity)
        val row35 = createFormRow("考级等级", gradeView, true)
        llRow3.addView(row35)
    }

    // 价格信息
    private fun addPriceSection() {
        // Builds the fee card: three fee rows, a dashed rule, a total row and a notice box. Only
        // the four value views are kept as fields, because they are the only parts the fill
        // methods change.
        val config = ParamsUtil.getInstance()
        val views = CreateViewUtil.getLazyInstance()
        priceLayout = LinearLayout(hostActivity)
        priceLayout.setOrientation(LinearLayout.VERTICAL)
        priceLayout.setBackgroundColor(-0x1)
        config.applyLayoutParamsByType(config.typeLinear, priceLayout, config.matchParent, config.wrapContent, config.noMargin, config.getScaledHeight(20f))
        nsvRoot.addView(priceLayout)

        // row-1
        val llRow41 = LinearLayout(hostActivity)
        llRow41.setOrientation(LinearLayout.HORIZONTAL)
        llRow41.setGravity(Gravity.CENTER_VERTICAL)
        config.applyLayoutParamsByTypeFull(config.typeLinear, llRow41, config.matchParent, config.wrapContent,
            config.getScaledWidth(40f), config.getScaledHeight(40f), config.getScaledWidth(30f), config.noMargin)
        priceLayout.addView(llRow41)
        //  row-1 左
        val priceApplyLabel = views.createTextView(hostActivity, -0xafafb0, config.scaleHeight(34f), null)
        priceApplyLabel.setText("报名费")
        config.applyLayoutParamsByType(config.typeLinear, priceApplyLabel, config.wrapContent, config.wrapContent, config.noMargin, config.noMargin)
        llRow41.addView(priceApplyLabel)
        //  row-1 右
        applyPriceView = views.createAppTextView(hostActivity, -0x64645b, config.scaleHeight(34f))
        applyPriceView.setGravity(GravityCompat.END)
        // Zero width with weight 1 gives the value all the row space the label leaves, and END
        // gravity right-aligns the amount.
        config.applyLinearWeightParams(applyPriceView, 0, config.wrapContent, 1f)
        llRow41.addView(applyPriceView)

        // row-2
        val llRow42 = LinearLayout(hostActivity)
        llRow42.setOrientation(LinearLayout.HORIZONTAL)
        llRow42.setGravity(Gravity.CENTER_VERTICAL)
        config.applyLayoutParamsByTypeFull(config.typeLinear, llRow42, config.matchParent, config.wrapContent,
            config.getScaledWidth(40f), config.getScaledHeight(34f), config.getScaledWidth(30f), config.noMargin)
        priceLayout.addView(llRow42)
        //  row-2 左
        val priceExamLabel = views.createTextView(hostActivity, -0xafafb0, config.scaleHeight(34f), null)
        priceExamLabel.setText("考试费")
        config.applyLayoutParamsByType(config.typeLinear, priceExamLabel, config.wrapContent, config.wrapContent, config.noMargin, config.noMargin)
        llRow42.addView(priceExamLabel)
        //  row-2 右
        examPriceView = views.createAppTextView(hostActivity, -0x64645b, config.scaleHeight(34f))
        examPriceView.setGravity(GravityCompat.END)
        config.applyLinearWeightParams(examPriceView, 0, config.wrapContent, 1f)
        llRow42.addView(examPriceView)

        // row-3
        val llRow43 = LinearLayout(hostActivity)
        llRow43.setOrientation(LinearLayout.HORIZONTAL)
        llRow43.setGravity(Gravity.CENTER_VERTICAL)
        config.applyLayoutParamsByTypeFull(config.typeLinear, llRow43, config.matchParent, config.wrapContent,
            config.getScaledWidth(40f), config.getScaledHeight(34f), config.getScaledWidth(30f), config.noMargin)
        priceLayout.addView(llRow43)
        //  row-3 左
        val priceCertLabel = views.createTextView(hostActivity, -0xafafb0, config.scaleHeight(34f), null)
        priceCertLabel.setText("证书费")
        config.applyLayoutParamsByType(config.typeLinear, priceCertLabel, config.wrapContent, config.wrapContent, config.noMargin, config.noMargin)
        llRow43.addView(priceCertLabel)
        //  row-3 右
        certPriceView = views.createAppTextView(hostActivity, -0x64645b, config.scaleHeight(34f))
        certPriceView.setGravity(GravityCompat.END)
        config.applyLinearWeightParams(certPriceView, 0, config.wrapContent, 1f)
        llRow43.addView(certPriceView)

        // -- 虚线
        val dotLineView = View(hostActivity)
        config.applyLayoutParamsByTypeFull(config.typeLinear, dotLineView, config.matchParent, config.getScaledHeight(3f),
            config.getScaledWidth(40f), config.getScaledHeight(30f), config.getScaledWidth(30f), config.noMargin)
        dotLineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null) // 虚线必须设置为SOFTWARE模式
        // A LINE-shaped GradientDrawable draws its stroke across the middle of the view; the 6f,
        // 6f arguments set a dash length and gap of 6 pixels each. The stroke is 2 scaled units,
        // which fits inside the 3-unit view height.
        val dottedLine = GradientDrawable()
        dottedLine.setShape(GradientDrawable.LINE)
        dottedLine.setStroke(config.getScaledHeight(2f), -0x2d271e, 6f, 6f)
        dotLineView.setBackground(dottedLine)
        priceLayout.addView(dotLineView)

        // row-4
        val llRow44 = LinearLayout(hostActivity)
        llRow44.setOrientation(LinearLayout.HORIZONTAL)
        llRow44.setGravity(Gravity.CENTER_VERTICAL)
        config.applyLayoutParamsByTypeFull(config.typeLinear, llRow44, config.matchParent, config.wrapContent,
            config.getScaledWidth(40f), config.getScaledHeight(30f), config.getScaledWidth(30f), config.noMargin)
        priceLayout.addView(llRow44)
        //  row-4 左
        val priceAllLabel = views.createTextView(hostActivity, -0xafafb0, config.scaleHeight(34f), null)
        priceAllLabel.setText("总计")
        config.applyLayoutParamsByType(config.typeLinear, priceAllLabel, config.wrapContent, config.wrapContent, config.noMargin, config.noMargin)
        llRow44.addView(priceAllLabel)
        //  row-4 右
        totalPriceView = views.createAppTextView(hostActivity, -0x31b8b9, config.scaleHeight(34f))
        totalPriceView.setGravity(GravityCompat.END)
        config.applyLinearWeightParams(totalPriceView, 0, config.wrapContent, 1f)
        llRow44.addView(totalPriceView)

        // -- layout
        val llBottomTip = LinearLayout(hostActivity)
        llBottomTip.setOrientation(LinearLayout.HORIZONTAL)
        config.applyLayoutParamsByTypeFull(config.typeLinear, llBottomTip, config.matchParent, config.wrapContent,
            config.getScaledWidth(30f), config.getScaledHeight(30f), config.getScaledWidth(30f), config.getScaledHeight(40f))
        // The same color is passed for both states, so the notice background does not change when
        // pressed; only its rounded shape is used.
        llBottomTip.setBackground(CommonUtils.createPressedDrawable(-0x40c, -0x40c, config.scaleWidth(4f)))
        priceLayout.addView(llBottomTip)
        // -- img
        val bottomTipImg = AppCompatImageView(hostActivity)
        bottomTipImg.setImageResource(R.drawable.tishi_cheng)
        config.applyLayoutParamsByTypeFull(config.typeLinear, bottomTipImg, config.getScaledWidth(24f),
            config.getScaledWidth(30f), config.getScaledWidth(20f), config.getScaledHeight(25f), config.noMargin, config.getScaledHeight(30f))
        llBottomTip.addView(bottomTipImg)
        // -- tips text
        val bottomTipText = views.createAppTextView(hostActivity, -0xe66ba, config.scaleHeight(28f))
        bottomTipText.setText("各考点费用可能存在与此费用不一致的情况，最终以考点实际费用为准")
        config.applyLayoutParamsByTypeFull(config.typeLinear, bottomTipText, config.matchParent, config.wrapContent,
            config.getScaledWidth(14f), config.getScaledHeight(20f), config.getScaledWidth(15f), config.getScaledHeight(26f))
        llBottomTip.addView(bottomTipText)
    }

    /**
     * Requests the detail for enrollId and shows a loading state. Both callbacks hide the loading
     * state before anything else. fillDetail runs only when the response code is 0 and data is
     * non-null. A null data gets a fixed toast, any other code shows the server message, and a
     * transport failure shows its msg; the failure's code is not used.
     */
    private fun loadDetail() {
        loadingData.showLoading()
        val map = hashMapOf<String, Any>()
        map.put("ExamintaionStudentEnrollId", enrollId)
        ServiceApi.getKjExamDetail(map,
            { bean ->
                loadingData.hideLoading()
                if (bean.code == 0) {
                    val data = bean.data
                    if (data != null) {
                        fillDetail(data)
                    } else {
                        ToastUtils.showBlackToast("data is empty")
                    }
                } else {
                    ToastUtils.showBlackToast(bean.message)
                }
            },
            { code: Int, msg: String ->
                loadingData.hideLoading()
                ToastUtils.showBlackToast(msg)
            })
    }

    /**
     * The activity itself is the listener, so all clicks arrive in onClick.
     */
    private fun bindConfirmClick() {
        confirmButton.setOnClickListener(this)
    }

    /**
     * Copies the intent bean into the views and does nothing when the bean is null. Nullable text
     * falls back to "", so the zone row shows "-" when both province and city are missing and "A-"
     * when only the province is "A". Gender and birth date are shown as the bean already formats
     * them.
     */
    private fun fillFromExamBean() {
        examBean?.let {
            // 学生基本信息
            LoadImageUtils.getInstanceLazy().loadImageWithFallback(hostActivity, iconView, it.imageUrl ?: "", photoWidth, R.drawable.kj_upload_icon)
            stuNameView.setText(it.userName ?: "")
            stuNamePyView.setText(it.userNamePy ?: "")
            nationalityView.setText(it.country ?: "")
            cardTypeView.setText(it.idCardType ?: "")
            cardNumView.setText(it.idCardNumber ?: "")
            genderView.setText(it.gender)
            birthView.setText(it.birthDate)
            nationView.setText(it.ethnicity ?: "")
            // 联系人信息
            stuContactsView.setText(it.contactPerson ?: "")
            contactsPhoneView.setText(it.contactPhone ?: "")
            teacherNameView.setText(it.teacherName ?: "")
            teacherPhoneView.setText(it.teacherPhone ?: "")
            organizerView.setText(it.organization ?: "")
            // 考试信息
            zoneView.setText("${it.examProvince ?: ""}-${it.examCity ?: ""}")
            siteView.setText(it.examRegionName ?: "")
            timeView.setText("${it.startTime ?: ""}-${it.endTime ?: ""}")
            specialtyView.setText(it.examMajor ?: "")
            gradeView.setText(it.grade ?: "")
            // 价格
            applyPriceView.setText("￥" + CommonUtils.formatMoneyFromCents(it.rFee))
            examPriceView.setText("￥" + CommonUtils.formatMoneyFromCents(it.eFee))
            certPriceView.setText("￥" + CommonUtils.formatMoneyFromCents(it.cFee))
            // Each fee is read as cents and formatted by CommonUtils; only the total gets the
            // trailing unit character.
            totalPriceView.setText("￥" + CommonUtils.formatMoneyFromCents(it.total) + "元")
        }
    }

    /**
     * Fills the same views from the server detail. Student fields come from the nested
     * examinationStudent, which may be null, so every read is null-safe and falls back to an empty
     * value. Exam and fee fields come from the top-level data.
     */
    private fun fillDetail(data: KJExamDetailBean.DataBean) {
        // 学生基本信息
        val student = data.examinationStudent
        LoadImageUtils.getInstanceLazy().loadImageWithFallback(hostActivity, iconView, student?.imageUrl ?: "", photoWidth, R.drawable.kj_upload_icon)
        stuNameView.setText(student?.userName ?: "")
        stuNamePyView.setText(student?.userNamePy ?: "")
        nationalityView.setText(student?.country ?: "")
        cardTypeView.setText(student?.idType ?: "")
        cardNumView.setText(student?.idCardNumber ?: "")
        // The gender code is decoded as 1 for female and anything else, including a missing
        // student or gender, for male. This mirrors submitApply, which encodes "女" as 1 and all
        // else as 0.
        genderView.setText(if (1 == student?.gender ?: 0) "女" else "男")
        // The server stores the birth date in seconds, so it is multiplied by 1000 for
        // formatMillis; 1,700 s becomes 1,700,000 ms. A missing value becomes 0 and formats as the
        // epoch start instead of a blank.
        birthView.setText(CommonUtils.formatMillis("yyyy-MM-dd", (student?.birthDate ?: 0L) * 1000))
        nationView.setText(student?.ethnicity ?: "")
        // 联系人信息
        stuContactsView.setText(student?.contactPerson ?: "")
        contactsPhoneView.setText(student?.contactPhone ?: "")
        teacherNameView.setText(student?.teacherName ?: "")
        teacherPhoneView.setText(student?.teacherPhone ?: "")
        organizerView.setText(student?.organization ?: "")
        // 考试信息
        zoneView.setText("${data.examProvince ?: ""}-${data.examCity ?: ""}")
        siteView.setText(data.examRegionName ?: "")
        timeView.setText("${data.examStartTime ?: ""}-${data.examEndTime ?: ""}")
        specialtyView.setText(data.examMajor ?: "")
        gradeView.setText(data.levelName ?: "")
        // 价格
        applyPriceView.setText("￥" + CommonUtils.formatMoneyFromCents(data.registerFee ?: 0L))
        examPriceView.setText("￥" + CommonUtils.formatMoneyFromCents(data.examFee ?: 0L))
        certPriceView.setText("￥" + CommonUtils.formatMoneyFromCents(data.certifyFee ?: 0L))
        totalPriceView.setText("￥" + CommonUtils.formatMoneyFromCents(data.totalFee ?: 0L) + "元")
    }

    /**
     * Sends the intent bean's fields, not the text in the views, as the enrollment request; what
     * the user sees is filled from that same bean. Gender goes out as 1 for "女" and 0 otherwise,
     * and the birth date is parsed from "yyyy-MM-dd" and divided by 1000 into seconds, the reverse
     * of the conversions in fillDetail.
     */
    private fun submitApply() {
        loadingData.showLoading()
        val param = hashMapOf<String, Any>()
        param.put("EnrollId", examBean?.enrollId ?: "")
        param.put("ImageUrl", examBean?.imageUrl ?: "")
        param.put("UserId", examBean?.userId ?: "")
        param.put("UserName", examBean?.userName ?: "")
        param.put("UserNamePy", examBean?.userNamePy ?: "")
        param.put("Country", examBean?.country ?: "")
        param.put("IdCardType", examBean?.idCardType ?: "")
        param.put("IdCardNumber", examBean?.idCardNumber ?: "")
        param.put("Gender", if ((examBean?.gender ?: "") == "女") 1 else 0)
        param.put("BirthDate", CommonUtils.parseDateToMillis(examBean?.birthDate ?: "", "yyyy-MM-dd") / 1000)
        param.put("Ethnicity", examBean?.ethnicity ?: "")
        param.put("ContactPerson", examBean?.contactPerson ?: "")
        param.put("ContactPhone", examBean?.contactPhone ?: "")
        param.put("TeacherName", examBean?.teacherName ?: "")
        param.put("TeacherPhone", examBean?.teacherPhone ?: "")
        param.put("Organization", examBean?.organization ?: "")
        param.put("ExamProvince", examBean?.examProvince ?: "")
        param.put("ExamCity", examBean?.examCity ?: "")
        param.put("ExamRegionName", examBean?.examRegionName ?: "")
        param.put("ExaminationKeepId", examBean?.examinationKeepId ?: "")
        param.put("ExamMajor", examBean?.examMajor ?: "")
        param.put("ExaminationFeeId", examBean?.examinationFeeId ?: "")
        ServiceApi.submitKjOnlineEnroll(param,
            { bean: BaseNetModel<*> ->
                loadingData.hideLoading()
                // On code 0 the event string is posted first so other listeners can react. The
                // completion screen is then opened, and finish removes this screen so back
                // navigation skips it. On any other code or a failure, only a toast appears and
                // the form stays, so the user can tap again.
                if (bean.code == 0) {
                    EventBus.getDefault().post("EB_ExamApplyFinish")
                    ARouter.getInstance().build("/jduo/KaoJiCompleteAct").navigation()
                    finish()
                } else {
                    ToastUtils.showBlackToast(bean.message)
                }
            },
            { code: Int, msg: String ->
                loadingData.hideLoading()
                ToastUtils.showBlackToast(msg)
            })
    }

    /**
     * A tap is dropped when isRepeatClick1(500) returns true, which keeps quick repeated taps from
     * starting overlapping submit requests. Only the confirm button leads to submitApply.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        if (v == confirmButton) {
            submitApply()
        }
    }

}
