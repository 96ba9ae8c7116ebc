/*
 * Runs a small-class video room on the TRTC engine and keeps its screens in step with the roster.
 * A lazily created singleton holds per-room UI and roster state; the engine, group id and host mix
 * info sit in companion fields. A room is joined in a fixed order: requestSignInfo fetches a
 * signature, enterTrtcRoom joins and sets up encoding, then requestMainInfo loads the roster and
 * layout template and draws the main screen. After that, RoomListener reacts to remote video
 * coming and going and to custom command messages, and handleRtcMessage dispatches them by type to
 * mute, join/leave, layout, resolution and end-of-class handling. The local camera preview moves
 * between a main-screen slot and the right-hand self window, depending on whether the current user
 * is in mainStudents.
 */
package com.zalrabex.model_smallclass.manage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorlelor.util.AppUtils.isEqualOrBothEmpty
import com.dorlelor.device.LogUtils
import com.valtarex.UserInfoUtil
import com.valtarex.views.BaseImageView
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.SmallClassRequest
import com.zalrabex.model_smallclass.activity.NetClassRoomActivity
import com.zalrabex.model_smallclass.adapter.StudentAdapter
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.bean.SmallClassInfoModel
import com.zalrabex.model_smallclass.bean.message.MuteMessageModel
import com.zalrabex.model_smallclass.bean.message.RtcMessageModel
import com.zalrabex.model_smallclass.view.RTCPlayKitLayout
import com.zalrabex.model_smallclass.view.RTCPlayerLayout
import com.zalrabex.model_smallclass.view.RTCRootLayout
import com.zalrabex.model_smallclass.view.RemoteStudentLayout
import org.json.JSONArray
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference

/**
 * Obtained through the companion's get or getInstance. It binds two view containers
 * (bindPlayKitLayout for the main screen, bindRemoteStudentLayout for the side list), and both
 * must be bound before rosters are drawn.
 */
class SmallClassManager {
    /**
     * Set from mixInfo.userId in requestMainInfo. In onUserVideoAvailable a main-screen user equal
     * to this id is never removed when their video becomes unavailable.
     */
    private var hostId: String? = null
    /**
     * Id of the user shown large in the big/small template. refreshMainScreen uses it to flag that
     * slot, and syncMainScreen compares it with incoming sync messages.
     */
    private var mainVideoUserId: String? = null
    /**
     * Right-hand list roster. Its order matches the adapter positions, so onItemClick's position
     * and onLastItemBound's index i refer to the same person and view.
     */
    private val sideStudents: ArrayList<ClassPerson> = ArrayList()
    /**
     * Ordered main-screen roster: entry i is drawn in remoteViewList[i]. Additions through
     * addMainStudent are capped at four, while syncMainScreen replaces the whole list with the
     * received array.
     */
    private val mainStudents: ArrayList<ClassPerson> = ArrayList()
    /**
     * Cached slot views from the play-kit layout, re-read on every redraw. removeMainStudent and
     * syncMainScreen read this cached copy rather than asking the layout again.
     */
    private var remoteViewList: List<RTCPlayerLayout>? = null
    /**
     * Re-entry guard for scheduleMainScreenUpdate: while it is true, a new call returns without
     * posting anything.
     */
    private var refreshing = false
    /**
     * Created only in enterTrtcRoom. Before that it is null, so resolution and video-mode setters
     * change nothing.
     */
    private var videoEncParam: TRTCCloudDef.TRTCVideoEncParam? = null
    private var mPlayKitLayout: RTCPlayKitLayout? = null
    /**
     * The self window's player taken from the play-kit layout. showRightWindow dereferences it
     * with !!, so bindPlayKitLayout must run before any path reaches that method.
     */
    private var studentLocalPreview: RTCPlayerLayout? = null
    private var remoteStudentLayout: RemoteStudentLayout? = null
    /**
     * Every startRemoteView call in this class pulls the big stream.
     */
    private val videoStreamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
    /**
     * Root view that supplies the end-of-class page, the rhythm layout and the record-id target.
     */
    private var roomRootView: RTCRootLayout? = null
    /**
     * Current camera, toggled by switchCamera and passed to each local preview start so that a
     * restarted preview opens the same camera.
     */
    private var isFrontCamera = true
    /**
     * Ids whose video was reported available. An id is added only if absent, and removed on
     * unavailability only when that user is not on the main screen.
     */
    private var mAvailableUserIds: MutableList<String>? = ArrayList()
    /**
     * Side-list views cached in onLastItemBound, indexed in step with sideStudents.
     */
    private var studentViewList: List<RTCPlayerLayout>? = null


    /**
     * SDK 为一个进程单例模式
     */
    companion object {
        /**
         * Uses the activity's simple name, so error logs from this class carry the classroom
         * activity's tag.
         */
        private val TAG: String = NetClassRoomActivity::class.java.simpleName

        /**
         * Engine handle shared by every caller through the companion. It is assigned in
         * enterTrtcRoom and set back to null in destroyTrtc; the many !! uses throw if reached
         * outside that window.
         */
        private var trtcCloud: TRTCCloud? = null
        /**
         * Sent as GroupId by requestMainInfo, requestSetMute and requestRoomInfo. Each
         * dereferences it with !!, so setGroupId must be called before any of them.
         */
        private var groupId: String? = null
        private var classid: String? = null
        private var audioEffectManager: TXAudioEffectManager? = null
        private var deviceManager: TXDeviceManager? = null
        private  var instance:SmallClassManager? = null
        /**
         * Held in a static field and set by setActivity. It supplies the context for entering the
         * room, the listener's weak reference, finishActivity and the portrait switch on class
         * end.
         */
        private var currentActivity: NetClassRoomActivity? = null
        /**
         * Mix info from the latest requestMainInfo. showClassEnd reads startTime, userName and
         * headerImage from it, so the end page lacks host details if the request never succeeded.
         */
        private var mixInfo: SmallClassInfoModel.MixInfo? = null

        /**
         * Builds the manager on first access and returns that same object on every later access.
         */
        private val creatInstance: SmallClassManager?
            get() {
                if (this.instance == null) {
                    instance = SmallClassManager()
                }
                return instance
            }


        /**
         * Non-null accessor over creatInstance; getInstance simply returns it.
         */
        val get: SmallClassManager
            get() {
                return creatInstance!!
            }

        fun getInstance(): SmallClassManager = get

        /**
         * Returns null before enterTrtcRoom and after destroyTrtc, so callers using !! on it
         * depend on that order.
         */
        fun getTrtcCloud(): TRTCCloud? {
            return trtcCloud
        }
    }

    /**
     * Initializers run in declaration order, so this replaces the list assigned at declaration
     * with a fresh empty one.
     */
    init {
        resetState()
    }

    private fun resetState() {
        mAvailableUserIds = ArrayList()
        roomEnded = false
    }

    /**
     * Stores the activity and at once asks for storage and camera permissions. A null activity
     * makes the !! throw.
     */
    fun setActivity(activity: NetClassRoomActivity?) {
        currentActivity = activity
        checkPermissions(activity?.getActivityContext()!!)
    }

    fun finishActivity() {
        currentActivity?.finish()
    }

    /**
     * 用户数量
     */
    private var userCount: Int = 0

    private class UiChangeListener : RemoteStudentLayout.OnUiChangeListener {
        override fun onStudentListToggled(isShown: Boolean) {
            LogUtils.d("右侧列表被隐藏=停止所有拉流动作:" + !isShown)
            if (isShown) {
                getTrtcCloud()?.muteAllRemoteVideoStreams(false)
            } else {
                getTrtcCloud()?.muteAllRemoteVideoStreams(true)
            }
        }
    }

    /**
     * 房间号
     */
    private var roomId: String? = null


    /**
     * 当前用户的 ID
     */
    private var loginUserId: String? = null


    /**
     * 房间是否被关闭
     */
    private var roomEnded: Boolean = false


    /**
     * This id is what enterTrtcRoom sends as the TRTC user id, whereas isSelf compares against
     * UserInfoUtil's user id instead.
     */
    fun setLoginUserId(userid: String?) {
        this.loginUserId = userid
    }

