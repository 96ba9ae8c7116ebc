/*
 * Lays out a small class's video windows on a black background. A centered vertical root holds two
 * rows of up to two player windows each, an overlay container shows one enlarged window with a
 * smaller one in big-and-small mode, and a right-side panel carries the local preview with a slide
 * toggle. refreshWindows stops every stream, rebuilds four hidden windows and shows one per
 * person, keeping remoteViewList index-aligned with mList so mute updates and click positions map
 * to the same person. onLayout recomputes orientation from the measured size and, when the size
 * changes, resizes the cells and moves the preview panel. Child clicks pass through one listener
 * factory that handles mute messaging and enlarge switching before forwarding, and setManage must
 * come first because the manager is dereferenced with !!.
 */
package com.zalrabex.model_smallclass.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import com.dorlelor.util.AppUtils
import com.dorlelor.device.LogUtils
import com.valtarex.UserInfoUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.bean.message.MuteMessageModel
import com.zalrabex.model_smallclass.manage.RtcMessageHelper
import com.zalrabex.model_smallclass.manage.SmallClassManager
import com.talletia.zgtclive.util.LevelStyleTable
import java.util.HashMap

/**
 * selfPreview is built once in init and lives in rlSelfRoot, so removeAllWindows never releases or
 * detaches it; only the row and overlay windows are rebuilt.
 */
class RTCPlayKitLayout constructor(context: Context) : BaseRelativeLayout(context) {

    var mContext: Context

    var llLine01: BaseLinearLayout
    var llLine02: BaseLinearLayout
    var rlBigAndSmall: BaseRelativeLayout
    var rlSelfRoot: BaseRelativeLayout
    var ivSwitch: BaseImageView
    var selfPreview: RTCPlayerLayout
    /**
     * Persons currently shown. Entry i maps to remoteViewList[i], and mute-click positions and
     * updateMuteImages rely on that order. Replaced by refreshWindows and updateMuteImages.
     */
    var mList: MutableList<ClassPerson>
    /**
     * Size seen by the last onLayout that changed it. Both start at 0, so the first non-empty
     * layout always runs updateLayout; createWindow and updateWindow compare them to decide
     * portrait.
     */
    private var lastWidth = 0
    private var lastHeight = 0
    /**
     * Only stored by setOrientationState; every layout decision reads isPortrait instead.
     */
    var currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    /**
     * Written by init (true), setOrientationState and every onLayout; once the view is laid out,
     * onLayout's w < h value wins.
     */
    private var isPortrait = false

    /**
     * Must be set through setManage before refreshWindows, mute clicks or window binding, since
     * all of them dereference it with !!.
     */
    var rtcPlayManage: SmallClassManager? = null

    private var bigAndSmall = false

    /**
     * Receives enlarge and small clicks after this class has handled them; close and mute clicks
     * are not forwarded.
     */
    var onChildClickListener: RTCPlayerLayout.PlayerActionListener? = null

    val pu = ParamsUtil.getInstance()

    /**
     * One map is shared by every view placed in this class. Each ParamsUtil apply call empties it,
     * so a view gets only the rules put since the previous apply call.
     */
    val params = HashMap<Int, Int>()

    /**
     * Windows in mList order. In big-and-small mode the same smallLayout appears once for each
     * person who is not enlarged.
     */
    val remoteViewList: MutableList<RTCPlayerLayout> = mutableListOf()

