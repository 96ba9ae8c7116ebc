/*
 * Plays one video at a series of speed variants, letting the user step between them, replay, and
 * toggle the play mode on a single full-screen player. The intent extras fill the fields, initData
 * parses the speed list and selects the starting entry, and initView starts playback through
 * playCurrent. playNext and playPrevious move currentIndex, copy that entry's speed, URL and
 * subtitle into the activity fields, and replay. On mobile data a confirmation dialog gates
 * playback until the user agrees once. Finished records are logged to the server, and every finish
 * posts a score-update event.
 */
package mcom.jduo.activitys

import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.views.view_common.GenLianPlayer
import com.talvalio.R
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.EBRhythmScore
import com.valtarex.model.GenLianRecordBean
import com.valtarex.model.SelectSpeedBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.viewd.OptionDialog
import com.google.gson.Gson
import com.tencent.rtmp.TXVodPlayer
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.NetUtils
import com.zalrabex.bl.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

@Route(path="/jduo/GenLianAct")
class GenLianPlayerActivity: BaseActivity() {

    /**
     * Full-screen container built in getContentView; the player is its only child.
     */
    private lateinit var rootView7: RelativeLayout
    private lateinit var player: GenLianPlayer

    private var playPosition = 0
    private var isVip = false

    /**
     * Parsed from speedListJson; null or empty means there is nothing to play, and each step reads
     * from it by currentIndex.
     */
    private var speedList: MutableList<SelectSpeedBean>? = null //所有速度集合
    private var currentIndex = 0  //当前所播放的集合下标
    /**
     * Once set to true by the dialog, later playCurrent calls on mobile data start directly
     * instead of asking again.
     */
    private var userContinued = false //用户是否坚持播放

    private var homeworkId = ""
    private var videoId = ""
    private var videoName = ""
    private var speedListJson = ""
    private var from = ""

    private var title = ""
    private var videoUrl = ""
    private var speed = ""
    private var subtitleUrl = ""

    /**
     * The Wi-Fi callback does nothing; the other two only show a toast.
     */
    class NetChangeListener: GenLianPlayer.NetChangeListener{
        override fun onWifiConnected(player: TXVodPlayer?) {
        }

        override fun onNetworkUnavailable(player: TXVodPlayer?) {
            ToastUtils.showBlackToast("当前网络不可用,检查网络设置")
        }

        override fun onMobileNetwork(player: TXVodPlayer?) {
            ToastUtils.showBlackToast("请注意,当前网络状态切换为3G/4G网络")
        }

    }

    /**
     * Skipped when opened with From set to "affix". Otherwise the record is serialized by Gson
     * into the "data" entry alongside topic "genlian", and the two callbacks only log failures.
     */
    private fun uploadRecord(){
        if (CommonUtils.isStringEqual(from,"affix")) return
        var record = GenLianRecordBean()
        // A non-numeric videoId is handled by parseIntSafe rather than throwing here.
        record.videoId = CommonUtils.parseIntSafe(videoId)
        record.videoName = videoName
        record.speed = speed
        record.appt = "jp"
        record.userId = UserInfoUtil.getInstanceLazy().userId
        record.homeworkId = homeworkId
        var map : MutableMap<String,String> = hashMapOf()
        map["topic"] = "genlian"
        val jsonData = Gson().toJson(record)
        map["data"] = jsonData
        val api = ServiceApi
        api.addAppLog(map,{
            onRecordSuccess(it)
        },{ failCode: Int, failMsg: String? ->
            onRecordFailure(failCode,failMsg)
        })

    }

    /**
     * A response can arrive successfully yet carry a nonzero code, which is treated as a failure
     * and logged.
     */
    private fun onRecordSuccess(model: BaseNetModel<*>){
        if (model.code != 0) {
            DebugLog.error("record", "failCode:" + model.code + "  failMsg:" + model.message)
        }
    }

    private fun onRecordFailure(failCode: Int, failMsg: String?){
        DebugLog.error("record", "failCode:" + failCode + "  failMsg:" + failMsg)
    }

    private fun playPrevious(){
        currentIndex--
        if (speedList==null || speedList!!.isEmpty() || currentIndex<0) return
        // Copies the newly selected entry's fields into the activity before playCurrent reads
        // them.
        speedList!![currentIndex].run {
            this@GenLianPlayerActivity.speed = this.speed
            videoUrl = this.url
            subtitleUrl = this.subtitle_url
            // With videoName "Song" and speed "1.0" the title becomes "Song(速度1.0)".
            title = videoName + "(速度" + speed + ")"
            playCurrent()
        }
    }

