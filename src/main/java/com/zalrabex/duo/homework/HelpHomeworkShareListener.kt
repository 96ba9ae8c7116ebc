/*
 * Forwards each share request to the held dialog with three fixed texts plus textRef's element,
 * read at share time rather than construction.
 */
package com.zalrabex.duo.homework

import com.valtarex.views.viewd.ShareDialog
import kotlin.jvm.internal.Ref

class HelpHomeworkShareListener(private val shareDialog: ShareDialog, private val text1: String, private val text2: String, private val textRef: Ref.ObjectRef<String>, private val text3: String) :
        ShareDialog.ShareListener {
    override fun onShare(shareType: String, dialog: ShareDialog) {
        shareDialog.share(shareType, text1, text2, textRef.element, text3)
    }

}
