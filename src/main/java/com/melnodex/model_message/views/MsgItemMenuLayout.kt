/*
 * Draws a floating popup menu with up to three actions for a long-pressed message: copy, cancel
 * and resend. Each show method makes the overlay visible, stores the long-press model, hides the
 * items it does not offer, and places the bar centred over the target and directly above it.
 * MenuLL paints a MenuDrawable behind the items, and the drawable's mode follows how many items
 * are shown. Copy writes the message text to the clipboard. Cancel and resend pass the stored
 * model to the listener as a Message. Every action, and any finger lift on the bare overlay, hides
 * the menu again.
 */
package com.melnodex.model_message.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.MsgLongClickModel
import com.melnodex.model_message.models.MsgTxtModel
import com.zalrabex.bl.view.custom_view.MenuDrawable

class MsgItemMenuLayout :FrameLayout{

    /**
     * Width of one menu item. The bar is this width times the number of items shown.
     */
    var sigleItemW:Int
    /**
     * Height of the whole bar. Each item row is sjH shorter, and the same sjH is passed to the
     * drawable's setItemSize.
     */
    var itemH:Int
    var sjH:Int
    var sjW:Int
    var conentLL:MenuLL
    var contentItemH:Int
    var divierH=0F
    var divierT=0F
    var divierM=0F
    var copyTv:BaseTextView
    var cancelTv:BaseTextView
    var resendTv:BaseTextView
    var curLm:MsgLongClickModel?=null
    constructor(context:Context):super(context){
        sigleItemW=ParamsUtil.instance.getScaledHeight(100F)
        itemH=ParamsUtil.instance.getScaledHeight(80F)
        sjH=ParamsUtil.instance.getScaledHeight(12F)
        sjW=ParamsUtil.instance.getScaledWidth(15F)
        contentItemH= itemH-sjH
        divierH=ParamsUtil.instance.scaleHeight(34F)
        divierT=ParamsUtil.instance.scaleHeight(20F)
        // The divider spacing passed to setDivider equals one item's width.
        divierM=sigleItemW.toFloat()
        conentLL= MenuLL(context)
        conentLL.setH()
        ParamsUtil.instance.applyFrameLayoutParams(
            conentLL, ParamsUtil.instance.wrapContent, itemH,
            ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin
        )
        addView(conentLL)
        copyTv=BaseTextView(context)
        ParamsUtil.instance.applyLinearLayoutParams(
            copyTv, sigleItemW, contentItemH,
            ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin
        )
        ParamsUtil.instance.setTextStyle(copyTv,ThemeColors.white,ParamsUtil.instance.largeTextSize)
        copyTv.setText(context.resources.getString(R.string.msg_copy))
        copyTv.setC()
        conentLL.addView(copyTv)
        cancelTv=BaseTextView(context)
        ParamsUtil.instance.applyLinearLayoutParams(
            cancelTv, sigleItemW, contentItemH,
            ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin
        )
        ParamsUtil.instance.setTextStyle(cancelTv,ThemeColors.white,ParamsUtil.instance.largeTextSize)
        cancelTv.setText(context.resources.getString(R.string.msg_cancel))
        cancelTv.setC()
        conentLL.addView(cancelTv)
        resendTv=BaseTextView(context)
        ParamsUtil.instance.applyLinearLayoutParams(
            resendTv, sigleItemW, contentItemH,
            ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin
        )
        ParamsUtil.instance.setTextStyle(resendTv,ThemeColors.white,ParamsUtil.instance.largeTextSize)
        resendTv.setText(context.resources.getString(R.string.msg_resend))
        resendTv.setC()
        conentLL.addView(resendTv)

        // Only messages of type chatCode are copied. Their content is parsed as a text model, and
        // non-empty text goes to the clipboard. Any other type, a null model or empty text just
        // closes the menu.
        copyTv.setNoDoubleClick {
            val mcim=curLm?.msgChatItemModel
            mcim?.run {
                if (type==MsgConstants.chatCode){
                    val bean =MsgGroupManager.lazyInstance.gson.fromJson(mcim.content,MsgTxtModel::class.java)
                    if (!bean.text.isNullOrEmpty()) {
                        val clipboard
                        = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // 将文本内容放到系统剪贴板里。
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, bean.text))
                    }
                }
            }

