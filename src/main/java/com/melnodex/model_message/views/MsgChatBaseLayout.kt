/*
 * Builds and binds one chat message row. The constructor creates a system-text strip, a bubble
 * container holding the content column, a status icon beside the bubble, an avatar and a name
 * label, and places them in a RelativeLayout through the shared params rule map. bind stores the
 * message and position, shows or hides the system text, moves the row to the right side when the
 * message's user is the current user, and lets the subclass fill the bubble through onBindContent;
 * it then picks the bubble background, updates the status icon and requests the sender's name and
 * avatar. The update* methods read ortationType and group, so they give the right side and spacing
 * only after bind and setGroup or setGroupValue have set those fields. Taps and long presses
 * become CallBackUtil messages that carry either the user or a MsgLongClickModel.
 */
package com.melnodex.model_message.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.telrano.module_im.models.MsgChatItemModel
import com.telrano.module_im.models.MsgUserModel
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.ninepatch.NinePatchCache
import com.melnodex.model_message.R
import com.melnodex.model_message.callback.UserResultListener
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.MsgLongClickModel
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

/**
 * 聊天消息 item 布局的基类
 */
@SuppressLint("ViewConstructor")
abstract class MsgChatBaseLayout(context: Context) : BaseRelativeLayout(context) {
    /**
     * bind sets this to 1 when the message's user is the current user, and every update* method
     * branches on it to choose sides and margins.
     */
    var ortationType = 0 //默认左侧  1 表示右侧
    /**
     * When true, updateContentLayout gives the bubble a 34-unit top margin and updateNameLayout
     * shows the name label.
     */
    private var group = false
    /**
     * Set by bind before it reads any field of the message; UserInfoCallback compares it by
     * identity to reject answers meant for an earlier message.
     */
    lateinit var mcim: MsgChatItemModel
    /**
     * Set by bind; it goes into the user lookup key and into the models sent for long press and
     * resend.
     */
    var position = 0
    /**
     * One rule map serves every RelativeLayout placement in this class: each call site puts its
     * rule keys just before it passes the map to ParamsUtil. RelativeLayout.TRUE is -1.
     */
    var params = HashMap<Int, Int>()
    var pu = ParamsUtil.getInstance()
    var test = 0
    /**
     * Holds the running spin of the status icon, so it can be cancelled before a new spin starts
     * or when loading stops.
     */
    private var animatorSet: AnimatorSet? = null
    var gson = Gson()

    var systemLayout: BaseLinearLayout
    var ststemTv: BaseTextView

    /**
     * The bubble container. Its background is the bubble drawable and its padding comes from
     * updateContentPadding. It anchors the status strip and the long-press menu position.
     */
    var contentRootRl: BaseRelativeLayout
    /**
     * Vertical column inside the bubble; updateContentLayout sets its width from the pv argument.
     */
    var contentRl: BaseLinearLayout

    /**
     * Strip beside the bubble that holds the status icon; updateLoadLayout aligns it to the
     * bubble's top and bottom.
     */
    var loadRl: BaseRelativeLayout
    var loadLIv: BaseImageView

    var rootHeadIv: BaseImageView
    var rootNameTv: BaseTextView

    var leftUrl = ""


