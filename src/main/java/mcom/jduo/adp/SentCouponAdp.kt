/*
 * Shows coupons as cards in a RecyclerView, with each row's view tree built in code instead of
 * inflated from a layout. setCouponList replaces the whole list and redraws it. For each row,
 * onBindViewHolder copies one DataBean into the holder's text views, using empty strings or zero
 * where a field is null. It then passes the status and coupon amount to VH.updateStatus, which
 * sets the price, status caption, background, arrow and time row. Taps go to the listener
 * registered through setOnCouponClickListener, after CommonUtils.isRepeatClick1(500) filters out
 * repeated clicks.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.CouponListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R

/**
 * The activity is the context for every view the holders create; the parent passed to
 * onCreateViewHolder is never used.
 */
class SentCouponAdp(val activity:AppCompatActivity) : RecyclerView.Adapter<SentCouponAdp.VH>() {

    /**
     * Null until setCouponList is called; it holds the same list reference the caller passed, so
     * later changes by the caller appear only after a notify call.
     */
    private var couponList: MutableList<CouponListModel.DataBean>?=null

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private var clickListener: OnCouponClickListener?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentCouponAdp.VH {
        // Every row starts as a bare LinearLayout and VH's init builds the whole card inside it,
        // so viewType is ignored and all holders share one layout.
        val viewHolder = VH(  LinearLayout(activity))
        return  viewHolder
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both count as zero rows.
        return if (couponList ==null || couponList!!.isEmpty()){
            0
        }else{
            couponList!!.size
        }
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible row rebinds; passing null
     * shows an empty list.
     */
    fun setCouponList(list: MutableList<CouponListModel.DataBean>?) {

        this.couponList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(vh: VH, position: Int) {

        // Guards against a bind while the list is null or empty; with getItemCount at zero,
        // RecyclerView should not ask for one.
        if (couponList == null || couponList!!.isEmpty()) {
            return
        }

        // The index is in range only while the list is not changed behind the adapter's back
        // without a notify call.
        val item = couponList!![position]

        // Each nullable text field falls back to an empty string before it is shown.
        val schoolName = if (item.schoolName == null) {
            ""
        } else {
            item.schoolName
        }
        vh.schoolNameView.setText(schoolName)

        val schoolPhone = if (item.schoolPhone == null) {
            ""
        } else {
            item.schoolPhone
        }
        vh.schoolPhoneView.setText(schoolPhone)

        val phone = if (item.phone == null) {
            ""
        } else {
            item.phone
        }
        vh.phoneView.setText(phone)

        val sourceName = if (item.sourceName == null) {
            ""
        } else {
            item.sourceName
        }
        vh.sourceView.text = sourceName

        // A null time falls back to 0 and is still formatted, so the row shows whatever
        // formatTimestamp gives for 0 instead of a blank.
        val payTime = if (item.payTime == null) {
            0
        } else {
            item.payTime
        }
        vh.payTimeView.text = CommonUtils.formatTimestamp(payTime!!, "yyyy.MM.dd HH:mm:ss")

        // A null amount falls back to 0, so the row then shows the formatted zero followed by the
        // 元 suffix.
        val realMoney = if (item.realMoney == null) {
            0
        } else {
            item.realMoney
        }
        vh.realMoneyView.text = CommonUtils.formatMoneyFromCents(realMoney!!).toString() + "元"

        // The use time is written for every status, although updateStatus hides its row for status
        // 0 and for unknown values.
        val useTime = if (item.useTime == null) {
            0
        } else {
            item.useTime
        }
        vh.useTimeView.text = CommonUtils.formatTimestamp(useTime!!, "yyyy.MM.dd HH:mm:ss")

        // A missing status falls back to 0, so that coupon is drawn as unused, with the arrow
        // shown.
        val useStatus = if (item.useStatus == null) {
            0
        } else {
            item.useStatus
        }
        val couponsMoney = if (item.couponsMoney == null) {
            0
        } else {
            item.couponsMoney
        }

        // Holders are reused, so this call must run on every bind to reset the arrow, time row and
        // caption for the current item.
        vh.updateStatus(useStatus!!, couponsMoney!!)



        // Each bind sets a new listener that captures this item and its status, replacing the one
        // left from the holder's previous item; clickListener is read at tap time, not at bind
        // time.
        vh.itemView.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500) && clickListener!=null) {
                clickListener!!.onCouponClick(item, useStatus)
            }
        }
    }


    /**
     * status is the value after the null-to-0 fallback, so it can be 0 where coupon.useStatus is
     * null.
     */
    interface OnCouponClickListener {
        fun onCouponClick(coupon: CouponListModel.DataBean, status: Int)
    }

    /**
     * Passing null turns tap handling off, including for rows that are already bound.
     */
    fun setOnCouponClickListener(listener: OnCouponClickListener?) {
        this.clickListener = listener
    }

    /**
     * Builds two white rounded blocks stacked vertically: the first holds the price header and the
     * campus rows, and the second holds the buyer rows and the optional time row. Public fields
     * are written by onBindViewHolder; the private ones are changed only by updateStatus.
     */
    inner class VH(itemV:LinearLayout):RecyclerView.ViewHolder(itemV) {
        lateinit var schoolNameView: AppCompatTextView
        lateinit var schoolPhoneView: AppCompatTextView
        lateinit var phoneView: AppCompatTextView
        lateinit var sourceView: AppCompatTextView
        lateinit var payTimeView: AppCompatTextView
        lateinit var realMoneyView: AppCompatTextView
        lateinit var useTimeView: AppCompatTextView

        private lateinit var container: RelativeLayout
        private lateinit var priceView: AppCompatTextView
        private lateinit var statusView: AppCompatTextView
        private lateinit var arrowView: AppCompatImageView
        private lateinit var useTimeLabel: AppCompatTextView
        private lateinit var timeRow: LinearLayout

        /**
         * Declared above init on purpose: Kotlin runs property initializers and init blocks in
         * source order, so moving it below init would leave it unset when init reads it.
         */
        private val styler = ParamsUtil.getInstance14()
        init {
            val cu = CreateViewUtil.getLazyInstance()
            val mmp = HashMap<Int, Int>()
            // RecyclerView.LayoutParams makes the row fill the list's width and wrap its height.
            itemV.setLayoutParams(RecyclerView.LayoutParams( MATCH_PARENT, WRAP_CONTENT))
            itemV.setOrientation(LinearLayout.VERTICAL)

            //第一个线性布局y_line2_1
            val y_line2_1 = LinearLayout(activity)
            y_line2_1.orientation=LinearLayout.VERTICAL
            y_line2_1.gravity=Gravity.CENTER_HORIZONTAL

            styler.applyLayoutParamsByTypeFull(styler.typeLinear,y_line2_1, styler.matchParent, styler.wrapContent,styler.getScaledWidth(30f),styler.getScaledHeight(6f),styler.getScaledWidth(30f),styler.noMargin)
            itemV.addView(y_line2_1)

            val y_line2_1BgDrawable =  GradientDrawable()
            y_line2_1BgDrawable.setColor(Color.WHITE)
            y_line2_1BgDrawable.cornerRadius =styler.scaleHeight(12f)
            y_line2_1.background = y_line2_1BgDrawable

            //y_relat_line  高度
            val y_relat_line_height = styler.getScaledWidth(140f)
            //引用第一个RelativeLayout
            container = RelativeLayout(activity)
            // The header's height is fixed at y_relat_line_height, and both the price and status
            // text sizes below are derived from that same height through multiplyDivide.
            styler.applyLayoutParamsByTypeFull(
                styler.typeLinear,container,
                styler.matchParent, y_relat_line_height,styler.getScaledWidth(20f), styler.getScaledHeight(30f),styler.getScaledWidth(20f), styler.getScaledHeight(30f))
            y_line2_1.addView(container)

            // This is a var because it is reassigned to size the status caption further down.
            var sizeY2Pair = styler.multiplyDivide(y_relat_line_height.toFloat(), styler.scaleHeight(80f), styler.scaleHeight(140f))
            priceView = cu.createTextView(activity,-9274235,sizeY2Pair,null)
            styler.applyLayoutParamsByType(
                styler.typeRelative,priceView,styler.wrapContent, styler.matchParent,styler.getScaledWidth(30f),styler.noMargin)
            priceView.setPadding(0,0,0,0)
            priceView.setPaddingRelative(0,0,0,0)
            priceView.setIncludeFontPadding(false)
            priceView.gravity = Gravity.CENTER_VERTICAL
            container.addView(priceView)

            // Groups the status caption and the arrow so that the single rule set in mmp positions
            // both of them inside the header.
            val huashiHenghuaxianLayout = LinearLayout(activity)
            huashiHenghuaxianLayout.orientation= LinearLayout.HORIZONTAL
            huashiHenghuaxianLayout.gravity=Gravity.END or Gravity.CENTER_VERTICAL
            // align to the parent's right / end edge
            mmp.put(11, -1)
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mmp.put(21, -1)
            }
            styler.applyRelativeMargins(huashiHenghuaxianLayout, styler.wrapContent, styler.matchParent, styler.noMargin ,styler.noMargin,styler.getScaledWidth(80f), styler.noMargin, mmp)
            container.addView(huashiHenghuaxianLayout)


            sizeY2Pair = styler.multiplyDivide(y_relat_line_height.toFloat(), styler.scaleHeight(34f), styler.scaleHeight(140f))
            statusView= cu.createTextView(activity,-9205856,sizeY2Pair,null)
            styler.applyLayoutParamsByType(
                styler.typeLinear,statusView,styler.wrapContent,styler.matchParent,styler.noMargin,styler.noMargin)
            statusView.setPadding(0,0,0,0)
            statusView.setPaddingRelative(0,0,0,0)
            statusView.setIncludeFontPadding(false)
            statusView.gravity = Gravity.CENTER_VERTICAL
            huashiHenghuaxianLayout.addView(statusView)

            // Shown only for unused coupons, as updateStatus sets its visibility on every bind. It
            // is tinted with the same colour value as statusView so the arrow matches the caption.
            arrowView = AppCompatImageView(activity)
            arrowView.scaleType =ImageView.ScaleType.FIT_CENTER
            styler.applyLayoutParamsByType(styler.typeLinear,arrowView,styler.getScaledWidth(17f),styler.getScaledWidth(30f),styler.getScaledWidth(6f),styler.getScaledWidth(2f) )
            arrowView.setImageResource(R.drawable.xiangyoujiantou)
            arrowView.setColorFilter(-9205856)
            huashiHenghuaxianLayout.addView(arrowView)

            // Value views are created here and kept in fields, while createLabelValueRow adds only
            // a fixed caption around each one, so the binder can reach the values later.
            schoolNameView= cu.createTextView(activity, -11513776, styler.scaleHeight(28f),null)
            y_line2_1.addView(createLabelValueRow(styler,cu,styler.getScaledHeight(26f), "适用校区",schoolNameView))

            schoolPhoneView= cu.createTextView(activity, -11513776, styler.scaleHeight(28f),null)
            y_line2_1.addView(createLabelValueRow(styler,cu,styler.getScaledHeight(29f), "校区咨询电话",schoolPhoneView))
            //y_relat_linex 虚线
            val imageViewY2x = AppCompatImageView(activity)
            // Closes the first block; the second block begins with the same line image in the same
            // tint.
            styler.applyLayoutParamsByTypeFull(styler.typeLinear, imageViewY2x, styler.matchParent, styler.getScaledHeight(1f), styler.getScaledWidth(30f),styler.noMargin, styler.getScaledWidth(30f),styler.noMargin)
            imageViewY2x.setBackgroundResource(R.drawable.invite_code_line)
            imageViewY2x.setColorFilter(-2039584)
            y_line2_1.addView(imageViewY2x)

            //第二个线性布局y_line2_2

            val y_line2_2 = LinearLayout(activity)
            y_line2_2.orientation=LinearLayout.VERTICAL
            y_line2_2.gravity=Gravity.CENTER_HORIZONTAL
            styler.applyLayoutParamsByTypeFull(styler.typeLinear,y_line2_2, styler.matchParent, styler.wrapContent,styler.getScaledWidth(30f),styler.noMargin,styler.getScaledWidth(29f),styler.getScaledHeight(6f))
            itemV.addView(y_line2_2)

            val y_line2_2BgDrawable =  GradientDrawable()
            y_line2_2BgDrawable.setColor(Color.WHITE)
            y_line2_2BgDrawable.cornerRadius =styler.scaleHeight(12f)
            y_line2_2.background = y_line2_2BgDrawable


            //imageViewY2x2 虚线
            val imageViewY2x2 = AppCompatImageView(activity)
            styler.applyLayoutParamsByTypeFull(styler.typeLinear, imageViewY2x2, styler.matchParent, styler.getScaledHeight(1f), styler.getScaledWidth(30f),styler.noMargin, styler.getScaledWidth(30f),styler.getScaledHeight(30f))
            imageViewY2x2.setBackgroundResource(R.drawable.invite_code_line)
            imageViewY2x2.setColorFilter(-2039584)
            y_line2_2.addView(imageViewY2x2)


            phoneView= cu.createTextView(activity, -11513776, styler.scaleHeight(28f),null)
            y_line2_2.addView(createLabelValueRow(styler,cu,styler.getScaledHeight(30f), "购买者手机号",phoneView))
            sourceView = cu.createTextView(activity, -11513776, styler.scaleHeight(28f),null)
            y_line2_2.addView(createLabelValueRow(styler,cu,styler.getScaledHeight(30f), "购买自",sourceView))
            payTimeView= cu.createTextView(activity, -11513776, styler.scaleHeight(28f),null)
            y_line2_2.addView(createLabelValueRow(styler,cu,styler.getScaledHeight(30f), "购买时间",payTimeView))

            realMoneyView= cu.createTextView(activity, -11513776, styler.scaleHeight(28f),null)
            y_line2_2.addView(createLabelValueRow(styler,cu,styler.getScaledHeight(30f), "实付款",realMoneyView))
            // The caption starts empty because updateStatus fills it per status, which is why this
            // row uses createDualTextRow with a caption view instead of a fixed label.
            useTimeLabel= cu.createTextView(activity,-6579291,styler.scaleHeight(28f),null)  // #9B9BA5 对应的十进制值
            useTimeView= cu.createTextView(activity, -11513776, styler.scaleHeight(28f),null)
            // Kept in a field so updateStatus can hide the whole row for unused or unknown
            // statuses.
            timeRow =createDualTextRow(styler,cu,styler.getScaledHeight(30f), useTimeLabel, useTimeView)
            y_line2_2.addView(timeRow)
        }

        /**
         * Builds one caption-value row: the caption wraps its text on the left, and the value
         * view, with match_parent width and end gravity, takes the remaining width and keeps its
         * single line aligned to the right.
         */
        private fun createLabelValueRow(styler: ParamsUtil,cu: CreateViewUtil, ph: Int,label:String,valueView: AppCompatTextView): LinearLayout {
            val leftRowLinearLayout = LinearLayout(activity)
            leftRowLinearLayout.orientation= LinearLayout.HORIZONTAL
            leftRowLinearLayout.gravity=Gravity.CENTER_VERTICAL
            styler.applyLayoutParamsByTypeFull(styler.typeLinear,leftRowLinearLayout, styler.matchParent, styler.wrapContent,styler.getScaledWidth(40f),styler.noMargin,styler.getScaledWidth(40f),ph)

            val leftTextView= cu.createTextView(activity,-6579291, styler.scaleHeight(28f),null)  // #9B9BA5 对应的十进制值
            leftTextView.setPadding(0,0,0,0)
            leftTextView.setPaddingRelative(0,0,0,0)
            leftTextView.setIncludeFontPadding(false)

            styler.applyLayoutParamsByType(
                styler.typeLinear,leftTextView, styler.wrapContent, styler.wrapContent,styler.noMargin,styler.noMargin
            )

            leftTextView.setMaxLines(1)
            leftTextView.setSingleLine()
            leftTextView.gravity = Gravity.CENTER
            leftTextView.text = label
            leftRowLinearLayout.addView(leftTextView)
            // 右侧动态值
            valueView.setPadding(0,0,0,0)
            valueView.setPaddingRelative(0,0,0,0)
            valueView.setIncludeFontPadding(false)
            styler.applyLayoutParamsByType(
                styler.typeLinear,valueView,styler.matchParent, styler.wrapContent,styler.noMargin,styler.noMargin
            )
            valueView.setMaxLines(1)
            valueView.setSingleLine()
            valueView.gravity = Gravity.END
            leftRowLinearLayout.addView(valueView)
            return leftRowLinearLayout
        }

        /**
         * Same layout as createLabelValueRow, except that the caller also supplies the caption
         * view, so its text can change after the row is built.
         */
        private fun createDualTextRow(styler: ParamsUtil,cu: CreateViewUtil,ph:Int,leftView: AppCompatTextView, rightView: AppCompatTextView): LinearLayout {
            val layout = LinearLayout(activity)
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER_VERTICAL
            styler.applyLayoutParamsByTypeFull(styler.typeLinear,layout, styler.matchParent, styler.wrapContent,styler.getScaledWidth(40f),styler.noMargin,styler.getScaledWidth(40f),ph)

            // 左侧
            leftView.setPadding(0,0,0,0)
            leftView.setPaddingRelative(0,0,0,0)
            leftView.setIncludeFontPadding(false)
            styler.applyLayoutParamsByType(
                styler.typeLinear,leftView,styler.wrapContent, styler.wrapContent,styler.noMargin,styler.noMargin
            )
            leftView.setMaxLines(1)
            leftView.setSingleLine()
            leftView.gravity = Gravity.CENTER
            layout.addView(leftView)


            // 右侧动态值
            rightView.setPadding(0,0,0,0)
            rightView.setPaddingRelative(0,0,0,0)
            rightView.setIncludeFontPadding(false)
            styler.applyLayoutParamsByType(
                styler.typeLinear,rightView,styler.matchParent, styler.wrapContent,styler.noMargin,styler.noMargin
            )
            rightView.setMaxLines(1)
            rightView.setSingleLine()
            rightView.gravity = Gravity.END
            layout.addView(rightView)
            return layout
        }

        /**
         * The amount is formatted and 元 is appended; applyRelativeSize then gets the range from
         * the first 元 to the end with factor 0.75, so only the suffix changes size. For example,
         * in a string such as 12.5元 the range is index 4 to 5.
         */
        fun updateStatus( status: Int, money: Long) {

            val priceStr = CommonUtils.formatMoneyFromCents(money ).toString() + "元"
            val spannableString = CommonUtils.applyRelativeSize(priceStr, 0.75f, priceStr.indexOf("元"), priceStr.length)
            priceView.text= spannableString
            val statusStr: String
            val bgResId: Int

            // 根据状态更新文本
            when (status) {
                0 -> {// 未使用
                    statusStr = "立即使用"
                    bgResId = R.drawable.bg_quan_weishiyong
                    arrowView.visibility =View.VISIBLE
                    timeRow.visibility = View.GONE
                    useTimeLabel.text = ""
                }
                // Used and refunded coupons both show the time row with useTime; only the caption,
                // status text and background differ between them.
                1 -> {
                    statusStr = "已使用"
                    bgResId = R.drawable.bg_quan_yishiyong
                    arrowView.visibility =View.GONE
                    timeRow.visibility = View.VISIBLE
                    useTimeLabel.text = "使用时间"
                }
                2 -> {
                    statusStr = "已退费"
                    bgResId = R.drawable.bg_quan_yituifei
                    arrowView.visibility =View.GONE
                    timeRow.visibility = View.VISIBLE
                    useTimeLabel.text = "退费时间"

                }
                else -> {
                    // An unknown status shows no status text on the unused background. The arrow
                    // and the time row are hidden and the caption is cleared.
                    statusStr = ""
                    bgResId = R.drawable.bg_quan_weishiyong
                    arrowView.visibility =View.GONE
                    timeRow.visibility = View.GONE
                    useTimeLabel.text = ""
                }
            }

            // 更新状态文本
            statusView.text = statusStr

            // 更新背景
            container.setBackgroundResource(bgResId)
        }

    }
}
