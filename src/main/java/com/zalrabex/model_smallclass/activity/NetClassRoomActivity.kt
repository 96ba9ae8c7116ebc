/*
 * Runs a live class room screen for a student. It builds its root view in code, creates a
 * SmallClassManager, and wires that manager to an RTCRootLayout using ids from the intent. It also
 * switches the video mode as the device rotates. initView and initData both dereference the
 * lateinit rtcPlayManage, so they depend on initLoadingData having created it first. The
 * ScreenOrientationListener turns sensor angles into one of four ActivityInfo orientations.
 * applyOrientation forwards only real changes, keeping the last value in the orientation field.
 * onDestroy shuts down the manager, the listener and the layout.
 */
package com.zalrabex.model_smallclass.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.device.CountDownHelper
import com.dorlelor.device.LogUtils
import com.coloros.mcssdk.i.c_2
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.model_smallclass.manage.SmallClassManager
import com.zalrabex.model_smallclass.view.RTCRootLayout

/**
 * 网课--直播间
 */
@Route(path = "/samllclass/NetClassRoomActivity")
class NetClassRoomActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in getContentView and used in initData as the parent of rtcRootLayout.
     */
    lateinit var rootV: RelativeLayout
    lateinit var rtcRootLayout: RTCRootLayout
    private var roomId: String? = null
    private var userId: String? = null
    lateinit var rtcPlayManage: SmallClassManager

    private val layoutHelper = ParamsUtil.instance
    private val screenHelper = CreateViewUtil.getInstance()
    private val viewSizeMap = HashMap<Int, Int>()
    /**
     * Starts at -1, which matches none of the four orientation constants, so the first sensor
     * reading that falls in a range always triggers applyOrientation.
     */
    private var orientation = -1
    private lateinit var myOrientoinListener: ScreenOrientationListener

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Each field is overwritten only when its extra is present; otherwise it keeps its current
     * value, which starts as null.
     */
    private fun readIntentExtras() {
        val intent: Intent? = intent
        if (intent != null) {
            if (intent.getStringExtra("user_id") != null) {
                userId = intent.getStringExtra("user_id");
            }
            if (intent.getStringExtra("room_id") != null) {
                roomId = intent.getStringExtra("room_id");
            }
        }
    }

    override fun getContentView(): View {
        rootV = screenHelper.createRelativeLayout(hostActivity)
        return rootV
    }

    override fun initView() {
        LogUtils.d("当前身份为学生")
        // Needs rtcPlayManage, which initLoadingData creates.
        rtcPlayManage.requestSignInfo()
    }

    override fun initData() {
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Permissions are checked before the layout is built and before the manager receives any
        // ids.
        rtcPlayManage.checkPermissions(hostActivity)

        rtcRootLayout = RTCRootLayout(hostActivity)
        layoutHelper.applyRelativeRulesNoMargin(
            rtcRootLayout, layoutHelper.matchParent,
            layoutHelper.matchParent, viewSizeMap
        )
        rootV.addView(rtcRootLayout)

        // Missing extras become empty strings, so the manager setters never receive null.
        val groupId = intent.getStringExtra("groupId") ?: ""
        val classId = intent.getStringExtra("classId") ?: ""

        c_2.b("接收到了消息groupId:${groupId}classId:${classId}")
        // The room id and the group id are both set from the groupId extra.
        rtcPlayManage.setRoomId(groupId)
        rtcPlayManage.setGroupId(groupId)
        rtcPlayManage.setClassId(classId)
        // The manager and the layout each hold a reference to the other: the manager gets the
        // layout here, and the layout gets the manager two lines below.
        rtcPlayManage.setRootLayout(rtcRootLayout)
        //设置数据管理
        rtcRootLayout.setManage(rtcPlayManage)
        rtcRootLayout.setLiveRhythmRoomId(groupId)

        //初始化方向切换
        initOrientation()
    }

    private fun initOrientation() {
        // Both constructor arguments are 5 * 1000 = 5000.
        val timer = CountDownHelper(5 * 1000, 5 * 1000)
        timer.setListener(object : CountDownHelper.CountDownListener {
            override fun onStart() {
                LogUtils.d("计时器-准备开始啦")
            }

            override fun onTick(millisUntilFinished: Long) {
                LogUtils.d("计时器-${millisUntilFinished}")
            }

            override fun onFinish() {
                // The isDestroyed check keeps the finishing countdown from touching the layout
                // after onDestroy has reset it.
                if (!isDestroyed) rtcRootLayout.setDissMissButtonLayout()
            }

        })
        timer.start()

        // The listener is created whether or not it gets enabled, so onDestroy can always call
        // disable on it.
        myOrientoinListener = ScreenOrientationListener(this)
        //检查系统当前设置
        val isAccelerometerRotation = Settings.System.getInt(
            contentResolver,
            Settings.System.ACCELEROMETER_ROTATION, 0
        ) === 1
        // The sensor listener is enabled only when the system auto-rotate setting reads 1. If that
        // setting is absent, getInt returns the default 0, so rotation tracking stays off.
        if (isAccelerometerRotation) {
            // 检测到传感器事件时会触发onOrientationChanged回调
            myOrientoinListener.enable()
        } else {
            LogUtils.d("检查系统是否开启自动旋转：" + isAccelerometerRotation)
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // 禁止截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        //初始化播放管理
        rtcPlayManage = SmallClassManager()
        rtcPlayManage.setActivity(this)
        // Runs after the manager exists, but the values it reads only go into roomId and userId.
        readIntentExtras()
    }

    inner class ScreenOrientationListener constructor(private var mContext: Context) :
        OrientationEventListener(mContext) {
        /**
         * Mapping of angles: 0–44 or above 315 gives portrait, 226–314 gives landscape, 46–134
         * gives reverse landscape, and 136–224 gives reverse portrait. For example, 270 selects
         * landscape and 90 selects reverse landscape. The exact values 45, 135, 225 and 315 match
         * no branch and are ignored. So is OrientationEventListener's unknown value of -1, which
         * it reports when the device lies flat.
         */
        override fun onOrientationChanged(orientation: Int) {
            val screenOrientation = this@NetClassRoomActivity.orientation
            LogUtils.d("orientation:" + orientation + "===screenOrientation:" + screenOrientation)
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) { //设置竖屏
                // Inside the portrait range, a reading of exactly 9 does not switch the
                // orientation.
                if (screenOrientation !== ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != 9) {
                    applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                }
            } else if (orientation > 225 && orientation < 315) { //设置横屏
                if (screenOrientation !== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                }
            } else if (orientation > 45 && orientation < 135) { // 设置反向横屏
                if (screenOrientation !== ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    applyOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                }
            } else if ((orientation > 135) && orientation < 225) { //设置反向竖屏
                if (screenOrientation !== ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    applyOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                }
            }
        }
    }

    /**
     * Ignores repeated values. A new value is recorded and passed to rtcRootLayout; the screen is
     * not rotated here. Only portrait and landscape change the manager's video mode, while the two
     * reverse orientations only log.
     */
    fun applyOrientation(orientation: Int) {
        if (this.orientation !== orientation) {
            this.orientation = orientation
            rtcRootLayout.setOrientation(orientation)

            when (orientation) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                    LogUtils.d("设置竖屏")
                    rtcPlayManage.setNormalVideoMode()
                }
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                    LogUtils.d("设置横屏")
                    rtcPlayManage.setRotatedVideoMode()
                }
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                    LogUtils.d("设置反向横屏")
                }
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                    LogUtils.d("设置反向竖屏")
                }
                else -> {
                    LogUtils.d("设置屏幕啦:" + orientation)
                }
            }
        }
    }

    /**
     * Only logs the new configuration's orientation; no layout or manager state changes here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation === Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.d("当前用户切换到横屏了")
        } else {
            LogUtils.d("当前用户切换到竖屏了")
        }
    }

    override fun onClick(v: View?) {
    }

    /**
     * Tears down the manager's RTC session, stops the sensor listener, then resets the layout.
     * This path assumes initData ran, because myOrientoinListener and rtcRootLayout are lateinit.
     */
    override fun onDestroy() {
        super.onDestroy()
        rtcPlayManage.destroyTrtc()
        myOrientoinListener.disable()
        rtcRootLayout.resetRhythm()
    }

}
