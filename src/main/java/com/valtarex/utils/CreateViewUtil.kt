/*
 * Builds Android views, drawables and pickers in code for the app's screens, all through one
 * lazily created shared instance. Text views, edit fields, title bars, root layouts, refresh
 * layouts and tab bars are created, configured and returned to the caller. The ripple and selector
 * helpers only make or apply backgrounds. Sizes come from ParamsUtil scaling and colours from
 * ThemeColors or literals. The three picker methods inflate a custom layout, insert a title and a
 * complete button into it, and store the built picker in a field so the button's click handler can
 * return the selection and dismiss it.
 */
package com.valtarex.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.DuoRefreshHeader
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.constant.FooterSpinnerStyle
import com.valtarex.views.smartrefresh.footer.ClassicsFooter
import com.valtarex.views.x_tablayout.XTabLayout
import com.library_picker_view.pickerview.builder.OptionsPickerBuilder
import com.library_picker_view.pickerview.builder.TimePickerBuilder
import com.library_picker_view.pickerview.listener.OnOptionsSelectListener
import com.library_picker_view.pickerview.listener.OnTimeSelectListener
import com.library_picker_view.pickerview.view.OptionsPickerView
import com.library_picker_view.pickerview.view.TimePickerView
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import java.util.Calendar

/**
 * The constructor is private, so the only instance is the one held by the companion object; the
 * picker fields below are therefore shared by every caller.
 */
class CreateViewUtil private constructor() {

