/*
 * Overlays a bar of labelled icon buttons on the screen and manages where it sits, whether it
 * shows, and how its icons turn. The bar holds four buttons, and the net-disk one starts hidden.
 * The flip and exit buttons call into the SmallClassManager singleton. A CountDownTimer starts
 * once after construction and hides the bar 5 s later. toggleBottoms shows the bar and restarts
 * that timer, or hides the bar. onLayout keeps the last size, derives portrait from it, and
 * repositions the bar when the size changes. onOrientationChanged sets portrait from an
 * orientation code and rotates the icons. Both show and hide slide the bar by the view height,
 * unless needAnim is false.
 */
package com.zalrabex.model_smallclass.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorlelor.device.LogUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.manage.SmallClassManager

class ControlLayerLayout : BaseRelativeLayout {
    /**
     * Last size seen by onLayout, used to skip unchanged passes. lastHeight is also the slide
     * distance for showing and hiding the bar, so it is 0 until the first layout.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    /**
     * Written by both onLayout (width < height) and onOrientationChanged, so whichever ran last
     * picks the layout branch and the rotation direction.
     */
    private var portrait = false
    var currentOrientation = 0
    /**
     * False by default, in which case showing and hiding only switch visibility and never touch
     * translationY.
     */
    private var needAnim = false
    val pu: ParamsUtil = ParamsUtil.getInstance()
    var mContext: Context
    var llBottons: BaseLinearLayout

    lateinit var tvFlip: BaseLinearLayout
    lateinit var tvNetZone: BaseLinearLayout
    lateinit var tvOut: BaseLinearLayout
    lateinit var llRhythm: BaseLinearLayout
    /**
     * Shared rule map from RelativeLayout verb constants to RelativeLayout.TRUE, handed to
     * ParamsUtil by the constructor and by updateLayout.
     */
    val params = HashMap<Int, Int>()
    lateinit var countDownTimer: CountDownTimer
    constructor(context: Context) : super(context) {
        mContext = context
        llBottons = BaseLinearLayout(context)
        llBottons.setH()
        llBottons.gravity = Gravity.CENTER
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        pu.applyRelativeMargins(
            llBottons,
            pu.wrapContent,
            pu.getScaledHeight(90f),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.getScaledHeight(29f),
            params
        )
        pu.setRoundBackground(llBottons, -0x19d6d1cc, pu.scaleWidth(45f), false)
        var width= pu.getScaledWidth(13f)
        llBottons.setPadding(width,0,width,0)
        addView(llBottons)
        llRhythm = createButton("节奏训练",R.drawable.jiezou)
        llBottons.addView(llRhythm)

        tvFlip = createButton("翻转",R.drawable.ic_fanzhuan_xbk)
        llBottons.addView(tvFlip)

        tvNetZone = createButton("网盘",R.drawable.ic_wangpan_xbk)
        // Added to the bar but GONE, so it takes no space until made visible.
        tvNetZone.visibility = GONE
        llBottons.addView(tvNetZone)

        tvOut = createButton("退出",R.drawable.ic_tuichu_xbk)
        llBottons.addView(tvOut)
        // Called before countDownTimer is assigned below. This works because bindListeners only
        // posts the timer start, and the posted runnable runs after the constructor has finished.
        bindListeners()


        // A single 5000 ms interval with an empty onTick. Each start leads to onFinish 5 s later,
        // which hides the bar unless it is already GONE.
        countDownTimer = object : CountDownTimer(5000, 5000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (llBottons.visibility != View.GONE) {
                    hideBottoms()
                }
            }
        }