    private fun playNext(){
        // Guards against stepping past the end: with 3 entries and currentIndex 2, the check 3 > 2
        // returns without changing anything.
        if (speedList==null || speedList!!.isEmpty() || currentIndex+1>speedList!!.size-1) return
        currentIndex++
        speedList!![currentIndex].run {
                this@GenLianPlayerActivity.speed = this.speed
                videoUrl = this.url
                subtitleUrl = this.subtitle_url
                title = videoName + "(速度" + speed + ")"
                playCurrent()
        }
    }

    private fun playCurrent(){
        if (!videoUrl.isNullOrEmpty()){
            // On mobile data the source is only loaded, not started, and playback begins from the
            // dialog's continue option.
            if (NetUtils.isMobileConnected(this) && !userContinued){
                player.setDataSource(videoUrl!!, title)
                player!!.setZiMuInfo(subtitleUrl)
                showContinueDialog()
            }else{
                player!!.startPlay(videoUrl!!,title)
                player!!.setZiMuInfo(subtitleUrl)
            }
            // Enables the previous/next buttons from the position. With 3 entries, index 0 enables
            // next and disables previous, index 2 does the opposite, and a single entry disables
            // both.
            if (speedList!!.size > 1) {
                if (isLastSpeed()) {
                    player!!.setNextBtn2Status(false)
                } else {
                    player!!.setNextBtn2Status(true)
                }
                if (currentIndex > 0) {
                    player!!.setLastBtn2Status(true)
                } else {
                    player!!.setLastBtn2Status(false)
                }
            } else {
                player!!.setLastBtn2Status(false)
                player!!.setNextBtn2Status(false)
            }
        }else{
            ToastUtils.showBlackToast("视频地址为空!")
            player.showEmptySource()
        }
    }

    /**
     * Also true when the list is null or empty, so callers treat a missing list as already at the
     * end.
     */
    private fun isLastSpeed(): Boolean{
        return speedList.isNullOrEmpty() || speedList!!.isEmpty() || currentIndex==speedList!!.size-1
    }

    /**
     * Expects videoUrl, videoName and subtitleUrl to be filled already, as initData does before
     * calling it.
     */
    private fun initPlayer(){
        player!!.setIsNeedBatteryListen(false)
        player!!.setIsNeedNetChangeListen(false)
        player!!.setDataSource(videoUrl!!,videoName)
        player!!.setZiMuInfo(subtitleUrl)
        // When playMode is false, playback completion shows the loop prompt, telling it whether
        // this is the last speed and which speed is next.
        player!!.setOnCompletionListener { _, _ ->
            if (!player.playMode) {
                player!!.setLoopClueStatus(true, isLastSpeed(), nextSpeedName)
            }
        }
        player!!.setOnRecordListener(object: GenLianPlayer.RecordListener{
            override fun onRecordStart() {
            }

            // A record is uploaded each time recording ends, whatever the recording flag is.
            override fun onRecordEnd(recording: Boolean) {
                uploadRecord()
            }
        })
        player!!.setOnViewClickListener(object: GenLianPlayer.ViewClickListener{
            override fun onReplayClick() {
                // Clicks within 300 ms of the previous one are ignored; the same guard wraps the
                // mode and navigation buttons.
                if(!CommonUtils.isRepeatClick1(300)){
                    player!!.setLoopClueStatus(false, false, nextSpeedName)
                    player!!.replay()
                }
            }

            override fun onLoopNextClick() {
                //下一条
                if (isLastSpeed()){
                    player!!.setLoopClueStatus(false, true, nextSpeedName)
                }else{
                    player!!.setLoopClueStatus(false, false, nextSpeedName)
                    playNext()
                }

            }

            override fun onPlayModeClick(currentMode: Boolean) {
                //单次/循环
                if (!CommonUtils.isRepeatClick1(300)){
                    player.playMode = !currentMode
                }
            }

            override fun onRefreshClick() {
                //刷新
                if (!videoUrl.isNullOrEmpty()){
                    playCurrent()
                }
            }

            override fun onNextClick() {
                if (!CommonUtils.isRepeatClick1(300)){
                    playNext()
                }
            }

            override fun onNextBtn2Click() {
                if (!CommonUtils.isRepeatClick1(300)){
                    playNext()
                }
            }

            override fun onLastBtn2Click() {
                if (!CommonUtils.isRepeatClick1(300)){
                    playPrevious()
                }
            }

        })
        player!!.setOnNetChangeListener(NetChangeListener())
    }

