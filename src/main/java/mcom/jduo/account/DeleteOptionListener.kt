/*
 * Confirm-dialog listener that deletes the archive only when the tapped option's text equals
 * selectText; any other option does nothing.
 */
package mcom.jduo.account

import android.view.View
import com.valtarex.views.viewd.OptionPopup2

class DeleteOptionListener(s: String,a: ArchivesEditActivity ): OptionPopup2.OnOptionClickListener {
  private val selectText = s
  private val activity = a
  
  override fun onOptionSelected(v: View, text: String, dialog: OptionPopup2) {
    if (text == selectText) {
      ArchivesEditActivity.deleteArchive(activity)
    }
  }
}
