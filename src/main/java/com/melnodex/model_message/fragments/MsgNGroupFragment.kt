/*
 * Runs a group chat screen: a message list, an input bar and a centered recording overlay, all
 * built in code. getCustomView creates the views and the adapter, and initView2 wires the input
 * listener, the recording callback and the scroll listener onto them. The list held in
 * adapter.messages is the shared state: appendMessage adds to it, removeMessage deletes from it,
 * refreshMessages replaces it, and the update methods change single items. Those update methods
 * depend on findMessage, which writes each scanned item's index into extraP. Recorded audio and
 * history requests are queued on MsgGroupManager, and refreshMessages sends the loaded page back
 * here.
 */
package com.melnodex.model_message.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.common_sound_edit.RecordSoundCallback
import com.valtarex.views.common_sound_edit.RecordSoundManager
import com.valtarex.views.common_sound_edit.RecordSoundShowLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgGroupFragAdp
import com.melnodex.model_message.callback.ChatEventListener
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.MsgSlcNoticeItemModel
import com.melnodex.model_message.models.UpIMModel
import com.melnodex.model_message.views.MsgEditLayout
import com.melnodex.model_message.views.MsgImageLayout
import com.melnodex.model_message.views.MsgRecycleView
import com.melnodex.model_message.views.MsgVideoLayout
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import java.util.HashMap

/**
 * 群聊消息界面：消息列表、输入框和录音提示
 *
 * 刷新方式
 * 0 滚动到底部
 * -1 采用之前的刷新偏移量
 * 2 滚动到目标位置
 */
class MsgNGroupFragment : BaseFragment() {
    /**
     * Root view returned by getCustomView; it holds the list column and, stacked above it, the
     * recording overlay.
     */
    private lateinit var rootLayout: RelativeLayout

    private lateinit var recyclerView: MsgRecycleView
    /**
     * Used both to find which positions are visible and to jump to a position with a pixel offset.
     */
    private lateinit var layoutManager: KLinearLayoutManager
    /**
     * Owns messages, the list that every read and write in this class goes through.
     */
    private lateinit var adapter: MsgGroupFragAdp

    private lateinit var editLayout: MsgEditLayout

    //录音结果显示界面
    private lateinit var recordSoundShowLayout: RecordSoundShowLayout


    /**
     * Set only in initRecordSound; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recordSoundManager: RecordSoundManager

    /**
     * True only when the groupType argument is 2; it puts the adapter into read-only mode.
     */
    private var isPrivateGroup: Boolean = false
    /**
     * Read from the "groupType" argument; it is passed on to the input bar, audio uploads and
     * history requests.
     */
    var groupType: Int = 0
        private set
    /**
     * Set when a drag or settle starts and cleared at the next idle state, so the history check
     * runs only at the end of a scroll.
     */
    var isUserScrolling = false
    /**
     * Bottom edge of item 0, saved when the list comes to rest at its very top; refresh type -1
     * uses it as the offset.
     */
    var refreshOffset = 0
    /**
     * Copied from hasMore in refreshMessages; no history request is made while it is false.
     */
    var hasMoreHistory = false
        private set
    private var flagX = false
    /**
     * Value from the last refreshMessages; a history request is made only when it is above 0, and
     * it is passed to enqueueRefresh.
     */
    var msgSeq = 0L
        private set

    private var timeMark = 0L

    /**
     * Read from the "groupId" argument, or "" when that argument is missing.
     */
    var groupId: String = ""
        private set
    /**
     * When groupId equals this value, initView2 hides the input bar.
     */
    private var adminId = "admin456"

    private val gson = Gson()

    /**
     * Starts true, so no history request can be made before the first refreshMessages clears it.
     * It is set true again when a request is queued, which blocks a second request until the
     * results arrive.
     */
    var loading = true


