/*
 * Wraps a preconfigured SmartRefreshLayout whose only content child is a DuoRefreshContent, adding
 * a single facade for refresh, load-more and empty-state handling. init installs DuoRefreshHeader
 * and a ClassicsFooter and sets the scrolling flags. Every public method then forwards either to
 * refreshLayout (the refresh and load-more lifecycle and its listeners) or to content (switching
 * between the list and the no-data view). Callers set the RecyclerView and listeners, then end
 * each refresh or load with finishRefresh or finishLoadMore and choose showContent or showNoData
 * from the result.
 */
package com.valtarex.views.smartrefresh

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.listener.OnLoadMoreListener
import com.valtarex.views.smartrefresh.listener.OnRefreshListener
import com.valtarex.views.smartrefresh.constant.SpinnerStyle
import com.valtarex.views.smartrefresh.footer.ClassicsFooter

open class DuoRefreshLayout : RelativeLayout {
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

        this.id = this.hashCode()

        refreshLayout = SmartRefreshLayout(context)
        refreshLayout.id = refreshLayout.hashCode()
        // Pulling the header moves the content with it, while the footer does not. Over-scroll
        // dragging is allowed without a fling bounce, and the content scrolls on after a load-more
        // finishes.
        refreshLayout.setEnableHeaderTranslationContent(true)
        refreshLayout.setEnableFooterTranslationContent(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        // The header height matches the scaled 100 that DuoRefreshHeader gives itself, so its
        // percent threshold lines up with its own size.
        refreshLayout.setRefreshHeader(DuoRefreshHeader(context), LayoutParams.MATCH_PARENT, paramsUtil.getScaledHeight(100f))
        // A finish duration of 0 removes any hold after load-more ends, and primary colour 0 is
        // passed as the footer's colour value.
        refreshLayout.setRefreshFooter(ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColor(0).setFinishDuration(0))
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, refreshLayout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
        this.addView(refreshLayout)

        content = DuoRefreshContent(context)
        content.id = content.hashCode()
        // The content goes into the SmartRefreshLayout rather than a RelativeLayout, so it takes
        // the default params type instead of the relative one used above.
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeDefault, content, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
        refreshLayout.addView(content)
    }

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var content: DuoRefreshContent

    fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    fun finishLoadMore() {
        refreshLayout.finishLoadMore()
    }

    /**
     * Clearing the no-more-data flag as well as ending the refresh lets load-more trigger again
     * after a list was marked complete.
     */
    fun resetRefresh() {
        refreshLayout.finishRefresh()
        refreshLayout.resetNoMoreData()
    }

    fun showContent() {
        content.showContent()
    }

    fun showNoData() {
        content.showNoData()
    }

    fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    /**
     * Only a RecyclerView is accepted here, although DuoRefreshContent itself takes any ViewGroup.
     */
    fun setContentView(contentView: RecyclerView) {
        content.setContentView(contentView)
    }

    fun setLoadMoreListener(listener: OnLoadMoreListener) {
        refreshLayout.setOnLoadMoreListener(listener)
    }

    fun setNoDataBackground(color: Int) {
        content.setNoDataBackground(color)
    }

    fun setNoDataBtn(text: String) {
        content.setNoDataBtn(text)
    }

    fun setNoDataImageRes(resId: Int) {
        content.setNoDataImageRes(resId)
    }

    fun setNoDataTextOne(text: String) {
        content.setNoDataTextOne(text)
    }

    fun setNoDataTextOneColor(color: Int) {
        content.setNoDataTextOneColor(color)
    }

    fun setNoDataTextTwo(text: String) {
        content.setNoDataTextTwo(text)
    }

    fun setRefreshListener(listener: OnRefreshListener) {
        refreshLayout.setOnRefreshListener(listener)
    }
}
