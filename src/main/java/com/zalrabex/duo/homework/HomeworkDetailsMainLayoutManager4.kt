/*
 * A LinearLayoutManager whose canScrollVertically is hard-wired to false, so the list never
 * scrolls up or down.
 */
package com.zalrabex.duo.homework

import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarex.baseview.BaseActivity

class HomeworkDetailsMainLayoutManager4(activity: BaseActivity?) :
        LinearLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
