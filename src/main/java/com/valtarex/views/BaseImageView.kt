/*
 * An ImageView that, while drawing, works out how large its drawable appears under FIT_CENTER. It
 * notifies a listener whenever the view size or the image aspect ratio changes. pw, ph and
 * lastRatio keep the last values seen, so onDraw recomputes only on a change, and picCurW and
 * picCurH hold the result. It also offers a click setter that drops clicks which
 * CommonUtils.isRepeatClick3(500) reports as repeats.
 */
package com.valtarex.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.zalrabex.bl.utils.CommonUtils

class BaseImageView : ImageView {

    var pw = 0
    var ph = 0
    var picCurW = 0
    var picCurH = 0
    private var lastRatio = 0f

    constructor(context: Context) : super(context) {
        id = hashCode()
    }

    private fun debounceClick(listen: OnClickListener, view: View) {
        if (!CommonUtils.isRepeatClick3(500)) {
            listen.onClick(view)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val dw = measuredWidth
        val dh = measuredHeight
    }

    fun setNoDoubleClick(listen: OnClickListener) {
        setOnClickListener { debounceClick(listen, it) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var dw = measuredWidth
        var dh = measuredHeight

        var d = drawable ?: return
        var cD = d.current
        // An integer width divided by a float height gives a fractional ratio; a drawable with no
        // intrinsic size reports -1 for both, which gives 1.
        var ratio = cD.intrinsicWidth / cD.intrinsicHeight.toFloat()

        // Recomputes when a dimension changed to a positive value or the image ratio changed on a
        // laid-out view. Example: a 1080x600 view
        // with a 1200x800 image gives ratio 1.5, below the view's 1.8, so the result is picCurH=600,
        // picCurW=900.
        if (pw != dw && dw > 0 || ph != dh && dh > 0 || ratio != lastRatio && dw > 0 && dh > 0) {
            pw = dw
            ph = dh
            lastRatio = ratio

            // For any other scale type, picCurW and picCurH keep their previous values, but the
            // cached size and ratio are still updated and the listener still fires.
            if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                if (dw.toFloat() / dh > ratio) {
                    picCurH = dh
                    picCurW = (picCurH * ratio).toInt()
                } else {
                    picCurW = dw
                    picCurH = (picCurW / ratio).toInt()
                }
            }
            notifyListener()
        }
    }

    /**
     * Does nothing until setListeren has assigned mListen; despite its name, onImageTap is called
     * here after each size recompute in onDraw, not on a tap.
     */
    fun notifyListener() {
        if (this::mListen.isInitialized) {
            mListen.onImageTap()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        id = hashCode()
    }

    lateinit var mListen: ImageTapListener

    interface ImageTapListener {
        fun onImageTap()
    }

    fun setListeren(listen: ImageTapListener) {
        mListen = listen
    }
}
