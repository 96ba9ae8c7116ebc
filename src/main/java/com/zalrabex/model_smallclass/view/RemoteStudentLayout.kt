/*
 * Builds a side panel that holds a fixed scan-to-login tile, a horizontal RecyclerView of remote
 * student tiles, a small toggle button and one large preview player. Adapter callbacks are
 * forwarded to onItemClickListener. A long press stores the pressed tile in enlargeView and grows
 * the preview out of it. The preview's small button shrinks it back onto that same stored tile, so
 * animateToPreview depends on an earlier long press. onLayout recomputes isPortrait, which picks
 * the panel's placement and the axis of the slide animations, and ivSwitch.tag records whether the
 * list is shown (1) or hidden (0).
 */
package com.zalrabex.model_smallclass.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorlelor.device.LogUtils
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.adapter.StudentAdapter
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.bean.IntPair
import com.zalrabex.model_smallclass.manage.RtlGridLayoutManager

class RemoteStudentLayout(context: Context) : BaseRelativeLayout(context) {
    var mContext: Context = context
    val pu = ParamsUtil.instance
    val cvu = CreateViewUtil.instance
    var rlRightStudents: BaseRelativeLayout //可隐藏的右侧学生布局
    var llRoot: BaseLinearLayout
    lateinit var rlTVLayout: BaseRelativeLayout

    var studentAdapter: StudentAdapter
    var rcvStudent: RecyclerView
    var ivSwitch: BaseImageView
    var preView: RTCPlayerLayout
    /**
     * Last measured size, kept so onLayout calls updateOrientation only when the size really
     * changes.
     */
    private var lastWidth = 0
    private var lastHeight = 0
    /**
     * Small preview size: the box the preview is reset to when it is hidden, and the size it
     * starts from when it grows.
     */
    var initWidth = 0
    var initHeight = 0
    /**
     * Full preview size, applied together with CENTER_IN_PARENT whenever the preview is shown.
     */
    var mTargetHeight = 0
    var mTargetWidth = 0
    /**
     * Starts false, is set true at the end of init, and from the first onLayout on holds measured
     * width < measured height.
     */
    private var isPortrait = false
    /**
     * One rules map shared by every layout call in this class; each step puts its own rule keys
     * into it before calling the ParamsUtil helper.
     */
    val params = HashMap<Int, Int>()
    /**
     * Container of the most recently long-pressed tile; animateToPreview reads it with !!, so the
     * preview's small button must only be reachable after a long press.
     */
    var enlargeView: View? = null
    var onItemClickListener: StudentAdapter.ItemListener? = null
    var onUiChangeListener: OnUiChangeListener? = null
    /**
     * Players reported through onPlayerReady, appended in the order they arrive; clearRemoteViews
     * only empties this list.
     */
    val remoteViewList = mutableListOf<RTCPlayerLayout>()
    /**
     * Animation length in ms, set to 500 in init; both preview animations apply it only when it is
     * above zero.
     */
    private var animDuration = 0L

