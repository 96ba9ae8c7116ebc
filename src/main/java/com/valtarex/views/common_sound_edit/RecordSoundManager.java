/*
 * Records microphone audio to an AMR file through one shared instance. start creates a timestamped
 * file in the temp audio folder and starts the recorder. stop ends the recording and either
 * deletes the file or passes its path to the callback. startTimer runs an optional countdown that,
 * on each tick, feeds the current loudness to the show layout and ends the recording when time
 * runs out. Recorder failures reach the callback as RecordSoundError codes instead of escaping as
 * exceptions.
 */
package com.valtarex.views.common_sound_edit;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtarex.baseview.BaseApplication;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.log.DebugLog;
import com.dorlelor.device.CountDownHelper;
import com.zalrabex.bl.utils.FileUtil;

import java.io.File;

/**
 * 录音控制管理类
 */
public class RecordSoundManager {

    private final String tag = "RecordSoundManager";


    private static RecordSoundManager instance;
    private RecordSoundCallback callback;
    /**
     * Set at the top of start so a second call is refused; each failed start and each stopRecorder
     * call clears it.
     */
    private boolean recording = false;
    /**
     * Non-null only between a successful initRecorder and the next stopRecorder, which releases
     * and clears it.
     */
    private MediaRecorder recorder;
    private String outputPath;//输出文件的路径
    private RecordSoundShowLayout showLayout;
    /**
     * When true, the timer never writes the remaining-seconds text.
     */
    private boolean hideCountdown;
    private CountDownHelper timer;            //录音计时器
    /**
     * Whole seconds recorded so far; each timer tick updates it and startTimer resets it.
     */
    private int elapsedSeconds;

    private RecordSoundManager() {

    }

    /**
     * 获取当前单例
     */
    public static synchronized RecordSoundManager getInstance() {
        if (instance == null) {
            instance = new RecordSoundManager();
        }
        return instance;
    }

    /**
     * 停止并释放录音器; false when stop() threw, so the file holds no valid recording
     */
    private boolean stopRecorder() {
        boolean stopped = true;
        // Cleared first, so getAmplitudeDb stops reading and stop does nothing on a repeat call,
        // even if the recorder throws.
        recording = false;
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopped = false;
        }