    init {
        setBackgroundColor(Color.BLACK)
        CreateViewUtil.getLazyInstance()
        mContext = context
        val llRoot = BaseLinearLayout(mContext)
        llRoot.setV()
        llRoot.gravity = Gravity.CENTER
        // Each rule is put right before its apply call, because the previous apply left the map
        // empty.
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.applyRelativeRulesNoMargin(llRoot, pu.matchParent, pu.matchParent, params)
        addView(llRoot)

        llLine01 = BaseLinearLayout(mContext)
        llLine01.setBackgroundColor(Color.BLACK)
        llLine01.gravity = Gravity.CENTER
        pu.applyLinearWeightParams(llLine01, pu.matchParent, pu.wrapContent, 0f)
        llRoot.addView(llLine01)

        llLine02 = BaseLinearLayout(mContext)
        llLine02.gravity = Gravity.CENTER
        llLine02.setBackgroundColor(Color.BLACK)
        pu.applyLinearWeightParams(llLine02, pu.matchParent, pu.wrapContent, 0f)
        llRoot.addView(llLine02)

        rlBigAndSmall = BaseRelativeLayout(mContext)
        rlBigAndSmall.gravity = Gravity.CENTER
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.applyRelativeRulesNoMargin(rlBigAndSmall, pu.matchParent, pu.matchParent, params)
        addView(rlBigAndSmall)

        rlSelfRoot = BaseRelativeLayout(mContext)
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.applyRelativeRulesNoMargin(rlSelfRoot, pu.wrapContent, pu.wrapContent, params)
        // Starts GONE and no method here changes its visibility; callers reach it through
        // getStudentLocalRootView.
        rlSelfRoot.visibility = View.GONE
        addView(rlSelfRoot)

        ScreenUtils2.getScreenWidth(GlobalConfig.getContext())
        // The landscape preview box is 211 by 119 scaled units, close to 16:9; updateLayout swaps
        // the two in portrait.
        val playerHeight = pu.getScaledHeight(119f)
        val playerWidth = pu.getScaledWidth(211f)

        selfPreview = RTCPlayerLayout(mContext, true)
        selfPreview.setBackgroundColor(Color.BLACK)
        selfPreview.setUserName(UserInfoUtil.getInstanceLazy().userName)
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.applyRelativeRulesNoMargin(selfPreview, playerWidth, playerHeight, params)
        rlSelfRoot.addView(selfPreview)

        // tag 1: self preview shown, 0: self preview hidden
        ivSwitch = BaseImageView(mContext)
        ivSwitch.tag = 1
        ivSwitch.setImageResource(R.drawable.ic_botton_right)
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // The switch's 26 by 69 size and the 194 offset are repeated in updateLayout's landscape
        // branch, so both places must change together.
        pu.applyScaledRelativeRules(
            ivSwitch,
            pu.getScaledWidth(26f),
            pu.getScaledHeight(69f),
            pu.noMargin,
            pu.noMargin,
            pu.getScaledWidth(194f),
            pu.noMargin,
            params
        )
        rlSelfRoot.addView(ivSwitch)
        // The handler reads the tag set above, so the first click hides the preview.
        bindSwitchClick()
        mList = mutableListOf()
        // Assumed portrait until the first onLayout replaces it with the measured shape.
        isPortrait = true
    }

    fun getStudentLocalPreviewView(): RTCPlayerLayout {
        return selfPreview
    }

    fun getStudentLocalRootView(): BaseRelativeLayout {
        return rlSelfRoot
    }

