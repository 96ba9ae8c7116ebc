/*
 * Lists MineContractBean.DataBean items as code-built rows, each with a coloured status badge
 * above the name on the left and a preview button on the right. setData replaces the list and
 * rebinds all rows. Each bind sets the badge from contractStatus, sets the name, and attaches a
 * preview click handler that passes the model and name to OnContractClickListener. The adapter
 * keeps no selection or other state beyond the list and the listener.
 */
package mcom.jduo.adp

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.MineContractBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R

class HeTongAdp(private val context: AppCompatActivity) :
    RecyclerView.Adapter<HeTongAdp.VH>() {

    private var dataList: List<MineContractBean.DataBean>? = null
    private var listener: OnContractClickListener? = null

    fun getContext(): AppCompatActivity {
        return context
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give zero rows.
        return if (dataList.isNullOrEmpty()) 0 else dataList!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (dataList.isNullOrEmpty()) return
        val contractModel = dataList!![position]
        // setStatus sets both the text and the colours, so a recycled row never keeps the previous
        // row's badge.
        holder.setStatus(contractModel.contractStatus)
        val nameStr = contractModel.contractName
        holder.getNameView().text = nameStr

        // The handler is reattached on each bind so it refers to this row's model. Taps that
        // CommonUtils.isRepeatClick1(500) reports as repeats are dropped.
        holder.getPreviewButton().setOnClickListener {
            if(CommonUtils.isRepeatClick1(500))return@setOnClickListener
            listener?.onPreviewClick(contractModel,nameStr)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // parent and viewType are unused because VH builds the whole row itself.
        return VH(LinearLayout(context))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(listData: List<MineContractBean.DataBean>?) {
        // The list is kept by reference, not copied.
        this.dataList = listData
        notifyDataSetChanged()
    }

    fun setListener(l: OnContractClickListener?) {
        this.listener = l
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val sizer = ParamsUtil.getInstance14()

        private lateinit var statusView: AppCompatTextView
        private lateinit var nameView: AppCompatTextView
        private lateinit var previewButton: AppCompatTextView

        init {
            val r = CreateViewUtil.getLazyInstance()
            val padding = sizer.getScaledHeight(30.0f)
            itemV.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            itemV.setBackgroundColor(Color.WHITE)
            // The row is at least the scaled value of 165 units high, with 30 units of padding
            // above and below the content.
            itemV.minimumHeight=sizer.getScaledHeight(140+25.0f)
            itemV.setPadding(0, padding, 0, padding)
            itemV.setPaddingRelative(0, padding, 0, padding)

            val textLayout = LinearLayout(getContext())
            textLayout.gravity = Gravity.START
            textLayout.orientation = LinearLayout.VERTICAL
            // Zero width with weight 1 makes the text column take whatever width the fixed-size
            // preview button leaves.
            sizer.setWeightParams(
                textLayout,
                0,
                sizer.wrapContent,
                sizer.getScaledWidth(30f),
                sizer.zero,
                sizer.zero,
                sizer.zero,
                1.0f
            )
            itemV.addView(textLayout)

            statusView = r.createTextView(getContext(), Color.rgb(155, 155, 165), sizer.scaleHeight(26.0f))
            statusView.gravity = Gravity.CENTER
            sizer.setParams(
                sizer.typeLinear,
                statusView,
                sizer.wrapContent,
                sizer.getScaledHeight(33 + 7.0f),
                sizer.zero,
                sizer.zero
            )
            // Both minimum widths are set to 130 units so that short labels still give a badge of
            // even width.
            statusView.minWidth = sizer.getScaledWidth(120 + 10.0f)
            statusView.minimumWidth = sizer.getScaledWidth(120 + 10.0f)
            statusView.includeFontPadding = false
            val tmpPadding = sizer.getScaledWidth(9.0f)
            statusView.setPadding(tmpPadding, 0, tmpPadding, 0)
            statusView.setPaddingRelative(tmpPadding, 0, tmpPadding, 0)
            textLayout.addView(statusView)

            nameView = r.createTextView(getContext(), Color.rgb(80, 80, 80), sizer.scaleHeight(28.0f))
            sizer.setParamsWithMargins(
                sizer.typeLinear,
                nameView,
                sizer.wrapContent,
                sizer.wrapContent,
                sizer.zero,
                sizer.getScaledHeight(13.0f),
                sizer.zero,
                sizer.zero
            )
            nameView.gravity = Gravity.START
            textLayout.addView(nameView)

            previewButton = r.createAppTextView(getContext(), Color.WHITE, sizer.scaleHeight(26.0f), 1)
            // The button is a fixed 140 by 60 units, with 10 units of space before it and 30 after
            // it.
            sizer.setParamsWithMargins(
                sizer.typeLinear,
                previewButton,
                sizer.getScaledWidth(130 + 10.0f),
                sizer.getScaledHeight(50 + 10.0f),
                sizer.getScaledWidth(10.0f),
                sizer.zero,
                sizer.getScaledWidth(30f),
                sizer.zero
            )
            previewButton.background = CommonUtils.createPressedDrawable(
                Color.rgb(134, 143, 191),
                Color.rgb(134, 143, 170),
                sizer.scaleHeight(30.0f)
            )
            previewButton.gravity = Gravity.CENTER
            previewButton.text = getContext().getString(R.string.mine_btn_preview)
            // The label auto-sizes uniformly from 9 px up to the scaled 26 units in 1 px steps,
            // with all values in pixels, so a long translation shrinks instead of being clipped.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                previewButton,
                9,
                sizer.getScaledHeight(26.0f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            itemV.addView(previewButton)
        }

        fun getPreviewButton(): AppCompatTextView {
            return previewButton
        }

        fun getNameView(): AppCompatTextView {
            return nameView
        }

        /**
         * Statuses 1, 2 and 3 each get their own label. Status 1 keeps the default colours, while
         * 2 and 3 replace all three colours. Any other value, for example 0, shows empty text with
         * the default colours.
         */
        fun setStatus(status: Int) {
            var statusTx = ""
            var statusColor = Color.rgb(135, 139, 238)
            var bgColor = Color.rgb(238, 241, 255)
            var borderColor = Color.rgb(214, 208, 255)
            if (status == 1) {
                statusTx = context.getString(R.string.mine_hetong_type1)

            } else if (status == 2) {
                statusTx = context.getString(R.string.mine_hetong_type2)
                statusColor = Color.rgb(131, 187, 159)
                bgColor = Color.rgb(238, 253, 245)
                borderColor = Color.rgb(207, 229, 218)
            } else if (status == 3) {
                statusTx = context.getString(R.string.mine_hetong_type3)
                statusColor = Color.rgb(195, 80, 80)
                bgColor = Color.rgb(253, 241, 238)
                borderColor = Color.rgb(246, 209, 208)
            }

            statusView.setText(statusTx)
            statusView.setTextColor(statusColor)
            // bgColor and borderColor are each passed twice, so both states of the drawable look
            // the same and the badge does not react to presses.
            val normalDrawable = CommonUtils.createPressedDrawableWithStroke(
                bgColor,
                bgColor,
                sizer.scaleWidth(4f),
                sizer.getScaledWidth(2f),
                borderColor,
                borderColor
            )
            statusView.background=(normalDrawable)
        }
    }


    /**
     * Receives the tapped row's model together with the name that was shown for it.
     */
    interface OnContractClickListener {
        fun onPreviewClick(model: MineContractBean.DataBean,name:String?)
    }


}