    /**
     * Options are matched by their displayed text, so the when branches must use the same string
     * resources as setOptions.
     */
    private fun showContinueDialog(){
        val dialog = OptionDialog(this)
        dialog.setContent(getString(R.string.basetxt_please_playing8462))
        dialog.setOptions(arrayListOf(getString(R.string.basetxt_cancel_play1112),getString(R.string.basetxt_continuto_play1612)), arrayListOf(1, 0))
        dialog.setOptionClickListener(object: OptionDialog.OptionClickListener{
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                when(optionText){
                    getString(R.string.basetxt_cancel_play1112)->{
                        userContinued = false
                        // Cancelling closes the screen, which also posts the score event from
                        // finish.
                        finish()
                    }
                    getString(R.string.basetxt_continuto_play1612)->{
                        userContinued = true
                        // A longer 500 ms guard keeps a double tap from starting playback twice.
                        if (!CommonUtils.isRepeatClick1(500)) {
                            player!!.startPlay(videoUrl!!, title)
                            player!!.setZiMuInfo(subtitleUrl)
                        }
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * Speed label of the following entry, or an empty string when there is none. With 3 entries
     * and currentIndex 2, i is 3, which exceeds 2, so the result is "".
     */
    private val nextSpeedName: String
        get() {
            val i = currentIndex + 1
            return if (speedList == null || speedList!!.isEmpty() || i > speedList!!.size - 1) {
                ""
            } else {
                speedList!![i].speed
            }
        }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the layout in code: a match-parent RelativeLayout with zero margins holding a
     * match-parent player, so player exists before initData uses it.
     */
    override fun getContentView(): View {
        val adapter = LayoutAdapter()
        CreateViewUtil.getLazyInstance()
        rootView7 = RelativeLayout(this).apply {
            adapter.applyLayoutWithMargins(adapter.getTypeDefault(),this,adapter.getMatchParent(),adapter.getMatchParent(),adapter.getZeroSize(),adapter.getZeroSize())
            setBackgroundColor(-460552)
        }

        player = GenLianPlayer(this).apply {
            adapter.applyLayoutByType(adapter.getTypeRelative(),this,adapter.getMatchParent(),adapter.getMatchParent())
            rootView7.addView(this)
        }

        return rootView7
    }

    /**
     * Relies on initData having set videoUrl; when it is empty, the player is still given the
     * empty source and subtitle after the toast.
     */
    override fun initView() {
        if (!videoUrl.isNullOrEmpty()){
            playCurrent()
        }else{
            ToastUtils.showBlackToast("视频地址为空!")
            player!!.setDataSource(videoUrl!!,videoName)
            player!!.setZiMuInfo(subtitleUrl)
        }
    }

    /**
     * Needs the intent fields from initLoadingData.
     */
    override fun initData() {
        title = videoName
        if (speedListJson.isNotEmpty()) {
            speedList = JsonUtils.parseList(speedListJson, SelectSpeedBean::class.java)
            if (speedList.isNullOrEmpty()) {
                ToastUtils.showBlackToast("缺少视频数据！")
                finish()
            } else {
                // An out-of-range start falls back to the first entry: with 3 entries,
                // playPosition 5 gives index 0 while 2 is kept.
                currentIndex =
                    if (playPosition < speedList!!.size) playPosition else 0
                speedList!![currentIndex].run {
                    this@GenLianPlayerActivity.speed = this.speed
                    videoUrl = this.url
                    subtitleUrl = this.subtitle_url
                    title = videoName + "(速度" + speed + ")"
                }
            }
        } else {
            ToastUtils.showBlackToast("缺少视频数据！")
            finish()
        }
        DebugLog.debug("ziMu", "mSpeedListJson:$speedListJson")
        DebugLog.debug("ziMu", "mCurZiMuUrl:$subtitleUrl")
        initPlayer()
        player.setVideoTitle(title)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            homeworkId = intent.getStringExtra("HomeworkId") ?: ""
            videoId = intent.getStringExtra("VideoId") ?: ""
            videoName = intent.getStringExtra("VideoName") ?: ""
            speedListJson = intent.getStringExtra("SpeedListJson") ?: ""
            playPosition = intent.getIntExtra("PlayPosition", 0)
            isVip = intent.getBooleanExtra("IsVip", false)
            from = intent.getStringExtra("From") ?: ""
        }
    }

    /**
     * Every way of leaving, including missing data or cancelling on mobile, posts the score-update
     * event after the activity finishes.
     */
    override fun finish() {
        super.finish()
        EventBus.getDefault().post(EBRhythmScore("EB_RhythmUpdateScore", "", 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    /**
     * Pausing the activity pauses playback; the player is released only in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
    }

}
