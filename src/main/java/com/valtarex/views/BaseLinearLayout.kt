/*
 * A LinearLayout that sets its id to its own hash code in every constructor and adds setH and setV
 * shortcuts for orientation. It also offers setNoDoubleClick, which forwards a click only when
 * CommonUtils.isRepeatClick3(500) returns false.
 */
package com.valtarex.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zalrabex.bl.utils.CommonUtils

open class BaseLinearLayout: LinearLayout {

    constructor(context: Context) : super(context) {
        id = hashCode()
    }

    private fun debounceClick(listen: OnClickListener, view: View) {
        if (!CommonUtils.isRepeatClick3(500)) {
            listen.onClick(view)
        }
    }

    fun setNoDoubleClick(listen: OnClickListener) {
        setOnClickListener { debounceClick(listen, it) }
    }

    fun setH() {
        orientation = HORIZONTAL
    }

    fun setV() {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        id = hashCode()
    }

}
