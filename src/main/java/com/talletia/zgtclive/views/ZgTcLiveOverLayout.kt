/*
 * Builds, in code, a full-screen panel shown when a live broadcast has ended. The panel has a
 * dimmed background from the host's avatar, a title, the broadcast duration, an optional replay
 * button and a back button. updateView fills it from the room info held by ZgTcLiveRootManager, so
 * that info should be set before it is called. Tapping replay runs a chain of steps: fetch watch
 * info, check the visibility and VIP rules, ask for confirmation in a dialog, then record the
 * watch; only a successful record calls the listener's onAccept. The back button and failed access
 * checks call onReject, and a LoadingLayout covers the panel while each request runs.
 */
package com.talletia.zgtclive.views

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseNetModel
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.LivePlaybackWatchInfo
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.api.LiveUserPrefs
import com.talletia.zgtclive.manager.ZgTcLiveRootManager
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel

/**
 * 结束直播页面
 * 封装所有UI和业务逻辑
 */
class ZgTcLiveOverLayout(private val activity: AppCompatActivity) : RelativeLayout(activity) {

    /**
     * Shared ParamsUtil instance used for every layout-params and size helper call below.
     */
    val pu = ParamsUtil.instance

    // UI组件
    private lateinit var bgImage: AppCompatImageView
    /**
     * Duration text, rewritten by updateView on each call when room data exists.
     */
    private lateinit var timeText: AppCompatTextView
    /**
     * Holds the replay button and its label; updateView hides it when the room has no play URL.
     */
    private lateinit var playbackContainer: LinearLayout
    private lateinit var backButton: AppCompatTextView
    private lateinit var playbackButton: AppCompatImageView
    /**
     * Added last in init, so it sits above every other child when shown.
     */
    private lateinit var loadingLayout: LoadingLayout

    // 回调接口
    interface PlaybackListener {
        /**
         * Called only after addPlaybackWatch returns code 0, which means the user confirmed the
         * replay dialog first.
         */
        fun onAccept()
        /**
         * Called from the back button and when checkPlaybackAccess refuses a replay; request
         * failures only show a toast and never call it.
         */
        fun onReject()
    }

    /**
     * Nullable; every call site uses ?., so events are dropped while no listener is set.
     */
    private var listener: PlaybackListener? = null

    init {
        // Being clickable lets the panel consume touches so they do not reach views behind it.
        isClickable = true
        isFocusable = true
        val createViewUtil = CreateViewUtil.lazyInstance

        // 创建背景图
        bgImage = AppCompatImageView(activity).apply {
            pu.applyLayoutParamsByType(
                pu.typeRelative, this,
                pu.matchParent, pu.matchParent,
                pu.noMargin, pu.noMargin
            )
            // Crops the avatar so it fills the whole panel without distortion.
            scaleType = ImageView.ScaleType.CENTER_CROP
            this@ZgTcLiveOverLayout.addView(this)
        }

        // 创建背景遮罩
        View(activity).apply {
            // Full-size view added right after the background image, so it is drawn over the image
            // and under everything added later.
            setBackgroundColor(-1724566720)
            pu.applyLayoutParamsByType(
                pu.typeRelative, this,
                pu.matchParent, pu.matchParent,
                pu.noMargin, pu.noMargin
            )
            this@ZgTcLiveOverLayout.addView(this)
        }

        // 创建标题文本
        val titleText = createViewUtil.createTextView(activity, -1, pu.scaleHeight(50.0f), null)
        pu.applyLayoutParamsByType(
            pu.typeRelative, titleText,
            pu.matchParent, pu.wrapContent,
            pu.noMargin, pu.getScaledHeight(180.0f)
        )
        titleText.gravity = Gravity.CENTER
        titleText.text = "直播已结束"
        this.addView(titleText)

        // 创建时间信息容器
        val timeContainer = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            pu.applyScaledRelativeRules(
                this,
                pu.matchParent, pu.wrapContent,
                pu.noMargin, pu.getScaledHeight(380.0f),
                pu.noMargin, pu.noMargin,
                hashMapOf(RelativeLayout.CENTER_HORIZONTAL to RelativeLayout.TRUE)
            )
            this@ZgTcLiveOverLayout.addView(this)
        }

