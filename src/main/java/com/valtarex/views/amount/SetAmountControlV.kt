/*
 * A stepper control that lets the user step or type an integer between minValue and maxValue,
 * shown as a bordered row holding a minus button, a numeric text field and a plus button. Button
 * clicks go to decrease or increase, and hiding the keyboard goes to commit. Each of these reads
 * the number back from the field through getValue, steps or clamps it, updates which buttons are
 * enabled and writes the result into the field. BeforeListener receives the old number before each
 * action and ActionListener receives the new number after it, while the addBtnEnabled and
 * subBtnEnabled flags force a button back on after the bounds logic has turned it off.
 */
package com.valtarex.views.amount

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatEditText

import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.KeyboardHeightProvider

@SuppressLint("ViewConstructor")
class SetAmountControlV (context: Activity) : LinearLayout(context) {
    /**
     * Kept as an Activity because KeyboardHeightProvider.create is given this value.
     */
    private val context: Activity = context
    val activityContext: Activity get() = context
    /**
     * Inclusive bounds, 0..100 by default. The setters change them without re-clamping the
     * displayed number, so a new range only applies on the next increase, decrease, commit or
     * setValue.
     */
    private var minValue = 0
    private var maxValue = 100

    private val layoutHelper = ParamsUtil.getInstance()

    /**
     * When true, each action ends by re-enabling that button regardless of the bounds, so for
     * example the minus stays enabled at minValue.
     */
    private var subBtnEnabled = false
    private var addBtnEnabled = false

    private lateinit var numInput: AppCompatEditText

    private lateinit var container: LinearLayout
    private lateinit var subButton: SubNumV
    private lateinit var addButton: AddNumV

    private var beforeListener: BeforeListener? = null
    private var actionListener: ActionListener? = null

    /**
     * Holds the last parsed or set number. The field text is what counts, because every action
     * first refreshes this from getValue.
     */
    private var value = 1

    /**
     * Both buttons share this scaled width.
     */
    private val subButtonWidth = layoutHelper.getScaledWidth(55f)
    private val numInputWidth = layoutHelper.getScaledWidth(70f)

    /**
     * Example with max 100: the text "99" becomes 100, which equals the max, so the plus is
     * disabled and "100" is shown. If the value is already at the max and addBtnEnabled is false,
     * the method returns without calling onIncrease; with the flag true it continues and reports
     * the unchanged value.
     */
    private fun increase() {
        value = getValue()
        beforeListener?.onBeforeIncrease(value)
        if (value < maxValue) {
            value++
            if (value < maxValue) {
                addButton.isEnabled = true
                numInput.setText(value.toString())
            } else if (value == maxValue) {
                addButton.isEnabled = false
                numInput.setText(value.toString())
            } else {
                addButton.isEnabled = false
                value = maxValue
                numInput.setText(value.toString())
            }
        } else {
            if (!addBtnEnabled) return
        }
        // A step up always leaves room to step down, so the minus is enabled once the value is
        // above the min.
        if (value > minValue) {
            subButton.isEnabled = true
        }
        if (addBtnEnabled) addButton.isEnabled = true
        actionListener?.onIncrease(value)
    }

    /**
     * Focus moves from the field to the focusable container first, which ends editing before the
     * text is read. Then the value is clamped: with 0..100, a typed "250" becomes 100 with the
     * plus disabled, and empty text parses as minValue, which disables the minus.
     */
    private fun commit() {
        numInput.clearFocus()
        container.requestFocus()
        value = getValue()
        beforeListener?.onBeforeCommit(value)
        if (value <= minValue) {
            value = minValue
            subButton.isEnabled = false
            addButton.isEnabled = true
        } else if (value >= maxValue) {
            value = maxValue
            subButton.isEnabled = true
            addButton.isEnabled = false
        } else {
            subButton.isEnabled = true
            addButton.isEnabled = true
        }
        // The flags override the bound-based states set just above.
        if (addBtnEnabled) addButton.isEnabled = true
        if (subBtnEnabled) subButton.isEnabled = true
        // Writes the clamped number back, so the field does not keep an out-of-range entry after a
        // commit.
        numInput.setText(value.toString())
        actionListener?.onCommit(value)
    }

