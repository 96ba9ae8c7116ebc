/*
 * Acts on the option picked in an OptionDialog by its text. A match with expectedText saves the
 * activity's current selection and clears its map before finishing. Any other option dismisses
 * ownerDialog first.
 */
package mcom.jduo.note.act

import android.view.View
import com.valtarex.net.RhythmNoteLoader
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.bl.utils.CommonUtils

/**
 * Handles the option chosen in a dialog shown by [RhythmAct]; either choice finishes the activity.
 */
class OptionSelectHandler(
    private val expectedText: String,
    private val activity: RhythmAct,
    private val ownerDialog: OptionDialog
) : OptionDialog.OptionClickListener {

    override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
        if (CommonUtils.isStringEqual(optionText, expectedText)) {
            //保存当前的选择
            RhythmNoteLoader.saveSelection(activity.hostActivity, activity.fourTrapDataMap)
            //清除数据
            if (activity.fourTrapDataMap != null &&
                !activity.fourTrapDataMap!!.isEmpty()) {
                // saveSelection above gets the map before this check, so it runs even when the map
                // is null or empty. configIdMap is reset only when the map held entries.
                activity.fourTrapDataMap!!.clear()
                activity.configIdMap = null
            }

            //结束当前activity
            activity.finish()
        } else {
            // 这里吧一样的dialog关掉
            ownerDialog.dismiss()
            //结束当前activity
            activity.finish()
        }
    }

}
