/*
 * Builds a corner control overlay for the live room. A 140-scaled square holder is pinned to the
 * bottom right and holds a centered 80-scaled button and a small round dot, while a separate
 * net-zone image sits higher up in the layout itself. The dot and the net-zone image both start
 * hidden. updateVisibility shows the whole layout only while the root manager reports both host
 * mode and an active anchor push. The net-zone image follows a stored flag, so setNetZoneShown
 * must be called before refreshNetZone for a change to appear.
 */
package com.talletia.zgtclive.views

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.zalrabex.bl.log.DebugLog
import com.talletia.zgtclive.manager.ZgTcLiveRootManager

@SuppressLint("ViewConstructor")
class DZControlLayout(context: Context) : RelativeLayout(context) {
    var ivButton: BaseImageView
    var ivNetZone:BaseImageView
    var ivButtonRl: RelativeLayout
    var redV: View
    var count = 0
    
    var animSet: AnimatorSet? = null

    /**
     * Read only by refreshNetZone; it stays false until setNetZoneShown changes it.
     */
    private var netZoneShown=false

    init {
        id = hashCode()
        val pu = ParamsUtil.getInstance14()

        // One rules map is shared by every child and never cleared, so each entry stays in it. By
        // the time ivButton is laid out, the map holds both parent alignments and also
        // CENTER_IN_PARENT.
        val centerRules = HashMap<Int, Int>()
        //图片按钮
        ivButtonRl = RelativeLayout(context)
        centerRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        centerRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        //核心区域140，按钮80
        val bRlSize =  pu.getScaledHeight(140f)
        val margin =pu.getNoMargin()
        pu.applyRelativeMargins(ivButtonRl, bRlSize, bRlSize, margin, margin, margin, pu.getScaledHeight(100f), centerRules)
        addView(ivButtonRl)

        //按钮
        ivButton = BaseImageView(context)
        ivButton.scaleType = ImageView.ScaleType.FIT_CENTER
        val bSize = pu.getScaledHeight(80f)
        DebugLog.error("sidesideside:$bSize")
        centerRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.applyRelativeMargins(ivButton, bSize, bSize, margin, margin, margin, margin, centerRules)
        ivButtonRl.addView(ivButton)

        //小圆点
        redV= View(context)
        centerRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        val dotSize = pu.getScaledHeight(15f)
        pu.applyRelativeMargins(redV, dotSize, dotSize, margin, pu.getScaledHeight(40f), pu.getScaledHeight(40f), margin, centerRules)
        pu.setRoundBackground(redV, -1231051, 0f, true)
        ivButtonRl.addView(redV)
        redV.visibility= View.GONE

        ivNetZone = BaseImageView(context)
        ivNetZone.scaleType = ImageView.ScaleType.FIT_CENTER
        centerRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        centerRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        pu.applyRelativeMargins(ivNetZone, bSize, bSize, margin, margin, pu.getScaledHeight(30f), pu.getScaledHeight(240f), centerRules)
        addView(ivNetZone)
        ivNetZone.visibility= View.GONE
    }

    fun setNetZoneShown(netZoneShown:Boolean){
        this.netZoneShown=netZoneShown
    }

    /**
     * Visibility is recomputed from the root manager on each call, so the method must be called
     * again whenever host mode or pushing changes.
     */
    fun updateVisibility(type: Int) {
        // 主播开播，并且是主播身份才能显示控制面板
        if (ZgTcLiveRootManager.getInstance().isHostMode && ZgTcLiveRootManager.getInstance().isAnchorPushing) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    }

    fun refreshNetZone() {
        if (netZoneShown) {
            ivNetZone.visibility= View.VISIBLE
        }else{
            ivNetZone.visibility= View.GONE
        }
    }

}
