/*
 * Runs a background Android service that uploads the local media of queued chat messages and then
 * sends each message as a custom IM message. Tasks arrive by key through addUploadTask or a start
 * intent. One worker thread takes the oldest key, and the busy flag keeps a single task in flight
 * until removePending clears it. Audio and images are copied into app folders and uploaded. Video
 * is compressed or copied, its cover is uploaded, and then the video is uploaded, with progress
 * folded into one 0–100 value. A success updates the chat content and sends it, a failure marks
 * the message with status -1, and the queue state is static, so it outlives one service object.
 */
package com.melnodex.model_message.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telrano.module_im.manager.ImManager;
import com.telrano.module_im.models.MsgChatItemModel;
import com.valtarex.cloud.CosUploader;
import com.valtarex.dao.MsgLocalDbManager;
import com.melnodex.model_message.constants.MsgConstants;
import com.melnodex.model_message.im.MsgGroupManager;
import com.melnodex.model_message.models.MsgAudioModel;
import com.melnodex.model_message.models.MsgImageModel;
import com.melnodex.model_message.models.MsgVideoModel;
import com.melnodex.model_message.models.UpIMModel;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.FileUtil;
import com.zalrabex.bl.utils.FileUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.zalrabex.bl.utils.videoCompress.VideoCompressor;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import ffmpeg.ninebeats.com.nineffmpeg.FfmpegManager;

public class NUpServices extends Service {
    private CosUploader ossClient;
    /**
     * Task models by key; an entry lives from addUploadTask until removePending.
     */
    private static ConcurrentHashMap<String, UpIMModel> pendingModels = new ConcurrentHashMap<>();
    /**
     * Queue order of keys. The worker always reads the head and leaves it there until
     * removePending, so the next key is only reached after the current task finishes.
     */
    private static Vector<String> pendingKeys = new Vector();
    private static ConcurrentHashMap<String, String> pathMap = new ConcurrentHashMap<>();
    /**
     * Static handler bound to the looper of the thread that first loads this class. Copy,
     * compression and cover callbacks post their next step here.
     */
    final static Handler mainHandler = new Handler();
    private int state;
    private static NUpServices instance;
    /**
     * Set by the worker thread when it starts a task and cleared only by removePending. While it
     * is true, the worker loop keeps running without waiting and starts nothing new.
     */
    private static volatile boolean busy = false;
    private UploadQueueThread uploadThread;
    private int uploadCount = 0;
    private final String TAG = "NUpServices";
    /**
     * Last value sent to the group manager. It is shared by every task, which works because only
     * one task runs at a time.
     */
    int lastProgress = 0;

    /**
     * Sends progress for the task's message type. Audio sends nothing. Images send the raw
     * percentage. Video maps the stage percentage into a band: valuebase + value/100 × valuegun.
     * For example, compression at 50 with band 0+40 gives 20, cover upload at 50 with 40+10 gives
     * 45, and media upload at 50 with 50+50 gives 75. A model without a chat item is ignored.
     */
    private void reportProgress(int value, int valuebase, int valuegun, UpIMModel model) {
        MsgChatItemModel chatModel1 = model.getMcim();
        if (chatModel1 == null) {
            return;
        }
        if (chatModel1.getType() == MsgConstants.Companion.getMsgCode()) {
            // 音频消息不上报进度
        } else if (chatModel1.getType() == MsgConstants.Companion.getSignCode()) {
            // Skips repeats so the group manager only gets changed values.
            if (value != lastProgress) {
                lastProgress = value;
                model.setProgress(value);
                MsgGroupManager.Companion.getLazyInstance().enqueueUploadUpdate( model);
            }
        } else if (chatModel1.getType() == MsgConstants.Companion.getVoteCode()) {
            int finalValue = ((valuegun) > 0) ? (int)(value / 100.0f * valuegun )+ valuebase : value;
            if (finalValue != lastProgress) {
                lastProgress = finalValue;
                model.setProgress(finalValue);
                MsgGroupManager.Companion.getLazyInstance().enqueueUploadUpdate( model);
            }
        }
    }

    private void wakeUploader() {
        // Takes the lock before notify because Object.notify requires the monitor. waitForWake
        // re-checks the queue inside the same lock, so a key added before or during its check is
        // never missed.
        uploadThread.resetIdle();
        synchronized (lock) {
            DebugLog.info("即将开锁" + (uploadThread.threadTag));
            lock.notify();
        }
    }

