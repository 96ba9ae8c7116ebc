/*
 * Shows a spinning indicator inside a full-width row 100 scaled units tall: a 40-unit centered
 * image filled from a color resource. show makes it visible and starts an endless rotation; hide
 * removes it from layout and cancels that rotation.
 */
package com.melnodex.model_message.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout

/**
 * Function: 消息加载布局
 */
class MsgLoadLayout(context: Context) : BaseRelativeLayout(context) {
    private lateinit var anim: AnimatorSet
    var params: HashMap<Int, Int> = HashMap()
    var pu: ParamsUtil = ParamsUtil.getInstance14()

    var loadRl: BaseRelativeLayout
    var loadLIv: BaseImageView

    init {
        loadRl = BaseRelativeLayout(context)
        pu.applyRelativeRulesNoMargin(loadRl, pu.matchParent, pu.getScaledWidth(100f), params)
        addView(loadRl)

        loadLIv = BaseImageView(context)
        params.put(RelativeLayout.CENTER_IN_PARENT, -1)
        pu.applyRelativeLayoutParams(loadLIv, pu.getScaledHeight(40f), pu.getScaledHeight(40f), pu
                .getScaledWidth(20f), pu.noMargin, pu.getScaledWidth(20f), pu.noMargin, params)
        loadLIv.scaleType = ImageView.ScaleType.FIT_CENTER
        loadLIv.setImageResource(R.color.color_868faa)
        loadRl.addView(loadLIv)
    }

    fun hide() {
        loadLIv.visibility = View.GONE
        // hide can run before any show, while anim is still unset; the check avoids reading the
        // uninitialized lateinit field.
        if (this::anim.isInitialized) {
            anim.cancel()
        }
    }

    fun show() {
        loadLIv.visibility = View.VISIBLE
        // Each call builds a new AnimatorSet and overwrites the field, so hide cancels only the
        // one started by the latest show.
        anim = AnimatorSet()
        val animator = ObjectAnimator.ofFloat(loadLIv, "rotation", 0f, 359f)
        animator.repeatMode = ObjectAnimator.RESTART
        animator.repeatCount = ObjectAnimator.INFINITE
        anim.play(animator)
        // One turn from 0 to 359 degrees lasts 2000 ms and restarts from 0 until cancelled.
        anim.setDuration(2000)
        anim.start()
    }
}
