/*
 * Shows a fixed confirmation screen after a submission, with a green check icon, two labels and a
 * back button that closes the activity. getContentView builds the views in code, initData wires
 * the button, and onClick finishes the activity when the button is tapped. No data is read or
 * passed in.
 */
package mcom.jduo.kaoji.act

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R

/**
 * Other screens reach this activity through ARouter by this path.
 */
@Route(path = "/jduo/KaoJiCompleteAct")
class KaoJiCompleteAct : BaseActivity(), View.OnClickListener {
    /**
     * This is assigned in getContentView and read in both initData and onClick, so the view must
     * be built before either runs.
     */
    private lateinit var btnBack: AppCompatTextView

    /**
     * The card holds the icon and the labels, while the button is added to the root, so it sits
     * under the card, outside its white background.
     */
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val root = createViewUtil.createRootLayout(getHostActivity())

        val title = CommonTitleLayout(getHostActivity()).apply { titleTv.text = "提交成功" }
        root.addView(createViewUtil.wrapTitleLayout(getHostActivity(), title))

        val content = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER_HORIZONTAL
        }
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            content,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getScaledHeight(20.0f)
        )
        // The same white is passed for both colours, so the card looks the same pressed or not and
        // only its 12-scaled-unit corner rounding shows.
        content.background = CommonUtils.createPressedDrawable(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), paramsUtil.scaleWidth(12.0f))
        root.addView(content)

        AppCompatImageView(getHostActivity()).also { icon ->
            icon.setImageResource(R.drawable.duigou)
            icon.setColorFilter(0xFF6EBB5C.toInt())
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.getTypeLinear(),
                icon,
                paramsUtil.getScaledWidth(68.0f),
                paramsUtil.getScaledWidth(68.0f),
                paramsUtil.getNoMargin(),
                paramsUtil.getScaledHeight(60.0f)
            )
            content.addView(icon)
        }

        val titleText = createViewUtil.createLabel(getHostActivity(), 0xFF505050.toInt(), paramsUtil.scaleHeight(34.0f)).apply {
            text = "提交成功"
            gravity = android.view.Gravity.CENTER_HORIZONTAL
        }
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeLinear(),
            titleText,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getScaledWidth(30.0f),
            paramsUtil.getScaledHeight(24.0f),
            paramsUtil.getScaledWidth(30.0f),
            paramsUtil.getNoMargin()
        )
        content.addView(titleText)

        // The embedded \n splits the hint into two centred lines.
        val bottomText = createViewUtil.createLabel(getHostActivity(), 0xFF999999.toInt(), paramsUtil.scaleHeight(28.0f)).apply {
            text = "报名审核通过后，才可支付报名费可从\n【我的考级】中查看考级详情"
            gravity = android.view.Gravity.CENTER_HORIZONTAL
        }
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeLinear(),
            bottomText,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getScaledWidth(30.0f),
            paramsUtil.getScaledHeight(20.0f),
            paramsUtil.getScaledWidth(30.0f),
            paramsUtil.getScaledHeight(60.0f)
        )
        content.addView(bottomText)

        // 返回按钮
        btnBack = createViewUtil.createTextView(getHostActivity(), 0xFFFFFFFF.toInt(), paramsUtil.scaleHeight(34.0f), null)
        // The button is 88 scaled units high, with a scaled 30 on each side and a scaled 50 above
        // and below.
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeLinear(),
            btnBack,
            paramsUtil.getMatchParent(),
            paramsUtil.getScaledHeight(88.0f),
            paramsUtil.getScaledWidth(30.0f),
            paramsUtil.getScaledHeight(50.0f),
            paramsUtil.getScaledWidth(30.0f),
            paramsUtil.getScaledHeight(50.0f)
        )
        btnBack.gravity = android.view.Gravity.CENTER
        // The pressed colour differs from the normal one only in its blue channel (AA against BF),
        // so the press shows as a slight shift.
        btnBack.background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), paramsUtil.scaleWidth(8.0f))
        btnBack.text = "返回"
        root.addView(btnBack)

        return root
    }

    /**
     * This is the only listener the screen registers.
     */
    override fun initData() {
        btnBack.setOnClickListener(this)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * Taps that isRepeatClick(500) reports as repeats are ignored, so a quick double tap calls
     * finish at most once through this path.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick(500)) {
            return
        }
        if (v == btnBack) {
            // finish closes only this activity, so the user goes back to whatever screen sits
            // under it on the back stack.
            finish()
        }
    }

    // 界面由 getContentView 代码创建，无布局资源
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
    }
}
