/*
 * Downloads files inside an Android Service: onStartCommand reads a key and an NDownIMModel from
 * the Intent, and startDownload keeps at most one DownloadTask per key in a static map, each run
 * on its own thread. A task picks a directory from the model's type and calls
 * FileUtil.enqueueDownload, whose callbacks all end in onDownloadUpdate, which records the final
 * status, hands the model to MsgGroupManager, throttles progress and frees the key.
 */
package com.melnodex.model_message.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.valtarex.dao.MsgLocalDbManager;
import com.melnodex.model_message.im.MsgGroupManager;
import com.melnodex.model_message.models.NDownIMModel;
import com.google.gson.Gson;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.callback.EventCallback;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.FileUtil;

import java.util.concurrent.ConcurrentHashMap;

public class NDownServices extends Service {
    /**
     * Set in onCreate, so getInstance returns null before the service is first created;
     * DownloadTask passes it to FileUtil as the Context.
     */
    private static NDownServices instance;

    public static NDownServices getInstance() {
        return instance;
    }

    private int retryCount = 0;
    private final String tag = "NDownServices";
    private int state;
    private Intent lastIntent;
    /**
     * Static, so it outlives a single service object; a key stays here from startDownload until
     * its removal, posted on completion or failure, has run.
     */
    private static ConcurrentHashMap<String, DownloadTask> downloadTasks = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();

    private void resetState() {
        state = 0;
    }

    private Handler mainHandler = new Handler();
    /**
     * Shared by every task, so the 200 ms window is global: a progress update from one download
     * can cause another download's update to be dropped.
     */
    private volatile Long lastProgressTime = 0L;

    /**
     * progress is a code, not a percentage: 2 marks completion (status 100), -1 failure (status
     * -1), anything else an in-progress report carrying percent. Example: with lastProgressTime at
     * 1000, an update at 1150 is dropped (150 is not above 200) and one at 1250 is sent; the
     * initial 0 lets the first update through.
     */
    private void onDownloadUpdate(String taskKey, int progress, int percent, NDownIMModel model) {
        if (progress == 2) {
            DebugLog.info(tag, "下载完成" + model.toString());
            MsgLocalDbManager.Companion.getInstanceLazy().updateMessageStatus(model.getMsgId(), 100);
            model.setStatus(100);
            MsgGroupManager.Companion.getInstance().enqueueDownload(model);
        } else if (progress == -1) {
            MsgLocalDbManager.Companion.getInstanceLazy().updateMessageStatus(model.getMsgId(), -1);
            model.setStatus(-1);
            MsgGroupManager.Companion.getInstance().enqueueDownload(model);
        } else {
            Long currentTimeMillis = System.currentTimeMillis();
            // report progress at most once every 200 ms
            if (currentTimeMillis - lastProgressTime > 200) {
                lastProgressTime = currentTimeMillis;
                model.setProgress(percent);
                MsgGroupManager.Companion.getInstance().enqueueDownloadProgress(model);
            }
        }
        // Removal is posted to the handler's thread rather than done here, so until that post runs
        // startDownload still sees the key and hands a new model to the finished task instead of
        // starting a fresh one.
        if (progress == 2 || progress == -1) {
            mainHandler.post(() -> {
                if (downloadTasks.containsKey(taskKey))
                    downloadTasks.remove(taskKey);
            });
        }
    }


    public NDownServices() {

    }

    /**
     * synchronized makes the contains-then-put atomic among callers, so two calls for one key
     * start one thread. A repeated key only swaps the running task's model, which its callbacks
     * then report with. A null model returns early; a null key makes ConcurrentHashMap throw
     * NullPointerException. Every path returns 0.
     */
    public synchronized int startDownload(String taskKey, NDownIMModel model) {
        if (model == null) return 0;
        lastIntent = new Intent();
        if (downloadTasks.containsKey(taskKey)) {
            try {
                downloadTasks.get(taskKey).updateModel(model);
                DebugLog.info(tag, "正在下载中" + taskKey + "添加数据完毕");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        DownloadTask downloadTask = new DownloadTask(taskKey, model);
        downloadTasks.put(taskKey, downloadTask);
        DebugLog.info(tag, "开线程下载" + taskKey);;
        new Thread(downloadTask).start();
        return 0;
    }

    class DownloadTask implements Runnable {
        NDownIMModel model;
        String taskKey;
        int lastPercent = 0;

        DownloadTask(String taskKey, NDownIMModel model) {
            this.taskKey = taskKey;
            this.model = model;
        }

        public void updateModel(NDownIMModel model) {
            this.model = model;
        }

        @Override
        public void run() {
            DebugLog.info(tag, "当前正在下下载" + taskKey + "详情" + model.toString());
            String key = taskKey;
            String fileName = FileUtil.parseFileName(key, "");
            int type = model.getType();
            String keyPath = GlobalConfig.commonFilePath;
            // Type 1002 selects the audio directory, 1004 the video directory, and any other type
            // the common file directory.
            if (type == 1002) {
                keyPath = GlobalConfig.commonAudioPath;
            } else if (type == 1004) {
                keyPath = GlobalConfig.commonVideoPath;
            }

            FileUtil.enqueueDownload(NDownServices.instance, key, fileName, keyPath, GlobalConfig.enabled, false, new EventCallback() {
                @Override
                public void onData(@Nullable String s, @Nullable Bundle bundle) {
                    onDownloadUpdate(taskKey, 2, lastPercent, model);
                }

                @Override
                public boolean isInRange(long total, long progress) {
                    if (total != 0) {
                        // The float cast avoids integer division: progress 512 of total 2048 gives
                        // 0.25 * 100 = 25. A percent equal to the last one is skipped, and a total
                        // of 0 reports nothing.
                        int percent = (int) ((((float) progress) / total) * 100);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            onDownloadUpdate(taskKey, 0, percent, model);
                        }
                    }
                    return false;
                }

                @Override
                public void onMessage(@Nullable String event, int error, @Nullable Bundle bundle) {
                    onDownloadUpdate(taskKey, -1, 0, model);

                }
            });
        }
    }

    Gson gson = new Gson();


    @Override
    public void onCreate() {
        instance = this;
        resetState();
        super.onCreate();
        DebugLog.info(tag, "onCreate");
    }

    @Override
    public void onDestroy() {
        DebugLog.info(tag, "onDestroy");
        resetState();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.info(tag, "onStartCommand");
        if (intent != null) {
            String taskKey = intent.getStringExtra("key");
            // The cast throws ClassCastException if "data" holds another Serializable type; a
            // missing "data" extra yields null, on which startDownload returns at once.
            NDownIMModel taskData = (NDownIMModel) intent.getSerializableExtra("data");
            DebugLog.info(tag, "参数" + taskKey + "\n 内容" + taskData);
            startDownload(taskKey, taskData);
        } else {
            DebugLog.info(tag, "无任何参数");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
