/*
 * Builds a loading overlay in code: a square image centered in a RelativeLayout plays a looping
 * 16-frame AnimationDrawable. startLoading makes the layout visible and starts the animation;
 * stopLoading hides it with GONE and stops it. A click listener on the layout and a back-key
 * override decide whether touches and the back key stop at the overlay, using the locked and
 * backKeyEnabled flags.
 */
package com.valtarex.loading

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.DebugLog

class LoadingLayout(mContext: Context) : RelativeLayout(mContext) {
    private val appContext = mContext;
    var ivAnim: ImageView
    private var animation: AnimationDrawable
    /**
     * Side length in pixels of the square image, scaled from 200 design units in init.
     */
    var ivAnimW = 0;
    private var backKeyEnabled = false; // 为 false 时拦截返回按键
    /**
     * Read by toggleTouchable; while false, a click leaves the layout clickable and focusable.
     */
    private var locked = false

    val mContext: Context
        get()=appContext

    init {
        val util14 = ParamsUtil.getInstance14()
        val rules = HashMap<Int, Int>()


        //动画写死200*200了
        ivAnimW = util14.getScaledHeight(200f);
        ivAnim = ImageView(mContext).apply {
            // The image view's identity hash becomes its id, giving it a non-default id.
            id = hashCode();
        }

        rules[CENTER_IN_PARENT] = TRUE;
        util14.applyRelativeRulesNoMargin(ivAnim, ivAnimW, ivAnimW, rules);

        // A clickable image consumes taps on itself, so those taps never reach the layout's click
        // listener.
        ivAnim.apply {
            isClickable = true;
            isFocusable = true
        };

        addView(ivAnim);

        // 创建 AnimationDrawable
        animation = AnimationDrawable();
        loadFrames();
        animation.isOneShot = false; // 设置为循环动画

        // 设置 ImageView 的图片
        ivAnim.setImageDrawable(animation);
        // Registering a click listener also makes the layout clickable, so touches on the overlay
        // are consumed instead of falling through to views beneath it.
        setOnClickListener { view -> toggleTouchable(this, view) }
        backKeyEnabled = true; // 默认不拦截返回按键
    }

    private fun toggleTouchable(target: LoadingLayout, view: View) {
        // 设置 clickable 和 focusable 属性
        target.isClickable = !locked
        target.isFocusable = !locked
    }




    /**
     * Adds frames wdmloading0 through wdmloading15 in order at 50 ms each, so one loop lasts 16 ×
     * 50 = 800 ms; any frame that resolves to null makes the !! throw during construction.
     */
    private fun loadFrames() {
        val drawable0 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading0)
        animation.addFrame(drawable0!!, 50)

        val drawable1 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading1)
        animation.addFrame(drawable1!!, 50)

        val drawable2 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading2)
        animation.addFrame(drawable2!!, 50)

        val drawable3 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading3)
        animation.addFrame(drawable3!!, 50)

        val drawable4 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading4)
        animation.addFrame(drawable4!!, 50)

        val drawable5 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading5)
        animation.addFrame(drawable5!!, 50)

        val drawable6= ContextCompat.getDrawable(appContext, R.drawable.wdmloading6)
        animation.addFrame(drawable6!!, 50)

        val drawable7= ContextCompat.getDrawable(appContext, R.drawable.wdmloading7)
        animation.addFrame(drawable7!!, 50)

        val drawable8= ContextCompat.getDrawable(appContext, R.drawable.wdmloading8)
        animation.addFrame(drawable8!!, 50)

        val drawable9 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading9)
        animation.addFrame(drawable9!!, 50)

        val drawable10 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading10)
        animation.addFrame(drawable10!!, 50)

        val drawable11 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading11)
        animation.addFrame(drawable11!!, 50)

        val drawable12 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading12)
        animation.addFrame(drawable12!!, 50)

        val drawable13 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading13)
        animation.addFrame(drawable13!!, 50)

        val drawable14 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading14)
        animation.addFrame(drawable14!!, 50)

        val drawable15 = ContextCompat.getDrawable(appContext, R.drawable.wdmloading15)
        animation.addFrame(drawable15!!, 50)
    }

    public fun startLoading() {
        // Visibility is set before the running check, so a call while the animation already runs
        // still shows the overlay.
        visibility = VISIBLE
        DebugLog.info("iAnim", "startAnim0")
        if (!animation.isRunning) {
            DebugLog.info("iAnim", "startAnim1")
            animation.start();
        }
    }

    public fun stopLoading() {
        // GONE, not INVISIBLE, so the hidden overlay takes no space in its parent's layout.
        visibility = GONE
        DebugLog.debug("iAnim", "stopAnim0")
        if (animation.isRunning) {
            DebugLog.debug("iAnim", "stopAnim1")
            animation.stop()
        }
    }

    /**
     * Returning true consumes the back key only while backKeyEnabled is false; since init leaves
     * it true, back otherwise goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?):
            Boolean = if (keyCode == KeyEvent.KEYCODE_BACK && !backKeyEnabled) {
        true;
    } else {
        super.onKeyDown(keyCode, event)
    }


}
