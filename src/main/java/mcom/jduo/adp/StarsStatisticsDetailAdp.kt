/*
 * Shows a list of star records. Each one is a header with its createAts text, a count and a star
 * icon, followed by up to three text lines. Data arrives all at once through setItems, or page by
 * page through appendItems, which adds to the end and notifies only the new range.
 * onBindViewHolder treats starType as a string code: "1" and "2" show who changed the record and
 * why, "1" also puts a minus before the count and may add a line for the exchanged goods, and any
 * other value shows only the comment.
 */
package mcom.jduo.adp

import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import mcom.jduo.R
import mcom.jduo.bean.StuListModel

class StarsStatisticsDetailAdp(val activity:AppCompatActivity) : RecyclerView.Adapter<StarsStatisticsDetailAdp.VH>() {

    /**
     * Null until setItems or appendItems supplies data; appendItems adds to this list in place, so
     * after setItems it also grows the list the caller passed in.
     */
    private var items: MutableList<StuListModel.DataBean>?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarsStatisticsDetailAdp.VH {

        return VH(LinearLayout(activity))
    }

    /**
     * The inserted range starts at the old size, or at 0 when the list was null; for example, with
     * 20 items and 10 appended, rows 20 to 29 are announced.
     */
    fun appendItems(listData: List<StuListModel.DataBean>) {
        var startPos = 0

        if (items == null) {
            items = mutableListOf<StuListModel.DataBean>()
        }else{
            startPos = items!!.size
        }

        items!!.addAll(listData)
        // 更新UI
        notifyItemRangeInserted(startPos, listData.size)
    }

    override fun getItemCount(): Int {

        return  if (items==null || items!!.isEmpty()) 0 else items!!.size
    }