    /**
     * Sends the custom message to the model's group. Success or failure is written back to the
     * chat model, the local database and the group manager. This call returns before the IM
     * callback fires.
     */
    private void sendC2CMessage(UpIMModel imModel,V2TIMMessage msg) {
        ImManager.getInstance().sendMessageTo(msg, imModel.getGroupId(),
                imModel.getGroupType(), new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        int finalStatus = msg.getStatus();
                        DebugLog.info("NUpServices", "send C2C ok" + finalStatus);
                        MsgChatItemModel chatModel = imModel.getMcim();
                        DebugLog.info("发送前的时间" + chatModel.getDataTime() + "发送后的时间" + msg.getTimestamp());
                        // The server timestamp replaces the local send time, so stored ordering
                        // follows the server.
                        chatModel.setDataTime(msg.getTimestamp());
                        chatModel.setStatus(ImManager.getInstance().toSdkChatType(finalStatus));
                        String content = gson.toJson(chatModel);
                        String mid = chatModel.getId();
                        MsgLocalDbManager.Companion.getInstanceLazy().updateMessageContent(mid, msg.getSeq(), msg.getRandom(),
                                msg.getTimestamp(), chatModel.getStatus(), chatModel.getContent(), content);
                        MsgGroupManager.Companion.getLazyInstance().enqueueUpload(imModel);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e("NUpServices", "send C2C message failed. code: " + code + " errmsg: " + desc);
                        MsgChatItemModel chatModel = imModel.getMcim();
                        // Status -1 is converted through ImManager so the stored status matches
                        // the success path's encoding.
                        chatModel.setStatus(ImManager.getInstance().toSdkChatType(-1));
                        String content = gson.toJson(chatModel);
                        String mid = chatModel.getId();
                        MsgLocalDbManager.Companion.getInstanceLazy().updateMessageContent(mid, msg.getSeq(), msg.getRandom(),
                                msg.getTimestamp(), chatModel.getStatus(), chatModel.getContent(), content);
                        MsgGroupManager.Companion.getLazyInstance().enqueueUpload(imModel);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
        DebugLog.info("send C2C message 结束");
    }

    /**
     * Does nothing if the key has no model.
     */
    private void dispatchUpload(String key) {
        if (pendingModels.containsKey(key)) {
            processUpload(key, pendingModels.get(key));
        }
    }

    /**
     * Chooses the path by message type. A path starting with "http" counts as already uploaded and
     * finishes at once with that path as the URL. Audio and images are copied under a
     * millisecond-timestamp name before upload. Video goes through compression or reuse of an
     * earlier output.
     */
    private void processUpload(String key, UpIMModel model) {
        int c2cId = model.getMcim().getType();
        String path = model.getUpLoadPath();
        DebugLog.info("即将准备上传" + key + "type" + (c2cId) + "地址" + (path));
        if (c2cId == MsgConstants.Companion.getMsgCode()) {
            String directory = GlobalConfig.commonAudioPath;
            String filename = System.currentTimeMillis() + ".amr";
            if (CommonUtils.startsWithText("http", path)) {
                DebugLog.info("NUpServices", "检测到一个已上传的音频" + path);
                finishUpload(key, 1, path, model);
            } else {
                copyLocalFile(key, model, directory, filename, path);
            }
        } else if (c2cId == MsgConstants.Companion.getSignCode()) {
            String directory = GlobalConfig.commonPicPath;
            String filename = System.currentTimeMillis() + ".png";
            if (CommonUtils.startsWithText("http", path)) {
                DebugLog.info("NUpServices", "检测到一个已上传的图片" + path);
                finishUpload(key, 1, path, model);
            } else {
                copyLocalFile(key, model, directory, filename, path);
            }
        } else if (c2cId == MsgConstants.Companion.getVoteCode()) {
            if (CommonUtils.startsWithText("http", path)) {
                DebugLog.info("NUpServices", "检测到一个已上传的视频" + path);
                finishUpload(key, 1, path, model);
            } else {
                String coverName = FileUtils.extractNameFromPath(model.getCover());
                String videoPath = GlobalConfig.commonVideoPath;
                // The video output is named after the cover file's name, so a retry of the same
                // message maps to the same .mp4.
                String videoName = coverName + ".mp4";
                String videoFullPath = FileUtil.ensureFolderPath(NUpServices.instance, videoPath, GlobalConfig.enabled) + File.separator + videoName;
                DebugLog.info("视频已准备好 马上要压缩了" + key + "name" + coverName);
                // If the database has a URL for this name and the compressed file is still on
                // disk, compression is skipped and the file is uploaded again. Otherwise the video
                // is compressed afresh.
                if (MsgLocalDbManager.Companion.getInstanceLazy().hasDownloadedUrl(coverName)) {
                    if (FileUtils.fileExists(videoFullPath)) {
                        model.setUpLoadPath(videoFullPath);
                        DebugLog.info("老视频存在 已压缩 但服务器上不存在 再次上传一次" + key + "name" + coverName);
                        uploadCover(key, model);
                    } else {
                        DebugLog.info("即将压缩新视频" + key + "name" + coverName);
                        compressVideo(model.getDurtion(), key, videoFullPath, model);
                    }
                } else {
                    compressVideo(model.getDurtion(), key, videoFullPath, model);
                }
            }
        }
    }

    /**
     * Copies the source into the app folder named by commonPicPath. On success, it points the
     * model at the copy and uploads it from the main handler. If the copy fails, the task fails.
     */
    private void copyLocalFile(String key, UpIMModel model, String commonPicPath, String s, String path) {
        String fullPath = FileUtil.ensureFolderPath(NUpServices.instance, commonPicPath, GlobalConfig.enabled) + File.separator + s;
        if (FileUtil.copyFile(path, fullPath)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    model.setUpLoadPath(fullPath);
                    uploadMedia(key, model);
                }
            });
        } else {
            finishUpload(key, -1, "", model);
        }
    }

    /**
     * Ends a task. A result of 0 or less marks the message failed (status -1) in the database and
     * the model. A positive result writes the URL into the type-specific content JSON and sends
     * the whole chat model as a custom message. Both branches call removePending, which lets the
     * worker start the next key.
     */
    final void finishUpload(String key, int result, String url, UpIMModel model) {
        MsgChatItemModel chatModel = model.getMcim();
        if (result <= 0) {
            MsgLocalDbManager.Companion.getInstanceLazy().updateMessageTime(chatModel.getId(), 0,
                    0, chatModel.getDataTime(), -1);
            chatModel.setStatus(-1);
            MsgGroupManager.Companion.getLazyInstance().enqueueUpload( model);
            removePending(key);
        } else {
            String itemContent = chatModel.getContent();
            // Content is parsed with the class for its type code and re-serialised with the new
            // URL. Any other type code keeps its content unchanged.
            switch (chatModel.getType()) {
                case 1003:
                    MsgImageModel mi = gson.fromJson(itemContent, MsgImageModel.class);
                    mi.setUrl(url);
                    chatModel.setContent(gson.toJson(mi));
                    break;
                case 1002:
                    MsgAudioModel ma = gson.fromJson(itemContent, MsgAudioModel.class);
                    ma.setUrl(url);
                    chatModel.setContent(gson.toJson(ma));
                    break;
                case 1004:
                    MsgVideoModel mv = gson.fromJson(itemContent, MsgVideoModel.class);
                    mv.setUrl(url);
                    // Video content also gets the cover, which by now is the remote URL set by
                    // CoverSetTask.
                    mv.setCover(model.getCover());
                    chatModel.setContent(gson.toJson(mv));
                    break;
            }
            String content = gson.toJson(chatModel);
            // 发送云服务器自定义消息
            sendC2CMessage( model,ImManager.getInstance().createCustomMessage2(content));
            // Frees the queue right after the send is started, not when the IM callback returns.
            removePending(key);
        }
    }

    /**
     * Worker loop that starts at most one task at a time from the head of pendingKeys. It blocks
     * in waitForWake only when the queue is empty.
     */
    class UploadQueueThread extends Thread {
        String threadTag = "";
        volatile boolean running = true;
        int idleCount = 0;

        UploadQueueThread() {
            // The tag is only used in log lines to tell worker threads apart.
            threadTag = hashCode() + "";
        }

        void resetIdle() {
            idleCount = 0;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    if (pendingKeys.size() == 0) {
                        DebugLog.info("多次无数据 线程即将进入等待" + (uploadThread.threadTag));
                        // After waking, the queue may still be empty, for example after an
                        // interrupt, so the size is checked again below.
                        waitForWake();
                    }
                    if (pendingKeys != null && pendingKeys.size() > 0) {
                        idleCount = 0;
                        if (!busy) {
                            busy = true;
                            // 从 Vector 中取出第一个 String 对象
                            String key = pendingKeys.get(0);
                            try {
                                dispatchUpload(key);
                            } catch (Exception e) {
                                e.printStackTrace();
                                removePending(key);
                            }
                        }
                    } else {
                        idleCount++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the model only if the key was still queued. busy is cleared in every case, so a call
     * for an unknown key still frees the worker.
     */
    private void removePending(String key) {
        if (pendingKeys.contains(key)) {
            pendingKeys.remove(key);
            if (pendingModels.containsKey(key)) {
                pendingModels.remove(key);
            }
        }
        busy = false;
    }

    private void resetCounter() {
        state = 0;
    }

    private final Object lock = new Object();

    /**
     * Re-checks emptiness while holding the lock, so a notify from wakeUploader cannot fall
     * between the check and wait. An interrupt from onDestroy lands in the catch, and the loop
     * then sees running set to false.
     */
    private void waitForWake() {
        synchronized (lock) {
            try {
                if (pendingKeys.size() == 0) {
                    DebugLog.info("即将上锁" + (uploadThread.threadTag));
                    lock.wait();
                    DebugLog.info("锁已打开" + (uploadThread.threadTag));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last compression percentage. checkCompressResult reads it and needs a value above 90 to
     * accept the output.
     */
    private volatile int compressProgress = 0;
    /**
     * Paths containing "rec_" are copied instead of compressed, with progress forced to 100 so the
     * result check passes. Other paths go through VideoCompressor, whose progress fills the 0–40
     * band of the video bar. A failed copy or compression opens the prompt, and busy stays set
     * while the user decides.
     */
    private synchronized void compressVideo(long jsonFile, String key, String name, UpIMModel model) {
        if (CommonUtils.containsText("rec_",model.getUpLoadPath())) {
            if (FileUtil.copyFile(model.getUpLoadPath(), name)) {
                compressProgress = 100;
                checkCompressResult(0, key, name, model);
            } else {
                showCompressFailDialog(key, name, model);
            }
        } else {
            VideoCompressor.compress(model.getUpLoadPath(), name, new VideoCompressor.CompressCallback() {
                @Override
                public void onSuccess() {
                    /** * 压缩成功 */
                    DebugLog.info("压缩完成" + key);
                    compressProgress=100;
                    checkCompressResult(0, key, name, model);
                }

                @Override
                public void onFailure() {
                    /** * 压缩失败 */
                    DebugLog.info("压缩失败" + key);
                    showCompressFailDialog(key, name, model);
                }

                @Override
                public void onProgress(float progress) {
                    int pr = (int) progress;
                    if (pr!=compressProgress) {
                        compressProgress = pr;
                        reportProgress(compressProgress, 0, 40, model);
                    }
                }

                @Override
                public void onStart() {
                    /** * 开始执行压缩 */
                    compressProgress=0;
                    DebugLog.info("压缩开始" + key);
                }
            });
        }
    }

    /**
     * Checks the result 100 ms later on the main handler, after releasing FfmpegManager. Code 2
     * deletes the output and fails the task. An existing output file with progress above 90
     * becomes the upload path and its cover is uploaded. Anything else opens the prompt.
     */
    private void checkCompressResult(int code, String key, String name, UpIMModel model) {
        DebugLog.info("测试压缩状态" + code);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseFfmpeg();
                if (code==2) {
                    DebugLog.error("视频压缩失败 外部取消");
                    FileUtils.deleteRecursively(name);
                    finishUpload(key, -1, "", model);
                } else if (FileUtils.fileExists(name)&&compressProgress>90) {
                    DebugLog.error("视频压缩完成");
                    model.setUpLoadPath(name);
                    uploadCover(key, model);
                } else {
                    DebugLog.error("视频压缩失败");
                    showCompressFailDialog(key, name, model);
                }
            }
        }, 100);
    }
    private void releaseFfmpeg(){
        FfmpegManager.getInstance().release();
    }

    public static NUpServices getInstance() {
        return instance;
    }

    /**
     * The dialog must be built on the UI thread, so the prompt is passed to
     * AppConfig.runOnUiThread.
     */
    private void showCompressFailDialog(String key, final String name, final UpIMModel model) {
        AppConfig.runOnUiThread(new CompressFailPrompt(this, key, model, name));
    }

    Intent lastIntent;

    /**
     * Queues a task unless the key already has a model, so duplicates are ignored. Both cases
     * return 0. The key is appended to the queue, and then the worker is woken.
     */
    public int addUploadTask(String key, UpIMModel upIMModel) {
        if (pendingModels.containsKey(key)) {
            return 0; // 已经存在相同任务，直接返回成功
        }
        lastIntent = new Intent();
        pendingKeys.add(key);
        pendingModels.put(key,upIMModel);
        wakeUploader();
        return 0;
    }

    Gson gson = new Gson();

    // 资料上传
    private volatile int coverProgress = 0;
    private volatile int videoProgress = 0;
    /**
     * First step of a video upload. A cover path starting with "http" skips straight to the media
     * upload. An existing local cover file is uploaded to the DDChat path, with progress in the
     * 40–50 band and the result handled by CoverUploadCallback. A missing cover file or any
     * exception fails the task.
     */
    public void uploadCover(String key, UpIMModel model) {
        try {
            final String coverPath = model.getCover();
            if (CommonUtils.startsWithText("http", coverPath)) {
                DebugLog.info("NUpServices", "检测到一个已上传的封面" + coverPath);
                uploadMedia(key, model);
            } else {
                FileUtil.parseFileName(coverPath, "");
                File scores = new File(coverPath);
                if (scores.exists()) {
                    // 上传封面
                    ossClient.uploadFileToDir(coverPath, ossClient.buildUploadPath("DDChat"), new CosUploader.ProgressListener() {
                        @Override
                        public void onProgress2(long current, long max, int totalProgress) {
                            if (max > 0) {
                                // Byte counts become a percentage. For example, 300 of 1200 gives
                                // 25, reported as 42.
                                int progress = (int) (((float) current / max) * 100);
                                if (coverProgress != progress) {
                                    coverProgress = progress;
                                    reportProgress(progress, 40, 10, model);
                                }
                            }
                        }
                    }, new CoverUploadCallback(this, model, key), null);
                } else {
                    DebugLog.error("上传封面失败");
                    finishUpload(key, -1, "", model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishUpload(key, -1, "", model);
        }
    }

    /**
     * Uploads the file at the model's upload path. A success finishes the task with the download
     * URL. A missing file, an upload error or an exception finishes it as failed.
     */
    public void uploadMedia(String key, UpIMModel model) {
        DebugLog.info("上传文件至阿里云" + (model.toString()));
        try {
            final String coverPath = model.getUpLoadPath();
            FileUtil.parseFileName(coverPath, "");
            File scores = new File(coverPath);
            if (scores.exists()) {
                // 上传图片或视频
                ossClient.uploadFileToDir(coverPath, ossClient.buildUploadPath("DDChat"), new CosUploader.ProgressListener() {
                    @Override
                    public void onProgress2(long current, long max, int totalProgress) {
                        if (max > 0) {
                            int progress = (int) (((float) current / max) * 100);
                            if (videoProgress != progress) {
                                videoProgress = progress;
                                // Media upload fills the top 50–100 band, so the video bar reaches
                                // 100 only when the file upload is done.
                                reportProgress(progress, 50, 50, model);
                            }
                        }
                    }
                }, new CosUploader.SingleUploadListener() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        DebugLog.error("上传图片或视频失败");
                        finishUpload(key, -1, "", model);
                    }

                    @Override
                    public void onSuccess3(String downloadUrl) {
                        DebugLog.info("上传图片或视频成功");
                        finishUpload(key, 1, downloadUrl, model);
                    }
                }, null);
            } else {
                DebugLog.error("上传图片或视频失败");
                finishUpload(key, -1, "", model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishUpload(key, -1, "", model);
        }
    }

    @Override
    public void onCreate() {
        // Publishes this object for getInstance and for the folder lookups in processUpload and
        // copyLocalFile.
        instance = this;
        state = 0;
        super.onCreate();
        ossClient = new CosUploader(GlobalConfig.getContext());
        // The uploader must be initialised before any task reaches uploadCover or uploadMedia.
        ossClient.init(GlobalConfig.getContext(), "YOUR_COS_BUCKET_NAME");
        FfmpegManager.getInstance();
        // uploadThread belongs to this object, so the else branch only runs if onCreate is called
        // twice on the same service.
        if (uploadThread == null) {
            uploadThread = new UploadQueueThread();
            uploadThread.start();
        } else {
            ToastUtils.showBlackToast("重复创建Service 待查");
            DebugLog.error("重复创建Service 待查");
        }
        DebugLog.info("NUpServices", "onCreate");
    }

    @Override
    public void onDestroy() {
        DebugLog.info("NUpServices", "onDestroy");
        resetCounter();
        if (uploadThread != null) {
            // Clearing running and interrupting ends the loop, since the interrupt breaks
            // lock.wait. The static queue and models are kept for a later instance.
            uploadThread.running = false;
            uploadThread.interrupt();
        }
        // Only clears the static reference if a newer instance has not already replaced it.
        if (instance == this) instance = null;
        ossClient.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.info("NUpServices", "onStartCommand");
        // A null intent, as on a restart, or an intent without a "data" model queues nothing.
        if (intent != null) {
            String key = intent.getStringExtra("key");
            UpIMModel upIMModel = (UpIMModel) intent.getSerializableExtra("data");
            if (upIMModel != null) {
                addUploadTask( key, upIMModel);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is only driven by start intents and
        // addUploadTask.
        return null;
    }


}
