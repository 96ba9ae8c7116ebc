/*
 * Applies drum volume once the finger lifts: onProgressEnd logs position and scale, then passes
 * scale to MusicSoundManager.setNoteVolumeScale, while the start and in-drag callbacks do nothing.
 */
package mcom.jduo.note.act

import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar
import com.dalnevo.musicnotelibrary.MusicSoundManager

/**
 * 鼓音量拖动
 */
internal class DrumVolumeListener : MyProgressSeekBar.ProgressListener {
    override fun onProgressChanged(position: Int, scale: Float) {
    }

    override fun onProgressStart(position: Int, scale: Float) {
    }

    override fun onProgressEnd(position: Int, scale: Float) {
        DebugLog.log("鼓音量手指抬起了：" + position + "===scale" + scale);
        MusicSoundManager.getInstance().setNoteVolumeScale(scale)
    }
}
