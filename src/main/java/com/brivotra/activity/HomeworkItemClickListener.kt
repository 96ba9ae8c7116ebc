/*
 * Opens the homework details route when a homework row is tapped, passing that row's class id and
 * homework id, with an empty string for either one that is null.
 */
package com.brivotra.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.brivotra.adapter.MineHwAdp
import com.brivotra.models.MineHwListModel

class HomeworkItemClickListener : MineHwAdp.OnItemClickListener {
    override fun onItemClick(position: Int, itemData: MineHwListModel.DataBean) {
        val homeworkId = itemData.homeworkId ?: ""
        ARouter.getInstance()
            .build("/homework/HomeworkDetailsAct")
            .withString("ClassId", itemData.classId ?: "")
            .withString("HomeWorkId", homeworkId)
            .navigation()
    }
}
