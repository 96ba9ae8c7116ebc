/*
 * Serves as the pull-to-refresh header, driven by the refresh layout's moving callbacks. While the
 * pull is below the trigger point, it shows a LoadingPoint fed with the pull fraction. At or past
 * the trigger point, it hides that and shows a centred logo with an overlay image that spins
 * continuously. setLoadingStatus is the single switch between these two states, called from
 * onMoving on every move and from onFinish to return to the resting state. The remaining interface
 * callbacks are left empty, so only moving and finishing change what is shown.
 */
package com.valtarex.views.smartrefresh

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.dorlelor.views.view_common.LoadingPoint
import com.valtarex.views.smartrefresh.api.HeaderComponent
import com.valtarex.views.smartrefresh.api.RefreshEvent
import com.valtarex.views.smartrefresh.api.RefreshKernel
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.valtarex.views.smartrefresh.constant.SpinnerStyle

class DuoRefreshHeader : RelativeLayout,HeaderComponent {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        val paramsUtil = ParamsUtil.getInstance()
        val params = HashMap<Int, Int>()

        // Fixed to the same scaled height of 100 that DuoRefreshLayout passes when installing this
        // header.
        layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, paramsUtil.getScaledHeight(100f))
        setBackgroundColor(Color.TRANSPARENT)

        imageContainer = RelativeLayout(context)
        imageContainer.id = imageContainer.hashCode()
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        // The image container is a scaled 100 by 100 square centred horizontally at the top of the
        // header.
        paramsUtil.applyRelativeRulesNoMargin(imageContainer, paramsUtil.getScaledHeight(100f), paramsUtil.getScaledHeight(100f), params)
        addView(imageContainer)

        logoImage = AppCompatImageView(context)
        logoImage.id = logoImage.hashCode()
        // Both images fill the container and overlap; rotateImage is added second, so it draws
        // over the static logo.
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, logoImage, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
        logoImage.setImageResource(R.drawable.refresh_logo)
        imageContainer.addView(logoImage)

        rotateImage = AppCompatImageView(context)
        rotateImage.id = rotateImage.hashCode()
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, rotateImage, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
        rotateImage.setImageResource(R.drawable.refresh_rotate)
        imageContainer.addView(rotateImage)

        loadingPoint = LoadingPoint(context)
        loadingPoint.id = loadingPoint.hashCode()
        // the rules map is shared, so the loading point is also centered horizontally
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        // The loading point spans the full width and a scaled height of 100, and is pinned to the
        // header's bottom.
        paramsUtil.applyRelativeRulesNoMargin(loadingPoint, paramsUtil.matchParent, paramsUtil.getScaledHeight(100f), params)
        addView(loadingPoint)

        // One full turn per 1000 ms, and linear interpolation keeps the speed constant across the
        // endless repeats.
        rotateAnimator = ObjectAnimator.ofFloat(rotateImage,"rotation",0f,359f).apply {
            interpolator= LinearInterpolator()
            duration = 1000
            repeatCount = Animation.INFINITE
        }
    }

    private lateinit var imageContainer: RelativeLayout
    private lateinit var logoImage: AppCompatImageView
    private lateinit var rotateImage: AppCompatImageView
    private lateinit var loadingPoint: LoadingPoint
    private lateinit var rotateAnimator: ObjectAnimator

    /**
     * The two visuals are mutually exclusive: true shows the spinning image container, false shows
     * the loading point.
     */
    private fun setLoadingStatus(isLoading: Boolean) {
        if (isLoading) {
            imageContainer.visibility = View.VISIBLE
            loadingPoint.visibility = View.GONE
            // While the spin is already running, the condition is false, so repeated onMoving
            // calls past the threshold do not restart it on every frame.
            if (!rotateAnimator.isStarted || !rotateAnimator.isRunning) {
                rotateAnimator.start()
            }
        } else {
            imageContainer.visibility = View.GONE
            loadingPoint.visibility = View.VISIBLE
            // Cancelling only a running animator makes repeated calls below the threshold cheap
            // no-ops.
            if(rotateAnimator.isRunning){
                rotateAnimator.cancel()
            }
        }
    }

    /**
     * Percent is the pull distance relative to the trigger point: for example, 0.5 shows the
     * loading point at half progress, while 1.0 or 1.3 switches to the spinning logo.
     */
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        if (percent < 1F) {
            setLoadingStatus(false)
            loadingPoint.setPercent(percent)
        } else {
            setLoadingStatus(true)
        }
    }

    /**
     * Translate style means the header slides into view with the pull instead of being stretched
     * or held fixed.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    /**
     * Whether refreshing succeeded or not, the header returns to its loading-point state, and 0 is
     * returned to the caller.
     */
    override fun onFinish(refreshLayout: RefreshEvent, success: Boolean): Int {
        setLoadingStatus(false)
        return 0
    }

    override fun getView(): View {
        return this
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStateChanged(refreshLayout: RefreshEvent, oldState: RefreshState, newState: RefreshState) {

    }

    override fun onStartAnimator(refreshLayout: RefreshEvent, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onReleased(refreshLayout: RefreshEvent, height: Int, maxDragHeight: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun setPrimaryColors(vararg colors: Int) {

    }
}
