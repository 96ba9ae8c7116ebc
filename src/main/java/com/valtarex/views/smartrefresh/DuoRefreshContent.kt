/*
 * Stacks a caller-supplied content view and a full-size NoDataView in one RelativeLayout and
 * switches which of the two is visible. init adds the no-data view at construction, and
 * setContentView later inserts the content beneath it and shows the content. The NoDataView
 * styling setters all forward to whichever NoDataView is current at call time, so calls made after
 * setNoDataV reach the replacement.
 */
package com.valtarex.views.smartrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView

open class DuoRefreshContent : RelativeLayout {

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

        noDataView = NoDataView(context)
        noDataView.id = noDataView.hashCode()
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, noDataView, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
        addView(noDataView)
    }

    private lateinit var noDataView: NoDataView
    private var contentView: ViewGroup? = null

    /**
     * Only acts once a content view has been set; with contentView still null, the no-data view
     * keeps its current visibility.
     */
    fun showContent() {
        contentView?.run {
            this.visibility = View.VISIBLE
            noDataView.visibility = View.GONE
        }
    }

    /**
     * The no-data view is shown even when no content view exists yet, so this works before
     * setContentView.
     */
    fun showNoData() {
        noDataView.visibility = View.VISIBLE
        contentView?.run {
            this.visibility = View.GONE
        }
    }

    fun getNoDataV(): NoDataView {
        return noDataView
    }

    fun setContentView(contentView: ViewGroup) {
        // Detaching the previous content keeps at most one content view attached, so repeated
        // calls swap it rather than stacking views.
        this.contentView?.let { removeView(it) }
        this.contentView = contentView
        contentView.layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Index 0 places the content before the no-data view in child order, so the no-data view
        // draws on top of it when both are visible.
        addView(contentView, 0)
        // A newly set content view starts visible, with the no-data view hidden.
        showContent()
    }

    fun setNoDataBackground(color: Int) {
        noDataView.setBackgroundColor(color)
    }

    fun setNoDataBtn(text: String) {
        noDataView.setNoDataBtnText(text)
    }

    fun setNoDataImageRes(resId: Int) {
        noDataView.setImageResource(resId)
    }

    fun setNoDataOneSize(size: Float) {
        noDataView.setNoDataOneSize(size)
    }

    fun setNoDataTextOne(text: String) {
        noDataView.setNoDataOneText(text)
    }

    fun setNoDataTextOneColor(color: Int) {
        noDataView.setNoDataOneColor(color)
    }

    fun setNoDataTextTwo(text: String) {
        noDataView.setNoDataTwoText(text)
    }

    fun setNoDataTextTwoColor(color: Int) {
        noDataView.setNoDataTwoColor(color)
    }

    /**
     * The previous no-data view is removed and noDataV is added in its place. Later setters act on noDataV.
     */
    fun setNoDataV(noDataV: NoDataView) {
        // The old view's visibility is read before detaching so the replacement starts in the same
        // shown or hidden state.
        val oldVisibility = noDataView.visibility
        removeView(noDataView)
        this.noDataView = noDataV
        noDataV.layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        noDataV.visibility = oldVisibility
        // Appended last, so the replacement still draws above the content view, which sits at
        // index 0.
        addView(noDataV)
    }

    fun setonBtnClickListener(listener: NoDataView.OnBtnClickListener) {
        noDataView.setOnBtnClickListener(listener)
    }
}