    fun getHostId(): String? {
        return hostId
    }


    /**
     * The view most recently handed to a local preview start, recorded even when the start itself
     * is skipped.
     */
    private var localPlayView: TXCloudVideoView? = null
    /**
     * 主屏布局模板
     */
    private var layoutTemplate = 1
    /**
     * refreshMainScreen acts only when layoutTemplate equals one of these two values. Any other
     * template value leaves the main screen as it is.
     */
    private var normalTemplate: Int = 1
    private var bigScreenTemplate = 3


    fun setHostId(useid: String?) {
        hostId = useid
    }

    fun setGroupId(useid: String?) {
        groupId = useid
    }

    /**
     * Writes the companion field, so the value is shared by every manager instance.
     */
    fun setClassId(classid: String) {
        SmallClassManager.classid = classid
    }

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    /**
     * Throws if setRoomId was never called or was given null.
     */
    fun getRoomId(): String {
        return roomId!!
    }

    /**
     * Stores the container, caches its self-preview player, and installs the slot action listener.
     * Only the small-click and enlarge actions do anything; the mute and close callbacks are
     * empty.
     */
    fun bindPlayKitLayout(mPlayKitLayout: RTCPlayKitLayout) {
        this.mPlayKitLayout = mPlayKitLayout
        studentLocalPreview = mPlayKitLayout.getStudentLocalPreviewView()
        this.mPlayKitLayout!!.setListener(object : RTCPlayerLayout.PlayerActionListener {
            override fun onMuteClick(position: Int, muteView: BaseImageView) {

            }

            /**
             * 小屏点击事件
             */
            override fun onSmallClick(index: Int) {
                /**
                 * 把用户从主屏移到右侧列表
                 */
                var muteMessageModel = mainStudents[index]
                // Moves the tapped slot's user to the side list; the entry is read above before
                // removal. For example, tapping index 2 of [A,B,C,D] stops C's remote view, leaves
                // [A,B,D] to be redrawn, appends C to sideStudents, and rebuilds the side adapter
                // from scratch.
                removeMainStudent(index)
                getTrtcCloud()!!.stopRemoteView(muteMessageModel.id)
                scheduleMainScreenUpdate()
                LogUtils.d("点击了关闭:" + index)
                sideStudents.add(muteMessageModel!!)
                getRemoteStudentLayout()!!.clearRemoteViews()
                getRemoteStudentLayout()!!.studentAdapter.replaceData(sideStudents)
            }

            /**
             * 关闭click事件
             */
            override fun onCloseClick(index: Int) {

            }

            /**
             * 放大点击事件
             */
            override fun onEnlargeClick(index: Int, close: Boolean) {
                // Rebinds every slot to its roster entry without rebuilding the layout. The
                // current user gets the local camera restarted in the slot, and others get their
                // big stream started. This needs at least as many slot views as roster entries.
                remoteViewList = getPlayKitLayout()!!.remoteViewList
                for (i in mainStudents.indices) {
                    val muteMessageModel = mainStudents[i]
                    val userId = muteMessageModel.id
                    val rtcPlayerLayout = remoteViewList!![i]
                    val viewTextureView = rtcPlayerLayout.getPlayView()
                    LogUtils.d("大小屏准备播放:" + i + "用户ID:" + userId + "是不是自己：" + muteMessageModel.isSelf)
                    /**
                     * 是否是自己，是的话，调起本地相机，将自己顶在这里。
                     * 不是的话，直接将远端顶在这里。
                     */
                    if (isSelf(muteMessageModel.id)) {
                        stopLocalPreview()
                        startLocalPreview(viewTextureView)
                    } else {
                        getTrtcCloud()!!.startRemoteView(
                            userId,
                            videoStreamType,
                            viewTextureView
                        )
                    }
                }
            }
        })
    }

    /**
     * Main-screen redraw. It posts a block to the play-kit view's queue, so mainStudents is read
     * when the block runs rather than when this is called. The block rebuilds the windows,
     * re-reads the slot views, and for each slot compares the user last played there (playUserId)
     * with the user now assigned. If no roster entry is the current user, the camera is moved to
     * the right-hand window.
     */
    private fun scheduleMainScreenUpdate() {
        if (refreshing) {
            LogUtils.d("")
            return
        }
        refreshing = true
        try {
            // A null play-kit layout makes post a skipped safe call, so nothing is drawn.
            mPlayKitLayout?.post(Runnable {
                LogUtils.d("准备更新主屏幕:" + mainStudents.size)
                getPlayKitLayout()!!.refreshWindows(mainStudents)
                remoteViewList = getPlayKitLayout()!!.remoteViewList
                var hasChooseSelf = false
                for (i in mainStudents.indices) {
                    val muteMessageModel = mainStudents[i]
                    val userId = muteMessageModel.id
                    val viewTextureView = remoteViewList?.get(i)!!
                    val viewtextureView = viewTextureView.getPlayView()
                    LogUtils.d("准备播放:" + i + "用户ID:" + userId + "是不是自己：" + muteMessageModel.isSelf)
                    val lastUserId = viewTextureView.playUserId
                    LogUtils.d("上次播放用户ID:$lastUserId" + "本次播放ID：" + userId)
                    val oldUserName = viewTextureView.userNameText.text.toString()
                    LogUtils.d("上次播放用户姓名:" + oldUserName.trim { it <= ' ' } + "本次播放姓名：" + muteMessageModel.name)
                    val isSelf = isSelf(muteMessageModel.id)
                    val isOnMainScreen = isOnMainScreen(muteMessageModel.id)
                    if (isSelf) {
                        hasChooseSelf = true
                    }

                    // Example: slot 0 last played "u1" and the roster still has "u1" at index 0,
                    // so the same-user branch runs. A slot whose playUserId was cleared by
                    // removeMainStudent always falls to the else branch.
                    if (!TextUtils.isEmpty(lastUserId) && isEqualOrBothEmpty(
                            lastUserId,
                            userId
                        )
                    ) {
                        LogUtils.d("上次播放和本次播放ID是一样 无需处理")
                        // The local camera is restarted even when the same user keeps the slot,
                        // because the view may have been recreated by refreshWindows.
                        if (isSelf) {
                            stopLocalPreview()
                            startLocalPreview(viewtextureView)
                            continue
                        }
                        if (!isOnMainScreen) {
                            continue
                        }
                        // The stop happens now and the start 50 ms later on the view's own queue.
                        // playUserId is updated only when that delayed start runs.
                        trtcCloud?.stopRemoteView(userId)
                        viewtextureView.postDelayed({
                            trtcCloud?.startRemoteView(userId, videoStreamType, viewtextureView)
                            viewTextureView.playUserId = userId
                            mainStudents.size
                        }, 50)
                    } else {
                        LogUtils.d("上次播放和本次播放ID不一样 需要重启播放")
                        // For the current user the preview restarts immediately and the slot is
                        // tagged at once. For remote users the tag is written inside the delayed
                        // block.
                        if (isSelf) {
                            stopLocalPreview()
                            startLocalPreview(viewtextureView)
                            viewTextureView.playUserId = userId
                        } else {
                            trtcCloud?.stopRemoteView(userId)
                            viewtextureView.postDelayed({
                                trtcCloud?.startRemoteView(userId, videoStreamType, viewtextureView)
                                viewTextureView.playUserId = userId
                            }, 50)
                        }

                    }
                }
                // The current user has no slot, so the self window is shown and the camera preview
                // goes there.
                if (!hasChooseSelf) {
                    LogUtils.d("自己不在主屏上 展示右侧窗口")
                    showRightWindow()
                }
            })
            refreshing = false
        } catch (e: Exception) {
            refreshing = false
            e.printStackTrace()
        }
    }

    /**
     * Clears the slot's playUserId first so the next redraw sees that slot as changed and restarts
     * playback in it. Each step is bounds-checked, so an out-of-range index leaves both lists
     * untouched, but remoteViewList itself must be non-null.
     */
    private fun removeMainStudent(index: Int) {
        if (index < remoteViewList!!.size) {
            remoteViewList!![index].playUserId = ""
        }
        if (index < mainStudents.size) {
            mainStudents.removeAt(index)
        }
    }

