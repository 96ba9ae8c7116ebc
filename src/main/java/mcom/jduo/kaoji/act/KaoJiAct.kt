/*
 * Builds a menu screen with three tappable rows and sends each tap to another route through
 * ARouter. getContentView builds the whole view tree in code and stores the three rows in lateinit
 * fields. initData then registers the activity as their click listener, and onClick matches the
 * tapped view against those fields to pick a target. Both the info row and the apply row open the
 * same info screen and differ only in the "FromPage" extra.
 */
package mcom.jduo.kaoji.act

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R

/**
 * ARouter finds this activity by this path string, so callers must use it exactly as written.
 */
@Route(path = "/jduo/KaoJiAct")
class KaoJiAct : BaseActivity(), View.OnClickListener {
    /**
     * All three rows are assigned only in getContentView, and onClick tells the rows apart by
     * comparing the tapped view against them.
     */
    private lateinit var infoLayout: LinearLayout
    private lateinit var applyLayout: LinearLayout
    private lateinit var mineLayout: LinearLayout

    /**
     * Builds a root with a title bar and a white vertical card holding the three rows, with a thin
     * grey divider between each pair of rows.
     */
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val root = createViewUtil.createRootLayout(getHostActivity())

        val title = CommonTitleLayout(getHostActivity()).apply { titleTv.text = "考级" }
        root.addView(createViewUtil.wrapTitleLayout(getHostActivity(), title))

        val content = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // The card passes a scaled 20 in the last slot where the rows pass no margin.
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            content,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getScaledHeight(20.0f)
        )
        root.addView(content)

        infoLayout = createItemRow(R.drawable.kj_xinxi, "考生信息")
        content.addView(infoLayout)
        // 0xFFF1F1F1 is larger than Int.MAX_VALUE, so Kotlin reads it as a Long, and toInt() keeps
        // the 32-bit ARGB value with full alpha.
        val line1 = View(getHostActivity()).apply { setBackgroundColor(0xFFF1F1F1.toInt()) }
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            line1,
            paramsUtil.getMatchParent(),
            paramsUtil.getScaledHeight(1.0f),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        content.addView(line1)

        applyLayout = createItemRow(R.drawable.kj_baoming, "在线报名")
        content.addView(applyLayout)
        val line2 = View(getHostActivity()).apply { setBackgroundColor(0xFFF1F1F1.toInt()) }
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            line2,
            paramsUtil.getMatchParent(),
            paramsUtil.getScaledHeight(1.0f),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        content.addView(line2)

        mineLayout = createItemRow(R.drawable.kaoji_icon, "我的考级")
        content.addView(mineLayout)

        return root
    }

    /**
     * Returns a row 100 scaled units high that holds, in order, a 44×44 icon, a label and a 40×40
     * grey arrow.
     */
    private fun createItemRow(iconRes: Int, text: String): LinearLayout {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        return LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.getTypeLinear(),
                this,
                paramsUtil.getMatchParent(),
                paramsUtil.getScaledHeight(100.0f),
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
            )
            AppCompatImageView(getHostActivity()).also { icon ->
                paramsUtil.applyLayoutParamsByTypeFull(
                    paramsUtil.getTypeLinear(),
                    icon,
                    paramsUtil.getScaledHeight(44.0f),
                    paramsUtil.getScaledHeight(44.0f),
                    paramsUtil.getScaledWidth(40.0f),
                    paramsUtil.getNoMargin(),
                    paramsUtil.getScaledWidth(24.0f),
                    paramsUtil.getNoMargin()
                )
                icon.setImageResource(iconRes)
                addView(icon)
            }
            val textView = createViewUtil.createLabel(getHostActivity(), 0xFF505050.toInt(), paramsUtil.scaleHeight(34.0f)).apply {
                gravity = android.view.Gravity.CENTER_VERTICAL
                this.text = text
            }
            // A width of 0 with weight 1 makes the label take all the row width the icon and arrow
            // leave, which pushes the arrow to the far end.
            paramsUtil.applyLinearWeightParams(textView, 0, paramsUtil.getMatchParent(), 1.0f)
            addView(textView)
            AppCompatImageView(getHostActivity()).also { arrow ->
                arrow.setImageResource(R.drawable.xiangyoujiantou)
                paramsUtil.applyLayoutParamsByTypeFull(
                    paramsUtil.getTypeLinear(),
                    arrow,
                    paramsUtil.getScaledHeight(40.0f),
                    paramsUtil.getScaledHeight(40.0f),
                    paramsUtil.getNoMargin(),
                    paramsUtil.getNoMargin(),
                    paramsUtil.getScaledWidth(21.0f),
                    paramsUtil.getNoMargin()
                )
                // Tints the arrow drawable with a single grey, whatever colours the resource
                // itself has.
                arrow.setColorFilter(0xFFAFAFAF.toInt())
                addView(arrow)
            }
        }
    }

    /**
     * getContentView must have run before this, because reading an unassigned lateinit field
     * throws UninitializedPropertyAccessException.
     */
    override fun initData() {
        infoLayout.setOnClickListener(this)
        applyLayout.setOnClickListener(this)
        mineLayout.setOnClickListener(this)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * When isRepeatClick(500) reports true, the tap is dropped before any navigation starts.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick(500)) {
            return
        }
        // For Views, `when` compares with equals, which is identity here, so a null or unknown
        // view matches no branch and nothing happens.
        when (v) {
            infoLayout -> ARouter.getInstance()
                .build("/jduo/KaoJiInfoAct")
                .withString("FromPage", "Edit")
                .navigation()
            applyLayout -> ARouter.getInstance()
                .build("/jduo/KaoJiInfoAct")
                .withString("FromPage", "Apply")
                .navigation()
            // Unlike the other two rows, this one opens its screen with no extras.
            mineLayout -> ARouter.getInstance().build("/jduo/KaoJiListAct").navigation()
        }
    }

    // 界面由 getContentView 代码创建，无布局资源
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
    }
}
