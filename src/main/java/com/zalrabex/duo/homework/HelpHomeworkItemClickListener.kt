/*
 * Implements HwAffixAdp.OnItemClickListener with both callbacks left empty, so item clicks and
 * score clicks are ignored.
 */
package com.zalrabex.duo.homework

import com.zalrabex.duo.homework.adp.HwAffixAdp
import com.zalrabex.duo.homework.request.model.HomeworkInfoModel

class HelpHomeworkItemClickListener : HwAffixAdp.OnItemClickListener {

    override fun onItemClick(itemData: HomeworkInfoModel.DataBean.CloudDataBean) {

    }

    override fun onScoreClick(itemData: HomeworkInfoModel.DataBean.CloudDataBean) {

    }

}
