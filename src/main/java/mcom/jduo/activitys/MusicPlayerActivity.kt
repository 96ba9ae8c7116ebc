/*
 * Plays one audio track whose URL and display name arrive as intent extras, on a screen built
 * entirely in code. The order of use matters: initLoadingData reads the extras, initView sets the
 * volume and starts an AudioPlayer, and initData fills in the track name and attaches listeners.
 * The player's callbacks dismiss the loading indicator, swap the play/pause icon and move the seek
 * bar and time labels. The user can toggle playback with the button or seek with the bar. The
 * playing flag is shared by the button handler and the callbacks. Playback pauses in onPause and
 * the player is released in onDestroy.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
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
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.PlayerListener
import mcom.jduo.R
import mcom.jduo.audio.AudioPlayer

/**
 * 音乐播放
 */
@Route(path = "/jduo/MusicPlayerActivity")
class MusicPlayerActivity : BaseActivity() {
    /**
     * Filled from the "pathUrl" extra; stays empty if the extra is absent, and initView then shows
     * a toast and never creates a player.
     */
    private var playUrl = ""
    private var musicName = ""
    private var destroyed = false
    /**
     * Stays null when the URL is empty, so every use of it is null-checked.
     */
    private var player: AudioPlayer? = null
    /**
     * These lateinit views are assigned only inside getContentView; touching them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var btnPlay: AppCompatImageView
    private lateinit var tvMusicName: AppCompatTextView
    private lateinit var sbSchedule: SeekBar
    private lateinit var tvCurTime: AppCompatTextView
    private lateinit var tvTotalTime: AppCompatTextView
    /**
     * Mirrors the icon shown on btnPlay; both the click handler and the player callbacks write it
     * through updatePlayButton.
     */
    private var playing: Boolean = false

    override fun getLayoutId(): Int {
        return 0
    }