    /**
     * Binds the side list and its item actions. Clicking promotes a user to the main screen;
     * attaching or binding items starts their streams; the mute button toggles remote audio; and
     * showing or hiding the list pauses or resumes all remote video.
     */
    fun bindRemoteStudentLayout(mRemoteLayout: RemoteStudentLayout) {
        remoteStudentLayout = mRemoteLayout
        mRemoteLayout.setListener(object : StudentAdapter.ItemListener {
            override fun onItemClick(
                position: Int,
                itemData: ClassPerson,
                itemView: RTCPlayerLayout,
            ) {
                // addMainStudent only toasts when four users are already on the main screen. An
                // unchanged size therefore means the promotion was refused, and the side list is
                // kept as it was.
                val mainCount = mainStudents.size
                addMainStudent(sideStudents[position])
                if (mainStudents.size == mainCount) {
                    return
                }
                sideStudents.removeAt(position)
                getRemoteStudentLayout()!!.clearRemoteViews()
                getRemoteStudentLayout()!!.studentAdapter.replaceData(sideStudents)
                scheduleMainScreenUpdate()
            }

            // Each attached side item starts pulling its user's big stream into its own player.
            override fun onPlayerAttached(preView: RTCPlayerLayout, itemData: ClassPerson) {
                getTrtcCloud()!!
                    .startRemoteView(itemData.id, videoStreamType, preView.getPlayView())
            }

            // The button's tag holds the current mute state as a Boolean, and the requested state
            // is its negation. The icon is chosen from the tag as read: tag false mutes the user
            // and shows the gray icon. The tag is not rewritten here, and the parent must be an
            // RTCPlayerLayout or the cast throws.
            override fun onMuteClick(ivMute: BaseImageView, itemData: ClassPerson, position: Int) {
                val isMute = itemData.id
                val mute = !(ivMute.getTag() as Boolean)
                LogUtils.d("准备给用户：" + isMute + "设置声音状态:" + mute)
                val trtcCloud = getTrtcCloud()
                trtcCloud?.muteRemoteAudio(isMute, mute)
                val playerLayout = ivMute.getParent() as RTCPlayerLayout
                if (ivMute.getTag() as Boolean) {
                    playerLayout.setMuteImage(R.drawable.ic_mute_orange)
                } else {
                    playerLayout.setMuteImage(R.drawable.ic_mute_gray)
                }
            }

            override fun onItemLongClick(
                position: Int,
                view: View,
                itemData: ClassPerson,
                index: Int,
            ) {

            }


            override fun onPlayerReady(rtcPlayReLayout: RTCPlayerLayout) {
            }

            // Runs once the adapter has bound its last item. It caches the side views and starts
            // each side user's stream 50 ms later, skipping entries with an empty id or no play
            // view. There must be at least as many views as sideStudents entries.
            override fun onLastItemBound(lastPosition: Int) {
                studentViewList = getRemoteStudentLayout()!!.remoteViewList
                LogUtils.d("获取到右侧窗口数量:" + studentViewList?.size.toString())
                for (i in sideStudents.indices) {
                    val id = sideStudents[i].id
                    val viewTextureView = studentViewList!![i]
                    val mRemoteTxtView = viewTextureView!!.getPlayView()
                    if (mRemoteTxtView == null || TextUtils.isEmpty(id)) {
                        LogUtils.d("准备播放右侧窗口-条件不成立")
                        continue
                    }
                    LogUtils.d("====准备播放右侧窗口了:" + id)
                    mRemoteTxtView.postDelayed({
                        getTrtcCloud()!!.startRemoteView(id, videoStreamType, mRemoteTxtView)
                    }, 50)
                }
            }
        })
        // Hiding the list mutes every remote video stream, which is an engine-wide call and not
        // limited to side-list users.
        mRemoteLayout.setOnUIChangeListener(UiChangeListener())
    }

    /**
     * 获取播放的layout
     */
    fun getPlayKitLayout(): RTCPlayKitLayout? {
        return mPlayKitLayout
    }

    fun getRemoteStudentLayout(): RemoteStudentLayout? {
        return remoteStudentLayout
    }

    /**
     * Starts local audio capture and shows the orange icon on the self window. It throws if the
     * engine is null.
     */
    fun openMicrophone() {
        trtcCloud!!.startLocalAudio()
        studentLocalPreview?.setMuteImage(R.drawable.ic_mute_orange)
    }

    /**
     * Stops local audio capture and shows the gray icon; the engine must exist.
     */
    fun closeMicrophone() {
        trtcCloud!!.stopLocalAudio()
        studentLocalPreview?.setMuteImage(R.drawable.ic_mute_gray)
    }

    /**
     *  本地主流预览画面
     */
    private fun startLocalPreview(localPlayer: TXCloudVideoView) {
        // Records the target view, then starts the front or back camera per isFrontCamera, but
        // only if the view is visible. An invisible view only logs, and the start is not retried
        // later.
        localPlayView = localPlayer
        LogUtils.d("======调用了本地开始")
        if (localPlayer.visibility == View.VISIBLE) {
            trtcCloud?.startLocalPreview(isFrontCamera, localPlayView)
        } else {
            LogUtils.d("控件未展示所以本次错过1")
        }
    }

    /**
     * 指定前后摄像头的本地预览画面
     */
    private fun startLocalPreviewView(
        isFrontCamera: Boolean,
        textureView: TXCloudVideoView
    ) {
        // Same visibility rule as startLocalPreview but with the camera passed in. Here the engine
        // is dereferenced with !!, so it throws when the engine is null.
        localPlayView = textureView
        LogUtils.d("======调用了本地开始2")
        if (textureView.visibility == View.VISIBLE) {
            trtcCloud!!.startLocalPreview(isFrontCamera, localPlayView)
        } else {
            LogUtils.d("控件未展示所以本次错过")
        }
    }

    /**
     * Does nothing when the engine is null.
     */
    fun stopLocalPreview() {
        LogUtils.d("======调用了本地停止")
        trtcCloud?.stopLocalPreview()
    }

    fun setRootLayout(rootLayout: RTCRootLayout) {
        roomRootView = rootLayout
    }

    /**
     * The flag flips even when deviceManager is still null, so the next preview start uses the new
     * choice.
     */
    fun switchCamera() {
        isFrontCamera = !isFrontCamera
        deviceManager?.switchCamera(isFrontCamera)
    }

    /**
     * 设置主屏布局模板
     */

    fun setLayoutTemplate(layoutTemplate: Int) {
        this.layoutTemplate = layoutTemplate
    }

    fun setMainVideoUserId(mainVideoUserId: String?) {
        this.mainVideoUserId = mainVideoUserId
    }

    fun getStudentLocalPreview(): RTCPlayerLayout? {
        return studentLocalPreview
    }

    fun getNormalTemplate(): Int {
        return normalTemplate
    }


