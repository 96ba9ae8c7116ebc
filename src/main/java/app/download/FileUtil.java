/*
 * Downloads a URL into a local file, tracks the status of each download, and offers file, folder,
 * text and zip helpers. Each download is identified by a digest of its URL plus local path. Its
 * CommonFileLoadModel lives in the in-memory downloadModels map and is also written as JSON to a
 * per-download .txt config file, so the status is kept in two places. download resolves the target
 * path, and startDownloadFlow compares the file, the config status and the memory status to decide
 * whether to reuse the file, swap the listener or restart; launchDownload then clears the file,
 * registers the model and streams the body through downloadToFile. Status codes are 0 downloading,
 * 1 done, -1 cancelled and -2 error or no record, and progress and results go to the single static
 * callback field.
 */
package app.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.ui.CacheConfig;
import com.valtarex.baseview.BaseApplication;
import com.google.gson.Gson;
import com.zalrabex.bl.callback.EventCallback;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.models.CommonFileLoadModel;
import com.zalrabex.bl.models.ContentMsgModel;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.DigestUtil;
import com.zalrabex.bl.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载与文件操作工具
 */

public class FileUtil {


    /**
     * In-memory status per download, keyed by buildKey(fileUrl, savePath). An entry exists from
     * registerDownload until finishDownload removes it, and a successful download keeps its entry
     * with status 1. updateStatus only changes downloads that already have an entry here, and
     * getDownloadStatus returns -2 for any key missing from it.
     */
    public static ConcurrentHashMap<String, CommonFileLoadModel> downloadModels = new ConcurrentHashMap<>();

    /**
     * Shared converter between CommonFileLoadModel and the JSON text stored in each config file.
     */
    public static Gson gson = new Gson();


