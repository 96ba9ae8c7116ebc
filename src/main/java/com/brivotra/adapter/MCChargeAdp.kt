package com.brivotra.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KGridLayoutManager
import com.brivotra.config.McmConfig
import com.brivotra.R
import com.brivotra.models.MCChargeModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2

/**
 * Adapter that always shows exactly one MCChargeLayout, a whole charge panel. The chosen option
 * lives in the companion object, so every adapter, panel and grid cell in the process reads and
 * writes the same selection.
 */
@SuppressLint("NotifyDataSetChanged")
class MCChargeAdp(private val context: Context) : RecyclerView.Adapter<MCChargeAdp.MCChargeAdpVH>() {


    /**
     * Handed to the inner grid adapter on every bind. setModels stores the caller's list by
     * reference, so later changes the caller makes to that list are seen on the next bind.
     */
    private var models = arrayListOf<MCChargeModel>()
    class MCChargeAdpVH(itemView: MCChargeLayout) : RecyclerView.ViewHolder(itemView)


    /**
     * When models is empty, the bind leaves the panel's grid as it was, which is empty the first
     * time. Either way, the charge button is not restyled.
     */
    override fun onBindViewHolder(holder: MCChargeAdpVH, position: Int) {
        if (models.size > 0) {
            (holder.itemView as MCChargeLayout).apply {
                adp.setModels(models)
                // Restyles the button from the shared selection. This gives the button its first
                // look, because the panel's init does not style it.
                updateChargeButton()
            }
        }
    }

    override fun getItemCount(): Int {
        // The whole charge panel is a single item
        return 1
    }

    /**
     * Builds a fresh panel for each holder. Because getItemCount returns 1, one holder is normally
     * enough. The panel's width follows the parent and its height wraps the grid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MCChargeAdpVH {
        val mLayout = MCChargeAdp.MCChargeLayout(context)
        mLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return MCChargeAdpVH(mLayout)
    }

    /**
     * Replaces the list, then rebinds the single panel. That rebind pushes the new list into the
     * inner grid.
     */
    fun setModels(userInfoList: ArrayList<MCChargeModel>) {
        this.models = userInfoList
        notifyDataSetChanged()
    }

    /**
     * Static state shared by all instances that outlives any one adapter. An index kept from an
     * earlier list still highlights the same position after models are replaced. The index and the
     * model are set by separate calls, and the item click handler always makes both calls
     * together.
     */
    companion object{
        // Position of the chosen charge option, -1 when nothing is chosen
        private var selectedIndex = -1
        /**
         * Placeholder with -1 and zeros. The click handler builds an equal one when it clears a
         * selection.
         */
        private var selectedModel = MCChargeModel(-1, 0f, 0f, "")
        fun currentSelectedIndex():Int = selectedIndex
        fun updateSelectedModel(model:MCChargeModel){
            selectedModel = model
        }
        fun updateSelectedIndex(index:Int){
            selectedIndex = index
        }
    }