        // Release runs even when stop threw, so the native recorder is freed and the next start
        // builds a new one.
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
        return stopped;
    }

    /**
     * 创建录音文件
     */
    private boolean createOutputFile(String outputPath) {
        // Returns true for an existing file as well as a newly created one. It returns false for
        // an empty path or when creation throws, for example because the parent folder is missing.
        boolean nRet = false;
        if (!TextUtils.isEmpty(outputPath)) {
            try {
                File outFile = new File(outputPath);
                if (outFile.exists()) {
                    nRet = true;
                } else {
                    nRet = outFile.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 初始化MediaRecoder
     */
    private boolean initRecorder() {
        boolean nRet = true;
        try {
            recorder = new MediaRecorder();
            // Microphone input in narrow-band AMR at 8000 Hz mono. MediaRecorder needs the source
            // set before the output format and the format set before the encoder.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioChannels(1);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the partly configured recorder and reports the error here, so start only
            // has to reset its flag and return.
            stopRecorder();
            notifyError("创建录音失败", RecordSoundError.RECORD_SOUND_START_FAILED, null);
            nRet = false;
        }
        return nRet;
    }

    /**
     * 错误回调
     */
    public void notifyError(String msg, int err, Bundle extra) {
        if (callback != null) {
            callback.onRecordError(msg, err, extra);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.release();
            timer = null;
        }
    }

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * 获取代表当前音量的分贝数
     */
    public double getAmplitudeDb() {
        double decibel = 0;
        if (recorder != null && recording) {
            double ratio = recorder.getMaxAmplitude() / 1.0;
            if (ratio > 1) {
                decibel = 20 * Math.log10(ratio);
            }
        }
        return decibel;
    }

    /**
     * 是否隐藏录音最后的倒计时
     */
    public void setHideCountdown(boolean hideCountdown) {
        this.hideCountdown = hideCountdown;
    }

    /**
     * 设置回调
     */
    public void setCallback(RecordSoundCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置录音提示浮层
     */
    public void setShowLayout(RecordSoundShowLayout showLayout) {
        this.showLayout = showLayout;
    }

    /**
     * 外部调用开始录音
     */
    public void start() {
        // A call during a recording is refused; the error goes to the callback and the current
        // recording continues.
        if (recording) {
            notifyError("开始录制已开始,请先关闭后再开始", RecordSoundError.RECORD_SOUND_START_FAILED_HAS_RUNNING, null);
            return;
        }
        recording = true;
        outputPath = "";
        //回调开始处理
        if (callback != null) {
            callback.onRecordStart();
        }

        String tempPath = GlobalConfig.tempAudioPath;
        // The millisecond timestamp gives each recording its own file, unless two recordings start
        // in the same millisecond.
        String fileName = System.currentTimeMillis() + ".amr";
        outputPath = FileUtil.resolveDownloadPath(BaseApplication.Companion.getContext(), fileName, tempPath, false, null);
        if (TextUtils.isEmpty(outputPath)) {
            recording = false;
            notifyError("创建文件夹失败", RecordSoundError.RECORD_SOUND_START_FAILED_OUTPUT_DIR_ERROR, null);
            return;
        }

        if (!createOutputFile(outputPath)) {
            recording = false;
            notifyError("创建文件失败", RecordSoundError.RECORD_SOUND_START_FAILED_OUTPUT_FILE_CAN_NOT_CREATE, null);
            return;
        }

        if (recorder == null) {
            // initRecorder reports its own error, so only the flag is reset here.
            if (!initRecorder()) {
                recording = false;
                return;
            }
        }

        // The output file must be set before prepare, and prepare must run before start. Any
        // failure here releases the recorder and reports a recorder error.
        try {
            recorder.setOutputFile(outputPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopRecorder();
            notifyError("开始录制失败", RecordSoundError.RECORD_SOUND_START_FAILED_RECORDER_ERROR, null);
        }
    }

    /**
     * 开启一个录音计时器
     *
     * @param durationMs 录音的最长时长，单位毫秒
     */
    public void startTimer(final long durationMs) {
        // A running timer is released first so that only one countdown feeds the layout.
        if (timer != null) {
            timer.release();
            timer = null;
        }
        elapsedSeconds = 0;
        timer = new CountDownHelper(durationMs, 50);
        timer.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick(long mills) {
                // The code treats mills as time left. With a 60000 ms limit and 3500 ms left,
                // elapsedSeconds is 56, seconds is 3, and the warning appears because fewer than
                // five whole seconds remain.
                elapsedSeconds = (int) ((durationMs - mills) / 1000);
                int seconds = (int) (mills / 1000);
                double am = getAmplitudeDb();
                if (showLayout != null) {
                    if (seconds < 5 && !hideCountdown) {
                        showLayout.setStatusText("通话还剩余 " + seconds + " 秒");
                    }
                    // One loudness sample is pushed per tick, so the graph moves one bar per tick.
                    showLayout.pushAmplitude((float) am);
                }
            }

            @Override
            public void onFinish() {
                // Running out of time ends the recording normally, so onRecordFinish delivers the
                // file before the layout is hidden.
                stop(false);
                if (showLayout != null) {
                    showLayout.cancelAndHide();
                }

            }
        });
        timer.start();
    }

    /**
     * 外部调用停止录音
     *
     * @param cancel 是否取消此次录音
     */
    public void stop(boolean cancel) {
        // Does nothing when no recording is active, including after a failed start, because every
        // failure path in start clears recording.
        if (recording) {
            boolean stopped = stopRecorder();
            // A cancelled recording is deleted without a callback. A failed stop deletes the
            // unusable file and reports an error, and otherwise the path goes to onRecordFinish.
            if (cancel) {
                //删除文件
                DebugLog.info(tag, "录音被取消" + outputPath);
                FileUtil.deleteRecursively(outputPath);
            } else if (!stopped) {
                FileUtil.deleteRecursively(outputPath);
                notifyError("停止录制失败", RecordSoundError.RECORD_SOUND_START_FAILED_RECORDER_ERROR, null);
            } else {
                if (callback != null) {
                    callback.onRecordFinish(outputPath, null);
                }
            }
        }
    }

    /**
     * 录音错误码
     */
    public static class RecordSoundError {
        public final static int RECORD_SOUND_START_FAILED_OUTPUT_DIR_ERROR = -4000001;    //输出目录有问题
        public final static int RECORD_SOUND_START_FAILED_HAS_RUNNING = -4000003;         //已经开始录音
        public final static int RECORD_SOUND_START_FAILED_RECORDER_ERROR = -4000004;      //开始录制失败
        public final static int RECORD_SOUND_START_FAILED = -4000002;                     //录音创建失败
        /**
         * The output file neither exists nor could be created.
         */
        public final static int RECORD_SOUND_START_FAILED_OUTPUT_FILE_CAN_NOT_CREATE = -4000005;
    }


}
