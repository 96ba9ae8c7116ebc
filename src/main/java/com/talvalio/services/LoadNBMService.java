/*
 * Runs a background service that turns queued music records into local files and database rows.
 * onStartCommand reads a key, category, author and LoadDataModel from the Intent, and enqueue
 * stores them in static maps keyed by that key. It starts a DownloadThread when none is running.
 * The thread repeatedly takes the head of keywordQueue, parses the record with Gson, and downloads
 * the origin and accompaniment files. It broadcasts progress, saves a LocalMusicDatabase record or
 * an error message, and then removeKeyword drops the key. parseStatus and errorMessages outlive
 * the queue entries, so isParsed and getErrorMessage can still be queried after a record finishes.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorlelor.cm.models.BuyMusicModel;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.util.device.EncodeUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.AppInit;
import com.talvalio.db.LocalMusicDatabase;
import com.google.gson.Gson;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 生成本地音乐服务
 * 子线程不停的跑，下载数据库保存本地音乐
 */
public class LoadNBMService extends Service {
    private final String logTag = "LoadNBMService";

    /**
     * 本类对象
     */
    private static LoadNBMService instance;

    private int state;

    /**
     * 文件下载的工作线程，真正执行下载的子线程
     */
    DownloadThread worker;

    /**
     * 下载任务关键字队列，先进先出
     */
    private static Vector<String> keywordQueue = new Vector<>();
    /**
     * 线程编号，每次创建线程递增加1
     */
    private static int threadSequence;
    /**
     * 下载任务数据队列
     */
    private static ConcurrentHashMap<String, LoadDataModel> dataQueue = new
            ConcurrentHashMap<>();
    /**
     * 下载任务状态队列
     */
    private static ConcurrentHashMap<String, Integer> parseStatus = new
            ConcurrentHashMap<>();

    /**
     * 分类
     */
    private static ConcurrentHashMap<String, String> categories = new
            ConcurrentHashMap<>();

    /**
     * 作者
     */
    private static ConcurrentHashMap<String, String> authors = new
            ConcurrentHashMap<>();
    /**
     * 下载任务错误信息
     */
    private static ConcurrentHashMap<String, String> errorMessages = new
            ConcurrentHashMap<>();

    /**
     * 下载进度通知Intent
     */
    Intent progressIntent;


    /**
     * A single Gson parser owned by the service and used only by the worker thread.
     */
    Gson gson = new Gson();


    private int counter = 0;


    /**
     * Returning null means clients cannot bind, so the service is driven only through startService
     * Intents handled in onStartCommand.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    /**
     * 工作线程，运行就是生成本地音乐
     */
    class DownloadThread extends Thread {

        /**
         * Comes from the static threadSequence counter and is used only to tell threads apart in
         * log lines.
         */
        private int threadId;


        /**
         * The loop in run checks this flag before taking each item, so clearing it lets the thread
         * finish its current record and then exit.
         */
        private boolean running;

