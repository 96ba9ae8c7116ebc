/*
 * Sets metronome volume once the drag ends: onProgressEnd hands scale to
 * MusicSoundManager.setBeatVolumeScale and then logs it, while the start and in-drag callbacks are
 * left empty.
 */
package mcom.jduo.note.act

import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar
import com.dalnevo.musicnotelibrary.MusicSoundManager

/**
 * 节拍器音量拖动
 */
internal class MetronomeVolumeListener : MyProgressSeekBar.ProgressListener {
    override fun onProgressChanged(position: Int, scale: Float) {
    }

    override fun onProgressStart(position: Int, scale: Float) {
    }

    override fun onProgressEnd(position: Int, scale: Float) {
        // 调用声音管理类设置节拍器音量
        MusicSoundManager.getInstance().setBeatVolumeScale(scale)
        DebugLog.log("节拍器音量手指抬起了：" + position + "===scale" + scale);
    }
}
