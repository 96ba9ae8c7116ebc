/*
 * Builds a press-and-hold control: a hidden circular progress bar with a round text view centered
 * over it, where touches on the text view drive a short countdown and start()/stop() drive a
 * background progress thread. On press in timed mode a new CountdownTimerHelper starts, and its
 * finish sets countdownFinished and fires onComplete. On release the listener gets onConfirm or
 * onCancel depending on that flag. The worker thread turns elapsed time since startTime into whole
 * seconds every 200 ms and reports it through onProgress. In timed mode with maxTime above zero it
 * also posts progress to the bar and fires onConfirm once the bar is full. The touch handler, the
 * countdown callback and the worker thread all read and write the shared flags countdownFinished,
 * completed, keepRunning and running.
 */
package com.dalnorel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import java.util.HashMap

class PicAndRecordLayout(context: Context) : RelativeLayout(context) {

    /**
     * 背景进度条
     */
    lateinit var bgCyclePb: MyCycleProgressBar

    /**
     * 中间的按钮文字
     */
    lateinit var centTv: AppCompatTextView

    /**
     * 规定录制视频的最长时间
     */
    var maxTime = 0

    /**
     * 进度线程是否在运行
     */
    private var running = false

    /**
     * 是否为倒计时模式
     */
    private var timed = false
    private var countdownFinished = false

    @Volatile
    private var completed = false
    private var countdownTimer: CountdownTimerHelper? = null

    /**
     * 录制时间
     */
    @Volatile
    var currentTime = 0
        private set

    /**
     * 录制开始时间
     */
    @Volatile
    private var startTime: Long = 0L

    /**
     * 进度线程
     */
    private var progressThread: Thread? = null

    /**
     * 控制线程
     */
    @Volatile
    private var keepRunning = false

    private var listener: RecordListener? = null

    init {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val map = HashMap<Int, Int>()

        // 进度条
        bgCyclePb = MyCycleProgressBar(context)
        // The same map is reused for the text view below, where the same rule is put again, so
        // both views are centered on each other.
        map[RelativeLayout.CENTER_IN_PARENT] = TRUE
        lazyInstance.applyRelativeLayoutRules(
            bgCyclePb,
            lazyInstance.dpToHeightPx(200f),
            lazyInstance.dpToHeightPx(200f),
            map
        )
        addView(bgCyclePb)
        bgCyclePb.setPaintWidth(lazyInstance.dpToHeightPx(15f))
        // The "#00…" colors have zero alpha, so the ring's background and its own center text are
        // invisible; only the arc (alpha ff) shows.
        bgCyclePb.setArcCirclePaintColor(Color.parseColor("#00868fbf"))
        bgCyclePb.setArcPaintColor(Color.parseColor("#ff868fbf"), 0, 0, false)
        bgCyclePb.setmCurData(0.0f)
        bgCyclePb.setCentTextPaintColor(Color.parseColor("#00868fbf"))
        // Stays hidden until start() runs with timed set and maxTime above zero; stop() hides it
        // again in timed mode.
        bgCyclePb.visibility = View.GONE

        // 时间显示
        centTv = AppCompatTextView(context)
        map[RelativeLayout.CENTER_IN_PARENT] = TRUE
        lazyInstance.applyRelativeLayoutRules(
            centTv,
            lazyInstance.dpToHeightPx(160f),
            lazyInstance.dpToHeightPx(160f),
            map
        )
        lazyInstance.applyRoundBackgroundStroke(
            centTv,
            -0x1,
            -0x272728,
            0f,
            lazyInstance.scaleHeight(30.0f),
            true
        )
        addView(centTv)

        // Because running starts false, the first start() goes ahead even though keepRunning is
        // already true.
        keepRunning = true
    }

