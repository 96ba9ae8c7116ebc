/*
 * Turns strong accelerometer readings into a shake gesture that vibrates the device, plays a short
 * sound and re-randomizes two rows of a RhythmSelectDialog. init must run first, since it creates
 * the SensorManager, Vibrator, SoundPool and sensor listener that registerSensor, release and
 * doShake2 use. registerSensor then starts event delivery to that listener. release frees the
 * sound, unregisters the listener and drops references, so init must run again before the next
 * registerSensor.
 */
package com.valtarex.musicnote.ids

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Vibrator
import com.valtarex.R
import com.valtarex.rhythm.view.RhythmSelectDialog
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import kotlin.math.abs

class ShakeDetector {
    private lateinit var sensorManager: SensorManager
    private lateinit var vibrator: Vibrator
    private lateinit var soundPool: SoundPool
    private var sensorListener: SensorEventListener? = null
    /**
     * Set by init and cleared by release; the shake handler calls the dialog passed to init
     * directly rather than reading this field.
     */
    private var shakeListener: RhythmSelectDialog? = null
    /**
     * -1 means no sample is loaded; otherwise it holds the ID from SoundPool.load, used by
     * doShake2 to play and by release to unload.
     */
    private var soundId = -1

    companion object {
        /**
         * One shared detector; each init replaces its dialog, SoundPool and listener.
         */
        val instance: ShakeDetector by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            ShakeDetector()
        }
    }

    fun init(mActivity: Activity, rhythmSelectNoteTrapDrumD: RhythmSelectDialog) {
        this.shakeListener = rhythmSelectNoteTrapDrumD
        this.soundId = -1
        DebugLog.info("shake", "initShark()  mSoundId:$soundId")

        sensorManager = mActivity.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        vibrator = mActivity.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // 初始化 SoundPool
        soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build())
            .build()

        // Loading is asynchronous and this callback only logs, so nothing waits for it; a shake
        // before loading finishes just gets a failed play result.
        soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
            DebugLog.info(
                "shake",
                "initShark() setOnLoadCompleteListener soundPool:$pool  sampleId:$sampleId  status:$status"
            )
        }
        soundId = soundPool.load(mActivity, R.raw.shakeogg, 1)
        DebugLog.info("shake", "initShark()  mSoundId:$soundId")

        sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                if (event == null) return

                val sensorType = event.sensor.type
                val values = event.values

                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    // The threshold is 18 m/s² on any single axis. A phone lying still reads about
                    // 9.8 on one axis from gravity and does not trigger, while values such as (3,
                    // 19.5, 6) trigger through the y axis.
                    if (abs(values[0]) > 18 || abs(values[1]) > 18 || abs(values[2]) > 18) {
                        // at most one shake per second
                        if (!CommonUtils.isRepeatClick1(1000)) {
                            doShake2()
                            rhythmSelectNoteTrapDrumD.randomizeFirstRow()
                            rhythmSelectNoteTrapDrumD.randomizeSecondRow()
                        }
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
    }

    fun registerSensor() {
        // This needs init first, because sensorManager and sensorListener are assigned only there.
        sensorManager.registerListener(
            sensorListener,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    fun release() {
        DebugLog.warn("shake", "dismissView()  mSoundId:$soundId")
        if (soundId != -1) {
            soundPool.unload(soundId)
        }
        DebugLog.warn("shake", "dismissView()  mSoundId:$soundId")
        // A released pool cannot be reused, which is why init builds a new SoundPool on every
        // call.
        soundPool.release()
        soundId = -1
        // This stops onSensorChanged calls, so no shake reaches the dialog after release.
        sensorManager.unregisterListener(sensorListener)
        sensorListener = null
        shakeListener = null
    }

    private fun doShake2() {
        vibrator.vibrate(500)
        DebugLog.debug("shake", "doShake()  soundId:$soundId")
        // Both channels play at volume 1f, with priority 1, no loop and normal rate; the returned
        // stream ID is 0 on failure, which is only logged.
        val result = soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
        DebugLog.debug("shake", "doShake()  mSoundPool.play  result:$result")
    }
}