    /**
     * Vertical charge panel. From top to bottom it holds a divider, a title, a three-column grid
     * of options, a pay-type row, a second divider, a protocol row and the charge button. It
     * registers chargeCallback under McmConfig.chargeNumKey, so a tap in the grid can restyle the
     * button.
     */
    class MCChargeLayout(context:Context):BaseLinearLayout(context){
        var rv:RecyclerView
        var adp:MCChargeItemAdp
        lateinit var klm:KGridLayoutManager
        var chargeTv:BaseTextView
        var titleTv:BaseTextView
        // Refresh the charge button whenever the selected option changes
        private val chargeCallback = Handler.Callback {
            updateChargeButton()
            // The item click handler calls handleMessage directly and ignores this result. The
            // message's contents are not read either; the callback just rereads the shared index.
            false
        }
        init {
            val paramsUtil = ParamsUtil.getInstance14()
            orientation = LinearLayout.VERTICAL
            with(View(context)){
                // Thin divider line in color_f1. Its sizes are design units that ParamsUtil scales
                // to the screen.
                paramsUtil.applyScaledLayoutParamsAll(paramsUtil.type_linear,this,paramsUtil.match_parent,   1,30,paramsUtil.no_margin,30,paramsUtil.no_margin)
                setBackgroundColor(resources.getColor(R.color.color_f1))
                addView(this)
            }

            titleTv = BaseTextView(context)
            paramsUtil.applyScaledLayoutParamsAll(paramsUtil.type_linear,titleTv,paramsUtil.wrap_content, 103,30,paramsUtil.no_margin,30,paramsUtil.no_margin)
            paramsUtil.setScaledTextStyle(titleTv,resources.getColor(R.color.color_6),34f)
            titleTv.gravity = Gravity.CENTER_VERTICAL
            titleTv.text = resources.getString(R.string.mc_charge_sum)
            addView(titleTv)

            rv = RecyclerView(context)
            with(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)){
                leftMargin = paramsUtil.scaleWidth(15f).toInt()
                rightMargin = paramsUtil.scaleWidth(15f).toInt()
                rv.layoutParams = this
            }
            // Three columns, which matches the division of the screen width by 3 when
            // MCChargeItemAdp sizes its cells.
            klm = KGridLayoutManager(context,3).setScrollLocked(true)
            rv.layoutManager = klm
            // Starts empty. The outer adapter fills it through setModels on each bind.
            adp = MCChargeItemAdp(context)
            rv.adapter = adp
            addView(rv)

            with(BaseRelativeLayout(context)){
                paramsUtil.applyScaledLayoutParamsAll(paramsUtil.type_linear,this,paramsUtil.match_parent,  40,30,10,30,paramsUtil.no_margin)
                this@MCChargeLayout.addView(this)


                with(BaseTextView(context)){
                    paramsUtil.applyScaledLayoutParamsWidthMix(paramsUtil.type_relative,this,paramsUtil.wrap_content,paramsUtil.match_parent, paramsUtil.no_margin,paramsUtil.no_margin)
                    gravity = Gravity.CENTER_VERTICAL
                    paramsUtil.setScaledTextStyle(this,resources.getColor(R.color.color_50),28f)
                    text = resources.getString(R.string.mc_pay_type)
                    addView(this)
                }

                with(BaseImageView(context)){
                    paramsUtil.applyRelativeMargins(this, paramsUtil.scaleHeight( 40f).toInt(), paramsUtil.scaleHeight( 40f).toInt(),paramsUtil.no_margin,paramsUtil.no_margin,paramsUtil.no_margin,paramsUtil.no_margin, hashMapOf<Int, Int>().apply {
                        // -1 equals RelativeLayout.TRUE, which pins the icon to the right edge of
                        // the pay-type row.
                        this[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
                    })
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // The image has no drawable, only a background color picked by
                    // CommonUtils.randomColor each time the panel is built.
                    setBackgroundColor(CommonUtils.randomColor())
                    addView(this)
                }
            }

            with(View(context)){
                paramsUtil.applyScaledLayoutParamsAll(paramsUtil.type_linear,this,paramsUtil.match_parent,   1,30,30,30,paramsUtil.no_margin)
                setBackgroundColor(resources.getColor(R.color.color_f1))
                addView(this)
            }

            with(BaseLinearLayout(context)){
                orientation = LinearLayout.HORIZONTAL
                paramsUtil.applyScaledLayoutParamsAll(paramsUtil.type_linear,this,paramsUtil.match_parent,  32,30,101,30,paramsUtil.no_margin)
                gravity = Gravity.CENTER_HORIZONTAL
                this@MCChargeLayout.addView(this)

                with(BaseImageView(context)){
                    paramsUtil.applyLayoutParamsByType(paramsUtil.type_linear,this,paramsUtil.scaleHeight( 32f).toInt(),paramsUtil.scaleHeight(32f).toInt(),paramsUtil.no_margin,paramsUtil.no_margin)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setBackgroundColor(CommonUtils.randomColor())
                    addView(this)
                }

                with(BaseTextView(context)){
                    paramsUtil.applyScaledLayoutParamsWidthMix(paramsUtil.type_linear,this,paramsUtil.wrap_content,paramsUtil.match_parent,17,paramsUtil.no_margin)
                    gravity = Gravity.CENTER_VERTICAL
                    paramsUtil.setScaledTextStyle(this,resources.getColor(R.color.color_50),24f)
                    text = resources.getString(R.string.mc_pay_protocol)
                    addView(this)
                }
                with(BaseTextView(context)){
                    paramsUtil.applyScaledLayoutParamsWidthMix(paramsUtil.type_linear,this,paramsUtil.wrap_content,paramsUtil.match_parent,paramsUtil.no_margin,paramsUtil.no_margin)
                    gravity = Gravity.CENTER_VERTICAL
                    paramsUtil.setScaledTextStyle(this,resources.getColor(R.color.color_838CBA),24f)
                    text = resources.getString(R.string.mc_pay_protocol_click)
                    addView(this)
                }
            }

            // Only the text and layout are set here. Its colors and rounded background come from
            // updateChargeButton.
            chargeTv = BaseTextView(context).apply {
                paramsUtil.applyScaledLayoutParamsAll(paramsUtil.type_linear,this,paramsUtil.match_parent, 88,30,38,30, 147 )
                gravity = Gravity.CENTER
                text = resources.getString(R.string.mc_charge_now)
                addView(this)
            }

            // Registering in init as well as on attach puts the callback in place from
            // construction. A click can therefore reach this panel even before it is attached.
            CallBackUtil.getInstanceLazy().registerByKey(McmConfig.chargeNumKey, chargeCallback)

        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Re-registers after a detach and re-attach. onDetachedFromWindow may have removed
            // this panel's entry.
            CallBackUtil.getInstanceLazy().registerByKey(McmConfig.chargeNumKey, chargeCallback)
        }

