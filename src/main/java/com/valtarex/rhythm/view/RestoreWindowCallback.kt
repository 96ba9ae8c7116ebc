/*
 * Reinstalls the given RhythmSelectDialog as its window's callback when the VIP callback runs.
 */
package com.valtarex.rhythm.view

import com.valtarex.rhythm.presenter.VipDialogs

class RestoreWindowCallback(private val dialog: RhythmSelectDialog) : VipDialogs.VipCallback {
    override fun run() {
        RhythmSelectDialog.getWindow(dialog).callback = dialog
    }
}
