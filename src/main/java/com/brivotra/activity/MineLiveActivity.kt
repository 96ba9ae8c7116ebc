/*
 * Builds a list screen entirely in code: a white RelativeLayout with a title bar, a RecyclerView
 * below it, and a NoDataView that covers the same area but starts hidden. getContentView must run
 * before initData, because initData attaches the adapter and decoration to the lateinit rvList.
 * The item decoration reserves a top gap above the first item and above every item whose holder
 * reports isBadgeVisible. In onDrawOver it fills that gap with a white band holding a circle, the
 * holder's noticeDay text and a vertical line down the left margin. The band of the first visible
 * child stays pinned to the list's top padding, and it is pushed upward when that holder
 * isReserved.
 */
package com.brivotra.activity

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.brivotra.R
import com.brivotra.adapter.MineLiveAdp
import com.brivotra.views.MineLiveRV

@Route(path = "/mine/mineLive")
class MineLiveActivity : BaseActivity() {
    private lateinit var rvList: MineLiveRV
    private lateinit var noData: NoDataView
    private lateinit var mineLiveAdp: MineLiveAdp

    override fun getLayoutId() = 0

    override fun getContentView(): View{
        val sizeTool = ParamsUtil.getInstance14()
        val viewTool = CreateViewUtil.getLazyInstance()

        val bgRl = viewTool.createRelativeLayout(getHostActivity())
        val rules: HashMap<Int, Int> = hashMapOf()
        bgRl.setBackgroundColor(Color.WHITE)
        val activityTitleLayout = viewTool.createTitleLayout(getHostActivity(),getString(R.string.mine_live))
        // The hashCode becomes the view id so that the rules map below can point at the title.
        activityTitleLayout.id = activityTitleLayout.hashCode()
        bgRl.addView(activityTitleLayout)

        rvList = MineLiveRV(getHostActivity())
        rvList.id = rvList.hashCode()
        // The same rules map is reused for noData, which sets this entry again to the same title
        // id.
        rules[3] = activityTitleLayout.id
        sizeTool.applyRelativeRulesNoMargin(rvList, sizeTool.matchParent, sizeTool.matchParent, rules)
        rvList.setBackgroundColor(Color.WHITE)
        bgRl.addView(rvList)
        rvList.layoutManager = LinearLayoutManager(getHostActivity())
        // Fixed size tells RecyclerView that adapter changes never alter the list's own size, so
        // it can skip a full relayout on item updates.
        rvList.setHasFixedSize(true)

        noData = NoDataView(getHostActivity())
        noData.id = noData.hashCode()
        rules[3] = activityTitleLayout.id
        sizeTool.applyRelativeRulesNoMargin(noData, sizeTool.matchParent, sizeTool.matchParent, rules)
        noData.setBackgroundColor(Color.WHITE)
        bgRl.addView(noData)
        // noData is added after rvList in the same area, so it draws over the list whenever it is
        // made visible.
        noData.visibility = View.GONE
        return bgRl
    }

    override fun initData() {
        mineLiveAdp = MineLiveAdp(getHostActivity())
        rvList.adapter = mineLiveAdp
        // onDrawOver casts every child holder to MineLiveAdp.VH without a check, so the adapter
        // must only create that holder type or drawing throws ClassCastException.
        rvList.addItemDecoration(MineLiveItemDecoration())
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun initView() {
    }

    /**
     * RecyclerView 边框双色修饰
     */
    class MineLiveItemDecoration() : RecyclerView.ItemDecoration() {

        private val sizeHelper = ParamsUtil.getInstance14()
        /**
         * Radius of the circle drawn at x = scaleWidth(33) in each header band.
         */
        private val radius = sizeHelper.scaleWidth(13f)
        private val whitePaint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        /**
         * Stroke width matters here because drawLine uses the stroke width even with FILL style.
         */
        private val linePaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = sizeHelper.scaleWidth(8f)
            color = 0xFFEBEBF0.toInt()
            style = Paint.Style.FILL
        }
        private val circlePaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFEBEBF0.toInt()
            style = Paint.Style.FILL
        }
        private val textPaint = Paint().apply {
            isAntiAlias = true
            textSize = sizeHelper.scaleHeight(42f)
            color = 0xFF5D5C66.toInt()
            isFakeBoldText = true
            // A 0.8 horizontal scale narrows the glyphs so the date text fits between the circle
            // and the item's right edge.
            textScaleX = 0.8f
            typeface = Typeface.DEFAULT_BOLD
        }