        // 时长数值
        timeText = createViewUtil.createTextView(activity, -1, pu.scaleHeight(40.0f), TextUtils.TruncateAt.MIDDLE)
        pu.applyLayoutParamsByType(
            pu.typeLinear, timeText,
            pu.matchParent, pu.wrapContent,
            pu.noMargin, pu.noMargin
        )
        timeText.gravity = Gravity.CENTER_HORIZONTAL
        timeContainer.addView(timeText)

        // 时长标签
        val timeLabel = createViewUtil.createTextView(activity, -1, pu.scaleHeight(24.0f), TextUtils.TruncateAt.MIDDLE)
        pu.applyLayoutParamsByType(
            pu.typeLinear, timeLabel,
            pu.matchParent, pu.wrapContent,
            pu.noMargin, pu.getScaledHeight(21.0f)
        )
        timeLabel.gravity = Gravity.CENTER_HORIZONTAL
        timeLabel.text = "直播时长"
        timeContainer.addView(timeLabel)

        // 回放区域
        playbackContainer = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            pu.applyLayoutParamsByType(
                pu.typeRelative, this,
                pu.matchParent, pu.wrapContent,
                pu.noMargin, pu.getScaledHeight(680.0f)
            )
            this@ZgTcLiveOverLayout.addView(this)
        }

        // 回放按钮
        playbackButton = AppCompatImageView(activity).apply {
            pu.applyLayoutParamsByType(
                pu.typeLinear, this,
                pu.getScaledHeight(164.0f), pu.getScaledHeight(164.0f),
                pu.noMargin, pu.noMargin
            )
            setImageResource(R.drawable.btn_live_playback)
            playbackContainer.addView(this)
        }

        // 回放标签文字
        val playbackTextView = createViewUtil.createTextView(activity, -1, pu.scaleHeight(28.0f), null)
        pu.applyLayoutParamsByType(
            pu.typeLinear, playbackTextView,
            pu.matchParent, pu.wrapContent,
            pu.noMargin, pu.getScaledHeight(36.0f)
        )
        playbackTextView.gravity = Gravity.CENTER
        playbackTextView.text = "点击查看回放"
        playbackContainer.addView(playbackTextView)

        // 返回按钮
        backButton = createViewUtil.createTextView(activity, -1, pu.scaleHeight(34.0f), null)
        // Unlike the full-width children, the back button has a fixed scaled width and height and
        // is centred horizontally.
        pu.applyScaledRelativeRules(
            backButton,
            pu.getScaledWidth(500.0f), pu.getScaledHeight(88.0f),
            pu.noMargin, pu.getScaledHeight(1080.0f),
            pu.noMargin, pu.noMargin,
            hashMapOf(RelativeLayout.CENTER_HORIZONTAL to RelativeLayout.TRUE)
        )
        backButton.background = CommonUtils.createPressedDrawableWithStroke(
            0,
            -1811939329,
            pu.scaleWidth(8.0f),
            pu.getScaledWidth(2.0f),
            -1,
            -1
        )
        backButton.gravity = Gravity.CENTER
        backButton.text = "返回"
        this.addView(backButton)

        // Loading层
        loadingLayout = LoadingLayout(activity).apply {
            pu.applyLayoutParamsByType(
                pu.typeRelative, this,
                pu.matchParent, pu.matchParent,
                pu.noMargin, pu.noMargin
            )
            this@ZgTcLiveOverLayout.addView(this)
            // Starts GONE; after that the request methods drive it through startLoading and
            // stopLoading.
            visibility = View.GONE
        }

        // Called last because bindClickListeners reads the lateinit button fields, which must
        // already be assigned.
        bindClickListeners()
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {

        // 返回按钮
        backButton.setOnClickListener {
            // Back never makes a request; it only notifies the listener.
            listener?.onReject()
        }

        // 点击查看回放
        playbackButton.setOnClickListener {
            // Starts the replay chain; see getPlaybackWatchInfo.
            getPlaybackWatchInfo()
        }
    }

    /**
     * 添加回放直播观看记录
     */
    private fun checkLiveRoom(roomInfo: WDMLiveRoomInfoModel.DataBean) {
        // Last step of the chain, reached only from the dialog's confirm option. Loading is shown
        // again because getPlaybackWatchInfo stopped it before the dialog opened.
        loadingLayout.startLoading()
        val params = hashMapOf<String, Any>()
        params["UserId"] = UserInfoUtil.instanceLazy.userId
        // The id comes from the room data read in getPlaybackWatchInfo and passed through
        // checkPlaybackAccess and the dialog.
        params["LiveId"] = roomInfo.id

        ServiceApi.instance.addPlaybackWatch(params, 
            { baseNetModel: BaseNetModel<*> ->
                loadingLayout.stopLoading()
                // Only code 0 counts as success; any other code shows the server message and
                // leaves the panel as it is.
                if (baseNetModel.code == 0) {
                    listener?.onAccept()
                } else {
                    DebugLog.debug("tag", baseNetModel.message)
                    ToastUtils.showDefaultToast(baseNetModel.message)
                }
            },
            { failCode, failMsg ->
                loadingLayout.stopLoading()
                // Both callbacks stop loading first, so the overlay clears on success, on an error
                // code, or on a failed call.
                DebugLog.error("tag", "failCode:$failCode  failMsg:$failMsg")
                ToastUtils.showDefaultToast(failMsg)
            }
        )
    }

    /**
     * 显示确认对话框
     */
    private fun showConfirmDialog(roomInfo: WDMLiveRoomInfoModel.DataBean, confirmMsg: String) {
        OptionDialog(activity).apply {
            setContent(confirmMsg)
            // Labels appear in this order, and the listener below matches the clicked option by
            // its label text, so renaming a label here means changing that comparison too.
            setOptions(listOf("取消", "确定"), listOf(1, 0))
            setOptionClickListener(object : OptionDialog.OptionClickListener {
                override fun onOptionSelected(
                    item: View,
                    clickedOption: String,
                    dialog: OptionDialog
                ) {
                    // Any option other than 确定 triggers no request.
                    if (clickedOption == "确定") {
                        checkLiveRoom(roomInfo)
                    }
                }
            })
            show()
        }
    }

    /**
     * 获取回放直播观看信息
     */
    private fun getPlaybackWatchInfo() {
        // Loading starts before the room check; when no room data exists it is stopped at once and
        // nothing else happens, with no toast.
        loadingLayout.startLoading()
        // Room info is read fresh at tap time rather than taken from what updateView saw.
        val roomInfo = ZgTcLiveRootManager.getInstance().roomInfo
        if (roomInfo != null && roomInfo.data != null) {
            val liveData = roomInfo.data
            val params = hashMapOf<String, Any>()
            params["UserId"] = UserInfoUtil.instanceLazy.userId
            params["LiveId"] = liveData.id

            ServiceApi.instance.getPlaybackWatchInfo(params,
                { livePlaybackWatchInfo: LivePlaybackWatchInfo ->
                    loadingLayout.stopLoading()
                    // A code-0 reply without data is treated as an error and shows the generic
                    // data-null string.
                    if (livePlaybackWatchInfo.code == 0) {
                        val roomBean = livePlaybackWatchInfo.data
                        if (roomBean != null) {
                            // Loading is already stopped here, so the access check and the dialog
                            // run without the overlay.
                            checkPlaybackAccess(roomBean, liveData)
                        } else {
                            ToastUtils.showDefaultToast(activity.getString(R.string.base_volley_data_null))
                        }
                    } else {
                        DebugLog.debug("tag", livePlaybackWatchInfo.message)
                        ToastUtils.showDefaultToast(livePlaybackWatchInfo.message)
                    }
                },
                { failCode, failMsg ->
                    loadingLayout.stopLoading()
                    DebugLog.error("tag", "failCode:$failCode  failMsg:$failMsg")
                    ToastUtils.showDefaultToast(failMsg)
                }
            )
        } else {
            loadingLayout.stopLoading()
        }
    }

    /**
     * 验证回放访问权限
     */
    private fun checkPlaybackAccess(
        watchInfo: LivePlaybackWatchInfo.DataBean,
        roomInfoBean: WDMLiveRoomInfoModel.DataBean
    ) {

        // 权限检查
        if (roomInfoBean.identity != 1) {
            // An isShow value other than 1 closes the replay for this user, and the listener is
            // told to reject.
            if (roomInfoBean.isShow != 1) {
                ToastUtils.showDefaultToast("该回放已关闭")
                listener?.onReject()
                return
            }
            // VIP-only replays need a remaining VIP count above zero from LiveUserPrefs. For
            // example, isVipPlay 1 with a count of 0 is rejected, while isVipPlay 0 passes
            // whatever the count.
            if (roomInfoBean.isVipPlay == 1 && LiveUserPrefs.getVipSurplus() <= 0) {
                ToastUtils.showDefaultToast("该回放仅会员可观看")
                listener?.onReject()
                return
            }
        }

        // 显示确认对话框
        val confirmMsg = watchInfo.msg ?: ""
        showConfirmDialog(roomInfoBean, confirmMsg)
    }

    /**
     * 更新页面显示
     */
    fun updateView() {
        // Shows the panel on every call, even when no room data exists.
        visibility = View.VISIBLE

        val roomInfo = ZgTcLiveRootManager.getInstance().roomInfo
        // Stays empty when the room data or avatar URL is missing, and is still passed to the
        // image loader below.
        var hostIcon = ""

        if (roomInfo != null && roomInfo.data != null) {
            val roomData = roomInfo.data
            hostIcon = roomData.player_head_image ?: ""
            val backUrl = roomData.play_url
            // A null or empty play_url hides the replay area, so the replay button appears only
            // when a URL exists.
            if (TextUtils.isEmpty(backUrl ?: "")) {
                playbackContainer.visibility = View.GONE
            } else {
                playbackContainer.visibility = View.VISIBLE
            }
            // duration is treated as seconds and shown as whole minutes rounded up; see
            // formatMinutes.
            timeText.text = formatMinutes(roomData.duration)
        } else {
            // Without room data, the duration text keeps whatever an earlier call wrote.
            playbackContainer.visibility = View.GONE
        }

        DebugLog.verbose("liveBack", "playerIcon:$hostIcon")
        // The background image is reloaded from the host icon on every call.
        ImageLoader2.loadUrlImage(activity, bgImage, hostIcon, pu.getScaledWidth(120.0f), 0, 230)
    }

    /**
     * 设置监听器
     */
    fun setListener(listener: PlaybackListener? = null) {
        // Passing null, the default, clears the listener so later events are ignored.
        this.listener = listener
    }

    fun hide() {
        // Only hides the panel; it stays attached and keeps its listener and texts for the next
        // updateView.
        visibility = View.GONE
    }

    /**
     * 格式化分钟显示
     */
    private fun formatMinutes(seconds: Long): String {
        // Any leftover second rounds up to the next minute. For example, 125 gives remainder 5 and
        // minutes 2, so 3分钟; 120 gives 2分钟; 0 gives 0分钟. A negative value such as -5 has remainder
        // -5, which is not above 0, and minutes 0, so it shows 0分钟.
        val remainder = seconds % 60
        val minutes = seconds / 60
        var result = ""
        result += if (remainder > 0) {
            (minutes + 1).toString() + "分钟"
        } else {
            minutes.toString() + "分钟"
        }
        return result
    }
}
