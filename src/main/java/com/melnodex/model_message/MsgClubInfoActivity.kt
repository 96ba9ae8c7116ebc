/*
 * Builds a settings screen for one chat conversation entirely in code: a header row for the group
 * owner or chat peer, a row that opens chat-content search and, for group type 2, a member list.
 * initData depends on the intent fields that initLoadingData sets, then picks a data source.
 * School-prefixed clubs load a cached or fetched user name followed by a school user-list request,
 * other clubs page through IM group members, and single chats load the peer's profile. Two keyed
 * callbacks registered in initData close the page or jump to a group chat, and finish removes them
 * again.
 */
package com.melnodex.model_message

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.CommonUserItemLayout
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.viewd.UserSelectDialog
import com.melnodex.model_message.adapters.MsgClubInfoAdp
import com.melnodex.model_message.callback.UserResultListener
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.educational.EducationalApi
import com.melnodex.model_message.educational.GsonParser
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.MsgClubMemberItemModel
import com.melnodex.model_message.models.MsgSTchModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.group.GroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils

/**
 * Opened through the router path; callers pass imGroupId, imGroupType and fromPageTag as extras,
 * which initLoadingData copies into the fields below.
 */
@Route(path = "/msg/ClubInfo")
/**
 * 社团会话设置
 */
class MsgClubInfoActivity : BaseActivity() {
    // 1 单聊 2 社团
    var imGroupType: Int = 0
        /**
         * Set only from the intent extra: value 2 turns on isClub, and the value is also folded
         * into the key that initData uses to drop stale user callbacks.
         */
        private set
    // 是否是社团
    private var isClub = false
    /**
     * Built in initLoadingData from the finish event name plus this instance's hash code, so each
     * open copy of the page registers its own close callback; it is also appended to fromPageTag
     * when opening search.
     */
    var listenerKey = ""
        private set
    /**
     * Stays empty until bindUserInfo runs, which happens only on the single chat path;
     * showPeerDialog returns early on an empty id, so tapping the avatar does nothing in club mode
     * or before the profile is bound.
     */
    private var peerUid: String = ""
    /**
     * Serves as the group id for IM member queries, as the user id for the local cache lookup and
     * as SchoolId for the school request; its prefix chooses between the school and club loading
     * paths.
     */
    var imGroupId: String = ""
        private set
    /**
     * Filled from the cached or fetched user record on the school path; loadTeachers later appends
     * the user count, so a name X with 5 users shows as X（5）.
     */
    var clubName: String = ""
    /**
     * Tag of the page that opened this one; it is passed to clearCallbacks before jumping to a
     * chat, and is extended with listenerKey, comma separated, when opening search.
     */
    var fromPageTag: String = ""
        private set
    /**
     * Collects models across all IM member pages; loadMembersIfNeeded clears it before the first
     * request, and it reaches the adapter only when the page with nextSeq 0 has been processed.
     * The owner is never added to it.
     */
    private val memberList = ArrayList<MsgClubMemberItemModel>()
    // Runs the member pages one at a time, in arrival order; its thread ends after 30 s idle.
    private val memberPageExecutor = java.util.concurrent.ThreadPoolExecutor(0, 1, 30L,
        java.util.concurrent.TimeUnit.SECONDS, java.util.concurrent.LinkedBlockingQueue<Runnable>())
    /**
     * Created in initData and its section builders; lrv, clubMemberNumTv and ladp exist only in
     * club mode and noMsgRl only in single chat mode, so code using them must stay on those paths.
     */
    lateinit var rootFl: RelativeLayout
    lateinit var titleRl: CommonTitleLayout
    lateinit var contentLL: BaseLinearLayout
    lateinit var tchCUIL: CommonUserItemLayout
    lateinit var lrv: RecyclerView
    lateinit var clubMemberNumTv: BaseTextView
    lateinit var noMsgRl: BaseRelativeLayout
    lateinit var ladp: MsgClubInfoAdp

    /**
     * Guards loadMembersIfNeeded against a second overlapping load; set true there and reset to
     * false when the last page, an empty page, a null result or an error is handled.
     */
    var loading: Boolean = false

    /**
     * Supplies a bare full-screen white root; getLayoutId returns 0 and every child is added to
     * rootFl in initData, so this root must exist before initData runs.
     */
    override fun getContentView(): View {
            rootFl = RelativeLayout(hostActivity)
            val rootLayoutParam = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            rootFl.setBackgroundColor(resources.getColor(R.color.color_white))
            rootFl.layoutParams = rootLayoutParam
            return rootFl
        }
    override fun getLayoutId(): Int = 0