    /**
     * Inner so it can read and change the manager's rosters. The activity is held weakly, so the
     * listener kept by the engine does not keep the activity reachable.
     */
    private inner class RoomListener : TRTCCloudListener {
        private var activityRef: WeakReference<NetClassRoomActivity>? = null

        constructor (activity: NetClassRoomActivity) {
            activityRef = WeakReference(activity)
        }


        /**
         * If available, the id is recorded once and given plain render parameters; a main-screen
         * user then gets audio unmuted and a redraw, and anyone else has audio muted. If
         * unavailable, a main-screen user other than the host is removed and redrawn, and the host
         * stays; either way the method returns there. Otherwise the id is stopped and dropped from
         * mAvailableUserIds. Example: side user "u2" appearing is added and muted.
         */
        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            LogUtils.e(
                TAG,
                "有用户画面进入 userId " + userId + ", mUserCount " + userCount + ",available " + available
            )
            try {
                if (mAvailableUserIds == null) {
                    return
                }
                // Index into mAvailableUserIds, read again in the removal step at the end. The
                // loops below declare their own i, which shadows this one only inside the loop.
                val i = mAvailableUserIds!!.indexOf(userId)
                if (available) {
                    if (i == -1) {
                        mAvailableUserIds!!.add(userId)
                    }
                    setRemoteNormalRender(userId)

                    /**
                     * 新进来的人在主屏上则刷新主屏，否则不拉取他的声音
                     */
                    LogUtils.d("当前主屏数量:" + mainStudents.size)
                    for (i in mainStudents.indices) {
                        val muteMessageModel = mainStudents[i]
                        val isEqualOrBoth = isEqualOrBothEmpty(muteMessageModel!!.id, userId)
                        if (isEqualOrBoth) {
                            LogUtils.d("新进来的人在主屏上 准备刷新主屏")
                            setRemoteAudioMute(userId, false)
                            refreshMainScreen()
                            return
                        }
                    }
                    LogUtils.d("新进来的人不在主屏上不拉取他的声音:$userId")
                    setRemoteAudioMute(userId, true)
                } else {
                    for (i in mainStudents.indices) {
                        val muteMessageModel = mainStudents[i]
                        val isEqualOrBoth = isEqualOrBothEmpty(muteMessageModel!!.id, userId)
                        if (isEqualOrBoth) {
                            if (!isEqualOrBothEmpty(
                                    mainStudents[i]!!.id,
                                    getHostId()
                                )
                            ) {
                                removeMainStudent(i)
                                getTrtcCloud()!!.stopRemoteView(userId)
                                LogUtils.d("有小主播退出了：$userId")
                                scheduleMainScreenUpdate()
                            }
                            // This return also skips the mAvailableUserIds removal, so a
                            // main-screen user's id stays recorded.
                            return
                        }
                    }
                    if (i != -1) {
                        getTrtcCloud()!!.stopRemoteView(userId)
                        mAvailableUserIds!!.removeAt(i)
                    }
                }
                onNoOp()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Decodes the payload as UTF-8 text and passes the parsed model to handleRtcMessage, which
         * catches its own exceptions.
         */
        override fun onRecvCustomCmdMsg(
            userId: String,
            cmdID: Int,
            seq: Int,
            message: ByteArray,
        ) {
            super.onRecvCustomCmdMsg(userId, cmdID, seq, message)
            try {
                val txtMessage = String(message, Charsets.UTF_8)
                LogUtils.d("收到消息了：$txtMessage")
                handleRtcMessage(RtcMessageHelper.parseMessage(txtMessage))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        }

        /**
         * The toast and the enter-room-failure teardown run only while the activity is still
         * reachable. Once it has been collected, only the log line remains.
         */
        override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle) {
            LogUtils.e(TAG, "=====sdk callback onError:" + errCode + "errMsg" + errMsg)
            val weakReference = activityRef
            if (weakReference != null) {
                val activity = weakReference.get()
                if (activity != null) {
                    Toast.makeText(activity, "onError: $errMsg[$errCode]", Toast.LENGTH_SHORT)
                        .show()
                    // 进房失败
                    if (errCode == -3301) {
                        destroyTrtc()
                    }
                }
            }
        }

        override fun onUserSubStreamAvailable(userId: String, available: Boolean) {
            super.onUserSubStreamAvailable(userId, available)
        }


        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
            LogUtils.d("进入房间成功耗时:$result")
        }

        /**
         * Only reason 2 triggers a fetch of the room info, which then shows the end-of-class page.
         */
        override fun onExitRoom(reason: Int) {
            super.onExitRoom(reason)
            if (reason == 2) {
                /**
                 * 请求关播信息
                 */
                requestRoomInfo()
            }
            LogUtils.d("退出房间成功耗时:$reason")
        }

        override fun onStartPublishing(errCode: Int, errMsg: String) {
            super.onStartPublishing(errCode, errMsg)
            LogUtils.d("开始推流啦错误码:$errCode")
        }

        override fun onStopPublishing(errCode: Int, errMsg: String) {
            super.onStopPublishing(errCode, errMsg)
            LogUtils.d("停止推流啦错误码:$errCode")
        }

        override fun onStartPublishCDNStream(errCode: Int, errMsg: String) {
            super.onStartPublishCDNStream(errCode, errMsg)

        }

    }

    private fun onNoOp() {

    }

    /** 横屏编码，主屏远端画面不旋转。 */
    fun setNormalVideoMode() {
        // Only remote main-screen users get landscape-style render parameters. The current user's
        // rendering is set as local render parameters in enterTrtcRoom. The !! throws if the
        // roster is non-empty while the engine is null.
        videoEncParam?.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE
        //设置横屏分辨率
        trtcCloud?.setVideoEncoderParam(videoEncParam)
        for (i in mainStudents.indices) {
            val isSelf = isSelf(mainStudents[i]!!.id)
            if (!isSelf) {
                val params = TRTCCloudDef.TRTCRenderParams()
                params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
                params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE
                params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0
                trtcCloud!!.setRemoteRenderParams(
                    mainStudents[i]?.id,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                    params
                )
            }
        }
    }


    /**
     * 添加主屏用户，主屏最多四个用户。
     */
    private fun addMainStudent(studentBean: ClassPerson?) {

        // Example: with three users the entry is added, and with four the toast is shown. A null
        // entry also shows the same toast. Duplicates are not checked here, so callers that may
        // re-add someone check isOnMainScreen first.
        if (mainStudents.size < 4 && studentBean != null) {
            mainStudents.add(studentBean)
        } else {
            ToastUtils.showDefaultToast("主屏最多存在四个用户")
        }
    }

    /**
     * Linear search of mainStudents, using isEqualOrBothEmpty for each comparison.
     */
    private fun isOnMainScreen(id: String?): Boolean {
        for (i in mainStudents.indices) {
            if (isEqualOrBothEmpty(mainStudents[i]!!.id, id)) {
                return true
            }
        }
        return false
    }

    /**
     * 设置主屏用户的静音状态
     */
    fun setMuteAt(index: Int, isMute: Boolean) {
        // Changes only the stored flag; it does not update audio or the icon.
        mainStudents[index].isMute = isMute
    }


    /**
     * Compares against UserInfoUtil's user id, not loginUserId.
     */
    fun isSelf(userId: String?): Boolean {
        return isEqualOrBothEmpty(userId, UserInfoUtil.getInstanceLazy().userId)
    }

    fun isHost(id: String?): Boolean {
        return isEqualOrBothEmpty(id, getHostId())
    }

    /**
     * 将远端用户画面设为正常渲染模式。
     */
    fun setRemoteNormalRender(userId: String) {
        // Uses the same fit, no-mirror, unrotated parameters that setNormalVideoMode applies per
        // main-screen user.
        val params = TRTCCloudDef.TRTCRenderParams()
        params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
        params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE
        params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0
        trtcCloud?.setRemoteRenderParams(
            userId,
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
            params
        )
    }

