/*
 * Renders a fixed three-row chooser in which row position p stands for level p + 1. Each row has a
 * text label, an optional VIP badge, a check mark and a divider. selectedLevel drives the check
 * mark and accent text colour, and vipLevels decides which rows show the badge. A tap updates
 * selectedLevel and redraws all rows if it changed, then always calls the listener with the label
 * text, position and level. setSelectedLevel redraws at once, while setVipLevels only stores its
 * list, so badges change on the next bind.
 */
package com.valtarex.rhythm.adp

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

class JbPopupAdp(val context: Context): RecyclerView.Adapter<JbPopupAdp.PopupViewHolder>(){
    /**
     * Holds a level, not a position: the default 1 checks the first row. Any value outside 1 to 3
     * leaves no row checked, since no bind matches it.
     */
    private var selectedLevel = 1
    /**
     * Holds 1-based levels, compared against position + 1.
     */
    private val vipLevels = mutableListOf<Int>()
    private var listener: OnLevelSelectedListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JbPopupAdp.PopupViewHolder {
        return PopupViewHolder(LinearLayout(context))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        vh: JbPopupAdp.PopupViewHolder,
        position: Int
    ) {
        // Hides the divider under the last row only; the else branch restores it because holders
        // are recycled between positions.
        if(position == itemCount - 1){
            vh.divider.visibility = View.GONE
        }else{
            vh.divider.visibility = View.VISIBLE
        }
        // Positions 0 and 1 have their own strings, and else covers position 2, the only other
        // position while getItemCount is 3.
        when(position){
            0 -> vh.levelText.text = context.getString(R.string.rhythm_act5)
            1 -> vh.levelText.text = context.getString(R.string.rhythm_act47)
            else -> vh.levelText.text = context.getString(R.string.rhythm_act48)
        }
        // Example: position 2 gives level 3, the value compared against selectedLevel and
        // vipLevels.
        val level = position + 1
        if(vipLevels.isNotEmpty() && vipLevels.contains(level)){
            vh.vipIcon.visibility = View.VISIBLE
        }else{
            vh.vipIcon.visibility = View.GONE
        }

        // setChecked sets both states, so a recycled row never keeps a stale check mark.
        vh.setChecked(selectedLevel == level)

        // position and level are captured at bind time, which holds because the rows never move.
        // Re-tapping the checked row skips the redraw but still notifies the listener.
        vh.itemView.setOnClickListener { _ ->
            if (selectedLevel != level) {
                selectedLevel = level // Update the selected level
                notifyDataSetChanged() // Notify the adapter that the data has changed
            }
            listener?.onLevelSelected(vh.levelText.text.toString(), position, level) // Notify the listener
        }
    }

    override fun getItemCount(): Int {
        // Fixed at three, matching the three label branches in onBindViewHolder.
        return 3
    }

    fun setOnLevelSelectedListener(l: OnLevelSelectedListener?){
        this.listener = l
    }

    interface OnLevelSelectedListener {
        fun onLevelSelected(text: String, position: Int, level: Int)
    }

    /**
     * No range check is made; values outside 1 to 3 leave every row unchecked.
     */
    fun setSelectedLevel(level: Int) {
        selectedLevel = level
        notifyDataSetChanged()
    }

    /**
     * Replaces the stored list, and an empty argument leaves it empty. No notify call is made
     * here, so rows already shown keep their badges until they are bound again, for example after
     * setSelectedLevel or a tap that changes the level.
     */
    fun setVipLevels(vipLevel: List<Int>){
        if(vipLevels.isNotEmpty()){
            vipLevels.clear()
        }
        if(vipLevel.isNotEmpty()) {
            vipLevels.addAll(vipLevel)
        }
    }

