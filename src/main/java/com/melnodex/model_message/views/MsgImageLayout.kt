/*
 * Shows an image message in a chat row. The bound item's JSON content is parsed into an image
 * model, the image is fitted between a minimum and a maximum box, and it is loaded cropped with
 * rounded corners into a frame that also holds a progress overlay. onBindContent sets the order:
 * parse, show or hide the overlay by status, size the frame, then load. A tap sends the image URL,
 * its shown size and its on-screen offset as a click event, and a long press opens the long-press
 * menu.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgImageModel
import com.melnodex.model_message.models.MsgLocalPicModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.CircleProgressView
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MsgImageLayout : MsgChatBaseLayout {
    /**
     * Set only by onBindContent. The tap handler and updateImageSize read it, so both depend on a
     * successful bind first.
     */
    lateinit var mchm: MsgImageModel
    /**
     * Shown size set by updateImageSize. It starts at maxW x maxH, is the target size for the
     * image load, and is sent with the tap event.
     */
    var imageW=0
    var imageH=0
    /**
     * The constructor replaces these defaults with the scaled values of 300 and 100.
     */
    var maxW=300
    var maxH=300
    var minW=100
    var minH=100
    var playerIv: BaseImageView
    var ivRl:BaseRelativeLayout
    var loadV:CircleProgressView

    constructor(
        context: Context,
        orientationType: Int,
        groupValue: Boolean
    ) : super(context) {
        maxW=pu.getScaledWidth(300F)
        maxH=pu.getScaledWidth(300F)
        minW=pu.getScaledWidth(100F)
        minH=pu.getScaledWidth(100F)
        ivRl= BaseRelativeLayout(context)
        // The frame keeps the maximum box until updateImageSize resizes it.
        pu.applyLinearLayoutParams(ivRl, maxW, maxH, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        contentRl.addView(ivRl)
        playerIv = BaseImageView(context)
        pu.applyRelativeLayoutParams(
            playerIv,
            pu.matchParent, pu.matchParent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, params.apply {
                put(RelativeLayout.CENTER_IN_PARENT, -1)
            }
        )
        playerIv.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.setRoundStrokeBackground(playerIv, ThemeColors.mediumGray2, 0, pu.paddingSmall,
            pu.paddingSmall,
            pu.paddingSmall,
            pu.paddingSmall, 0f,false)
        ivRl.addView(playerIv)
        // Progress overlay in the same frame as the image. It is added after playerIv so it draws
        // on top, and it stays hidden until a bound item reports a status from 0 to 99.
        loadV=CircleProgressView(context)
        pu.applyRelativeLayoutParams(
            loadV,
            pu.matchParent, pu.matchParent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, params.apply {
                put(RelativeLayout.CENTER_IN_PARENT, -1)
            }
        )
        loadV.setTextPaint(ThemeColors.white,pu.scaleWidth(24F))
        loadV.setBgColor(ThemeColors.lineGray,pu.scaleWidth(5F),ThemeColors.lineGray,pu.getScaledWidth(30F))
        ivRl.addView(loadV)
        loadV.visibility=View.GONE
        playerIv.setOnClickListener {
            // Ignores the tap when isRepeatClick1(500) reports a repeat.
            if (!CommonUtils.isRepeatClick1(500)){
                val t:Int=top
                val l=contentRootRl.left
                val tTop=contentRootRl.top
                DebugLog.info("当前位置 父顶距离是$t 内容的左边距是$l 顶边距是 $tTop")
                CallBackUtil.instance.sendMessage(
                    context,MsgConstants.groupItemClickEvent,MsgConstants.signCode,0,0,
                    MsgLocalPicModel().apply {
                        picUrl=mchm.url
                        picW=imageW
                        picH=imageH
                        // The vertical offset adds this row's top to the content root's top. The
                        // horizontal offset is only the content root's left.
                        picT=t+tTop
                        picL=l
                    })
            }
        }
        playerIv.setOnLongClickListener {
            showLongPressMenu()
            // Returning true consumes the long press, so no click follows it.
            true }
        ortationType=orientationType
        setGroupValue(groupValue)
        setupViews()
    }

    fun updateImageSize(){
        val ih=mchm.imgH
        val iw =mchm.imgW
        // If either side is 0 or below, the full maxW x maxH box is kept.
        imageW=maxW
        imageH=maxH
        DebugLog.info("测试大小($iw,$ih) 最大距离 ($maxW,$maxH) 最 ($minW,$minH)")
        if (iw>0&&ih>0){
           if (iw<maxW&&ih<maxH){
               // The image fits inside the maximum. One shorter than minH is raised to minH, with
               // its width scaled by the ratio and capped at maxW. For example, with minH 100, a
               // 50x50 image becomes 100x100.
               if (ih<minH){
                   //太小不够最小可显示距离
                   imageW=minOf((iw/ih*minH).toInt(), maxW)
                   imageH=minH
               }else{
                   imageW=iw.toInt()
                   imageH=ih.toInt()
               }
            }else{
                // Example for the oversize cases, with maxW and maxH at 300: a 900x450 image
                // exceeds both and is not taller than wide, so r is 2, the width becomes 300 and
                // the height becomes 300/2 = 150.
                val r=(iw/ih)
               if (iw>maxW&&ih>maxH){
                   // A taller image keeps the height at maxH, and its width is scaled by the
                   // aspect ratio.
                   if (iw<ih){
                       imageW=(iw/ih*maxH).toInt()
                       imageH=maxH
                   }else{
                       //图片宽度拉伸
                       imageW=maxW
                       imageH=(maxW/r).toInt()
                   }
               }else{
                   // When only the width exceeds the maximum, the width is capped and the height
                   // follows the ratio. Every other case pins the height at maxH and scales the
                   // width.
                   if (iw>maxW&&ih<maxH){
                       imageW=maxW
                       imageH=(maxW/r).toInt()
                   }else{
                       imageW=(maxH*r).toInt()
                       imageH=maxH
                   }
               }
            }
        }
        DebugLog.info("测试大小($iw,$ih) 最大距离 ($maxW,$maxH) 最 ($minW,$minH) 后 ($imageW,$imageH) ")
        // Pushes the computed size onto the frame's layout.
        pu.applyLinearMargins(ivRl, imageW, imageH, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
    }
    fun setupViews() {
        updateNameLayout()
        updateContentPadding(true)
        updateContentLayout(pu.wrapContent)
        updateHeadLayout()
        updateLoadLayout()
    }

    /**
     * Changes only the overlay's progress value. Its visibility stays as onBindContent set it from
     * the status.
     */
    fun setProgress(p:Int){
        loadV?.apply {
            setScaleProgress(p)
        }
    }
    override fun onBindContent() {
        try {
            // Any exception here, including a parse error, is caught below, and the rest of the
            // bind is skipped.
            mchm = gson.fromJson(mcim.content,MsgImageModel::class.java)
            // A status from 0 to 99 shows the overlay with the stored progress. Any other status
            // hides it.
            if (mcim.status <100&&mcim.status>=0){
                loadV.visibility=View.VISIBLE
                loadV.setScaleProgress(mcim.progress)
            }else{
                loadV.visibility=View.GONE
            }
            // This call must follow the parse, because it reads the model's size. It must also
            // come before the load, which uses imageW and imageH as its target size.
            updateImageSize()
            DebugLog.info("当前图片为 ${mchm.url}")
            // Loads the image cropped from the top to imageW x imageH, with all corners rounded by
            // paddingSmall and a placeholder drawable shown meanwhile.
            LoadImageUtils.instance.loadCroppedImage(context,playerIv,imageW,imageH,
                CropTransformation.CropType.TOP,
                mchm.url,pu.paddingSmall.toInt(), RoundedCornersTransformation.CornerType.ALL,R.drawable.zhanwei_juxing)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