    init {
        //右侧竖直的菜单layout
        rlRightStudents = BaseRelativeLayout(context)
        // -1 is RelativeLayout.TRUE, the value a rule that takes no anchor, such as
        // ALIGN_PARENT_RIGHT, expects.
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        pu.applyRelativeRulesNoMargin(
                rlRightStudents,
                pu.wrapContent,
                pu.matchParent,
                params
        )
        addView(rlRightStudents)
        llRoot = BaseLinearLayout(mContext)
        llRoot.setV()
        llRoot.gravity = Gravity.RIGHT
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        pu.applyRelativeRulesNoMargin(
                llRoot,
                pu.wrapContent,
                pu.matchParent,
                params
        )
        rlRightStudents.addView(llRoot)
        initTvLayout()
        //学生列表
        rcvStudent = RecyclerView(mContext)
        // Weight 0, so inside llRoot the list keeps its wrapped size and does not stretch.
        pu.applyLinearWeightParams(
                rcvStudent,
                pu.wrapContent,
                pu.wrapContent,
                0f
        )
        // Typed as LinearLayoutManager, so RtlGridLayoutManager must extend it; 5 and HORIZONTAL
        // are passed on unchanged.
        var manager: LinearLayoutManager =
                RtlGridLayoutManager(mContext, 5, LinearLayoutManager.HORIZONTAL, false)
        manager.reverseLayout = false
        rcvStudent.layoutManager = manager
        studentAdapter = StudentAdapter(mContext)
        rcvStudent.adapter = studentAdapter
        llRoot.addView(rcvStudent)
        //显示隐藏学生列表的小按钮
        ivSwitch = BaseImageView(mContext)
        // Tag 1 means the list is shown. The click handler compares the tag with 1, and the end
        // listeners of the slide animations rewrite it.
        ivSwitch.tag = 1
        ivSwitch.setImageResource(R.drawable.ic_botton_right)
        params[RelativeLayout.CENTER_VERTICAL] = -1
        // Unlike the -1 rules, LEFT_OF takes an anchor view id, here llRoot's, so the button sits
        // just left of the list column.
        params[RelativeLayout.LEFT_OF] = llRoot.id
        // The button is 26 by 69 scaled units, with one margin of -13 scaled units, half its
        // width, pulling it toward llRoot.
        pu.applyRelativeMargins(
                ivSwitch, pu.getScaledWidth(26f),
                pu.getScaledHeight(69f),
                pu.noMargin,
                pu.noMargin,
                pu.getScaledWidth(-13f),
                pu.noMargin,
                params
        )
        rlRightStudents.addView(ivSwitch)
        // One fifth of the screen width, e.g. 1920 px gives 384 px.
        initWidth = ScreenUtils2.getScreenWidth(GlobalConfig.context) / 5
        // The multiply runs before the division. For a 1920 px screen, initWidth is 384, and
        // 384 * 9 / 16 gives 216. The result is a 16:9 box, like the
        // 16:9 target below (1200 × 675).
        initHeight = initWidth * 9 / 16;
        mTargetHeight = pu.getScaledHeight(675f)
        mTargetWidth = pu.getScaledWidth(1200f)
        // Created invisible; the preview animations make it visible only while it is enlarged.
        preView = RTCPlayerLayout(mContext, true)
        preView.setBackgroundColor(Color.BLACK)
        preView.setVisibility(View.INVISIBLE)
        params[CENTER_VERTICAL] = -1
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        pu.applyRelativeRulesNoMargin(
                preView, mTargetWidth,
                mTargetHeight,
                params
        )
        addView(preView)
        initListeners()
        isPortrait = true
        animDuration = 500
    }

    /**
     * In portrait, llRoot spans the full width at the bottom with wrapped height; otherwise it
     * takes wrapped width and full height at the right edge. Only llRoot's params change.
     */
    private fun updateOrientation() {
        if (this.isPortrait) {
            params[ALIGN_PARENT_BOTTOM] = -1
            pu.applyRelativeRulesNoMargin(
                    llRoot,
                    pu.matchParent,
                    pu.wrapContent,
                    params
            )
        } else {
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            pu.applyRelativeRulesNoMargin(
                    llRoot,
                    pu.wrapContent,
                    pu.matchParent,
                    params
            )
        }
    }