            hide()
        }
        resendTv.setNoDoubleClick {
            // With no listener set, the tap only closes the menu. Otherwise the Message carries
            // groupEventCodeH and the current long-press model.
            listener?.run {
                handleMessage( Message.obtain().apply {
                    what= MsgConstants.groupEventCodeH
                    obj=curLm
                })
            }
            hide()
        }
        cancelTv.setNoDoubleClick {
            listener?.run {
                // Cancel reports groupEventCodeG in the same way. No show method ever hides this
                // item.
                handleMessage(Message.obtain().apply {
                    what=MsgConstants.groupEventCodeG
                    obj=curLm
                })
            }
            hide()
        }
        // Every touch that reaches the overlay itself is consumed, so views beneath get none while
        // the menu is shown. A lift anywhere outside a clickable item closes the menu.
        setOnTouchListener { v, event ->
            when(event?.action){
                MotionEvent.ACTION_UP->{ //隐藏
                    hide()
                }
            }
            true
        }

    }
    fun hide(){
        visibility=View.GONE
    }
    /**
     * Shows all three items. Example: with left 100, width 200 and sigleItemW 100, the bar is 300
     * wide and its left margin is 100 + 100 - 150 = 50, which centres it over the target.
     */
    fun showMenuAllItems(top:Int,left:Int,width:Int,lm:MsgLongClickModel){
        visibility= View.VISIBLE
        curLm=lm
        val paramsUtil = ParamsUtil.instance
        val iW=sigleItemW*3
        val iH= itemH
        val centerLeft=(left+width/2F)-iW/2
        copyTv.visibility= View.VISIBLE
        resendTv.visibility= View.VISIBLE
        // The drawable mode is the item count minus one: 2 here, 1 with two items, 0 with one.
        conentLL.cmbv.setMode(2)
        val flp=conentLL.layoutParams as LayoutParams
        flp.leftMargin=centerLeft.toInt()
        // The bar is itemH tall, so a top margin of top - itemH puts its bottom edge at top.
        flp.topMargin=top-iH
        // Reassigning the params requests a new layout with the new margins.
        conentLL.layoutParams=flp
        conentLL.invalidate()
    }
    /**
     * Placed the same way as showMenuAllItems, with the bar two items wide and copy hidden.
     */
    fun showMenuNoCopy(top:Int,left:Int,width:Int,lm:MsgLongClickModel){
        visibility= View.VISIBLE
        val paramsUtil = ParamsUtil.instance
        curLm=lm
        val iW=sigleItemW*2
        val iH= itemH
        val centerLeft=(left+width/2F)-iW/2
        copyTv.visibility= View.GONE
        resendTv.visibility= View.VISIBLE
        conentLL.cmbv.setMode(1)
        val flp=conentLL.layoutParams as LayoutParams
        flp.leftMargin=centerLeft.toInt()
        flp.topMargin=top-iH
        conentLL.layoutParams=flp
        conentLL.invalidate()
    }
    /**
     * Leaves only cancel, so the bar is one item wide.
     */
    fun showMenuCancelOnly(top:Int,left:Int,width:Int,lm:MsgLongClickModel){
        visibility= View.VISIBLE
        val paramsUtil = ParamsUtil.instance
        curLm=lm
        val iW=sigleItemW*1
        val iH= itemH
        val centerLeft=(left+width/2F)-iW/2
        copyTv.visibility= View.GONE
        resendTv.visibility= View.GONE
        conentLL.cmbv.setMode(0)
        val flp=conentLL.layoutParams as LayoutParams
        flp.leftMargin=centerLeft.toInt()
        flp.topMargin=top-iH
        conentLL.layoutParams=flp
        conentLL.invalidate()
    }

    /**
     * Receives the cancel and resend events. When it is null, those taps only close the menu.
     */
    var listener:Handler.Callback?=null
    fun setMListener(listener:Handler.Callback?){
        this.listener=listener
    }
    /**
     * An inner class, so it can read the outer class's sizes when it sets up its drawable.
     */
    inner class MenuLL(context: Context):BaseLinearLayout(context){
        var cmbv= MenuDrawable()
        init {
            cmbv.setItemSize(sjW,sjH,ParamsUtil.instance.scaleHeight(12F))
            cmbv.setDivider(divierH,divierT,divierM)
        }
        /**
         * Draws the drawable before the children so the text rows sit on top. It is drawn here as
         * well as in onDraw, because Android can skip onDraw for a layout that has no background.
         */
        override fun dispatchDraw(canvas: Canvas?) {
            canvas?.let { cmbv?.draw(it) }
            super.dispatchDraw(canvas)
        }
        override fun onDraw(canvas: Canvas?) {
            canvas?.let { cmbv?.draw(it) }
            super.onDraw(canvas)
        }

    }
}
