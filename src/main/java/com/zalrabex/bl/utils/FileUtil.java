/*
 * Downloads a URL into a local file and keeps a small JSON record per download, so a later call
 * can tell whether the file is finished, in progress or must be fetched again; it also offers
 * plain read, write, copy and delete helpers. A caller enters through enqueueDownload, which
 * resolves a path under the app cache or external cache root and calls startDownloadFlow. That
 * method compares the on-disk record (getLocalStatus) with the in-memory one (getDownloadStatus),
 * then reports a finished file, keeps a running task, or restarts through startDownload,
 * addDownloadTask and downloadFile. computeKey over the URL and local path names both a download's
 * loadModels entry and its config file, and updateLoadStatus rewrites that file on each status
 * change. Status codes are 0 pending or running, 1 finished, -1 cancelled and -2 failed or
 * unknown, and every notification goes to the one shared listener mAfterLoadListener.
 */
package com.zalrabex.bl.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.callback.EventCallback;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.models.CommonFileLoadModel;
import com.zalrabex.bl.models.ContentMsgModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All synchronized static methods here share the FileUtil class lock, so while downloadFile runs
 * under startDownloadFlow, other threads calling writeFileContent, addDownloadTask or
 * startDownloadFlow wait until the transfer ends.
 */
@SuppressWarnings("All")
public class FileUtil {

    /**
     * In-memory download records keyed by computeKey; addDownloadTask adds an entry only after its
     * config file was saved, and finishDownload removes it, while a successful download leaves its
     * entry in place with status 1.
     */
    public static ConcurrentHashMap<String, CommonFileLoadModel> loadModels = new ConcurrentHashMap<>();
    /**
     * Single listener for every download; addDownloadTask and the busy branch of startDownloadFlow
     * replace it, and downloadFile reads it for each notification, so only the most recent caller
     * hears about progress and results.
     */
    private static EventCallback mAfterLoadListener;
    /**
     * Shared serializer used to write CommonFileLoadModel records to their config files and to
     * read them back.
     */
    public static Gson gson = new Gson();