    /**
     * 绑定按钮触摸事件：
     * 1) 倒计时模式：按住开始倒计时，走完回调 onComplete
     * 2) 倒计时走完后松手：回调 onConfirm
     * 3) 倒计时中松手或非倒计时模式松手：回调 onCancel
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindListener(timed: Boolean, listener: RecordListener?) {
        this.listener = listener
        this.timed = timed

        // Every event returns true, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        centTv.setOnTouchListener { _, event ->
            when (event?.action) {

                MotionEvent.ACTION_DOWN -> {
                    // 倒计时模式：按住开始倒计时
                    if (timed) {
                        // Both flags are reset on each press, so a confirm from the previous
                        // gesture cannot carry over.
                        countdownFinished = false
                        completed = false
                        startCountdown()
                    }
                }

                // A gesture taken over by a parent (ACTION_CANCEL) ends the same way as a release.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 松手：取消倒计时（没走完不会触发 onComplete）
                    countdownTimer?.stop()

                    if (timed) {
                        // completed is set by the progress thread when the bar fills; that pass
                        // has already posted onConfirm, so the release does not report it a second
                        // time.
                        if (countdownFinished) {
                            // 倒计时已走完：回调确认
                            if (!completed) listener?.onConfirm()
                        } else {
                            // 倒计时中松手：取消
                            listener?.onCancel()
                        }
                    } else {
                        listener?.onCancel()
                    }
                }
            }
            true
        }
    }

    /**
     * 拍照倒计时
     */
    private fun startCountdown() {
        // Each press creates a new helper; the old one is stopped only on ACTION_UP or
        // ACTION_CANCEL.
        countdownTimer = CountdownTimerHelper(1000, 300).apply {
            setListener(object : CountdownTimerHelper.CountdownCallback {
                override fun onStart() {}
                override fun onTick2(secondsLeft2: Long) {}
                override fun onFinish() {
                    // Set on the helper's callback and read by the release branch to choose
                    // between onConfirm and onCancel.
                    countdownFinished = true
                    if (timed) {
                        listener?.onComplete()
                    }
                }
            })
            start()
        }
    }

    /**
     * 停止进度线程
     */
    private fun stopProgressThread() {
        try {
            // Interrupting wakes the worker from Thread.sleep with an InterruptedException, which
            // the worker catches before its finally clears running.
            progressThread?.interrupt()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            progressThread = null
        }
    }

    /**
     * 开始录制
     */
    fun start() {
        // running is cleared only when the previous thread exits, so keepRunning is checked too and
        // a start() right after stop() goes on to replace the old thread.
        if (running && keepRunning) return

        running = true
        keepRunning = true
        startTime = System.currentTimeMillis()

        if (timed && maxTime > 0) {
            // 倒计时模式：显示进度条
            bgCyclePb.setmCurData(0f)
            bgCyclePb.visibility = View.VISIBLE
        }

        // 停止旧线程
        if (progressThread != null) {
            stopProgressThread()
        }

        // 创建新线程
        progressThread = Thread {
            try {
                while (keepRunning) {
                    // 更新当前时间
                    currentTime = ((System.currentTimeMillis() - startTime) / 1000).toInt()
                    if (timed && maxTime > 0) {
                        // 倒计时模式：更新进度条
                        val progress = (currentTime.toFloat() / maxTime) * 100f

                        // At 100 the loop ends after this pass, and the posted runnable then sees
                        // completed and calls onConfirm.
                        if (progress >= 100f) {
                            completed = true
                            keepRunning = false
                        }
                        // 回到主线程更新UI
                        post {
                            bgCyclePb.setmCurData(progress)
                            if (completed) {
                                listener?.onConfirm()
                            }
                        }
                    }
                    // The final pass skips onProgress and the sleep; onProgress itself is called
                    // on the worker thread, not the UI thread.
                    if (keepRunning) {
                        listener?.onProgress(currentTime)
                        Thread.sleep(200) // 每200毫秒更新一次
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs however the loop ends, so a later start() is no longer blocked by the
                // running check.
                running = false
            }
        }
        progressThread?.start()
    }

    /**
     * 停止
     */
    fun stop() {
        // Clearing the flag lets the loop end after its current pass, and the interrupt in
        // stopProgressThread cuts short any pending sleep.
        keepRunning = false
        if (timed) {
            bgCyclePb.visibility = View.GONE
        }
        stopProgressThread()
    }

    /**
     * 录制回调
     */
    interface RecordListener {
        // 进度回调（已录制时间，单位：秒）
        fun onProgress(durationMs: Int)

        // 完成回调（倒计时模式在倒计时走完时回调）
        fun onComplete()

        // 取消回调（倒计时未走完时松手，或非倒计时模式松手）
        fun onCancel()

        // 确认回调（倒计时走完后松手，或进度走满时回调）
        fun onConfirm()

    }
}
