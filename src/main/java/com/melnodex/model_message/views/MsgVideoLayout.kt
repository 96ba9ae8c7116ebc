/*
 * Shows a video message bubble inside MsgChatBaseLayout's content area: a cover image sized from
 * the video's dimensions, with a centered play tag, a duration label in the lower right and a
 * circular progress ring laid over it. The constructor builds this view tree once and sets
 * ortationType and the group flag before initLayout runs. onBindContent then parses mcim.content
 * into mchm and picks the ring or the play tag from mcim.status. It sizes the cover with
 * fitVideoSize and loads the cover image. A click reuses imageW/imageH and the bubble's offsets to
 * send an item-click event, so fitVideoSize must have run for the current message before
 * openPlayer reads them.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgLocalPicModel
import com.melnodex.model_message.models.MsgVideoModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.CircleProgressView
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MsgVideoLayout(context: Context,type:Int,isGroupValue:Boolean) :
    MsgChatBaseLayout(context) {

    /**
     * This is the displayed cover size in pixels. It stays 0 until fitVideoSize runs, and both the
     * image loader and openPlayer read it.
     */
    var imageW = 0
    var imageH = 0

    /**
     * Both bounds come from getScaledWidth, so the cover box is limited to a square. fitVideoSize
     * starts from maxW x maxH and keeps that size when the video dimensions are unusable.
     */
    var maxW=pu.getScaledWidth(300f)
    var maxH=pu.getScaledWidth(300f)

    //最小尺寸
    var minW=pu.getScaledWidth(100f)
    /**
     * fitVideoSize uses minH as the lower height bound for short videos that fit within the
     * maximums.
     */
    var minH=pu.getScaledWidth(100f)

    var ivRl: BaseRelativeLayout = BaseRelativeLayout(context)
    var playerIv: BaseImageView = BaseImageView(context)
    var tagIv: BaseImageView = BaseImageView(context)
    var timeTv: BaseTextView = BaseTextView(context)
    var loadV:CircleProgressView=CircleProgressView(context)
    /**
     * onBindContent assigns this from the JSON in mcim.content. Reading it before a parse has
     * succeeded throws, which is why the click handler checks parsed.
     */
    lateinit var mchm:MsgVideoModel
    init {
        pu.applyLinearLayoutParams(
            ivRl, maxW, maxH,
            pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin
        )


        contentRl.addView(ivRl)


        // Each child's rules are written into params before the apply call that receives them.
        // Children are added to ivRl in drawing order, so loadV, added last, is drawn above the
        // cover, the tag and the time.
        params[RelativeLayout.CENTER_IN_PARENT]=RelativeLayout.TRUE
        pu.applyRelativeMargins(
            playerIv,
            pu.matchParent,
            pu.matchParent,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            params
        )
        playerIv.scaleType= ImageView.ScaleType.FIT_CENTER

        ivRl.addView(playerIv)

        params[RelativeLayout.CENTER_IN_PARENT]=RelativeLayout.TRUE
        pu.applyRelativeMargins(
            tagIv,
            pu.getScaledWidth(60f),
            pu.getScaledWidth(60f),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            params
        )
        tagIv.scaleType= ImageView.ScaleType.FIT_CENTER
        val paddingSize=pu.getScaledWidth(10f)
        tagIv.setPadding(pu.getScaledWidth(15f),paddingSize,paddingSize,paddingSize)
        tagIv.setImageResource(R.drawable.dd_msg_bofang_bai)

        pu.setStrokeBackground(
            tagIv, ThemeColors.translucentDark,  ThemeColors.white,
            pu.scaleWidth(30f),  pu.scaleWidth(2f),  false
        )
        ivRl.addView(tagIv)

        params[RelativeLayout.ALIGN_PARENT_RIGHT]=RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_BOTTOM]=RelativeLayout.TRUE
        pu.applyRelativeMargins(timeTv,pu.wrapContent,pu.wrapContent,
            pu.noMargin,pu.noMargin,
            pu.getScaledWidth(10f),pu.getScaledWidth(10f),params)
        pu.setTextStyle(timeTv, ThemeColors.white,pu.scaleWidth(16f))
        timeTv.text=""
        ivRl.addView(timeTv)



        params[RelativeLayout.CENTER_IN_PARENT]=RelativeLayout.TRUE

        pu.applyRelativeMargins(
            loadV,
            pu.matchParent,
            pu.matchParent,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            params
        )
        loadV.setTextPaint(ThemeColors.white,pu.scaleWidth(24f))
        loadV.setBgColor(ThemeColors.lineGray,
            pu.scaleWidth(5f),
            ThemeColors.lineGray,pu.getScaledWidth(30f))
        ivRl.addView(loadV)
        // The ring stays hidden until onBindContent sees an in-progress status.
        loadV.visibility= View.GONE


        // Both values are assigned before initLayout, so the update calls it makes see them
        // already set.
        ortationType=type
        setGroupValue(isGroupValue)

        initLayout()
    }


    private fun openPlayer(view:View){
        // A click that isRepeatClick1(500) reports as repeated is dropped, so one tap does not
        // post the event twice.
        if(CommonUtils.isRepeatClick1(500)){
            return
        }

        val parentTop=top
        val contentLeft=contentRootRl.left
        val contentTop=contentRootRl.top

        DebugLog.info("当前位置 父顶距离是" +parentTop+" 内容的左边距是"
            +contentLeft+" 顶边距是 "+contentTop)
        val lpm=MsgLocalPicModel()
        lpm.picUrl=mchm.cover
        lpm.picW=imageW
        lpm.picH=imageH

        // picT adds this row's top to contentRootRl's top inside the row, which gives the bubble's
        // vertical offset in the row's parent. picL uses only contentRootRl.left.
        lpm.picT=(parentTop+contentTop)
        lpm.picL=contentLeft

        val bundle = Bundle()
        bundle.putSerializable("pic", lpm)
        bundle.putSerializable("mcim", mcim)
        // The bundle carries the cover model under "pic" and the message under "mcim", and the
        // base layout's position is passed along with them.
        CallBackUtil.instanceLazy.sendMessage(context, MsgConstants.groupItemClickEvent,
            MsgConstants.voteCode, position,
            0, bundle)
    }

    private fun handleLongClick(view:View):Boolean{
        // Returning true consumes the long press, so no click follows it.
        showLongPressMenu()
        return true
    }


    /**
     * 根据视频的尺寸 缩放到最省的大小
     */

    fun fitVideoSize(){
        val videoHeight=mchm.videoH
        val videoWidth=mchm.videoW

        imageW=maxW
        imageH=maxH

        DebugLog.info("测试大小("+videoWidth+","+videoHeight+") 最大距离 ("+maxW+","+maxH+") 最 ("
            +minW+","+minH+")")


        // A zero or negative width or height keeps the maxW x maxH fallback. Assuming maxW = maxH
        // = 300 and minH = 100: a 120x60 video fits but is short, so its height is raised to 100
        // and its width scaled by the 2:1 ratio to 200. A 900x450 video exceeds both bounds and is
        // wider, giving 300x150. A 600x200 video exceeds only in width, giving 300x100.
        if(videoWidth>0&&videoHeight>0){
            if(videoWidth<maxW&&videoHeight<maxH){
                if(videoHeight<minH){
                    imageW=(videoWidth/videoHeight*minH).toInt()
                    imageH=minH
                }else{
                    imageW=videoWidth.toInt()
                    imageH=videoHeight.toInt()
                }
            }else if(videoWidth>maxW&&videoHeight>maxH){
                if(videoWidth<videoHeight){
                    imageW=(videoWidth/videoHeight*maxH).toInt()
                    imageH=maxH
                }else{
                    imageW=maxW
                    imageH=(maxW/(videoWidth/videoHeight)).toInt()
                }
            }else if(videoWidth>maxW&&videoHeight<maxH){
                imageW=maxW
                imageH=(maxW/(videoWidth/videoHeight)).toInt()
            }else{
                imageW=(videoWidth/videoHeight*maxH).toInt()
                imageH=maxH
            }
        }



        DebugLog.info("测试大小("+videoWidth+","+videoHeight+") 最大距离 ("+maxW+","+maxH+") 最 ("
            +minW+","+minH+") 后 ("+imageW+","+imageH+") ")

        // The chosen size is applied to ivRl, the container holding the cover and its overlays.
        pu.applyLinearMargins(
            ivRl, imageW, imageH,
            pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin
        )

    }

    /**
     * The constructor runs this once, after the children exist and ortationType and the group flag
     * are set.
     */
    fun initLayout() {
        updateNameLayout()
        updateContentPadding(true)
        updateContentLayout(pu.wrapContent)
        updateHeadLayout()
        updateLoadLayout()
    }


    /**
     * Updates the ring directly, without rebinding the whole message.
     */
    fun setProgress(progress:Int){
        loadV?.setScaleProgress(progress)
    }


    override fun onBindContent() {
        var parsed=false
        try {
            // parsed is set right after the assignment. A JSON failure therefore disables
            // openPlayer, but a later failure in this block still leaves clicks enabled.
            mchm=gson.fromJson(mcim.content,MsgVideoModel::class.java)
            parsed=true
            timeTv.text=CommonUtils.formatDuration(mchm.duration.toInt())
            DebugLog.info("测试数据"+mcim.status)

            // Status 0 through 99 counts as in progress: the ring shows mcim.progress and the play
            // tag is hidden. Any other value, including 100 and negatives, shows the tag instead.
            if(mcim.status<100&&mcim.status>=0){
                loadV.visibility=View.VISIBLE
                loadV.setScaleProgress(mcim.progress)
                tagIv.visibility=View.GONE

            }else{
                loadV.visibility=View.GONE
                tagIv.visibility=View.VISIBLE
            }

            // This has to come before the load call, which crops the cover to imageW x imageH from
            // the top with rounded corners.
            fitVideoSize()
            DebugLog.info("当前图片为 $mchm")
            LoadImageUtils.instanceLazy.loadCroppedImage(context,playerIv,imageW,
                imageH,CropTransformation.CropType.TOP,
                mchm.cover,pu.paddingSmall.toInt(), RoundedCornersTransformation.CornerType.ALL,
                com.valtarex.R.drawable.zhanwei_juxing)
        }catch (e:Exception){
            // Errors are only printed, so views not yet updated keep whatever the previous bind
            // left in them.
            e.printStackTrace()
        }

        // The listeners are set outside the try, so a long press works even when parsing failed.
        ivRl.setOnClickListener {
                view -> if(parsed) openPlayer(view)
        }
        ivRl.setOnLongClickListener {
                view -> handleLongClick(view)
        }


    }


}