    /**
     * Returns adapter.messages, or a new empty list if getCustomView has not yet created the
     * adapter.
     */
    fun getMessageList(): ArrayList<MsgChatItemModel> {
        if (this::adapter.isInitialized) {
            return adapter.messages
        }
        return arrayListOf()
    }


    /**
     * Returns 0 until the adapter exists.
     */
    fun getItemCount() :Int{
        if (this::adapter.isInitialized) {
            return adapter.itemCount
        }
        return 0
    }

    /**
     * 追加一条消息，必要时插入时间提示，然后在主线程刷新列表
     *
     * @param model MsgChatItemModel? 要追加的消息
     * @return Unit
     */
    fun appendMessage(model: MsgChatItemModel?) {
        // A null model is ignored. An uninitialized adapter or view throws, and the catch at the
        // end handles it.
        if (model != null) {
            try {
                var inLastNew = false
                val msgList: java.util.ArrayList<MsgChatItemModel> = adapter.messages
                val layoutManager = layoutManager
                // Read before the add. With 20 items and last visible position 19, 20 == 19 + 1,
                // so the list will scroll down to the new message.
                val end: Int = layoutManager.findLastVisibleItemPosition()
                if (adapter.itemCount == end + 1) { //在接近底部了
                    inLastNew = true
                }
                //列表为空时直接插入时间
                if (msgList.isNullOrEmpty()) {
                    // When the list is empty, the first message always gets a formatted time label
                    // in systemTxt.
                    val dfm = CommonUtils.formatTimestampDateTime("" + model.dataTime)
                    model.systemTxt = dfm
                } else {
                    val last = msgList.lastOrNull()
                    if (last != null) {
                        //最后一条是这两种类型时不插入时间
                        if (last.type == MsgConstants.hwRequestCode || last.type == MsgConstants.hwSubmitCode) {


                        } else {
                            //与最后一条相差超过180就插入一个时间 这个状态只会影响自身
                            if (model.dataTime - last.dataTime > 180) {
                                val dfm = CommonUtils.formatTimestampDateTime("" + model.dataTime)
                                model.systemTxt = dfm
                            }
                        }

                    }
                }

                // The add happens on the calling thread, while the adapter notification is posted
                // to the main thread.
                msgList.add(model)

                //主线程一下
                recyclerView.post {
                    //这里要进行动态刷新
                    val firstV = layoutManager.findFirstVisibleItemPosition()
                    val checkFrom = if (firstV < 0) 0 else firstV
                    var exitOne = false
                    if (checkFrom < msgList.size) {
                        val size = msgList.size
                        for (i in checkFrom until size) {
                            if (CommonUtils.isStringEqual(model.id, msgList[i].id)) {
                                exitOne = true
                                break
                            }
                        }
                    }

                    // A match triggers a full notifyDataSetChanged; otherwise only the last index
                    // is reported as inserted.
                    if (exitOne) {
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemInserted(msgList.size - 1)
                    }

                    // Scrolls only if the user was at the bottom before the append, so reading
                    // older messages is not interrupted.
                    if (inLastNew) {
                        layoutManager.smoothScrollToPosition(
                            recyclerView,
                            null,
                            adapter.itemCount - 1
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions are only printed; the model may already be in the list even when an
                // exception occurred.
                e.printStackTrace()
            }
        }
    }


    /**
     * 移除消息， 在当前缓存中利用消息ID进行移除
     * @param id String
     * @param upStatus Int
     * @return Unit
     */
    fun removeMessage(id: String, upStatus: Int) {
        try {
            // findMessage also sets extraP to the match's current index. If there is no match,
            // nothing is removed.
            val msgModel = findMessage(id) ?: return
            if (msgModel.extraP < 0) {
                return
            }

            // Keeps the id check from the update methods; findMessage only returns a model whose
            // id matches.
            if (CommonUtils.isStringEqual(msgModel.id, id)) {
                DebugLog.info("删除状态 " + id + " 位置 " + msgModel.extraP)
                recyclerView.post {
                    val msgList = adapter.messages
                    if (!msgList.isNullOrEmpty()) {
                        // The removal runs later on the main thread, so the list may have changed
                        // since findMessage. The position is looked up again here.
                        val pos = msgList.indexOfFirst { it === msgModel }
                        if (pos >= 0) {
                            adapter.notifyItemRemoved(pos)
                            // Redraws every row from pos to the end so their positions stay
                            // correct. For example, pos 3 in 10 items refreshes 7 rows.
                            adapter.notifyItemRangeChanged(
                                pos,
                                msgList.size - pos
                            )
                            msgList.removeAt(pos)
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从缓存中根据msgId 找到msgObj并定位他所在的位置
     * extraP值存储了它在列表中的位置
     * @param msgId String
     * @return MsgChatItemModel?
     */
    fun findMessage(msgId: String): MsgChatItemModel? {
        // Linear scan that returns the first match, so a later item with the same id is never
        // found. It returns null for an empty list, no match, or an exception.
        try {
            val msgList = adapter.messages
            if (msgList.isNullOrEmpty()) {
                return null
            }
            for (i in 0 until msgList.size) {
                val msgModel = msgList.get(i)
                // Every item visited gets its current index, including the match. Callers read
                // that index from extraP.
                msgModel.extraP = i
                if (CommonUtils.isStringEqual(msgId, msgModel.id)) {
                    return msgModel
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun initRecordSound() {
        // Uses the shared RecordSoundManager instance and gives it this screen's overlay to draw
        // on.
        recordSoundManager = RecordSoundManager.getInstance()
        recordSoundManager.setShowLayout(recordSoundShowLayout)
        recordSoundManager.setCallback(object : RecordSoundCallback {
            override fun onRecordStart() {
                DebugLog.info("录音开始")
            }

            override fun onRecordError(err: String, code: Int, ext: Bundle?) {
                DebugLog.info("录音错误" + err)
            }

            override fun onRecordFinish(outPath: String, ext: Bundle?) {
                // The elapsed seconds at finish become the upload's duration, converted to Long.
                var countSource = recordSoundManager.elapsedSeconds
                DebugLog.info("录音完成" + outPath + "录制时间" + countSource)

                var upModel = UpIMModel()
                upModel.upLoadPath = outPath
                upModel.durtion = countSource.toLong()
                upModel.groupId = groupId
                upModel.groupType = groupType

                // The upload carries this screen's groupId and groupType so the queue knows which
                // group the audio belongs to.
                MsgGroupManager.lazyInstance.enqueueAudio(upModel)

            }
        })
    }

    override fun initData3() {
        val bundle = arguments
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so groupType defaults to 0.
            this.groupType = bundle.getInt("groupType")
            groupId = bundle.getString("groupId") ?: ""
            if (groupType == 2) {
                isPrivateGroup = true
            }
        }
    }

    fun scrollToBottom() {
        // Does nothing before the view exists or when the list is empty. Otherwise it jumps,
        // without animation, to the last item with its top edge at offset 0.
        if (isViewCreated()) {
            val itemCount = adapter.itemCount
            if (itemCount > 0) {
                layoutManager.scrollToPositionWithOffset(itemCount - 1, 0)
            }
        }
    }

    fun focusEditText() {
        editLayout.setETFaucs()
    }


    fun resetNoticeEdit() {
        editLayout.setNotNotice()
    }


    fun setEditTarget(targetModel: MsgSlcNoticeItemModel?) {
        editLayout.setUserToEdit(targetModel)
    }

    fun setExternalEditUser(uid: String, name: String) {
        editLayout.setOutUserToEdit(uid, name)
    }

    override fun getCustomView(): View {
        // Shared layout helper; all sizes below are scaled values from it.
        val paramUtils = ParamsUtil.instance14
        val rules = HashMap<Int, Int>()
        rootLayout = RelativeLayout(fragContext())
        run {
            val lp =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            rootLayout.setLayoutParams(lp)
            rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        }

        //表格全部放到第一层里面
        val mainListLayout = LinearLayout(fragContext())
        mainListLayout.orientation = LinearLayout.VERTICAL
        paramUtils.applyLayoutParamsByType(
            paramUtils.typeRelative,
            mainListLayout,
            paramUtils.matchParent,
            paramUtils.matchParent,
            paramUtils.noMargin,
            paramUtils.noMargin
        )

        rootLayout.addView(mainListLayout)
        recyclerView = MsgRecycleView(fragContext())
        //消息容器
        paramUtils.applyLinearWeightParams(
            recyclerView,
            paramUtils.matchParent,
            0,
            1f
        )
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        mainListLayout.addView(recyclerView)

        recyclerView.setHasFixedSize(true)
        // Turning off change animations lets the notifyItemChanged calls for status and progress
        // redraw a row in place.
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        //输入界面
        editLayout = MsgEditLayout(fragContext(), groupType, groupId)

        editLayout.setV()

        //宽度填满父布局 高度自适应
        paramUtils.applyLayoutParamsByType(
            paramUtils.typeLinear, editLayout, paramUtils.matchParent,
            paramUtils.wrapContent, paramUtils.noMargin, paramUtils.noMargin
        )

        editLayout.setMinimumHeight(paramUtils.getScaledHeight(120f))

        mainListLayout.addView(editLayout)

        //录音界面 居中显示
        recordSoundShowLayout = RecordSoundShowLayout(fragContext())
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramUtils.applyRelativeRulesParams(
            recordSoundShowLayout,
            paramUtils.getScaledWidth(340f),
            paramUtils.getScaledWidth(340f),
            rules
        )

        rootLayout.addView(recordSoundShowLayout)
        paramUtils.setRoundStrokeBackground(
            recordSoundShowLayout,
            ThemeColors.translucentDark, 0, paramUtils.paddingSmall,
            paramUtils.paddingSmall, paramUtils.paddingSmall, paramUtils.paddingSmall, 0f, false
        )
        // Starts hidden; onSendText in initView2 shows it when recording starts.
        recordSoundShowLayout.cancelAndHide()

        // Vertical and not reversed: index 0 is at the top and the newest message at the bottom.
        layoutManager = KLinearLayoutManager(context, LinearLayout.VERTICAL, false)

        recyclerView.setLayoutManager(layoutManager)

        // The adapter is created here, so the methods above that touch it only work after this
        // point.
        adapter = MsgGroupFragAdp(fragContext())
        recyclerView.setAdapter(adapter)

        return rootLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }


    override fun initView2(view: View, savedInstanceState: Bundle?) {

        // Relies on the adapter and views created in getCustomView, and on isPrivateGroup set in
        // initData3.
        adapter.setReadOnly(isPrivateGroup)
        editLayout.setVisibility(if (groupId == adminId) View.GONE else View.VISIBLE)

        // When groupId starts with neither the school prefix nor the class prefix, the input bar's
        // notice target is cleared.
        if (!CommonUtils.startsWithText(
                MsgConstants.schoolPrefix,
                groupId
            ) && !CommonUtils.startsWithText(
                MsgConstants.classPrefix,
                groupId
            )
        ) {
            resetNoticeEdit()
        }



        // In the shown code, onSendText starts a recording and onCancel ends it, while onSendImage
        // and onSendVoice only switch the overlay text and the countdown.
        editLayout?.setSoundTouchListener(object : ChatEventListener {
            override fun onCancel() {
                recordSoundShowLayout.refreshAnim()
                recordSoundShowLayout.cancelAndHide()
                if (recordSoundManager != null) {
                    // More than 1 elapsed second stops the recording and passes the input bar's
                    // cancel flag. At 1 second or less the recording is stopped with true and a
                    // too-short toast is shown.
                    if (recordSoundManager.elapsedSeconds > 1) {
                        recordSoundManager.stop(editLayout.isCancel)
                    } else {
                        recordSoundManager.stop(true)
                        ToastUtils.showBlackToast(
                            fragContext().resources.getString(R.string.basetxt_the_re_short3121)
                        )
                    }
                    recordSoundManager.stopTimer()
                }
            }

            override fun onSendText(string: String) {
                recordSoundShowLayout.show()
                recordSoundShowLayout.setStatusText(
                    fragContext().getResources().getString(R.string.sound_status_cancel_txt)
                )
                if (recordSoundManager != null) {
                    // Starts the recording and its timer, with 60000 passed to startTimer.
                    recordSoundManager.start()
                    recordSoundManager.startTimer(60000)
                }
            }

            override fun onSendImage(string: String) {
                recordSoundManager.setHideCountdown(editLayout.isCancel)
                recordSoundShowLayout.setStatusText(
                    fragContext().getResources().getString(R.string.sound_status_cancel_txt)
                )
            }

            override fun onSendVoice(string: String) {
                recordSoundManager.setHideCountdown(editLayout.isCancel)
                recordSoundShowLayout.setStatusText(
                    fragContext().getResources().getString(R.string.sound_btn_press_cancel_txt)
                )
            }

            override fun onSendFile(string: String) {
                // Both handlers jump straight to the last item with offset 0.
                layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
            }

            override fun onClose() {
                layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
            }
        })

        //初始化录音功能
        initRecordSound()

        //历史数据
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // A history request needs all of these, in order: idle after a user scroll, item 0
            // visible with its top exactly at 0, more history, no load in progress, msgSeq above
            // 0, and a first message of type hwSubmitCode.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                DebugLog.info("存在滚动" + newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isUserScrolling = true
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isUserScrolling) {
                    isUserScrolling = false


                    // 获取第一个可见项的位置
                    val findFirstVis = layoutManager.findFirstVisibleItemPosition()
                    if (findFirstVis == 0) {
                        val v = layoutManager.findViewByPosition(findFirstVis)
                        //计算这个的顶边到这个底边之间的值
                        if (v != null && v.top == 0) {
                            // Saved as soon as the list rests at the top, even when no request
                            // follows.
                            refreshOffset = v.bottom
                            DebugLog.info("刷新位置在" + refreshOffset)
                            if (hasMoreHistory && !loading) {
                                if (msgSeq > 0) {
                                    val msgModel = adapter.messages.firstOrNull()
                                    if (msgModel != null) {
                                        if (msgModel.type == MsgConstants.hwSubmitCode) {
                                            // Blocks further requests until refreshMessages clears
                                            // loading. Status 0 and the row refresh update the
                                            // first item before the queue call.
                                            loading = true
                                            msgModel.status = 0
                                            adapter.notifyItemChanged(0)
                                            MsgGroupManager.lazyInstance.enqueueRefresh(
                                                msgSeq,
                                                groupId,
                                                groupType
                                            )
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        //通知外层
        CallBackUtil.getInstanceLazy()
            .sendMessage(
                fragContext(), MsgConstants.groupFragEvent, MsgConstants.groupEventCodeA, 0,
                0, ""
            )
    }

    /**
     * 刷新本地数据
     *
     * @param list ArrayList<MsgChatItemModel>?
     * @param flagY Int 刷新Y轴的那个位置
     * @param type Int 刷新的方式 0底部 -1 中间 2位置
     * @param msgSeq Long 刷新的seq
     * @param dataTime Long 时间戳
     * @param hasMore Boolean 是否还有更多
     * @param isBeforeOne Boolean
     * @return Unit
     */
    fun refreshMessages(
        list: ArrayList<MsgChatItemModel>?,
        flagY: Int,
        type: Int,
        msgSeq: Long,
        dataTime: Long,
        hasMore: Boolean,
        isBeforeOne: Boolean
    ) {
        // loading and the other fields change at once on the calling thread; the list swap and
        // scroll run later on the UI thread.
        loading = false
        this.hasMoreHistory = hasMore
        this.flagX = isBeforeOne
        this.msgSeq = msgSeq
        this.timeMark = dataTime
        DebugLog.info("当前需要刷新的方向是 $type 位置在 $flagY")
        AppConfig.runOnUiThread {
            if (list != null) {
                //数据替换
                adapter.messages = list

                if (list.size > 0) {
                    when (type) {
                        // Type 0, and any unknown type, jumps to the last item.
                        0 -> {
                            layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
                        }

                        -1 -> {
                            //中间的位置无法确定 是否需要偏移量 所以默认时 采用上次的偏移量
                            layoutManager.scrollToPositionWithOffset(flagY + 1, refreshOffset)
                        }

                        // Type 2 puts item flagY at the top. For comparison, type -1 with flagY 9
                        // and refreshOffset 120 puts item 10 120 pixels below the top.
                        2 -> {
                            //目标位置
                            layoutManager.scrollToPositionWithOffset(flagY, 0)
                        }

                        else -> {
                            layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
                        }
                    }

                }


            } else {
                // When the list is null, the paging fields above are still updated, but the old
                // messages are kept.
                DebugLog.info("当前列表获取数据为空")
            }
        }
    }

    /**
     * 更新消息的发送状态
     * 从这里找到对应的消息和他所在的位置
     * 更新他的状态
     *
     * @param upStatus Int 更新的状态
     * @param msgId String 查找消息的ID
     * @return Unit
     */
    fun updateMessageStatus(upStatus: Int, msgId: String, extPosition: Int) {
        try {
            // The position comes from extraP set by findMessage, not from extPosition.
            val msgModel = findMessage(msgId) ?: return
            if (msgModel.extraP < 0) {
                return
            }

            if (CommonUtils.isStringEqual(msgModel.id, msgId)) {
                DebugLog.info("更新状态 " + upStatus + " 更新位置 " + msgModel.extraP)
                // The status is set on the calling thread; the row redraw is posted to the main
                // thread and reads extraP when it runs.
                msgModel.status = upStatus
                recyclerView.post(Runnable { adapter.notifyItemChanged(msgModel.extraP) })

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新播放的状态
     *
     * @param playStatus Int 播放的状态
     * @param msgId String 消息的ID
     * @return Unit
     */
    fun updatePlayStatus(playStatus: Int, msgId: String, extPosition: Int) {
        try {
            val msgModel = findMessage(msgId) ?: return
            if (msgModel.extraP < 0) {
                return
            }

            if (CommonUtils.isStringEqual(msgModel.id, msgId)) {
                DebugLog.info(
                    "更新播放状态 " + playStatus + " 更新位置 " + msgModel.extraP
                            + " 当前的整体状态 " + msgModel.status
                )
                // Same flow as updateMessageStatus, but for playStatus.
                msgModel.playStatus = playStatus
                recyclerView.post(Runnable { adapter.notifyItemChanged(msgModel.extraP) })

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新上传的进度
     *
     * @param percent Int 上传进度
     * @param msgId String 消息的ID
     * @return Unit
     */
    fun updateUploadProgress(percent: Int, msgId: String, extPosition: Int) {
        try {
            val msgModel = findMessage(msgId) ?: return
            if (msgModel.extraP < 0) {
                return
            }
            if (CommonUtils.isStringEqual(msgId, msgModel.id)) {
                DebugLog.info("上传状态 " + percent + " 更新位置 " + msgModel.extraP)
                // The value is stored on the model. Only a row that is on screen and is a
                // MsgVideoLayout or MsgImageLayout gets its view updated directly, with no adapter
                // notification.
                msgModel.progress = percent
                val vv = layoutManager.findViewByPosition(msgModel.extraP)
                if (vv != null) {
                    if (vv is MsgVideoLayout) {
                        vv.setProgress(percent)
                    } else if (vv is MsgImageLayout) {
                        vv.setProgress(percent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun loadData() {

    }
}