    override fun getContentView(): View {
        val lu = ParamsUtil.getLazyInstance()
        val c = CreateViewUtil.getLazyInstance()
        // This one map is passed to every applyRelativeLayoutParams call below, and entries are
        // only added, never removed. The first image gets it empty; each later call receives every
        // rule put before it, so the bottom image gets CENTER_HORIZONTAL as well as
        // ALIGN_PARENT_BOTTOM.
        val mp = HashMap<Int, Int>()
        /*整个页面的布局*/
        val mainLayout = c.createColumnLayout(hostActivity)
        c.createTitleContainer(hostActivity, CommonTitleLayout(hostActivity).apply {
            this@apply.titleTv.text = getString(R.string.mine_duo_music)
        })
            .also { mainLayout.addView(it) }

        //integrate music bg
        RelativeLayout(hostActivity)
            .also { container ->
                lu.applyLayoutParamsByType(
                    lu.typeLinear,
                    container,
                    lu.matchParent, lu.matchParent,
                    lu.noMargin, lu.noMargin
                )
                container.setBackgroundColor(-0x211e1b)
            }
            .also { mainLayout.addView(it) }
            .also { container ->
                //top round corner bg
                ImageView(hostActivity)
                    .also {
                        it.scaleType = ImageView.ScaleType.FIT_CENTER
                        it.setImageResource(R.drawable.music_player_bg)
                    }
                    .also { img ->
                        val targetWidth = ScreenUtils2.getScreenWidth(hostActivity)
                        // Height follows the screen width so the image keeps a fixed ratio; a 1080
                        // px wide screen gives 1080 × 0.24440716 ≈ 263.96, truncated to 263 px.
                        lu.applyRelativeLayoutParams(
                            img,
                            targetWidth,
                            (targetWidth * 0.24440716f).toInt(),
                            lu.noMargin,
                            lu.getScaledHeight(256f),
                            lu.noMargin,
                            lu.noMargin,
                            mp
                        )
                    }
                    .also { container.addView(it) }
                //黑色的圆形计时
                ImageView(hostActivity)
                    .also {
                        it.setImageResource(R.drawable.ic_music_thumb)
                    }
                    .also { img ->
                        mp[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                        lu.applyRelativeLayoutParams(
                            img,
                            lu.getScaledHeight(390f),
                            lu.getScaledHeight(390f),
                            lu.noMargin,
                            lu.getScaledHeight(160f),
                            lu.noMargin,
                            lu.noMargin,
                            mp
                        )
                    }
                    .also { container.addView(it) }
                //音乐名
                c.createTextView(
                    hostActivity,
                    0xFF5E5E5E.toInt(),
                    36f,
                    TextUtils.TruncateAt.END
                )
                    .also {
                        it.gravity = Gravity.CENTER
                        // Kept so initData can set the track name after the layout exists.
                        tvMusicName = it
                    }
                    .also { text ->
                        lu.applyLayoutParamsByType(
                            lu.typeRelative,
                            text,
                            lu.matchParent,
                            lu.wrapContent,
                            lu.noMargin,
                            lu.getScaledHeight(590f)
                        )
                    }
                    .also { container.addView(it) }
                //开始
                AppCompatImageView(hostActivity)
                    .also {
                        it.setImageResource(R.drawable.music_player_play)
                        btnPlay = it
                    }
                    .also { img ->
                        mp[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                        lu.applyRelativeLayoutParams(
                            img,
                            lu.getScaledHeight(90f),
                            lu.getScaledHeight(90f),
                            lu.noMargin,
                            lu.getScaledHeight(684f),
                            lu.noMargin,
                            lu.noMargin,
                            mp
                        )
                    }
                    .also { container.addView(it) }
                //底部线
                ImageView(hostActivity)
                    .also {
                        it.setImageResource(R.drawable.music_player_bottom)
                    }
                    .also { img ->
                        mp[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                        val targetWidth = ScreenUtils2.getScreenWidth(hostActivity)
                        // Height is again derived from the screen width; 1080 px wide gives about
                        // 262 px.
                        lu.applyRelativeLayoutParamsNoMargin(
                            img,
                            targetWidth,
                            (targetWidth * 0.24266666f).toInt(),
                            mp
                        )
                    }
                    .also { container.addView(it) }
                // Passing progressBarStyleHorizontal as the style attribute gives a horizontal
                // bar; its drawables are replaced just below.
                SeekBar(hostActivity, null, android.R.attr.progressBarStyleHorizontal)
                    .also {
                        //进度条的背景
                        val bg = GradientDrawable()
                        bg.setColor(0xFFAAB3BE.toInt())
                        bg.cornerRadius = lu.scaleHeight(3f)
                        val progress = GradientDrawable()
                        progress.setColor(0xFF4A90E2.toInt())
                        progress.cornerRadius = lu.scaleHeight(3f)
                        val clipDrawable = ClipDrawable(
                            progress,
                            Gravity.START, ClipDrawable.HORIZONTAL
                        )
                        // ClipDrawable levels run from 0 to 10000, and 10000 reveals the whole
                        // inner bar.
                        clipDrawable.level = 10000
                        val layerDrawable =
                            LayerDrawable(arrayOf<Drawable>(bg, clipDrawable))

                        // 定义一个白色的圆形 drawable 为拖动圆点
                        val ball = GradientDrawable()
                        ball.setColor(Color.WHITE)
                        ball.shape = GradientDrawable.OVAL
                        val size = lu.getScaledHeight(26f)
                        ball.setSize(size, size)

                        //设置圆点进度条
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            layerDrawable.setLayerHeight(0, lu.getScaledHeight(6f))
                            layerDrawable.setLayerHeight(1, lu.getScaledHeight(6f))
                            layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL)
                            layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL)
                        }
                        it.progressDrawable = layerDrawable
                        // The 0–100 range is what the seek listener and onProgress both assume
                        // when converting to and from a fraction.
                        it.setMax(100)
                        it.setProgress(0)
                        it.thumb = ball
                        it.thumbOffset = 0
                    }
                    .also {
                        sbSchedule = it
                    }
                    .also {
                        lu.applyLayoutParamsByTypeWithMargins(
                            lu.typeLinear,
                            it,
                            lu.getScaledWidth(444f),
                            lu.wrapContent,
                            lu.getScaledWidth(16f),
                            lu.noMargin,
                            lu.getScaledWidth(16f),
                            lu.noMargin
                        )
                    }
                c.createTextView(hostActivity, -0xAFAFB0, lu.scaleHeight(28f), null)
                    .also {
                        tvCurTime = it
                    }
                    .also { it.text = "00:00" }
                c.createTextView(hostActivity, -0xAFAFB0, lu.scaleHeight(28f), null)
                    .also {
                        tvTotalTime = it
                    }
                    .also { it.text = "00:00" }
                // The row holds the current time, the seek bar and the total time, in that order,
                // centred under the play button.
                LinearLayout(hostActivity)
                    .also {
                        it.orientation = LinearLayout.HORIZONTAL
                        it.gravity = Gravity.CENTER
                    }
                    .also {
                        it.addView(tvCurTime)
                    }
                    .also {
                        it.addView(sbSchedule)
                    }
                    .also {
                        it.addView(tvTotalTime)
                    }.also { container ->
                        lu.applyLayoutParamsByType(
                            lu.typeRelative,
                            container,
                            lu.matchParent, lu.wrapContent,
                            lu.noMargin, lu.getScaledHeight(835F)
                        )
                    }
                    .also { container.addView(it) }
            }
        return mainLayout
    }

