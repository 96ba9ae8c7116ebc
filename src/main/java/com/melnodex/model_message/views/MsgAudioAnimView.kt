/*
 * Draws an audio-playing indicator made of up to three concentric 60-degree arcs, centered at half
 * height on the view's left or right edge. start() runs an endless one-second ValueAnimator that
 * steps curP from 0 to 3, and onDraw draws one more arc for each step. stop() clears needPlay at
 * once so pending updates are ignored, then cancels the animator and resets curP to 2, which shows
 * all three arcs at rest.
 */
package com.melnodex.model_message.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.DebugLog

//音频正在播放的动画view
class  MsgAudioAnimView(context:Context):View(context) {
    var paint:Paint
    var rectF:RectF
    /**
     * Number of arcs to draw minus one; any value of 2 or more draws all three.
     */
    var curP:Int
    /**
     * When true, the arcs are centered on the right edge and open to the left.
     */
    var right:Boolean=false
    var an: ValueAnimator?=null
    var needPlay=false
    //画圆弧的半径
    var rds1=0.3f//最小
    var rds2=0.6f//中间
    var rds3=0.9f//最大
    var pColor:Int=ThemeColors.dividerGray
    //设置画笔
    fun setPaintColor(color:Int){
        this.pColor=color
        paint?.color=color
        invalidate()
    }
    init {
         paint= Paint()
        paint.isAntiAlias=true//抗锯齿
        paint?.color=pColor
        paint.strokeWidth= ParamsUtil.instance.scaleHeight(4.0f);//笔触宽度
        paint.style=Paint.Style.STROKE       //画笔风格
        paint.strokeCap=Paint.Cap.ROUND     //圆形笔帽
        rectF=RectF()
        curP=2
    }
    //设置当前是左边还是右边
    fun setOritatin(orientation:Int){
        // Only orientation 1 selects the right side; any other value falls back to the left.
        right=false
        if(orientation==1){
            right=true
        }
        invalidate()
    }
    //开始播放动画效果
    fun  start(){
       // Posted to the view, which holds it until the view is attached.
       post {
           an?.cancel()
           // The values 0 to 3 show 1, 2, 3 and 3 arcs in each cycle, since onDraw treats 3 the
           // same as 2.
           an = ValueAnimator.ofInt(0, 3)
           an?.apply {
               needPlay=true
               duration = 1000
               repeatCount = ValueAnimator.INFINITE
               repeatMode = ValueAnimator.RESTART
               addUpdateListener {
                   if(isNeedPlay()){
                       curP = animatedValue as Int
                       postInvalidate()
                   }
               }
               start()
           }
       }
    }
    fun isNeedPlay():Boolean{
        return needPlay
    }
//停止动画效果
    fun  stop(){
        // Cleared before posting so that update callbacks already queued stop changing curP.
        needPlay=false
        post {
            an?.apply {
                pause()
                cancel()
                DebugLog.info("我要取消了1")
                an=null
            }
            curP=2
            DebugLog.info("我要取消了")
            invalidate()
        }
    }
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val w=this.getMeasuredWidth()
        val h=this.getMeasuredHeight()
        // The left side sweeps from 330 to 30 degrees and opens right; the right side sweeps from
        // 150 to 210 and opens left.
        var startAngle=330.0f
        var startX:Int=0
        if(right){
            startX=w
            startAngle=150f
        }
        val openAngle=60.0f
        //画第一个
        if(curP>=0){
            rectF?.set(startX-rds1*w,h/2.0f-rds1*w,startX+rds1*w,h/2.0f+rds1*w)
            canvas?.drawArc(rectF, startAngle, openAngle, false,paint)
        }

       //画第二个

        if(curP>=1){
            rectF?.set(startX-rds2*w,h/2.0f-rds2*w,startX+rds2*w,h/2.0f+rds2*w)
            canvas?.drawArc(rectF, startAngle, openAngle, false,paint)

        }
//画第三个
        if(curP>=2){
            rectF?.set(startX-rds3*w,h/2.0f-rds3*w,startX+rds3*w,h/2.0f+rds3*w)
            canvas?.drawArc(rectF, startAngle, openAngle, false,paint)

        }


    }

}
