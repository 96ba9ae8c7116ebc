/*
 * Shows brand names as centered text cells in a RecyclerView and reports taps as a name and id
 * pair. setItems replaces the list and redraws everything. Each bind fills the label and attaches
 * a click handler to the text view rather than the whole cell. Null names and ids become empty
 * strings before they reach OnBrandClickListener, so the listener never receives null.
 */
package mcom.jduo.mall.adp

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.mall.bean.ShopBrandBean

class MallShopBrandAdp(val context: AppCompatActivity) : RecyclerView.Adapter<MallShopBrandAdp.VH>() {
    /**
     * The caller's list is kept by reference; a null or empty list gives zero rows.
     */
    private var items: MutableList<ShopBrandBean.DataBean.ListBean>? = null
    private var listener: OnBrandClickListener? = null

    /**
     * 设置品牌数据并刷新列表
     */
    fun setItems(dList: MutableList<ShopBrandBean.DataBean.ListBean>?) {
        this.items = dList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items != null && !items!!.isEmpty()) items!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val cont = LinearLayout(context)
        return VH(cont)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items != null && !items!!.isEmpty()) {
            val itemData = items!![position]
            // A null name is shown as empty text and is also passed to the listener as "".
            var name = itemData.getName()
            if (name == null) {
                name = ""
            }
            holder.textView.setText(name)
            // The id is read at bind time and captured, so a tap reports the brand this row
            // showed; a null id is sent as "".
            val iid = itemData.getId()
            // Only taps on the label count, since the handler sits on textView and not on
            // itemView.
            holder.textView.setOnClickListener { view: View? ->
                if (!CommonUtils.isRepeatClick1(500) && listener != null) {
                    if (iid == null) {
                        listener!!.onBrandClick(name, "")
                    } else {
                        listener!!.onBrandClick(name, iid)
                    }
                }
            }
        }
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val tools = ParamsUtil.getInstance14()

        val textView: AppCompatTextView

        init {
            val viewCreator = CreateViewUtil.getLazyInstance()
            itemV.setOrientation(LinearLayout.VERTICAL)
            tools.applyLayoutParamsByType(
                tools.getTypeDefault(),
                itemV,
                tools.getWrapContent(),
                tools.getWrapContent(),
                tools.getNoMargin(),
                tools.getNoMargin()
            )
            itemV.setBackgroundColor(Color.WHITE)

            textView = viewCreator.createTextView(context, -0x797041, tools.scaleHeight(24f), null)
            tools.applyLayoutParamsByType(
                tools.getTypeLinear(),
                textView,
                tools.getWrapContent(),
                tools.getScaledHeight(60f),
                tools.getNoMargin(),
                tools.getNoMargin()
            )
            textView.setGravity(Gravity.CENTER)

            val padH = tools.getScaledWidth(30f)
            // Only horizontal padding is set. The same values go to both absolute and relative
            // padding, so left/start and right/end agree in either layout direction.
            textView.setPadding(padH, 0, padH, 0)
            textView.setPaddingRelative(padH, 0, padH, 0)

            // If CommonUtils returns null here, setBackground(null) leaves the label with no
            // background.
            val drw: Drawable? = CommonUtils.createPressedDrawableWithStroke(
                -0x0a0a06, -0x0a0a06,
                tools.scaleHeight(30f),
                tools.getScaledWidth(2f),
                -0x797041, -0x797056
            )
            textView.setBackground(drw)

            itemV.addView(textView)
        }
    }

    /** 品牌点击 */
    interface OnBrandClickListener {
        /**
         * Both arguments are non-null; missing values arrive as empty strings.
         */
        fun onBrandClick(name: String, brandId: String)
    }

    fun setOnBrandClickListener(listener: OnBrandClickListener?) {
        this.listener = listener
    }
}