        override fun onDetachedFromWindow() {
            // Drop this panel's callback so the detached panel can be collected; a newer
            // panel's callback stays.
            val callbacks = CallBackUtil.getInstanceLazy()
            // Uses identity (===), not equality. A panel that detaches after a newer panel has
            // registered under the same key leaves the newer callback in place.
            if (callbacks.getCallback(McmConfig.chargeNumKey) === chargeCallback) {
                callbacks.unregisterByKey(McmConfig.chargeNumKey)
            }
            super.onDetachedFromWindow()
        }

        /**
         * Styles the charge button from the shared selectedIndex. Any index of 0 or more gives a
         * color_838CBA fill with white text. The -1 sentinel gives a color_dfdfdf fill with
         * color_9b9ba5 text. u, scaled from 8 design units, is passed for all four corner values,
         * and the call uses a zero width.
         */
        fun updateChargeButton(){
            val paramsUtil = ParamsUtil.getInstance14()
            val u = paramsUtil.scaleHeight(8f)
            val unSelectedColor = resources.getColor(R.color.color_dfdfdf)
            val unSelectedColorTxt = resources.getColor(R.color.color_9b9ba5)

            val colorSelected = resources.getColor(R.color.color_838CBA)
            val colorSelectedText = resources.getColor(R.color.color_white)
            if(MCChargeAdp.currentSelectedIndex()>=0){
                paramsUtil.setRoundStrokeBackground(chargeTv, colorSelected , 0 , u, u, u, u, 0f, false)
                paramsUtil.setScaledTextStyle(chargeTv, colorSelectedText, 34f)
            }else{
                paramsUtil.setRoundStrokeBackground(chargeTv, unSelectedColor, 0 , u, u, u, u, 0f, false)
                paramsUtil.setScaledTextStyle(chargeTv, unSelectedColorTxt, 34f)
            }
        }
    }