    init {
        systemLayout = BaseLinearLayout(context)
        systemLayout.setV()
        pu.applyRelativeRulesNoMargin(
            systemLayout, pu.matchParent,
            pu.wrapContent, params
        )
        addView(systemLayout)
        systemLayout.setPadding(
            0, pu.getScaledWidth(30f),
            0, pu.getScaledWidth(20f)
        )
        ststemTv = BaseTextView(context)
        pu.applyLinearLayoutParams(
            ststemTv, pu.matchParent, pu.wrapContent,
            pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin
        )
        pu.setTextStyle(ststemTv, ThemeColors.borderGray, pu.scaleWidth(24f))
        ststemTv.setText("")
        ststemTv.setPadding(pu.titleBarHeight, 0, pu.titleBarHeight, 0)
        ststemTv.setGravity(Gravity.CENTER)
        systemLayout.addView(ststemTv)

        contentRootRl = BaseRelativeLayout(context)
        // The bubble is placed below the system-text strip, so that text, when visible, sits above
        // the message.
        params.put(RelativeLayout.BELOW, systemLayout.getId())
        pu.applyScaledRelativeRules(
            contentRootRl, pu.wrapContent, pu.wrapContent,
            pu.noMargin, pu.noMargin,
            pu.noMargin, pu.getScaledHeight(13f), params
        )
        addView(contentRootRl)

        contentRl = BaseLinearLayout(context)
        contentRl.setV()
        pu.applyRelativeLayoutParams(
            contentRl, pu.wrapContent, pu.wrapContent,
            pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin
        )

        contentRootRl.addView(contentRl)

        loadRl = BaseRelativeLayout(context)
        params.put(RelativeLayout.BELOW, systemLayout.getId())
        pu.applyRelativeRulesNoMargin(loadRl, pu.wrapContent, pu.wrapContent, params)

        addView(loadRl)

        loadLIv = BaseImageView(context)

        // Once updateLoadLayout gives loadRl the bubble's height, this rule centres the icon
        // vertically against the bubble.
        params.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        pu.applyScaledRelativeRules(
            loadLIv, pu.getScaledWidth(66f), pu.getScaledWidth(66f),
            pu.noMargin, pu.noMargin,
            pu.noMargin, pu.noMargin, params
        )
        loadLIv.setPadding(pu.smallSize, pu.smallSize, pu.smallSize, pu.smallSize)
        loadLIv.setScaleType(ImageView.ScaleType.FIT_CENTER)

        loadLIv.setImageResource(com.zalrabex.bl.R.drawable.dotv_simple_loading)

        loadRl.addView(loadLIv)

        rootHeadIv = BaseImageView(context)
        params.put(RelativeLayout.BELOW, systemLayout.id)
        pu.applyRelativeRulesNoMargin(rootHeadIv, pu.wrapContent, pu.wrapContent, params)

        rootHeadIv.scaleType = ImageView.ScaleType.FIT_CENTER
        rootHeadIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)

        addView(rootHeadIv)

        rootNameTv = BaseTextView(context)
        params.put(RelativeLayout.ALIGN_TOP, rootHeadIv.getId())
        pu.applyRelativeLayoutParams(
            rootNameTv, pu.wrapContent, pu.wrapContent,
            pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin
        )
        pu.setTextStyle(rootNameTv, ThemeColors.midGray, pu.scaleWidth(24f))

        rootNameTv.setText("名字")
        addView(rootNameTv)


        // A tap on the avatar sends the message's user with groupEventCodeB on the groupFragEvent
        // channel.
        rootHeadIv.setNoDoubleClick { v: View? ->
            if (mcim != null && mcim.user != null) {
                CallBackUtil.getInstance().sendMessage(
                    context, MsgConstants.groupFragEvent, MsgConstants.groupEventCodeB,
                    0, 0, mcim.user
                )
            }
        }

        // A long press on the bubble opens the menu through showLongPressMenu, except for the
        // three group-list row types, where it is only consumed.
        contentRootRl.setOnLongClickListener { v: View? ->
            if (this::mcim.isInitialized) {
                if (mcim.type == MsgConstants.groupListCode
                    || mcim.type == MsgConstants.groupListRefreshCode
                    || mcim.type == MsgConstants.groupListLoadCode
                ) {
                    //刷新图标等忽略
                } else {
                    showLongPressMenu() //测试长按
                }
            }
            true // 返回true表示长按事件已处理
        }

        // A tap resends only when the message is the current user's and its status is negative.
        // That is the same case in which updateSendStatus shows R.drawable.dd_msg_msg_tanhao.
        loadLIv.setNoDoubleClick { v: View? ->
            if (mcim != null) {
                if (mcim.isSelf == 1 && (mcim.status < 0)) {
                    resendMessage()
                }
            }
        }


