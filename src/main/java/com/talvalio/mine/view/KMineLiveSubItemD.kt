/*
 * Draws a date timeline over the booked-live list: a vertical line, a dot and a date label in a
 * white band above each item that starts a date group. getItemOffsets reserves that band with an
 * 82-unit top gap for the first item and for every item whose holder reports a date header.
 * onDrawOver then paints on top of the children, placing each header band in the gap above its
 * item. The first visible child always gets a header pinned at the list top, and that header
 * slides up with the child when its holder reports a date footer. All sizes go through dimens
 * scaling.
 */
package com.talvalio.mine.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talvalio.mine.adapter.KMineLiveSubAdp
import com.valtarex.utils.ParamsUtil

class KMineLiveSubItemD : RecyclerView.ItemDecoration() {
    private val dimens = ParamsUtil.getInstance14()
    /**
     * The fill is opaque so that header bands hide item content scrolling beneath them, since
     * onDrawOver paints after the children.
     */
    private val whitePaint = Paint()
    private val linePaint: Paint
    private val circlePaint: Paint
    private val textPaint: Paint

    init {
        whitePaint.isAntiAlias = true
        whitePaint.color = 0xffffffff.toInt()
        whitePaint.style = Paint.Style.FILL
        linePaint = Paint()
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = dimens.scaleWidth(8f)
        linePaint.color = 0xffebebf0.toInt()
        linePaint.style = Paint.Style.FILL
        circlePaint = Paint()
        circlePaint.isAntiAlias = true
        circlePaint.color = 0xffebebf0.toInt()
        circlePaint.style = Paint.Style.FILL
        textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.textSize = dimens.scaleHeight(42f)
        textPaint.color = 0xff5d5c66.toInt()
        textPaint.isFakeBoldText = true
        // Narrows the glyphs to 80% width for a condensed bold date label.
        textPaint.textScaleX = 0.8f
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        val childViewHolder = parent.getChildViewHolder(view)
        // Only holders of the adapter's VH type get a top gap; all other holders keep the zero top
        // left by super.
        if (childViewHolder is KMineLiveSubAdp.VH) {
            outRect.top =
                if (adapterPosition == 0) dimens.getScaledHeight(82f)// 第一个提供顶部空位
                else if (childViewHolder.showDateHeader) dimens.getScaledHeight(82f) else 0// 是日期修饰的留空
        }
        outRect.bottom = dimens.getScaledHeight(20f)
        // The 56-unit left inset leaves room for the timeline, whose line and dot sit at x 33 with
        // a dot radius of 13.
        outRect.left = dimens.getScaledWidth(56f)
        outRect.right = dimens.getScaledWidth(20f)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val adapterPosition = parent.getChildAdapterPosition(child)// child adp position
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                val top = parent.paddingTop + 0f
                val bottom = child.top.toFloat()
                val childViewHolder = parent.getChildViewHolder(child)
                val colVh = childViewHolder as KMineLiveSubAdp.VH
                val showDate = colVh.showDateHeader
                val lineX = dimens.scaleWidth(33f)
                val circleX = dimens.scaleWidth(33f)
                val circleR = dimens.scaleWidth(13f)
                val textX = dimens.scaleWidth(58f)
                // Children after the first draw only when they start a date group. Their band
                // fills the gap above them, which is their own 82-unit top offset plus the
                // previous item's 20-unit bottom offset, giving 102.
                if (i != 0) {
                    if (!showDate) continue// 不显示日期什么都不画
                    // 是日期的绘制日期和线
                    c.drawRect(left.toFloat(), bottom - dimens.getScaledHeight(102f), right.toFloat(), bottom, whitePaint)
                    c.drawCircle(circleX, bottom - dimens.scaleHeight(30f) - circleR, circleR, circlePaint)
                    // The line runs from a fixed y of 102 scaled units down to 20 units below the
                    // child's top.
                    c.drawLine(lineX, dimens.getScaledHeight(102f).toFloat(), lineX, bottom + dimens.getScaledHeight(20f), linePaint)
                    val date = colVh.date
                    if (!TextUtils.isEmpty(date)) {
                        c.drawText(date, textX, bottom - dimens.scaleHeight(20f), textPaint)
                    }
                    continue
                }
                // i == 0
                // 构建一个灵活的顶部区域
                var flotTop: Float = top
                // Pushes the pinned header up with the first child. For example, with paddingTop
                // 0, child.bottom 50 and 82 scaled, temT is -32, so the band spans -32 to 50 and
                // scrolls off as the child leaves.
                if (colVh.showDateFooter) {
                    // 只判断item是不是显示了日期模块就可以判断顶部是不是需要做浮动处理
                    val temT = (child.bottom - dimens.getScaledHeight(82f)).toFloat()
                    if (temT < top) {
                        flotTop = temT
                    }
                }
                val temB = flotTop + dimens.getScaledHeight(82f)

                // At the real first item, the line runs only from the dot down to the band's
                // bottom, so the timeline starts at the dot.
                if (adapterPosition == 0) {
                    // 总是绘制顶部白色
                    c.drawRect(left.toFloat(), flotTop, right.toFloat(), temB, whitePaint)
                    // 总是绘制线和圆点
                    c.drawLine(lineX, temB - dimens.scaleHeight(30f) - circleR, lineX, temB, linePaint)
                    c.drawCircle(circleX, temB - dimens.scaleHeight(30f) - circleR, circleR, circlePaint)
                    val date = colVh.date
                    if (!TextUtils.isEmpty(date)) {
                        c.drawText(date, textX, temB - dimens.scaleHeight(20f), textPaint)
                    }
                    continue
                }
                // adapterPosition不为0,从flot top开始，画到顶部加模块高度
                // 可能是日期的，也可能不是日期的，画日期和日期形式的线
                c.drawRect(left.toFloat(), flotTop, right.toFloat(), temB, whitePaint)
                c.drawCircle(circleX, temB - dimens.scaleHeight(30f) - circleR, circleR, circlePaint)
                // For a later item pinned at the top, the line spans the whole band, continuing
                // the timeline from above.
                c.drawLine(lineX, flotTop, lineX, temB, linePaint)
                val date = colVh.date
                if (!TextUtils.isEmpty(date)) {
                    c.drawText(date, textX, temB - dimens.scaleHeight(20f), textPaint)
                }
            }
        }
    }
}
