/*
 * Builds a screen that plays one audio file, named by the starting intent's "pathUrl" and "name"
 * extras, through a BassMusicPlayer, with play/pause, a seek bar, elapsed and total time, and a
 * speed picker. getContentView builds the whole view tree in code and keeps references to the
 * views it later updates. initLoadingData reads the extras and creates the player. initView sets
 * the volume and starts loading. initData fills the title and speed list and then binds the
 * listeners. The player's callbacks move time, progress and the play icon through setPlayingState,
 * which keeps isPlayingFlag and the icon in step.
 */
package mcom.jduo.activitys

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.bass.BassMusicPlayer
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.BigDecimalUtils
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import kotlin.math.roundToInt

/**
 * 变速音乐播放器
 */
@Route(path = "/jduo/VarMusicPlayerAct")
class VarMusicPlayerAct : BaseActivity() {
    private lateinit var tvMusicName: AppCompatTextView
    private lateinit var btnPlay: AppCompatImageView
    private lateinit var sbSchedule: SeekBar
    private lateinit var tvCurTime: AppCompatTextView
    private lateinit var tvTotalTime: AppCompatTextView
    private lateinit var btnVar: AppCompatTextView
    private var player: BassMusicPlayer? = null
    /**
     * Mirrors what the screen shows rather than asking the player. onPlayClick reads it to choose
     * pause or start, and setPlayingState is the one place both the click path and the player
     * callbacks write it.
     */
    private var isPlayingFlag = false
    private var playUrl = ""
    private var fileName = ""

    private val playList = mutableListOf<String>()

    /**
     * Index into playList. With 0.5 + 0.1 × index, index 5 is speed 1.0, so the screen opens at
     * normal tempo.
     */
    private var selectedIndex = 5

