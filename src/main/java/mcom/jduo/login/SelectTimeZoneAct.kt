/*
 * Builds, in code, a screen with two tappable rows labelled CN+86 and US+1, each with an icon
 * showing which row is chosen. The starting choice comes from the launching intent's "CurSelect"
 * boolean, read in initLoadingData, and initData applies it to the icons. Tapping a row updates
 * bCN and both icons, stores the choice through UserInfoUtil, posts a string event on the default
 * EventBus and closes the activity. initView and initData use lateinit views that only
 * getContentView assigns, so getContentView must run before them.
 */
package mcom.jduo.login

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus

@Route(path = "/jduo/SelectTimeZoneAct")
class SelectTimeZoneAct : BaseActivity(), View.OnClickListener {
    private lateinit var ivAmerica: AppCompatImageView
    private lateinit var ivChina: AppCompatImageView
    /**
     * True means the China row is selected and false means the US row. It starts as true until the
     * intent extra overrides it.
     */
    private var bCN = true

    private lateinit var llAmerica: LinearLayout
    private lateinit var llChina: LinearLayout
    private lateinit var dataLoading: LoadingOverlay

    /**
     * No layout resource is used, so the whole view tree comes from getContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        val params = ParamsUtil.getInstance()

        val createView: CreateViewUtil = CreateViewUtil.getLazyInstance()

        val baseView = createView.createColumnLayout(getHostActivity())

        baseView.addView(createView.createTitleLayout(getHostActivity(), getString(R.string.select_zone_title)))

        // This white container holds both rows and the divider, and sits 21 scaled units below the
        // title.
        val layout = LinearLayout(getHostActivity())
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_VERTICAL
        params.applyLinearLayoutParams(
            layout, params.matchParent, params.wrapContent,
            params.noMargin, params.getScaledHeight(21f), params.noMargin, params.noMargin
        )
        baseView.addView(layout)
        layout.setBackgroundColor(Color.WHITE)

        llChina = LinearLayout(getHostActivity())
        llChina.orientation = LinearLayout.HORIZONTAL
        llChina.gravity = Gravity.CENTER_VERTICAL
        // Both rows use the same 121 scaled units of height and full width, so they form equal tap
        // targets.
        params.applyLinearLayoutParams(
            llChina,
            params.matchParent,
            params.getScaledHeight(121f),
            params.noMargin,
            params.noMargin,
            params.noMargin,
            params.noMargin
        )
        layout.addView(llChina)

        val tvChina = createView.createTextView(
            getHostActivity(),
            ThemeColors.getTextColor(), params.scaleHeight(32f), TextUtils.TruncateAt.END
        )
        // Weight 1 lets the label take all the spare width, which pushes the icon to the row's
        // right end, 30 scaled units from the edge.
        params.applyLinearWeightLayoutParams(
            tvChina, params.wrapContent, params.matchParent,
            params.getScaledWidth(30f), params.noMargin, params.noMargin, params.noMargin, 1f
        )
        tvChina.typeface = Typeface.DEFAULT
        tvChina.gravity = Gravity.CENTER_VERTICAL
        llChina.addView(tvChina)
        tvChina.text = "CN+86"


        ivChina = AppCompatImageView(getHostActivity())

        params.applyLinearLayoutParams(
            ivChina,
            params.getScaledHeight(40f), params.getScaledHeight(40f),
            params.noMargin, params.noMargin, params.getScaledWidth(30f), params.noMargin
        )

        ivChina.scaleType = ImageView.ScaleType.FIT_CENTER

        // The selector drawable switches between its two images on the view's isSelected state,
        // which initData and onClick set.
        ivChina.setImageDrawable(
            createView.createSelectorDrawable(
                getHostActivity(), R.drawable.quan_weixuan,
                R.drawable.yuan_yixuan
            )
        )

        llChina.addView(ivChina)

        // This light grey divider is one scaled unit high and inset 30 scaled units on the left to
        // line up with the labels.
        val lineTransferSpeed = View(this)

        lineTransferSpeed.setBackgroundColor(0xfff1f1f1.toInt())

        params.applyLinearLayoutParams(
            lineTransferSpeed,
            params.matchParent, params.getScaledHeight(1f),
            params.getScaledWidth(30f), params.noMargin, params.noMargin, params.noMargin
        )

        layout.addView(lineTransferSpeed)


        llAmerica = LinearLayout(getHostActivity())
        llAmerica.orientation = LinearLayout.HORIZONTAL
        llAmerica.gravity = Gravity.CENTER_VERTICAL
        params.applyLinearLayoutParams(
            llAmerica,
            params.matchParent,
            params.getScaledHeight(121f),
            params.noMargin,
            params.noMargin,
            params.noMargin,
            params.noMargin
        )
        layout.addView(llAmerica)

        val tvAmerica = createView.createTextView(
            getHostActivity(),
            ThemeColors.getTextColor(), params.scaleHeight(32f), TextUtils.TruncateAt.END
        )
        params.applyLinearWeightLayoutParams(
            tvAmerica, params.wrapContent, params.matchParent,
            params.getScaledWidth(30f), params.noMargin, params.noMargin, params.noMargin, 1f
        )

        tvAmerica.typeface = Typeface.DEFAULT
        tvAmerica.gravity = Gravity.CENTER_VERTICAL
        llAmerica.addView(tvAmerica)
        tvAmerica.text = "US+1"


        // This is built like ivChina, so the two rows differ only in their label text.
        ivAmerica = AppCompatImageView(getHostActivity())

        params.applyLinearLayoutParams(
            ivAmerica,
            params.getScaledHeight(40f), params.getScaledHeight(40f),
            params.noMargin, params.noMargin, params.getScaledWidth(30f), params.noMargin
        )

        ivAmerica.scaleType = ImageView.ScaleType.FIT_CENTER

        ivAmerica.setImageDrawable(
            createView.createSelectorDrawable(
                getHostActivity(), R.drawable.quan_weixuan,
                R.drawable.yuan_yixuan
            )
        )

        llAmerica.addView(ivAmerica)

        return baseView
    }

    override fun initView() {
        llChina.setOnClickListener(this)
        llAmerica.setOnClickListener(this)
    }

    override fun initData() {
        // Setting the two icons from the same flag keeps exactly one of them selected.
        ivChina.isSelected = bCN
        ivAmerica.isSelected = !bCN
    }

    override fun initLoadingData() {
        super.initLoadingData()
        dataLoading = LoadingOverlay(getHostActivity());
        dataLoading.setCancelable(false);
        dataLoading.setEnabled(true);
        dataLoading.setBackgroundColor(Color.TRANSPARENT);

        // true selects China (+86), false the US (+1)
        intent?.let {
            // A missing extra falls back to true, so the China row is preselected.
            bCN = it.getBooleanExtra("CurSelect", true)
        }
    }

    override fun onClick(v: View) {

        // Any click that CommonUtils.isRepeatClick1(500) reports as a repeat is dropped, so
        // saveAndFinish cannot run twice from a quick double tap.
        if (CommonUtils.isRepeatClick1(500)) {
            return;
        }

        // Views are matched by identity against the two rows, and clicks from any other view do
        // nothing.
        if (v == llChina) {
            bCN = true
            ivChina.isSelected = bCN
            ivAmerica.isSelected = !bCN

            // Tapping the row that is already selected still saves the choice and closes the
            // screen.
            saveAndFinish()
        } else if (v == llAmerica) {
            bCN = false
            ivChina.isSelected = bCN
            ivAmerica.isSelected = !bCN

            saveAndFinish()
        }
    }

    private fun saveAndFinish() {
        // The choice is stored before the event is posted, so any subscriber that reads it back
        // sees the new value.
        UserInfoUtil.getInstance().setChinaTimeZone(bCN)
        EventBus.getDefault().post("EB_SelectTimeZoneFinish")
        finish()
    }
}
