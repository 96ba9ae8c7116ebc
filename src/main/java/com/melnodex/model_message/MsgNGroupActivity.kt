/*
 * Builds the chat screen in code: a title bar, an optional tab row and a ViewPager of pages, all
 * in contentLl, plus three full-screen overlays for the long-press menu, the image viewer and the
 * video viewer. initView registers three CallBackUtil channels, a finish key and an ImManager
 * callback, and onDestroy unregisters each of them. User actions become calls on MsgGroupManager
 * (queue text, image, video or a menu event, play voice, download). The MsgCallback overrides at
 * the end pass the results to chatFragment or to the video overlay. onActivityResult tells the
 * mention pick from the camera shot by request code.
 */
package com.melnodex.model_message

import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalnorel.PicAndCameraTurnActivity
import com.google.gson.Gson
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.fragments.MsgFileFragment
import com.melnodex.model_message.fragments.MsgHomeWorkFragment
import com.melnodex.model_message.fragments.MsgNGroupFragment
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.LocalMsgModel
import com.melnodex.model_message.models.MsgAudioModel
import com.melnodex.model_message.models.MsgChatHWModel
import com.melnodex.model_message.models.MsgImageModel
import com.melnodex.model_message.models.MsgLiveShareModel
import com.melnodex.model_message.models.MsgLocalPicModel
import com.melnodex.model_message.models.MsgLongClickModel
import com.melnodex.model_message.models.MsgNetZoneModel
import com.melnodex.model_message.models.MsgSlcNoticeItemModel
import com.melnodex.model_message.models.MsgVideoModel
import com.melnodex.model_message.models.NDownIMModel
import com.melnodex.model_message.models.UpIMModel
import com.melnodex.model_message.services.NUpServices
import com.melnodex.model_message.views.MsgItemMenuLayout
import com.melnodex.model_message.views.MsgShowImageLayout
import com.melnodex.model_message.views.MsgShowVideoLayout
import com.telrano.module_im.manager.ImManager
import com.telrano.module_im.models.MsgChatItemModel
import com.telrano.module_im.models.MsgUserModel
import com.tencent.imsdk.v2.V2TIMMessage
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.media.PhotoPicker
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.log.DebugLog
import com.valtarex.config.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * One chat, with a user (type 1) or a group (type 2): the messages, and for a group also its files
 * and homework. The chat page reports its events here; this screen hands them to MsgGroupManager,
 * whose worker answers through [MsgGroupManager.MsgCallback], and draws the answers on the chat
 * page.
 */
@Route(path = "/msg/MsgGroupAct")
class MsgNGroupActivity : BaseActivity(), MsgGroupManager.MsgCallback {
    /**
     * initData adds every other view to this layout, so it must already exist when initData runs.
     */
    private lateinit var rootRl: RelativeLayout
    private lateinit var contentLl: LinearLayout
    private lateinit var titleRl: CommonTitleLayout
    private lateinit var viewPager: ViewPager
    private lateinit var menuLayout: MsgItemMenuLayout
    private lateinit var showImageLayout: MsgShowImageLayout
    private lateinit var showVideoLayout: MsgShowVideoLayout
    private lateinit var photoPicker: PhotoPicker
    /**
     * Set in initData and used by every MsgCallback answer; an answer arriving before initData has
     * run would throw UninitializedPropertyAccessException.
     */
    lateinit var chatFragment: MsgNGroupFragment
    /**
     * Its order is the page order: index 0 is the chat, and for a group 1 is files and 2 is
     * homework, matching the tab indices.
     */
    private val fragments = ArrayList<BaseFragment>()
    private val gson = Gson()

    /**
     * Holds a user id for type 1 and a group id for type 2; isOfThisChat compares it against
     * incoming messages on that basis.
     */
    var imGroupId = ""
        private set
    var imGroupType = 1
        private set
    private var searchKey = ""
    private var localMsgTime = 0L
    /** Pages opened from here close this one through this key (see CallBackUtil.clearCallbacks). */
    private var finishKey = ""
    /**
     * Carries the hashCode suffix, like finishKey, so that two chat screens open at once each keep
     * their own ImManager registration.
     */
    private var imKey = ""
    /** The room of the small-class message last tapped. */
    private var smallLiveRoom = ""