        //头像长按  添加或者其他操作
        rootHeadIv.setOnLongClickListener { v: View? ->
            if (mcim != null) {
                // Only other users' avatars react; a long press on the current user's own avatar
                // is consumed and sends nothing.
                if (mcim.isSelf != 1) {
                    CallBackUtil.getInstance().sendMessage(
                        context, MsgConstants.groupItemClickEvent,
                        MsgConstants.groupEventCodeE, 0, 0, mcim.user
                    )
                }
            }
            true // 返回true表示长按事件已处理
        }
    }

    /**
     * 停止加载动画
     */
    private fun stopLoadingAnimation() {
        // Cancelling stops the infinite rotation, and resetting the angle to 0 leaves the icon
        // upright instead of frozen mid-turn.
        if (animatorSet != null) {
            animatorSet!!.cancel()
        }
        if (loadLIv != null) {
            loadLIv.clearAnimation()
            loadLIv.setRotation(0f)
        }
    }

    /**
     * 开始加载动画
     */
    private fun startLoadingAnimation() {
        // The previous set is cancelled first, so repeated updateSendStatus calls during loading
        // do not stack spins on loadLIv.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        // 359 falls one degree short of a full turn, so each RESTART jump from 359 back to 0 moves
        // by only one degree.
        val rotation = ObjectAnimator.ofFloat(
            loadLIv, "rotation", 0f, 359f
        )
        rotation.setRepeatMode(ValueAnimator.RESTART)
        rotation.setRepeatCount(ValueAnimator.INFINITE)
        animatorSet!!.play(rotation)
        // AnimatorSet.setDuration applies to its child animator, so each turn takes 2000 ms, and
        // with INFINITE repeats it spins until cancelled.
        animatorSet!!.setDuration(2000)
        animatorSet!!.start()
    }

    /**
     * A catch around the whole body prints and swallows exceptions, so a failure part way through
     * leaves the row partly updated.
     */
    fun bind(mcim: MsgChatItemModel, position: Int) {
        try {
            this.position = position
            this.mcim = mcim

            if (TextUtils.isEmpty(mcim.systemTxt)) {
                ststemTv.setVisibility(GONE)
            } else {
                ststemTv.setText(mcim.systemTxt)
                ststemTv.setVisibility(VISIBLE)
            }

            // Messages from other users leave ortationType as it already is.
            if (isCurrentUser(mcim.user)) {
                this.ortationType = 1
            }

            DebugLog.info("当前有参数啊" + ortationType + "\n 内容" + mcim)
            // The subclass fills contentRl here, after the orientation is known and before the
            // bubble background and status are applied.
            onBindContent()

            //根据消息类型和内容判断气泡颜色 加载当前用户名称和头像
            val myId = UserInfoUtil.getInstance().userId
            // Types 999 and 1301 get no bubble background, no status icon and no user lookup.
            if (mcim.type == 999 || mcim.type == 1301) {
                //这两种类型不处理
            } else {
                // For chat, msg and group-list-load rows, the current user's message gets bubble
                // code 11. Another user's chatCode message gets code 22 if its content matches the
                // nId test below; otherwise it gets code 0.
                if (mcim.type == MsgConstants.chatCode
                    || mcim.type == MsgConstants.msgCode
                    || mcim.type == MsgConstants.groupListLoadCode
                ) {
                    if (mcim.isSelf == 1) {
                        setBubbleBackground(11)
                    } else {
                        var type = 0
                        if (mcim.type == MsgConstants.chatCode) {
                            if (mcim.isSelf != 1) {
                                // Example: with user id 42 this builds the text "nId":"42", and
                                // content that includes {"nId":"42"} matches it.
                                val ei = "\"nId\":\"$myId\""

                                DebugLog.info("测试当前的进度" + ei + "测试" + mcim.content)

                                // The bubble turns yellow (type 22) when the content holds an
                                // "nId" JSON field whose value equals the current user id, or
                                // equals "1". Otherwise it uses the plain left bubble.
                                if (CommonUtils.containsText(ei, mcim.content)
                                    || CommonUtils.containsText("\"nId\":\"1\"", mcim.content)
                                ) {
                                    //包含指定内容
                                    type = 22
                                } else {
                                    type = 0
                                }
                            } else {
                                type = 0
                            }
                        } else {
                            type = 0
                        }


                        setBubbleBackground(type)
                    }
                } else {
                    // For every other type, the current user's message gets bubble code 1 instead
                    // of 11.
                    if (mcim.isSelf == 1) {
                        setBubbleBackground(1)
                    } else {
                        var type = 0
                        if (mcim.type == MsgConstants.chatCode) {
                            if (mcim.isSelf != 1) {
                                val ei = "\"nId\":\"$myId\""

                                DebugLog.info("测试当前的进度" + ei + "测试" + mcim.content)

                                if (CommonUtils.containsText(ei, mcim.content)
                                    || CommonUtils.containsText("\"nId\":\"1\"", mcim.content)
                                ) {
                                    //包含指定内容
                                    type = 22
                                } else {
                                    type = 0
                                }
                            } else {
                                type = 0
                            }
                        } else {
                            type = 0
                        }

                        setBubbleBackground(type)
                    }
                }


                // Runs after the background is set, so every handled type also shows its status
                // icon for mcim.status.
                updateSendStatus(mcim.status)

                // The request is tagged with the key that UserInfoCallback rebuilds. The callback
                // also keeps this exact message object, so a row that was rebound meanwhile can
                // recognise a late answer.
                MsgGroupManager.getInstance()
                    .loadUserInfo(
                        mcim.user.uid,
                        CommonUtils.buildDateKey(
                            mcim.user.uid,
                            1, position,
                            contentRootRl.id,
                        ),
                        UserInfoCallback(mcim, position, this),
                        false
                    )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the icon and stops its spin. updateSendStatus uses it for other users' negative
     * statuses and for statuses of 100 and above.
     */
    fun hideLoading() {
        if (loadLIv != null) {
            loadLIv.setVisibility(GONE)
            loadLIv.setRotation(0f)
        }
        stopLoadingAnimation()
    }

    /**
     * pv sets contentRl's width. Example: a right-hand row gets a right margin of 130 units, which
     * is the 100-unit avatar from updateHeadLayout plus its 20 and 10 side margins, so the bubble
     * ends next to the avatar.
     */
    fun updateContentLayout(pv: Int) {
        var topShow: Float = 0f
        // In groups, the extra 34-unit top margin leaves room for the name label, which is aligned
        // with the avatar's top.
        if (group) {
            topShow = 34f
        } else {
            topShow = 0f
        }

        var leftM: Float = 0f
        var rightM: Float = 0f
        if (ortationType == 1) {
            params.put(ALIGN_PARENT_RIGHT, -1)
            leftM = 0f
            rightM = 130f
        } else {
            params.put(ALIGN_PARENT_LEFT, -1)
            leftM = 130f
            rightM = 0f
        }

        pu.applyRelativeMargins(
            contentRootRl, pu.wrapContent, pu.wrapContent,
            pu.getScaledWidth(leftM), pu.getScaledWidth(topShow),
            pu.getScaledWidth(rightM),
            pu.noMargin, params
        )

        pu.applyRelativeMargins(
            contentRl, pv, pu.wrapContent,
            pu.noMargin, pu.noMargin,
            pu.noMargin, pu.noMargin, params
        )
    }

    /**
     * special removes all padding so content can reach the bubble's edges. Otherwise the padding
     * is 20 units top and bottom, 43 on the avatar side and 30 on the other side.
     */
    fun updateContentPadding(special: Boolean) {
        var leftPv = 0f
        var rightPv = 0f
        if (ortationType == 1) {
            leftPv = 30f
            rightPv = 43f
        } else {
            leftPv = 43f
            rightPv = 30f
        }

        if (special) {
            contentRootRl.setPadding(
                0,
                0,
                0,
                0
            )
        } else {
            contentRootRl.setPadding(
                pu.getScaledWidth(leftPv),
                pu.getScaledWidth(20f),
                pu.getScaledWidth(rightPv),
                pu.getScaledWidth(20f)
            )
        }
    }

    /**
     * The avatar is a fixed 100 by 100 scaled square pinned to the row's side, 20 units from the
     * outer edge and 10 from the bubble side.
     */
    fun updateHeadLayout() {
        var leftM: Float = 0f
        var rightM: Float = 0f
        if (ortationType == 1) {
            params.put(ALIGN_PARENT_RIGHT, -1)
            leftM = 10f
            rightM = 20f
        } else {
            params.put(ALIGN_PARENT_LEFT, -1)
            leftM = 20f
            rightM = 10f
        }

        pu.applyRelativeMargins(
            rootHeadIv, pu.getScaledWidth(100f), pu.getScaledWidth(100f),
            pu.getScaledWidth(leftM), pu.noMargin,
            pu.getScaledWidth(rightM),
            pu.noMargin, params
        )
    }

    /**
     * Left rows put the status strip to the bubble's right and right rows put it to the bubble's
     * left, so it is always on the side away from the avatar. Aligning both top and bottom gives
     * it the bubble's height.
     */
    fun updateLoadLayout() {
        if (ortationType == 0) {
            params.put(RIGHT_OF, contentRootRl.getId())
        } else {
            params.put(LEFT_OF, contentRootRl.getId())
        }
        params.put(ALIGN_BOTTOM, contentRootRl.getId())
        params.put(ALIGN_TOP, contentRootRl.getId())

        pu.applyScaledRelativeRules(
            loadRl, pu.wrapContent, pu.matchParent,
            pu.noMargin, pu.noMargin,
            pu.noMargin, pu.noMargin, params
        )
    }

    /**
     * A negative status shows R.drawable.dd_msg_msg_tanhao, still, for the current user's messages
     * and hides the icon for others. 0 to 99 shows an icon, and 100 and above hides it. Example:
     * status 50 on the current user's message shows the loading image spinning.
     */
    fun updateSendStatus(status: Int) {
        if (status < 0) {
            loadLIv.setVisibility(VISIBLE)
            DebugLog.info("上传或者下载失败 " + status + " 当前数据:\n " + mcim)
            if (mcim.isSelf == 1) {
                loadLIv.setImageResource(R.drawable.dd_msg_msg_tanhao)
                stopLoadingAnimation()
            } else {
                hideLoading()
            }
        } else {
            if (status >= 0 && status < 100) {
                loadLIv.setVisibility(VISIBLE)
                // Another user's msgCode item with status 0 shows R.drawable.dd_msg_msg_hundian
                // and stays still instead of spinning.
                if (mcim.type == MsgConstants.msgCode && status == 0 && mcim.isSelf != 1) {
                    stopLoadingAnimation()
                    loadLIv.setImageResource(R.drawable.dd_msg_msg_hundian)
                } else {
                    loadLIv.setImageResource(com.zalrabex.bl.R.drawable.dotv_simple_loading)
                    startLoadingAnimation()
                }
            } else {
                loadLIv.setVisibility(GONE)
                hideLoading()
            }
        }
    }

    /**
     * The name label sits 140 units in from the row's edge, which is 10 past the bubble's 130-unit
     * margin, and is top-aligned with the avatar.
     */
    fun updateNameLayout() {
        if (group) {
            rootNameTv.setVisibility(VISIBLE)
        } else {
            rootNameTv.setVisibility(GONE)
        }

        var leftM: Float = 0f
        var rightM: Float = 0f
        if (ortationType == 1) {
            params.put(ALIGN_PARENT_RIGHT, -1)
            leftM = 0f
            rightM = 140f
        } else {
            params.put(ALIGN_PARENT_LEFT, -1)
            leftM = 140f
            rightM = 0f
        }
        params.put(ALIGN_TOP, rootHeadIv.getId())

        pu.applyRelativeMargins(
            rootNameTv, pu.wrapContent, pu.wrapContent,
            pu.getScaledWidth(leftM), pu.noMargin,
            pu.getScaledWidth(rightM),
            pu.noMargin, params
        )
    }

    /**
     * Same effect as setGroup. Either one must run before updateContentLayout and updateNameLayout
     * for the group spacing and the name label to apply.
     */
    fun setGroupValue(has: Boolean) {
        group = has
    }

    /**
     * Compares the logged-in user's id with the given uid through CommonUtils.isStringEqual; any
     * exception is printed and gives false.
     */
    fun isCurrentUser(mcim: MsgUserModel?): Boolean {
        try {
            if (CommonUtils.isStringEqual(UserInfoUtil.getInstance().getUserId(), mcim?.uid)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun setGroup(group: Boolean) {
        this.group = group
    }

    /**
     * Maps bubble codes to cached nine-patch drawables: 0 to leftBaiDrawable, 1 to
     * rightBaiDrawable, 11 to rightLanDrawable and 22 to msgYellowDrawable. Any other code leaves
     * the current background.
     */
    fun setBubbleBackground(type: Int) {
        when (type) {
            0 -> contentRootRl.background =
                NinePatchCache.getInstance().leftBaiDrawable

            1 -> contentRootRl.background =
                NinePatchCache.getInstance().rightBaiDrawable

            11 ->
                contentRootRl.background =
                    NinePatchCache.getInstance().rightLanDrawable

            22 ->
                contentRootRl.background =
                    NinePatchCache.getInstance().msgYellowDrawable
        }
    }

    /**
     * Each row type implements this to fill contentRl; bind calls it once per binding.
     */
    abstract fun onBindContent()

    /**
     * The menu anchor's top is the row's top plus the bubble's top within the row. For example, a
     * row top of 400 and a bubble top of 60 give 460. The model is sent with groupEventCodeC.
     */
    fun showLongPressMenu() {
        if (mcim != null && mcim.user != null) {
            // 获取要展示的位置（视图的顶部）
            val topOne = getTop()
            val topTwo = contentRootRl.getTop()
            val eId = topOne + topTwo

            var mlcam = MsgLongClickModel()
            mlcam.top = eId
            mlcam.left = contentRootRl.getLeft()
            mlcam.width = contentRootRl.getWidth()

            mlcam.position = position
            mlcam.msgChatItemModel = mcim

            DebugLog.info("测试长按 " + mlcam.toString())

            CallBackUtil.getInstance().sendMessage(
                this.getContext(),
                MsgConstants.groupItemClickEvent,
                MsgConstants.groupEventCodeC,
                0, 0, mlcam
            )
        }
    }

    /**
     * Builds the same position model as showLongPressMenu but sends groupEventCodeD. The status
     * icon's tap calls it for the current user's messages with a negative status.
     */
    fun resendMessage() {
        if (mcim != null && mcim.user != null) {
            // 获取要展示的位置（视图的顶部）
            val topOne = getTop()
            val topTwo = contentRootRl.getTop()
            val eId = topOne + topTwo

            var mlcam = MsgLongClickModel()
            mlcam.top = eId
            mlcam.left = contentRootRl.getLeft()
            mlcam.width = contentRootRl.getWidth()

            mlcam.position = position
            mlcam.msgChatItemModel = mcim

            DebugLog.info("测试重新发送 " + mlcam.toString())

            CallBackUtil.getInstance().sendMessage(
                this.getContext(),
                MsgConstants.groupItemClickEvent,
                MsgConstants.groupEventCodeD,
                0, 0, mlcam
            )
        }
    }

    /**
     * Leaves the system-text strip as it is and hides the bubble, the status strip, the avatar and
     * the name.
     */
    fun hideViews() {
        contentRootRl.setVisibility(GONE)

        loadRl.setVisibility(GONE)

        rootHeadIv.setVisibility(GONE)
        rootNameTv.setVisibility(GONE)
    }


    private class UserInfoCallback(
        val mcim: MsgChatItemModel,
        val position: Int, val layout: MsgChatBaseLayout
    ) :
        UserResultListener {
        /**
         * The key is rebuilt from the same uid, the fixed 1, the position and the bubble id used
         * in the request in bind. Only a returned key equal to it, while the row is still bound to
         * the same message, updates the name and avatar. Anything else is logged and dropped,
         * leaving the views as they are.
         */
        override fun onUserResult(getKey: String, userModel: LocalDbUserModel?) {
            // 在回调中验证Key
            val callbackKey = CommonUtils.buildDateKey(
                mcim.user.uid,
                1, position,
                layout.contentRootRl.id
            )

            if (layout.mcim === mcim && CommonUtils.isStringEqual(callbackKey, getKey)) {
                // A null result clears the name and restores the placeholder avatar, so the row
                // does not keep the details of another sender.
                if (userModel == null) {
                    layout.rootNameTv.text = ""
                    layout.rootHeadIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
                } else {
                    layout.rootNameTv.text = userModel.name
                    LoadImageUtils.getInstance().loadImageWithDefault(
                        layout.getContext(), layout.rootHeadIv,
                        userModel.portrait
                    )
                }
            } else {
                // Key不匹配，说明这个回调是过期的
                DebugLog.error(
                    "用户获取 当前回调的用户结果已过期 当前" +
                            "KEy" + callbackKey + " 返回KEY" + getKey
                )
            }
        }
    }
}