    /**
     * Runs from onLayout when the size changes. With more than one person, portrait cells are half
     * the width and 9:16 tall, and landscape cells half the width and 16:9; with one person or
     * none, a cell fills this view. Integer division truncates before the multiply: width 1000 in
     * portrait gives 500 by 880 (500/9=55, 55*16=880), not 889. It then docks the preview panel
     * bottom-center in portrait or right-center in landscape.
     */
    private fun updateLayout() {
        LogUtils.e("tag", "giftListLayout 是否横屏:${LevelStyleTable.hasBorder}  pw:$lastWidth  ph:$lastHeight")
        var mWidth = width
        var mHeight = height

        if (isPortrait) {
            if (mList.size > 1) {
                mWidth = width / 2
                mHeight = mWidth / 9 * 16
            }

            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            pu.applyRelativeRulesNoMargin(rlSelfRoot, pu.wrapContent, pu.wrapContent, params)

            val playerHeight = pu.getScaledHeight(119f)
            val playerWidth = pu.getScaledWidth(211f)
            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // Height is passed in the width slot and width in the height slot, so in portrait the
            // preview is 119 wide and 211 tall in scaled units.
            pu.applyRelativeRulesNoMargin(selfPreview, playerHeight, playerWidth, params)

            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // Size and the 194 offset are swapped relative to the landscape branch to match the
            // rotated preview.
            pu.applyScaledRelativeRules(
                ivSwitch,
                pu.getScaledHeight(69f),
                pu.getScaledWidth(26f),
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                pu.getScaledWidth(194f),
                params
            )
        } else {
            if (mList.size > 1) {
                mWidth = width / 2
                mHeight = mWidth / 16 * 9
            }

            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pu.applyRelativeRulesNoMargin(rlSelfRoot, pu.wrapContent, pu.wrapContent, params)

            val playerHeight = pu.getScaledHeight(119f)
            val playerWidth = pu.getScaledWidth(211f)
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pu.applyRelativeRulesNoMargin(selfPreview, playerWidth, playerHeight, params)

            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pu.applyScaledRelativeRules(
                ivSwitch,
                pu.getScaledWidth(26f),
                pu.getScaledHeight(69f),
                pu.noMargin,
                pu.noMargin,
                pu.getScaledWidth(194f),
                pu.noMargin,
                params
            )
        }


        // Every row child must be an RTCPlayerLayout, or this cast throws. Cell size follows
        // mList.size, not the four windows refreshWindows builds.
        llLine01.childCount.let {
            for (i in 0 until it) {
                val child = llLine01.getChildAt(i) as RTCPlayerLayout
                pu.applyLinearWeightParams(child, mWidth, mHeight, 0f)
            }
        }

        llLine02.childCount.let {
            for (i in 0 until it) {
                val child = llLine02.getChildAt(i) as RTCPlayerLayout
                pu.applyLinearWeightParams(child, mWidth, mHeight, 0f)
            }
        }

        LogUtils.d("控件的宽应当等于:${mWidth}高等于：${mHeight}是否竖屏:${lastWidth < lastHeight}")
    }

    /**
     * Only setOrientationState calls this, so a change to isPortrait made by onLayout does not
     * reach the windows.
     */
    private fun updateChildOrientation() {
        for (i in remoteViewList.indices) {
            val childLayout = remoteViewList[i]
            childLayout.setOrientation(isPortrait)
        }
    }

    /**
     * Each window in both rows and the overlay is released before being detached, then
     * remoteViewList is emptied so the next build starts aligned with mList from index 0.
     */
    private fun removeAllWindows() {
        llLine01.childCount.let {
            for (i in 0 until it) {
                val child = llLine01.getChildAt(i) as RTCPlayerLayout
                child.release()
            }
        }

        llLine02.childCount.let {
            for (i in 0 until it) {
                val child = llLine02.getChildAt(i) as RTCPlayerLayout
                child.release()
            }
        }

        rlBigAndSmall.childCount.let {
            for (i in 0 until it) {
                val child = rlBigAndSmall.getChildAt(i) as RTCPlayerLayout
                child.release()
            }
        }

        llLine01.removeAllViews()
        llLine02.removeAllViews()
        rlBigAndSmall.removeAllViews()
        remoteViewList.clear()

        LogUtils.d("已经清理所有窗口")
    }


    /**
     * Configures one window for big-and-small mode and appends it to remoteViewList. Calling it
     * once per person in order keeps the list aligned with mList, even when several persons share
     * one window. Only persons other than the local user get the small button disabled and a
     * host-dependent background. Enlarge is disabled for persons who are not big but is never
     * enabled for the big one. Throws if no manager is set.
     */
    private fun bindPersonState(person: ClassPerson, index: Int, layout: RTCPlayerLayout) {
        if (!rtcPlayManage?.isSelf(person.id)!!) {
            layout.setSmallAble(false)
            if (rtcPlayManage?.isHost(person.id)!!) {
                layout.setShowBg(true)
            } else {
                layout.setShowBg(false)
            }
        }
        layout.setMuteClickAble(false)
        if (!person.isBig) {
            layout.setEnlargeAble(false)
        }
        layout.setListener(createChildListener())
        // On a shared window, the index, name and mute icon of the last person bound are the ones
        // that remain.
        layout.tag = index
        if (person.isMute) {
            layout.setMuteImage(R.drawable.ic_mute_gray)
        } else {
            layout.setMuteImage(R.drawable.ic_mute_orange)
        }
        layout.setUserName(person.name)
        remoteViewList.add(layout)
    }

