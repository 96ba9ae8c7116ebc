/*
 * Opens the /jduo/MembersExchangeAct route through ARouter only when the chosen option's text
 * equals expected; any other option does nothing.
 */
package com.zalrabex.duo.homework

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.views.viewd.OptionDialog

class HomeworkDetailsOptionListener(private val expected: String) : OptionDialog.OptionClickListener {
    override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
        if (optionText == expected) {
            ARouter.getInstance().build("/jduo/MembersExchangeAct").navigation()
        }
    }
}
