/*
 * Asks for an ID through an InputDialog and hands the result to the listener. show reads peer,
 * classId and emptyAllowed when it is called, so setup and setListener belong before it, and each
 * show builds a new InputDialog.
 */
package com.valtarex.views.viewd

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valtarex.R

/**
 * 输入用户ID的对话框，确认后把ID交给监听者
 * setup fills the field with the peer id; the class id, when given, is the hint.
 */
class UserSelectDialog(private val activity: AppCompatActivity) {
    private var listener: OnUserSelectedListener? = null
    private var peer = ""
    private var classId = ""
    private var emptyAllowed = false

    interface OnUserSelectedListener {
        fun onUserSelected(id: String, dialog: UserSelectDialog)
    }

    fun setup(peer: String, classId: String, emptyAllowed: Boolean): UserSelectDialog {
        this.peer = peer
        this.classId = classId
        this.emptyAllowed = emptyAllowed
        return this
    }

    fun setListener(listener: OnUserSelectedListener): UserSelectDialog {
        this.listener = listener
        return this
    }

    fun show() {
        // The hint shows classId when it is non-empty, otherwise peer.
        val dialog = InputDialog(activity).setTitle(activity.getString(R.string.user_select_title))
            .setHint(classId.ifEmpty { peer })
            .setOptionClickListener(object : InputDialog.OptionClickListener {
                override fun onOptionClick(optionButton: View, label: String, inputText: String, dialog: InputDialog) {
                    // Empty input falls back to peer, not classId, even when the hint shows
                    // classId.
                    val id = inputText.ifEmpty { peer }
                    // With emptyAllowed false, a blank field with an empty peer reaches no
                    // listener; with no listener set, nothing is reported either.
                    if (id.isNotEmpty() || emptyAllowed) listener?.onUserSelected(id, this@UserSelectDialog)
                }
            })
        dialog.show()
    }
}
