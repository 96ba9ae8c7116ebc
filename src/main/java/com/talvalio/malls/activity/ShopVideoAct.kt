/*
 * Plays one video full screen, taking its URL from the "VideoUrl" intent extra. The layout is a
 * RelativeLayout holding a match-parent MatchPlayer with a back button over it. getContentView
 * creates the player, which initLoadingData, initData and initView then use. initLoadingData reads
 * the URL and configures the player, initData sets the cover and the click listener, and initView
 * starts playback after a short delay. The player is paused in onPause and released both in finish
 * and in onDestroy.
 */
package com.talvalio.malls.activity

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.views.mvideos.MatchPlayer
import com.talvalio.R
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils

@Route(path = "/appsub/ShopVideoAct")
class ShopVideoAct : BaseActivity(), View.OnClickListener {
    /**
     * Stays empty when the intent carries no "VideoUrl" extra, and each player call passes this
     * value unchanged.
     */
    private var videoUrl = ""
    private lateinit var backButton: AppCompatImageView
    private lateinit var player: MatchPlayer
    private lateinit var rootLayout: RelativeLayout

    /**
     * Turns off battery and network-change listening before giving the player the URL, so it must
     * run after videoUrl has been read in initLoadingData.
     */
    private fun configurePlayer() {
        player.setIsNeedBatteryListen(false)
        player.setIsNeedNetChangeListen(false)
        player.setDataSource(videoUrl, "")
    }

    override fun getContentView(): View {
        val params = ParamsUtil.getInstance14()
        rootLayout = CreateViewUtil.getLazyInstance().createRelativeLayout(getHostActivity())
        rootLayout.setBackgroundColor(-16777216)

        player = MatchPlayer(getHostActivity())
        var type = params.getTypeRelative()
        params.applyLayoutParamsByType(
            type,
            player,
            params.getMatchParent(),
            params.getMatchParent(),
            params.getNoMargin(),
            params.getNoMargin()
        )
        rootLayout.addView(player)

        // Added after the player so that it is drawn above the video.
        backButton = AppCompatImageView(this)
        backButton.scaleType = ImageView.ScaleType.FIT_CENTER
        type = params.getTypeRelative()
        params.applyLayoutParamsByType(
            type,
            backButton,
            params.getScaledHeight(56f),
            params.getScaledHeight(56f),
            params.getScaledWidth(22f),
            params.getScaledHeight(52f)
        )
        backButton.setImageResource(R.drawable.ftp_fanhui)
        rootLayout.addView(backButton)
        return rootLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        val handler = Handler()
        // The 500 ms delay runs on this Handler's looper, and the check inside skips playback if
        // the screen was finished or destroyed before the delay ran out.
        handler.postDelayed(
            {
                if (!isFinishing && !isDestroyed) {
                    player.startPlay(
                        videoUrl,
                        ""
                    )
                }
            },
            500
        )
    }

    override fun initData() {
        backButton.setOnClickListener(this)
        player.setCoverVideo(videoUrl, 3000)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        val emptyUrl = ""
        if (intent != null) {
            videoUrl = intent.getStringExtra("VideoUrl") ?: emptyUrl
        }
        player.setTopMenuVisible(false)
        player.setFullscreenBtnVisible(false)
        player.setAutoPlayStatus(false)
        this.configurePlayer()
    }

    override fun finish() {
        super.finish()
        player.release()
    }

    override fun onClick(view: View?) {
        // Closes the screen only when CommonUtils.isRepeatClick1(500) returns false and the click
        // came from the back button.
        if (!CommonUtils.isRepeatClick1(500) && view == backButton) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }
}