        /**
         * 根据编号区分不同线程
         *
         * @param threadId
         */
        public void setThreadId(int threadId) {
            this.threadId = threadId;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        /**
         * Everything is wrapped in an outer try, so any exception outside the per-item handling
         * ends the thread silently; enqueue later replaces it only when it finds dataQueue empty.
         */
        @Override
        public void run() {
            try {
                LogUtils.info(logTag, "线程" + threadId + "开始启动" + keywordQueue.size
                        ());
                // The queue size is rechecked on every pass, so keys added by enqueue while this
                // thread runs are picked up without starting another thread. The loop ends once
                // the queue drains or running is cleared.
                while (keywordQueue.size() > 0 && this.running) {
                    //从线程等待查询队列中读取要下载的数据
                    //根据数据进行下载
                    //下载的数据保存到本地数据库
                    //管理下载移除下载
                    //循环检查是否有要下载的数据，没有数据可下载了就停止下载,直到重启

                    //获取要下载的数据
                    String file = keywordQueue.firstElement();
                    LogUtils.info(logTag, "线程" + threadId + "获取到关键字" + file + "数据容量" + keywordQueue.size());
                    // Reads the head without removing it; removeKeyword in the finally block or
                    // the else branch removes it, so the next pass sees a new head.
                    LoadDataModel loadDataModel = dataQueue.get(file);
                    LogUtils.info(logTag, "线程" + threadId + "获取到内容" + loadDataModel);
                    String type = loadDataModel.getType();
                    String data = loadDataModel.getData();

                    // Only records whose type passes AppUtils.isEqualOrBothEmpty against "nbmusic"
                    // are parsed; any other type is dropped from the queue with no status change
                    // and no broadcast.
                    if (AppUtils.isEqualOrBothEmpty(type, "nbmusic")) {
                        // Status 1 marks the key as being worked on, which is the only value for
                        // which isParsed returns true.
                        parseStatus.put(file, 1);
                        LogUtils.info(logTag, "线程" + threadId + "解析本地音乐数据了" + file);
                        try {
                            String errorMessage = "";//为空表示下载成功

                            BuyMusicModel nbm = gson.fromJson(data, BuyMusicModel.class);
                            BuyMusicModel.DataBean dataBean = nbm.getData();


                            // A parsed record without a data bean gets status 3, an error
                            // message and an error broadcast.
                            if (dataBean != null) {//数据不为空
                                String originUrl = "";
                                String accompanimentUrl = "";
                                String originPath = "0";
                                String acPath = "0";

                                int id = dataBean.getId();
                                int albumId = dataBean.getAlbum_id();
                                String name = dataBean.getName();
                                BuyMusicModel.DataBean.UrlBean url = dataBean.getUrl();
                                //可以根据这些参数，拼接新的文件名规则
                                String base64Name = albumId + "" + id + "" + name;

                                String currentUserID = UserSession.getInstance()
                                        .getUserId();

                                // Joins album id, song id and the current user id with dashes; for
                                // example album 12, song 34 and user 5 give "12-34-5".
                                String cacheTag = "" + albumId + "-" + id + "-" + currentUserID;
                                String categoryId = categories.get(file);
                                String authorId = authors.get(file);
                                //地址是否正常
                                if (url != null) {
                                    //解码两次
                                    originUrl = url.getOrigin();
                                    // The stored URLs are base64-decoded twice before use, so each
                                    // must be encoded twice on the sending side.
                                    originUrl = EncodeUtils.base64Decode(originUrl);
                                    originUrl = EncodeUtils.base64Decode(originUrl);
                                    accompanimentUrl = url.getAccompaniment();
                                    accompanimentUrl = EncodeUtils.base64Decode(accompanimentUrl);
                                    accompanimentUrl = EncodeUtils.base64Decode(accompanimentUrl);
                                    String currentTime = AppUtils.currentTimestampString();
                                    LogUtils.info(logTag, "线程" + threadId + "开始下载音乐了" + originUrl + " "
                                            + accompanimentUrl);
                                    if (!TextUtils.isEmpty(originUrl)) {
                                        // Album id, song id, user id and timestamp are joined, so
                                        // album 12, song 34, user 5 and timestamp T give "12345T".
                                        // That string follows the ".NBO" prefix and comes before
                                        // the encoded name.
                                        String singleName = albumId + "" + id + currentUserID + currentTime;
                                        String tempOriginFileName = ".NBO" + singleName + EncodeUtils.base64Encode(base64Name + "_origin.mp3");
                                        tempOriginFileName = AppUtils.stripWhitespace(tempOriginFileName);
                                        // Base64 output can contain "/", which would act as a path
                                        // separator in the file name, so each slash is replaced
                                        // with "2".
                                        tempOriginFileName = tempOriginFileName.replaceAll("/", "2");
                                        // Writes into the app files directory of the static
                                        // instance, under the configured folder name.
                                        originPath = FileUtils.downloadFileToDir(originUrl, FileUtils.getFilesDirPath(instance),
                                                ProjectConfig.getInstance().getSettings().getFolderName(), tempOriginFileName);
                                    }

                                    parseStatus.put(file, 1);
                                    // originPath starts as "0", so an empty origin URL skips the
                                    // download but still passes this check. Only an empty result
                                    // from downloadFileToDir counts as a failed origin download.
                                    if (!TextUtils.isEmpty(originPath)) {
                                        // Progress 1 reports the origin step; progress 2 reports
                                        // the accompaniment step. The error flag is true when that
                                        // step's path came back empty.
                                        sendProgressBroadcast(file, 1, false);
                                        // Without an accompaniment URL, acPath keeps its "0"
                                        // default and the step is reported as successful.
                                        if (!TextUtils.isEmpty(accompanimentUrl)) {
                                            String singleName = albumId + "" + id + currentUserID + currentTime;
                                            String tempAcFileName = ".NBA" + singleName + EncodeUtils.base64Encode(base64Name + "_ap.mp3");
                                            tempAcFileName = AppUtils.stripWhitespace(tempAcFileName);
                                            tempAcFileName = tempAcFileName.replaceAll("/", "2");
                                            acPath = FileUtils.downloadFileToDir(accompanimentUrl, FileUtils.getFilesDirPath(instance),
                                                    ProjectConfig.getInstance().getSettings().getFolderName(), tempAcFileName);
                                        }
                                        if (!TextUtils.isEmpty(acPath)) {
                                            sendProgressBroadcast(file, 2, false);
                                        } else {
                                            sendProgressBroadcast(file, 2, true);
                                        }
                                    } else {
                                        sendProgressBroadcast(file, 1, true);
                                    }

                                    LogUtils.info(logTag, "线程" + threadId + "下载音乐数据了原地址" + originUrl + "  "
                                            + accompanimentUrl + "新地址" + originPath + " " + acPath);
                                    //下载失败时记录错误提示
                                    if (TextUtils.isEmpty(originPath) || TextUtils.isEmpty(acPath)) {
                                        errorMessage = "音乐数据下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                                        LogUtils.info(logTag, "线程" + threadId + "下载音乐数据了失败" + file);
                                        originPath = "0";
                                        acPath = "0";
                                    }
                                } else {
                                    //没有地址数据
                                    errorMessage = "音乐数据下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                                }


                                // An empty errorMessage means success, and only then is a database
                                // row written. Both branches end with status 3, so callers cannot
                                // tell success from failure by status alone and must check
                                // getErrorMessage.
                                if (TextUtils.isEmpty(errorMessage)) {
                                    LocalMusicDatabase.getInstance(AppInit.appContext).saveMusicRecord(file, data, originPath,
                                            acPath, String.valueOf(albumId),
                                            String.valueOf(id), currentUserID, "1",
                                            categoryId, authorId, "0", cacheTag);
                                    parseStatus.put(file, 3);
                                } else {

                                    // The message stays in the static map after the key leaves the
                                    // queue, until enqueue is called again with the same key.
                                    errorMessages.put(file, errorMessage);
                                    LogUtils.info(logTag, "线程" + threadId + "出现错误" + file + "ermap" + errorMessages.toString());
                                    parseStatus.put(file, 3);
                                }
                            } else {
                                LogUtils.info(logTag, "线程" + threadId + "主要外层数据是空数据");
                                errorMessages.put(file, "音乐数据下载失败了！\n请检查网络后重新下载或向我们提交反馈");
                                sendProgressBroadcast(file, 1, true);
                                parseStatus.put(file, 3);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.info(logTag, "线程" + threadId + "解析本地音乐数据失败" + file);
                            errorMessages.put(file, "音乐数据下载失败了！\n请检查网络后重新下载或向我们提交反馈");
                            sendProgressBroadcast(file, 1, true);
                            parseStatus.put(file, 3);
                        } finally {
                            parseStatus.put(file, 3);
                            removeKeyword(file);
                        }
                    } else {
                        // Keys whose type is not handled are removed here, so they cannot block
                        // the head of the queue.
                        removeKeyword(file);
                    }
                }


                LogUtils.info(logTag, "线程" + threadId + "结束" + keywordQueue.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the running flag and interrupts the thread, but does not wait for it to end; the old
     * thread may still finish its current item while a new worker starts.
     */
    private void stopWorker() {
        if (worker != null) {
            try {
                state = 0;
                worker.setRunning(false);
                worker.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        worker = null;
    }


    /**
     * 获取LoadNBMService实例
     *
     * @return
     */
    public static LoadNBMService getInstance() {
        // Holds the service set in onCreate, or null before the service has been created.
        return instance;
    }


    /**
     * 删除下载的关键字
     * 移除内存关键字的资源
     *
     * @param keyword
     */
    private void removeKeyword(String keyword) {
        // Clears the queue entry and its data, category and author, but leaves parseStatus and
        // errorMessages in place for later queries by key.
        try {
            keywordQueue.remove(keyword);
            dataQueue.remove(keyword);
            categories.remove(keyword);
            authors.remove(keyword);
            LogUtils.info("LoadNBMService", "移除关键字" + keyword + "完成" + keywordQueue.size() + "MapSize=" + dataQueue.size());

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 通过广播发送下载进度
     *
     * @param keyword   关键字
     * @param progress  进度
     * @param allFinish 是否出错
     */
    private void sendProgressBroadcast(String keyword, float progress, boolean allFinish) {
        // progressIntent is created only in enqueue, so nothing is broadcast before the first
        // enqueue. Each send builds its own Intent.
        if (progressIntent != null) {
            Intent intent = new Intent();
            intent.setAction(ProjectConfig.getInstance().getSettings().getActionName());
            intent.putExtra("progress", progress);
            intent.putExtra("key", keyword);
            intent.putExtra("error", allFinish);
            sendBroadcast(intent);
        }

    }


    /**
     * Returns "" for an empty key, a key with no recorded error, and a successful download, so
     * callers should treat only a non-empty result as a failure.
     */
    public String getErrorMessage(String keyword) {
        LogUtils.info(logTag, "获取错误日志" + errorMessages.toString() + "关键字" + keyword);
        if (!TextUtils.isEmpty(keyword)) {
            if (errorMessages.containsKey(keyword)) {
                return errorMessages.get(keyword);
            }
        }
        return "";
    }


    public boolean isDownloading(String keyword) {

        // True only while the worker holds the key at status 1. Keys that are queued (0), finished
        // (3) or never seen all return false.
        return parseStatus.containsKey(keyword) && parseStatus.get(keyword) == 1;

    }

    @Override
    public void onCreate() {
        // Sets the static instance before any start command arrives, because the worker uses it to
        // locate the files directory.
        instance = this;
        state = 0;
        super.onCreate();
        LogUtils.info("LoadNBMService", "onCreate");
    }


    @Override
    public void onDestroy() {
        LogUtils.info("LoadNBMService", "onDestroy");

        // Stops the worker without clearing the static maps, so queued keys remain and a later
        // enqueue will pick them up.
        stopWorker();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info("LoadNBMService", "onStartCommand");
        //通过Intent取出关键字、分类、作者和要下载的数据
        if (intent != null) {

            // The "key" extra identifies the request throughout: it is the queue entry, the map
            // key, and the key value in progress broadcasts.
            String pkKey = intent.getStringExtra("key");
            String category = intent.getStringExtra("category");
            String author = intent.getStringExtra("author");

            LoadDataModel dataModel = (LoadDataModel) intent.getSerializableExtra("data");
            // Marks the key as queued (0) before enqueue, so isParsed returns false until the
            // worker reaches it.
            if (pkKey != null) {
                parseStatus.put(pkKey, 0);
            }
            startDownload(pkKey, dataModel, category, author);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 添加数据到下载队列，没有下载线程时开启线程
     *
     * @param key
     * @param options
     */
    public void startDownload(String key, LoadDataModel options, String category, String author) {
        // A fresh progress Intent is created on every call, even when the key or data is then
        // rejected.
        progressIntent = new Intent();

        // An empty key or null data is logged and ignored, with nothing queued and no thread
        // started.
        if (TextUtils.isEmpty(key)) {
            LogUtils.info("LoadNBMService", "线程队列关键字必须不能为空");
            return;
        }
        if (options == null) {
            LogUtils.info("LoadNBMService", "线程队列内容必须不能为空");
            return;
        }
        //重新下载时移除之前提示的错误
        if (errorMessages.containsKey(key)) {
            // Clears any error from an earlier attempt, so a retry starts with no error until the
            // worker records a new one.
            errorMessages.remove(key);
        }

        // With no worker, a key that is already queued keeps its earlier data, category and
        // author. A thread is started in either case.
        if (worker == null) {
            //检查列队是否已包含关键字
            if (keywordQueue.contains(key)) {
                // The queued entry and its data are left as they are.
                LogUtils.info("LoadNBMService", "无线程,开启线程,已包含关键字");
            } else {
                LogUtils.info("LoadNBMService", "无线程,开启线程,添加关键字");
                //没有此关键字的下载线程，添加到队列
                keywordQueue.add(key);
                dataQueue.put(key, options);
                categories.put(key, category);
                authors.put(key, author);
            }

            // Each new thread takes the next sequence number, so thread ids count 0, 1, 2 and so
            // on over the process lifetime.
            worker = new DownloadThread();
            worker.setThreadId(threadSequence++);
            worker.setRunning(true);
            worker.start();
        } else {
            LogUtils.info("LoadNBMService", "已有线程,检查下载情况");
            // An empty dataQueue with a worker still set means the thread has drained its queue or
            // died, so it is replaced rather than left to miss the new key.
            if (dataQueue.size() == 0) {
                //队列空了，停止原有的线程，然后重启线程

                LogUtils.info("LoadNBMService", "已有线程,结束现有线程");
                stopWorker();
                LogUtils.info("LoadNBMService", "已有线程,队列空了,添加关键字");
                //没有此关键字的下载线程，添加到队列
                keywordQueue.add(key);
                dataQueue.put(key, options);
                categories.put(key, category);
                authors.put(key, author);
                LogUtils.info("LoadNBMService", "已有线程,结束现有线程后,重启线程");
                worker = new DownloadThread();
                worker.setThreadId(threadSequence++);
                worker.setRunning(true);
                worker.start();

            } else {
                // When the worker still has work and already holds this key, the new data,
                // category and author are discarded and the existing entry is processed.
                if (dataQueue.containsKey(key)) {
                    //已有线程包含关键字,等待
                    LogUtils.info("LoadNBMService", "已有线程,队列已包含关键字,请等待");
                } else {

                    // Appending is enough here, because the running worker checks the queue size
                    // on every loop pass.
                    LogUtils.info("LoadNBMService", "已有线程,队列不为空,添加关键字");
                    //没有此关键字的下载线程，添加到队列
                    dataQueue.put(key, options);
                    categories.put(key, category);
                    authors.put(key, author);
                    keywordQueue.add(key);

                }
            }
        }
    }


}
