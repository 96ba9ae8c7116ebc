/*
 * Downloads an update APK on a background thread and hands it to the system installer.
 * onStartCommand sets UpdateFlags.hasNewVersion, clears UpdateFlags.isDownloading and starts a
 * thread that runs downloadApk with the URL held in UpdateFlags.updateUrlKey, not one taken from
 * the intent. downloadApk streams the response into a new file from createApkFile and broadcasts
 * percentages through sendProgress. It then either installs the file via installApk or deletes it.
 * UpdateFlags.isDownloading works as a stop signal read between chunks: when it becomes true, the
 * file is discarded and the service stops itself. Every path out of downloadApk ends with
 * hasNewVersion cleared.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.config2.UpdateFlags;
import com.dorlelor.device.LogUtils;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.FileUriUtils;
import com.zalrabex.bl.utils.FileUtils;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class AppVersionUpdateService extends Service {

    private final String logTag = "DTUpdate";
    /**
     * Byte counts for the current download, reset at the start of downloadApk; totalSize comes
     * from the Content-Length header and is -1 when the server sends none.
     */
    private int downloadedSize;
    private int totalSize;
    /**
     * Target file of the download; set inside downloadApk by createApkFile and read afterwards by
     * installApk.
     */
    private File apkFile;
    /**
     * Reused for every progress broadcast; it is created at the start of downloadApk, so
     * sendProgress sends nothing before the first download begins.
     */
    Intent broadcastIntent;

    /**
     * 创建更新文件
     */
    private File createApkFile() {
        File f = null;
        try {
            String apkFilePath = FileUtils.getExternalCacheDirPath(getApplicationContext()) + File.separator + "DJPCache" + File.separator + "UpApk";
            File destDir = new File(apkFilePath);
            if (!destDir.exists()) {
                boolean a = destDir.mkdirs();
                DebugLog.debug(logTag, "Update mkdirs:" + a);
            }
            // The millisecond timestamp gives each download its own file name, so a new download
            // does not reuse the name of an earlier APK.
            String apkFileName = "DJPUpdate" + System.currentTimeMillis() + ".apk";
            f = new File(destDir.getPath(), apkFileName);
            if (!f.exists()) {
                boolean b = f.createNewFile();
                DebugLog.debug(logTag, "Update newFile:" + b);
            }
        } catch (Exception e) {
            DebugLog.error(logTag, "Update Exception");
            e.printStackTrace();
        }
        // Null only when the path itself cannot be built; once the File object exists it is
        // returned even if mkdirs or createNewFile failed, with the exception only logged.
        return f;
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        // The update flag is cleared before launching the installer; FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity is started from a Service context, and the service stops
        // itself once the install screen has been requested.
        UpdateFlags.hasNewVersion = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DebugLog.debug(logTag, "installApk  name:" + apkFile.getName());
        FileUriUtils.setIntentDataAndType(
                getApplicationContext(),
                intent,
                "application/vnd.android.package-archive",
                apkFile,
                true
        );
        startActivity(intent);
        stopService(new Intent(AppVersionUpdateService.this, AppVersionUpdateService.class));
    }

    /**
     * 发送下载进度广播
     */
    private void sendProgress() {
        // 计算当前下载百分比
        int progress = (int) (((double) downloadedSize / totalSize) * 100);
        // The totalSize > 0 guard skips broadcasts when Content-Length is unknown (-1) or zero,
        // where the percentage above is meaningless; for example 524288 of 2097152 bytes gives 25.
        if (broadcastIntent != null && totalSize > 0) {
            broadcastIntent.setAction(ProjectConfig.getInstance().getSettings().getUpdateProgressAction());
            broadcastIntent.putExtra("progress", progress);
            sendBroadcast(broadcastIntent);
        }
    }

    /**
     * 下载APK文件
     */
    private void downloadApk(String apkUrl) {
        broadcastIntent = new Intent();
        LogUtils.error(logTag, "开始更新 url=" + apkUrl);

        // Counters are reset so that progress from an earlier run does not carry into this one.
        totalSize = 0;
        downloadedSize = 0;
        // An empty URL is reported and the flag cleared here, because this return happens before
        // the try whose finally would otherwise clear it.
        if (TextUtils.isEmpty(apkUrl)) {
            showToast("APP更新失败：下载地址为空!");
            UpdateFlags.hasNewVersion = false;
            return;
        }

        // 1 MB read buffer; a read may return fewer bytes, and only num bytes of each read are
        // written.
        final int bufferSize = 1024 * 1024;
        final byte[] buffer = new byte[bufferSize];
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            // Parsing through URI and toASCIIString percent-encodes non-ASCII characters before
            // URL sees the address; a malformed address throws and lands in the catch below.
            final URI uri = new URI(apkUrl);
            apkUrl = uri.toASCIIString();
            URL url = new URL(apkUrl);
            conn = (HttpURLConnection) url.openConnection();

            conn.connect();
            totalSize = conn.getContentLength();
            inputStream = conn.getInputStream();

            if (inputStream == null) {
                showToast("APP更新失败：stream input null");
                UpdateFlags.hasNewVersion = false;
                return;
            }
            apkFile = createApkFile();
            if (apkFile == null) {
                showToast("APP更新失败：安装包下载失败！");
                UpdateFlags.hasNewVersion = false;
                return;
            }

            DebugLog.debug(logTag, "startDownload  name:" + apkFile.getName());
            fileOutputStream = new FileOutputStream(apkFile);

            int num = 0;
            // Each iteration handles one chunk; while UpdateFlags.isDownloading is false, the
            // chunk is written, counted and broadcast as progress.
            while ((num = inputStream.read(buffer)) != -1) {
                if (!UpdateFlags.isDownloading) {
                    fileOutputStream.write(buffer, 0, num);
                    downloadedSize += num;
                    sendProgress();
                } else {
                    // 删除下载的文件
                    if (apkFile.exists()) {
                        // The loop breaks only after deleting an existing file; if the file is
                        // already gone, reading continues and the rest of the stream is drained
                        // without being written.
                        LogUtils.error(logTag, "result:" + apkFile.delete());
                        break;
                    }
                }
            }
            fileOutputStream.flush();
            // The flag is read again after the loop, so a stop request that arrives during the
            // last chunk still discards the file, and the service stops instead of installing.
            if (UpdateFlags.isDownloading) {
                LogUtils.error(logTag, "停止下载并删除更新文件");
                UpdateFlags.hasNewVersion = false;

                LogUtils.error(logTag, "更新下载文件是否存在：" + apkFile.exists());
                if (apkFile.exists()) {
                    LogUtils.error(logTag, "result:" + apkFile.delete());
                }
                stopService(new Intent(AppVersionUpdateService.this, AppVersionUpdateService.class));
            } else {
                LogUtils.error(logTag, "更新下载文件是否存在：" + apkFile.exists());
                // The stream ended normally here, and the install is attempted whenever the file
                // exists.
                if (apkFile.exists()) {
                    installApk();
                } else {
                    showToast("APP更新失败：安装包损坏！");
                }
            }
        } catch (Exception e) {
            // Any exception is reported as a toast carrying its message, including a failed cast
            // when the URL's connection is not an HttpURLConnection.
            UpdateFlags.hasNewVersion = false;
            e.printStackTrace();
            showToast("APP更新失败：" + e.getMessage());
        } finally {
            // Streams are closed and the connection released on every exit, including the early
            // returns inside the try.
            UpdateFlags.hasNewVersion = false;
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void showToast(final String msg) {
        // Toasts have to be shown on the UI thread, while downloadApk runs on the worker thread
        // started in onStartCommand.
        AppConfig.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showBlackToast(msg);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error(logTag, "停止更新");
        // Both flags are reset so that a later start begins with no pending stop request.
        UpdateFlags.hasNewVersion = false;
        UpdateFlags.isDownloading = false;
        stopService(new Intent(AppVersionUpdateService.this, AppVersionUpdateService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpdateFlags.hasNewVersion = true;
        UpdateFlags.isDownloading = false;
        LogUtils.error("msgmsg", "okkkonStartCommand  url:" + UpdateFlags.updateUrlKey);
        // A new thread is started for every start command, so commands in quick succession run
        // downloads side by side that share the counter and file fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk(UpdateFlags.updateUrlKey);
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }
}
