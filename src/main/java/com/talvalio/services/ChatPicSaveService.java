/*
 * Downloads chat images into the app's picture directory on a single background thread and
 * announces each saved file to the media scanner. onStartCommand reads a picUrl extra, marks it in
 * statusMap and passes it to addToQueue. addToQueue appends the URL to the static keywordVector
 * and starts a DownloadThread when none is held. The thread repeatedly takes the head of the
 * vector, downloads it through DownloadUtils, broadcasts the outcome with sendSaveStatus and
 * removes the entry. It exits once the vector is empty or its running flag is cleared. The queue,
 * status and error maps are static, so they outlive a service instance.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.device.DownloadUtils;
import com.dorlelor.device.LogUtils;
import com.zalrabex.bl.utils.FileUriUtils;
import com.zalrabex.bl.utils.FileUtils;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat图片保存Service class
 **/

public class ChatPicSaveService extends Service {
    private final String logTag = "ChatPicSaveService";
    private final String zipSuffix = ".zip";
    private final String pngSuffix = ".png";
    private final String jpgSuffix = ".jpg";
    private int imageCount = 0;
    private int retryCount;
    /**
     * Pending image URLs in arrival order; the worker reads the first element but removes it only
     * after it has finished with that URL.
     */
    private static Vector<String> keywordVector = new Vector<>();
    /**
     * Maps a URL to the user-facing failure message of its last attempt; addToQueue clears the
     * entry when the same URL is requested again.
     */
    private static ConcurrentHashMap<String, String> errorMap = new ConcurrentHashMap<>();
    /**
     * Maps a URL to a progress code: 0 when received by onStartCommand, 1 while downloading, and 3
     * once processing has ended, whether it succeeded or failed.
     */
    private static ConcurrentHashMap<String, Integer> statusMap = new ConcurrentHashMap<>();
    /**
     * Used only as a switch: sendSaveStatus broadcasts only after addToQueue has assigned it.
     */
    Intent resultIntent;
    private static ChatPicSaveService instance;
    /**
     * Incremented for each thread created; the id appears only in log lines.
     */
    private static int threadSeq = 0;
    DownloadThread downloadThread;

    /**
     * isRunning is checked only at the top of each iteration, so clearing it lets the current item
     * finish before the loop exits.
     */
    class DownloadThread extends Thread {
        private boolean isRunning;
        private int threadId;

        public void setThreadId(int threadId) {
            this.threadId = threadId;
        }

        public void setRunning(boolean mIsRuning) {
            this.isRunning = mIsRuning;
        }