        /**
         * Top gap: 82 scaled for adapter position 0 and for badge-visible holders, otherwise 0.
         * This is the space onDrawOver paints over. A holder that is not VH gets no top change.
         * The left inset of 56 keeps the column for the line and circle at x 33 clear of item
         * content.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val viewHolder = parent.getChildViewHolder(view)
            if (viewHolder is MineLiveAdp.VH){
                val isBadgeVisible = viewHolder.isBadgeVisible
                outRect.top = if (position == 0){
                    sizeHelper.getScaledHeight(82f)
                } else{
                    if (isBadgeVisible) sizeHelper.getScaledHeight(82f)
                    else 0
                }
            }
            // The 20-unit bottom gap is bridged by the line drawn to viewBottom + 20, so the lines
            // of consecutive items join.
            outRect.bottom = sizeHelper.getScaledHeight(20f)
            outRect.left = sizeHelper.getScaledHeight(56f)
            outRect.right = sizeHelper.getScaledHeight(20f)
        }

        /**
         * Drawing after the children lets the bands cover item content scrolling underneath the
         * pinned header.
         */
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(canvas, parent, state)
            val childCount = parent.childCount
            if (childCount <= 0) return
            for (index in 0 until childCount) {
                val view = parent.getChildAt(index)
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val top = parent.paddingTop
                var finalTop = view.top.toFloat()
                val viewBottom = view.bottom.toFloat()
                val viewHolder = parent.getChildViewHolder(view)
                val vh: MineLiveAdp.VH = viewHolder as MineLiveAdp.VH
                val isBadgeVisible = vh.isBadgeVisible
                val lineX = sizeHelper.scaleWidth(33f)
                val circleX = sizeHelper.scaleWidth(33f)
                val textStartX = sizeHelper.scaleWidth(58f)
                // index counts visible children, not adapter positions, so index 0 is whichever
                // item is currently at the top of the screen.
                if (index != 0){
                    if (isBadgeVisible){
                        // Example with child top 500: band 418–500, circle centre y 457, text
                        // baseline 472, line from 418 down to child bottom + 20.
                        val newTop = finalTop - sizeHelper.scaleHeight(82f)
                        canvas.drawRect(view.left.toFloat(), newTop, view.right.toFloat(), finalTop, whitePaint)

                        canvas.drawCircle(circleX, finalTop - sizeHelper.scaleHeight(43f), radius, circlePaint)
                        canvas.drawLine(lineX, finalTop - sizeHelper.scaleHeight(82f), lineX, viewBottom + sizeHelper.scaleHeight(20f), linePaint)
                        val noticeDay = vh.noticeDay
                        if (!TextUtils.isEmpty(noticeDay)){
                            canvas.drawText(noticeDay, textStartX, finalTop - sizeHelper.scaleHeight(28f), textPaint)
                        }
                    }
                }else{
                    // 首个可见项的标题默认吸附在列表顶部
                    finalTop = top.toFloat()
                    // A reserved holder lets the next header push its band out. With top padding 0
                    // and child bottom 60, 60 − 82 < 0 gives finalTop −22, so the band spans −22
                    // to 60 and ends at the child's bottom.
                    if (vh.isReserved){
                        if (viewBottom - sizeHelper.scaleHeight(82f) < top){
                            finalTop = viewBottom - sizeHelper.scaleHeight(82f)
                        }
                    }

                    val newTop = finalTop + sizeHelper.scaleHeight(82f)
                    // For the real first item, the line starts 46 above the band bottom, just
                    // below the circle centre, so nothing rises above the first circle. Otherwise
                    // it starts at the band top, continuing the line from items already scrolled
                    // off.
                    if (childAdapterPosition == 0){
                        canvas.drawRect(view.left.toFloat(), finalTop, view.right.toFloat(), newTop, whitePaint)

                        canvas.drawCircle(circleX, newTop - sizeHelper.scaleHeight(43f), radius, circlePaint)
                        canvas.drawLine(lineX, newTop - sizeHelper.scaleHeight(46f), lineX, viewBottom + sizeHelper.scaleHeight(20f), linePaint)
                        val noticeDay = vh.noticeDay
                        if (!TextUtils.isEmpty(noticeDay)){
                            canvas.drawText(noticeDay, textStartX, newTop - sizeHelper.scaleHeight(28f), textPaint)
                        }
                    }else{
                        canvas.drawRect(view.left.toFloat(), finalTop, view.right.toFloat(), newTop, whitePaint)

                        canvas.drawCircle(circleX, newTop - sizeHelper.scaleHeight(43f), radius, circlePaint)
                        canvas.drawLine(lineX, finalTop, lineX, viewBottom + sizeHelper.scaleHeight(20f), linePaint)
                        val noticeDay = vh.noticeDay
                        if (!TextUtils.isEmpty(noticeDay)){
                            canvas.drawText(noticeDay, textStartX, newTop - sizeHelper.scaleHeight(28f), textPaint)
                        }
                    }
                }
            }

        }


    }
}