    /**
     * A leading plus is stripped, so "+7" gives 7. Empty text, or text that toInt cannot read (too
     * large for Int, or containing other characters), gives minValue; the exception is printed and
     * swallowed.
     */
    private fun parseValue(first: String): Int {
        var num = minValue
        if (!TextUtils.isEmpty(first)) {
            try {
                var newText = first
                if (newText.startsWith("+")) {
                    newText = newText.substring(1, newText.length)
                } else if (newText.startsWith("-")) {
                    // any negative input is read as 1
                    newText = "1"
                }
                num = newText.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return num
    }

    /**
     * A new KeyboardHeightProvider is created each time the field gains focus. Its only effect is
     * to call commit when the keyboard hides.
     */
    private fun registerKeyboardListener() {
        val keyboard = KeyboardHeightProvider.create(activityContext)
        keyboard.setListener(object : KeyboardHeightProvider.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
            }

            override fun onKeyboardHidden() {
                commit()
            }

            override fun onUsableHeightChanged(height: Int) {
            }
        })
    }

    private fun bindListeners() {
        subButton.setOnClickListener { decrease() }
        addButton.setOnClickListener { increase() }
        // The keyboard hook is only set up once the user focuses the field, so commit is tied to
        // editing sessions.
        numInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                registerKeyboardListener()
            }
        }
    }

    /**
     * Mirrors increase. Example with min 0: the text "1" becomes 0, which equals the min, so the
     * minus is disabled and "0" is shown. If the value is already at the min, the method returns
     * without calling onDecrease unless subBtnEnabled is true.
     */
    private fun decrease() {
        value = getValue()
        beforeListener?.onBeforeDecrease(value)
        if (value > minValue) {
            value--
            if (value > minValue) {
                subButton.isEnabled = true
                numInput.setText(value.toString())
            } else if (value == minValue) {
                subButton.isEnabled = false
                numInput.setText(value.toString())
            } else {
                subButton.isEnabled = false
            }
        } else {
            if (!subBtnEnabled) return
        }
        // A step down always leaves room to step up again.
        if (value < maxValue) {
            addButton.isEnabled = true
        }
        if (subBtnEnabled) subButton.isEnabled = true
        actionListener?.onDecrease(value)
    }

    /**
     * The defaults match the colors SubNumV starts with, and both buttons get the same pair.
     */
    fun setEnableStateColor(enable: Int = Color.parseColor("#868FBF"), disable: Int = Color.parseColor("#AFAFAF")) {
        subButton.setEnableStateColor(enable, disable)
        addButton.setEnableStateColor(enable, disable)
    }

    fun setNumGravity(gravity: Int = Gravity.CENTER) {
        numInput.gravity = gravity
    }

    /**
     * Only sets the text. Unlike setValue, it does no clamping, does not update the buttons and
     * calls no listener.
     */
    fun setStartNum(num: Int = 0) {
        numInput.setText(num.toString())
    }

    /**
     * Re-parses the field on every call and overwrites the stored value, so the result includes
     * typed text that has not been committed.
     */
    fun getValue(): Int {
        value = parseValue(numInput.text.toString())
        return value
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    fun setAddBtnEnabledStatus(status: Boolean) {
        addBtnEnabled = status
    }

    fun setBeforeListener(beforeListener: BeforeListener) {
        this.beforeListener = beforeListener
    }

    /**
     * TYPE_NULL stops the soft keyboard from opening when input is off; the buttons keep working.
     */
    fun setCanInputNum(can: Boolean) {
        numInput.isEnabled = can
        numInput.isFocusable = can
        numInput.isFocusableInTouchMode = can
        numInput.inputType = if (can) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_NULL
    }

    /**
     * Passing null keeps the current filters.
     */
    fun setFilters(filters: Array<InputFilter>?) {
        filters?.let { numInput.filters = it }
    }

    /**
     * Replaces the sizes set in init. Both buttons get subBtnWidth, and the buttons and field fill
     * the container's height.
     */
    fun setLayoutParams(containerWidth: Int,
                        containerHeight: Int,
                        subBtnWidth: Int,
                        numInputWidth: Int) {
        layoutHelper.applyLayoutParamsByType(layoutHelper.getTypeLinear(), container, containerWidth, containerHeight, layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        layoutHelper.applyLayoutParamsByType(layoutHelper.getTypeLinear(), subButton, subBtnWidth, layoutHelper.getMatchParent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        layoutHelper.applyLayoutParamsByType(layoutHelper.getTypeLinear(), numInput, numInputWidth, layoutHelper.getMatchParent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        layoutHelper.applyLayoutParamsByType(layoutHelper.getTypeLinear(), addButton, subBtnWidth, layoutHelper.getMatchParent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
    }

    fun setMaxValue(value: Int) {
        maxValue = value
    }

    fun setMinValue(value: Int) {
        minValue = value
    }

    fun setNumColor(color: Int) {
        numInput.setTextColor(color)
    }

    fun setNumSize(size: Float) {
        numInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setSubBtnEnabledStatus(status: Boolean) {
        subBtnEnabled = status
    }

    /**
     * Clamps into min..max without calling any listener. With 0..100, 150 shows 100 with the plus
     * disabled and the minus enabled. If minValue is greater than maxValue, the max check runs
     * last and wins.
     */
    fun setValue(newValue: Int) {
        value = newValue
        var vv = value
        if (vv <= minValue) {
            vv = minValue
            subButton.isEnabled = false
        } else {
            subButton.isEnabled = true
        }
        if (vv >= maxValue) {
            vv = maxValue
            addButton.isEnabled = false
        } else {
            addButton.isEnabled = true
        }
        if (addBtnEnabled) addButton.isEnabled = true
        if (subBtnEnabled) subButton.isEnabled = true
        value = vv
        numInput.setText(vv.toString())
    }

    /**
     * Called after the field has been updated, with the resulting number.
     */
    interface ActionListener {
        fun onDecrease(value: Int)
        fun onIncrease(value: Int)
        fun onCommit(value: Int)
    }

    /**
     * Called with the number parsed from the field before any step or clamp. It cannot cancel the
     * action.
     */
    interface BeforeListener {
        fun onBeforeDecrease(value: Int)
        fun onBeforeIncrease(value: Int)
        fun onBeforeCommit(value: Int)
    }

    init {
        container = LinearLayout(activityContext)
        // Using hashCode gives each child an id without needing a resource.
        container.id = container.hashCode()
        container.layoutParams = LayoutParams(layoutHelper.getScaledWidth(182f), layoutHelper.getScaledHeight(60f))
        // The container must be focusable so that commit can move focus onto it and away from the
        // field.
        container.isFocusable = true
        container.isFocusableInTouchMode = true
        container.orientation = HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL
        val background = GradientDrawable()
        background.setColor(Color.WHITE)
        background.setStroke(layoutHelper.getScaledWidth(1f), Color.parseColor("#D8D8D8"))
        background.cornerRadius = layoutHelper.scaleWidth(4f)
        container.background = background
        // Clipping to a rounded outline keeps the children from painting over the 4-unit rounded
        // border corners. This only happens on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            container.clipToOutline = true
            container.outlineProvider = object : ViewOutlineProvider() {
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, layoutHelper.scaleWidth(4f))
                }
            }
        }
        val lineDividerDrawable = GradientDrawable()
        lineDividerDrawable.setColor(Color.parseColor("#D8D8D8"))
        lineDividerDrawable.setSize(layoutHelper.getScaledWidth(1f), ViewGroup.LayoutParams.MATCH_PARENT)
        // With SHOW_DIVIDER_MIDDLE, a 1-unit gray line is drawn between each pair of the three
        // children.
        container.dividerDrawable = lineDividerDrawable
        container.showDividers = SHOW_DIVIDER_MIDDLE
        this.addView(container)

        subButton = SubNumV(context)
        subButton.id = subButton.hashCode()
        layoutHelper.applyLayoutParamsByType(layoutHelper.getTypeLinear(), subButton, subButtonWidth, layoutHelper.getMatchParent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        container.addView(subButton)

        numInput = AppCompatEditText(activityContext)
        numInput.id = numInput.hashCode()
        layoutHelper.applyLayoutParamsByType(layoutHelper.getTypeLinear(), numInput, numInputWidth, layoutHelper.getMatchParent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        numInput.setPadding(0, 0, 0, 0)
        numInput.setPaddingRelative(0, 0, 0, 0)
        numInput.includeFontPadding = false
        numInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34f))
        numInput.setTextColor(Color.parseColor("#505050"))
        numInput.setSingleLine()
        numInput.maxLines = 1
        numInput.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        CreateViewUtil.getLazyInstance().setCursorDrawable(numInput)
        numInput.setBackgroundColor(Color.TRANSPARENT)
        // The Done action closes the keyboard, which leads to commit through the keyboard
        // listener.
        numInput.imeOptions = EditorInfo.IME_ACTION_DONE
        numInput.inputType = InputType.TYPE_CLASS_NUMBER
        // The field starts at "0" while the stored value is 1 until the first getValue. The button
        // states set below ignore the bounds.
        numInput.setText("0")
        container.addView(numInput)

        addButton = AddNumV(context)
        addButton.id = addButton.hashCode()
        layoutHelper.applyLayoutParamsByType(layoutHelper.getTypeLinear(), addButton, subButtonWidth, layoutHelper.getMatchParent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        container.addView(addButton)
        addButton.isEnabled = true
        subButton.isEnabled = false
        bindListeners()
    }
}
