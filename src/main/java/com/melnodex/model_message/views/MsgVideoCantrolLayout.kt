/*
 * A control bar at the bottom of a video: a translucent rounded strip holding a seek bar with the
 * current time on the left and the total time on the right. needShow tracks visibility. toggle
 * shows the bar and starts an auto-hide CountDownHelper, or hides it and cancels the timer.
 * onVideoStart shows and starts the timer, and onVideoStop cancels it and keeps the bar shown.
 * setDataToView accepts progress at most once every 100 ms and applies it on the UI thread.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.CountDownHelper
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar
import java.util.HashMap

class MsgVideoCantrolLayout constructor(context: Context) : RelativeLayout(context) {

    var needShow = false  //当前的显示隐藏状态
    var alldurtion = 0L //总时长
    /**
     * Time in milliseconds of the last progress update that was accepted.
     */
    var cpTime = 0L //控制刷新速度
    private var countDownTimer: CountDownHelper? = null
    var btmLL: BaseRelativeLayout
    var spb: MyProgressSeekBar
    var leftTv: BaseTextView
    var rightTv: BaseTextView

    init {
        val pu = ParamsUtil.getInstance()
        // One rules map is shared by all children, so rules add up: the seek bar gets bottom and
        // vertical centring, the left label the same, and the right label also right alignment.
        var rp: HashMap<Int, Int>
        rp = HashMap()
        //底部
        btmLL = BaseRelativeLayout(context)
        rp[ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        pu.applyRelativeLayoutParams(
            btmLL,
            pu.matchParent,
            pu.getScaledHeight(80f),
            pu.titleBarHeight,
            pu.noMargin,
            pu.titleBarHeight,
            pu.getScaledHeight(100f),
            rp
        )
        pu.setRoundBackground(btmLL, ThemeColors.translucentDark, pu.paddingSmall, false)
        addView(btmLL)
        // Touches on the strip are consumed there and never reach this layout or its parents.
        btmLL.setOnTouchListener { _, _ -> true }

        //进度条
        spb = MyProgressSeekBar(context)
        rp[CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.applyRelativeLayoutParams(
            spb,
            pu.matchParent,
            pu.getScaledHeight(26f),
            pu.getScaledWidth(100f),
            pu.noMargin,
            pu.getScaledWidth(100f),
            pu.noMargin,
            rp
        )
        spb.setImage(R.drawable.jptv_huakuai, 0, 0)
        spb.setCurProgress(0)
        spb.setProgressH(pu.getScaledHeight(4f), pu.scaleHeight(2f))
        btmLL.addView(spb)
        //时间
        leftTv = BaseTextView(context)
        leftTv.gravity = Gravity.CENTER
        pu.applyRelativeRulesNoMargin(leftTv, pu.getScaledWidth(100f), pu.matchParent, rp)
        pu.setTextStyle(leftTv, ThemeColors.white, pu.scaleHeight(14f))
        leftTv.text = "00:00"
        btmLL.addView(leftTv)

        rightTv = BaseTextView(context)
        rp[ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rightTv.gravity = Gravity.CENTER
        pu.applyRelativeRulesNoMargin(rightTv, pu.getScaledWidth(100f), pu.matchParent, rp)
        pu.setTextStyle(rightTv, ThemeColors.white, pu.scaleHeight(14f))
        rightTv.text = "00:00"
        btmLL.addView(rightTv)
    }

    private fun cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * 开启计时器
     */
    private fun startTimer() {
        // Any running timer is cancelled first, so each call restarts the countdown and only one
        // timer exists at a time.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        countDownTimer = CountDownHelper(5000, 1000)
        countDownTimer!!.setListener(object : CountDownHelper.CountDownListener {
            override fun onStart() {}
            // When the countdown finishes, the bar hides itself.
            override fun onFinish() {
                hide() //隐藏自己
            }

            override fun onTick3(tick: Long) {}
        })
        countDownTimer!!.start()
    }

    fun toggle() {
        if (!needShow) {
            show()
            startTimer()
        } else {
            hide()
            cancelTimer()
        }
    }

    /**
     * hide always clears needShow, while show acts only when needShow is false, so calling show
     * twice changes nothing.
     */
    fun hide() {
        needShow = false
        visibility = View.GONE
    }
    fun show() {
        if (!needShow) {
            needShow = true
            visibility = View.VISIBLE
        }
    }

    /** Playback stopped: the bar stays shown until playback starts again. */
    fun onVideoStop() {
        cancelTimer()
        show()
    }

    /** Playback started: the bar shows and hides itself after the timer. */
    fun onVideoStart() {
        show()
        startTimer()
    }

    fun setDataToView(progress: Long, duration: Long) {
        val nowTime = System.currentTimeMillis()
        // Throttle: if the last accepted update was at 1000 ms, a call at 1050 is dropped and one
        // at 1101 is accepted.
        if (nowTime - cpTime > 100) {
            cpTime = nowTime
            // Posting moves the view updates onto the UI thread; the posted block uses the
            // progress and duration captured at the call.
            post {
                // The duration check avoids dividing by zero before the length is known.
                if (duration > 0) {
                    try {
                        alldurtion = duration
                        // E.g. progress 30000 and duration 120000 give 0.25, so the bar shows 25,
                        // and the labels are formatted from 30 and 120 whole seconds.
                        val curBfb = progress.toFloat() / duration.toFloat()
                        spb.setCurProgress((curBfb * 100).toInt())
                        val curm = CommonUtils.formatDuration((progress / 1000).toInt())
                        val alls = CommonUtils.formatDuration((duration / 1000).toInt())
                        leftTv.text = curm
                        rightTv.text = alls
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