    /**
     * Builds one hidden window for slot index. With count above 1, both orientations give a 16:9
     * cell half the view's height: height 1080 gives 540, 540/9*16 = 960 wide. updateWindow later
     * resizes it.
     */
    private fun createWindow(index: Int, count: Int) {
        var mWidth = width
        var mHeight = height

        if (lastWidth < lastHeight) {
            if (count > 1) {
                mHeight = height / 2
                mWidth = mHeight / 9 * 16
            }
        } else {
            if (count > 1) {
                mHeight = height / 2
                mWidth = mHeight / 9 * 16
            }
        }

        LogUtils.d("准备创建窗口:$index/$count" + "mWidth：" + "$mWidth" + "mHeight：" + "$mHeight" + "measuredWidth：" + "$measuredWidth" + "measuredHeight：" + "$measuredHeight")

        val child = RTCPlayerLayout(mContext, true)
        child.setListener(createChildListener())
        child.tag = index
        child.visibility = View.GONE
        pu.applyLinearWeightParams(child, mWidth, mHeight, 0f)
        // The first two windows fill row one and the rest row two, so four windows form a 2x2
        // grid.
        if (llLine01.childCount < 2) {
            llLine01.addView(child)
        } else {
            llLine02.addView(child)
        }
        remoteViewList.add(child)
    }