    /**
     * Reads playUrl, so it relies on initLoadingData having run first. The volume is reset even
     * when the URL is empty.
     */
    override fun initView() {
        //reset volume
        setVolumeToThird()

        if (playUrl.isEmpty()) {
            ToastUtils.showBlackToast("播放地址为空！")
            return
        }
        startPlayback(playUrl)
    }

    override fun initData() {
        //音乐名
        val displayName = if (musicName.isNotEmpty() && musicName.endsWith(".mp3")) musicName.substring(0, musicName.indexOf(".mp3")) else musicName
        tvMusicName.text = displayName

        initListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Missing extras become empty strings, so playUrl and musicName are never null.
        intent?.also { intent ->
            playUrl = intent.getStringExtra("pathUrl")?:""
            musicName = intent.getStringExtra("name")?:""
        }
    }


    private fun initListeners() {

        btnPlay.setOnClickListener { v -> onPlayButtonClick() }
        sbSchedule.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // onProgress also sets the bar's progress from code, which reports fromUser =
                // false. Without this check, every progress report would trigger a seek.
                if (fromUser) {
                    val currentProgress: Int = progress //0~100
                    // Converts the 0–100 bar value to a fraction; for example, 50 seeks to 0.5 of
                    // the track.
                    player?.seekToFraction(currentProgress / 100.0f)
                    Log.e("onProgressChanged", "onProgressChanged:$currentProgress")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Does nothing when no player was created. Otherwise it toggles between pausePlayback and
     * resume based on the playing flag, then redraws the icon.
     */
    private fun onPlayButtonClick() {
        Log.e("isPlaying", "isPlaying:$playing")
        if (player != null) {
            if (playing) {
                player!!.pausePlayback()
                playing = false
            } else {
                player!!.resume()
                playing = true
            }
            updatePlayButton(playing)
        }
    }

    /**
     * Each call builds a new AudioPlayer and stores it in player; only initView calls it, once.
     */
    private fun startPlayback(url: String?) {
        // The loading indicator stays up until onPrepared or onError fires.
        loadingData.show()
        val audioPlayer = AudioPlayer(hostActivity, false)
        player = audioPlayer
        audioPlayer.setReportProgress(true)
        audioPlayer.setListener(object : PlayerListener {
            override fun onPreparing(url: String) {}
            // Only dismisses the loading indicator; the icon changes in onStart.
            override fun onPrepared(url1: String) {
                loadingData.dismiss()
            }

            override fun onStart(url1: String) {
                updatePlayButton(true)
            }

            override fun onPause(url1: String) {
                updatePlayButton(false)
            }

            override fun onCompletion(url1: String) {
                updatePlayButton(false)
                DebugLog.info("播放完成1")
            }

            // Dismisses the loading indicator here too, so it does not stay up after a failed
            // load.
            override fun onError(advice: String, what: Int, url1: String, e: Bundle?) {
                loadingData.dismiss()
                updatePlayButton(false)
                Log.e("playerError", "playerError" + advice + what + url1)
            }

            override fun onBufferingUpdate(percent: Int) {
                Log.e("playerLoadProgress", "secondProgress$percent")
            }

            override fun onProgress(currentMs: Long, totalMs: Long) {
                // Percentage of the track played: 30000 ms of 120000 ms gives 25.0, which rounds
                // to 25. When totalMs is 0 the float division gives NaN (rounds to 0) or Infinity
                // (rounds to Int.MAX_VALUE), and SeekBar clamps the value to its 0–100 range.
                val l = currentMs * 1.0f / totalMs * 100
                val round = Math.round(l)
                Log.e("playerLoadProgress", "progress:$currentMs" + "durtion:" + totalMs + "%:" + round + "l:" + l)
                sbSchedule.progress = round //总共是100

                // Only the two text labels are posted to the UI thread; the seek bar's progress is
                // set on the line above, on the thread that delivers the callback.
                runOnUiThread {
                    tvCurTime.text = formatTime(currentMs)
                    tvTotalTime.text = formatTime(totalMs)
                }
            }
        })
        audioPlayer.setUrl(url)
        // The source is set first, then resume() starts playback.
        audioPlayer.resume()
    }

    /**
     * 设置手机最大音量的1/3
     */
    private fun setVolumeToThird() {
        try {
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Uses integer division: a maximum of 15 gives 5, and a maximum of 2 gives 0. Flag 0
            // shows no system volume UI. Any exception is caught and only printed, so startup
            // continues.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 3, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player once the activity is destroyed.
        if (player != null) player!!.release()
        destroyed = true
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the activity leaves the foreground.
        if (player != null) player!!.pausePlayback()
    }

    /**
     * Splits the milliseconds into hours, minutes and seconds. The hour appears only when it is
     * non-zero and is not padded, while minutes and seconds are always two digits. For example,
     * 3725000 ms gives "1:02:05", 65000 ms gives "01:05", and 0 gives "00:00". Negative parts fail
     * the "> 0" checks, so -5000 ms also gives "00:00".
     */
    private fun formatTime(time: Long): String {
        val strBuilder = StringBuilder()
        val hour = time / (60 * 60 * 1000) //时
        val minute = time % (60 * 60 * 1000) / (60 * 1000) //分
        val second = time % (60 * 60 * 1000) % (60 * 1000) / 1000 //秒
        if (hour > 0) strBuilder.append(hour).append(":")
        if (minute > 0) {
            if (minute >= 10) strBuilder.append(minute).append(":") else strBuilder.append(0).append(
                minute
            ).append(":")
        } else {
            strBuilder.append("00:")
        }
        if (second > 0) {
            if (second >= 10) {
                strBuilder.append(second)
            } else {
                strBuilder.append(0).append(second)
            }
        } else {
            strBuilder.append("00")
        }
        return strBuilder.toString()
    }

    /**
     * Sets the playing flag and the icon together, so the next click toggles from the state the
     * player last reported.
     */
    private fun updatePlayButton(needPlay: Boolean) {
        playing = needPlay
        if (needPlay) {
            btnPlay.setImageResource(R.drawable.music_player_pause)
        } else {
            btnPlay.setImageResource(R.drawable.music_player_play)
        }
    }
}
