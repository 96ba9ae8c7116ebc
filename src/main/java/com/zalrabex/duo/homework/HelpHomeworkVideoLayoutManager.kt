/*
 * A LinearLayoutManager that always returns false from canScrollVertically, so its list does not
 * scroll vertically.
 */
package com.zalrabex.duo.homework

import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarex.baseview.BaseActivity

class HelpHomeworkVideoLayoutManager(activity: BaseActivity?) :
        LinearLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