    /**
     * 工具方法读取文件内容
     *
     * @param filePath 文件路径
     * @return 读取结果
     */
    public static ContentMsgModel<String> readFileContent(String filePath) {
        // Both messages start empty so callers can test success with an empty error message; the
        // result is never null.
        ContentMsgModel<String> msgModel = new ContentMsgModel<>();
        msgModel.setContentMsg("");
        msgModel.setErrorMsg("");
        FileInputStream inputStream = null;

        try {
            if (FileUtil.fileExists(filePath)) {
                // 打开一个FileInputStream
                inputStream = new FileInputStream(filePath);
                // Bytes are decoded with the platform default charset one 1024-byte chunk at a
                // time, and a read of 0 or -1 ends the loop.
                byte[] bytes = new byte[1024];
                StringBuilder sb = new StringBuilder();
                int len;
                while ((len = inputStream.read(bytes)) > 0) {
                    sb.append(new String(bytes, 0, len));
                }

                msgModel.setContentMsg(sb.toString());
            } else {
                // A missing file is created first, so reading a path that did not exist yields
                // empty content with no error and leaves an empty file behind.
                File file = createFileIfAbsent(filePath);

                if (file != null) {
                    // 打开一个FileInputStream
                    inputStream = new FileInputStream(filePath);
                    byte[] bytes = new byte[1024];
                    StringBuilder sb = new StringBuilder();
                    int len;
                    while ((len = inputStream.read(bytes)) > 0) {
                        sb.append(new String(bytes, 0, len));
                    }

                    msgModel.setContentMsg(sb.toString());
                } else {
                    msgModel.setErrorMsg("读文件异常,创建文件失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            msgModel.setErrorMsg("读文件异常");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return msgModel;
    }

    /**
     * 工具方法写文件指定内容
     *
     * @param strBuffer 写入文件的内容
     * @param filePath  文件路径
     */
    public static synchronized ContentMsgModel<String> writeFileContent(String strBuffer, String filePath) {
        // Returns a non-null result whose error message is empty on success; content is never set
        // here.
        ContentMsgModel<String> msgModel = new ContentMsgModel<>();
        msgModel.setContentMsg("");
        msgModel.setErrorMsg("");

        FileOutputStream outputStream = null;
        try {
            if (FileUtil.fileExists(filePath)) {
                // 打开一个FileOutputStream
                outputStream = new FileOutputStream(filePath);
                outputStream.write(strBuffer.getBytes());
                outputStream.flush();
            } else {
                // Creates the file when absent; the returned File is non-null even when
                // createNewFile fails, because createFileIfAbsent returns it anyway, and the open
                // below then throws into the catch.
                File file = createFileIfAbsent(filePath);

                if (file != null) {
                    // 打开一个FileOutputStream
                    outputStream = new FileOutputStream(filePath);
                    outputStream.write(strBuffer.getBytes());
                    outputStream.flush();
                } else {
                    msgModel.setErrorMsg("写文件异常,创建文件失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            msgModel.setErrorMsg("写文件异常");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return msgModel;
    }


    //保存下载model配置
    public static boolean saveLoadModel(Context context, String loadUrl, String localFileDirPath, CommonFileLoadModel mModel) {
        // Serializes the model to JSON and writes it to the config path derived from the same URL
        // and path pair, so readLocalModel can find it again.
        try {
            //配置文件地址
            String localFilePath = buildConfigPath(context, loadUrl, localFileDirPath, GlobalConfig.enabled);

            ContentMsgModel<String> writeMsg = writeFileContent(gson.toJson(mModel), localFilePath);
            // Fallback text used only if the write result were null; writeFileContent always
            // returns an object, so errorMsg normally comes from it.
            String errorMsg = "保存文件配置文件失败";
            if (writeMsg != null) {
                errorMsg = writeMsg.getErrorMsg();
            }

            // Success means the write reported no error; any message is logged and turned into
            // false.
            if (TextUtils.isEmpty(errorMsg)) {//没有异常
                return true;
            }

            Log.e(FileUtil.class.getSimpleName(), errorMsg + "");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(FileUtil.class.getSimpleName(), "设置当前文本文档失败");
        }

        return false;
    }

    /*下载文件*/
    public static synchronized void downloadFile(String loadUrl, File localFile) {
        // Precondition: startDownload has already created the file; a null or missing file is
        // reported and nothing is fetched.
        if (localFile == null) {
            notifyErrorMessage("文件未初始化", mAfterLoadListener);
            return;
        }


        if (!localFile.exists()) {
            notifyErrorMessage("文件未提前创建", mAfterLoadListener);
            return;
        }

        String localFilePath = localFile.getAbsolutePath();

        InputStream is = null;
        FileOutputStream outputStream = null;
        try {
            URL url = new URL(loadUrl);
            URLConnection conn = url.openConnection();
            // Fifteen seconds to connect and thirty seconds between reads; a timeout throws and
            // ends in the catch as a failed download.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.connect();

            // getContentLength gives -1 when the server sends no length; updateLoadStatus then
            // keeps the stored total because it only saves positive totals.
            long downLoadTotalSize = conn.getContentLength();//文件总长度

            int downLoadedSize = 0;

            is = conn.getInputStream();
            if (is != null) {
                outputStream = new FileOutputStream(localFile);
                // One mebibyte read buffer.
                byte[] bytes = new byte[1 << 20];//1024 * 1024 * 1;
                //读取第一下的时候更新一下状态
                updateLoadStatus(loadUrl, localFilePath, 0, downLoadTotalSize, 0L);
                int len;
                // Starts at -2 so a response with no bytes at all skips the loop and ends in the
                // abnormal-state branch below, which deletes the file.
                int status = -2;
                while ((len = is.read(bytes)) > 0) {
                    //每次读取前判断下载状态
                    status = getDownloadStatus(loadUrl, localFilePath);
                    if (status == 0) {
                        outputStream.write(bytes, 0, len);
                        downLoadedSize += len;


                        //由回调决定是否中断下载
                        EventCallback listener = mAfterLoadListener;
                        // The listener decides from total and downloaded size whether to stop;
                        // when isInRange returns true, cancelDownload stores -1 and the re-read
                        // status sends control to the cancelled branch.
                        if (listener != null && listener.isInRange(downLoadTotalSize, downLoadedSize)) {
                            //取消下载
                            cancelDownload(loadUrl, localFilePath);
                            status = getDownloadStatus(loadUrl, localFilePath);
                            break;
                        }
                    } else {
                        break;
                    }
                }

                // Status 0 after the loop means the stream ran to its end: the record becomes 1
                // with the final byte count and the listener receives the local path through
                // onData.
                if (status == 0) { //传输完文件
                    //置状态为文件下载完成
                    updateLoadStatus(loadUrl, localFilePath, 1, downLoadTotalSize, downLoadedSize);
                    notifyDownloadDone(localFilePath, mAfterLoadListener);
                } else {
                    // Cancellation and every other status both call finishDownload with delete
                    // set, which saves the code, drops the map entry and deletes the partial file.
                    if (status == -1) {//人为取消的
                        //置文件状态为已取消
                        finishDownload(loadUrl, localFilePath, -1, true);
                        notifyErrorMessage("已取消", mAfterLoadListener);
                    } else {
                        finishDownload(loadUrl, localFilePath, -2, true);
                        notifyErrorMessage("读取到非正常获取数据的状态", mAfterLoadListener);
                    }
                }
            } else {
                // A null stream is handled like any other failure, with code -2 and the file
                // deleted.
                finishDownload(loadUrl, localFilePath, -2, true);
                notifyErrorMessage("网络异常", mAfterLoadListener);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            finishDownload(loadUrl, localFilePath, -2, true);
            notifyErrorMessage("下载异常", mAfterLoadListener);
        } finally {
            // Both streams are closed here on every path; an IOException from the output close
            // skips closing the input stream.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }

                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * currentId only appears in the log line and tells which branch of startDownloadFlow started
     * the download.
     */
    private static void startDownload(int currentId, File localFile, String loadUrl, String localFilePath, EventCallback listener) {
        try {
            DebugLog.info("下载开始了" + currentId + "loadUrl" + loadUrl + "文件地址是" + localFilePath);

            //删除旧文件
            removeOldFile(localFile);

            //创建新文件
            if (!localFile.exists()) {
                //文件不存在会自动创建
                localFile.createNewFile();
            }

            //文件要新建了 设置未启动 保存配置文件
            addDownloadTask(loadUrl, localFilePath, listener);

            //开始了去下载文件
            downloadFile(loadUrl, localFile);
        } catch (Exception e) {
            e.printStackTrace();
            notifyErrorMessage("开始下载出现异常" + loadUrl + "地址" + localFilePath, listener);
        }
    }


    /*删除已经存在的文件*/
    private static synchronized void removeOldFile(File localFile) {
        //已经存在的文件，删除
        if (localFile.exists()) {
            // The file is renamed to its path plus the current time in milliseconds, then the
            // renamed file is deleted, which frees the original path even if the delete fails.
            File mFile = new File(localFile.getAbsolutePath() + System.currentTimeMillis());
            localFile.renameTo(mFile);
            mFile.delete();
        }
    }


    /**
     * Updates only downloads already in loadModels; an unknown key returns false without writing
     * anything. A totalProgress of zero or less and a localProgress below zero leave the stored
     * values unchanged, so finishDownload and cancelDownload pass -1 to change just the status.
     */
    public static boolean updateLoadStatus(String loadUrl, String localFilePath, int status, long totalProgress, long localProgress) {
        String key = computeKey(loadUrl, localFilePath);
        try {
            if (loadModels != null && loadModels.containsKey(key)) {
                CommonFileLoadModel loadModel = loadModels.get(key);

                //如果之前保存了关键信息
                if (loadModel != null) {
                    //记录文件状态
                    loadModel.setStatus(status);

                    //把总进度保存
                    if (totalProgress > 0) {
                        loadModel.setTotalSize(totalProgress);
                    }

                    //记录下载进度
                    if (localProgress >= 0) {
                        loadModel.setCurSize(localProgress);
                    }

                    /*保存下载配置文件*/
                    boolean saveResult = saveLoadModel(GlobalConfig.getContext(), loadUrl, localFilePath, loadModel);
                    if (saveResult) { //保存成功后再存在map里
                        // Re-stores the same instance; the return value is true only when the
                        // config file write succeeded.
                        loadModels.put(key, loadModel);

                        return true;
                    } else {
                        Log.e(FileUtil.class.getSimpleName(), "更新 写入下载文本文件失败");
                    }
                } else {
                    Log.e(FileUtil.class.getSimpleName(), "更新 读取内存下载文本文件失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(FileUtil.class.getSimpleName(), "更新" + key + "下载监听失败 （┬_┬）");
        }

        return false;
    }

    /**
     * Always builds a fresh record, so an earlier record under the same key is replaced and its
     * progress discarded.
     */
    public static synchronized void addDownloadTask(String loadUrl, String localFilePath, EventCallback mListener) {
        String key = computeKey(loadUrl, localFilePath);
        try {
            CommonFileLoadModel loadModel = new CommonFileLoadModel();
            loadModel.setLoadUrl(loadUrl);
            loadModel.setLoadLocalPath(localFilePath);
            loadModel.setLoadStartTime(System.currentTimeMillis());
            loadModel.setStatus(0);//新建文件设置为未启动
            /*保存下载配置文件*/
            // The listener is replaced before saving, so a failed save is still reported to the
            // new caller.
            mAfterLoadListener = mListener;
            boolean saveResult = saveLoadModel(GlobalConfig.getContext(), loadUrl, localFilePath, loadModel);
            if (saveResult) { //保存成功后再存在map里
                // Without a saved config file no map entry exists, and downloadFile will see
                // status -2 on its first chunk.
                loadModels.put(key, loadModel);

                DebugLog.info("写入" + loadUrl + "下载文本" + key + "文件成功");
            } else {
                Log.e(FileUtil.class.getSimpleName(), "写入下载文本文件失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(FileUtil.class.getSimpleName(), "增加" + key + "下载监听失败 （┬_┬）");
        }
    }


    /**
     * Successful results go to onData; a null listener makes every notify and dispatch call a
     * no-op apart from logging.
     */
    public static void dispatchSuccess(String msg, Bundle result, EventCallback listener) {
        if (listener != null) {
            listener.onData(msg, result);
        }
    }

    /**
     * The completed file's path is sent as the message, with no Bundle.
     */
    public static void notifyDownloadDone(String localFilePath, EventCallback listener) {
        dispatchSuccess(localFilePath, null, listener);
    }

    public static void dispatchError(String errMessage, int errCode, Bundle result, EventCallback listener) {
        // Errors are always logged, whether or not a listener is present.
        Log.e(FileUtil.class.getSimpleName(), "下载文件时出现错误:" + errMessage + "错误" + errCode);
        if (listener != null) {
            listener.onMessage(errMessage, errCode, result);
        }
    }

    public static void notifyErrorCode(String errMessage, int errCode, EventCallback listener) {
        dispatchError(errMessage, errCode, null, listener);
    }

    public static void notifyErrorMessage(String errMessage, EventCallback listener) {
        // Every error sent through this method carries code -1, including non-cancellation
        // failures such as network errors.
        notifyErrorCode(errMessage, -1, listener);
    }

    /*取消下载*/
    private static void cancelDownload(String loadUrl, String localFilePath) {
        String key = computeKey(loadUrl, localFilePath);
        try {
            updateLoadStatus(loadUrl, localFilePath, -1, -1, -1);
            DebugLog.info("已取消" + loadUrl + "地址" + localFilePath + "文件的下载");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(FileUtil.class.getSimpleName(), "取消" + key + "下载监听失败 （┬_┬）");
        }
    }


    //获取下载状态
    public static int getDownloadStatus(String loadUrl, String localFilePath) {
        // Reads only the in-memory record; returns -2 when there is no entry or the local file no
        // longer exists, even if the record says 0 or 1.
        String key = computeKey(loadUrl, localFilePath);
        try {
            if (loadModels != null && loadModels.containsKey(key)) {//内存里面有的话
                CommonFileLoadModel model = loadModels.get(key);
                //如果文件存在
                if (model != null && FileUtil.fileExists(localFilePath)) {
                    return model.getStatus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(FileUtil.class.getSimpleName(), "取消" + key + "下载监听失败 （┬_┬）");
        }

        return -2;
    }


    /**
     * @param oldPath$Name String 原文件路径 如：c:/fqf.txt
     * @param newPath$Name String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath$Name, String newPath$Name) {
        // Copies byte by byte into newPath$Name, overwriting it, and returns true only after the
        // whole source has been written and flushed.
        boolean isResult = false;
        try {
            File oldFile = new File(oldPath$Name);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read." + oldPath$Name);
            }

            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(oldPath$Name);
                fileOutputStream = new FileOutputStream(newPath$Name);
                byte[] buffer = new byte[1024];
                int byteRead;
                while (-1 != (byteRead = fileInputStream.read(buffer))) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
                fileOutputStream.flush();
                isResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isResult;
    }



    /*如果文件不存在的话新建*/
    public static File createFileIfAbsent(String filePath) {
        // Returns a File for the path even when createNewFile fails or the parent folder is
        // missing; only an exception from new File leaves it null.
        File localOpmxFil = null;
        try {
            //检测是否已经有该文件对象
            localOpmxFil = new File(filePath);
            if (!localOpmxFil.exists()) {
                //新建文件
                localOpmxFil.createNewFile();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return localOpmxFil;
    }






    //创建文件夹
    public static String ensureFolderPath(Context context, String loadPath, boolean isEnable) {
        // Builds the folder chain one level at a time under the root and returns its path without
        // a trailing separator, or an empty string when the root or loadPath is empty or an
        // exception occurs.
        try {
            //根文件夹
            String folderDirPath = getRootFolder(context, isEnable);
            if (!TextUtils.isEmpty(folderDirPath)) {//获取到根文件夹
                if (!TextUtils.isEmpty(loadPath)) {//文件相对地址不为空

                    // Example: root "/data/cache/" and loadPath "a//b" split into "a", "" and "b";
                    // the empty part is skipped, "/data/cache/a" and then "/data/cache/a/b" are
                    // created with mkdir, and "/data/cache/a/b" is returned.
                    String[] folders = null;

                    //检测是不是有多层关系
                    if (loadPath.contains("/")) {//有多层关系的话
                        //按照/拆分多层
                        folders = loadPath.split("/");
                    } else {
                        folders = new String[]{loadPath};
                    }

                    DebugLog.info("文件夹" + loadPath + "层数" + folders.length);

                    for (int i = 0; i < folders.length; i++) {
                        String curSubFolder = folders[i];

                        if (!TextUtils.isEmpty(curSubFolder)) {
                            //根文件夹结尾已经是/了
                            if (folderDirPath.endsWith("/")) {
                                folderDirPath = folderDirPath + curSubFolder;
                            } else {
                                folderDirPath = folderDirPath + "/" + curSubFolder;
                            }

                            //新建文件夹对象
                            File folder = new File(folderDirPath);
                            //开始创建文件夹
                            if (!folder.exists()) {//文件夹不存在
                                // mkdir creates a single level, which works because each parent
                                // was made in an earlier pass of this loop.
                                folder.mkdir();//就创建文件夹
                            }
                        }
                    }


                    //文件夹地址是根文件夹+相对文件夹
                    return folderDirPath;
                } else {
                    Log.e(FileUtil.class.getSimpleName(), "别闹,文件夹名字都没,建啥文件夹,（‵□′）!!!\ufe0f");
                }
            } else {
                Log.e(FileUtil.class.getSimpleName(), "获取根文件夹是空 （┬_┬）");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(FileUtil.class.getSimpleName(), "创建文件夹失败 （┬_┬）");
        }

        return "";
    }






    /*本次下载走完的操作*/
    public static void finishDownload(String loadUrl, String localFilePath, int code, boolean delete) {
        // Ordering matters: the status is saved while the map entry still exists, because
        // updateLoadStatus ignores keys that are not in loadModels; after removal the config file
        // on disk keeps that final code.
        String key = computeKey(loadUrl, localFilePath);
        try {

            //内存态置状态为处理完成
            updateLoadStatus(loadUrl, localFilePath, code, -1, -1);


            if (loadModels != null && loadModels.containsKey(key)) {
                //内存态去掉
                loadModels.remove(key);
                DebugLog.info("处理下载完" + loadUrl + "地址" + localFilePath + "文件的下载" + loadModels.toString());
            } else {
                DebugLog.info("处理下载完" + loadUrl + "地址" + localFilePath + "文件的下载 内存中map被置空了");
            }

            //删除掉文件
            if (delete) {
                // Removes the partial or finished file; the config file is left in place, so
                // getLocalStatus later reports the saved code.
                deleteRecursively(localFilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(FileUtil.class.getSimpleName(), "取消" + key + "下载监听失败 （┬_┬）");
        }
    }





    //递归删除文件 包括文件夹
    public static void deleteRecursively(String localFilePath) {
        try {
            // Files are deleted directly; a folder has its children deleted first, then the final
            // delete removes the folder once it is empty.
            File file = new File(localFilePath);

            //文件存在
            if (file.exists()) {
                //如果是文件类型
                if (file.isFile()) {
                    //删除文件
                    file.delete();
                }
                //如果是文件夹
                else if (file.isDirectory()) {
                    //获取文件夹里面的文件
                    File files[] = file.listFiles();
                    //循环遍历文件
                    for (File childFile : files) {
                        //递归删除老文件
                        deleteRecursively(childFile.getAbsolutePath());
                    }
                }

                //文件夹删除为空
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取本地的下载文件
    public static CommonFileLoadModel readLocalModel(Context context, String loadUrl, String localFilePath) {
        //获取下载配置文件的保存路径
        try {
            DebugLog.info("本地文件数据1");

            //配置文件地址
            String configFilePath = buildConfigPath(context, loadUrl, localFilePath, GlobalConfig.enabled);

            DebugLog.info("本地文件数据2");

            //存着当前下载的文件内容
            ContentMsgModel<String> readMsg = readFileContent(configFilePath);

            if (readMsg != null) {

                DebugLog.info("本地文件数据" + readMsg.toString());

                if (TextUtils.isEmpty(readMsg.getErrorMsg())) {//没有异常
                    String localLoadJson = readMsg.getContentMsg();

                    if (!TextUtils.isEmpty(localLoadJson)) {//本地文本不为空
                        // Returns null when the read failed, the content is empty or the JSON
                        // cannot be parsed, since the parse error is caught below.
                        CommonFileLoadModel localLoadModel = gson.fromJson(localLoadJson, CommonFileLoadModel.class);
                        return localLoadModel;
                    }


                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //未知异常
        return null;
    }




    //获取这次下载保存文件的文件夹地址
    public static String getFolderPath(Context context, String loadPath, boolean isEnable, boolean hasBasicsMark) {
        // Returns a folder path ending in a separator when hasBasicsMark is true, and without it
        // when false. Example: loadPath "a" under root "/data/cache/" gives "/data/cache/a/", and
        // with hasBasicsMark false the last character is cut, giving "/data/cache/a".
        String folderPath = "";
        //如果有加载地址
        if (!TextUtils.isEmpty(loadPath)) {
            // ensureFolderPath returns no trailing separator, so one is added here; an empty
            // result stays empty and ends up as the return value.
            folderPath = ensureFolderPath(context, loadPath, isEnable);
            if (!TextUtils.isEmpty(folderPath)) {
                folderPath = folderPath + "/";
            }
        } else {//没有相对地址
            // With no relative path the root itself is used; getCacheRootPath ends its path with
            // File.separator.
            folderPath = getRootFolder(context, isEnable);
        }

        //如果指示不需要文件路径结尾的分隔#文件夹#
        if (!TextUtils.isEmpty(folderPath) && !hasBasicsMark) {
            //删除掉文件夹路径最后一个分隔
            DebugLog.info("当前文件夹获取不需要最后的文件分隔符，原地址=" + folderPath);
            folderPath = folderPath.substring(0, folderPath.length() - 1);
            DebugLog.info("当前文件夹获取不需要最后的文件分隔符，新地址=" + folderPath);
        }

        return folderPath;
    }








    //获取下载相关文本文件的保存路径
    public static String buildConfigPath(Context context, String loadUrl, String localFilePath, boolean isEnable) {
        //配置文件名
        String localConfigName = computeKey(loadUrl, localFilePath);
        // Config files are named by the digest key plus ".txt" and all sit in the
        // GlobalConfig.commonFileDirPath folder under the chosen root.
        String localConfigPath = localConfigName + ".txt";

        /*文本文件夹地址*/
        String configFolderPath = ensureFolderPath(context, GlobalConfig.commonFileDirPath, isEnable) + "/";

        //当前最终地址
        String absoluteConfigPath = configFolderPath + localConfigPath;
        return absoluteConfigPath;
    }

    //根据下载地址和下载保存地址计算 下载操作的文件名key
    public static String computeKey(String loadUrl, String localFilePath) {
        //用来作为监听和文件下载的key对象
        String loadKey = loadUrl + localFilePath;

        //摘要后的字符串
        String configName = DigestUtil.digest(loadKey.getBytes());

        return configName;
    }

    //获取文件下载状态 文本
    public static int getLocalStatus(Context context, String loadUrl, String localFilePath) {
        // Falls back to -2 when no record can be read, which startDownloadFlow treats as a reason
        // to download again.
        CommonFileLoadModel model = readLocalModel(context, loadUrl, localFilePath);

        if (model != null) {
            return model.getStatus();
        }

        //未知异常
        return -2;
    }

    /*反馈给上层下载路径*/
    public static String resolveDownloadPath(Context context, String fileName, String loadPath, boolean isEnable, EventCallback listener) {

        //下载文件的文件夹名字
        String folderDirPath = getFolderPath(context, loadPath, isEnable, true);

        //如果文件夹创建失败
        if (TextUtils.isEmpty(folderDirPath)) {
            notifyErrorMessage("创建文件夹失败 （┬_┬）", listener);
            return "";
        } else {
            //创建文件绝对地址
            String localFilePath = folderDirPath + fileName;

            return localFilePath;
        }
    }

    //获取当前系统缓存根地址
    public static String getCacheRootPath() {
        // Uses the app's internal cache directory and returns it with a trailing separator, or an
        // empty string when it is missing.
        File appCacheFolderDir = GlobalConfig.getContext().getCacheDir();

        String folderDirPath = "";

        //如果文件存在
        if (appCacheFolderDir != null && appCacheFolderDir.exists()) {
            folderDirPath = appCacheFolderDir.getPath();
        }

        if (!TextUtils.isEmpty(folderDirPath)) {
            folderDirPath = folderDirPath + File.separator;
        }

        return folderDirPath;
    }


    //解析出下载时文件的名字
    public static String parseFileName(String localFilePath, String isZip) {
        // Example with isZip ".zip" and "/x/y/movie.zip": the text before the last ".zip" is
        // "/x/y/movie", and after the last "/" the result is "movie". With isZip empty the same
        // path gives "movie.zip". Returns null when CommonUtils.containsText(isZip, localFilePath)
        // is false or an exception occurs.
        try {
            //获取不到结尾文件,兼容没文件夹的情况
            if (!TextUtils.isEmpty(isZip)) {//有指定后缀
                if (CommonUtils.containsText(isZip, localFilePath)) {//包含该后缀
                    //获取后缀末尾下标
                    int fileNameEndIndex = localFilePath.lastIndexOf(isZip);

                    //截取后缀之前的所有字符串
                    String fileNameWithZip = localFilePath.substring(0, fileNameEndIndex);

                    //获取/最后一个下标
                    int fileNameStartIndex = fileNameWithZip.lastIndexOf("/");

                    //去掉文件夹前缀后就是原文件名
                    String fileName = fileNameWithZip.substring(fileNameStartIndex + 1);

                    return fileName;
                }
            } else {
                //获取/最后一个下标
                int fileNameStartIndex = localFilePath.lastIndexOf("/");
                //去掉文件夹前缀后就是原文件名
                String fileName = localFilePath.substring(fileNameStartIndex + 1);//截取掉文件夹前缀保留文件名对象

                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    /*上层接口获取根文件夹的时候 用来做创建对应文件夹的父文件夹*/
    public static String getRootFolder(Context context, boolean isEnable) {


        String rootPath = "";
        try {
            // isEnable true selects the internal cache folder, false the external cache folder
            // from FileUtils; an exception leaves the empty string.
            if (isEnable) {//使用应用缓存目录
                rootPath = getCacheRootPath();
            } else {
                rootPath = FileUtils.getExternalCacheDirPath(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(FileUtil.class.getSimpleName(), "获取根文件夹失败 （┬_┬）");
        }

        return rootPath;
    }



    //判断文件是否存在
    public static boolean fileExists(String filePath) {
        File videoFile = new File(filePath);
        return videoFile.exists();
    }

    /*对上层的下载入口*/
    public static String enqueueDownload(Context context, String loadUrl, String fileName, String loadPath, boolean isEnable, boolean redirectLocation, EventCallback listener) {
        // Returns the resolved local path, or an empty string when the URL or file name is
        // missing. startDownloadFlow is called directly, so a new download has finished before
        // this method returns.
        String localFilePath = "";
        try {
            if (TextUtils.isEmpty(loadUrl)) {//下载的地址为空
                notifyErrorMessage("下载地址为空 （┬_┬）", listener);
                return "";
            }

            if (TextUtils.isEmpty(fileName)) {//下载文件名为空
                notifyErrorMessage("下载文件名为空 （┬_┬）", listener);
                return "";
            }


            //文件本地地址
            localFilePath = resolveDownloadPath(context, fileName, loadPath, isEnable, listener);

            DebugLog.info("预备进入下载流程" + loadUrl);

            startDownloadFlow(context, loadUrl, localFilePath, redirectLocation, listener);

        } catch (Exception ex) {
            ex.printStackTrace();
            notifyErrorMessage("下载文件 出现异常 （┬_┬）", listener);
        }

        return localFilePath;
    }

    /*启动下载流程*/
    public static synchronized void startDownloadFlow(Context context, String loadUrl, String localFilePath, boolean redirectLocation, EventCallback listener) {
        //开始下载前做对比

        try {
            DebugLog.info("正式进入下载流程" + loadUrl);

            //缺少下载地址,无法下载
            if (TextUtils.isEmpty(loadUrl)) {
                notifyErrorMessage("下载地址为空", listener);
                return;
            }

            //本地路径拿到了
            if (!TextUtils.isEmpty(localFilePath)) {

                //当前文件对象
                File localFile = new File(localFilePath);

                /*文件存在并且不强制覆盖*/
                if (localFile.exists() && !redirectLocation) {

                    //先从本地文件获取当前下载状态
                    int localFileStatus = getLocalStatus(context, loadUrl, localFilePath);

                    //状态为下载中或者未启动
                    if (localFileStatus == 0) {
                        int internalFileStatus = getDownloadStatus(loadUrl, localFilePath);

                        if (internalFileStatus == 0) {//正在下载的
                            DebugLog.info("下载已经被占用了");
                            // The running downloadFile reads mAfterLoadListener for each
                            // notification, so the new listener receives the rest of that
                            // transfer's events.
                            mAfterLoadListener = listener;
                        } else {//内存中没有在下载,重新下载
                            startDownload(111, localFile, loadUrl, localFilePath, listener);
                        }
                    }//如果文件正常下载完了
                    else if (localFileStatus == 1) {
                        DebugLog.info("已下载过了");
                        notifyDownloadDone(localFilePath, listener);
                    } else {//其他状态,重新下载
                        startDownload(222, localFile, loadUrl, localFilePath, listener);
                    }


                }/*文件存在并且强制覆盖*/
                else if (localFile.exists() && redirectLocation) {
                    // With redirectLocation set an existing file is always deleted and fetched
                    // again, whatever its records say.
                    startDownload(333, localFile, loadUrl, localFilePath, listener);
                } else {//文件不存在
                    startDownload(444, localFile, loadUrl, localFilePath, listener);
                }
            } else {
                notifyErrorMessage("没本地文件地址,闹哪样,（‵□′）!!!", listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyErrorMessage("下载文件 出现异常 （┬_┬）", listener);
        }
    }


    /**
     * md5摘要
     */
    public static String md5Hex(String src) {
        // Hashes the UTF-8 bytes of src; both checked exceptions are rethrown unchecked because
        // MD5 and UTF-8 are always present on the Java platform.
        byte[] b;
        try {
            b = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff turns the signed byte into 0 to 255, and values below 16 get a
            // leading zero. Example: byte 0x0a gives v = 10, written as "0a", so the 16 MD5 bytes
            // always make 32 hex characters.
            int v = b[i] & 0xff;
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }

        return sb.toString();
    }

    // File helpers of FileUtils under the names the score screens call them by.
    public static String downloadAndSaveFiles(String url, String rootPath, String dirName, String fileName) {
        return FileUtils.downloadToPath(url, rootPath, dirName, fileName);
    }

    public static String getSDPath(Context context) {
        return FileUtils.getExternalFilesPath(context);
    }

    public static String getSavePath(Context context) {
        return FileUtils.getExternalFilesPathWithSeparator(context);
    }

    public static String getExternalFilesPathWithSeparator(Context context) {
        return FileUtils.getExternalFilesPathWithSeparator(context);
    }

    /**
     * Deletes files and whole folder trees the same way as deleteRecursively.
     */
    public static void deleteFile(String path) {
        deleteRecursively(path);
    }
}
