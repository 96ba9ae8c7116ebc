/*
 * Lets the user choose between Chinese and English and applies that choice across the app.
 * getContentView builds the two selectable rows in code and keeps references to the rows and their
 * check icons. initView then registers this activity as the rows' click listener, so the rows must
 * already exist. initData sets isChinese from the saved preference or, failing that, the device
 * locale, and shows the matching check icon. A tap sets isChinese, refreshes the icons, saves "zh"
 * or "en", switches the resource locale, posts a change event and returns to the main screen.
 */
package com.brivotra.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.brivotra.R
import com.zalrabex.bl.utils.CommonUtils
import org.greenrobot.eventbus.EventBus
import java.util.Locale

@Route(path = "/mine/SelectLanguageAct")
class SelectLanguageAct : BaseActivity(), View.OnClickListener {

    /**
     * Set up in initLoadingData as a non-cancelable overlay with a transparent background.
     */
    private lateinit var dataLoading: LoadingOverlay

    /**
     * The row containers are the click targets; onClick tells which row was tapped by comparing
     * the clicked view with these references.
     */
    private lateinit var llChinese: LinearLayout
    private lateinit var llEnglish: LinearLayout
    /**
     * Check icons; after updateLanguageIcons runs, exactly one of them is VISIBLE.
     */
    private lateinit var ivChinese: AppCompatImageView
    private lateinit var ivEnglish: AppCompatImageView

    /**
     * Holds the current choice. It stays true until initData works out the real value, and it is
     * the only input to updateLanguageIcons and applyLanguage.
     */
    private var isChinese = true