    /**
     * Set only by showGenderPicker. The complete button's handler reads this field when it is
     * clicked, not when it is built, and the assignment finishes before show() is called.
     */
    private lateinit var genderOption: OptionsPickerView<String>
    /**
     * Shared by showTitledDatePicker and showBirthPicker: whichever ran last owns this field, and
     * both button handlers read it at click time.
     */
    private lateinit var birthDateSelect: TimePickerView
    /**
     * Set in showSingleSelectPicker; being lateinit, reading it before that method has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var singleSelectOption: OptionsPickerView<String>

    // The forms the callers use for the builders above.
    fun scanLayout(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    /**
     * Each of these forwards its arguments unchanged to the five-parameter createAppTextView. The
     * result has zero padding, no font padding and a pixel text size, and gets a line limit or
     * ellipsize only when one is passed; none of them forces a single line.
     */
    fun newTextView(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    fun createLabelView(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    fun createLabel(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    fun createLabelTextView(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    fun createStyledTextView(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    fun createEllipsizedTextView(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    fun createMaxLinesTextView(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    fun createMultiLineText(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    fun createTextViewWithLines(context: Context, textColor: Int, textSize: Float, maxLine: Int? = null, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    /**
     * These four pass the ellipsize to the four-parameter createTextView, which always makes a
     * single-line view. Unlike the group above, they take no line limit.
     */
    fun createSimpleTextView(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt? = null) =
        createTextView(context, textColor, textSize, ellipsize)
    fun createEllipsizeTextView(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt? = null) =
        createTextView(context, textColor, textSize, ellipsize)
    fun createBasicTextView(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt? = null) =
        createTextView(context, textColor, textSize, ellipsize)
    fun createSingleLineText(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt? = null) =
        createTextView(context, textColor, textSize, ellipsize)
    /**
     * Passing null explicitly selects the five-parameter builder, so the view gets this ellipsize
     * but no line limit.
     */
    fun createAppTextView(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt) =
        createAppTextView(context, textColor, textSize, null, ellipsize)
    /**
     * maxLine is a non-null Int here, so a limit is always applied. This overload does not force
     * one line, although it shares its name with the single-line builder.
     */
    fun createTextView(context: Context, textColor: Int, textSize: Float, maxLine: Int, ellipsize: TextUtils.TruncateAt? = null) =
        createAppTextView(context, textColor, textSize, maxLine, ellipsize)
    // Without an ellipsize the text wraps to as many lines as it needs.
    fun createTextView(context: Context, textColor: Int, textSize: Float) = createAppTextView(context, textColor, textSize)
    /**
     * These forwarders keep alternative names; each returns exactly what the method it calls
     * returns.
     */
    fun createRootLayout(context: Context) = createColumnLayout(context)
    fun wrapTitleLayout(context: Context, titleRoot: CommonTitleLayout) = createTitleContainer(context, titleRoot)
    fun createSelectedDrawable(context: Context, originBackResId: Int, transBackResId: Int) =
        createSelectorDrawable(context, originBackResId, transBackResId)
    /**
     * Both names only set a ripple background on the view and return Unit; the view's current
     * background is replaced, not read.
     */
    fun getRippleBackground(view: View, originColor: Int, transColor: Int) = createRippleBackground(view, originColor, transColor)
    fun setRippleBackground(view: View, originColor: Int, transColor: Int) = createRippleBackground(view, originColor, transColor)

    /**
     * Every accessor here returns the same object, the one created by the lazy block.
     */
    companion object {
        // Synchronized lazy creation builds the instance once, on first access from any thread,
        // and later reads reuse it. The JvmName keeps this getter from compiling to getInstance,
        // which would clash with the @JvmStatic getInstance below.
        @get:JvmName("instanceRef")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CreateViewUtil()
        }
        // The renamed getter avoids a JVM signature clash with getLazyInstance(); otherwise both
        // would compile to the same method name.
        @get:JvmName("lazyInstanceRef") val lazyInstance: CreateViewUtil get() = instance
        @JvmStatic fun getLazyInstance(): CreateViewUtil = instance
        @JvmStatic fun getInstance(): CreateViewUtil = instance
        @JvmStatic fun getInstance14(): CreateViewUtil = instance
        @JvmStatic fun getInstance13(): CreateViewUtil = instance
        @JvmStatic fun getInstanceLazy(): CreateViewUtil = instance
    }

    /**
     * Puts a status-bar-height spacer above a new CommonTitleLayout showing titleStr. Both sit
     * inside a vertical container that is full width and wraps its height to these two children.
     */
    fun createTitleLayout(context: Context, titleStr: String): LinearLayout {
        val container = LinearLayout(context)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container.setBackgroundColor(ThemeColors.nearWhite)
        container.orientation = LinearLayout.VERTICAL

        // The spacer is AppConfig.statusBarTopPadding pixels tall, so the title row starts below
        // that height.
        val statusBarPlaceholder = View(context)
        ParamsUtil.instance.applyLayoutParamsByType(ParamsUtil.instance.typeLinear,
            statusBarPlaceholder, ParamsUtil.instance.matchParent, AppConfig.statusBarTopPadding,
            ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin)
        // Each view's id comes from its own hash code, which gives every new view an id without
        // needing a resource.
        statusBarPlaceholder.id = statusBarPlaceholder.hashCode()
        container.addView(statusBarPlaceholder)

        val titleLayout = CommonTitleLayout(context)
        titleLayout.id = titleLayout.hashCode()
        // The title row is 88 units scaled by ParamsUtil's height factor, truncated to whole
        // pixels by toInt().
        ParamsUtil.instance.applyLayoutParamsByType(ParamsUtil.instance.typeLinear, titleLayout,
            ParamsUtil.instance.matchParent, ParamsUtil.instance.scaleHeight(88f).toInt(),
            ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin)
        // Only the text of the layout's titleTv is set here; colour and size are left as
        // CommonTitleLayout sets them.
        titleLayout.titleTv.text = titleStr
        container.addView(titleLayout)
        return container
    }

    /**
     * Same structure as createTitleLayout, but it wraps a title layout the caller already built,
     * so the caller keeps a reference for setting text or listeners. It overwrites titleRoot's id
     * and layout params. titleRoot must have no parent yet, because addView throws
     * IllegalStateException for a view that already has one.
     */
    fun createTitleContainer(context: Context, titleRoot: CommonTitleLayout): LinearLayout {
        val container = LinearLayout(context)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container.setBackgroundColor(ThemeColors.nearWhite)
        container.orientation = LinearLayout.VERTICAL

        val statusBarPlaceholder = View(context)
        ParamsUtil.instance.applyLayoutParamsByType(ParamsUtil.instance.typeLinear,
            statusBarPlaceholder, ParamsUtil.instance.matchParent, AppConfig.statusBarTopPadding,
            ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin)
        statusBarPlaceholder.id = statusBarPlaceholder.hashCode()
        container.addView(statusBarPlaceholder)

        titleRoot.id = titleRoot.hashCode()
        ParamsUtil.instance.applyLayoutParamsByType(ParamsUtil.instance.typeLinear, titleRoot,
            ParamsUtil.instance.matchParent, ParamsUtil.instance.scaleHeight(88f).toInt(),
            ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin)
        container.addView(titleRoot)
        return container
    }

    fun createRippleBackground(view: View, originColor: Int, transColor: Int) {
        // On API levels below 21 the method does nothing, and the view keeps whatever background
        // it had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val maskDrawable: Drawable
            // ------矩形--------
            val rect = RectShape()
            // The mask bounds where the ripple draws. For a RippleDrawable only the mask's alpha
            // is used, so originColor takes effect through its alpha channel.
            maskDrawable = ShapeDrawable()
            maskDrawable.shape = rect
            maskDrawable.getPaint().color = originColor
            maskDrawable.getPaint().style = Paint.Style.FILL
            // The content layer is the resting background, filled with transColor; it shows when
            // the view is not being touched. Both layers share one RectShape, so they fill the
            // view's whole rectangle.
            val contentDrawable = ShapeDrawable()
            contentDrawable.shape = rect
            contentDrawable.paint.color = transColor
            contentDrawable.paint.style = Paint.Style.FILL
            // The ripple colour is gray no matter which colours are passed in.
            val rippleColor = ColorStateList.valueOf(Color.GRAY) // 颜色
            val ripDrawabe: RippleDrawable =
                RippleDrawable(rippleColor, maskDrawable, contentDrawable)
            // 注意这里只能在5.0以上才能使用
            view.background = ripDrawabe
        }
    }

    /**
     * Resource-based selector: the view shows transBackResId while selected and originBackResId in
     * every other state.
     */
    fun createSelectorDrawable(
        context: Context,
        originBackResId: Int,
        transBackResId: Int
    ): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        // Order matters here. StateListDrawable uses the first entry whose states match, and the
        // empty array matches every state, so adding the empty entry first would hide the selected
        // drawable.
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            ContextCompat.getDrawable(context, transBackResId)
        )
        stateListDrawable.addState(
            intArrayOf(),
            ContextCompat.getDrawable(context, originBackResId)
        )
        return stateListDrawable
    }

    /**
     * Drawable-based selector that skips null arguments. With both null the result has no entries
     * and draws nothing. With only transBackDrawable given, the view shows no background while
     * unselected.
     */
    fun createStateDrawable(
        originBacDrawable: Drawable?,
        transBackDrawable: Drawable?
    ): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        // When present, the selected entry is added before the catch-all for the same first-match
        // reason as in createSelectorDrawable.
        if (transBackDrawable != null) {
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_selected),
                transBackDrawable
            )
        }
        if (originBacDrawable != null) {
            stateListDrawable.addState(
                intArrayOf(),
                originBacDrawable
            )
        }
        return stateListDrawable
    }

    /**
     * Applies R.drawable.input_cursor_c as the text cursor through CommonUtils. Only
     * NoSuchFieldException is caught and printed; any other exception from that call reaches the
     * caller.
     */
    fun setCursorDrawable(tv: TextView) {
        try {
            CommonUtils.setCursorDrawable(tv, R.drawable.input_cursor_c)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

    }

    /**
     * Shows a centered single-column wheel of mOptions, with titleStr above it and a complete
     * button below it. The listener hears of the choice only when that button calls returnData.
     */
    fun showSingleSelectPicker(
        context: Context, mOptions: List<String>, oldSelectOption: String, titleStr: String,
        listener: OnOptionsSelectListener
    ) {
        // The wheel starts on row 0 when oldSelectOption is empty or not in the list; otherwise it
        // starts on the value's first occurrence. For options [A, B, B] and old value B, the index
        // is 1. An empty string is never preselected, even if the list contains one.
        var selectIndex = 0
        if (oldSelectOption.isNotEmpty() && mOptions.contains(oldSelectOption)) {
            selectIndex = mOptions.indexOf(oldSelectOption)
        }

        val ld = ParamsUtil.instance
        // Padding is computed once, outside the layout callback: 25 scaled width units left and
        // right, and 60 scaled height units top and bottom.
        val padLR: Int = ld.getScaledWidth(25f)
        val padTB: Int = ld.getScaledHeight(60f)
        // The lambda receives the inflated custom layout and adds the title and button to its
        // ll_root. The remaining builder calls style the wheel and the area outside the panel, and
        // place the panel at the center.
        singleSelectOption = OptionsPickerBuilder(context, listener)
            .setLayoutRes(R.layout.pickerview_custom_single_simple) { v: View ->
                val root = v.findViewById<LinearLayout>(R.id.ll_root)
                // The panel width is fixed at 590 scaled width units (10 × 59) and centered by the
                // frame gravity; its height still wraps the content.
                val rootLp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
                rootLp.width = ld.scaleWidth(10f * 59f).toInt();
                root.layoutParams = rootLp
                val bg =
                    GradientDrawable();//内部做一个默认填充白色的drawable，这样设置setBackgroundColor也是有效的
                bg.setColor(Color.WHITE);
                bg.setCornerRadius(ld.scaleWidth(12f));
                root.setBackground(bg)
                root.setPadding(padLR, padTB, padLR, padTB);
                // The relative call repeats the same values, so start and end padding match left
                // and right in both layout directions.
                root.setPaddingRelative(padLR, padTB, padLR, padTB);
                val tvTitle = AppCompatTextView(context)
                ld.applyLayoutParamsWithMargins(
                    ld.typeLinear, tvTitle,
                    ld.wrapContent, ld.wrapContent,
                    ld.getScaledWidth(40f), ld.noMargin,
                    ld.getScaledWidth(40f),
                    ld.getScaledHeight(15f)
                )
                tvTitle.setTextColor(0xFF505050.toInt())
                // The size is given in pixels from a scaled height, so it follows the screen
                // scaling and not the user's font-size setting.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ld.scaleHeight(34f))
                tvTitle.gravity = Gravity.CENTER
                tvTitle.text = titleStr
                // Index 0 puts the title above every child the layout already has.
                root.addView(tvTitle, 0);


                val btnbSubmit = AppCompatTextView( // 文本区
                    context
                )
                ld.applyLayoutParamsWithMargins(
                    ld.typeLinear, btnbSubmit,
                    ld.wrapContent, ld.wrapContent,
                    ld.noMargin, ld.scaleHeight(15f).toInt(),
                    ld.noMargin, ld.noMargin
                )
                ld.setScaledTextStyle(btnbSubmit, Color.WHITE, 36f)
                btnbSubmit.setSingleLine()
                btnbSubmit.setMaxLines(1)
                btnbSubmit.setText(context.getString(R.string.base_complete))
                val bgAc = GradientDrawable();//内部做一个默认填充白色的drawable，这样设置setBackgroundColor也是有效的
                bgAc.setColor(Color.parseColor("#868fbf"));
                // The background's own size is btnW wide and btnW × 68 / 300 tall, a fixed 300:68
                // ratio; for btnW 450 the height is 102. A view measures at least as large as its
                // background's minimum size, so the wrap_content button takes this size unless its
                // text needs more.
                val btnW: Int = ld.scaleWidth(300f).toInt()
                bgAc.setSize(
                    btnW,
                    (btnW * 68f / 300f).toInt()
                );
                bgAc.setCornerRadius(ld.scaleWidth(8f));
                btnbSubmit.setBackground(bgAc)
                btnbSubmit.setGravity(Gravity.CENTER)
                // Index 2 places the button after the title and the layout's first original child.
                // addView throws IndexOutOfBoundsException if ll_root started with no children,
                // because only the title would exist at this point.
                root.addView(btnbSubmit, 2);

                // The handler reads singleSelectOption when clicked, by which time the assignment
                // has finished. returnData passes the current wheel position to the listener, and
                // dismiss then closes the picker.
                btnbSubmit.setOnClickListener {
                    singleSelectOption.returnData()
                    singleSelectOption.dismiss()
                }
            }
            .setTextColorCenter(Color.parseColor("#505050"))
            .setTextColorOut(Color.parseColor("#9b9ba5"))
            .setContentTextSize(17)
            .isDialog(false)
            .setShowGravity(Gravity.CENTER)
            .setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2f)
            .build<String>();
        // The data is set before the selection index, so the index refers to this list; show()
        // comes last so the picker opens on that row.
        singleSelectOption.setPicker(mOptions)
        singleSelectOption.setSelectOptions(selectIndex)
        singleSelectOption.show()
    }

    /**
     * Same panel, wheel and button design as showSingleSelectPicker, but with two fixed entries
     * from string resources and a bold title from R.string.base_gender. The picker is stored in
     * genderOption.
     */
    fun showGenderPicker(context: Context, gender: String, listener: OnOptionsSelectListener) {
        val ld = ParamsUtil.instance
        val options1Items = ArrayList<String>()
        options1Items.add(context.getString(R.string.gender_man))
        options1Items.add(context.getString(R.string.gender_nv))

        // gender must equal one of the two resource strings exactly to be preselected; any other
        // value, including empty, starts on the first entry. A value equal to the second string
        // gives index 1.
        var genderIndex = 0
        if (gender.isNotEmpty() && options1Items.contains(gender)) {
            genderIndex = options1Items.indexOf(gender)
        }

        genderOption = OptionsPickerBuilder(context, listener)
            .setLayoutRes(R.layout.pickerview_custom_single_simple) { v: View ->
                val root = v.findViewById<LinearLayout>(R.id.ll_root)
                val rootLp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
                rootLp.width = ld.scaleWidth(10f * 59f).toInt();
                root.layoutParams = rootLp
                val bg =
                    GradientDrawable()//内部做一个默认填充白色的drawable，这样设置setBackgroundColor也是有效的
                bg.setColor(Color.WHITE);
                bg.setCornerRadius(ld.scaleWidth(12f));
                root.setBackground(bg)
                root.setPadding(
                    ld.scaleWidth(30f).toInt(), ld.scaleHeight(60f).toInt(),
                    ld.scaleHeight(30f).toInt(), ld.scaleWidth(60f).toInt()
                );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//但是只有在API>=17时，起作用
                    root.setPaddingRelative(
                        ld.scaleWidth(30f).toInt(), ld.scaleHeight(60f).toInt(),
                        ld.scaleHeight(30f).toInt(), ld.scaleWidth(60f).toInt()
                    );
                }
                val tvTitle = AppCompatTextView(context)
                ld.applyLayoutParamsWithMargins(
                    ld.typeLinear, tvTitle,
                    ld.wrapContent, ld.wrapContent,
                    ld.noMargin, ld.noMargin,
                    ld.noMargin, ld.scaleHeight(23f).toInt()
                )
                ld.setScaledTextStyle(tvTitle, Color.parseColor("#505050"), 34f)
                tvTitle.setSingleLine()
                tvTitle.setMaxLines(1)
                tvTitle.setText(context.getString(R.string.base_gender))
                // DEFAULT_BOLD together with the BOLD style draws the title in bold.
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                root.addView(tvTitle, 0);


                val btnbSubmit = AppCompatTextView( // 文本区
                    context
                )
                ld.applyLayoutParamsWithMargins(
                    ld.typeLinear, btnbSubmit,
                    ld.wrapContent, ld.wrapContent,
                    ld.noMargin, ld.scaleHeight(23f).toInt(),
                    ld.noMargin, ld.noMargin
                )
                ld.setScaledTextStyle(btnbSubmit, Color.WHITE, 36f)
                btnbSubmit.setSingleLine()
                btnbSubmit.setMaxLines(1)
                btnbSubmit.setText(context.getString(R.string.base_complete))
                val bgAc =
                    GradientDrawable();//内部做一个默认填充白色的drawable，这样设置setBackgroundColor也是有效的
                bgAc.setColor(Color.parseColor("#868fbf"));
                val btnW: Int = ld.scaleWidth(300f).toInt()
                bgAc.setSize(
                    btnW,
                    (btnW * 68f / 300f).toInt()
                );
                bgAc.setCornerRadius(ld.scaleWidth(8f));
                btnbSubmit.setBackground(bgAc)
                btnbSubmit.setGravity(Gravity.CENTER)
                root.addView(btnbSubmit, 2);

                // As in the single-select picker, the handler uses genderOption at click time to
                // deliver the selection and close the panel.
                btnbSubmit.setOnClickListener {
                    genderOption.returnData()
                    genderOption.dismiss()
                }
            }
            .setTextColorCenter(Color.parseColor("#505050"))
            .setTextColorOut(Color.parseColor("#9b9ba5"))
            .setContentTextSize(17)
            .isDialog(false)
            .setShowGravity(Gravity.CENTER)
            .setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2f)
            .build<String>();

        genderOption.setPicker(options1Items)
        genderOption.setSelectOptions(genderIndex)
        genderOption.show();
    }