    /**
     * Returns 0 because getContentView builds the view tree in code instead of inflating a layout
     * resource.
     */
    override fun getLayoutId(): Int =
        0


    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance14()
        val viewUtil = CreateViewUtil.getInstance14()
        // One map is shared by every view below. ParamsUtil's apply calls empty it after use, so
        // each call receives only the rules set just before it.
        val rules = hashMapOf<Int, Int>()
        return viewUtil.createColumnLayout(hostActivity).apply {
            // 标题
            val commonTitle = CommonTitleLayout(hostActivity).apply {
                titleTv.text = getString(R.string.mine_duo_music)
            }
            addView(viewUtil.createTitleContainer(hostActivity, commonTitle))

            // 标题下部背景
            addView(RelativeLayout(hostActivity).apply {
                paramsUtil.applyLayoutParamsByType(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.matchParent,
                    paramsUtil.matchParent,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                )
                setBackgroundColor(0xFFDEE1E5.toInt())

                addView(ImageView(hostActivity).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.drawable.music_player_bg)
                    val newWidth = ScreenUtils2.screenWidth(hostActivity)
                    // The height follows the screen width, so the image keeps its proportions. For
                    // example, a width of 1080 gives (1080 × 0.24440716).toInt() = 263.
                    paramsUtil.applyRelativeMargins(
                        this,
                        newWidth,
                        (newWidth * 0.24440716f).toInt(),
                        paramsUtil.noMargin,
                        paramsUtil.getScaledHeight(256f),
                        paramsUtil.noMargin,
                        paramsUtil.noMargin,
                        rules
                    )
                })

                // 封面
                addView(ImageView(hostActivity).apply {
                    setImageResource(R.drawable.ic_music_thumb)
                    // Centering is set in the shared rules map just before the call that applies
                    // it, so it belongs to this cover image only.
                    rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                    paramsUtil.applyRelativeMargins(
                        this,
                        paramsUtil.getScaledHeight(390.0f),
                        paramsUtil.getScaledHeight(390.0f),
                        paramsUtil.noMargin,
                        paramsUtil.getScaledHeight(160.0f),
                        paramsUtil.noMargin,
                        paramsUtil.noMargin,
                        rules
                    )
                })
                // 音乐名称
                tvMusicName = viewUtil.createTextView(
                    hostActivity, 0xFF5E5E5E.toInt(), 36f, TextUtils.TruncateAt.END
                )
                tvMusicName.gravity = Gravity.CENTER
                // A full-width row with centered gravity, so a long name is cut with an ellipsis
                // at its end instead of pushing the layout.
                paramsUtil.applyLayoutParamsByType(
                    paramsUtil.typeRelative,
                    tvMusicName,
                    paramsUtil.matchParent,
                    paramsUtil.wrapContent,
                    paramsUtil.noMargin,
                    paramsUtil.getScaledHeight(590.0f)
                )
                addView(tvMusicName)
                // 播放按钮
                btnPlay = AppCompatImageView(hostActivity).apply {
                    setImageResource(R.drawable.music_player_play)
                    rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                    paramsUtil.applyRelativeMargins(
                        this,
                        paramsUtil.getScaledHeight(90.0f),
                        paramsUtil.getScaledHeight(90.0f),
                        paramsUtil.noMargin,
                        paramsUtil.getScaledHeight(684.0f),
                        paramsUtil.noMargin,
                        paramsUtil.noMargin,
                        rules
                    )
                }
                addView(btnPlay)

                // 底部背景
                addView(ImageView(hostActivity).apply {
                    setImageResource(R.drawable.music_player_bottom)
                    // Pins this strip to the bottom of the RelativeLayout. Its height comes from
                    // the screen width, as with the top background image, so 1080 gives 262.
                    rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                    val mBottomNewWidth = ScreenUtils2.screenWidth(hostActivity)
                    val mBottomNewHeight =
                        (mBottomNewWidth * 0.24266666f).toInt()
                    paramsUtil.applyRelativeRulesNoMargin(
                        this,
                        mBottomNewWidth,
                        mBottomNewHeight,
                        rules
                    )
                })

                // Built with the horizontal progress bar style, so the track and thumb drawables
                // set below replace that style's look.
                sbSchedule = SeekBar(
                    hostActivity,
                    null,
                    android.R.attr.progressBarStyleHorizontal
                )
                val bgDrawable = GradientDrawable()
                bgDrawable.setColor(0xFFAAB3BE.toInt())
                bgDrawable.cornerRadius = paramsUtil.scaleHeight(3f)

                val progressDrawable = GradientDrawable()
                progressDrawable.setColor(0xFF4A90E2.toInt())
                progressDrawable.cornerRadius = paramsUtil.scaleHeight(3f)
                // ClipDrawable draws only level/10000 of its width from the START edge. Level
                // 10000 shows the blue bar in full, and lower levels show less of it.
                val clipProgressDrawable = ClipDrawable(
                    progressDrawable,
                    Gravity.START,
                    ClipDrawable.HORIZONTAL
                )
                clipProgressDrawable.level = 10000

                val layerDrawable = LayerDrawable(arrayOf<Drawable>(bgDrawable, clipProgressDrawable))

                val thumbDrawable = GradientDrawable()
                thumbDrawable.setColor(0xFFFFFFFF.toInt())
                thumbDrawable.shape = GradientDrawable.OVAL
                val thumbSize = paramsUtil.getScaledHeight(26f)
                thumbDrawable.setSize(thumbSize, thumbSize)

                // Both layers are held to the same 6-unit scaled height and centered vertically,
                // so the blue progress sits exactly over the grey track inside the taller seek
                // bar.
                layerDrawable.setLayerHeight(0, paramsUtil.getScaledHeight(6f))
                layerDrawable.setLayerHeight(1, paramsUtil.getScaledHeight(6f))
                layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL)
                layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL)
                sbSchedule.progressDrawable = layerDrawable
                // Progress runs 0 to 100, a percentage of the track. onProgressChanged and
                // onProgress convert between this range and player time.
                sbSchedule.max = 100
                sbSchedule.progress = 0
                sbSchedule.thumb = thumbDrawable
                sbSchedule.thumbOffset = 0
                paramsUtil.applyLayoutParamsByTypeFull(
                    paramsUtil.typeLinear,
                    sbSchedule,
                    paramsUtil.getScaledWidth(444.0f),
                    paramsUtil.wrapContent,
                    paramsUtil.getScaledWidth(16.0f),
                    paramsUtil.noMargin,
                    paramsUtil.getScaledWidth(16.0f),
                    paramsUtil.noMargin
                )
                // 当前进度
                tvCurTime = viewUtil.createTextView(
                    hostActivity,
                    0xFF505050.toInt(),
                    paramsUtil.scaleHeight(28f),
                    null
                )
                tvCurTime.text = "00:00"

                // 总长度
                tvTotalTime = viewUtil.createTextView(
                    hostActivity,
                    0xFF505050.toInt(),
                    paramsUtil.scaleHeight(28f),
                    null
                )
                tvTotalTime.text = "00:00"

                // 音乐进度条
                addView(LinearLayout(hostActivity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER
                    addView(tvCurTime)
                    addView(sbSchedule)
                    addView(tvTotalTime)

                    paramsUtil.applyLayoutParamsByType(
                        paramsUtil.typeRelative,
                        this,
                        paramsUtil.matchParent,
                        paramsUtil.wrapContent,
                        paramsUtil.noMargin,
                        paramsUtil.getScaledHeight(835.0f)
                    )
                })

                // 变速
                btnVar = viewUtil.createTextView(
                    hostActivity,
                    0xFF678DD7.toInt(),
                    paramsUtil.scaleHeight(32f),
                    null
                )
                btnVar.gravity = Gravity.CENTER
                rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                paramsUtil.applyRelativeMargins(
                    btnVar,
                    paramsUtil.getScaledWidth(300f),
                    paramsUtil.getScaledHeight(68f),
                    paramsUtil.noMargin,
                    paramsUtil.getScaledHeight(925f),
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    rules
                )
                // A pressed-state background with a 2-unit stroke in the same color as the text,
                // giving the speed button a rounded outlined look.
                btnVar.background = CommonUtils.createPressedDrawableWithStroke(
                    0,
                    0,
                    paramsUtil.scaleWidth(8f),
                    paramsUtil.getScaledWidth(2f),
                    0xFF678DD7.toInt(),
                    0xFF678DD7.toInt()
                )
                addView(btnVar)
            })
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // A missing extra becomes "", which initView treats as having no playback address.
        intent?.let { data ->
            playUrl = data.getStringExtra("pathUrl") ?: ""
            fileName = data.getStringExtra("name") ?: ""
        }
        // The player is created here. Every later use goes through player?., so calls made while
        // it is null do nothing.
        player = BassMusicPlayer()
        player?.initDevice()
    }


    override fun initView() {
        adjustVolume()
        //开始加载
        if (playUrl.isEmpty()) {
            ToastUtils.showBlackToast("播放地址为空！")
            return
        }
        startPlayback(playUrl)
    }

    override fun initData() {
        val name = if (!fileName.isNullOrEmpty()){
            if (fileName.endsWith(".mp3")){
                // Cuts at the first ".mp3", so "a.mp3.mp3" becomes "a". Names without that ending
                // show as they are.
                fileName.substring(0, fileName.indexOf(".mp3"))
            }else{
                fileName
            }
        }else{
            ""
        }
        tvMusicName.text = name

        // Clearing first keeps the list at 14 entries if initData runs again.
        if (playList.isNotEmpty()) playList.clear()
        // Indices 0 to 13 give labels from 0.5x to 1.8x in steps of 0.1, using the same 0.5 + 0.1
        // × index formula as showSpeedPicker. This keeps each label in step with the tempo applied
        // for it.
        repeat(14) { index ->
            val value = BigDecimalUtils.addDecimal("0.5", BigDecimalUtils.multiplyDecimal("0.1", index.toString(),1), 1)
            playList.add("速度${value}x")
        }
        // initData must run after getContentView has set btnVar, and after the list is filled,
        // since selectedIndex 5 must exist in it.
        btnVar.text = playList[selectedIndex]

        bindListeners()
    }

    private fun bindListeners() {
        btnPlay.setOnClickListener { onPlayClick(it) }

        sbSchedule.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek the player. Progress set from onProgress also
                // triggers this callback, and this check keeps those updates from seeking back
                // into the track.
                if (fromUser) {
                    val perc = progress.toFloat() / 100f
                    val duration = player?.getDuration()

                    duration?.let {
                        if (it > 0) {
                            // Seeks to the same fraction of the duration. For example, progress 25
                            // with a duration of 200 gives seekTo(50). A duration of 0 or less is
                            // skipped.
                            player?.seekTo((it * perc).toLong())
                        }
                    }
                    Log.e("onProgressChanged", "onProgressChanged:$progress")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        btnVar.setOnClickListener { onVarClick(it) }
    }

    private fun onPlayClick(v: View) {
        Log.e("isPlaying", "isPlaying:${isPlayingFlag}")
        player?.let {
            // When the flag is false, a player that still reports isPlaying() is resumed, and any
            // other player is started with play().
            if (isPlayingFlag) {
                it.pause()
                isPlayingFlag = false
            } else {
                if (it.isPlaying()) {
                    it.resume()
                } else {
                    it.play()
                }
                isPlayingFlag = true
            }

            // Applies the flag and icon at once, so the button changes even before any player
            // callback arrives.
            setPlayingState(isPlayingFlag) // 统一状态管理
        }
    }


    private fun onVarClick(v: View) {
        // Clicks that come within 300 ms of the previous one are ignored, so a quick double tap
        // opens only one picker.
        if (CommonUtils.isRepeatClick1(300)) return
        showSpeedPicker()
    }

    private fun startPlayback(path: String) {
        // The loading dialog is shown before load() and dismissed in both onLoaded and onError, so
        // it closes whether loading succeeds or fails.
        getLoadingData().show()
        player?.setLoadListener(object : BassMusicPlayer.LoadListener {
            override fun onLoadStart() {}

            override fun onLoaded() {
                getLoadingData().dismiss()
                runOnUiThread {
                    // The total time is filled once loading ends. If the duration is 0 or less, it
                    // keeps its initial "00:00".
                    player?.getDuration()?.let {
                        if (it > 0) {
                            tvTotalTime.text = formatDuration(it)
                        }
                    }
                }
            }

            override fun onError(failMsg: String) {
                getLoadingData().dismiss()
                setPlayingState(false) // 播放失败时重置状态
            }
        })

        player?.setPlaybackListener(object : BassMusicPlayer.PlaybackListener {
            override fun onStart() {
                setPlayingState(true) // 播放开始
            }

            override fun onProgress(curTime: Long, totalTime: Long) {
                DebugLog.debug("bass", "curTime:${curTime}  totalTime:${totalTime}")
                // Converts elapsed time into the seek bar's 0 to 100 range. For example, curTime
                // 30 of totalTime 120 gives 25.0, which rounds to progress 25.
                val l =  (curTime * 1.0f / totalTime.toFloat()) * 100
                val round =   l.roundToInt()
                sbSchedule.progress = round
                DebugLog.debug("bass", "l:${l}  round:${round}")
                runOnUiThread {
                    tvCurTime.text = formatDuration(curTime)
                    tvTotalTime.text = formatDuration(totalTime)
                }
            }

            override fun onComplete(curTime: Long, totalTime: Long) {
                // On completion the icon returns to play and the labels show the final times, so
                // the next click takes the start branch of onPlayClick.
                setPlayingState(false) // 播放完成
                runOnUiThread {
                    tvCurTime.text = formatDuration(curTime)
                    tvTotalTime.text = formatDuration(totalTime)
                }
            }

            override fun onPause() {
                setPlayingState(false) // 暂停状态
            }

            override fun onResume() {
                setPlayingState(true) // 恢复播放
            }

            override fun onStop() {
                setPlayingState(false) // 主动停止
            }
        })

        // Loading starts only after both listeners are set, so the first load and playback events
        // reach them.
        player?.load(path)
    }

    private fun adjustVolume() {
        try {
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Sets media volume to a third of the device maximum, rounded down. For example, a
            // maximum of 15 gives 5. Flag 0 asks for no volume UI or sound.
            val targetVolume = maxVolume / 3
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 时间格式化，参数为秒，输出 [h:]mm:ss
     */
    private fun formatDuration(duration: Long): String {
        val sb = StringBuilder()

        // 1. 计算小时
        val hours = duration / 3600
        // The hours part is added only for an hour or more, so shorter times show as mm:ss.
        if (hours > 0) sb.append("$hours:")

        // 2. 计算分钟
        val minutes = (duration % 3600) / 60
        // Minutes and seconds are padded to two digits, and zero becomes "00". For example, 3725
        // gives "1:" + "02:" + "05" = "1:02:05", and 59 gives "00:59".
        if (minutes > 0) {
            if (minutes < 10) {
                sb.append("0$minutes:")
            } else {
                sb.append("$minutes:")
            }
        } else {
            sb.append("00:")
        }
        // 3. 计算秒钟
        val seconds =
            ((duration % 3600) % 60) / 1
        if (seconds > 0) {
            if (seconds < 10) {
                sb.append("0$seconds")
            } else {
                sb.append(seconds)
            }
        } else {
            sb.append("00")
        }

        return sb.toString()

    }

    private fun setPlayingState(playing: Boolean) {
        // Both the click path and the player listeners write the flag and the icon through here,
        // so the two cannot drift apart.
        isPlayingFlag = playing
        if (isPlayingFlag) {
            btnPlay.setImageResource(R.drawable.music_player_pause)
        } else {
            btnPlay.setImageResource(R.drawable.music_player_play)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped, freed and released in that order when the screen is destroyed.
        // The null-safe calls do nothing if it was never created.
        player?.stop()
        player?.free()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the player when the screen leaves the foreground. isPlayingFlag is not changed
        // here directly.
        player?.pause()
    }

    private fun showSpeedPicker() {
        CreateViewUtil.getInstance14().showSingleSelectPicker(
            context = hostActivity,
            mOptions = playList,
            oldSelectOption = playList[selectedIndex],
            titleStr = "选择速度"
        ) { selectedValue, index, item, position ->
            selectedIndex = selectedValue
            btnVar.text = playList[selectedIndex]

            // 更新播放速度
            val speed = 0.5f + (selectedIndex * 0.1f)
            player?.setTempo(speed)
        }
    }
}