    /**
     * Loads the room's base info and seeds the main screen. The host and any "tv_" ids from the
     * preset layout are added first, then users with masterStatus 1 from userList, all subject to
     * the four-user cap. Audio is unmuted only for those master users and muted for the other
     * listed users. mainStudents is not cleared first, so a repeated call appends. A non-zero code
     * shows a toast, and a code of 0 with null data does nothing.
     */
    fun requestMainInfo() {
        val param: MutableMap<String, Any> = HashMap()
        param["GroupId"] = groupId!!
        SmallClassRequest.fetchClassBaseInfo(param, { rm ->
            if (rm.code == 0) {
                val data = rm.data
                if (data != null) {
                    setHostId(data.mixInfo?.userId)
                    val mixList = data.mixList?.presetLayoutConfig
                    if (mixList != null) {
                        for (i in mixList.indices) {
                            val id = mixList[i].userId
                            if (isEqualOrBothEmpty(getHostId(), id)) {
                                val zgStudent = ClassPerson()
                                zgStudent.id = id
                                // A muteStatus of 1 is read as muted here and in the user list
                                // below.
                                zgStudent.isMute = mixList[i].muteStatus == 1
                                zgStudent.isSelf = isSelf(id)
                                zgStudent.isMainAnchor = true
                                zgStudent.name = data.mixInfo?.userName
                                addMainStudent(zgStudent)
                            }
                            // isTvUser checks only the "tv_" prefix. An id matching both the host
                            // and that prefix is therefore added twice, limited only by the cap.
                            if (isTvUser(id)) {
                                val zgStudent = ClassPerson()
                                zgStudent.id = id
                                zgStudent.isMute = mixList[i].muteStatus == 1
                                zgStudent.isSelf = isSelf(id)
                                zgStudent.name = "一体机"
                                zgStudent.isTv = true
                                LogUtils.d("ssscheckIsSelf:" + isSelf(id))
                                addMainStudent(zgStudent)
                            }
                        }
                    }

                    mixInfo = data.mixInfo

                    if (data.userList != null) {
                        val zgStudentList = data.userList
                        if (zgStudentList.size > 0) {
                            for (j in zgStudentList.indices) {
                                val zgStudent = ClassPerson()
                                zgStudent.id = zgStudentList[j]?.userId!!
                                zgStudent.headerImage = zgStudentList[j]!!.headerImage
                                zgStudent.name = zgStudentList[j]!!.name
                                zgStudent.IdentityStatus = zgStudentList[j]!!.identityStatus
                                zgStudent.isMute = zgStudentList[j]!!.muteStatus == 1
                                zgStudent.onLine = zgStudentList[j]!!.roomStatus
                                zgStudent.RoomStatus = zgStudentList[j]!!.roomStatus
                                // A masterStatus of 1 puts the user on the main screen; everyone
                                // else is muted locally and is not added to sideStudents here.
                                if (zgStudentList[j]!!.masterStatus == 1) {
                                    addMainStudent(zgStudent)
                                    setRemoteAudioMute(zgStudentList[j]!!.userId!!, false)
                                } else {
                                    setRemoteAudioMute(zgStudentList[j]!!.userId!!, true)
                                }
                                // The current user's stored mute state is applied through
                                // onLocalMuteChanged, which also broadcasts it and reports it back
                                // to the server.
                                if (isSelf(zgStudentList[j]!!.userId)) {
                                    if (zgStudentList[j]!!.muteStatus == 1) {
                                        onLocalMuteChanged(true)
                                    } else {
                                        onLocalMuteChanged(false)
                                    }
                                }
                            }
                        }
                    }
                    val mixListInfo = data.mixList
                    // The template falls back to normalTemplate when the value is 0 or the mix
                    // list is missing. Example: 0 or null gives 1, and 3 gives 3.
                    val i = if (mixListInfo != null && mixListInfo.template == 0) {
                        normalTemplate
                    } else {
                        mixListInfo?.template ?: normalTemplate
                    }
                    setLayoutTemplate(i)
                    setMainVideoUserId(data.mixList?.mainVideoUserId)
                    //判断自己是否在主屏中
                    if (isOnMainScreen(UserInfoUtil.getInstanceLazy().userId)) {
                        // The current user is on the main screen, so the self window is hidden and
                        // its preview stopped. The redraw below then places the camera in a slot.
                        hideRightWindow()
                    } else {
                        showRightWindow()
                    }
                    refreshMainScreen()
                    LogUtils.d("请求主屏信息 成功了:" + mixList?.size)
                }
            } else {
                ToastUtils.showDefaultToast("请求到的基本数据为空")
            }
        }) { errCode, errMsg -> ToastUtils.showBlackToast("请求主屏信息 失败 $errMsg") }
    }


    /**
     * Applies the current user's mute state: it stops or starts the microphone, broadcasts a type
     * 202 message with no receiver, updates the user's own tile if they are on the main screen,
     * and reports the state to the server. Receivers handle 202 as a user mute-state change. A 201
     * addressed to this user lands here, so it always produces a 202 to the others. roomId must be
     * set.
     */
    private fun onLocalMuteChanged(mute: Boolean) {
        val muteMessageModel = MuteMessageModel()
        muteMessageModel.roomId = roomId!!
        muteMessageModel.optionType = 202
        muteMessageModel.receiverId = ""
        if (mute) {
            closeMicrophone()
            muteMessageModel.isMute = true
        } else {
            openMicrophone()
            muteMessageModel.isMute = false
        }
        val data = RtcMessageHelper.gson.toJson(muteMessageModel)
        val message = RtcMessageHelper.buildMessage(
            data,
            202,
            "", roomId
        )
        sendCustomMessage(message)

        /**
         * 当自己的mute被更改时，如果自己在主屏内，需要更改自己的静音标签。
         */
        LogUtils.d("接受到了静音/解静消息:$mute")
        // The play-kit slot at the same index as the roster entry gets the mute icon; no redraw is
        // needed.
        for (i in mainStudents.indices) {
            if (isSelf(mainStudents[i]!!.id)) {
                LogUtils.d("自己的声音发生了改变 更新主屏")
                mainStudents[i]!!.isMute = mute
                val pair = getPlayKitLayout()?.remoteViewList?.get(i)
                pair?.setMute(mute)
            }
        }


        //静音状态需要上报到服务器
        requestSetMute(UserInfoUtil.getInstanceLazy().userId, mute)

    }

    /**
     * 请求设置静音
     */
    fun requestSetMute(setId: String, mute: Boolean) {
        // Status 1 means mute and 0 means unmute. Success only logs, and failure shows a black
        // toast.
        val param: MutableMap<String, Any> = HashMap()
        param["GroupId"] = groupId!!
        param["SetUserId"] = setId
        if (mute) {
            param["Status"] = 1
        } else {
            param["Status"] = 0
        }
        SmallClassRequest.setMute(param, { rm ->
            LogUtils.d("设置静音 成功了")
            rm.code
        }) { errCode, errMsg ->
            ToastUtils.showBlackToast(
                "设置静音失败 $errMsg"
            )
        }
    }

    /**
     * Empty text shows a toast and nothing is sent. Otherwise the UTF-8 bytes go out on command id
     * 1 with reliable and ordered both false. The engine must exist.
     */
    fun sendCustomMessage(encodeRTCTxtMessage: String) {

        //首先验证消息内容是不是空
        if (TextUtils.isEmpty(encodeRTCTxtMessage)) {
            ToastUtils.showDefaultToast("请输入消息内容")
            return
        }

        LogUtils.d("发送消息内容:$encodeRTCTxtMessage")
        val rtcMsg = encodeRTCTxtMessage.toByteArray(charset("UTF-8"))

        //将信息发送出去
        trtcCloud!!.sendCustomCmdMsg(
            1,
            rtcMsg, false, false
        )

    }

    /**
     * 退出房间并销毁 TRTC
     */
    fun destroyTrtc() {
        // Stops audio and preview, leaves the room, detaches the listener and clears the static
        // handle. The shared instance is destroyed even when the handle was already null, and
        // getTrtcCloud returns null afterwards.
        if (trtcCloud != null) {
            trtcCloud!!.stopLocalAudio()
            stopLocalPreview()
            //退出房间
            trtcCloud!!.exitRoom()
            trtcCloud!!.setListener(null)
            trtcCloud = null
        }
        TRTCCloud.destroySharedInstance()
    }

