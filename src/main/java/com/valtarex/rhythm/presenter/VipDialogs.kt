/*
 * Shows membership prompts for features and content limited to VIP users, and gates actions on the
 * user's remaining VIP time. Each dialog builds an OptionDialog with a cancel option and an
 * open-membership option. Choosing the second navigates to the membership exchange screen by its
 * router path. The callback variant also notifies the caller. The object holds no state, so its
 * calls need no order.
 */
package com.valtarex.rhythm.presenter

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.views.viewd.OptionDialog

object VipDialogs {
    /** Java callers reach the dialogs as VipDialogs.Companion as well as VipDialogs.INSTANCE. */
    @JvmField
    val Companion = this

    /**
     * Returns false when the user has VIP time left, otherwise [allowed].
     */
    fun applyVipGate(allowed: Boolean): Boolean {
        // A positive remaining amount blocks whatever allowed is. Example: a surplus of 3 returns
        // false, while a surplus of 0 with allowed true returns true.
        val jpVipSurplus = UserInfoUtil.getInstanceLazy().jpVipSurplus
        if (jpVipSurplus > 0) {
            return false
        }
        return allowed
    }

    fun showVipUseDialog(act: Activity) {
        val vipDialog = OptionDialog(act)
        vipDialog.setContent("此功能仅VIP会员可使用")
        // The second list pairs a value with each label, 1 for cancel and 0 for open. The click
        // handler compares label text, so a renamed label must also change in the comparison.
        vipDialog.setOptions(listOf("取消", "开通会员"), listOf(1, 0))
        vipDialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(
                view: View,
                optionText: String,
                dialog: OptionDialog
            ) {
                if (optionText == "开通会员") {
                    ARouter.getInstance().build("/jduo/MembersExchangeAct").navigation()
                }
            }
        })
        vipDialog.show()
    }

    fun interface VipCallback {
        fun run()
    }

    fun showVipUseDialogWithCallback(act: Activity, listener: VipCallback) {
        val vipDialog = OptionDialog(act)
        vipDialog.setContent("此功能仅VIP会员可使用")
        vipDialog.setOptions(listOf("取消", "开通会员"), listOf(1, 0))
        vipDialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(
                view: View,
                optionText: String,
                dialog: OptionDialog
            ) {
                if (optionText == "开通会员") {
                    ARouter.getInstance().build("/jduo/MembersExchangeAct").navigation()
                }
                // Runs for either option, and the dismiss listener below calls it as well.
                listener.run()
            }
        })
        vipDialog.setDismissListener(object : OptionDialog.DismissListener {
            override fun onDismiss() {
                listener.run()
            }
        })
        vipDialog.show()
    }

    /** The membership offer for content that only members may open. */
    fun showOpenVipDialog(act: Activity) = showVipWatchDialog(act)

    /**
     * Uses the same options and routing as showVipUseDialog, with wording about watching content;
     * showOpenVipDialog delegates here.
     */
    fun showVipWatchDialog(act: Activity) {
        val vipDialog = OptionDialog(act)
        vipDialog.setContent("此内容仅VIP会员可观看")
        vipDialog.setOptions(listOf("取消", "开通会员"), listOf(1, 0))
        vipDialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(
                view: View,
                optionText: String,
                dialog: OptionDialog
            ) {
                if (optionText == "开通会员") {
                    ARouter.getInstance().build("/jduo/MembersExchangeAct").navigation()
                }
            }
        })
        vipDialog.show()
    }
}
