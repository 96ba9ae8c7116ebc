/*
 * Keeps one shared MediaRecorder session that records the microphone to a new timestamped AMR file
 * and reports start, errors and completion to a listener. startRecord builds the file and recorder
 * and starts capture. startCountDown then drives a timer whose ticks read the peak level, turn it
 * into decibels and pass it, with remaining-time text, to the show layout; when the timer ends it
 * stops the recording and hides the layout. stopRecord releases the recorder and either deletes
 * the file or hands its path to the listener. The recording flag blocks a second start and makes
 * stop a no-op when idle.
 */
package com.dorlelor.views.common_sound_edit;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.device.PathUtils;
import com.dorlelor.utils.device.TickTimer;

import java.io.File;

public class RecordSoundManager {

    private static RecordSoundManager instance;
    private MediaRecorder mediaRecorder;
    private RecordSoundListener listener;
    private RecordSoundShowLayout showLayout;
    private String outputPath;
    private TickTimer timer;
    /**
     * Whole seconds elapsed since the countdown started, updated on each tick and reset to 0 when
     * a countdown starts.
     */
    private int remainingSeconds;
    private boolean hideCountdown;
    private final String logTag = "RecordSoundManager";
    /**
     * Set at the start of startRecord and cleared on every failure path and in releaseRecorder.
     */
    private boolean recording = false;

    private RecordSoundManager(){

    }

    /**
     * stop() can throw, for example when recording never started. It is caught so release always
     * runs and the field is cleared, and the next start builds a new recorder. Returns false when
     * stop() threw, as the file then holds no valid recording.
     */
    private boolean releaseRecorder(){
        boolean stopped = true;
        recording = false;
        try {
            if(mediaRecorder!=null){
                mediaRecorder.stop();
            }
        }catch (Exception ex){
            ex.printStackTrace();
            stopped = false;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = null;
        return stopped;

    }

    /**
     * An existing file counts as success; an empty path or an exception yields false.
     */
    private boolean createOutputFile(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File pathFile = new File(path);
                if (pathFile.exists()) {
                    result = true;
                } else {
                    result = pathFile.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private boolean initRecorder(){
        boolean result = true;
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs the source set before the output format and the format before
            // the encoder; this records mono AMR narrowband at 8 kHz.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }catch (Exception ex){
            ex.printStackTrace();
            // Failure clears the half-built recorder so a later start tries again from scratch.
            releaseRecorder();
            notifyError("创建录音失败", -4000002,null);
            result = false;
        }
        return result;
    }


    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized RecordSoundManager getInstance(){
        if(instance ==null){
            instance = new RecordSoundManager();
        }
        return instance;
    }

    public void notifyError(String errorMsg,int errorCode,Bundle extraData){
        if(listener!=null){
            listener.onRecordError(errorMsg,errorCode,extraData);
        }
    }

    public void cancelTimer(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public double getAmplitude(){
        if(mediaRecorder!=null && recording){
            // getMaxAmplitude returns the peak since its previous call, so each tick sees the peak
            // of that interval; a peak of 1000 gives 20 × log10(1000) = 60 dB, and 32767 gives
            // about 90.3 dB.
            double ratio = (double)mediaRecorder.getMaxAmplitude()/1.0;
            double db = 0;
            // A zero peak would give negative infinity from log10, so anything up to 1 reports 0.
            if(ratio > 1.0){
                db = 20*Math.log10(ratio);
            }
            return db;
        }else {
            return 0;
        }
    }

    public void setHideCountdown(boolean hideCountdown) {
        this.hideCountdown = hideCountdown;
    }

    public void setListener(RecordSoundListener listener) {
        this.listener = listener;
    }

    public void setShowLayout(RecordSoundShowLayout showLayout) {
        this.showLayout = showLayout;
    }

    public void startRecord(){
        if(recording){
            notifyError("开始录制已开始,请先关闭后再开始", -4000003,null);
            return;
        }
        // Set before the checks so a repeated call is rejected at once; each failure path below
        // clears it. The listener hears onRecordStart before any of them, so a start can be
        // followed by an error.
        recording = true;
        outputPath = "";
        if(listener!=null){
            listener.onRecordStart();
        }
        String dicPath = ProjectConfig.getInstance().getSettings().getRecordDir();
        // Named by current epoch milliseconds plus .amr, in the configured record directory.
        outputPath = PathUtils.createFilePath(System.currentTimeMillis() +".amr",dicPath,false,null);
        if(TextUtils.isEmpty(outputPath)){
            recording = false;
            notifyError("创建文件夹失败", -4000001,null);
            return;
        }

        if(!createOutputFile(outputPath)){
            recording = false;
            notifyError("创建文件失败", -4000005,null);
            return;
        }

        // After any release the field is null, so a fresh recorder is built here; initRecorder
        // reports its own error.
        if(mediaRecorder==null){
            boolean res = initRecorder();
            if(!res){
                recording = false;
                return;
            }
        }

        try {
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        }catch (Exception ex) {
            ex.printStackTrace();
            // releaseRecorder also clears the recording flag.
            releaseRecorder();
            notifyError("开始录制失败", -4000004,null);
        }

    }

    public void startCountDown(final long countdown){
        // An earlier timer is cancelled so only one countdown feeds the layout.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        remainingSeconds = 0;

        timer = new TickTimer(countdown, 50L);
        timer.setListener(new TickTimer.TickListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // With countdown 60000 and 57400 ms left, elapsed is 2 s and remainSecond 57; the
                // warning text appears once fewer than 5 whole seconds remain, that is below 5000
                // ms.
                remainingSeconds = (int)((countdown-millisUntilFinished)/1000);
                int remainSecond = (int)(millisUntilFinished/1000);
                double volume = getAmplitude();
                if(showLayout !=null){
                    if(remainSecond < 5 && !hideCountdown){
                        showLayout.setStatusText("通话还剩余 "+remainSecond+" 秒");
                    }
                    showLayout.updateVolume((float)volume);
                }
            }

            @Override
            public void onFinish() {
                // Reaching the end keeps the file and reports it as finished.
                stopRecord(false);
                if(showLayout !=null){
                    showLayout.cancel();
                }
            }
        });
        timer.start();
    }

    public void stopRecord(boolean isDelete){
        // Returns early when idle, so a second stop, or a stop after a failed start, does nothing.
        if(!recording){
            return;
        }
        boolean stopped = releaseRecorder();
        if(isDelete){
            LogUtils.i(logTag,"录音被取消"+outputPath);
            FileUtils.deleteRecursively(outputPath);
        }else if(!stopped){
            FileUtils.deleteRecursively(outputPath);
            notifyError("停止录制失败", -4000004,null);
        }else{
            if(listener!=null){
                listener.onRecordFinish(outputPath,null);
            }

        }
    }

}