    /**
     * Each row is a vertical LinearLayout holding a RelativeLayout of height getScaledWidth(100F)
     * with the label and two icons, followed by a divider of height getScaledWidth(1F).
     */
    inner class PopupViewHolder(itemV: LinearLayout): RecyclerView.ViewHolder(itemV){
        val levelText: AppCompatTextView
        val vipIcon: AppCompatImageView
        val checkIcon: AppCompatImageView
        val divider: View
        init{
            val paramsUtil = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.getLazyInstance()

            val zoomMap = HashMap<Int, Int>()

            itemV.orientation = LinearLayout.VERTICAL
            paramsUtil.applyParams(
                paramsUtil.typeDefault, itemV, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.defaultMargin, paramsUtil.defaultMargin
            )

            val subV = RelativeLayout(context)
            paramsUtil.applyParams(
                paramsUtil.typeLinear, subV, paramsUtil.matchParent, paramsUtil.getScaledWidth(100F),
                paramsUtil.defaultMargin, paramsUtil.defaultMargin
            )
            itemV.addView(subV)

            // The text auto-sizes in pixels between 9 and getScaledWidth(34F) in steps of 1, so a
            // long label shrinks to fit its bounds.
            levelText = createViewUtil.newTextView(context, 0xFF505050.toInt(), paramsUtil.scaleWidth(34F), 1)
            paramsUtil.applyMarginParams(
                paramsUtil.typeRelative, levelText, paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.getScaledHeight(20F), paramsUtil.defaultMargin, paramsUtil.getScaledHeight(50F), paramsUtil.defaultMargin
            )
            levelText.gravity = Gravity.CENTER_VERTICAL
            levelText.setPadding(0, 0, 0, 0)
            levelText.setPaddingRelative(0, 0, 0, 0)
            levelText.includeFontPadding = false //去除字体内边距填充
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(levelText, 9, paramsUtil.getScaledWidth(34F), 1, TypedValue.COMPLEX_UNIT_PX)
            subV.addView(levelText)

            vipIcon = AppCompatImageView(context)
            // -1 equals RelativeLayout.TRUE, the value that switches on a verb rule such as
            // CENTER_VERTICAL.
            zoomMap[RelativeLayout.CENTER_VERTICAL] = -1
            paramsUtil.applyRuleParams(
                vipIcon, paramsUtil.getScaledWidth(35F), paramsUtil.getScaledWidth(35F), paramsUtil.getScaledHeight(96F),
                paramsUtil.defaultMargin, paramsUtil.defaultMargin, paramsUtil.defaultMargin,
                zoomMap
            )
            vipIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            vipIcon.setImageResource(R.drawable.rhythm_vip)
            subV.addView(vipIcon)

            checkIcon = AppCompatImageView(context)
            // The same map is reused; putting the same key again leaves one vertical-centre rule,
            // so checkIcon gets the same rule as vipIcon.
            zoomMap[RelativeLayout.CENTER_VERTICAL] = -1
            paramsUtil.applyRuleParams(
                checkIcon, paramsUtil.getScaledWidth(32F), paramsUtil.getScaledWidth(26F), paramsUtil.getScaledHeight(194F),
                paramsUtil.defaultMargin, paramsUtil.defaultMargin, paramsUtil.defaultMargin,
                zoomMap
            )
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            checkIcon.setImageResource(R.drawable.dd_nd_duigou_cheng)
            // Tinted with the accent colour that setChecked also gives the selected label.
            checkIcon.setColorFilter(0xFF6478DC.toInt())
            subV.addView(checkIcon)

            divider = View(context)
            paramsUtil.applyParams(
                paramsUtil.typeLinear, divider, paramsUtil.matchParent, paramsUtil.getScaledWidth(1F),
                paramsUtil.defaultMargin, paramsUtil.defaultMargin
            )
            divider.setBackgroundColor(0xFFF1F1F1.toInt())
            itemV.addView(divider)
        }

        /**
         * Toggles the text colour and the check mark together so the two always agree.
         */
        fun setChecked(isChecked: Boolean) {
            if(isChecked){
                levelText.setTextColor(0xFF6478DC.toInt())
                checkIcon.visibility = View.VISIBLE
            }else{
                levelText.setTextColor(0xFF505050.toInt())
                checkIcon.visibility = View.GONE
            }
        }
    }

}
