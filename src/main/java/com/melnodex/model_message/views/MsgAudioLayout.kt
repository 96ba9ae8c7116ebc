/*
 * Message row for a voice clip: a tappable bar that holds the animated arc indicator and a
 * duration label, placed in the base chat layout's content area. The constructor builds the bar
 * and places the indicator and label by orientation, where 1 means the right-hand side.
 * onBindContent parses the message content into MsgAudioModel and fills the label. It then starts
 * or stops the indicator from playStatus and sizes the bar from the duration.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.Gravity
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgAudioModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

class MsgAudioLayout(context: Context, orientation: Int, groupValue: Boolean) :
    MsgChatBaseLayout(context) {


    lateinit var mchm:MsgAudioModel
    var timeTv:BaseTextView
    var tagIv:MsgAudioAnimView
    var ivRl:BaseRelativeLayout
    /**
     * Placeholder values; init replaces both with scaled widths before they are used.
     */
    var maxW=300

    var minW=100
    //刷新
    fun refresh(){
        updateNameLayout()
        updateContentPadding(false)
        updateContentLayout(pu.wrapContent)
        updateHeadLayout()
        updateLoadLayout()
    }
    fun updateWidth(duration: Long){

        // Width grows linearly up to 180 seconds and is then clamped. With maxW 300 and minW 100,
        // 30 s gives 50, raised to 100; 90 s gives 150; 200 s gives 333, cut to 300.
        var cuW=(maxW* (duration.toFloat() / 180)).toInt()
        if(cuW<minW){
            cuW=minW
        }else if(cuW>maxW){
            cuW=maxW
        }
        // The label's measured text width is added on top, so the label must already hold its
        // text.
        cuW+=timeTv.paint.measureText(timeTv.text.toString()).toInt()
        pu.applyLinearMargins(ivRl,cuW, pu.getScaledWidth(40.0f),pu.defaultMargin,pu.defaultMargin,pu.defaultMargin,pu.defaultMargin)
    }
    override fun onBindContent() {
           try {
               // Any failure while parsing or binding is only printed, and the views keep their
               // previous values.
               mchm=gson.fromJson(mcim.content,MsgAudioModel::class.java)
               timeTv.text=mchm.duration.toString()+"″"
               if(mcim.isSelf==1){
                   timeTv.setTextColor(ThemeColors.white)
               }else{
                   timeTv.setTextColor(ThemeColors.midGray)
               }
            DebugLog.info("正在更新一个音频"+position+"播放状态"+mcim.playStatus)
               if(mcim.playStatus==1){
                   tagIv.start()
               }else{
                   tagIv.stop()
               }
               // Runs after the label text is set, because the width includes the measured text.
               updateWidth(mchm.duration)
           }catch (e:Exception){
               e.printStackTrace()
           }
    }

    init {

        maxW=pu.getScaledWidth(300.0f)
        minW=pu.getScaledWidth(100.0f)
        //内容
        ivRl= BaseRelativeLayout(context)
        pu.applyLinearLayoutParams(ivRl,maxW,pu.getScaledWidth(40.0f),pu.defaultMargin,pu.defaultMargin,pu.defaultMargin,pu.defaultMargin)
        contentRl.addView(ivRl)

        //小动画
        tagIv= MsgAudioAnimView(context)
        // The same params object is passed again for the label below, and it still carries these
        // rules.
        params.put(RelativeLayout.CENTER_VERTICAL,-1)
        if(orientation==1){
            params.put(RelativeLayout.ALIGN_PARENT_RIGHT,-1)
        }
        pu.applyRelativeMargins(tagIv,pu.getScaledWidth(30.0f), pu.getScaledWidth(30.0f),pu.defaultMargin,pu.defaultMargin,pu.defaultMargin,pu.defaultMargin,params)
        if(orientation==1){
            tagIv.setPaintColor(ThemeColors.white)
        }else{
            tagIv.setPaintColor(ThemeColors.midGray)
        }

        tagIv.setOritatin(orientation)
        ivRl.addView(tagIv)
//显示语音时间
        timeTv= BaseTextView(context)
        // On the right side the margins swap, so the scaled 40 gap stays on the indicator's side
        // of the label.
        var marginLeft=pu.getScaledWidth(40.0f)
        var marginRight=pu.defaultMargin
        if(orientation==1){
            marginLeft=pu.defaultMargin
            marginRight=pu.getScaledWidth(40.0f)
            params.put(RelativeLayout.ALIGN_PARENT_RIGHT,-1)
        }
        pu.applyRelativeMargins(timeTv,pu.wrapContent,pu.matchParent, marginLeft,pu.defaultMargin,marginRight,pu.defaultMargin,params)
        if(orientation==1){
            pu.setTextStyle(timeTv,ThemeColors.white,pu.scaleWidth(24.0f))
            }else{
            pu.setTextStyle(timeTv,ThemeColors.midGray,pu.scaleWidth(24.0f))
        }
        timeTv.text=""
        timeTv.gravity=Gravity.CENTER_VERTICAL
        ivRl.addView(timeTv)
        ortationType=orientation
        setGroupValue(groupValue)

        refresh()
        ivRl.setOnClickListener {
            // Taps within 500 ms of the previous one are dropped; otherwise the item click event
            // is sent with this row's position and message.
            if(!CommonUtils.isRepeatClick1(500)){
                CallBackUtil.getInstance().sendMessage(context,MsgConstants.MsgTypeCodes.groupItemClickEvent,MsgConstants.MsgTypeCodes.msgCode,position,0,mcim)
            }
        }
        ivRl.setOnLongClickListener {
            showLongPressMenu()
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