    /**
     * Fixed first tile in llRoot. Both sides use getScaledWidth, so the 211:120 ratio holds
     * whatever the height scale is. Later children draw over earlier ones, so the background
     * overlay and its texts cover the black player.
     */
    private fun initTvLayout() {
        rlTVLayout = BaseRelativeLayout(mContext)
        pu.applyLinearWeightParams(
                rlTVLayout,
                pu.getScaledWidth(211f),
                pu.getScaledWidth(120f),
                0f
        )
        llRoot.addView(rlTVLayout)
        var rlRemotePlayer = RTCPlayerLayout(mContext, true)
        rlRemotePlayer.setBackgroundColor(Color.BLACK)
        pu.applyRelativeRulesNoMargin(
                rlRemotePlayer,
                pu.matchParent,
                pu.matchParent,
                params
        )
        rlTVLayout.addView(rlRemotePlayer)
        val ivTVLogimn = BaseRelativeLayout(mContext)
        pu.applyRelativeRulesNoMargin(
                ivTVLogimn,
                pu.matchParent,
                pu.matchParent,
                params
        )
        ivTVLogimn.setBackgroundResource(R.drawable.ic_tvplayer_bg)
        rlTVLayout.addView(ivTVLogimn)
        //添加扫码默认界面的提示文字
        val tstTips = cvu.createAppTextView(mContext, ThemeColors.white, pu.scaleWidth(24f), null)
        tstTips.gravity = Gravity.CENTER
        tstTips.text = "点击扫描\n登录一体机"
        params[CENTER_HORIZONTAL] = -1
        pu.applyRelativeMargins(
                tstTips, pu.wrapContent,
                pu.wrapContent,
                pu.noMargin,
                pu.getScaledHeight(18f),
                pu.noMargin,
                pu.noMargin,
                params
        )
        ivTVLogimn.addView(tstTips)
        //黑色未登录文字
        val tstTips2 = cvu.createAppTextView(mContext, ThemeColors.white, pu.scaleWidth(24f), null)
        tstTips2.gravity = Gravity.CENTER
        // The ARGB literal is beyond Int range, so Kotlin types it Long and toInt is needed; alpha
        // 0x99 gives a half-transparent black strip.
        tstTips2.setBackgroundColor(0x99000000.toInt())
        params[ALIGN_PARENT_BOTTOM] = -1
        tstTips2.text = "一体机未登录"
        pu.applyRelativeRulesNoMargin(
                tstTips2, pu.matchParent, pu.getScaledHeight(34f), params
        )
        ivTVLogimn.addView(tstTips2)
    }