    /**
     * Slides the preview panel out by 194 scaled units over 300 ms, starting from its current
     * translation: down in portrait, right in landscape. The tag and icon flip only when the
     * animation ends, so a click during the slide starts another hide.
     */
    private fun hideSelfRoot() {
        val animatorSet = AnimatorSet()
        val animator: ObjectAnimator
        if (isPortrait) {
            val distance = pu.scaleWidth(194f)
            LogUtils.d("准备下：${distance}")
            animator = ObjectAnimator.ofFloat(rlSelfRoot, "translationY", distance)
        } else {
            val distance = pu.scaleWidth(194f)
            LogUtils.d("准备右移：${distance}")
            animator = ObjectAnimator.ofFloat(rlSelfRoot, "translationX", distance)
        }
        animator.duration = 300
        animator.interpolator = AccelerateDecelerateInterpolator()

        animatorSet.play(animator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                selfPreview.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                ivSwitch.setImageResource(R.drawable.ic_botton_left)
                // The preview stays visible during the slide because onAnimationStart forces
                // VISIBLE, and is hidden only once the slide ends.
                selfPreview.visibility = View.GONE
                ivSwitch.tag = 0
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.start()
    }

    private fun bindSwitchClick() {
        ivSwitch.setOnClickListener {
            val tag = it.tag
            LogUtils.d("点击啦tagtag：${tag}")
            // tag is an Any? compared with 1; any other value, including 0 or null, shows the
            // panel.
            if (tag == 1) {
                hideSelfRoot()
            } else {
                showSelfRoot()
            }
        }
    }

    /**
     * Builds a fresh listener for each window. Each one handles mute clicks itself and forwards
     * enlarge and small clicks to onChildClickListener.
     */
    private fun createChildListener(): RTCPlayerLayout.PlayerActionListener {
        return object : RTCPlayerLayout.PlayerActionListener {
            override fun onEnlargeClick(position: Int, isTobig: Boolean) {
                LogUtils.d("position:${position}isTobig：${isTobig}")
                // Windows are rebuilt before forwarding, so the outer listener sees the new layout
                // already in place.
                setBigAndsMallState(position, isTobig)
                onChildClickListener?.onEnlargeClick(position, isTobig)
            }

            override fun onSmallClick(position: Int) {
                LogUtils.d("点击了小化:${position}")


                onChildClickListener?.onSmallClick(position)
            }

            override fun onCloseClick(position: Int) {
            }

            /**
             * position indexes mList, so it must be in range. ivMute.tag holds the icon's muted
             * state, with false meaning unmuted. For the local user the tag flips, the microphone
             * follows, and a type 202 message with an empty receiver is sent. For another user
             * nothing changes locally, and a type 201 request goes only to that user.
             */
            override fun onMuteClick(position: Int, ivMute: BaseImageView) {
                val userId = mList[position].id
                val isSelfUserId = rtcPlayManage?.isSelf(mList[position].id)!!
                var muteMessageModel = MuteMessageModel()
                muteMessageModel.roomId = rtcPlayManage?.getRoomId()!!
                muteMessageModel.optionType = 202
                muteMessageModel.receiverId = ""
                // Any tag other than false, including null, takes the unmute branch for the local
                // user.
                if (ivMute.tag == false) {
                    if (isSelfUserId) {
                        rtcPlayManage?.closeMicrophone()
                        ivMute.setImageResource(R.drawable.ic_mute_gray)
                        ivMute.tag = true
                        muteMessageModel.isMute = true
                    }
                } else {
                    if (isSelfUserId) {
                        ivMute.setImageResource(R.drawable.ic_mute_orange)
                        rtcPlayManage?.openMicrophone()
                        ivMute.tag = false
                        muteMessageModel.isMute = false
                    }
                }
                if (!isSelfUserId) {
                    muteMessageModel = MuteMessageModel()
                    muteMessageModel.roomId = rtcPlayManage?.getRoomId()!!
                    muteMessageModel.optionType = 201
                    muteMessageModel.receiverId = userId!!
                    // Asks for the opposite of the shown state: a tag of true (gray, muted) sends
                    // isMute false. The tag must be a Boolean here, or the cast throws.
                    muteMessageModel.isMute = !(ivMute.tag as Boolean)

                    val messageJson = RtcMessageHelper.gson?.toJson(muteMessageModel)
                    val generateCallMessage = RtcMessageHelper.buildCallMessage(messageJson, userId, rtcPlayManage?.getRoomId()!!)
                    rtcPlayManage?.sendCustomMessage(generateCallMessage)
                } else {
                    // Every entry whose id matches the logged-in user is updated, so repeated
                    // entries stay in step.
                    for (i in mList.indices) {
                        if (AppUtils.isEqualOrBothEmpty(
                                mList[i].id,
                                UserInfoUtil.getInstanceLazy().userId
                            )
                        ) {
                            val isMute = ivMute.tag as Boolean
                            rtcPlayManage?.setMuteAt(i, isMute)
                            mList[i].isMute = isMute
                        }
                    }

                    // The tag is read after the flip above, so it carries the new state.
                    rtcPlayManage?.requestSetMute(UserInfoUtil.getInstanceLazy().userId, ivMute.tag as Boolean)

                    val message =
                        RtcMessageHelper.buildMessage(
                            RtcMessageHelper.gson.toJson(muteMessageModel),
                            202,
                            muteMessageModel.receiverId,
                            rtcPlayManage?.getRoomId()!!
                        )
                    rtcPlayManage?.sendCustomMessage(message)
                }


                LogUtils.d("点击了静音:${position}")
            }
        }
    }

    /**
     * Slides the panel from 194 scaled units back to 0 over 300 ms, on the axis isPortrait picks
     * now, then restores the right-arrow icon and tag 1.
     */
    private fun showSelfRoot() {
        val animatorSet = AnimatorSet()
        val animator: ObjectAnimator
        if (isPortrait) {
            val distance = pu.scaleWidth(194f)
            LogUtils.d("showAnim准备下：${distance}")
            animator = ObjectAnimator.ofFloat(rlSelfRoot, "translationY", distance, 0f)
        } else {
            val distance = pu.scaleWidth(194f)
            LogUtils.d("showAnim：${distance}")
            animator = ObjectAnimator.ofFloat(rlSelfRoot, "translationX", distance, 0f)
        }
        animator.duration = 300
        animator.interpolator = AccelerateDecelerateInterpolator()

        animatorSet.play(animator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                selfPreview.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                ivSwitch.setImageResource(R.drawable.ic_botton_right)
                selfPreview.visibility = View.VISIBLE
                ivSwitch.tag = 1
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.start()
    }

    /**
     * Fills the pre-built window at index with the person's state and shows it. count is
     * mList.size: with one person the window fills the view. With more, portrait cells are half
     * the width and 9:16 tall (width 1080 gives 540 by 960), and landscape cells half the height
     * and 16:9. index must be below remoteViewList.size, which is four after refreshWindows.
     */
    private fun updateWindow(person: ClassPerson, index: Int, count: Int) {
        var mWidth = width
        var mHeight = height

        if (lastWidth < lastHeight) {
            if (count > 1) {
                mWidth = width / 2
                mHeight = mWidth / 9 * 16
            }
        } else {
            if (count > 1) {
                mHeight = height / 2
                mWidth = mHeight / 9 * 16
            }
        }

        LogUtils.d("准备更新窗口:$index/$count" + "mWidth：" + "$mWidth" + "mHeight：" + "$mHeight" + "measuredWidth：" + "$measuredWidth" + "measuredHeight：" + "$measuredHeight")

        val layout = remoteViewList[index]
        layout.visibility = View.VISIBLE

        if (!rtcPlayManage?.isSelf(person.id)!!) {
            if (rtcPlayManage?.isHost(person.id)!!) {
                layout.setShowBg(true)
            } else {
                layout.setShowBg(false)
            }
            layout.setSmallAble(false)
        } else {
            layout.setSmallAble(false)
        }

        layout.setMuteClickAble(false)
        if (count == 2) {
            layout.setEnlargeAble(false)
        } else {
            layout.setEnlargeAble(false)
        }
        layout.setListener(createChildListener())
        layout.tag = index
        if (person.isMute) {
            layout.setMuteImage(R.drawable.ic_mute_gray)
        } else {
            layout.setMuteImage(R.drawable.ic_mute_orange)
        }
        layout.setUserName(person.name)

        pu.applyLinearWeightParams(layout, mWidth, mHeight, 0f)
        // Posted, so the window's own updateLayout runs on a later main-thread pass, after the
        // params set just above.
        layout.post { layout.updateLayout() }
    }


    /**
     * Replaces mList and colors icons by position, gray for muted and orange otherwise;
     * remoteViewList must hold at least as many entries as the new list.
     */
    fun updateMuteImages(mList: MutableList<ClassPerson>) {
        this.mList = mList
        for (i in mList.indices) {
            if (mList[i].isMute) {
                remoteViewList[i].setMuteImage(R.drawable.ic_mute_gray)
            } else {
                remoteViewList[i].setMuteImage(R.drawable.ic_mute_orange)
            }
        }
    }

    /**
     * Only the two landscape constants give landscape; any other value, such as portrait or
     * unspecified, sets isPortrait. Cell sizes are not recomputed here, and the next onLayout
     * overrides the flag with the measured shape.
     */
    fun setOrientationState(orientation: Int) {
        this.currentOrientation = orientation
        isPortrait = orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        updateChildOrientation()
    }


    /**
     * isPortrait is taken from the measured shape on every pass, while cells are resized only when
     * width or height differs from the stored size, so updateLayout does not run on every layout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val w = measuredWidth
        val h = measuredHeight
        LogUtils.d("重新布局了当前布局宽度:w${w}高度h:${h}")
        isPortrait = w < h
        if (w != lastWidth || lastHeight != h) {
            lastWidth = w
            lastHeight = h
            updateLayout()
        }
    }


    /**
     * Stops each window's stream before tearing down: the local user's preview through the
     * manager, others through SmallClassManager.getTrtcCloud(). Clearing the play id means a
     * window listed several times in big-and-small mode is stopped only once. It then rebuilds
     * four hidden windows and shows the first mList.size of them, leaving the rest GONE. Needs a
     * manager and a non-null cloud instance.
     */
    fun refreshWindows(mList: MutableList<ClassPerson>) {
        for (j in 0 until remoteViewList.size) {
            //本地和远端推流逻辑
            val playUserId = remoteViewList[j].getPlayUserId()
            if (!TextUtils.isEmpty(playUserId)) {
                if (rtcPlayManage!!.isSelf(playUserId)) {
                    rtcPlayManage!!.stopLocalPreview()
                    remoteViewList[j].setPlayUserId("")
                    LogUtils.d("upDateWindow:停止本地推流")
                } else {
                    SmallClassManager.getTrtcCloud()!!.stopRemoteView(playUserId)
                    remoteViewList[j].setPlayUserId("")
                    LogUtils.d("upDateWindow:停止远端推流")
                }
            }
            remoteViewList[j].visibility = View.GONE
        }
        removeAllWindows()
        val WINDOW_COUNT = 4
        // Four slots, two per row as createWindow places them.
        for (i in 0 until WINDOW_COUNT) {
            createWindow(i, WINDOW_COUNT)
        }
        this.mList = mList
        mList.indices.forEach {
            updateWindow(mList[it], it, mList.size)
        }
    }

    fun setBigAndSmall(bigAndSmall: Boolean) {
        this.bigAndSmall = bigAndSmall
    }

    /**
     * Switches between one enlarged window and the 2x2 grid. position must index mList, and every
     * other person gets isBig false. Enlarging adds a full-size bigLayout and a 270 by 152 scaled
     * smallLayout; the small one is added second, so it draws on top. Un-enlarging rebuilds the
     * grid through refreshWindows.
     */
    fun setBigAndsMallState(position: Int, isTobig: Boolean) {
        removeAllWindows()
        mList.indices.forEach { mList[it].isBig = false }
        mList[position].isBig = isTobig
        if (isTobig) {
            val bigLayout = RTCPlayerLayout(mContext, true)
            // params is empty here because the previous apply emptied it, so neither layout gets
            // relative rules.
            pu.applyRelativeRulesNoMargin(bigLayout, pu.matchParent, pu.matchParent, params)
            rlBigAndSmall.addView(bigLayout)
            val smallLayout = RTCPlayerLayout(mContext, true)
            pu.applyScaledRelativeRules(
                smallLayout, pu.getScaledWidth(270f), pu.getScaledHeight(152f),
                pu.getScaledWidth(20f), pu.getScaledHeight(20f), pu.noMargin, pu.noMargin, params
            )
            rlBigAndSmall.addView(smallLayout)

            // Binding in mList order keeps remoteViewList aligned: the big person's slot holds
            // bigLayout and every other slot the shared smallLayout.
            mList.indices.forEach {
                if (mList[it].isBig) {
                    bindPersonState(mList[it], it, bigLayout)
                } else {
                    bindPersonState(mList[it], it, smallLayout)
                }
            }

            LogUtils.d("点击了放大缩小:${position}")
            bigAndSmall = true
        } else {
            //大小屏切换成二等分的屏
            LogUtils.d("大小屏切换成二等分的屏")
            refreshWindows(mList)
            bigAndSmall = false
        }
    }

    fun setListener(onChildClickListener: RTCPlayerLayout.PlayerActionListener) {
        this.onChildClickListener = onChildClickListener
    }

    fun setManage(rtcPlayManage: SmallClassManager) {
        this.rtcPlayManage = rtcPlayManage
    }
}
