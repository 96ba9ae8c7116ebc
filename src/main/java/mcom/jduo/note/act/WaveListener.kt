/*
 * Receives wave finish, wave update, error and cut-finished callbacks from AudioPlayer and ignores
 * all four, since every method body is empty.
 */
package mcom.jduo.note.act

import mcom.jduo.view.rhythmwave.AudioPlayer
import mcom.jduo.view.rhythmwave.WaveModel

/**
 * 波形监听（空实现）
 */
internal class WaveListener : AudioPlayer.WaveListener {
    override fun onWaveFinished(allLine: ArrayList<WaveModel>, showWidthStartTime: Long, showWidthEndTime: Long) {

    }

    override fun onWaveUpdated(allLine: ArrayList<WaveModel>, showWidthStartTime: Long, showWidthEndTime: Long) {

    }

    override fun onError(msg: String?, code: Int) {

    }

    override fun onCutFinished(dstPath: String?, cutDurationMs: Long) {

    }
}