    /**
     * Slides the whole right panel out. A one-value ofFloat animates from the current translation
     * to that value. Portrait moves it down by scaleWidth(194). Landscape moves it right by the
     * list width minus half the button, e.g. 400 - 26 / 2 = 387. The list width falls back to the
     * tile's 211 scaled width if the list has not been measured yet.
     */
    private fun hideStudentList() {
        val animatorSet = AnimatorSet()
        var animator: Animator? = null
        if (isPortrait) {
            val dimen = pu.scaleWidth(194f)
            LogUtils.d("准备下：" + dimen)
            animator = ObjectAnimator.ofFloat(
                    rlRightStudents, "translationY", dimen
            )
        } else {
            val tvWidth = pu.getScaledWidth(211f)
            val studentWidth = if (rcvStudent.width > 0) rcvStudent.width else tvWidth
            val dimen = studentWidth - ivSwitch.width / 2
            LogUtils.d("准备右移：" + dimen)
            animator = ObjectAnimator.ofFloat(
                    rlRightStudents, "translationX", dimen.toFloat()
            )
        }
        animator.duration = 300
        animator.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(animator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                llRoot.visibility = View.VISIBLE
            }

            // Only after the slide ends is llRoot hidden, tag set to 0 and the listener told the
            // list is gone, so a click during the animation still sees tag 1.
            override fun onAnimationEnd(animation: Animator) {
                ivSwitch.setImageResource(R.drawable.ic_botton_right)
                llRoot.visibility = View.INVISIBLE
                ivSwitch.tag = 0 //状态变更为收回了
                DebugLog.error("右侧学生列表被收起了需要停止所有画面")
                onUiChangeListener?.onStudentListToggled(false)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    private fun initListeners() {
        // Forwards adapter events to onItemClickListener, except its onPlayerAttached, which does
        // nothing here; the outer listener's onPlayerAttached is called from animateToEnlarge with
        // the preview player instead.
        studentAdapter.setItemListener(object : StudentAdapter.ItemListener {
            override fun onMuteClick(
                    ivImageView: BaseImageView,
                    itemData: ClassPerson
                    , position: Int
            ) {
                onItemClickListener?.onMuteClick(ivImageView, itemData, position)
            }

            override fun onPlayerAttached(
                    rtcPlayerLayout: RTCPlayerLayout,
                    itemData: ClassPerson
            ) {

            }

            override fun onItemClick(
                    position: Int,
                    itemData: ClassPerson,
                    rtcPlayerLayout: RTCPlayerLayout
            ) {
                onItemClickListener?.onItemClick(position, itemData, rtcPlayerLayout)
            }

            override fun onItemLongClick(
                    position: Int,
                    containerView: View,
                    itemData: ClassPerson,
                    index: Int
            ) {
                // Must be stored before animating, because animateToPreview later shrinks the
                // preview back onto this view.
                enlargeView = containerView
                animateToEnlarge(containerView, itemData)
            }

            override fun onLastItemBound(position: Int) {
                onItemClickListener?.onLastItemBound(position)
            }

            override fun onPlayerReady(rtcPlayerLayout: RTCPlayerLayout) {
                DebugLog.error("右侧新创建了一个")
                onItemClickListener?.onPlayerReady(rtcPlayerLayout)
                // Added after the outer listener has been told, so that listener does not yet see
                // the new player in remoteViewList.
                remoteViewList.add(rtcPlayerLayout)
            }
        })
        preView.setSmallAble(true)
        preView.setMuteClickAble(false)
        preView.setListener(object : RTCPlayerLayout.PlayerActionListener {
            override fun onMuteClick(position: Int, ivMute: BaseImageView) {}
            // The small button on the enlarged preview sends it back to the long-pressed tile.
            override fun onSmallClick(position: Int) {
                animateToPreview(preView)
            }

            override fun onCloseClick(position: Int) {}
            override fun onEnlargeClick(position: Int, enlargeStatus: Boolean) {}
        })
        // Tag 1 (shown) hides the list; any other tag, 0 after a hide, shows it again.
        ivSwitch.setOnClickListener { view ->
            if (view.tag == 1) { //展开
                hideStudentList()
            } else {
                showStudentList()
            }
        }
        rlTVLayout.setOnClickListener {

        }
    }

    /**
     * Reverse of hideStudentList, but with an explicit start value, so the panel jumps to the
     * hidden offset before sliding back to 0. The same width fallback applies in landscape.
     */
    private fun showStudentList() {
        val animatorSet = AnimatorSet()
        var mAnimator: Animator? = null
        if (isPortrait) {
            val dimens = pu.scaleWidth(194f)
            LogUtils.d("showAnim准备下：" + dimens)
            // 两个值确定一个属性动画，第一个是收回，第二是打开
            mAnimator =
                    ObjectAnimator.ofFloat(
                            rlRightStudents,
                            "translationY",
                            dimens,
                            0f
                    )
        } else {
            val tvWidth = pu.getScaledWidth(211f)
            val studentWidth =
                    if (rcvStudent.width > 0) rcvStudent.width else tvWidth
            val dimens: Int = studentWidth - ivSwitch.width / 2
            LogUtils.d("showAnim：" + dimens)
            mAnimator = ObjectAnimator.ofFloat(
                            rlRightStudents,
                            "translationX",
                            dimens.toFloat(),
                            0f
                    )
        }
        // Both branches assign mAnimator, so the !! checks here cannot fail.
        mAnimator!!.duration = 300
        mAnimator!!.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(mAnimator!!)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                llRoot.visibility = View.VISIBLE
            }

            // Sets tag back to 1 and tells the listener the list is visible again.
            override fun onAnimationEnd(animation: Animator) {
                ivSwitch.setImageResource(R.drawable.ic_botton_right)
                llRoot.visibility = View.VISIBLE
                ivSwitch.tag = 1
                onUiChangeListener?.onStudentListToggled(true)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Shrinks the enlarged preview toward the stored tile. The four-argument ScaleAnimation pivots
     * at the view's top-left. The translation runs from 0 to the gap between the two views, e.g.
     * preview at (700, 200) and tile at (1500, 900) give (800, 700).
     */
    private fun animateToPreview(view: View) {
        val scaleAnimation = ScaleAnimation(
                1f, 0.8f,
                1f, 0.8f
        )

        // 获取View的坐标
        val fromLocation = getViewPosition(view)
        DebugLog.error("动画出发位置xxxxxx:" + fromLocation.x + "yyyyy：" + fromLocation.y)
        val toLocation = getViewPosition(enlargeView!!)
        DebugLog.error("动画到达位置xxxxxx:" + toLocation.x + "yyyyy：" + toLocation.y)
        val fromXDelta = (toLocation.x - fromLocation.x).toFloat()
        val fromYDelta = (toLocation.y - fromLocation.y).toFloat()
        val translateAnimation =
                TranslateAnimation(0f, fromXDelta, 0f, fromYDelta)
        // 创建AnimationSet并添加动画

        val animationSet = AnimationSet(true)
        // On start the preview is made visible at full size and centred; the deltas above were
        // taken before this relayout.
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                DebugLog.error("动画开始了")
                preView.visibility = View.VISIBLE
                params[RelativeLayout.CENTER_IN_PARENT] = -1

                pu.applyRelativeRulesNoMargin(
                        preView, mTargetWidth, mTargetHeight, params
                )
            }

            // On end the preview drops back to the small size and is hidden. notifyDataSetChanged
            // then rebinds every tile so the list can show the player again.
            override fun onAnimationEnd(animation: Animation?) {
                DebugLog.error("动画完成了")
                pu.applyRelativeRulesNoMargin(preView, initWidth, initHeight, params)
                preView.visibility = View.INVISIBLE
                studentAdapter.notifyDataSetChanged()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(translateAnimation)
        if (animDuration > 0L) {
            animationSet.duration = animDuration
        }
        preView.startAnimation(animationSet)


    }

    /**
     * Grows the preview out of the pressed tile. The translation starts at the gap between tile
     * and preview and ends at 0, while the scale goes from 1 to 2.5. For example, a 384 px wide
     * preview reaches 960 px before onAnimationEnd sets it to the full size.
     */
    private fun animateToEnlarge(view: View, playerPerson: ClassPerson) {
        val scaleAnimation = ScaleAnimation(
                1f, 2.5f,
                1f, 2.5f
        )

        // 获取View的坐标
        var fromLocation = getViewPosition(view)
        val toLocation = getViewPosition(preView)
        val fromXDelta = (-toLocation.x + fromLocation.x).toFloat()
        val fromYDelta = (-toLocation.y + fromLocation.y).toFloat()
        val translateAnimation =
                TranslateAnimation(fromXDelta, 0f, fromYDelta, 0f)
        // 创建AnimationSet并添加动画

        val animationSet = AnimationSet(true)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                DebugLog.error("动画开始了")
                // The preview is reset to the small size and hidden while the animation runs.
                pu.applyRelativeRulesNoMargin(preView, initWidth, initHeight, params)
                preView.visibility = View.INVISIBLE
            }

            // After the growth ends, the preview is shown at full size, centred, and handed to the
            // listener with the pressed person, so the player can be attached to the large view.
            override fun onAnimationEnd(animation: Animation?) {
                DebugLog.error("动画完成了")
                preView.visibility = View.VISIBLE
                params[RelativeLayout.CENTER_IN_PARENT] = -1

                pu.applyRelativeRulesNoMargin(
                        preView, mTargetWidth, mTargetHeight, params
                )
                onItemClickListener?.onPlayerAttached(preView, playerPerson)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(translateAnimation)
        if (animDuration > 0L) {
            animationSet.setDuration(animDuration)
        }
        preView.startAnimation(animationSet)

    }

    fun clearRemoteViews() {
        remoteViewList.clear()
    }

    /**
     * Returns window coordinates; the screen coordinates are only logged. Callers use only the
     * difference between two results.
     */
    fun getViewPosition(view: View): IntPair {
        val location = IntArray(2)
        view.getLocationOnScreen(location)


        val locationb = IntArray(2)
        view.getLocationInWindow(locationb)

        DebugLog.info("location0:" + location[0] + "location1:" + location[1]);
        DebugLog.info("locationb0:" + locationb[0] + "locationb1:" + locationb[1]);

        return IntPair(locationb[0], locationb[1])
    }

    /**
     * isPortrait is refreshed on every layout pass, e.g. 1080×1920 gives portrait, but llRoot is
     * repositioned only when width or height differs from the last pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val w = getMeasuredWidth()
        val h = getMeasuredHeight()
        LogUtils.d("重新布局了当前布局宽度:w" + w + "高度h:" + h)
        isPortrait = w < h
        if (w != this.lastWidth || this.lastHeight != h) {
            this.lastWidth = w
            this.lastHeight = h
            updateOrientation()
        }
    }

    /**
     * Receives the forwarded adapter events plus onPlayerAttached from the enlarge animation; it
     * replaces any earlier listener.
     */
    fun setListener(onItemClickListener: StudentAdapter.ItemListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Told after a slide animation finishes whether the student list is now shown.
     */
    interface OnUiChangeListener {
        fun onStudentListToggled(isShown: Boolean)
    }

    fun setOnUIChangeListener(onUiChangeListener: OnUiChangeListener) {
        this.onUiChangeListener = onUiChangeListener
    }
}
