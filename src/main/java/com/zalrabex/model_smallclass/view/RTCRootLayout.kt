/*
 * Stacks the small-class live screen's layers in one relative container: the video area at the
 * bottom, then the control layer, then the remote-student, rhythm-practice and end panels. The
 * last three start hidden. Children added later draw on top, so the end panel covers everything
 * once it is made visible. setManage must run before setTeacher, or the safe call in setTeacher
 * skips binding the remote-student layout. Both setOrientation and onLayout set isPortrait, and
 * whichever runs last decides its value.
 */
package com.zalrabex.model_smallclass.view

import android.content.Context
import android.view.View
import com.dorlelor.device.LogUtils
import com.valtarex.UserInfoUtil
import com.valtarex.model.RhythmPracticeBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.google.gson.Gson
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.manage.SmallClassManager
import com.talletia.zgtclive.constants.CommonConstants
import com.talletia.zgtclive.note.LiveRhythmLayout

class RTCRootLayout : BaseRelativeLayout {

    var rtcPlayManage: SmallClassManager? = null
    val pu = ParamsUtil.getInstance14()
    lateinit var mContext: Context
    lateinit var rtcPlayKitLayout: RTCPlayKitLayout
    lateinit var controlLayerLayout: ControlLayerLayout
    lateinit var remoteStudentLayout: RemoteStudentLayout
    private var isPortrait = false
    lateinit var liveRhythmLayout: LiveRhythmLayout
    lateinit var zgTcLiveEndLayout: RTCEndLayout

    var currentOrientation = 0

    // 上次布局的宽高
    private var lastWidth = 0
    private var lastHeight = 0

    /**
     * This map is passed to applyRelativeRulesNoMargin for the full-size children. No entries are
     * put into it in this class.
     */
    val params = HashMap<Int, Int>()

    private var playerLayouts: List<RTCPlayerLayout> = ArrayList()

    val mRemoteUidList: MutableList<ClassPerson> = ArrayList()
    val mStudentList: MutableList<ClassPerson> = ArrayList()

    private fun logLayoutSize() {
        LogUtils.e("tag", "giftListLayout 是否横屏:" + CommonConstants.isSmallClassHorizontal + "  pw:" + lastWidth +"  ph:"+lastHeight)
    }

    constructor(context: Context) : super(context) {
        val createViewUtil = CreateViewUtil.getLazyInstance()
        this.mContext = context
        rtcPlayKitLayout = RTCPlayKitLayout(context)
        pu.applyRelativeRulesNoMargin(rtcPlayKitLayout, pu.getMatchParent(), pu.getMatchParent(), params)
        addView(rtcPlayKitLayout)

        controlLayerLayout = ControlLayerLayout(mContext)
        pu.applyRelativeRulesNoMargin(controlLayerLayout, pu.getMatchParent(), pu.getMatchParent(), params)
        addView(controlLayerLayout)

        remoteStudentLayout = RemoteStudentLayout(mContext)
        pu.applyRelativeRulesNoMargin(remoteStudentLayout, pu.getMatchParent(), pu.getMatchParent(), params)
        remoteStudentLayout.visibility = View.GONE
        addView(remoteStudentLayout)

        liveRhythmLayout = LiveRhythmLayout(context)
        pu.applyLayoutParamsByType(pu.getTypeRelative(), liveRhythmLayout, pu.getMatchParent(), pu.getMatchParent(), pu.getNoMargin(), pu.getNoMargin())
        addView(liveRhythmLayout)
        liveRhythmLayout.setLiveType(1)
        liveRhythmLayout.visibility = View.GONE

        zgTcLiveEndLayout = RTCEndLayout(context)
        pu.applyLayoutParamsByType(pu.getTypeRelative(), zgTcLiveEndLayout, pu.getMatchParent(), pu.getMatchParent(), pu.getNoMargin(), pu.getNoMargin())
        addView(zgTcLiveEndLayout)
        zgTcLiveEndLayout.visibility = View.GONE

        bindClickListeners()
        isPortrait = true
    }


    /**
     * Passes the logged-in user's id to the manager, then links the manager and the play-kit
     * layout in both directions.
     */
    fun setManage(rtcPlayManage: SmallClassManager) {
        this.rtcPlayManage = rtcPlayManage
        this.rtcPlayManage!!.setLoginUserId(UserInfoUtil.getInstanceLazy().userId)
        rtcPlayManage!!.bindPlayKitLayout(rtcPlayKitLayout)
        rtcPlayKitLayout.setManage(rtcPlayManage)
    }

    private fun bindClickListeners() {
        // Taps on the root that no child consumes toggle the control layer's bottom controls.
        // While the clickable end panel is shown, it blocks these taps.
        setOnClickListener {
            controlLayerLayout.toggleBottoms()
        }
        // Tapping the rhythm entry in the control layer calls loadPractice on the rhythm layout.
        controlLayerLayout.llRhythm.setOnClickListener {
            stopRhythm()
        }
    }


    private fun stopRhythm() {
        liveRhythmLayout.loadPractice()
    }


    fun resetRhythm() {

        liveRhythmLayout.resetAndHide()

    }


    private fun placeholder() {
    }

    fun setOrientation(orientation: Int) {
        controlLayerLayout.onOrientationChanged(orientation)
        rtcPlayKitLayout.setOrientationState(orientation)
        currentOrientation = orientation
        // Any value other than 0 or 8 marks portrait. onLayout later recomputes isPortrait from
        // the measured size.
        isPortrait = (orientation != 0 && orientation != 8)

        placeholder()
    }

    fun setRecordId(recordId: String) {
        liveRhythmLayout!!.showTrainRecord(recordId)
    }

    fun setRhythmData(staffJson: String) {
        // staffJson must be JSON matching RhythmPracticeBean. The bean's id is replaced by
        // trainRecordStuId before the bean is shown.
        val rhythmPracticeBean = Gson().fromJson<RhythmPracticeBean>(staffJson, RhythmPracticeBean::class.java)
        rhythmPracticeBean.id = rhythmPracticeBean.trainRecordStuId
        liveRhythmLayout!!.showPractice(rhythmPracticeBean)
    }

    fun showRemoteStudent() {
        remoteStudentLayout.visibility = View.VISIBLE
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val width = measuredWidth
        val height = measuredHeight
        LogUtils.d("重新布局了当前布局宽度:w${width}高度h:${height}")
        // Portrait here means strictly narrower than tall. For example, 1080 by 1920 counts as
        // portrait, but a square does not.
        isPortrait = (width < height)
        // Both stored sizes start at 0, so the first non-empty layout is logged. Later passes log
        // only when the width or height changes.
        if (width != lastWidth || lastHeight != height) {
            lastWidth = width
            lastHeight = height
            logLayoutSize()
        }
    }


    fun setDissMissButtonLayout() {
        LogUtils.d("计时器-准备隐藏控件啦")
    }
 

    /**
     * Shows the student panel unconditionally. Binding it to the manager is skipped while
     * setManage has not been called.
     */
    fun setTeacher() {
        showRemoteStudent()
        rtcPlayManage?.bindRemoteStudentLayout(remoteStudentLayout)
    }

    fun setLiveRhythmRoomId(liveRoomId: String) {
        liveRhythmLayout.setLiveRoomId(liveRoomId)
    }

}
