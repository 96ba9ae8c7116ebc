package mcom.jduo

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.melnodex.model_main.constants.MessageConstants
import com.melnodex.model_main.fragments.MainFragmentMessage
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.im.MsgGroupManager
import com.telrano.module_im.manager.ImManager
import com.valtarex.UserInfoUtil
import com.valtarex.config.AppConfig
import com.valtarex.config.ConfigDictionary
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.map.GDLocationUtil
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.bl.base.ActivityStack
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.fragments.JPDMainFragmentLive
import mcom.jduo.fragments.JPDMainFragmentMine
import mcom.jduo.mall.MainFragShoppingMall

/**
 * Owns the main screen's tab fragments and the message, logout and IM callbacks tied to the
 * activity's lifetime.
 */
class MainTabController(
    val activity: JPDMainActivity,
    val rootView: View,
    private val fragmentManager: FragmentManager
) {

    lateinit var messageFragment: MainFragmentMessage
    lateinit var mineFragment: JPDMainFragmentMine
    lateinit var liveFragment: JPDMainFragmentLive
    lateinit var shopFragment: MainFragShoppingMall

    private var initialized = false
    private var lastMessageModel: FMMAMsgModel?=null
    private var isPaused = false
    /**
     * Builds the dialog on the top activity, not the main activity, so it shows over whatever
     * screen is in front. It has one option and cannot be cancelled, so the user has to confirm.
     */
    private fun showLoginOtherDialog() {
        val curAct = ActivityStack.getInstance().topActivity
        OptionDialog(curAct)
            .setContent(activity.getString(R.string.account_login_other))
            .setOptions(arrayListOf(activity.getString(R.string.base_sure)), arrayListOf(0))
            .setCancelable(false)
            .setContentGravity(Gravity.CENTER)
            .setOverlayColor(-0x67000000)
            .setOptionClickListener(object : OptionDialog.OptionClickListener {
                override fun onOptionSelected(
                    view: View,
                    optionText: String,
                    dialog: OptionDialog
                ) {
                    // The only option is base_sure, so this runs whenever the user confirms.
                    if (optionText == activity.getString(R.string.base_sure)) {
                        UserInfoUtil.getInstanceLazy().logout()
                        ConfigDictionary.isEnabled = true
                        // Notifies every handler registered under logoutValue, including the one
                        // in registerCallbacks that also logs out of IM.
                        CallBackUtil.getInstanceLazy().dispatchMessage(
                            AppConfig.logoutValue,
                            0,
                            0,
                            0,
                            ""
                        )
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so back cannot
                        // return to a logged-in screen.
                        ARouter.getInstance().build("/start/splash")
                            .withString("from", "ToLogin")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation(curAct)
                        finishActivity()
                        // Runs after finish so the screen closes without a transition animation.
                        curAct.overridePendingTransition(0, 0)
                    }
                }
            }).show()
    }

    /**
     * Reuses fragments the FragmentManager kept under their tags, so the manager does not end up
     * holding two copies of a tab. A field that is already set is left alone.
     */
    private fun restoreFragments() {
        if (!this::messageFragment.isInitialized) {
            fragmentManager.findFragmentByTag(
                CallBackUtil.getInstanceLazy().buildKey(
                    activity,
                    AppConfig.status0
                )
            ).let {
                // If the tag holds a fragment of another type, the field stays uninitialized. That
                // is why later code checks isInitialized before use.
                if (it == null) messageFragment = MainFragmentMessage() else if (it is MainFragmentMessage) messageFragment = it
            }
        }
        if (!this::liveFragment.isInitialized) {
            fragmentManager.findFragmentByTag(
                CallBackUtil.getInstanceLazy().buildKey(
                    activity,
                    AppConfig.status4
                )
            ).let {
                if (it == null) liveFragment = JPDMainFragmentLive() else if (it is JPDMainFragmentLive) liveFragment = it
            }
        }
        if (!this::shopFragment.isInitialized) {
            fragmentManager.findFragmentByTag(
                CallBackUtil.getInstanceLazy().buildKey(
                    activity,
                    AppConfig.status5
                )
            ).let {
                if (it == null) shopFragment = MainFragShoppingMall.newInstance() else if (it is MainFragShoppingMall) shopFragment = it
            }
        }
        if (!this::mineFragment.isInitialized) {
            fragmentManager.findFragmentByTag(
                CallBackUtil.getInstanceLazy().buildKey(
                    activity,
                    AppConfig.status2
                )
            ).let {
                if (it == null) mineFragment = JPDMainFragmentMine() else if (it is JPDMainFragmentMine) mineFragment = it
            }
        }
    }

    fun onResume() {
        isPaused = false
        DebugLog.info("当前是否需要执行 $initialized  ${activity.selectedTab}")
        // Reloads messages only before markInitialized is called and only while tab 0 is selected.
        if (!initialized && activity.selectedTab == 0 && this::messageFragment.isInitialized) {
            messageFragment.reloadMessages(1)
        }

        // Leaves the group page that was open before returning here.
        if (MsgGroupManager.getInstance().currentPeer.isNotEmpty()){
            MsgGroupManager.getInstance().leavePage(MsgGroupManager.getInstance().currentPeer)
        }
    }

    fun onPause() {
        isPaused = true
    }

    fun setLiveFragmentIfAny() {
    }

    fun finishActivity() {
        activity.finish()
    }

    fun markInitialized() { initialized = true }

    fun registerCallbacks() {
        DebugLog.debug("msgnum", "initMListener() ")
        CallBackUtil.getInstanceLazy().registerByKey(AppConfig.logoutValue) {
            UserInfoUtil.getInstanceLazy().logout()
            ImManager.getInstance().logoutIM("")
            false
        }

        CallBackUtil.getInstanceLazy().register(activity, MessageConstants.MainMessageFagEvent) { message ->
            DebugLog.debug("msgnum", "addCallBackMap  MainMessageFagEvent it.what:" + message.what)
            when (message.what) {
                MessageConstants.MainMessageFagEventID -> {
                    DebugLog.debug("msgnum", "MainContant.MainMessageFagEventID  mNoReadNum:" + message.arg1)
                    // arg1 carries the unread count shown on tab 0.
                    activity.updateTabMessageCount(0, message.arg1)
                }

                MessageConstants.MainMessageFagEventID2->{
                    if(message.obj is FMMAMsgModel){
                        lastMessageModel= message.obj as FMMAMsgModel
                    }
                }
            }
            false
        }

        // 消息的回调
        CallBackUtil.getInstanceLazy().registerByKey(MsgConstants.flushMainListEvent) { msg ->
            DebugLog.info("收到一个刷新单个用户的信息")
            if(msg.obj != null) {
                // obj is expected to be the peer id as a String.
                val peer = msg.obj as String
                if (this::messageFragment.isInitialized) {
                    DebugLog.info("收到一个刷新单个用户的信息$peer")
                    messageFragment.refreshUser(peer)
                }
            }
            false
        }

        ImManager.getInstance().registerCallback("MainAct") { msg ->
            when (msg.what) {
                // 10005 shows a toast and 10006 forces the login-other dialog.
                10005 -> ToastUtils.showBlackToast("用户TOKEN过期")
                10006 -> showLoginOtherDialog()
                // IM login finished
                100001 -> {
                    DebugLog.info("通信登录完成 DDM")
                }

                // retry the IM login with the stored token
                100002 -> {
                    // Waits 5 s and then reads the stored token, so it uses whatever token is
                    // saved at that moment.
                    rootView.postDelayed({
                        val userSig =       UserInfoUtil.getInstanceLazy().userImToken
                        ImManager.getInstance().loginIM(
                            userSig
                        )
                    }, 5000)
                }

                // log in again with the token carried by the message
                10003 -> {
                    try {
                        // Retries after 1 s with the token carried in obj. If obj is null, nothing
                        // is retried.
                        if (msg.obj != null) {
                            rootView.postDelayed(
                                { ImManager.getInstance().loginIM(msg.obj as String) },
                                1000) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showBlackToast("已注销用户")
                    }
                }

                // conversation list refresh
                10004 -> {
                    DebugLog.info("收到一个刷新列表的命令 来自" + msg.arg2 + "isPuase" + isPaused)
                    // No reload while paused. The reload is posted so it runs on the UI thread
                    // after this callback returns, and arg2 is passed on unchanged.
                    if (!isPaused) {
                        rootView.post {
                            // 这里尝试做一下渲染
                            if (this@MainTabController::messageFragment.isInitialized) {
                                messageFragment.reloadMessages(msg.arg2)
                            }
                        }
                    }
                }
            }
            false
        }
        // The user cache is loaded only after all handlers above are registered.
        MsgLocalDbManager.getInstanceLazy().loadUserCache()
    }

    fun unregisterCallbacks() {
        // Failures are printed and not rethrown, so teardown never throws out of this method.
        try {
            DebugLog.info("即将注销所有回调接口")
            CallBackUtil.getInstanceLazy().unregister(
                activity,
                MessageConstants.MainMessageFagEvent
            )
            CallBackUtil.getInstanceLazy().unregisterByKey(
                AppConfig.logoutValue)
            ImManager.getInstance().unregisterCallback("MainAct")
            GDLocationUtil.getInstanceLazy().release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initFragments() {
            // Gets the MsgGroupManager instance before the fragments are restored and discards the
            // result.
            MsgGroupManager.getInstance()
            restoreFragments()

    }
}
