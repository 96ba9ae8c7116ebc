/*
 * Blocks vertical scrolling: this LinearLayoutManager returns false from canScrollVertically in
 * every case.
 */
package com.zalrabex.duo.homework

import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarex.baseview.BaseActivity

class HelpHomeworkMainLayoutManager5(activity: BaseActivity?) :
        LinearLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
