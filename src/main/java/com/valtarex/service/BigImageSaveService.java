package com.valtarex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalrabex.bl.log.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台保存大图：下载给定地址的图片，存入应用的下载目录，再以广播告知结果
 * Start extras: "picUrl", "receiveAction" (the result broadcast's action), "downloadDir" and
 * "downloadTag" (file name prefix). The broadcast carries "saveStatus" and, on success, "savePath".
 */
public class BigImageSaveService extends Service {
    private static BigImageSaveService instance;
    private String receiveAction = "";
    private String downloadDir = "";
    private String downloadTag = "";

    /** The running service, or null when it is not running. */
    public static BigImageSaveService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            receiveAction = valueOf(intent.getStringExtra("receiveAction"));
            downloadDir = valueOf(intent.getStringExtra("downloadDir"));
            downloadTag = valueOf(intent.getStringExtra("downloadTag"));
            downloadImage(intent.getStringExtra("picUrl"));
        }
        return START_NOT_STICKY;
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    public void saveUrl(String url) {
        downloadImage(url);
    }

    public void downloadImage(final String url) {
        final String action = receiveAction;
        final String dir = downloadDir;
        final String tag = downloadTag;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = save(url, dir, tag);
                Intent result = new Intent(action);
                result.setPackage(getPackageName());
                result.putExtra("saveStatus", path != null);
                if (path != null) {
                    result.putExtra("savePath", path);
                }
                sendBroadcast(result);
            }
        }).start();
    }

    private String save(String url, String downloadDir, String downloadTag) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            File dir = new File(getExternalFilesDir(null), downloadDir);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String name = url.substring(url.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            if (!name.contains(".")) {
                name = name + ".jpg";
            }
            File file = new File(dir, downloadTag + System.currentTimeMillis() + "_" + name);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            DebugLog.error("BigImageSaveService", "save failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