        @Override
        public void run() {
            try {
                LogUtils.info(logTag, "线程" + threadId + "开始启动" + keywordVector.size());
                String keyword;
                while (keywordVector.size() > 0 && isRunning) {
                    try {
                        // The head is read without being removed, so addToQueue still sees it as
                        // queued and skips a duplicate request; if the vector is emptied between
                        // the size check and this read, firstElement throws and the catch below
                        // ends the thread.
                        keyword = keywordVector.firstElement();
                        LogUtils.info(logTag, "线程" + threadId + "获取到关键字" + keyword + "数据容量" + keywordVector.size());
                        statusMap.put(keyword, 1);
                        LogUtils.info(logTag, "线程" + threadId + "解析本地音乐数据了" + keyword);
                        try {
                            String errorMsg = "图片下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                            if (!TextUtils.isEmpty(keyword)) {
                                statusMap.put(keyword, 1);
                                // A new timestamped name for each image; the file gets the .png
                                // suffix whatever the source format.
                                String fileName = "chatPic" + AppUtils.currentTimestampString() + pngSuffix;
                                String dataPath = DownloadUtils.downloadFileToDir(
                                        keyword,
                                        FileUtils.getExternalFilesPath(instance),
                                        ProjectConfig.getInstance().getSettings().getPicDirName(),
                                        fileName
                                );
                                LogUtils.info(logTag, "线程" + threadId + "下载图片数据了原地址" + keyword + "新地址" + dataPath);
                                // An empty path from downloadFileToDir counts as failure: errorMsg
                                // keeps its default text and is recorded below.
                                if (TextUtils.isEmpty(dataPath)) {
                                    LogUtils.info(logTag, "线程" + threadId + "下载图片数据了失败" + keyword);
                                } else {
                                    errorMsg = "";
                                    // 把文件插入到系统图库
                                    Uri localUri = FileUriUtils.getUriForFile(getApplicationContext(), new File(dataPath));

                                    ChatPicSaveService.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
                                    sendSaveStatus(true);
                                }
                            }
                            if (!TextUtils.isEmpty(errorMsg)) {
                                errorMap.put(keyword, errorMsg);
                                LogUtils.info(logTag, "线程" + threadId + "出现错误" + keyword + "ermap" + errorMap.toString());
                                sendSaveStatus(false);
                            }
                            statusMap.put(keyword, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.info(logTag, "线程" + threadId + "解析图片数据失败" + keyword);
                            statusMap.put(keyword, 3);
                            sendSaveStatus(false);
                        } finally {
                            // The URL is removed whether the download succeeded, failed or threw,
                            // so a failing URL is not picked up again by this loop.
                            removeKeyword(keyword);
                            statusMap.put(keyword, 3);
                        }
                    } catch (Exception e) {
                        // 出现意外错误时结束线程
                        e.printStackTrace();
                        return;
                    }
                }
                LogUtils.info(logTag, "线程" + threadId + "结束" + keywordVector.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止线程
     **/
    private void stopDownloadThread() {
        // Clears the flag and interrupts, then drops the reference at once without waiting, so the
        // old thread may still be finishing its current item when a new one is created.
        if (downloadThread != null) {
            try {
                retryCount = 0;
                downloadThread.setRunning(false);
                downloadThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        downloadThread = null;
    }

    /**
     * Returns the most recently created service, or null before the first onCreate; onDestroy does
     * not clear the field.
     */
    public static ChatPicSaveService getInstance() {
        return instance;
    }

    /**
     * 移除关键字
     **/
    private void removeKeyword(String keyword) {
        try {
            // Vector.remove(Object) removes the first equal element; because addToQueue avoids
            // duplicates, that is the one just processed.
            keywordVector.remove(keyword);
            LogUtils.info(logTag, "移除关键字" + keyword + "完成" + keywordVector.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送保存状态
     **/
    private void sendSaveStatus(boolean status) {
        if (resultIntent != null) {
            Intent intent = new Intent();
            intent.setAction(ProjectConfig.getInstance().getSettings().getPicSaveAction());
            intent.putExtra("saveStatus", status);
            sendBroadcast(intent);
        }
    }

    /**
     * 新增线程队列
     **/
    public void addToQueue(String keyword) {
        // Assigned before any check, which enables sendSaveStatus broadcasts even when this
        // keyword is then rejected.
        resultIntent = new Intent();
        if (TextUtils.isEmpty(keyword)) {
            LogUtils.info(logTag, "线程队列关键字必须不能为空");
            return;
        }
        if (errorMap.containsKey(keyword)) {
            errorMap.remove(keyword);
        }
        // With no thread held, the keyword is queued unless already present, and a thread is
        // started.
        if (downloadThread == null) {
            if (keywordVector.contains(keyword)) {
                LogUtils.info(logTag, "无线程,开启线程,已包含关键字");
            } else {
                LogUtils.info(logTag, "无线程,开启线程,添加关键字");
                keywordVector.add(keyword);
            }
            downloadThread = new DownloadThread();
            downloadThread.setThreadId(threadSeq++);
            downloadThread.setRunning(true);
            downloadThread.start();
        } else {
            LogUtils.info(logTag, "已有线程,检查下载情况");
            // A held thread with an empty vector is exiting or has already exited, so it is
            // stopped and replaced; only adding to the vector could leave the URL with no thread
            // to take it.
            if (keywordVector.size() == 0) {
                LogUtils.info(logTag, "已有线程,结束现有线程");
                stopDownloadThread();
                LogUtils.info(logTag, "已有线程,队列空了,添加关键字");
                keywordVector.add(keyword);
                LogUtils.info(logTag, "已有线程,结束现有线程后,重启线程");
                downloadThread = new DownloadThread();
                downloadThread.setThreadId(threadSeq++);
                downloadThread.setRunning(true);
                downloadThread.start();
            } else {
                if (keywordVector.contains(keyword)) {
                    LogUtils.info(logTag, "已有线程,队列已包含关键字,请等待");
                } else {
                    LogUtils.info(logTag, "已有线程,队列不为空,添加关键字");
                    keywordVector.add(keyword);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // instance must be set before any thread starts, because DownloadThread passes it to
        // FileUtils.getExternalFilesPath.
        instance = this;
        retryCount = 0;
        super.onCreate();
        LogUtils.info(logTag, "onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtils.info(logTag, "onDestroy");
        // The current image may still finish, but no further queued URLs are taken; they stay in
        // the static vector until a later addToQueue starts a new thread.
        stopDownloadThread();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info(logTag, "onStartCommand");
        // A null picUrl is still passed to addToQueue, which logs and rejects it; statusMap
        // records only non-null URLs because ConcurrentHashMap refuses null keys.
        if (intent != null) {
            String picUrl = intent.getStringExtra("picUrl");
            if (picUrl != null) {
                statusMap.put(picUrl, 0);
            }
            this.addToQueue(picUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
