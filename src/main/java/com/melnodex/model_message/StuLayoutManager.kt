/*
 * Linear layout manager that disables vertical and horizontal scrolling, so its RecyclerView
 * cannot scroll.
 */
package com.melnodex.model_message

import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarex.baseview.BaseActivity

class StuLayoutManager(activity: BaseActivity) : LinearLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