    override fun initView() {

    }

    /**
     * Builds the view tree top to bottom and only then starts loading; the section builders must
     * run first, because the loaders and callbacks write into tchCUIL, clubMemberNumTv and ladp.
     */
    override fun initData() {
        val layoutUtil = ParamsUtil.instance
        val relativeRules: HashMap<Int, Int> = HashMap()
        // 标题
        titleRl = CommonTitleLayout(hostActivity)
        // The hash code serves as a view id so the scroll view below can be placed BELOW the title
        // by id.
        titleRl.id = titleRl.hashCode()
        // The top margin equal to the status bar height pushes the title below the status bar
        // area.
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.typeRelative,
            titleRl,
            layoutUtil.matchParent,
            layoutUtil.scaleHeight(88.0f).toInt(),
            layoutUtil.noMargin,
            AppConfig.statusBarHeight
        )
        rootFl.addView(titleRl)
        titleRl.titleTv.text = resources.getString(R.string.msg_club_info_title)
        // ScrollView
        val baseScrollView = NestedScrollView(hostActivity)
        // relativeRules is one shared map: rules put in here are not removed, and the same map is
        // passed to addOwnerSection, addActionRows and createRow, which add more.
        relativeRules[RelativeLayout.BELOW] = titleRl.id
        relativeRules[RelativeLayout.CENTER_VERTICAL] = -1
        layoutUtil.applyScaledRelativeRules(
            baseScrollView, layoutUtil.matchParent, layoutUtil.matchParent,
            layoutUtil.noMargin, layoutUtil.noMargin, layoutUtil.noMargin,
            layoutUtil.noMargin, relativeRules
        )
        baseScrollView.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootFl.addView(baseScrollView)
        contentLL = BaseLinearLayout(hostActivity)
        contentLL.orientation = LinearLayout.VERTICAL
        layoutUtil.applyFrameLayoutParams(
            contentLL, layoutUtil.matchParent, layoutUtil.matchParent,
            layoutUtil.noMargin, layoutUtil.noMargin, layoutUtil.noMargin,
            layoutUtil.noMargin
        )
        // Letting the container take focus in touch mode keeps focus off its child views when the
        // screen first opens.
        contentLL.isFocusable = true
        contentLL.isFocusableInTouchMode = true
        baseScrollView.addView(contentLL)
        // 老师
        addOwnerSection(layoutUtil, relativeRules, contentLL)
        // 功能
        addActionRows(layoutUtil, relativeRules, contentLL)
        // 成员
        if (isClub) {
            // 社团
            addMemberSection(layoutUtil, relativeRules, contentLL)
            // 学校会话
            if (CommonUtils.startsWithText(MsgConstants.schoolPrefix, imGroupId)) {
                // 本地获取
                var cachedUserInfo = MsgLocalDbManager.getInstanceLazy().getCachedUser(imGroupId)
                // No cached record, so the name is fetched asynchronously; the request carries a
                // key built by buildDateKey from the id, the type and two zeros, and the callback
                // rebuilds it to detect a result that no longer matches.
                if (cachedUserInfo == null) {
                    MsgGroupManager.getLazyInstance().loadUserInfo(
                        imGroupId,
                        CommonUtils.buildDateKey(imGroupId, imGroupType, 0, 0),
                        object : UserResultListener {
                            override fun onUserResult(key: String, model: LocalDbUserModel?) {
                                // 判断 当前的回调是否过期
                                val currentKey = CommonUtils.buildDateKey(imGroupId, imGroupType, 0, 0)
                                // Only a result whose key still equals one rebuilt now from the
                                // current imGroupId and imGroupType is applied; otherwise it is
                                // logged and dropped, and loadTeachers is not started for it.
                                if (CommonUtils.isStringEqual(currentKey, key)) {
                                    clubName = model?.name ?: ""
                                    titleRl.titleTv.text = clubName
                                    // 加载成员
                                    loadTeachers()
                                } else {
                                    DebugLog.error("用户获取 当前回调的用户结果已过期 当前KEy${currentKey} 返回KEY$key")
                                }
                            }
                        }, true
                    )
                } else {
                    // Cached path: same outcome as the callback branch, applied at once without
                    // waiting.
                    clubName = cachedUserInfo?.name ?: ""
                    titleRl.titleTv.text = clubName
                    // 加载老师
                    loadTeachers()
                }
            } else {
                // 加载成员
                loadMembersIfNeeded()
            }
        } else {
            // 单聊的 直接获取即可
            var cachedUserInfo = MsgLocalDbManager.getInstanceLazy().getCachedUser(imGroupId)
            DebugLog.info("测试类型 ${cachedUserInfo}")
            // Single chat uses the same cache-then-fetch pattern, ending in bindUserInfo instead
            // of a member load.
            if (cachedUserInfo == null) {
                MsgGroupManager.getLazyInstance().loadUserInfo(
                    imGroupId,
                    CommonUtils.buildDateKey(imGroupId, imGroupType, 0, 0),
                    object : UserResultListener {
                        override fun onUserResult(key: String, model: LocalDbUserModel?) {
                            // 判断 当前的回调是否过期
                            val currentKey = CommonUtils.buildDateKey(imGroupId, imGroupType, 0, 0)
                            if (CommonUtils.isStringEqual(currentKey, key)) {
                                bindUserInfo(model)
                            } else {
                                DebugLog.error("用户获取 当前回调的用户结果已过期 当前KEy${currentKey} 返回KEY$key")
                            }
                        }
                    }, true
                )
            } else {
                bindUserInfo(cachedUserInfo)
            }
        }
        // 注册关闭页面的回调
        DebugLog.info("已创建清空回调接口 $listenerKey")
        // Any page that fires this per-instance key closes this screen; finish then unregisters
        // both keys registered here.
        CallBackUtil.getInstanceLazy().registerByKey(
            listenerKey,
            Handler.Callback { it ->
                finish()
                false
            })
        // 点击事件
        CallBackUtil.getInstanceLazy().registerByKey(
            MsgConstants.groupInfoItemClickEvent,
            Handler.Callback { msg ->
                // 消息点击
                if (!CommonUtils.isRepeatClick1(500)) {
                    // 聊天内容
                    if (msg?.obj != null && msg.obj is String) {
                        // Callbacks for the opener's tag are cleared with argument 1 before
                        // navigating, matching the owner row's chat button.
                        CallBackUtil.getInstanceLazy().clearCallbacks(fromPageTag,1)
                        // 跳转会话
                        ARouter.getInstance().build("/msg/MsgGroupAct")
                            .withString("searchKey", "")
                            .withString("localMsgID", "")
                            .withString("imGroupId", msg!!.obj as String)
                            .withInt("imGroupType", 1)
                            .withLong("localMsgTime", 0)
                            .navigation()
                        // finish also runs clearCallbacks, so this handler removes itself along
                        // with the close key.
                        finish()
                    }
                }
                false
            })
    }

    class UserSelectListener : UserSelectDialog.OnUserSelectedListener {
        override fun onUserSelected(id: String, dialog: UserSelectDialog) {
        }
    }

    /**
     * initData depends on the fields set here; only imGroupType 2 sets isClub, and any other
     * value, including the default 0, takes the single chat path.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        // For example, the finish event name, an underscore and this instance's hash code form the
        // key; a second open copy gets a different key.
        listenerKey = "${MsgConstants.finishGroupInfoEvent}_${hashCode()}"
        // 跳转会话的区分key
        fromPageTag = ParamsUtil.instance.nullToEmpty(intent.getStringExtra("fromPageTag"))
        // imGroupId
        imGroupId = ParamsUtil.instance.nullToEmpty(intent.getStringExtra("imGroupId"))
        // imGroupType
        imGroupType = intent.getIntExtra("imGroupType", 0)
        if (imGroupType == 2) {
            isClub = true
        }
    }

    /**
     * super.finish runs first and the callbacks are removed afterwards, so every path that ends
     * the page, including the close callback itself, unregisters both keys.
     */
    override fun finish() {
        super.finish()
        // 清空 回调接口
        clearCallbacks()
    }

    /**
     * 清空回调
     */
    fun clearCallbacks() {
        // The close key is per instance, while the item click key is one constant name, and both
        // are removed here.
        CallBackUtil.getInstanceLazy().unregisterByKey(listenerKey)
        CallBackUtil.getInstanceLazy()
            .unregisterByKey(MsgConstants.groupInfoItemClickEvent)
        DebugLog.info("${listenerKey} 已完全清空回调接口啦")
    }

    /**
     * 设置展示老师信息
     */
    fun showTeacherItem(
        id: String,
        tch_name: String?,
        headUrl: String?,
        roleName: String?
    ) {
        // Fills the header row with a school teacher; for the current user the chat button is set
        // INVISIBLE, keeping its space, otherwise tapping it opens a type 1 chat with that id and
        // closes this page.
        LoadImageUtils.getInstanceLazy()
            .loadImageWithDefault(hostActivity, tchCUIL.headIv, headUrl)
        tchCUIL.nameTv.setText(tch_name ?: "")
        tchCUIL.msgTv.setText(roleName)
        if (UserInfoUtil.getInstanceLazy().isCurrentUser(id)) {
            // 自己 隐藏按钮
            tchCUIL.msgTagIv.visibility = View.INVISIBLE
        } else {
            tchCUIL.msgTagIv.visibility = View.VISIBLE
            tchCUIL.msgTagIv.setNoDoubleClick {
                CallBackUtil.getInstanceLazy().clearCallbacks(fromPageTag,1)
                // 点击
                ARouter.getInstance().build("/msg/MsgGroupAct")
                    .withString("searchKey", "")
                    .withString("localMsgID", "")
                    .withString("imGroupId", id)
                    .withInt("imGroupType", 1)
                    .withLong("localMsgTime", 0)
                    .navigation()
                // 关闭当前页面
                finish()
            }
        }

    }

    /**
     * 展示用户详情
     */
    private fun showPeerDialog(peer: String) {

        // Opens the user detail dialog for peer, returning early on an empty id; when imGroupId
        // starts with classPrefix it is passed as the class id, otherwise an empty string is
        // passed.
        DebugLog.debug("IMUser", "peer:$peer")
        if (peer.isEmpty()) {
            return
        }
        // 班级会话 需要带上班级ID
        var currentClassId =
            if (CommonUtils.startsWithText(
                    MsgConstants.classPrefix,
                    imGroupId
                )
            ) imGroupId else ""
        DebugLog.info("IMUser", "classId:$currentClassId")
        val selectDialog = UserSelectDialog(this@MsgClubInfoActivity)
        // 设置 id
        selectDialog.setup(peer, currentClassId, false)
        // 设置监听器
        val listener = UserSelectListener()
        selectDialog.setListener(listener)
        selectDialog.show()
    }

    /**
     * 加载成员
     */
    fun handleMemberPage(memberList: List<V2TIMGroupMemberFullInfo>, nextSeq: Long) {
        // Handles one page from loadGroupMembers. Non-empty pages run on the single-worker
        // executor, so pages append to memberList in arrival order, and only the page with nextSeq
        // 0 updates the count text and adapter. An empty page ends loading and shows an empty list
        // at once, even if loadGroupMembers goes on to request a further page.
        if (memberList.isNotEmpty()) {
            // 处理 角色信息
            val thread = Thread {
                // 遍历
                for (i in memberList.indices) {
                    // Name and head come only from the local cache; for an uncached user they keep
                    // the model's defaults.
                    val item = memberList[i]
                    val model = MsgClubMemberItemModel()
                    if (item != null) {
                        model.id = item.userID
                        // 匹配
                        var localUserInfo =
                            MsgLocalDbManager.getInstanceLazy()
                                .getCachedUser(item.userID)
                        if (localUserInfo != null) {
                            model.name = localUserInfo.name
                            model.head = localUserInfo.portrait
                        }
                        // The owner is drawn into the header row on the UI thread instead of being
                        // listed, so the count excludes them: a single page of 10 members with one
                        // owner shows 9.
                        if (item.role == GroupMemberInfo.MEMBER_ROLE_OWNER) {
                            this@MsgClubInfoActivity.runOnUiThread(java.lang.Runnable {
                                // 处理群主
                                val picPath: String = model.head
                                tchCUIL.nameTv.setText("需要加载" + model.id)
                                // An empty head path shows the placeholder drawable; otherwise the
                                // image loads with that same placeholder.
                                if (picPath.isEmpty()) {
                                    // 默认的
                                    tchCUIL.headIv
                                        .setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
                                } else {
                                    LoadImageUtils.getInstanceLazy().loadImageWithDrawable(
                                        GlobalConfig.mContext,
                                        tchCUIL.headIv,
                                        picPath,
                                        com.valtarex.R.drawable.zhanwei_yuan_duo,
                                        tchCUIL.headIv.drawable
                                    )
                                }
                            })
                        } else {
                            this@MsgClubInfoActivity.memberList.add(model)
                        }
                    }
                }
                // Posted after the loop, so on the UI thread it runs after any owner update queued
                // from the same page.
                this@MsgClubInfoActivity.runOnUiThread(java.lang.Runnable {
                    // With two pages of 30 and 16 members and one owner, the first page shows
                    // nothing new and the second shows the combined count of 45 and binds the
                    // whole list.
                    if (nextSeq == 0L) {
                        // 列表
                        this@MsgClubInfoActivity.loading = false
                        dismissLoadingDialog()
                        // 成员列表
                        this@MsgClubInfoActivity.clubMemberNumTv.text =
                            this@MsgClubInfoActivity.resources.getString(R.string.msg_ci_member_tag) +
                                " 共（${this@MsgClubInfoActivity.memberList.size}）人"
                        this@MsgClubInfoActivity.ladp.setMemberList(this@MsgClubInfoActivity.memberList)
                    }
                })

            }
            // The Thread object is never started itself; the executor runs it as a plain Runnable
            // on its one worker.
            memberPageExecutor.execute(thread)

        } else {
            // Empty page: loading ends immediately and the label shows the tag without a count.
            this@MsgClubInfoActivity.loading = false
            dismissLoadingDialog()
            this@MsgClubInfoActivity.clubMemberNumTv.text =
                this@MsgClubInfoActivity.resources.getString(R.string.msg_ci_member_tag)
            // 空 显示为空
            this@MsgClubInfoActivity.ladp.setMemberList(null)
        }
    }

    /**
     * Requests one page of all members starting at nextSeq, 0 for the first. On success the page
     * goes to handleMemberPage and, while the returned nextSeq is not 0, the next page is
     * requested, so pages chain until the server reports 0. A null result or an error ends loading
     * and shows an empty list.
     */
    private fun loadGroupMembers(nextSeq: Long) {
        V2TIMManager.getGroupManager().getGroupMemberList(
            imGroupId,
            V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL,
            nextSeq,
            object : V2TIMValueCallback<V2TIMGroupMemberInfoResult?> {
                override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
                    if (result != null) {
                        val memberList: MutableList<V2TIMGroupMemberFullInfo> =
                            result.memberInfoList
                        val seq = result.nextSeq
                        this@MsgClubInfoActivity.handleMemberPage(memberList, seq)
                        // 翻页
                        if (seq != 0L) {
                            loadGroupMembers(seq)
                        }
                    } else {
                        this@MsgClubInfoActivity.runOnUiThread(java.lang.Runnable {
                            this@MsgClubInfoActivity.loading = false
                            dismissLoadingDialog()
                            this@MsgClubInfoActivity.clubMemberNumTv.text =
                                this@MsgClubInfoActivity.resources.getString(R.string.msg_ci_member_tag)
                            // 空 显示为空
                            this@MsgClubInfoActivity.ladp.setMemberList(null)
                        })
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    this@MsgClubInfoActivity.runOnUiThread(java.lang.Runnable {
                        this@MsgClubInfoActivity.loading = false
                        dismissLoadingDialog()
                        this@MsgClubInfoActivity.clubMemberNumTv.text =
                            this@MsgClubInfoActivity.resources.getString(R.string.msg_ci_member_tag)
                        // 空 显示为空
                        this@MsgClubInfoActivity.ladp.setMemberList(null)
                    })
                }
            })
    }

    /**
     * 加载老师信息
     */
    fun loadTeachers() {
        // Resets the count label, then requests school users with RoleType "0" for SchoolId =
        // imGroupId. Users whose role code maps to 4 fill the header row through showTeacherItem,
        // and the rest become list rows with role_name as pro. A non-zero code, non-list data or
        // an empty list all end with an empty adapter.
        clubMemberNumTv.text = resources.getString(R.string.msg_ci_member_tag)
        // 数据开始加载
        val params = mapOf(
            "SchoolId" to this@MsgClubInfoActivity.imGroupId,
            "RoleType" to "0"
        )
        EducationalApi.instance.fetchSchoolUserList(params,
            onSuccess = { baseModel ->
                // 请求成功，处理返回的数据
                var dataList = if (baseModel.code == 0) {
                    // data arrives as an untyped list; it is written back to JSON with Gson and
                    // reparsed through the TypeToken to obtain typed MsgSTchModel items.
                    if (baseModel.data != null && baseModel.data is ArrayList<*>) {
                        val list = baseModel.data as ArrayList<*>
                        val userList =
                            GsonParser<ArrayList<MsgSTchModel>>(object :
                                TypeToken<ArrayList<MsgSTchModel>>() {}).parse(
                                Gson().toJson(
                                    list
                                )
                            ) as ArrayList<MsgSTchModel>
                        if (userList.isNotEmpty()) {
                            userList
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    // A non-zero code shows the server message as a toast and falls through to the
                    // empty list.
                    ToastUtils.showBlackToast("" + baseModel.message)
                    null
                }
                // 成员列表
                if (dataList != null && dataList.isNotEmpty()) {
                    // 成员
                    if (titleRl != null) {
                        // The count includes every returned user, teachers too: clubName X with 6
                        // users, one a teacher, shows X（6） while the list shows 5 rows.
                        titleRl.titleTv.text = clubName + "（${dataList.size}）"

                    }
                    // 班级
                    val sSchoolMembers = ArrayList<MsgClubMemberItemModel>()
                    for (element in dataList) {
                        // 老师
                        if (UserInfoUtil.getInstanceLazy()
                                .getMeRoleCode(element.role_id) == 4
                        ) {
                            showTeacherItem(
                                element._id,
                                element.name,
                                element.header_image,
                                element.role_name
                            )
                        } else {
                            val sMemberModel = MsgClubMemberItemModel()
                            sMemberModel.id = element._id
                            sMemberModel.name = element.name
                            sMemberModel.head = element.header_image
                            sMemberModel.pro = element.role_name
                            sSchoolMembers.add(sMemberModel)
                        }
                    }
                    if (sSchoolMembers.isNotEmpty()) {
                        ladp.setMemberList(sSchoolMembers)
                    } else {
                        ladp.setMemberList(null)
                    }
                } else {
                    // 空 显示为空
                    ladp.setMemberList(null)
                }
            },
            onError = { code, message ->
                // 请求失败，处理错误码和错误信息
                DebugLog.error("getMechanismDetail:$code  $message")
                ToastUtils.showBlackToast("" + message)
                ladp.setMemberList(null)
            })

    }

    /**
     * Entry point for non-school clubs: it returns at once while a load is running; otherwise it
     * shows the loading dialog, empties memberList so a reload does not duplicate rows, and starts
     * paging from sequence 0.
     */
    fun loadMembersIfNeeded() {
        if (loading) {
            return
        }
        loading = true
        showLoadingDialog(true)
        if (memberList.isNotEmpty()) {
            memberList.clear()
        }
        //加载成员
        loadGroupMembers(0)
    }


    /**
     * 绑定用户信息
     */
    fun bindUserInfo(localUserInfo: LocalDbUserModel?) {
        // Single chat header: a null record leaves the placeholder. It stores peerUid so the
        // avatar opens the detail dialog, hides the chat button, and makes the message text close
        // the page.
        if (localUserInfo != null) {
            peerUid = localUserInfo.uid
            tchCUIL.nameTv.text = localUserInfo.name
            tchCUIL.msgTagIv.visibility = View.INVISIBLE
            // 点击关闭页面
            tchCUIL.msgTv.setOnClickListener(View.OnClickListener { v: View? ->
                finish()
            })
            LoadImageUtils.getInstanceLazy().loadImageWithDefault(
                hostActivity,
                tchCUIL.headIv,
                localUserInfo.portrait
            )
        }
    }

    /**
     * 老师
     *
     * @param layoutUtil
     * @param relativeRules
     * @param contentLL
     */
    fun addOwnerSection(
        layoutUtil: ParamsUtil,
        relativeRules: HashMap<Int, Int>,
        contentLL: BaseLinearLayout
    ) {
        // 老师项
        val professionalLL: LinearLayout = BaseLinearLayout(hostActivity)
        // Owner or peer block: a white vertical container with a scaled 20 margin that holds the
        // single tchCUIL row.
        professionalLL.orientation = LinearLayout.VERTICAL
        professionalLL.gravity = Gravity.CENTER_VERTICAL
        layoutUtil.applyLinearLayoutParams(
            professionalLL, layoutUtil.matchParent,
            layoutUtil.wrapContent, layoutUtil.noMargin,
            layoutUtil.scaleHeight(20.0f).toInt(), layoutUtil.noMargin, layoutUtil.noMargin
        )
        professionalLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(professionalLL)
        // Club mode builds the item with type 2 and a "群主" name tag; single chat uses the default
        // constructor. tchCUIL is assigned only here, so every later use relies on this call
        // having run.
        if (isClub) {
            tchCUIL = CommonUserItemLayout(hostActivity, 2)
            tchCUIL.setNameTagTxt("群主")
        } else {
            tchCUIL = CommonUserItemLayout(hostActivity)
        }
        layoutUtil.applyLinearLayoutParams(
            tchCUIL,
            layoutUtil.matchParent,
            layoutUtil.wrapContent,
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.noMargin
        )
        professionalLL.addView(tchCUIL)
        // 头像
        tchCUIL.headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        // The avatar tap always calls showPeerDialog, which ignores the empty peerUid on the club
        // path.
        tchCUIL.headIv.setOnClickListener(View.OnClickListener { v: View? ->
            // 点击展示详情
            showPeerDialog(peerUid)
        })
    }

    /**
     * 社团成员
     *
     * @param layoutUtil
     * @param relativeRules
     * @param contentLL
     */
    fun addMemberSection(
        layoutUtil: ParamsUtil,
        relativeRules: HashMap<Int, Int>,
        contentLL: BaseLinearLayout
    ) {

        // 成员
        val memberLL = LinearLayout(hostActivity)
        // Club-only section: a centered count label above a vertical RecyclerView whose height is
        // fixed at longSide minus a scaled 200, set inside the scroll view.
        memberLL.orientation = LinearLayout.VERTICAL
        layoutUtil.applyLinearLayoutParams(
            memberLL, layoutUtil.matchParent,
            layoutUtil.wrapContent, layoutUtil.noMargin,
            layoutUtil.getScaledHeight(20.0f),
            layoutUtil.noMargin, layoutUtil.noMargin
        )
        memberLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(memberLL)
        // 社团人数
        clubMemberNumTv = BaseTextView(hostActivity)
        layoutUtil.applyLinearLayoutParams(
            clubMemberNumTv,
            layoutUtil.wrapContent,
            layoutUtil.scaleHeight(100.0f).toInt(),
            layoutUtil.scaleWidth(30.0f).toInt(),
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.noMargin
        )
        layoutUtil.setTextStyle(
            clubMemberNumTv, ThemeColors.charcoal, layoutUtil.scaleHeight(
                34.0f
            )
        )
        clubMemberNumTv.gravity = Gravity.CENTER
        memberLL.addView(clubMemberNumTv)
        // RecyclerView
        lrv = RecyclerView(hostActivity)
        // Gives the list a hash-code id, as done for the title.
        lrv.id = lrv.hashCode()
        layoutUtil.applyLinearLayoutParams(
            lrv, layoutUtil.matchParent,
            layoutUtil.longSide - layoutUtil.getScaledHeight(200.0f), layoutUtil.noMargin,
            layoutUtil.noMargin, layoutUtil.noMargin, layoutUtil.scaleHeight(20.0f).toInt()
        )
        val linearLayoutManager = KLinearLayoutManager(
            hostActivity,
            RecyclerView.VERTICAL, false
        ).setScrollLocked(false)
        lrv.layoutManager = linearLayoutManager
        // The adapter is created here; every loader calls setMemberList with a list, or with null
        // for the empty state.
        ladp = MsgClubInfoAdp(hostActivity)
        lrv.adapter = ladp
        memberLL.addView(lrv)
    }

    /**
     * 操作项
     *
     * @param layoutUtil
     * @param relativeRules
     * @param contentLL
     */
    fun addActionRows(
        layoutUtil: ParamsUtil,
        relativeRules: HashMap<Int, Int>,
        contentLL: BaseLinearLayout
    ) {
        val actionLL = BaseLinearLayout(hostActivity)
        // Action block: the search row is always added, and single chat also adds a second row
        // that is created and then set GONE.
        actionLL.orientation = LinearLayout.VERTICAL
        actionLL.gravity = Gravity.CENTER_VERTICAL
        layoutUtil.applyLinearLayoutParams(
            actionLL, layoutUtil.matchParent,
            layoutUtil.wrapContent, layoutUtil.noMargin,
            layoutUtil.scaleHeight(20.0f).toInt(), layoutUtil.noMargin, layoutUtil.noMargin
        )
        actionLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(actionLL)
        // 查找聊天内容
        val findLayout = createRow(
            hostActivity, layoutUtil, relativeRules, actionLL,
            layoutUtil.scaleHeight(34.0f),
            ThemeColors.darkGray,
            resourceString(R.string.msg_ci_find_chat),
            false,
            layoutUtil.scaleHeight(28.0f),
            ThemeColors.midGray,
            "",
            100,
            0
        )
        findLayout.findViewWithTag<BaseTextView>("content")
        // 群聊作业
        if (!isClub) {
            noMsgRl = createRow(
                hostActivity,
                layoutUtil,
                relativeRules,
                actionLL,
                layoutUtil.scaleHeight(34.0f),
                ThemeColors.darkGray,
                resourceString(R.string.msg_ci_stu_hw),
                false,
                layoutUtil.scaleHeight(28.0f),
                ThemeColors.midGray,
                "",
                100,
                0
            )
            val hwLayout: BaseTextView? =
                noMsgRl.findViewWithTag<BaseTextView>(
                    "content"
                )
            noMsgRl.visibility = View.GONE
            noMsgRl.setNoDoubleClick {

            }
        }
        // Opens search with the group id and a fromPageTag extended by this page's key, so an
        // opener tag A becomes "A," followed by listenerKey.
        findLayout.setOnClickListener(View.OnClickListener {
            if (!CommonUtils.isRepeatClick1(500)) {
                // 跳转到查找聊天内容页面
                val nextFromPageTag = fromPageTag + "," + listenerKey
                ARouter.getInstance().build("/msg/search")
                    .withString("imGroupId", imGroupId)
                    .withString("fromPageTag", nextFromPageTag)
                    .navigation()
            }
        })
    }

    /**
     * 各项
     * @param context
     * @param layoutUtil 布局
     * @param relativeRules 布局规则
     * @param contentLL 内容View
     * @param tvNameSize 名字大小
     * @param tvNameColor 名字颜色
     * @param name 名字
     * @param hasLine 有分隔线
     * @param tvContentSize 内容大小
     * @param tvContentColor 内容颜色
     * @param contentTxt 内容
     * @param height 高度
     * @param margin 边距
     * @return BaseRelativeLayout
     */
    fun createRow(
        context: Context,
        layoutUtil: ParamsUtil,
        relativeRules: HashMap<Int, Int>,
        contentLL: BaseLinearLayout,
        tvNameSize: Float,
        tvNameColor: Int,
        name: String,
        hasLine: Boolean,
        tvContentSize: Float,
        tvContentColor: Int,
        contentTxt: String,
        height: Int,
        margin: Int
    ): BaseRelativeLayout {
        // Builds one row: a title at the left, an arrow at the right, a value text tagged
        // "content" for callers to find, and an optional bottom divider. relativeRules is written
        // into, not copied, so rules set for the arrow are still present when the value text and
        // divider are laid out, and remain in the map for the caller's next row.
        val rowRl = BaseRelativeLayout(context)
        layoutUtil.applyScaledLayoutParamsWidthMix(
            layoutUtil.typeLinear, rowRl,
            layoutUtil.matchParent, height,
            layoutUtil.noMargin, margin
        )
        rowRl.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(rowRl)
        // 名字 标题等
        val tvTitle = BaseTextView(context)
        layoutUtil.applyRelativeMargins(
            tvTitle, layoutUtil.wrapContent,
            layoutUtil.matchParent,
            layoutUtil.scaleWidth(30.0f).toInt(),
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            relativeRules
        )
        layoutUtil.setTextStyle(tvTitle, tvNameColor, tvNameSize)
        tvTitle.text = name
        tvTitle.gravity = Gravity.CENTER
        rowRl.addView(tvTitle)
        // 箭头
        val iconIv = BaseImageView(context)
        // The arrow takes CENTER_VERTICAL and ALIGN_PARENT_RIGHT with raw sizes of 28 and margins
        // of 15 and 30, passed to the scaling helper.
        relativeRules[RelativeLayout.CENTER_VERTICAL] = -1
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        layoutUtil.applyScaledRelativeRules(
            iconIv,
            28,
            28,
            15,
            layoutUtil.noMargin,
            30,
            layoutUtil.noMargin,
            relativeRules
        )
        iconIv.scaleType = ImageView.ScaleType.FIT_CENTER
        iconIv.setImageResource(R.drawable.dd_msg_youjiantou)
        rowRl.addView(iconIv)
        // 内容
        val tvContent = BaseTextView(context)
        tvContent.tag = "content"
        // The value text sits LEFT_OF the arrow's id, on top of the rules already in the shared
        // map.
        relativeRules[RelativeLayout.LEFT_OF] = iconIv.id
        layoutUtil.applyRelativeMargins(
            tvContent,
            layoutUtil.wrapContent,
            layoutUtil.matchParent,
            layoutUtil.noMargin,
            layoutUtil.noMargin,
            layoutUtil.scaleWidth(30.0f)
                .toInt(),
            layoutUtil.noMargin,
            relativeRules
        )
        layoutUtil.setTextStyle(tvContent, tvContentColor, tvContentSize)
        tvContent.text = contentTxt
        tvContent.gravity = Gravity.CENTER
        rowRl.addView(tvContent)
        // 下划线
        if (hasLine) {
            val lineV = View(context)
            // The divider adds ALIGN_PARENT_BOTTOM to the same map, so that rule also stays in it
            // for later rows.
            relativeRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
            layoutUtil.applyRelativeMargins(
                lineV,
                layoutUtil.matchParent,
                layoutUtil.scaleHeight(1.0f)
                    .toInt(),
                layoutUtil.scaleWidth(30.0f)
                    .toInt(),
                layoutUtil.noMargin,
                layoutUtil.noMargin,
                layoutUtil.noMargin,
                relativeRules
            )
            lineV.setBackgroundColor(resources.getColor(R.color.color_f1))
            rowRl.addView(lineV)
        }
        // The row is already attached to contentLL; callers keep the returned view to set clicks
        // or look up the "content" text.
        return rowRl

    }

}
