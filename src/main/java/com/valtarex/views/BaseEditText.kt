/*
 * An AppCompatEditText that, in every constructor, sets its view id to its own hash code and then
 * applies a custom cursor drawable.
 */
package com.valtarex.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.valtarex.R
import com.zalrabex.bl.utils.CommonUtils

class BaseEditText: AppCompatEditText {

    constructor(context: Context) : super(context) {
        id = hashCode()
        applyCursorDrawable()
    }

    /**
     * Errors from setting the cursor are printed and ignored, which leaves the default cursor, so
     * they never make construction fail.
     */
    fun applyCursorDrawable() {
        try {
            CommonUtils.setCursorDrawable(this, R.drawable.editext_cursor)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = hashCode()
        applyCursorDrawable()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        id = hashCode()
        applyCursorDrawable()
    }

    var mlistener : EditTextListener? = null

    interface EditTextListener {

    }
}