    /**
     * 读取本地文本文件  也用于读取本地下载进度txt的
     *
     * @param path
     * @return
     */
    public synchronized static ContentMsgModel<String> readText(final String path) {

        // Both fields start empty, so callers treat an empty error message as success; content
        // stays empty when the file is empty or reading fails. The method is synchronized on the
        // class, the same monitor as writeText, so this class never reads a file while its own
        // writeText is rewriting it.
        ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
        contentMsgModel.setContentMsg("");
        contentMsgModel.setErrorMsg("");
        FileInputStream fileInputStream = null;
        try {
            if (FileUtil.fileExists(path)) {
                fileInputStream = new FileInputStream(path);
                int length = 0;
                byte[] buffer = new byte[1024];
                StringBuilder sb = new StringBuilder("");
                // Each chunk of up to 1024 bytes is decoded on its own with the platform default
                // charset and then appended.
                while ((length = fileInputStream.read(buffer)) > 0) {
                    sb.append(new String(buffer, 0, length));
                }
                contentMsgModel.setContentMsg(sb.toString());

            } else if (FileUtil.createFile(path) != null) {

                fileInputStream = new FileInputStream(path);
                int length = 0;
                byte[] buffer = new byte[1024];
                StringBuilder sb = new StringBuilder("");
                while ((length = fileInputStream.read(buffer)) > 0) {
                    sb.append(new String(buffer, 0, length));
                }
                contentMsgModel.setContentMsg(sb.toString());
            } else {
                contentMsgModel.setErrorMsg("读文件异常,创建文件失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unreadable file, is reported through the error message
            // instead of being thrown, and the stream is closed in finally either way.
            contentMsgModel.setErrorMsg("读文件异常");
        } finally {
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return contentMsgModel;
    }

    /**
     * 写文本到本地文件，先清空文件里面的所有文本  也用于写更新本地下载进度txt的
     *
     * @param text
     * @param path
     * @return
     */
    public synchronized static ContentMsgModel<String> writeText(final String text, final String path) {

        // Same result contract as readText: an empty error message means the text was written.
        ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
        contentMsgModel.setContentMsg("");
        contentMsgModel.setErrorMsg("");
        FileOutputStream fileOutputStream = null;
        try {
            if (FileUtil.fileExists(path)) {

                // Opening FileOutputStream without append mode truncates the file, so the new text
                // replaces all old content. The text is encoded with the platform default charset.
                fileOutputStream = new FileOutputStream(path);
                fileOutputStream.write(text.getBytes());
                fileOutputStream.flush();
            } else {
                // A missing file is created first, for example on the first status write for a new
                // download.
                if (FileUtil.createFile(path) != null) {

                    fileOutputStream = new FileOutputStream(path);
                    fileOutputStream.write(text.getBytes());
                    fileOutputStream.flush();

                } else {
                    contentMsgModel.setErrorMsg("写文件异常,创建文件失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            contentMsgModel.setErrorMsg("写文件异常");
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return contentMsgModel;
    }


    /**
     * Serialises the model to JSON and overwrites its config file. Returns true only when
     * writeText reports an empty error message; any other outcome is logged and gives false, and
     * callers use that result to decide whether to keep the model in downloadModels.
     */
    public static boolean saveLoadModel(String mUrl, String savePath, CommonFileLoadModel loadingModel) {

        try {

            String errorMsg;
            // The config path uses CacheConfig.debug as its isCache flag, so that flag chooses
            // between the cache root and the FileUtils root for every config file, whatever
            // location the downloaded file itself uses.
            ContentMsgModel<String> writeModel = writeText(gson.toJson(loadingModel), buildConfigPath(mUrl, savePath, CacheConfig.debug));
            if (writeModel != null) {
                errorMsg = writeModel.getErrorMsg();
            } else {
                errorMsg = "保存文件配置文件失败";
            }

            if (TextUtils.isEmpty(errorMsg)) {

                return true;
            } else {
                Log.e("FileUtil", errorMsg + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "设置当前文本文档失败");
        }
        return false;
    }

    /**
     * @param fileUrl              下载地址
     * @param downloadToFileObject 下载地址对象
     */
    public static synchronized void downloadToFile(String fileUrl, File downloadToFileObject) {
        // The target file must already exist; launchDownload creates it before calling here.
        // Results go to the static callback field rather than to a parameter, so the listener must
        // have been set by registerDownload or startDownloadFlow first.
        if (downloadToFileObject == null) {
            notifyFailure("文件未初始化", callback);
            return;
        } else if (!downloadToFileObject.exists()) {
            notifyFailure("文件未提前创建", callback);
            return;
        }

        String savePath = downloadToFileObject.getAbsolutePath();

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Only the last path segment is percent-encoded; see encodeUrl.
            String httpChineseUrl = encodeUrl(fileUrl);
            URL url = new URL(httpChineseUrl);
            URLConnection connection = url.openConnection();
            // Connecting times out after 15 s and each read after 30 s. A timeout throws and lands
            // in the catch below, which marks the download -2 and deletes the file.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.connect();
            // 获取文件大小
            int fileLength = connection.getContentLength();
            // 读取文件
            is = connection.getInputStream();
            if (is != null) {
                DebugLog.info("下载中文地址" +
                        downloadToFileObject +
                        "下载地址" + fileUrl+"实际下载地址"+httpChineseUrl);
                fos = new FileOutputStream(downloadToFileObject);
                {
                    byte[] buffer = new byte[1024 * 1024];
                    int len = 0;
                    // getContentLength returns -1 when the server sends no length. updateStatus
                    // keeps the previous total for any value not above 0, so an unknown length is
                    // never stored.
                    long total = fileLength;
                    int downTotal = 0;//当前大小


                    // Status 0 with sizes 0 is written to memory and to the config file before the
                    // first byte arrives.
                    updateStatus(fileUrl, savePath, 0, total, 0);
                    // Starts at -2 so that a body which yields no bytes at all skips the loop and
                    // ends in the failure branch, which deletes the empty file.
                    int curStatus = -2;
                    while ((len = is.read(buffer)) > 0) {
                        // The status is re-read before every chunk. A cancel written by
                        // cancelDownload, or a missing file or map entry (both read as -2),
                        // therefore stops the loop before that chunk is written.
                        curStatus = getDownloadStatus(fileUrl, savePath);

                        if (curStatus == 0) {

                            fos.write(buffer, 0, len);

                            downTotal += len;
                            // After each chunk the callback sees the expected total and the bytes
                            // written so far, for example total 5000000 and downTotal 1048576
                            // after the first full buffer. When it returns true, cancelDownload
                            // marks the download -1, and the re-read status carries that value
                            // into the branch below.
                            if (callback != null && callback.isInRange(total, downTotal)) {
                                // 回调判定需要终止时取消下载
                                cancelDownload(fileUrl, savePath);
                                curStatus = getDownloadStatus(fileUrl, savePath);
                                break;

                            }
                        } else {
                            break;
                        }
                    }

                    // Only status 0 at the end counts as success: the model becomes 1 with the
                    // final byte count, and the callback receives the saved path. Both -1
                    // (cancelled) and any other value run finishDownload with file deletion, then
                    // report a failure whose text names the cause.
                    if (curStatus == 0) {
                        updateStatus(fileUrl, savePath, 1, total, downTotal);
                        notifySuccess(savePath, callback);

                    } else if (curStatus == -1) {

                        finishDownload(fileUrl, savePath, -1, true);
                        notifyFailure("已取消", callback);
                    } else {
                        finishDownload(fileUrl, savePath, -2, true);
                        notifyFailure("读取到非正常获取数据的状态", callback);
                    }

                }


            } else {
                // A null input stream is handled as a network failure, the same way as status -2.
                finishDownload(fileUrl, savePath, -2, true);
                notifyFailure("网络异常", callback);
            }

        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, including a bad URL, a timeout or a write error, is treated like
            // status -2: the entry is cleared, the partial file is deleted and a failure is
            // reported.
            finishDownload(fileUrl, savePath, -2, true);
            notifyFailure("下载异常", callback);
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    // 发起下载任务
    private static void launchDownload(int method, File downloadToFileObject, String url, String loaclPath, EventCallback mcallback) {

        // Starts a fresh download. method is used only in the log line; startDownloadFlow passes
        // 444, 333, 111 or 222 to show which branch started it. The download runs synchronously on
        // the calling thread inside this call.
        try {

            DebugLog.info("下载开始了" + method + "loadUrl" + url + "文件地址是" + loaclPath);

            // 当前文件存在就先删了再新建

            removeFile(downloadToFileObject);

            // The order matters. The old file is removed and an empty one created, then the model
            // is registered so that getDownloadStatus sees status 0 and an existing file. Only
            // then does downloadToFile start, and it fails at once if the file does not exist.
            if (!downloadToFileObject.exists()) {

                downloadToFileObject.createNewFile();

            }
            //下载任务
            registerDownload(url, loaclPath, mcallback);

            //实际下载
            downloadToFile(url, downloadToFileObject);

        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("开始下载出现异常" + url + "地址" + loaclPath, mcallback);
        }
    }


    /**
     * 判断文件是否存在,存在则删除
     *
     * @param file
     */
    private synchronized static void removeFile(File file) {
        // The existing file is renamed to its own path plus the current time in milliseconds, and
        // the renamed file is deleted, which frees the original path for the new empty file.
        if (file.exists()) {//如果文件本来就存在，要先删除了
            File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(to);
            to.delete();//删除文件
        }
    }


    /**
     * 解压 zip 文件
     *
     * @param sourceFile   原文件 zip
     * @param targetDir    解压地址
     * @param updateSuffix 是否更改后缀
     */
    public static boolean unzipFile(File sourceFile, File targetDir, boolean updateSuffix) throws IOException {
        // Opens the zip file and extracts it with isCurrentDicts false, so entry names are used as
        // they are apart from the optional suffix change.
        FileInputStream sourceStream;
        sourceStream = new FileInputStream(sourceFile);
        return unzipStream(sourceStream, targetDir, updateSuffix, false);

    }

    /**
     * 解压Zip文件
     * 可选更改文件后缀（png jpg mp3 wav）
     *
     * @param fileIn
     * @param targetDir
     */
    public static boolean unzipStream(InputStream fileIn, File targetDir, boolean updateSuffix, boolean isCurrentDicts) throws IOException {
        // Extracts every entry under targetDir and returns true, or returns false after any
        // exception; entries written before the failure stay on disk. The zip stream, and with it
        // fileIn, is closed in finally.
        ZipInputStream zipIn = null;
        ZipEntry zipEntry = null;
        String zipEntryName = null;
        byte[] buffer = new byte[8 * 1024];
        try {
            zipIn = new ZipInputStream(fileIn);
            // Each entry is handled in order: optional suffix rename, optional stripping of the
            // target folder name, path check, then write.
            while ((zipEntry = zipIn.getNextEntry()) != null) {
                File itemFile = null;

                zipEntryName = zipEntry.getName();

                //更改后缀
                if (updateSuffix) {
                    // With updateSuffix, names ending in .png or .jpg get .pn, .mp3 gets .m and
                    // .wav gets .va; for example "img/a.jpg" becomes "img/a.pn". String.replace
                    // changes every occurrence of the old suffix text in the name, not only the
                    // last one.
                    if (!TextUtils.isEmpty(zipEntryName) && zipEntryName.endsWith(".png")) {
                        zipEntryName = zipEntryName.replace(".png", ".pn");
                    } else if (!TextUtils.isEmpty(zipEntryName) && zipEntryName.endsWith(".jpg")) {
                        zipEntryName = zipEntryName.replace(".jpg", ".pn");
                    } else if (!TextUtils.isEmpty(zipEntryName) && zipEntryName.endsWith(".mp3")) {
                        zipEntryName = zipEntryName.replace(".mp3", ".m");
                    } else if (!TextUtils.isEmpty(zipEntryName) && zipEntryName.endsWith(".wav")) {
                        zipEntryName = zipEntryName.replace(".wav", ".va");
                    }

                }

                //更改后缀 end


                String tg = targetDir.getName();
                // tg holds only the last segment of targetDir plus a separator. For example,
                // targetDir /data/files/res gives "res/", which is the form zip directory entries
                // take.
                if (!tg.endsWith(File.separator)) {
                    tg = tg + File.separator;
                }
                DebugLog.infoWithTag("解压文件", "targetDir" + tg + "zipname" + zipEntryName + "isCur" + isCurrentDicts);

                //可能最后一个文件夹跟解压目的口文件一样 会存在问题
                boolean writeFile = true;
                // With isCurrentDicts, a directory entry that CommonUtils.isStringEqual finds
                // equal to tg is skipped. A file entry for which startsWithText holds loses its
                // first tg.length() characters, so with tg "res/" the name "res/a.png" becomes
                // "a.png" and lands directly in targetDir.
                if (isCurrentDicts) {
                    if (zipEntry.isDirectory()) {

                        //目录与目标文件夹同名时跳过
                        if (CommonUtils.isStringEqual(tg, zipEntryName)) {

                            DebugLog.infoWithTag("解压文件", "targetDir" + tg + "zipname" + zipEntryName + "存在相同文件夹 规避");

                            //不需要写
                            writeFile = false;

                        } else {
                            //需要写

                            writeFile = true;
                        }


                    } else {

                        boolean hasTg = CommonUtils.startsWithText(tg, zipEntryName);

                        if (hasTg) {

                            //移除重复目的文件夹
                            zipEntryName = zipEntryName.substring(tg.length());

                            DebugLog.infoWithTag("解压文件", "targetDir" + tg + "zipname" + zipEntryName + "文件夹修改");
                        }
                        writeFile = true;
                    }

                } else {

                    writeFile = true;
                }


                if (writeFile) {//是否写
                    // The entry name is resolved against targetDir and must stay inside it after
                    // canonicalising. A name such as "../x" aborts extraction with an IOException,
                    // which the catch below turns into a false result.
                    itemFile = new File(targetDir, zipEntryName);
                    if (!isInsideDir(targetDir, itemFile)) {
                        throw new IOException("解压路径超出目标文件夹: " + zipEntryName);
                    }

                    if (zipEntry.isDirectory()) {
                        itemFile.mkdirs();
                    } else {
                        // Parent folders are created for file entries because a zip need not
                        // contain separate directory entries for them.
                        File parentDir = itemFile.getParentFile();
                        if (parentDir.exists() == false) {
                            parentDir.mkdirs();
                        }
                        FileOutputStream fo = new FileOutputStream(itemFile);
                        try {
                            int count;
                            while ((count = zipIn.read(buffer)) != -1) {
                                fo.write(buffer, 0, count);
                            }
                        } finally {
                            fo.close();
                        }
                    }
                }
                // Closing the entry moves the stream to the next entry, including for entries
                // skipped above whose data were never read.
                zipIn.closeEntry();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipIn != null)
                zipIn.close();
        }
        return false;
    }


    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Compares canonical paths, so "..", "." and symbolic links are resolved before the check.
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is appended before the prefix test so that a sibling with a longer name
        // does not pass. For example, base /data/out accepts /data/out/a but not /data/out2/a.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }


    /**
     * @param fileUrl
     * @param savePath
     * @param loadStatus 0 正在下载 1 下载完了 -1 取消  -2 出现异常
     * @param totalSize  文件总大小
     * @param curSize    现在大小
     */
    public static boolean updateStatus(String fileUrl, String savePath, int loadStatus, long totalSize, long curSize) {
        // Changes the status of a download that has a memory entry and rewrites its config file.
        // Returns false when there is no entry, when the write fails or when anything throws.
        String oneMd5 = buildKey(fileUrl, savePath);
        try {

            if (downloadModels != null && downloadModels.containsKey(oneMd5)) {
                CommonFileLoadModel loadModel = downloadModels.get(oneMd5);
                if (loadModel != null) {

                    // The model is changed in place before saving, so the memory entry already
                    // holds the new status even if the config write then fails.
                    loadModel.setStatus(loadStatus);
                    // A total of 0 or less, or a current size below 0, leaves the old value.
                    // cancelDownload and finishDownload pass -1, -1 this way to change only the
                    // status.
                    if (totalSize > 0) {
                        loadModel.setTotalSize(totalSize);
                    }
                    if (curSize >= 0) {

                        loadModel.setCurSize(curSize);
                    }

                    if (saveLoadModel(fileUrl, savePath, loadModel)) {
                        // put stores the same object that is already in the map.
                        downloadModels.put(oneMd5, loadModel);
                        return true;
                    } else {
                        Log.e("FileUtil", "更新 写入下载文本文件失败");
                    }
                } else {

                    Log.e("FileUtil", "更新 读取内存下载文本文件失败");
                }


            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.e("FileUtil", "更新" + oneMd5 + "下载监听失败 （┬_┬）");
        }
        return false;
    }

    /**
     * @param fileUrl
     * @param savePath
     * @param call
     */
    public static synchronized void registerDownload(String fileUrl, String savePath, EventCallback call) {

        // The callback is always replaced. The memory entry is set only if the config file was
        // written. Otherwise later status checks return -2.
        String oneMd5 = buildKey(fileUrl, savePath);

        try {
            // The new model starts with status 0 and the current time as its start time. Its sizes
            // stay unset until downloadToFile calls updateStatus.
            CommonFileLoadModel loadModel = new CommonFileLoadModel();
            loadModel.setLoadUrl(fileUrl);
            loadModel.setLoadLocalPath(savePath);
            loadModel.setLoadStartTime(System.currentTimeMillis());
            loadModel.setStatus(0);
            // 只保存一个回调
            callback = call;

            if (saveLoadModel(fileUrl, savePath, loadModel)) {
                downloadModels.put(oneMd5, loadModel);

                DebugLog.info("写入" + fileUrl + "下载文本" + oneMd5 + "文件成功");

            } else {
                Log.e("FileUtil", "写入下载文本文件失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "增加" + oneMd5 + "下载监听失败 （┬_┬）");
        }


    }


    /**
     * Hands a successful result to the given callback's onData; a null callback drops it.
     */
    public static void dispatchSuccess(String url, Bundle params, EventCallback callback) {
        if (callback != null)
            callback.onData(url, params);
    }

    public static void notifySuccess(String url, EventCallback mcallback) {
        dispatchSuccess(url, null, mcallback);

    }

    /**
     * Every error is logged first, then passed to the callback's onMessage together with its code.
     */
    public static void dispatchError(final String url, final int error, Bundle params, EventCallback callback) {
        Log.e("FileUtil", "下载文件时出现错误:" + url + "错误" + error);
        if (callback != null)
            callback.onMessage(url, error, params);
    }

    public static void notifyError(String url, int error, EventCallback mcallback) {
        dispatchError(url, error, null, mcallback);
    }

    public static void notifyFailure(final String qurl, EventCallback callback) {
        // The message text travels in the url argument of onMessage with code -1, so listeners
        // read the failure reason from that first argument.
        notifyError(qurl, -1, callback);
    }


    /**
     * 取消文件下载
     *
     * @param fileUrl
     * @param savePath
     */
    private static void cancelDownload(String fileUrl, String savePath) {

        // Writes status -1 and leaves the sizes unchanged; downloadToFile sees the new status on
        // its next read. Nothing happens when the download has no memory entry.
        String oneMd5 = buildKey(fileUrl, savePath);

        try {

            updateStatus(fileUrl, savePath, -1, -1, -1);
            DebugLog.info("已取消" + fileUrl + "地址" + savePath + "文件的下载");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + oneMd5 + "下载监听失败 （┬_┬）");
        }

    }

    /**
     * 获取内存中的下载状态，本地文件不存在时返回 -2
     *
     * @param fileUrl
     * @param savePath
     */

    public static int getDownloadStatus(String fileUrl, String savePath) {
        // Reads only memory. Returns the entry's status when an entry exists and the file at
        // savePath exists, otherwise -2. For example, after finishDownload removes the entry, or
        // after the target file is deleted, this returns -2 even if the config file says 0.
        String oneMd5 = buildKey(fileUrl, savePath);

        try {

            if (downloadModels != null && downloadModels.containsKey(oneMd5)) {
                CommonFileLoadModel loadModel = downloadModels.get(oneMd5);
                if (loadModel != null && fileExists(savePath)) {

                    return loadModel.getStatus();
                }


            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.e("FileUtil", "取消" + oneMd5 + "下载监听失败 （┬_┬）");
        }
        return -2;
    }


    // 文件操作

    public static File createFile(String path) throws IOException {
        // Returns the File for path whether or not createNewFile succeeded, because its exceptions
        // are caught. null comes back only when building the File throws, for example with a null
        // path. An existing file is left as it is.
        File file = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * 创建文件夹
     *
     * @param folderPath
     * @param isCacheFolder
     * @return
     */
    public static synchronized String createFolder(String folderPath, boolean isCacheFolder) {
        // Builds folderPath under the root chosen by isCacheFolder, one level at a time. Returns
        // the deepest path without a trailing slash, or "" when the root or folderPath is empty or
        // an exception occurs. For example, root "/data/cache/" with "dd_gp_config/loadFile" gives
        // "/data/cache/dd_gp_config/loadFile".
        String firstPath = "";//全路径
        String[] names = null;//子层级文件名
        try {
            String root = getRootFolder(isCacheFolder);//根文件夹
            if (!TextUtils.isEmpty(root)) {
                if (!TextUtils.isEmpty(folderPath)) {

                    if (folderPath.contains("/")) {
                        names = folderPath.split("/");
                    } else {
                        names = new String[]{folderPath};
                    }


                    DebugLog.info("文件夹" + folderPath + "层数" + names.length);

                    for (int i = 0; i < names.length; i++) {
                        //字文件夹名
                        String subithin = names[i];
                        // Empty segments from leading, trailing or doubled slashes are skipped, so
                        // "a//b/" still creates just a and a/b.
                        if (!TextUtils.isEmpty(subithin)) {
                            //子文件夹路径
                            if (root.endsWith("/")) {
                                firstPath = root + subithin;
                            } else {
                                firstPath = root + "/" + subithin;
                            }
                            File child = new File(firstPath);
                            if (!child.exists()) {
                                // mkdir creates only one level, which works because each parent
                                // was handled on the previous pass. The path is returned even if a
                                // folder could not be made.
                                child.mkdir();
                            }
                            //更新根文件夹
                            root = firstPath;

                        }
                    }
                    firstPath = root;
                } else {
                    firstPath = "";
                    Log.e("FileUtil", "别闹,文件夹名字都没,建啥文件夹,（‵□′）!!!\ufe0f");
                }
            } else {
                firstPath = "";
                Log.e("FileUtil", "获取根文件夹是空 （┬_┬）");
            }


        } catch (Exception e) {
            e.printStackTrace();
            firstPath = "";
            Log.e("FileUtil", "创建文件夹失败 （┬_┬）");
        }

        return firstPath;
    }


    public static void finishDownload(String fileUrl, String savePath, int status, boolean isF) {

        // Ends a download. The final status is written to the config file while the memory entry
        // still exists, then the entry is removed, and with isF the downloaded file or folder at
        // savePath is deleted.
        String oneMd5 = buildKey(fileUrl, savePath);

        try {

            // This call must come before the removal below, because updateStatus only writes for
            // keys still in downloadModels. The stored status is what getLocalStatus reads later.
            updateStatus(fileUrl, savePath, status, -1, -1);
            if (downloadModels != null && downloadModels.containsKey(oneMd5)) {

                downloadModels.remove(oneMd5);

                DebugLog.info("处理下载完" + fileUrl + "地址" + savePath + "文件的下载" + downloadModels.toString());
            } else {

                DebugLog.info("处理下载完" + fileUrl + "地址" + savePath + "文件的下载 内存中map被置空了");
            }


            if (isF) {

                deleteRecursive(savePath);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + oneMd5 + "下载监听失败 （┬_┬）");
        }

    }


    /**
     * 删除文件或文件夹
     *
     * @param filePath 传入文件名
     */
    public static void deleteRecursive(String filePath) {

        try {
            // Deletes a file, or deletes a folder after removing its contents depth first, because
            // File.delete fails on a non-empty folder. A missing path is ignored, and errors are
            // only printed.
            File mfile = new File(filePath);
            if (mfile.exists()) { // 判断文件是否存在
                if (mfile.isFile()) { // 判断是否是文件
                    mfile.delete(); // 删除文件
                } else if (mfile.isDirectory()) { // 否则如果它是一个目录
                    File[] files = mfile.listFiles(); // 声明目录下所有的文件 files[];
                    for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                        deleteRecursive(files[i].getAbsolutePath()); // 把每个文件用这个方法进行迭代
                    }
                }
                mfile.delete(); // 删除文件夹
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地文本文件里的json替换本地对象
     *
     * @param f_url
     * @param dictPth
     * @return
     */
    public static CommonFileLoadModel loadLocalModel(String f_url, String dictPth) {

        // Reads and parses the config file for this URL and path. Returns null when the file is
        // missing or empty, when reading fails, or when the JSON cannot be parsed.
        try {

            DebugLog.info("本地文件数据1");
            String configPath = buildConfigPath(f_url, dictPth, CacheConfig.debug);
            DebugLog.info("本地文件数据2");
            // readText creates the config file when it is missing, so a first lookup leaves an
            // empty config file behind and returns null here.
            ContentMsgModel<String> load = readText(configPath);


            if (load != null) {

                DebugLog.info("本地文件数据" + load.toString());
                String errorMsg = load.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {

                    String contentMsg = load.getContentMsg();
                    if (!TextUtils.isEmpty(contentMsg)) {
                        CommonFileLoadModel loadModel = gson.fromJson(contentMsg, CommonFileLoadModel.class);

                        return loadModel;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }





    /**
     * 对地址最后一段进行URL编码
     * @param httpDataURL
     * @return
     */
    public static String encodeUrl(String httpDataURL) {
        DebugLog.info("编译前下载地址"+httpDataURL);
        try {
            if (!TextUtils.isEmpty(httpDataURL)) {

                // Only non-ASCII characters and spaces after the last "/" are percent-encoded as
                // UTF-8, so "a/文件.zip" becomes
                // "a/%E6%96%87%E4%BB%B6.zip". With no "/", substring throws, the exception is
                // caught, and the input is returned unchanged.
                String pre = httpDataURL.substring(httpDataURL.lastIndexOf("/") + 1);
                pre = encodeNonAscii(pre);
                httpDataURL = httpDataURL.substring(0, httpDataURL.lastIndexOf("/")) + "/" + pre;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.info("编译后下载地址"+httpDataURL);
        return httpDataURL;
    }

    private static String encodeNonAscii(String s) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Walks the string by code point, so a character outside the Basic Multilingual Plane,
        // stored as two chars, is encoded as one unit.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            // Characters above 127 and spaces are percent-encoded as UTF-8. URLEncoder writes a
            // space as "+", so that is turned into "%20"; for example "a b" becomes "a%20b". Other
            // ASCII characters, including "?" and "%", pass through unchanged.
            sb.append(cp > 127 || cp == ' ' ? URLEncoder.encode(ch, "utf-8").replace("+", "%20") : ch);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }


    /**
     * 配置文件存在的文件路径
     *
     * @param f_url   下载地址
     * @param dictPth 存在的文件
     * @return
     */
    public static String buildConfigPath(String f_url, String dictPth, boolean isCache) {
        // Builds the config file path for one download as <root>/dd_gp_config/loadFile/<key>.txt,
        // with the root chosen by isCache. The folders are created on each call, and if
        // createFolder returns "" the path becomes "/<key>.txt".
        String md5 = buildKey(f_url, dictPth) + ".txt";
        String configDict = createFolder("dd_gp_config" + "/" + "loadFile"
                , isCache) + "/";
        String loadConfig = configDict + md5;
        return loadConfig;
    }


    /**
     * 构建key
     *
     * @param fileUrl
     * @param savePath
     * @return
     */
    public static String buildKey(String fileUrl, String savePath) {
        // The same URL and path always give the same key, which ties the memory entry and the
        // config file together. The bytes are taken with the platform default charset.
        String key = DigestUtil.digest((fileUrl + savePath).getBytes());
        return key;
    }

    // 下载的准备工作


    /**
     * 下载文件地址
     *
     * @param fileUrl  下载地址
     * @param filename 文件名字
     * @param dirPath  文件存放目录
     * @param isCache
     * @param force    强制删除重新下载
     * @return 返回对应存放的地址
     */

    public static String download(String fileUrl, String filename, String dirPath, boolean isCache, boolean force, EventCallback callback) {

        // Returns the local path the file is saved to, or "" when the URL or file name is empty.
        // The path is returned even if the download then fails, because failures are reported
        // through callback.
        String filePath = "";

        try {
            if (TextUtils.isEmpty(fileUrl)) {

                notifyFailure("下载地址为空 （┬_┬）", callback);
                return filePath;
            } else if (TextUtils.isEmpty(filename)) {

                notifyFailure("下载文件名为空 （┬_┬）", callback);
                return filePath;
            }
            // When the folder cannot be made, resolveDownloadPath reports a failure and returns
            // "", and startDownloadFlow then reports its own failure for the empty path.
            filePath = resolveDownloadPath(filename, dirPath, isCache, callback);
            DebugLog.info("预备进入下载流程" + fileUrl);

            // The whole download runs here on the caller's thread, so this method returns only
            // after the download has finished or failed.
            startDownloadFlow(fileUrl, filePath, force, callback);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("下载文件 出现异常 （┬_┬）", callback);
            return filePath;
        }
        return filePath;
    }

    // 下载流程

    /**
     * 检查本地文件和下载状态后决定是否下载
     *
     * @param fileUrl
     * @param filePath
     * @param forceRefresh
     * @param callback
     */
    public static synchronized void startDownloadFlow(String fileUrl, String filePath, boolean forceRefresh, EventCallback callback) {
        // Chooses an action. No file: start (444). File with force: restart (333). Config status 0
        // and memory status 0: only swap the callback. Config status 0 otherwise: restart (111).
        // Config status 1: report success with the existing file. Any other config status: restart
        // (222). Static synchronized methods share the class monitor and the download runs inside
        // this call, so a second caller waits until the current download returns.
        try {
            DebugLog.info("正式进入下载流程" + fileUrl);
            if (TextUtils.isEmpty(fileUrl)) {

                notifyFailure("下载地址为空", callback);
                return;

            } else if (TextUtils.isEmpty(filePath)) {

                notifyFailure("没本地文件地址,闹哪样,（‵□′）!!!", callback);
                return;

            }


            File downloadFileObjde = new File(filePath);//目标文件

            if (!downloadFileObjde.exists()) {//创建文件

                launchDownload(444, downloadFileObjde, fileUrl, filePath, callback);
            } else {//本地文件存在
                if (forceRefresh) {//强制重新下载
                    launchDownload(333, downloadFileObjde, fileUrl, filePath, callback);
                } else {//不强制下载


                    //有本地文件了
                    //查看文件当前最新状态 可能是未结束 可能是结束了  可能是失败了
                    int local = getLocalStatus(fileUrl, filePath);
                    // Config status 0 alone can mean a running download or one cut off, for
                    // example when the process ended, since the config file then stays at 0 while
                    // memory is empty. The memory status decides between the two.
                    if (local == 0) {//可能正在下载，也可能已中断

                        //查看内存中的下载状态,来决定该文件是否处于现在的下载流程  或者终止了该文件下载
                        int status = getDownloadStatus(fileUrl, filePath);

                        if (status == 0) {//正处于下载状态，只替换回调

                            DebugLog.info("下载已经被占用了");
                            // Replacing the static field sends downloadToFile's further progress
                            // checks and results to this listener.
                            FileUtil.callback = callback;
                        } else {//不是正在下载 就可以下载了

                            launchDownload(111, downloadFileObjde, fileUrl, filePath, callback);

                        }


                    } else if (local == 1) {//已经下载完成
                        DebugLog.info("已下载过了");
                        //告诉前端下载成功了
                        notifySuccess(filePath, callback);


                    } else {//其他状态重新下载
                        launchDownload(222, downloadFileObjde, fileUrl, filePath, callback);

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("下载文件 出现异常 （┬_┬）", callback);
        }
    }


    /**
     * 获取本地下载的状态
     *
     * @param fileUrl
     * @param fileSavePath
     * @return 0 正在下载 1 下载完了 -1 取消 -2 出现异常或没有记录
     */
    public static int getLocalStatus(String fileUrl, String fileSavePath) {
        // Reads the status from the config file rather than from memory, so it survives a restart;
        // returns -2 when no readable config exists.
        CommonFileLoadModel loadModel = loadLocalModel(fileUrl, fileSavePath);
        if (loadModel != null) return loadModel.getStatus();
        return -2;//本地没有记录

    }


    public static String getCacheRootPath() {
        String cacheDir = "";
        // Returns the app cache folder with a trailing separator, or "" when the folder is
        // unavailable, so callers can append a name directly.
        File file = BaseApplication.Companion.getInstance().getCacheDir();
        if ((file != null) && (file.exists())) {
            cacheDir = file.getPath();
        }
        if (!TextUtils.isEmpty(cacheDir)) {
            cacheDir = cacheDir + File.separator;
        }
        return cacheDir;
    }

    /**
     * @param file   xx/xx/xx.mp3
     * @param suffix .html
     */
    public static String parseNameFromPath(String file, String suffix) {
        try {
            // Cuts everything from the last occurrence of suffix and everything up to the last
            // "/"; for example "xx/xx/song.mp3" with ".mp3" gives "song". Returns null when
            // containsText rejects the pair or an exception occurs.
            if (CommonUtils.containsText(suffix, file)) {
                String one = file.substring(0, file.lastIndexOf(suffix));
                one = one.substring(one.lastIndexOf("/") + 1);
                return one;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 从一个文件夹中获取固定后缀的文件集合
     *
     * @param dictPath
     * @param type     .txt
     * @return
     */
    public static List<String> listFilesWithSuffix(String dictPath, final String type, boolean cutExtra, boolean isPath) {
        // Returns the names, or the paths with isPath, of the regular files in dictPath whose
        // trimmed, lowercased name ends with type. Folders and names starting with "." are
        // skipped, and an error leaves whatever was collected so far.
        final List<String> items = new ArrayList<String>();


        File dict = new File(dictPath);


        File[] files = dict.listFiles();

        try {

            // When dictPath is not a folder, listFiles returns null and the resulting exception is
            // caught, so the list comes back empty.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    continue;
                } else {
                    String name = files[i].getName();


                    // Only the name is lowercased, so type must be given in lower case: ".txt"
                    // matches "A.TXT", but ".TXT" matches nothing.
                    if (!TextUtils.isEmpty(type) && name.trim().toLowerCase().endsWith(type) && !name.startsWith(".")) {
                        items.add(name);
                    }
                }

            }


            if (cutExtra) {
                // With cutExtra, the names are ordered by the integer value of the part before
                // type, so "10.txt" follows "9.txt" instead of coming before it as in text order.
                // A part that is not an integer makes Integer.valueOf throw inside the sort, and
                // the catch keeps the list in whatever order it has at that moment.
                Collections.sort(items, new Comparator<String>() {

                    @Override
                    public int compare(String lhs, String rhs) {
                        DebugLog.error(lhs);

                        int hlLength = 0;
                        if (lhs.endsWith(type)) {
                            hlLength = lhs.lastIndexOf(type);

                        }
                        //获取 dd_000.txt  000
                        lhs = lhs.substring(lhs.lastIndexOf("/") + 1, hlLength);


                        int rLength = 0;
                        if (rhs.endsWith(type)) {
                            rLength = rhs.lastIndexOf(type);
                        }

                        rhs = rhs.substring(rhs.lastIndexOf("/") + 1, rLength);

                        int left = Integer.valueOf(lhs);
                        int right = Integer.valueOf(rhs);
                        return Integer.compare(left, right);

                    }
                });
            }
            // Paths are built after sorting, so the comparator always works on bare names.
            if (isPath) {

                for (int i = 0; i < items.size(); i++) {

                    String oldse = items.get(i);
                    items.set(i, dictPath + File.separator + oldse);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * 获取 对应的根文件夹(不做是否存在的判断)
     *
     * @return
     */
    public static String getRootFolder(boolean isCache) {
        // The cache root comes with a trailing separator, while the other root is used exactly as
        // FileUtils.getRootPath returns it. Returns "" on failure.
        String root = "";
        try {
            if (isCache) {

                root = getCacheRootPath();
            } else {
                //获取根路径
                root = FileUtils.getRootPath(BaseApplication.Companion.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "获取根文件夹失败 （┬_┬）");
        }

        return root;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean fileExists(String filePath) {
        // A null path throws NullPointerException from the File constructor instead of returning
        // false.
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 计算本地的文件地址
     *
     * @param fileName     文件名字（服务器端）
     * @param directory
     * @param enableCache
     */
    public static String resolveDownloadPath(String fileName, String directory, boolean enableCache, EventCallback callback) {
        // With a directory, the folder chain is created under the chosen root and "/" is appended;
        // without one, the root itself is used. For example, directory "books/pdf" under
        // "/data/cache/" gives "/data/cache/books/pdf/" + fileName.
        String rootPath;//根文件夹
        if (!TextUtils.isEmpty(directory)) {
            rootPath = createFolder(directory, enableCache) + "/";
        } else {

            //获取根路径 xxxcache
            rootPath = getRootFolder(enableCache);
        }
        if (TextUtils.isEmpty(rootPath)) {

            notifyFailure("创建文件夹失败 （┬_┬）", callback);
            return "";
        }

        // fileName is appended as given, so it may itself contain subfolders, and those are not
        // created here.
        String filepdst = rootPath + fileName;


        return filepdst;
    }


    /**
     * 获取文件
     *
     * @return
     */
    public static String readAllLines(String filePath) {
        // Reads the file as UTF-8 and joins the lines with no separator, so line breaks are lost.
        // A missing or unreadable file gives the text read so far, possibly "".
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "utf-8"));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return stringBuilder.toString();
    }


    /**
     * The one listener shared by every download. registerDownload and the "already downloading"
     * branch of startDownloadFlow overwrite it, and downloadToFile reports progress and results to
     * whatever it holds at that moment. Methods that take a callback parameter use the parameter
     * instead.
     */
    private static EventCallback callback;
}
