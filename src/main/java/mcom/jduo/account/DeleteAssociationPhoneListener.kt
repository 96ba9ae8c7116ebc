/*
 * Confirm-dialog listener that removes one linked phone: only a tap whose text equals selectText
 * calls confirmRemoveAssociationPhone with the stored joinPhoneId.
 */
package mcom.jduo.account

import android.view.View
import com.valtarex.views.viewd.OptionDialog

class DeleteAssociationPhoneListener(s: String,a: ArchivesEditActivity,id: Int): OptionDialog.OptionClickListener {
  private val selectText = s
  private val activity = a
  private val joinPhoneId = id
  
  override fun onOptionSelected(v: View, text: String, dialog: OptionDialog) {
    if (text == selectText) {
      ArchivesEditActivity.confirmRemoveAssociationPhone(activity,joinPhoneId)
    }
  }
}