    /**
     * Replaces the list wholesale and redraws every row; appendItems adds a page without a full
     * refresh.
     */
    fun setItems(list: MutableList<StuListModel.DataBean>?) {

        this.items = list
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(vh: VH, position: Int) {

        if (items==null || items!!.isEmpty()) {
            return
        }


        val item = items!![position]

        val starType = if (item.starType == null) {
            ""
        } else {
            item.starType
        }

        val number = if (item.number == null) {
            0
        } else {
            item.number
        }
        // Only type "1" gets the minus prefix; for example, a number of 5 shows as -5, and a null
        // number shows as -0.
        val numberStr = if (starType == "1") {
            "-$number"
        } else {
            number.toString()
        }
        vh.countView.text = numberStr


        val createAts = if (item.createAts == null) {
            ""
        } else {
            item.createAts
        }
        vh.titleView.text = createAts

        var firstLine = ""
        var secondLine = ""
        // goodsView carries the second line, so it is shown only for types 1 and 2, the only types
        // that fill secondLine.
        if (!(starType == "1" || starType == "2")) {
            vh.goodsView.visibility = View.GONE
        } else {
            vh.goodsView.visibility = View.VISIBLE
        }
        val tUserName = if (item.tUserName == null) {
            ""
        } else {
            item.tUserName
        }
        val tComment = item.tComment ?: ""
        // For any other type, the comment alone becomes the first line and secondLine stays empty.
        if (starType == "1" || starType == "2") {
            firstLine = "修改人：$tUserName"
            secondLine = "修改原因：$tComment"
        } else {
            firstLine = tComment
        }

        vh.reasonView.text = firstLine
        vh.goodsView.text = secondLine

        //兑换品
        var goodsStr = ""
        // The goods line needs type 1 and a non-empty starGoodsId; if starGoodsName is null, the
        // label then shows with nothing after it.
        if (starType == "1") {
            if (!item.starGoodsId.isNullOrEmpty()) {
                vh.numberView.visibility=View.VISIBLE
                val starGoodsName=if (item.starGoodsName==null){""}else{item.starGoodsName}
                goodsStr = "兑换品：" + starGoodsName
            } else {
                vh.numberView.visibility = View.GONE
            }
        }else{
            vh.numberView.visibility = View.GONE
        }
        // The text is reset on every bind, even when the view is hidden, so a reused holder drops
        // the previous item's goods line.
        vh.numberView.text = goodsStr



    }

    /**
     * Builds a horizontal header holding titleView, countView and an icon, then three full-width
     * text lines and a thin divider View; the five text views are handed to the binder through
     * public lateinit fields.
     */
    inner class VH(itemV:LinearLayout):RecyclerView.ViewHolder(itemV) {
        lateinit var countView: AppCompatTextView
        lateinit var titleView: AppCompatTextView
        lateinit var reasonView: AppCompatTextView
        lateinit var goodsView: AppCompatTextView
        lateinit var numberView: AppCompatTextView
        init {
            val styler = ParamsUtil.getInstance14()
            val cu = CreateViewUtil.getLazyInstance()
            itemV.orientation= LinearLayout.VERTICAL
            styler.applyLayoutParamsByType(styler.typeDefault,itemV,styler.matchParent,styler.wrapContent,styler.noMargin,styler.noMargin)
            itemV.setBackgroundColor(-0x1)

            val linearLayout = LinearLayout(activity)
            linearLayout.orientation=LinearLayout.HORIZONTAL
            styler.applyLayoutParamsByTypeFull(styler.typeLinear,linearLayout,styler.matchParent,styler.wrapContent,styler.getScaledWidth(30f),styler.getScaledHeight(30f),styler.getScaledWidth(27f),styler.noMargin)
            itemV.addView(linearLayout)

            titleView= cu.createTextView(activity,-0xafafb0,styler.scaleHeight(34f), TextUtils.TruncateAt.END)
            // Width 0 with weight 1 lets the title take whatever space countView and the icon
            // leave, so those two stay at the end of the header.
            styler.applyLinearWeightParams(titleView,0,styler.wrapContent,1f)
            titleView.gravity = Gravity.START
            titleView.setTypeface(Typeface.DEFAULT_BOLD)
            linearLayout.addView(titleView)


            countView= cu.createTextView(activity,-0xafafb0,styler.scaleHeight(34f),null)
            styler.applyLayoutParamsByTypeFull(styler.typeLinear,countView,styler.wrapContent,styler.wrapContent,styler.getScaledWidth(6f),styler.getScaledHeight(1f),styler.noMargin,styler.noMargin)
            countView.gravity = Gravity.CENTER_VERTICAL
            countView.setPadding(0,0,0,0)
            countView.setPaddingRelative(0,0,0,0)
            countView.setIncludeFontPadding(false)
            linearLayout.addView(countView)

            val imageView = AppCompatImageView(activity)
            imageView.setImageResource(R.drawable.stars_statistics_icon)
            styler.applyLayoutParamsByType(styler.typeLinear,imageView,styler.getScaledHeight(44f),styler.getScaledHeight(42f),styler.getScaledWidth(9f),styler.noMargin)
            imageView.scaleType =ImageView.ScaleType.FIT_CENTER
            linearLayout.addView(imageView)

            reasonView= cu.createTextView(activity, -0x64645b,styler.scaleHeight(28f),null)
            styler.applyLayoutParamsByTypeFull(styler.typeLinear,reasonView,styler.matchParent,styler.wrapContent,styler.getScaledWidth(30f),styler.getScaledHeight(20f),styler.getScaledWidth(27f),styler.noMargin)
            reasonView.gravity = Gravity.START
            itemV.addView(reasonView)


            goodsView= cu.createTextView(activity,-0x64645b,styler.scaleHeight(28f),null)
            styler.applyLayoutParamsByTypeFull(styler.typeLinear,goodsView,styler.matchParent,styler.wrapContent,styler.getScaledWidth(30f),styler.getScaledHeight(20f),styler.getScaledWidth(27f),styler.noMargin)
            goodsView.gravity = Gravity.START
            itemV.addView(goodsView)

            numberView= cu.createTextView(activity,-0x64645b,styler.scaleHeight(28f),null)
            styler.applyLayoutParamsByTypeFull(styler.typeLinear,numberView,styler.matchParent,styler.wrapContent,styler.getScaledWidth(30f),styler.getScaledHeight(20f),styler.getScaledWidth(27f),styler.noMargin)
            numberView.gravity = Gravity.START
            itemV.addView(numberView)

            val view = View(activity)
            view.setBackgroundColor(-0xe0e0f)
            view.apply {
                styler.applyLayoutParamsByType(styler.typeLinear,view,styler.matchParent,styler.getScaledHeight(1f),styler.getScaledWidth(30f),styler.getScaledHeight(30f))
            }
            itemV.addView(view)


        }
    }
}
