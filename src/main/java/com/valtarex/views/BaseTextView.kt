/*
 * A TextView that sets its id to its own hash code in every constructor and adds setC and setCV to
 * center the text fully or only vertically. It also offers setNoDoubleClick, which passes a click
 * on only when CommonUtils.isRepeatClick3(500) returns false.
 */
package com.valtarex.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zalrabex.bl.utils.CommonUtils

class BaseTextView: TextView {
	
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
	
	fun setC() {
		gravity = Gravity.CENTER
	}
	
	fun setCV() {
		gravity = Gravity.CENTER_VERTICAL
	}
	
	var slc = false
	
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		id = hashCode()
	}
	
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		id = hashCode()
	}
	
}