        // Assumed until the first onLayout or orientation callback replaces it.
        portrait = true

    }

    fun setNeedAnim(needAnim: Boolean) {
        this.needAnim = needAnim
    }


    private fun bindListeners() {
       // Deferred with post, so it runs after countDownTimer has been assigned; calling
       // startCountDown directly here would read the lateinit too early.
       post { startCountDown(this) }
        llBottons.setOnClickListener { view -> onBottomsClick(view) }
        tvFlip.setOnClickListener { onFlipClick(it) }
        tvOut.setOnClickListener { onExitClick(it) }
    }


    private fun startCountDown(btmControl: ControlLayerLayout) {
       if(btmControl.countDownTimer!=null){
           btmControl.countDownTimer.start()
       }
    }


    private fun onBottomsClick(view: View) {

    }

    private fun onFlipClick(it: View) {
        SmallClassManager.getInstance().switchCamera()
    }

    private fun onExitClick(it: View) {
        SmallClassManager.getInstance().finishActivity()
    }



    /**
     * Without animation it only sets the bar VISIBLE. Otherwise the bar slides translationY from
     * lastHeight to 0 over 300 ms and is made VISIBLE at the start so the slide can be seen.
     * Example: with a 1920 px tall layout, the bar starts 1920 px below its resting place.
     */
    private fun showBottoms() {
        if (!needAnim) {
            llBottons.visibility = View.VISIBLE
            return
        }
        val animatorSet = AnimatorSet()
        val enterAnimator: ObjectAnimator
        if (portrait) {
            enterAnimator = ObjectAnimator.ofFloat(llBottons, "translationY", lastHeight.toFloat(), 0f)
        } else {
            enterAnimator = ObjectAnimator.ofFloat(llBottons, "translationY", lastHeight.toFloat(), 0f)
        }
        enterAnimator.setDuration(300)
        enterAnimator.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(enterAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) { llBottons.visibility = View.VISIBLE }
            override fun onAnimationEnd(animation: Animator) { llBottons.visibility = View.VISIBLE }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }
        })
        animatorSet.start()
    }

    /**
     * Called only from onLayout when the size changes. In landscape the bar is horizontal, aligned
     * bottom-centre, scaled 90 high, with a scaled bottom margin of 29. In portrait it is
     * vertical, aligned left and centred vertically, scaled 90 wide by 309 high, with a scaled
     * left margin of 29.
     */
    private fun updateLayout() {
        LogUtils.d("pwpwpwpw:" + lastWidth + "phphphph:" + lastHeight)
        if (!portrait) {
            //横屏
            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            llBottons.setH()
            pu.applyRelativeRules(
                llBottons,
                pu.wrapContent,
                pu.getScaledHeight(90f),
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                pu.getScaledHeight(29f),
                params
            )
        } else {
            //竖屏
            params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            llBottons.setV()
            pu.applyRelativeRules(
                llBottons,
                pu.getScaledHeight(90f),
                pu.getScaledWidth(309f),
                pu.getScaledWidth(29f),
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                params
            )
        }
    }


    /**
     * Turns the flip, net-disk and exit buttons from -90° back to 0° together over 300 ms. The
     * rhythm button is not rotated.
     */
    private fun rotateIn() {
        LogUtils.d("横屏了准备旋转")
        // 从 -90° 转回 0°
        val flipIn = ObjectAnimator.ofFloat(tvFlip, "rotation", -90f, 0f)
        val flipIn2 = ObjectAnimator.ofFloat(tvNetZone, "rotation", -90f, 0f)
        val flipIn3 = ObjectAnimator.ofFloat(tvOut, "rotation", -90f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(flipIn, flipIn2, flipIn3)
        animatorSet.setDuration(300)
        animatorSet.start()
    }

    /**
     * The reverse of rotateIn: the same three buttons turn from 0° to -90° over 300 ms.
     */
    private fun rotateOut() {
        LogUtils.d("横屏了准备旋转")
        // 从 0° 转到 -90°
        val flipOut = ObjectAnimator.ofFloat(tvFlip, "rotation", 0f, -90f)
        val flipOut2 = ObjectAnimator.ofFloat(tvNetZone, "rotation", 0f, -90f)
        val flipOut3 = ObjectAnimator.ofFloat(tvOut, "rotation", 0f, -90f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(flipOut, flipOut2, flipOut3)
        animatorSet.setDuration(300)
        animatorSet.start()
    }

    /**
     * Reads portrait as just set by onOrientationChanged. Portrait turns the icons to -90° and
     * landscape turns them back to 0°.
     */
    private fun updateRotation() {
        if (portrait) {
            rotateOut()
        } else {
            rotateIn()
        }
    }

    /**
     * 按钮
     */
    fun createButton(text: String, iconRes: Int): BaseLinearLayout {
        // Builds a vertical cell: a square icon scaled 40 wide on top, with the title below it at
        // a scaled top margin of 5. The cell gets a scaled margin of 27 on each side, and the
        // caller adds it to the bar.
        val celler = BaseLinearLayout(mContext)
        celler.setV()
        celler.setGravity(Gravity.CENTER)

        val logoImageView: ImageView = BaseImageView(mContext)
        logoImageView.setImageResource(iconRes)
        val width = pu.getScaledWidth(40f)
        pu.applyLinearWeightParams(logoImageView, width, width, 0f)
        celler.addView(logoImageView)

        val tvTitle = CreateViewUtil.getLazyInstance().createTextView(
            mContext,
            Color.WHITE,
            pu.scaleWidth(22f),
            TextUtils.TruncateAt.END
        )
        tvTitle.text = text
        pu.applyLinearLayoutParams(
            tvTitle,
            pu.wrapContent,
            pu.wrapContent,
            pu.noMargin,
            pu.getScaledHeight(5f),
            pu.noMargin,
            pu.noMargin
        )
        celler.addView(tvTitle)

        val horizontalMargin = pu.getScaledWidth(27f)
        pu.applyLinearLayoutParams(
            celler,
            pu.wrapContent,
            pu.wrapContent,
            horizontalMargin,
            pu.noMargin,
            horizontalMargin,
            pu.noMargin
        )

        return celler
    }


    /**
     * 隐藏控制操作控制条,向下动画
     */
    fun hideBottoms() {
        // Without animation the bar goes GONE at once and translationY stays where it was.
        if (!needAnim) {
            llBottons.setVisibility(View.GONE)
            return
        }
        val animatorSet = AnimatorSet()
        val exitAnimator: ObjectAnimator
        if (portrait) {
            // Slides translationY from 0 to lastHeight over 300 ms. GONE is set only when the
            // animation ends, so the bar stays visible while it slides out.
            exitAnimator = ObjectAnimator.ofFloat(
                llBottons,
                "translationY",
                0f,lastHeight.toFloat()
            )
        } else {
            // 横屏：向下滑出
            exitAnimator = ObjectAnimator.ofFloat(llBottons, "translationY", 0f, lastHeight.toFloat())
        }
        exitAnimator.setDuration(300);
        exitAnimator.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(exitAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                llBottons.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                llBottons.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Runs on every layout pass and recomputes portrait from the measured size. Example: 1080×1920
     * gives portrait true and 1920×1080 gives false.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val width = measuredWidth
        val height = measuredHeight
        portrait = width < height
        // updateLayout runs only on a size change, so a pass at the same size reapplies nothing.
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width
            lastHeight = height
            updateLayout()
        }
    }

    /**
     * Orientation codes 0 and 8 count as landscape and every other value as portrait. For example,
     * 1 gives portrait true and leads to rotateOut. The bar's position is not updated here; the
     * next onLayout with a changed size does that.
     */
    fun onOrientationChanged(orientation: Int) {
        currentOrientation = orientation
        portrait = orientation != 0 && orientation != 8
        updateRotation()
    }

    /**
     * When the bar is GONE, it is shown and the timer is cancelled then started, so a fresh 5 s
     * window begins. Otherwise the bar is hidden and the timer is left alone; once the bar is
     * GONE, that timer's onFinish does nothing.
     */
    fun toggleBottoms() {
        if (llBottons.visibility == View.GONE) {
            showBottoms()
            countDownTimer.cancel()
            countDownTimer.start()
        } else {
            hideBottoms()
        }
    }
}