    /**
     * Date picker with a title supplied by the caller. It turns birthDate into the initial wheel
     * position and uses the moment of the call as the latest date that can be chosen.
     */
    fun showTitledDatePicker(context: Context, birthDate: String?, titleText: String, listener: OnTimeSelectListener) {
        // cur is both the fallback selection and the second bound passed to setRangDate, so the
        // wheels cannot go past the time of the call.
        var cur = Calendar.getInstance()
        var selectDate: Calendar

        val startDate =
            Calendar.getInstance()
        // Calendar months count from zero, so month 3 here is the fourth month. set() changes only
        // year, month and day and keeps the current time of day.
        startDate.set(1919, 3, 23)
        // Null or empty input, input with no hyphen, and input from which no parts can be read all
        // fall back to cur.
        if (birthDate == null || birthDate.isEmpty()) {
            selectDate = cur
        } else {
            var year: String? = null
            var month: String? = null
            var day: String? = null

            if (birthDate!!.contains("-")) {
                // A strict yyyy-MM-dd parse is tried first. Any result that is zero or negative,
                // which includes dates before the epoch, is not used, and the substring fallback
                // is tried next.
                val millis = CommonUtils.parseDateToMillis(birthDate, "yyyy-MM-dd")
                if (millis > 0) {
                    year = CommonUtils.formatYear(millis)
                    month = CommonUtils.formatMonth(millis)
                    day = CommonUtils.formatDayOfMonth(millis)
                } else if (birthDate.length == 10) {
                    year = birthDate.substring(0, 4)
                    month = birthDate.substring(5, 7) // java 月份0开始
                    day = birthDate.substring(8, 10)
                }

                // The parts are strings that are checked only for null or empty. parseInt throws
                // NumberFormatException if a fallback substring holds non-digits, because nothing
                // checks the characters.
                if (year == null || year.isEmpty() ||
                    month == null || month.isEmpty() ||
                    day == null || day.isEmpty()
                ) {
                    selectDate = cur
                } else {
                    // A fresh Calendar is used so cur stays unchanged as the range limit. On both
                    // paths the month is read as 1-based and lowered by one for Calendar.
                    selectDate = Calendar.getInstance()
                    selectDate.set(
                        Integer.parseInt(year),
                        Integer.parseInt(month) - 1,
                        Integer.parseInt(day)
                    )
                }
            } else {
                selectDate = cur
            }
        }
        val ld = ParamsUtil.instance
        // The result is stored in the shared birthDateSelect field for the button handler. Later
        // in this chain, setType turns on only the year, month and day wheels, and hour, minute
        // and second stay hidden.
        birthDateSelect = TimePickerBuilder(context, listener)
            .setLayoutRes(R.layout.pickerview_custom_time) { v: View ->
                val root = v.findViewById<LinearLayout>(R.id.ll_root)
                val rootLp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
                rootLp.width = ld.scaleWidth(10f * 59f).toInt();
                root.layoutParams = rootLp
                val bg =
                    GradientDrawable();//内部做一个默认填充白色的drawable，这样设置setBackgroundColor也是有效的
                bg.setColor(Color.WHITE);
                bg.setCornerRadius(ld.scaleWidth(12f));
                root.setBackground(bg)
                root.setPadding(
                    ld.scaleWidth(30f).toInt(), ld.scaleHeight(60f).toInt(),
                    ld.scaleHeight(30f).toInt(), ld.scaleWidth(60f).toInt()
                );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//但是只有在API>=17时，起作用
                    root.setPaddingRelative(
                        ld.scaleWidth(30f).toInt(), ld.scaleHeight(60f).toInt(),
                        ld.scaleHeight(30f).toInt(), ld.scaleWidth(60f).toInt()
                    );
                }
                val tvTitle = AppCompatTextView(context)
                ld.applyLayoutParamsWithMargins(
                    ld.typeLinear, tvTitle,
                    ld.wrapContent, ld.wrapContent,
                    ld.noMargin, ld.noMargin,
                    ld.noMargin, ld.scaleHeight(23f).toInt()
                )
                ld.setScaledTextStyle(tvTitle, Color.parseColor("#505050"), 34f)
                tvTitle.setSingleLine()
                tvTitle.setMaxLines(1)
                tvTitle.setText(titleText)
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                root.addView(tvTitle, 0);


                val btnbSubmit = AppCompatTextView( // 文本区
                    context
                )
                ld.applyLayoutParamsWithMargins(
                    ld.typeLinear, btnbSubmit,
                    ld.wrapContent, ld.wrapContent,
                    ld.noMargin, ld.scaleHeight(23f).toInt(),
                    ld.noMargin, ld.noMargin
                )
                ld.setScaledTextStyle(btnbSubmit, Color.WHITE, 36f)
                btnbSubmit.setSingleLine()
                btnbSubmit.setMaxLines(1)
                btnbSubmit.setText(context.getString(R.string.base_complete))
                val bgAc =
                    GradientDrawable();//内部做一个默认填充白色的drawable，这样设置setBackgroundColor也是有效的
                bgAc.setColor(Color.parseColor("#868fbf"));
                val btnW: Int = ld.scaleWidth(300f).toInt()
                bgAc.setSize(
                    btnW,
                    (btnW * 68f / 300f).toInt()
                );
                bgAc.setCornerRadius(ld.scaleWidth(8f));
                btnbSubmit.setBackground(bgAc)
                btnbSubmit.setGravity(Gravity.CENTER)
                root.addView(btnbSubmit, 2);

                btnbSubmit.setOnClickListener {
                    birthDateSelect.returnData()
                    birthDateSelect.dismiss()
                }
            }
            .setRangDate(startDate, cur)
            .setDate(selectDate)
            .isCenterLabel(false)
            .setTextColorCenter(Color.parseColor("#505050"))
            .setTextColorOut(Color.parseColor("#9b9ba5"))
            .setContentTextSize(18)
            .isDialog(false)
            .setShowGravity(Gravity.CENTER)
            .setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2f)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()
        // The picker opens on selectDate. The listener receives the chosen date only after the
        // complete button calls returnData.
        birthDateSelect.show()
    }

    /**
     * Identical to showTitledDatePicker except that the title comes from R.string.base_birth
     * instead of a parameter. Both methods write the same birthDateSelect field.
     */
    fun showBirthPicker(context: Context, birthDate: String?, listener: OnTimeSelectListener) {
        var cur = Calendar.getInstance()
        var selectDate: Calendar

        val startDate =
            Calendar.getInstance()
        startDate.set(1919, 3, 23)
        if (birthDate == null || birthDate.isEmpty()) {
            selectDate = cur
        } else {
            var year: String? = null
            var month: String? = null
            var day: String? = null

            // Same parsing as the titled variant: a strict parse with a positive result, then
            // fixed ten-character positions, then today. A ten-character string with non-digits in
            // those positions makes parseInt throw.
            if (birthDate!!.contains("-")) {
                val millis = CommonUtils.parseDateToMillis(birthDate, "yyyy-MM-dd")
                if (millis > 0) {
                    year = CommonUtils.formatYear(millis)
                    month = CommonUtils.formatMonth(millis)
                    day = CommonUtils.formatDayOfMonth(millis)
                } else if (birthDate.length == 10) {
                    year = birthDate.substring(0, 4)
                    month = birthDate.substring(5, 7) // java 月份0开始
                    day = birthDate.substring(8, 10)
                }

                if (year == null || year.isEmpty() ||
                    month == null || month.isEmpty() ||
                    day == null || day.isEmpty()
                ) {
                    selectDate = cur
                } else {
                    selectDate = Calendar.getInstance()
                    selectDate.set(
                        Integer.parseInt(year),
                        Integer.parseInt(month) - 1,
                        Integer.parseInt(day)
                    )
                }
            } else {
                selectDate = cur
            }
        }
        val ld = ParamsUtil.instance
        birthDateSelect = TimePickerBuilder(context, listener)
            .setLayoutRes(R.layout.pickerview_custom_time) { v: View ->
                val root = v.findViewById<LinearLayout>(R.id.ll_root)
                val rootLp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
                rootLp.width = ld.scaleWidth(10f * 59f).toInt();
                root.layoutParams = rootLp
                val bg =
                    GradientDrawable();//内部做一个默认填充白色的drawable，这样设置setBackgroundColor也是有效的
                bg.setColor(Color.WHITE);
                bg.setCornerRadius(ld.scaleWidth(12f));
                root.setBackground(bg)
                root.setPadding(
                    ld.scaleWidth(30f).toInt(), ld.scaleHeight(60f).toInt(),
                    ld.scaleHeight(30f).toInt(), ld.scaleWidth(60f).toInt()
                );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//但是只有在API>=17时，起作用
                    root.setPaddingRelative(
                        ld.scaleWidth(30f).toInt(), ld.scaleHeight(60f).toInt(),
                        ld.scaleHeight(30f).toInt(), ld.scaleWidth(60f).toInt()
                    );
                }
                val tvTitle = AppCompatTextView(context)
                ld.applyLayoutParamsWithMargins(
                    ld.typeLinear, tvTitle,
                    ld.wrapContent, ld.wrapContent,
                    ld.noMargin, ld.noMargin,
                    ld.noMargin, ld.scaleHeight(23f).toInt()
                )
                ld.setScaledTextStyle(tvTitle, Color.parseColor("#505050"), 34f)
                tvTitle.setSingleLine()
                tvTitle.setMaxLines(1)
                tvTitle.setText(context.getString(R.string.base_birth))
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                root.addView(tvTitle, 0);


                val btnbSubmit = AppCompatTextView( // 文本区
                    context
                )
                ld.applyLayoutParamsWithMargins(
                    ld.typeLinear, btnbSubmit,
                    ld.wrapContent, ld.wrapContent,
                    ld.noMargin, ld.scaleHeight(23f).toInt(),
                    ld.noMargin, ld.noMargin
                )
                ld.setScaledTextStyle(btnbSubmit, Color.WHITE, 36f)
                btnbSubmit.setSingleLine()
                btnbSubmit.setMaxLines(1)
                btnbSubmit.setText(context.getString(R.string.base_complete))
                val bgAc =
                    GradientDrawable();//内部做一个默认填充白色的drawable，这样设置setBackgroundColor也是有效的
                bgAc.setColor(Color.parseColor("#868fbf"));
                val btnW: Int = ld.scaleWidth(300f).toInt()
                bgAc.setSize(
                    btnW,
                    (btnW * 68f / 300f).toInt()
                );
                bgAc.setCornerRadius(ld.scaleWidth(8f));
                btnbSubmit.setBackground(bgAc)
                btnbSubmit.setGravity(Gravity.CENTER)
                root.addView(btnbSubmit, 2);

                // This handler reads birthDateSelect when clicked. If the titled picker is built
                // after this one, the field points to that newer picker.
                btnbSubmit.setOnClickListener {
                    birthDateSelect.returnData()
                    birthDateSelect.dismiss()
                }
            }
            .setRangDate(startDate, cur)
            .setDate(selectDate)
            .isCenterLabel(false)
            .setTextColorCenter(Color.parseColor("#505050"))
            .setTextColorOut(Color.parseColor("#9b9ba5"))
            .setContentTextSize(18)
            .isDialog(false)
            .setShowGravity(Gravity.CENTER)
            .setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2f)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()
        birthDateSelect.show()
    }

    /**
     * Single-line builder: maxLines 1 and setSingleLine keep the text on one line. ellipsize is
     * applied only when it is non-null; otherwise overflowing text gets no ellipsis.
     */
    fun createTextView(
        context: Context,
        textColor: Int,
        textSize: Float,
        ellipsize: TextUtils.TruncateAt?
    ): AppCompatTextView {
        val tv = AppCompatTextView(context)
        tv.setTextColor(textColor)
        // The size is in raw pixels, so callers pass values that are already scaled, and the
        // user's font scale does not change it.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tv.maxLines = 1
        tv.setSingleLine()
        // Zero padding on both the absolute and relative sides, plus no font padding, make the
        // view's bounds fit the text closely. Any spacing must then come from the margins the
        // caller sets.
        tv.setPadding(0, 0, 0, 0)
        tv.setPaddingRelative(0, 0, 0, 0)
        tv.includeFontPadding = false
        if (ellipsize != null) {
            tv.ellipsize = ellipsize
        }
        return tv
    }

    /**
     * Multi-line builder: it has no line limit unless maxLine is given. With maxLine 2 and END
     * truncation, overflowing text shows two lines and the second ends in an ellipsis.
     */
    fun createAppTextView(
        context: Context,
        textColor: Int,
        textSize: Float,
        maxLine: Int? = null,
        ellipsize: TextUtils.TruncateAt? = null
    ): AppCompatTextView {
        val tv = AppCompatTextView(context)
        tv.setTextColor(textColor)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tv.setPadding(0, 0, 0, 0)
        tv.setPaddingRelative(0, 0, 0, 0)
        tv.includeFontPadding = false
        if (maxLine != null) {
            tv.maxLines = maxLine
        }
        if (ellipsize != null) {
            tv.ellipsize = ellipsize
        }
        return tv
    }

    /**
     * One-line edit field with transparent background, vertically centered text, the clear icon
     * from R.drawable.clear_input and the hint in hintColor. The IME action defaults to Done, and
     * closeIconWidth and drawablePadding are passed through as given, 0 by default.
     */
    fun createClearEditText(
        context: Context,
        textColor: Int, textSize: Float, hintColor: Int,
        hintText: String = "",
        closeIconWidth: Int = 0,
        drawablePadding: Int = 0,
        imeOptions: Int = EditorInfo.IME_ACTION_DONE,
        hintDrawable: Drawable? = null
    ): ClearEditText {
        val et = ClearEditText(context)

        et.gravity = Gravity.CENTER_VERTICAL
        et.setPadding(0, 0, 0, 0)
        et.setPaddingRelative(0, 0, 0, 0)
        et.includeFontPadding = false
        et.maxLines = 1
        et.setSingleLine()
        et.setHint(hintText)
        et.setTextColor(textColor)
        // Text size is in pixels, like the text view builders, so the caller supplies a value that
        // is already scaled.
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        et.setHintTextColor(hintColor)
        et.setImeOptions(imeOptions);
        et.setBackgroundColor(Color.TRANSPARENT)
        et.setClearDrawable(ContextCompat.getDrawable(context, R.drawable.clear_input))
        et.setCloseIconWidth(closeIconWidth)
        et.compoundDrawablePadding = drawablePadding
        // The cursor is set last through setCursorDrawable, which prints and swallows a
        // NoSuchFieldException.
        setCursorDrawable(et)

        return et
    }

    /**
     * Full-size vertical root filled with ThemeColors.lightGray. Its plain ViewGroup.LayoutParams
     * are MATCH_PARENT on both axes before it is given to a parent.
     */
    fun createColumnLayout(context: Context): LinearLayout {
        val column = LinearLayout(context)
        column.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        column.setBackgroundColor(ThemeColors.lightGray)
        column.orientation = LinearLayout.VERTICAL
        return column
    }

    /**
     * Full-size RelativeLayout with the same lightGray background and plain MATCH_PARENT params as
     * createColumnLayout.
     */
    fun createRelativeLayout(context: Context): RelativeLayout {
        val relCol = RelativeLayout(context)
        relCol.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        relCol.setBackgroundColor(ThemeColors.lightGray)
        return relCol
    }

    /**
     * Wraps rv in a DuoRefreshContent that matches its parent on both axes. The result is what
     * createRefreshLayout and createRefreshLayoutWithFlags expect as refreshContent.
     */
    fun createRefreshContent(context: Context, rv: RecyclerView): DuoRefreshContent {
        val refreshContent = DuoRefreshContent(context)
        ParamsUtil.instance.applyLayoutParamsByType(ParamsUtil.instance.typeDefault, refreshContent,
            ParamsUtil.instance.matchParent, ParamsUtil.instance.matchParent,
            ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin)
        refreshContent.setContentView(rv)
        return refreshContent
    }

    /**
     * Refresh container with the custom header and a classic footer. Pulling the header moves the
     * content, but the footer does not; overscroll drag is allowed without bounce, and content may
     * scroll after loading. The header is full width and 100 scaled height units tall.
     * refreshContent is added as a child, so it must have no other parent.
     */
    fun createRefreshLayout(
        context: Context,
        refreshContent: DuoRefreshContent
    ): SmartRefreshLayout {
        val refreshLayout = SmartRefreshLayout(context)
        refreshLayout.setEnableHeaderTranslationContent(true)
        refreshLayout.setEnableFooterTranslationContent(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setRefreshHeader(
            DuoRefreshHeader(context),
            RecyclerView.LayoutParams.MATCH_PARENT,
            ParamsUtil.instance.getScaledHeight(100f)
        )
        // The footer uses the standard spinner style with a finish duration of 0, so no extra
        // delay is set after loading ends.
        refreshLayout.setRefreshFooter(
            ClassicsFooter(context)
                .setSpinnerStyle(FooterSpinnerStyle.STANDARD)
                .setPrimaryColor(0)
                .setFinishDuration(0)
        );
        refreshLayout.addView(refreshContent)

        return refreshLayout
    }

    /**
     * Same as createRefreshLayout. When enableLoad is true it also turns on automatic loading at
     * the end of the list and loading while the content does not fill the view. When false,
     * neither setter is called, and both options keep SmartRefreshLayout's own values.
     */
    fun createRefreshLayoutWithFlags(
        context: Context,
        refreshContent: DuoRefreshContent,
        enableLoad: Boolean
    ): SmartRefreshLayout {
        val refreshLayout = SmartRefreshLayout(context)
        refreshLayout.setEnableHeaderTranslationContent(true)
        refreshLayout.setEnableFooterTranslationContent(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setRefreshHeader(
            DuoRefreshHeader(context),
            RecyclerView.LayoutParams.MATCH_PARENT,
            ParamsUtil.instance.getScaledHeight(100f)
        )
        refreshLayout.setRefreshFooter(
            ClassicsFooter(context)
                .setSpinnerStyle(FooterSpinnerStyle.STANDARD)
                .setPrimaryColor(0)
                .setFinishDuration(0)
        );
        refreshLayout.addView(refreshContent)

        if (enableLoad) {
            refreshLayout.setEnableAutoLoadMore(true)
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        }

        return refreshLayout
    }

    /**
     * Load-more variant that adds no content: the caller must add the content view before use.
     * Auto load and loading when content is not full are always on.
     */
    fun createLoadableRefreshLayout(
        context: Context
    ): SmartRefreshLayout {
        val refreshLayout = SmartRefreshLayout(context)
        refreshLayout.setEnableHeaderTranslationContent(true)
        refreshLayout.setEnableFooterTranslationContent(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)

        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setRefreshHeader(
            DuoRefreshHeader(context),
            RecyclerView.LayoutParams.MATCH_PARENT,
            ParamsUtil.instance.getScaledHeight(100f)
        )
        refreshLayout.setRefreshFooter(
            ClassicsFooter(context)
                .setSpinnerStyle(FooterSpinnerStyle.STANDARD)
                .setPrimaryColor(0)
                .setFinishDuration(0)
        )

        return refreshLayout
    }

    /**
     * Scrollable tab bar whose normal and selected tabs take separate text colours and sizes.
     * Selected text is bold, and titlePadding is applied to both the start and the end of each
     * tab. A requested minimum width of 0 lets a short tab take only the width its text and
     * padding need.
     */
    fun createTabLayout(
        context: Context,
        layoutBackcolor: Int,
        indicatorColor: Int,
        indicatorHeight: Int,
        tabTitleColor: Int,
        tabSelectedTitleColor: Int,
        tabTitleSize: Float,
        tabSelectedTitleSize: Float,
        titlePadding: Int
    ): XTabLayout {
        val tabLayout = XTabLayout(context)
        tabLayout.id = tabLayout.hashCode()
        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE)
        tabLayout.setBackgroundColor(layoutBackcolor)
        tabLayout.isHorizontalScrollBarEnabled = false
        tabLayout.setSelectedTabIndicatorColor(indicatorColor)
        tabLayout.setSelectedTabIndicatorHeight(indicatorHeight)
        tabLayout.setTabTextColors(
            tabTitleColor,
            tabSelectedTitleColor
        )
        tabLayout.setTabTextSize(tabTitleSize)
        tabLayout.setTabSelectedTextSize(tabSelectedTitleSize)
        tabLayout.setTabPaddingStart(titlePadding)
        tabLayout.setTabPaddingEnd(titlePadding)
        tabLayout.setTabTextSelectedBold(true)
        tabLayout.setTabDividerWidthWidthText(true)
        tabLayout.setRequestedTabMinWidth(0)
        return tabLayout
    }

}