    override fun initLoadingData() {
        super.initLoadingData()
        dataLoading = LoadingOverlay(getHostActivity())
        dataLoading.setCancelable(false)
        dataLoading.setEnabled(true)
        dataLoading.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getContentView(): View {
        val lpu = ParamsUtil.instance14()
        val cvu = CreateViewUtil.getLazyInstance()
        val contentLayout = cvu.createColumnLayout(getHostActivity())

        contentLayout.addView(cvu.createTitleLayout(getHostActivity(), getString(R.string.lang_title)))

        //内容
        val llContent = LinearLayout(getHostActivity())
        llContent.orientation = LinearLayout.VERTICAL
        llContent.gravity = Gravity.CENTER_VERTICAL
        lpu.applyLinearLayoutParams(llContent, lpu.matchParent, lpu.wrapContent, lpu.noMargin, lpu.getScaledHeight(30f), lpu.noMargin, lpu.noMargin)
        contentLayout.addView(llContent)
        llContent.setBackgroundColor(Color.WHITE)

        //中文
        llChinese = LinearLayout(getHostActivity())
        llChinese.orientation = LinearLayout.HORIZONTAL
        llChinese.gravity = Gravity.CENTER_VERTICAL
        lpu.applyLinearLayoutParams(llChinese, lpu.matchParent, lpu.getScaledHeight(100f), lpu.noMargin, lpu.noMargin, lpu.noMargin, lpu.noMargin)
        llContent.addView(llChinese)

        // A weight of 1 makes the label fill the width the icon leaves free, which pushes the
        // check mark to the end of the row; long labels are cut off with an ellipsis at the end.
        val tvChinese = cvu.createTextView(getHostActivity(), ThemeColors.charcoal, lpu.scaleHeight(34f), TextUtils.TruncateAt.END)
        lpu.applyLinearWeightLayoutParams(tvChinese, lpu.wrapContent, lpu.matchParent, lpu.getScaledWidth(30f), lpu.noMargin, lpu.noMargin, lpu.noMargin, 1f)
        tvChinese.typeface = Typeface.DEFAULT
        tvChinese.gravity = Gravity.CENTER_VERTICAL
        llChinese.addView(tvChinese)
        tvChinese.text = getHostActivity().getString(R.string.lang_cn)

        ivChinese = AppCompatImageView(getHostActivity())
        lpu.applyLinearLayoutParams(ivChinese, lpu.getScaledHeight(30f), lpu.getScaledHeight(30f), lpu.noMargin, lpu.noMargin, lpu.getScaledWidth(30f), lpu.noMargin)
        ivChinese.scaleType = ImageView.ScaleType.FIT_CENTER
        ivChinese.setImageResource(R.drawable.gou_huang)
        llChinese.addView(ivChinese)
        // INVISIBLE rather than GONE keeps the icon's space, so showing or hiding the check mark
        // never shifts the row's layout.
        ivChinese.visibility = View.INVISIBLE

        // Thin divider between the two rows, inset by a scaled width of 30 on one side.
        val vsp = View(this)
        vsp.setBackgroundColor(0xFFF1F1F1.toInt())
        lpu.applyLinearLayoutParams(vsp, lpu.matchParent, lpu.getScaledHeight(1f), lpu.getScaledWidth(30f), lpu.noMargin, lpu.noMargin, lpu.noMargin)
        llContent.addView(vsp)

        //英文
        llEnglish = LinearLayout(getHostActivity())
        llEnglish.orientation = LinearLayout.HORIZONTAL
        llEnglish.gravity = Gravity.CENTER_VERTICAL
        lpu.applyLinearLayoutParams(llEnglish, lpu.matchParent, lpu.getScaledHeight(100f), lpu.noMargin, lpu.noMargin, lpu.noMargin, lpu.noMargin)
        llContent.addView(llEnglish)

        val tvEnglish = cvu.createTextView(getHostActivity(), ThemeColors.charcoal, lpu.scaleHeight(34f), TextUtils.TruncateAt.END)
        lpu.applyLinearWeightLayoutParams(tvEnglish, lpu.wrapContent, lpu.matchParent, lpu.getScaledWidth(30f), lpu.noMargin, lpu.noMargin, lpu.noMargin, 1f)
        tvEnglish.typeface = Typeface.DEFAULT
        tvEnglish.gravity = Gravity.CENTER_VERTICAL
        llEnglish.addView(tvEnglish)
        tvEnglish.text = getHostActivity().getString(R.string.lang_en)

        ivEnglish = AppCompatImageView(getHostActivity())
        lpu.applyLinearLayoutParams(ivEnglish, lpu.getScaledHeight(30f), lpu.getScaledHeight(30f), lpu.noMargin, lpu.noMargin, lpu.getScaledWidth(30f), lpu.noMargin)
        ivEnglish.scaleType = ImageView.ScaleType.FIT_CENTER
        ivEnglish.setImageResource(R.drawable.gou_huang)
        llEnglish.addView(ivEnglish)
        ivEnglish.visibility = View.INVISIBLE

        return contentLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        // Needs getContentView to have assigned both lateinit rows first; reading them before that
        // throws UninitializedPropertyAccessException.
        bindClickListeners(llChinese, llEnglish)
    }

    override fun initData() {
        // A saved choice takes priority over the device locale. TextUtils.isEmpty treats null and
        // "" the same, so either one falls back to the locale. Example: a saved "en" gives false;
        // with nothing saved, a device language of "zh" (or any code starting with "zh") gives
        // true.
        val language = UserInfoUtil.instanceLazy.appUseLanguage

        if (!TextUtils.isEmpty(language)) {
            isChinese = CommonUtils.isStringEqual(language, "zh")
        } else {
            val language = Locale.getDefault().language
            isChinese = language.startsWith("zh")
        }

        // Shows the icon for the resolved choice once at startup, before any tap.
        updateLanguageIcons()
    }

    override fun onClick(v: View) {
        // A tap that CommonUtils.isRepeatClick1 reports as a repeat is dropped before any state
        // changes.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }


        // Tapping the row that is already selected still saves and applies the language again,
        // then leaves this screen.
        if (v == llChinese) {
            isChinese = true
            updateLanguageIcons()
            applyLanguage()
        } else if (v == llEnglish) {
            isChinese = false
            updateLanguageIcons()
            applyLanguage()
        }
    }

    private fun bindClickListeners(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    private fun updateLanguageIcons() {
        if (isChinese) {
            ivChinese.visibility = View.VISIBLE
            ivEnglish.visibility = View.INVISIBLE
        } else {
            ivChinese.visibility = View.INVISIBLE
            ivEnglish.visibility = View.VISIBLE
        }
    }

    /**
     * The preference is saved and the resource locale is switched before the event is posted and
     * the main screen is opened, so the new value is already in place at both of those points.
     */
    private fun applyLanguage() {
        if (isChinese) {
            UserInfoUtil.instanceLazy.appUseLanguage = "zh"
        } else {
            UserInfoUtil.instanceLazy.appUseLanguage = "en"
        }


        val resources = getHostActivity().resources

        val configuration = resources.configuration
        val locale: Locale
        if (isChinese) {
            locale = Locale.CHINA
        } else {
            locale = Locale.ENGLISH
        }
        // Changes the Configuration taken from the host activity's resources, then writes it back
        // with updateConfiguration so string lookups through those resources use the new locale.
        // Chinese maps to Locale.CHINA (zh_CN) and English maps to the language-only
        // Locale.ENGLISH.
        configuration.setLocale(locale)

        resources.updateConfiguration(configuration, resources.displayMetrics)

        // Posted as a plain String on the default EventBus, so it reaches subscribers registered
        // for String events.
        EventBus.getDefault().post("EB_ChangeLanguage")

        navigateToMain()
    }

    private fun navigateToMain() {
        // Navigate to the main page, clearing the activities above it
        ARouter.getInstance().build("/jduo/MainAct")
                .withString("ToJPDMainPage", "MainHome")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(getHostActivity())
        // Finishes explicitly because FLAG_ACTIVITY_CLEAR_TOP removes this screen only when
        // MainAct already sits below it in the task.
        finish()
    }
}