    /**
     * Returns 0 because the layout is built in code by getContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        rootRl = RelativeLayout(this)
        rootRl.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootRl.setBackgroundColor(ThemeColors.white)
        return rootRl
    }

    override fun initData() {
        // A missing extra leaves an empty id, type 1, no search key and time 0.
        imGroupId = intent.getStringExtra("imGroupId") ?: ""
        imGroupType = intent.getIntExtra("imGroupType", 1)
        searchKey = intent.getStringExtra("searchKey") ?: ""
        localMsgTime = intent.getLongExtra("localMsgTime", 0L)
        finishKey = "${MsgConstants.finishGroupChatEvent}_${hashCode()}"
        imKey = "MsgGroupAct_${hashCode()}"

        contentLl = LinearLayout(this)
        contentLl.orientation = LinearLayout.VERTICAL
        rootRl.addView(contentLl, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))

        titleRl = CommonTitleLayout(this)
        // ifEmpty { null } turns a stored but empty name into null, so the elvis falls through to
        // the id; a cached name "" therefore shows imGroupId.
        titleRl.titleTv.text = MsgLocalDbManager.instance.getCachedUser(imGroupId)?.name?.ifEmpty { null } ?: imGroupId
        // A class chat's group id is the class id: the class detail holds its name.
        if (CommonUtils.startsWithText(MsgConstants.classPrefix, imGroupId)) {
            // The request runs asynchronously and its error lambda does nothing, so on failure the
            // title keeps the cached name or id.
            ServiceApi.getInstance().getClassDetail(hashMapOf("class_id" to imGroupId), { model ->
                model.data?.name?.ifEmpty { null }?.let { titleRl.titleTv.text = it }
            }, { _, _ -> })
        }
        titleRl.showLine()
        contentLl.addView(titleRl, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.valtarex.utils.ParamsUtil.instance.scaleHeight(88f).toInt()))
        val infoTv = titleRl.addRightTv()
        infoTv.text = "···"
        infoTv.gravity = Gravity.CENTER
        infoTv.setOnClickListener { openInfo() }

        chatFragment = MsgNGroupFragment()
        chatFragment.arguments = Bundle().apply {
            putInt("groupType", imGroupType)
            putString("groupId", imGroupId)
        }
        fragments.add(chatFragment)
        // Only a group gets the extra pages and the tab row. addTabs runs before the pager is
        // added, so the tabs sit between the title and the pages.
        if (imGroupType == 2) {
            fragments.add(MsgFileFragment())
            fragments.add(MsgHomeWorkFragment().apply { arguments = Bundle().apply { putString("groupId", imGroupId) } })
            addTabs(arrayOf("聊天", "文件", "作业"))
        }

        viewPager = ViewPager(this)
        viewPager.id = View.generateViewId()
        // Keeps every page (one or three) alive, so switching tabs does not recreate the file or
        // homework page.
        viewPager.offscreenPageLimit = fragments.size
        // A height of 0 with weight 1 gives the pager all of the height the title and tabs leave.
        contentLl.addView(viewPager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        viewPager.adapter = GroupFragmentPagerAdapter(fragments, supportFragmentManager)

        // The overlays are added to rootRl after contentLl, so they draw over the chat; each
        // starts GONE.
        menuLayout = MsgItemMenuLayout(this)
        menuLayout.visibility = View.GONE
        // The menu's what becomes the menu type; an obj that is not a MsgLongClickModel turns into
        // null and is dropped by onMenuChosen.
        menuLayout.setMListener(Handler.Callback { msg -> onMenuChosen(msg.what, msg.obj as? MsgLongClickModel); false })
        rootRl.addView(menuLayout, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        showImageLayout = MsgShowImageLayout(this)
        showImageLayout.visibility = View.GONE
        rootRl.addView(showImageLayout, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        showVideoLayout = MsgShowVideoLayout(this)
        showVideoLayout.visibility = View.GONE
        rootRl.addView(showVideoLayout, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))

        // The album result arrives through onActivityResult, which hands it to
        // handleActivityResult; an empty path sends nothing.
        photoPicker = PhotoPicker(this)
        photoPicker.setAlbumReturnListener(object : PhotoPicker.AlbumReturnListener {
            override fun onPathReceived(path: String) {
                if (path.isNotEmpty()) sendPicked(path)
            }
        })
    }

    /**
     * Each tab has weight 1, so all tabs share the width equally. Each click listener captures its
     * own index to select the matching page; the padding is in raw pixels.
     */
    private fun addTabs(names: Array<String>) {
        val tabLl = LinearLayout(this)
        tabLl.orientation = LinearLayout.HORIZONTAL
        names.forEachIndexed { index, name ->
            val tv = BaseTextView(this)
            tv.text = name
            tv.gravity = Gravity.CENTER
            tv.setTextColor(ThemeColors.charcoal)
            tv.setPadding(0, 24, 0, 24)
            tv.setOnClickListener { viewPager.currentItem = index }
            tabLl.addView(tv, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        contentLl.addView(tabLl, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    override fun initView() {
        // Called before any event channel is registered, so the service is started before the chat
        // page can report its first event.
        MsgGroupManager.instance.startUpService(this)
        val callBack = CallBackUtil.instance
        callBack.register(this, MsgConstants.groupFragEvent, Handler.Callback { msg -> onChatEvent(msg.what, msg.obj); false })
        callBack.register(this, MsgConstants.groupItemClickEvent, Handler.Callback { msg -> onItemEvent(msg.what, msg.arg1, msg.obj); false })
        callBack.register(this, MsgConstants.groupBtmEvent, Handler.Callback { msg -> onPanelItem(msg.what); false })
        // A page opened with this key in its fromPageTag can post to it to close this screen.
        callBack.registerByKey(finishKey, Handler.Callback { finish(); false })
        ImManager.getInstance().registerCallback(imKey) { msg ->
            val m = msg.obj
            // Only messages with what 2007 that pass isOfThisChat go to enqueueOnlineRead with
            // this chat's id and type; messages of other chats are ignored.
            if (msg.what == 2007 && m is V2TIMMessage && isOfThisChat(m)) {
                MsgGroupManager.instance.enqueueOnlineRead(m, imGroupId, imGroupType)
            }
            false
        }
    }

    /**
     * Unregisters exactly the keys initView registered, then stops any voice that is playing and
     * leaves the chat in MsgGroupManager before the base teardown.
     */
    override fun onDestroy() {
        val callBack = CallBackUtil.instance
        callBack.unregister(this, MsgConstants.groupFragEvent)
        callBack.unregister(this, MsgConstants.groupItemClickEvent)
        callBack.unregister(this, MsgConstants.groupBtmEvent)
        callBack.unregisterByKey(finishKey)
        ImManager.getInstance().unregisterCallback(imKey)
        MsgGroupManager.instance.stopPlaying()
        MsgGroupManager.instance.leavePage(imGroupId)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker sees every result first; the mention and capture checks below then look only
        // at their own request codes, with 200 as the success code.
        photoPicker.handleActivityResult(this, requestCode, resultCode, data)
        if (requestCode == REQUEST_MENTION && resultCode == 200) {
            // as? gives null for a missing or wrongly typed extra, and that null is passed to
            // setEditTarget.
            val user = data?.getSerializableExtra("user") as? MsgSlcNoticeItemModel
            chatFragment.setEditTarget(user)
        } else if (requestCode == REQUEST_CAPTURE && resultCode == 200) {
            val path = data?.getStringExtra("path")
            if (!path.isNullOrEmpty()) sendPicked(path)
        }
    }

    /** Whether an incoming IM message belongs to this chat. */
    fun isOfThisChat(m: V2TIMMessage): Boolean {
        // A one-to-one message has no groupID. The empty-groupID check means that a group message
        // sent by the user this chat is with does not count; with type 1 and id "u1", a group
        // message from u1 returns false.
        return if (imGroupType == 2) m.groupID == imGroupId
        else m.groupID.isNullOrEmpty() && m.userID == imGroupId
    }

    private fun onChatEvent(what: Int, payload: Any?) {
        when (what) {
            // The chat page is drawn: open the session and load its history.
            MsgConstants.groupEventCodeA -> {
                MsgGroupManager.instance.enterPage(imGroupType, imGroupId, this)
                MsgGroupManager.instance.loadRoamingMessages(imGroupType, imGroupId, searchKey, localMsgTime)
            }
            // Only a String payload is queued as text.
            MsgConstants.groupChatEventCode -> if (payload is String) MsgGroupManager.instance.enqueueText(payload)
            MsgConstants.groupMentionEventCode -> {
                val intent = Intent(this, MsgSlcNoticeActivity::class.java)
                intent.putExtra("imGroupId", imGroupId)
                // The chosen user comes back in onActivityResult under REQUEST_MENTION.
                startActivityForResult(intent, REQUEST_MENTION)
            }
        }
    }

    private fun onItemEvent(what: Int, position: Int, payload: Any?) {
        when (what) {
            // A msgCode payload is played as voice, a signCode one opens the image overlay and a
            // voteCode bundle opens the video overlay; each is sized to rootRl.
            MsgConstants.msgCode -> if (payload is MsgChatItemModel) playAudio(payload, position)
            MsgConstants.signCode -> if (payload is MsgLocalPicModel) showImageLayout.setImage(payload, rootRl.width, rootRl.height)
            MsgConstants.voteCode -> if (payload is Bundle) showVideo(payload, position)
            MsgConstants.groupEventCodeC -> if (payload is MsgLongClickModel) showMenu(payload)
            // This event becomes the same menu event a menu choice makes, with groupEventCodeI as
            // its type.
            MsgConstants.groupEventCodeD -> onMenuChosen(MsgConstants.groupEventCodeI, payload as? MsgLongClickModel)
            MsgConstants.groupEventCodeE -> if (payload is MsgUserModel) chatFragment.setExternalEditUser(payload.uid, payload.name)
            MsgConstants.searchCode -> if (payload is String) {
                // The room is kept in a field because requestSmallLiveInfoNow reads it from the
                // activity, possibly only after the permission page returns.
                smallLiveRoom = payload
                requestSmallLiveInfo()
            }
            MsgConstants.memberCode -> if (payload is MsgLiveShareModel) requestPractice(payload)
            MsgConstants.noticeCode -> if (payload is MsgNetZoneModel) {
                ARouter.getInstance().build("/jduo/DropBoxShareFileAct")
                    .withString("ShareId", payload.id ?: "")
                    .withString("FromPage", "chat")
                    .navigation()
            }
            // All three codes open the homework details; an absent class or homework id is sent as
            // an empty string.
            MsgConstants.addGroupCode, MsgConstants.removeMemberCode, MsgConstants.modifyGroupCode -> if (payload is MsgChatHWModel) {
                ARouter.getInstance().build("/homework/HomeworkDetailsAct")
                    .withString("ClassId", payload.classId ?: "")
                    .withString("HomeWorkId", payload.HomeworkId ?: "")
                    .navigation()
            }
        }
    }

    private fun onPanelItem(code: Int) {
        if (code == AppConfig.code1001) {
            // The permission callback receives this BooleanRef, and the album opens here only if
            // granted.element is already true when request returns.
            val granted = Ref.BooleanRef()
            XXPermissions.with(this).permission(Permission.Group.STORAGE).request(StoragePermissionCallback(granted, this))
            if (granted.element) photoPicker.openAlbum()
        } else if (code == AppConfig.code1002) {
            // The camera page needs both camera and audio permission; its result comes back under
            // REQUEST_CAPTURE.
            val granted = Ref.BooleanRef()
            XXPermissions.with(this).permission(Permission.CAMERA, Permission.RECORD_AUDIO).request(RelatedPermissionCallback(granted, this))
            if (granted.element) startActivityForResult(Intent(this, PicAndCameraTurnActivity::class.java), REQUEST_CAPTURE)
        }
    }

    private fun openInfo() {
        // A class chat opens the class page and every other chat opens the info page. The leading
        // comma before finishKey in fromPageTag passes this screen's finish key along.
        if (CommonUtils.startsWithText(MsgConstants.classPrefix, imGroupId)) {
            ARouter.getInstance().build("/msg/ClassClubMsg")
                .withString("ClassId", imGroupId)
                .withString("fromPageTag", ",$finishKey")
                .navigation()
        } else {
            ARouter.getInstance().build("/msg/ClubInfo")
                .withString("imGroupId", imGroupId)
                .withInt("imGroupType", imGroupType)
                .withString("fromPageTag", ",$finishKey")
                .navigation()
        }
    }

    private fun playAudio(item: MsgChatItemModel, position: Int) {
        val manager = MsgGroupManager.instance
        // Tapping the message that is already playing stops it instead of playing it again.
        if (manager.isPlayingMsg(item.id)) {
            manager.stopPlaying()
            return
        }
        // The voice URL comes from the message's JSON content; content that parses to null plays
        // nothing.
        val audio = gson.fromJson(item.content, MsgAudioModel::class.java) ?: return
        manager.playVoice(audio.url, item, position, imGroupId, 0)
    }

    private fun showVideo(bundle: Bundle, position: Int) {
        // The bundle must carry both "pic" and "mcim", and the content must parse; if any one is
        // missing the overlay is not shown.
        val pic = bundle.getSerializable("pic") as? MsgLocalPicModel ?: return
        val item = bundle.getSerializable("mcim") as? MsgChatItemModel ?: return
        val video = gson.fromJson(item.content, MsgVideoModel::class.java) ?: return
        showVideoLayout.setImage(pic, rootRl.width, rootRl.height)
        showVideoLayout.setVideo(video, item, position, object : MsgShowVideoLayout.DownloadListener {
            override fun onDownloadRequest(url: String, ndown: NDownIMModel) {
                // The download is tagged with this chat as its peer before its position is
                // recorded and the download service starts.
                ndown.peer = imGroupId
                MsgGroupManager.instance.recordDownloadPosition(position, ndown)
                MsgGroupManager.instance.startDownloadService(url, ndown)
            }
        })
    }

    /** Text can be copied; other messages get the menu without copy. */
    private fun showMenu(lm: MsgLongClickModel) {
        // Adding viewPager.top moves the row's top into rootRl's coordinates, where the menu
        // overlay lays out.
        val top = lm.top + viewPager.top
        if (lm.msgChatItemModel.type == MsgConstants.chatCode) menuLayout.showMenuAllItems(top, lm.left, lm.width, lm)
        else menuLayout.showMenuNoCopy(top, lm.left, lm.width, lm)
    }

    /**
     * A menu choice (delete, send again) or a tap on a failed message's retry mark goes to the
     * worker as a menu event for this chat.
     */
    private fun onMenuChosen(what: Int, lm: MsgLongClickModel?) {
        // A null here comes from a failed cast upstream and sends nothing.
        if (lm == null) return
        // Source and target are both this chat; fromPosition tells the worker which row the action
        // is for.
        MsgGroupManager.instance.enqueueMenu(
            LocalMsgModel(
                peer = imGroupId, groupTye = imGroupType, munuType = what, mc = lm,
                fromPosition = lm.position, toPeer = imGroupId, toPeerType = imGroupType
            )
        )
    }

    /**
     * Sends a picked or shot file: an .mp4 as a video (with a cover frame), anything else as an
     * image.
     */
    private fun sendPicked(path: String) {
        val up = UpIMModel()
        up.groupId = imGroupId
        up.groupType = imGroupType
        up.upLoadPath = path
        // The check ignores case, so "CLIP.MP4" is also sent as a video.
        if (path.endsWith(".mp4", true)) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                // Metadata that is missing or not numeric leaves 0.0.
                up.width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toDoubleOrNull() ?: 0.0
                up.height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toDoubleOrNull() ?: 0.0
                // The duration metadata is in milliseconds and the integer division turns it into
                // whole seconds, so 2500 ms gives 2.
                up.durtion = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000
                // The cover goes to the cache directory under the video's base name, so "clip.mp4"
                // gives "clip.png", and a later video with the same name overwrites it.
                val cover = File(cacheDir, File(path).nameWithoutExtension + ".png")
                retriever.frameAtTime?.let { frame -> FileOutputStream(cover).use { frame.compress(android.graphics.Bitmap.CompressFormat.PNG, 90, it) } }
                up.cover = cover.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on success and on failure, so the retriever is always released before the
                // video is queued.
                retriever.release()
            }
            MsgGroupManager.instance.enqueueVideo(up)
        } else {
            val options = BitmapFactory.Options()
            // Only the bounds are read and no pixels are decoded; if the file cannot be decoded,
            // the outWidth and outHeight left here are passed on.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            up.width = options.outWidth.toDouble()
            up.height = options.outHeight.toDouble()
            MsgGroupManager.instance.enqueueImage(up)
        }
    }

    /** Sends a failed message's content again as a new message. */
    private fun resend(item: MsgChatItemModel) {
        // Text is queued directly. Media is rebuilt from the URL and sizes stored in the old
        // message's content, so the upload path is that stored URL; content that parses to null
        // resends nothing.
        val manager = MsgGroupManager.instance
        val up = UpIMModel()
        up.groupId = imGroupId
        up.groupType = imGroupType
        when (item.type) {
            MsgConstants.chatCode -> manager.enqueueText(item.content)
            MsgConstants.signCode -> gson.fromJson(item.content, MsgImageModel::class.java)?.let {
                up.upLoadPath = it.url
                up.width = it.imgW
                up.height = it.imgH
                manager.enqueueImage(up)
            }
            MsgConstants.msgCode -> gson.fromJson(item.content, MsgAudioModel::class.java)?.let {
                up.upLoadPath = it.url
                up.durtion = it.duration
                manager.enqueueAudio(up)
            }
            MsgConstants.voteCode -> gson.fromJson(item.content, MsgVideoModel::class.java)?.let {
                up.upLoadPath = it.url
                up.width = it.videoW
                up.height = it.videoH
                up.durtion = it.duration
                up.cover = it.cover
                manager.enqueueVideo(up)
            }
        }
    }

    /** Joining a small class needs the camera and the microphone. */
    private fun requestSmallLiveInfo() {
        val permissions = arrayListOf(Permission.CAMERA, Permission.RECORD_AUDIO)
        // With both permissions already granted the room opens at once; otherwise the permission
        // page opens with a callback that carries a message to show.
        if (XXPermissions.isGranted(this, Permission.CAMERA, Permission.RECORD_AUDIO)) {
            requestSmallLiveInfoNow(this)
        } else {
            XXPermissions.startPermissionActivity(this, permissions, UiPermissionPageCallback(this, "缺少相机或麦克风权限"))
        }
    }

    /** A live class lets the pupil join with camera and microphone. */
    private fun requestPractice(share: MsgLiveShareModel) {
        // type defaults to 0 when the share has none; the id is parsed with parseIntSafe.
        val id = CommonUtils.parseIntSafe(share.liveId)
        val type = share.type ?: 0
        if (XXPermissions.isGranted(this, Permission.CAMERA, Permission.RECORD_AUDIO)) {
            startPractice(this, type, id, share.title ?: "")
        } else {
            XXPermissions.startPermissionActivity(
                this, arrayListOf(Permission.CAMERA, Permission.RECORD_AUDIO),
                ActionPermissionPageCallback(this, type, id, share.title ?: "")
            )
        }
    }

    // ---- answers of the MsgGroupManager worker (worker thread; the chat page posts to the UI) ----

    /** The worker dropped a failed message for sending it again. */
    override fun onItemInserted(item: MsgChatItemModel, position: Int) {
        // The failed row is removed first, then its content is queued again on the UI thread, so
        // the new copy appears as a fresh message.
        chatFragment.removeMessage(item.id, item.status)
        runOnUiThread { resend(item) }
    }

    override fun onItemRemoved(item: MsgChatItemModel, position: Int) {
        chatFragment.removeMessage(item.id, item.status)
    }

    override fun onItemUpdated(item: MsgChatItemModel, position: Int) {
        // Only the play status of the row at position changes.
        chatFragment.updatePlayStatus(item.playStatus, item.id, position)
    }

    override fun onItemAppended(item: MsgChatItemModel) {
        chatFragment.appendMessage(item)
    }

    override fun onUploadProgress(progress: Int, cachedMsg: String, position: Int) {
        chatFragment.updateUploadProgress(progress, cachedMsg, position)
    }

    /** A media message is on screen: its file goes to the upload service. */
    override fun onUploadStarted(cachedMsg: String, model: UpIMModel) {
        // A running upload service takes the task directly; otherwise it is started with the key
        // and model as extras.
        val service = NUpServices.getInstance()
        if (service != null) {
            service.addUploadTask(cachedMsg, model)
        } else {
            val intent = Intent(this, NUpServices::class.java)
            intent.putExtra("key", cachedMsg)
            intent.putExtra("data", model)
            startService(intent)
        }
    }

    /** A text message is on screen: now it is sent. */
    override fun onMessageSent(groupType: Int, groupId: String, msg: V2TIMMessage, model: LocalMsgModel) {
        MsgGroupManager.instance.sendPreparedMessage(groupType, groupId, msg, model)
    }

    override fun onItemsLoaded(
        srcItems: ArrayList<MsgChatItemModel>?,
        commId: Int,
        commMode: Int,
        headTime: Long,
        bottomTime: Long,
        showRefresh: Boolean,
        showAction: Boolean
    ) {
        chatFragment.refreshMessages(srcItems, commId, commMode, headTime, bottomTime, showRefresh, showAction)
    }

    override fun onDownloadProgress(dp: NDownIMModel, position: Int) {
        // Only video downloads report progress on screen, through the video overlay; voice
        // downloads show nothing here.
        if (dp.type == MsgConstants.voteCode) runOnUiThread { showVideoLayout.setDownLoadProgress(dp.progress) }
    }

    /** A finished voice download plays; a finished video download starts the player. */
    override fun onDownloadDone(dp: NDownIMModel, position: Int) {
        // The row's status is updated for every finished download. The voice only plays, and the
        // video only loads, when the status is 100; any other video status passes -1 to
        // setDownLoadOver.
        chatFragment.updateMessageStatus(dp.status, dp.msgId, position)
        if (dp.type == MsgConstants.msgCode) {
            if (dp.status == 100) runOnUiThread { MsgGroupManager.instance.playVoiceAt(dp.url, position, imGroupId) }
        } else if (dp.type == MsgConstants.voteCode) {
            runOnUiThread {
                showVideoLayout.setDownLoadOver(if (dp.status == 100) 0 else -1)
                if (dp.status == 100) showVideoLayout.loadVideo()
            }
        }
    }

    override fun onStatusChanged(status: Int, cachedMsg: String, position: Int) {
        chatFragment.updateMessageStatus(status, cachedMsg, position)
    }

    /**
     * The index a message appended now would take, which is the current list size.
     */
    override fun nextPosition(): Int = chatFragment.getMessageList().size

    override fun getItems(): ArrayList<MsgChatItemModel>? = chatFragment.getMessageList()

    companion object {
        // Request codes that tell the mention pick from the camera shot in onActivityResult.
        private const val REQUEST_MENTION = 3101
        private const val REQUEST_CAPTURE = 3102

        /** Opens the small-class room of the message last tapped, as this user. */
        @JvmStatic
        fun requestSmallLiveInfoNow(activity: MsgNGroupActivity) {
            // room_id is the room last stored from a searchCode tap; groupId and classId both get
            // this chat's id.
            ARouter.getInstance().build("/samllclass/NetClassRoomActivity")
                .withString("user_id", UserInfoUtil.instance.userId)
                .withString("room_id", activity.smallLiveRoom)
                .withString("groupId", activity.imGroupId)
                .withString("classId", activity.imGroupId)
                .navigation(activity)
        }

        /** Opens the shared live class; name is only logged. */
        @JvmStatic
        fun startPractice(activity: MsgNGroupActivity, type: Int, id: Int, name: String) {
            DebugLog.info("进入直播练习 $id $name")
            // The live page gets the id and type from the share and an empty cover URL.
            ARouter.getInstance().build("/zgtclive/ZgTcLivePractiseActivity")
                .withInt("zg_tc_livepage_id_key", id)
                .withInt("zg_tc_livepage_type_key", type)
                .withString("zg_tc_liveCover_url_key", "")
                .navigation(activity)
        }
    }
}