    /**
     * Grid adapter with one cell per model. A tap toggles the shared selection, tells the panel
     * through the registered callback and then rebinds every cell. As a result, at most one cell
     * ever shows as selected.
     */
    class MCChargeItemAdp(private val context: Context) :
        RecyclerView.Adapter<MCChargeItemAdpVH>() {

        private var models = arrayListOf<MCChargeModel>()
        override fun getItemCount(): Int {
            return models?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MCChargeItemAdpVH {
            val mLayout = MCChargeItemLayout(context)
            val screenWidth = ScreenUtils2.getScreenWidth(context)
            // Cell width is the screen width minus a scaled 30, split three ways, and integer
            // division truncates. For example, a 1080-pixel screen where scaleHeight(30f) gives 45
            // yields (1080 - 45) / 3 = 345 pixels.
            val itemWidth = (screenWidth- ParamsUtil.getInstance14().scaleHeight(30f).toInt() )/3
            val itemHeight = ParamsUtil.getInstance14().scaleHeight(162f).toInt()
            mLayout.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
            return MCChargeItemAdpVH(mLayout)
        }


        override fun onBindViewHolder(holder: MCChargeItemAdpVH, position: Int) {
            if (itemCount > 0) {
                val model = models[position]
                val itemView: MCChargeItemLayout = holder.itemView as MCChargeItemLayout
                itemView.apply {
                    // The coin label is coinNum followed by the mc_coin_unit string. The price
                    // label is unit followed by price, joined with no separator.
                    coinTv.text = "${ model.coinNum}${this@MCChargeItemAdp.context.resources.getString(R.string.mc_coin_unit)}"
                    priceTv.text = "${model.unit}${model.price}"
                    // Compares by position, not by model. A cell is highlighted if its index
                    // equals the shared index, whatever list is currently bound.
                    if(position == MCChargeAdp.currentSelectedIndex()){
                        showSelected()
                    } else{
                        showUnselected()
                    }
                    // The listener captures position and model at bind time. Each rebind replaces
                    // it, so notifyDataSetChanged keeps these captures current. Tapping the cell
                    // that is already selected clears the selection to -1 and the placeholder;
                    // tapping any other cell selects that cell.
                    setOnClickListener {
                        if(position == MCChargeAdp.currentSelectedIndex()){
                            MCChargeAdp.updateSelectedIndex(-1)
                            MCChargeAdp.updateSelectedModel(MCChargeModel(-1, 0f, 0f, ""))
                            showUnselected()
                        }else{
                            MCChargeAdp.updateSelectedIndex(position)
                            MCChargeAdp.updateSelectedModel(model)
                           showSelected()
                        }
                        val callback = CallBackUtil.getInstanceLazy()
                        // The message is passed straight to handleMessage on the caller's thread,
                        // not posted through a Handler. what and arg1 are filled in, but the
                        // panel's chargeCallback does not read them. If no callback is registered
                        // under the key, the safe call skips this step.
                        val msg = Message.obtain()
                        msg.what = 1000
                        msg.arg1 = position
                        callback.getCallback(McmConfig.chargeNumKey)?.handleMessage(msg)
                        // Rebinds all cells so the previously selected cell is redrawn as
                        // unselected. Without this step, two cells could show as selected.
                        this@MCChargeItemAdp.notifyDataSetChanged()
                    }
                }
            }
        }

        fun setModels(userInfoList: ArrayList<MCChargeModel>){
            this.models = userInfoList
            notifyDataSetChanged()
        }
    }

    class MCChargeItemAdpVH(itemView: MCChargeItemLayout) : RecyclerView.ViewHolder(itemView)


    /**
     * Grid cell made of a rounded, bordered vertical box holding the coin and price labels. A
     * 44-unit image is anchored to the box's left and top edges and is visible only while the cell
     * is selected.
     */
    class MCChargeItemLayout(context:Context):BaseRelativeLayout(context){
        var contentLL:BaseLinearLayout
        var coinTv:BaseTextView
        var priceTv:BaseTextView
        var slcIv:BaseImageView
        init {
            val paramsUtil = ParamsUtil.getInstance14()
            contentLL = BaseLinearLayout(context)
            contentLL.orientation = LinearLayout.VERTICAL
            contentLL.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyScaledLayoutParamsAll(paramsUtil.type_relative,contentLL,paramsUtil.match_parent,   132,15,paramsUtil.no_margin,15,paramsUtil.no_margin)
            val u = paramsUtil.scaleHeight(8f)
            // Draws the same grey 1-unit border that showUnselected draws. slcIv, however, stays
            // visible until a bind calls one of the show methods.
            paramsUtil.setRoundStrokeBackground(contentLL, 0, resources.getColor(R.color.color_dfdfdf), u, u, u, u, paramsUtil.scaleHeight(1f), false)
            addView(contentLL)

            coinTv = BaseTextView(context)
            paramsUtil.applyScaledLayoutParamsWidthMix(paramsUtil.type_linear,coinTv,paramsUtil.match_parent,paramsUtil.wrap_content, paramsUtil.no_margin,paramsUtil.no_margin)
            paramsUtil.setScaledTextStyle(coinTv,resources.getColor(R.color.color_20),28f)
            coinTv.gravity = Gravity.CENTER
            coinTv.text = resources.getString(R.string.mc_charge_sum)
            contentLL.addView(coinTv)


            priceTv = BaseTextView(context)
            paramsUtil.applyScaledLayoutParamsWidthMix(paramsUtil.type_linear,priceTv,paramsUtil.match_parent,paramsUtil.wrap_content, paramsUtil.no_margin,4)
            paramsUtil.setScaledTextStyle(priceTv,resources.getColor(R.color.color_9b9ba5),24f)
            priceTv.gravity = Gravity.CENTER
            priceTv.text = resources.getString(R.string.mc_charge_sum)
            contentLL.addView(priceTv)

            slcIv = BaseImageView(context)
            paramsUtil.applyRelativeMargins(slcIv, paramsUtil.scaleHeight(44f).toInt(),
                paramsUtil.scaleHeight(44f).toInt(),
                paramsUtil.no_margin,paramsUtil.no_margin,paramsUtil.no_margin,paramsUtil.no_margin, hashMapOf<Int, Int>().apply {
                    this[RelativeLayout.ALIGN_LEFT] = contentLL.id
                    this[RelativeLayout.ALIGN_TOP] = contentLL.id
                })
            slcIv.setBackgroundColor(CommonUtils.randomColor())
            addView(slcIv)
        }


        /**
         * Resets the border, the image's visibility and both text colors. Because every bind calls
         * this method or showSelected, a recycled cell carries no look from its previous position.
         */
        fun showUnselected(){
            val paramsUtil = ParamsUtil.getInstance14()
            val u = paramsUtil.scaleHeight(8f)
            paramsUtil.setRoundStrokeBackground(contentLL, 0, resources.getColor(R.color.color_dfdfdf), u, u, u, u, paramsUtil.scaleHeight(1f), false)
            slcIv.visibility  = View.GONE
            coinTv.setTextColor(resources.getColor(R.color.color_20))
            priceTv.setTextColor(resources.getColor(R.color.color_9b9ba5))
        }

        /**
         * Sets the same three things as showUnselected: the border and both labels switch to
         * color_838CBA, and the corner image is shown.
         */
        fun showSelected(){
            val paramsUtil = ParamsUtil.getInstance14()
            val u =  paramsUtil.scaleHeight(8f)
            paramsUtil.setRoundStrokeBackground(contentLL, 0, resources.getColor(R.color.color_838CBA), u, u, u, u, paramsUtil.scaleHeight(1f), false)
            slcIv.visibility  = View.VISIBLE
            coinTv.setTextColor(resources.getColor(R.color.color_838CBA))
            priceTv.setTextColor(resources.getColor(R.color.color_838CBA))
        }
    }
}