    /**
     * Checks storage, camera and microphone permissions, and on Android 6.0 and later requests any
     * missing ones with request code 4096. It returns false when a request was issued and true
     * otherwise. The context must be an Activity whenever something is missing, because of the
     * cast.
     */
    fun checkPermission(context: Context) : Boolean {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        // 如果版本大于等于23，就是安卓6.0，就立即请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //用于存放为授权的权限
            val permissionList: MutableList<String> = mutableListOf()
            //逐个判断需要使用的权限是否已经被授予
            for (perm in permissions) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        perm
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionList.add(perm)
                }
            }
            //若有权限没有授予，就去提示用户请求
            if (permissionList.size != 0) {
                ActivityCompat.requestPermissions(context as Activity, permissionList.toTypedArray(), 4096)
                return false
            }
        }
        return true
    }

    /**
     * Switches the encoder from the entry values (resolution 100, bitrate 550) to 110 and 850.
     * Before enterTrtcRoom the parameters are null, so nothing changes.
     */
    private fun setHighResolution() {
        LogUtils.d("实时音视频--设置成高分辨率")
        videoEncParam?.videoResolution = 110
        videoEncParam?.videoBitrate = 850
        trtcCloud?.setVideoEncoderParam(videoEncParam)
    }


    /**
     * 调起设备的权限
     */
    fun checkPermissions(context: Context): Boolean {
        // 如果版本大于等于23，就是安卓6.0，就立即请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //用于存放为授权的权限
            val permissionList: MutableList<String> = mutableListOf()
            //逐个判断需要使用的权限是否已经被授予
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Only storage write and camera are checked here, with request code 100, unlike
                // checkPermission. setActivity calls this one, so microphone permission is not
                // requested on that path.
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA)
            }
            //若有权限没有授予，就去提示用户请求
            if (permissionList.size != 0) {
                ActivityCompat.requestPermissions(context as Activity, permissionList.toTypedArray(), 100)
                return false
            }
        }
        return true
    }

    /**
     * 设置远端用户的静音状态
     */
    private fun setRemoteAudioMute(userId: String, isMute: Boolean) {
        // Remote audio follows the main screen: users on it are unmuted and users off it are
        // muted.
        trtcCloud?.muteRemoteAudio(userId, isMute)
    }

    /**
     * 处理房间内收到的自定义消息
     */
    private fun handleRtcMessage(msgBean: RtcMessageModel) {
        // Dispatches a parsed room message by type. Any exception, including a missing user or
        // malformed JSON, is caught and printed, so that message is ignored. Types 203 and 204
        // take their target from the receiverId inside the message body, not from the envelope.
        try {
            val uid = msgBean.user!!.uid
            val content = msgBean.content
            var msg = ""
            if (content != null) {
                msg = content.msg ?: ""
            }
            // A null or empty envelope receiver becomes "", which types 201, 202, 207 and 208
            // treat as addressed to everyone.
            val receiverId = if (!TextUtils.isEmpty(msgBean.receiverId)) {
                msgBean.receiverId
            } else {
                ""
            }
            // Type 201 applies only when it has no receiver or names the current user; the mute
            // flag comes from the body.
            if (msgBean.type == 201) {
                // 201: 设置自己的静音状态
                if (!TextUtils.isEmpty(receiverId)
                    && receiverId != UserInfoUtil.getInstanceLazy().userId
                ) {
                    return
                }
                val muteMessageModel = RtcMessageHelper.gson.fromJson(msg, MuteMessageModel::class.java)
                onLocalMuteChanged(muteMessageModel.isMute)
            } else if (msgBean.type == 202) {
                // 202: 用户声音状态变化
                if (!TextUtils.isEmpty(receiverId)
                    && receiverId != UserInfoUtil.getInstanceLazy().userId
                ) {
                    // Same addressing rule as 201. The user whose tile changes is the sender uid,
                    // not the receiver.
                    return
                }
                val muteMessageModel = RtcMessageHelper.gson.fromJson(msg, MuteMessageModel::class.java)
                val mute = muteMessageModel.isMute
                LogUtils.d("用户:" + uid + "的声音状态发生了变化:" + mute)
                /**
                 * 如果改变的用户在主屏中,需要针对改变UI样式,否则不处理.
                 */
                for (i in mainStudents.indices) {
                    if (isEqualOrBothEmpty(mainStudents[i]!!.id, uid)) {
                        LogUtils.d("发生改变的用户在主屏中国 需要刷新主屏")
                        mainStudents[i]!!.isMute = mute
                        mPlayKitLayout?.updateMuteImages(mainStudents)
                    }
                }
            } else if (msgBean.type == 203) {
                // 203: 用户上主屏
                val muteMessageModel = RtcMessageHelper.gson.fromJson(msg, MuteMessageModel::class.java)
                // For the current user, the encoder goes to high resolution and the self window is
                // hidden before the redraw puts the camera in a slot. For anyone else, remote
                // audio is unmuted. The user is added only if absent, subject to the cap.
                val student = ClassPerson()
                student.id = muteMessageModel.receiverId
                student.name = muteMessageModel.operateName
                student.isMute = muteMessageModel.isMute
                if (isSelf(muteMessageModel.receiverId)) {
                    /**
                     * 自己上了主屏后切换至高分辨率
                     */
                    setHighResolution()
                    student.isSelf = isSelf(muteMessageModel.receiverId)
                    hideRightWindow()
                } else {
                    setRemoteAudioMute(muteMessageModel.receiverId, false)
                }
                if (!isOnMainScreen(student.id)) {
                    addMainStudent(student)
                }
                scheduleMainScreenUpdate()
            } else if (msgBean.type == 204) {
                // 204: 用户下主屏
                val muteMessageModel = RtcMessageHelper.gson.fromJson(msg, MuteMessageModel::class.java)
                // For the current user, the encoder goes back to low resolution and the camera
                // moves to the self window. For anyone else, remote audio is muted. A redraw
                // happens only if the user was found on the main screen.
                if (isSelf(muteMessageModel.receiverId)) {
                    /**
                     * 在下台之后立马切换状态
                     */
                    setLowResolution()
                    LogUtils.d("有用户下主屏 是自己显示本地预览")
                    if (studentLocalPreview == null) {
                        LogUtils.d("有用户下主屏 studentLocalPreview==null")
                    }
                    if (trtcCloud == null) {
                        LogUtils.d("有用户下主屏 mTRTCCloud==null")
                    }
                    showRightWindow()
                } else {
                    setRemoteAudioMute(muteMessageModel.receiverId, true)
                }
                for (i in mainStudents.indices) {
                    if (isEqualOrBothEmpty(mainStudents[i]!!.id, muteMessageModel.receiverId)) {
                        removeMainStudent(i)
                        scheduleMainScreenUpdate()
                        return
                    }
                }
            } else if (msgBean.type == 205) {
                // 205: 更改为大小屏模式
                LogUtils.d("有用户成为大屏幕啦")
                // The envelope receiver picks the slot to enlarge, while mainVideoUserId is taken
                // from the body's receiverId. Every slot is then restarted.
                for (i in mainStudents.indices) {
                    if (isEqualOrBothEmpty(receiverId, mainStudents[i]!!.id)) {
                        mPlayKitLayout?.setBigAndsMallState(i, true)
                    }
                }
                layoutTemplate = bigScreenTemplate
                mainVideoUserId =
                    RtcMessageHelper.gson.fromJson(msg, MuteMessageModel::class.java).receiverId
                startBigSmallPlay()
            } else if (msgBean.type == 206) {
                // 206: 更改为正常模式
                LogUtils.d("有用户成为正常屏幕啦")
                // Clears the enlarged state of the envelope receiver's slot, returns to the normal
                // template and restarts every slot. mainVideoUserId is left unchanged.
                for (i in mainStudents.indices) {
                    if (isEqualOrBothEmpty(receiverId, mainStudents[i]!!.id)) {
                        mPlayKitLayout?.setBigAndsMallState(i, false)
                    }
                }
                layoutTemplate = normalTemplate
                startBigSmallPlay()
            } else if (msgBean.type == 207) {
                // 207: 切换为高分辨率
                if (TextUtils.isEmpty(receiverId)
                    || receiverId == UserInfoUtil.getInstanceLazy().userId
                ) {
                    // With no receiver, every client switches.
                    setHighResolution()
                }
            } else if (msgBean.type == 208) {
                // 208: 切换为低分辨率
                if (TextUtils.isEmpty(receiverId)
                    || receiverId == UserInfoUtil.getInstanceLazy().userId
                ) {
                    setLowResolution()
                }
            } else if (msgBean.type == 209) {
                // 209: 课程结束
                LogUtils.d("退出房间msg_the_end")
                // roomEnded is set before the end page is shown, which uses the body's end time
                // and watch count.
                roomEnded = true
                val muteMessageModel = RtcMessageHelper.gson.fromJson(msg, MuteMessageModel::class.java)
                showClassEnd(muteMessageModel.endTime, muteMessageModel.watchNum)
            } else if (msgBean.type == 999) {
                // 999: 同步主屏
                syncMainScreen(
                    RtcMessageHelper.gson.fromJson(msg, MuteMessageModel::class.java)
                )
            } else if (msgBean.type == 210) {
                // Rhythm data is applied only when the envelope receiver is non-empty and equals
                // the current user; there is no broadcast form.
                if (msg.isNotEmpty()) {
                    val bean = RtcMessageHelper.gson.fromJson(msg, MuteMessageModel::class.java)
                    val contentJson = bean.contentJson
                    val userId = UserInfoUtil.getInstanceLazy().userId
                    if (receiverId.isNotEmpty() && receiverId == userId) {
                        roomRootView?.setRhythmData(contentJson)
                    }
                }
            } else if (msgBean.type == 211) {
                if (msg.isNotEmpty()) {
                    val bean = RtcMessageHelper.gson.fromJson(msg, MuteMessageModel::class.java)
                    val contentJson = bean.contentJson
                    val userId = UserInfoUtil.getInstanceLazy().userId
                    // receiverId 为接收人 ID 的 JSON 数组
                    val newReceiverIds: MutableList<String> = ArrayList()
                    // The receiver string must be a JSON array, or the outer catch drops the
                    // message. Example: ["u1","u2"] with the current user "u2" sets the record id.
                    val jsonArray = JSONArray(receiverId)
                    val size = jsonArray.length()
                    if (size > 0) {
                        for (i in 0 until size) {
                            newReceiverIds.add(jsonArray[i].toString())
                        }
                    }
                    if (newReceiverIds.isNotEmpty()) {
                        if (newReceiverIds.contains(userId)) {
                            roomRootView?.setRecordId(contentJson)
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns early when the window is already hidden. Stopping the preview again at that point
     * would kill a camera preview now running in a main-screen slot.
     */
    private fun hideRightWindow() {
        LogUtils.d("toDissRight准备隐藏右侧小窗口")
        val rlSelfRoot = getPlayKitLayout()?.rlSelfRoot
        if (rlSelfRoot != null && rlSelfRoot.visibility == View.GONE) {
            return
        }
        getPlayKitLayout()?.rlSelfRoot?.visibility = View.GONE
        //停下摄像头播放.
        stopLocalPreview()

    }


    /**
     * Portrait counterpart of setNormalVideoMode: it encodes in portrait mode and rotates each
     * remote main-screen user's render by 90 degrees.
     */
    fun setRotatedVideoMode() {
        videoEncParam?.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        //设置纵屏分辨率
        trtcCloud?.setVideoEncoderParam(videoEncParam)
        for (i in mainStudents.indices) {
            val isSelf = isEqualOrBothEmpty(mainStudents[i]!!.id, UserInfoUtil.getInstanceLazy().userId)
            if (!isSelf) {
                val params = TRTCCloudDef.TRTCRenderParams()
                params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
                params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE
                params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_90
                trtcCloud!!.setRemoteRenderParams(
                    mainStudents[i]?.id,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                    params
                )
            }
        }
    }

    /**
     * Entry point for joining. On success it enters the room first and only then requests main
     * info, whose callback needs the engine for audio muting and the local mute broadcast. It
     * requires currentActivity to be set, because of the !!.
     */
    fun requestSignInfo() {
        val param: MutableMap<String, Any> = HashMap()
        SmallClassRequest.fetchUserSig(param, { zgRoomBean ->
            LogUtils.d("获取Sign信息 成功了")
            if (zgRoomBean.code == 0) {
                //获取到信息后，登录房间
                val sign = zgRoomBean.data?.userSig
                if (!TextUtils.isEmpty(sign)) {
                    val host = currentActivity?.getActivityContext()
                    enterTrtcRoom(host!!, sign)
                    requestMainInfo()
                } else {
                    ToastUtils.showDefaultToast("获取Sign为空")
                }
            } else {
                ToastUtils.showDefaultToast("获取Sign信息失败:" + zgRoomBean.message)
            }
        }, { _: Int, errMsg: String ->
            ToastUtils.showBlackToast("获取Sign信息失败 $errMsg")
        })
    }

    /**
     * Takes the shared engine, installs a RoomListener (currentActivity must be set) and joins as
     * anchor using the string room id. Example stream id: room "r1" and user "u9" give "r1_u9".
     * Local audio starts, the beauty filter and encoder are set (15 fps, resolution 100, bitrate
     * 550, landscape), and plain local render parameters are applied. Finally
     * onLocalMuteChanged(true) stops the audio again and broadcasts that the user joined muted.
     */
    fun enterTrtcRoom(context: Context, sign: String?) {
        trtcCloud = TRTCCloud.sharedInstance(context)
        if (trtcCloud != null) {
            trtcCloud!!.setListener(RoomListener(currentActivity!!))
        }
        audioEffectManager = trtcCloud?.audioEffectManager
        deviceManager = trtcCloud?.deviceManager

        // 拉起rtc设备，并拉起通信
        val trtcParams = TRTCCloudDef.TRTCParams()
        trtcParams.sdkAppId = 0 // 填入 TRTC 应用的 SDKAppID
        trtcParams.userId = loginUserId
        trtcParams.roomId = 0
        trtcParams.strRoomId = roomId
        trtcParams.streamId = roomId + "_" + UserInfoUtil.getInstanceLazy().userId
        LogUtils.d("mRoomId:$roomId")
        trtcParams.userSig = sign
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor
        trtcCloud?.enterRoom(trtcParams, 0)
        trtcCloud?.startLocalAudio()
        // 美颜设置
        val mTXBeautyManager = trtcCloud?.beautyManager
        mTXBeautyManager?.setBeautyStyle(1)
        mTXBeautyManager?.setBeautyLevel(5f)
        mTXBeautyManager?.setWhitenessLevel(1f)

        // 视频编码参数
        videoEncParam = TRTCCloudDef.TRTCVideoEncParam()
        videoEncParam?.videoFps = 15//帧率

        videoEncParam?.videoResolution = 100//分辨率

        videoEncParam?.videoBitrate = 550

        videoEncParam?.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE
        //设置横屏分辨率
        trtcCloud?.setVideoEncoderParam(videoEncParam)
        val params = TRTCCloudDef.TRTCRenderParams()
        params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
        params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0
        params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE

        trtcCloud?.setLocalRenderParams(params)

        // 进房后先静音自己
        onLocalMuteChanged(
            true
        )
    }

    /**
     * Brings mainStudents in line with a received main-screen list. A changed template or main
     * video user, a different count, or a different id in any slot replaces the roster and
     * redraws. Otherwise only mute icons that differ are updated, and the stored isMute flags keep
     * their old values. Example: local [A,B] and incoming [B,A] gives an id mismatch and a full
     * replace. If the current user is absent from the list, the self window is not reopened here.
     */
    private fun syncMainScreen(muteMessageModel: MuteMessageModel?) {
        if (muteMessageModel != null) {
            val mainUserArr = muteMessageModel.mainUserArr
            if (mainUserArr != null) {
                for (i in mainUserArr!!.indices) {
                    if (isEqualOrBothEmpty(mainUserArr!![i].id, UserInfoUtil.getInstanceLazy().userId)) {
                        LogUtils.d("toSyncMain自己在主屏中需要")
                        hideRightWindow()
                    }
                }
            }
            /**
             * 模板或大屏用户不一样时整体刷新
             */
            if (layoutTemplate != muteMessageModel.Template || !isEqualOrBothEmpty(mainVideoUserId, muteMessageModel!!.MainVideoUserId)) {
                // The template and main video user are adopted even when the list is null, and in
                // that case no redraw happens.
                layoutTemplate = muteMessageModel.Template
                mainVideoUserId = muteMessageModel.MainVideoUserId
                if (mainUserArr != null) {
                    mainStudents.clear()
                    mainStudents.addAll(mainUserArr)
                    refreshMainScreen()
                }
                LogUtils.d("toSyncMain发现大小屏数据不一样需要同步刷新")
            } else {
                /**
                 * 需要同步其他动作
                 */
                if (mainUserArr != null) {
                    //主屏上用户数是不是不一样.
                    val size = mainUserArr!!.size
                    val size1 = mainStudents.size
                    //用户数量不一致了，需要刷新.
                    if (size1 != size) {
                        mainStudents.clear()
                        mainStudents.addAll(mainUserArr)
                        refreshMainScreen()
                        LogUtils.d("toSyncMain发现主屏数量不一样需要同步刷新")
                    } else {
                        //对比主屏的ID.
                        //判断主屏用户静音状态.
                        var isShow = true
                        for (i in mainUserArr.indices) {
                            val isUserID = isEqualOrBothEmpty(mainUserArr[i].id, mainStudents[i].id)
                            if (!isUserID) {
                                isShow = false
                            }

                            // Compared slot by slot. An icon is updated only if a cached view
                            // exists at that index.
                            val isSame = mainUserArr[i].isMute == mainStudents[i].isMute
                            if (!isSame) {
                                /**
                                 * 静音状态不同，更新静音图标
                                 */
                                if (i < (remoteViewList?.size ?: 0)) {
                                    remoteViewList?.get(i)?.setMute(mainUserArr[i].isMute)
                                }
                            }
                        }
                        if (!isShow) {
                            //id不一样发现不对了，
                            mainStudents.clear()
                            mainStudents.addAll(mainUserArr)
                            refreshMainScreen()
                            LogUtils.d("toSyncMain发现主屏位置对不上需要同步刷新")
                        }
                    }
                    LogUtils.d("toSyncMain当前收到消息主屏上用户数量为:$size" + "当前屏幕数量:$size1")
                }
            }

        }
    }

    /**
     * Null or empty ids are never classed as TV users.
     */
    private fun isTvUser(uid: String?): Boolean {
        return if (TextUtils.isEmpty(uid)) {
            false
        } else uid!!.startsWith("tv_")
    }

    /**
     * Called after exit reason 2. A missing end time or client count throws from the !! inside the
     * callback.
     */
    private fun requestRoomInfo() {
        val param: MutableMap<String, Any> = HashMap()
        param["GroupId"] = groupId!!
        SmallClassRequest.fetchClassBaseInfo(param, { zgRoomBean ->
            if (zgRoomBean.code == 0) {
                LogUtils.d("请求关播信息成功")
                if (zgRoomBean.data != null) {
                    val endTime = zgRoomBean.data?.mixInfo?.endTime
                    val watchNum = zgRoomBean.data?.mixInfo?.clientNum
                    showClassEnd(endTime!!, watchNum!!)
                } else
                    ToastUtils.showDefaultToast("请求关播信息为空")
            } else {
                ToastUtils.showDefaultToast("请求关播信息失败:" + zgRoomBean.message)
            }
        }) { errCode: Int, errMsg: String ->
            ToastUtils.showBlackToast(
                "请求关播信息 失败 $errMsg"
            )
        }
    }



    /**
     * 课程结束时展示结束页
     *
     * @param endTime 结束的时间
     * @param watchNum 观看人数
     */
    private fun showClassEnd(endTime: Long, watchNum: Int) {
        // The duration passed to the page is endTime minus startTime as text. Example: start 1000
        // and end 4600 give "3600". It is empty when startTime is unknown, and the host row is
        // then skipped. The method also stops the preview, forces portrait, and resets the rhythm
        // layout before showing the end page.
        val startTime = mixInfo?.startTime
        val actualEndTime = if (startTime != null) (endTime - startTime).toString() else ""
        LogUtils.d("房间关闭了 通知大家散了吧")
        stopLocalPreview()
        if (currentActivity != null) {
            currentActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            LogUtils.d("请求屏幕旋转")
        } else {
            LogUtils.d("mActivity为空")
        }
        if (mixInfo == null) {
            LogUtils.d("mixInfomixInfo==null")
        }
        if (roomRootView?.zgTcLiveEndLayout == null) {
            LogUtils.d("zgTcLiveEndLayout==null")
        }
        roomRootView?.liveRhythmLayout?.resetAndHide()
        roomRootView?.zgTcLiveEndLayout?.setDataToView(watchNum.toString(), actualEndTime, "", "")
        if (startTime != null) {
            roomRootView?.zgTcLiveEndLayout?.setPlayerInfoToView(
                mixInfo?.userName,
                "小班网课已结束",
                startTime,
                mixInfo?.headerImage
            )
        }
        roomRootView?.zgTcLiveEndLayout?.visibility = View.VISIBLE
    }

    /**
     * 按当前模板刷新主屏
     */
    private fun refreshMainScreen() {
        // The normal template goes through the posted, diffing redraw. The big/small template
        // hands the roster to the layout, flags the slot of mainVideoUserId and restarts every
        // slot directly. Any other template does nothing.
        LogUtils.d("请求主屏信息:" + layoutTemplate)
        if (layoutTemplate == normalTemplate) {
            scheduleMainScreenUpdate()
        } else if (layoutTemplate == bigScreenTemplate) {
            mPlayKitLayout?.mList = mainStudents
            LogUtils.d("请求主屏信息:大小屏模式")
            for (i in mainStudents.indices) {
                if (isEqualOrBothEmpty(mainVideoUserId, mainStudents[i].id)) {
                    LogUtils.d("请求主屏信息:大小屏模式:" + i)
                    mPlayKitLayout?.setBigAndsMallState(i, true)
                }
            }
            startBigSmallPlay()
        }
    }

    /**
     * 执行大小班模式下重启摄像头.
     */
    private fun startBigSmallPlay() {
        // Unlike scheduleMainScreenUpdate, this does not rebuild windows or compare playUserId.
        // Each slot is made visible and restarted at once, with no delay. An exception, such as
        // fewer views than users, is printed, and the remaining slots are left unbound.
        try {
            remoteViewList = getPlayKitLayout()!!.remoteViewList
            var hasChooseSelf = false
            for (i in mainStudents.indices) {
                val muteMessageModel = mainStudents[i]
                val userId = muteMessageModel.id
                val rtcPlayerLayout = remoteViewList!![i]
                val viewTextureView = rtcPlayerLayout.getPlayView()
                rtcPlayerLayout.setVisibility(View.VISIBLE)
                LogUtils.d("大小屏准备播放:" + i + "用户ID:" + userId + "是不是自己：" + muteMessageModel.isSelf)
                /**
                 * 能进来的,全都得重启.
                 */
                if (isSelf(muteMessageModel.id)) {
                    hasChooseSelf = true
                    //如果是自己的话，调起自己的摄像头
                    stopLocalPreview()
                    startLocalPreviewView(isFrontCamera, viewTextureView)
                } else {
                    trtcCloud!!.startRemoteView(
                        userId,
                        videoStreamType,
                        viewTextureView
                    )
                }
            }
            if (!hasChooseSelf) {
                showRightWindow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 同步右边的UI
     */

    private fun showRightWindow() {
        // Returns early when the window is already visible. Otherwise it shows it, stops the
        // current preview, and 50 ms later starts the camera in the self window.
        // studentLocalPreview must be bound.
        LogUtils.d("toShowRight准备展示右侧小窗口")
        val rlSelfRoot = getPlayKitLayout()?.rlSelfRoot
        if (rlSelfRoot != null && rlSelfRoot.visibility == View.VISIBLE) {
            LogUtils.d("toShowRight右边已展示无需再展示")
            return
        }
        getPlayKitLayout()?.rlSelfRoot?.visibility = View.VISIBLE
        stopLocalPreview()
        // 延迟后在右侧窗口开启本地预览
        val tcCloudVideoView = studentLocalPreview!!.getPlayView()
        tcCloudVideoView.postDelayed({
            startLocalPreviewView(
                isFrontCamera,
                getStudentLocalPreview()!!.getPlayView()
            )
        }, 50)

    }

    /**
     * 设置低分辨率的参数
     */

    private fun setLowResolution() {
        // Restores the encoder values set on room entry: resolution 100 and bitrate 550.
        LogUtils.d("实时音视频--设置成低分辨率")
        videoEncParam?.videoResolution = 100
        videoEncParam?.videoBitrate = 550
        trtcCloud?.setVideoEncoderParam(videoEncParam)
    }


}
