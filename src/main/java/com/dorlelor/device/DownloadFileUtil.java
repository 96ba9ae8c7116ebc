/*
 * Downloads a URL to a local file and tracks each transfer by a key built from the URL plus the
 * local path. download builds the target path and hands off to startDownloadFlow. That method
 * reads a JSON sidecar file and either reports an existing complete file or calls prepareDownload,
 * which empties the file, registers a status-0 entry in pendingModels and on disk, then streams
 * the body in downloadToFile. The status values are 0 running, 1 finished, -1 cancelled and -2
 * failed or unknown, and updateModel and finishDownload keep the map and the sidecar in step. The
 * shared static listener gets progress and results for whichever download registered last.
 */
package com.dorlelor.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorlelor.callback.MediaCallback;
import com.dorlelor.config.AppConfig;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.models.CommonFileLoadModel;
import com.dorlelor.models.ContentMsgModel;
import com.valtarex.baseview.BaseApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载文件功能帮助类
 */
public class DownloadFileUtil {
    /**
     * In-memory state for each active transfer, keyed by buildKey. registerDownload adds entries,
     * updateModel changes them in place and finishDownload drops them. The transfer loop polls
     * this map before each chunk to detect cancellation.
     */
    public static ConcurrentHashMap<String, CommonFileLoadModel> pendingModels = new ConcurrentHashMap();
    public static Gson gson = new Gson();
    /**
     * Callback that downloadToFile uses for progress, success and errors. registerDownload
     * overwrites it, and so does startDownloadFlow when it attaches to a transfer already running,
     * so every running transfer reports to the latest listener.
     */
    private static MediaCallback listener;

    /**
     * 预备下载
     */
    private static void prepareDownload(int what, File realLocalFile, String fileDownloadUrl, String realLocalPath, MediaCallback listener) {
        try {
            // The what value appears only in this log line; each branch of startDownloadFlow
            // passes its own constant, so the log shows which path started the download.
            LogUtils.debug("下载开始了" + what + "loadUrl" + fileDownloadUrl + "文件地址是" + realLocalPath);
            // Earlier content is discarded first, so a restart always writes from byte zero into
            // an empty file. downloadToFile refuses to run if the file is missing, which is why
            // the file is created here.
            removeFile(realLocalFile);//删除失效的文件
            if (!realLocalFile.exists()) {
                realLocalFile.createNewFile();
            }
            // Registration must come before downloadToFile, because the loop writes only while
            // getDownloadStatus finds this key with status 0 in pendingModels. Without it, the
            // first chunk would stop the transfer with status -2.
            registerDownload(fileDownloadUrl, realLocalPath, listener);
            downloadToFile(fileDownloadUrl, realLocalFile);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while preparing is reported to the listener passed in, with code -1
            // through notifyErrorMessage.
            notifyErrorMessage("开始下载出现异常" + fileDownloadUrl + "地址" + realLocalPath, listener);
        }
    }

    /**
     * 删除文件（先改名再删除）
     */
    private static synchronized void removeFile(File file) {
        // Renaming to the same path with the current millisecond count appended frees the original
        // name at once; the renamed copy is then deleted, so /x/a.mp4 briefly becomes /x/a.mp4
        // followed by timestamp digits.
        if (file.exists()) {
            File deleteFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(deleteFile);
            deleteFile.delete();
        }
    }

    /**
     * 更新数据配置实体
     *
     * @param loadUrl        网址
     * @param loadLocalPath  本地地址
     */
    public static boolean updateModel(String loadUrl, String loadLocalPath, int status, long totalSize, long curSize) {
        // Only keys already in pendingModels are updated; any other key returns false and touches
        // nothing on disk. Negative sizes act as "keep": totalSize is stored only when above zero
        // and curSize only when zero or more, so passing -1 for both, as cancelDownload and
        // finishDownload do, changes just the status.
        String threadId = buildKey(loadUrl, loadLocalPath);
        try {
            if (pendingModels == null)
                return false;
            if (pendingModels.containsKey(threadId)) {
                CommonFileLoadModel fileLoadTask = pendingModels.get(threadId);
                if (fileLoadTask != null) {
                    fileLoadTask.setStatus(status);
                    if (totalSize > 0) {
                        fileLoadTask.setTotalSize(totalSize);
                    }
                    if (curSize >= 0) {
                        fileLoadTask.setCurSize(curSize);
                    }
                    // The sidecar is rewritten with the whole model. The map entry is the same
                    // object already changed above, so the put stores it again, and true is
                    // returned only when the write reported no error message.
                    boolean result = saveModelConfig(loadUrl, loadLocalPath, fileLoadTask);
                    if (result) {
                        pendingModels.put(threadId, fileLoadTask);
                        return true;
                    } else
                        Log.e("FileUtil", "更新 写入下载文本文件失败");
                } else
                    Log.e("FileUtil", "更新 读取内存下载文本文件失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "更新" + threadId + "下载监听失败 （┬_┬）");
        }
        return false;
    }

    /**
     * 创建下载配置文件
     */
    public synchronized static void registerDownload(String loadUrl, String loadLocalPath, MediaCallback listener) {
        String threadId = buildKey(loadUrl, loadLocalPath);
        try {
            // A fresh model always starts at status 0 with the current time as its start time,
            // replacing any earlier entry for the same key in both the map and the sidecar file.
            CommonFileLoadModel fileLoadTask = new CommonFileLoadModel();
            fileLoadTask.setLoadUrl(loadUrl);
            fileLoadTask.setLoadLocalPath(loadLocalPath);
            fileLoadTask.setLoadStartTime(System.currentTimeMillis());
            fileLoadTask.setStatus(0);
            DownloadFileUtil.listener = listener;
            boolean result = saveModelConfig(loadUrl, loadLocalPath, fileLoadTask);
            if (result) {
                // The map entry is set only after the sidecar write succeeds. If the write fails,
                // the entry is not registered, and the following downloadToFile stops at its first
                // chunk with status -2 and reports to this listener.
                pendingModels.put(threadId, fileLoadTask);
                LogUtils.debug("写入" + loadUrl + "下载文本" + threadId + "文件成功");
            } else
                Log.e("FileUtil", "写入下载文本文件失败");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "增加" + threadId + "下载监听失败 （┬_┬）");
        }
    }

    /**
     * 加载成功
     */
    public static void notifySuccess(String loadLocalPath, Bundle bundle, MediaCallback listener) {
        // Success goes to onNotify with the local path; a null listener is skipped without any
        // report.
        if (listener != null) {
            listener.onNotify(loadLocalPath, bundle);
        }
    }

    /**
     * 加载成功
     */
    public static void notifySuccessSimple(String loadLocalPath, MediaCallback listener) {
        notifySuccess(loadLocalPath, null, listener);
    }

    /**
     * 加载出错
     */
    public static void notifyError(String msg, int code, Bundle bundle, MediaCallback listener) {
        // Every error path ends here: the message is always logged, then passed with its code to
        // onEvent. notifyErrorMessage fixes the code at -1, and both shorter forms pass a null
        // bundle.
        Log.e("FileUtil", "下载文件时出现错误:" + msg + "错误" + code);
        if (listener != null) {
            listener.onEvent(msg, code, bundle);
        }
    }

    /**
     * 加载错误
     */
    public static void notifyErrorCode(String msg, int code, MediaCallback listener) {
        notifyError(msg, code, null, listener);
    }

    /**
     * 加载错误
     */
    public static void notifyErrorMessage(String msg, MediaCallback listener) {
        notifyErrorCode(msg, -1, listener);
    }

    private static void cancelDownload(String loadUrl, String loadLocalPath) {
        String threadId = buildKey(loadUrl, loadLocalPath);
        try {
            // Cancelling only sets status -1 in the map and the sidecar. The transfer loop sees
            // this at its next status check and stops, and downloadToFile then deletes the partial
            // file through finishDownload.
            updateModel(loadUrl, loadLocalPath, -1, -1, -1);
            LogUtils.debug("已取消" + loadUrl + "地址" + loadLocalPath + "文件的下载");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + threadId + "下载监听失败 （┬_┬）");
        }
    }


    /**
     * 获取当前下载状态
     */
    public static int getDownloadStatus(String loadUrl, String loadLocalPath) {
        // Returns the in-memory status only while the key is in pendingModels and the local file
        // still exists. A missing entry, a deleted file or an exception all give -2, which the
        // transfer loop treats as a reason to stop.
        String threadId = buildKey(loadUrl, loadLocalPath);
        try {
            if (pendingModels == null)
                return -2;
            if (pendingModels.containsKey(threadId)) {
                CommonFileLoadModel fileLoadTask = pendingModels.get(threadId);
                if (fileLoadTask != null) {
                    if (FileUtils.fileExists(loadLocalPath)) {
                        return fileLoadTask.getStatus();
                    } else {
                        return -2;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + threadId + "下载监听失败 （┬_┬）");
        }
        return -2;
    }

    /**
     * 获取路径对应的文件，不存在则创建
     */
    public static File createFile(String filePath) {
        // Returns null only when building the File throws, for example on a null path; a failed
        // createNewFile still returns the File object.
        File resultFile = null;
        try {
            resultFile = new File(filePath);
            if (!resultFile.exists()) {
                resultFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultFile;
    }

    /**
     * 创建文件夹
     */
    public static String createDirectory(String dirPath, boolean isCache) {
        try {
            // Each segment of dirPath becomes one directory level, created with mkdir under the
            // root. For example, with a root ending in / and dirPath a//b/, the split gives a, an
            // empty piece and b. The empty piece is skipped, so root/a and then root/a/b are
            // created, and the returned path has no trailing slash.
            String resultPath = getRootDirectory(isCache);
            if (!TextUtils.isEmpty(resultPath)) {
                if (!TextUtils.isEmpty(dirPath)) {
                    String[] parentPaths;
                    if (dirPath.contains("/")) {
                        parentPaths = dirPath.split("/");
                    } else {
                        parentPaths = new String[1];
                        parentPaths[0] = dirPath;
                    }
                    LogUtils.debug("文件夹" + dirPath + "层数" + parentPaths.length);
                    for (int i = 0; i < parentPaths.length; i++) {
                        String parentPath = parentPaths[i];
                        if (!TextUtils.isEmpty(parentPath)) {
                            if (resultPath.endsWith("/")) {
                                resultPath = resultPath + parentPath;
                            } else {
                                resultPath = resultPath + "/" + parentPath;
                            }
                            File CACHE_DIR = new File(resultPath);
                            if (!CACHE_DIR.exists()) {
                                CACHE_DIR.mkdir();
                            }
                        }
                    }
                    return resultPath;
                } else
                    Log.e("FileUtil", "别闹,文件夹名字都没,建啥文件夹,（‵□′）!!!\ufe0f");
            } else
                Log.e("FileUtil", "获取根文件夹是空 （┬_┬）");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "创建文件夹失败 （┬_┬）");
        }
        // An empty string marks failure: an empty root, an empty dirPath or an exception.
        return "";
    }

    /**
     * 更新下载
     */
    public static void finishDownload(String loadUrl, String loadLocalPath, int status, boolean isFail) {
        // The final status is saved before the entry leaves the map, because updateModel ignores
        // keys that are no longer present. After removal, getDownloadStatus reports -2 for this
        // key while the sidecar keeps the last status.
        String threadId = buildKey(loadUrl, loadLocalPath);
        try {
            updateModel(loadUrl, loadLocalPath, status, -1, -1);
            if (pendingModels != null && pendingModels.containsKey(threadId)) {
                pendingModels.remove(threadId);
                LogUtils.debug("处理下载完" + loadUrl + "地址" + loadLocalPath + "文件的下载" + pendingModels.toString());
            } else
                LogUtils.debug("处理下载完" + loadUrl + "地址" + loadLocalPath + "文件的下载 内存中map被置空了");
            // On failure the downloaded file itself is removed, so the next startDownloadFlow
            // finds no file and starts over.
            if (isFail)
                FileUtils.deleteRecursively(loadLocalPath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "取消" + threadId + "下载监听失败 （┬_┬）");
        }
    }

    /**
     * 文件名加密
     */
    public static String hashFileName(String fileName) {
        try {
            // Only the part before the last dot is hashed, and the extension is kept. For example,
            // photo.v2.jpg splits at index 8 into photo.v2 and .jpg, giving the Md5Util.md5 of
            // photo.v2 followed by .jpg. A name with no dot comes back unchanged, and a null or
            // empty name gives an empty string.
            if (!TextUtils.isEmpty(fileName)) {
                String sureName = "";
                String[] names = null;
                int index = 0;
                if (fileName.contains(".")) {
                    index = fileName.lastIndexOf(".");
                    names = new String[2];
                    names[0] = fileName.substring(0, index);
                    names[1] = fileName.substring(index);
                }
                if (names != null && names.length > 1) {
                    sureName = names[0];
                    LogUtils.info("TAG", "获取的名称:" + sureName + "标记:" + names[1] + "原来的地址:" + fileName);
                    fileName = Md5Util.md5(sureName.getBytes()) + names[1];
                }
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取本地文件数据是否完整并解析数据
     */
    public static CommonFileLoadModel loadLocalModel(String loadUrl, String loadLocalPath) {
        try {
            LogUtils.debug("本地文件数据1");
            // The sidecar path always uses the non-cache root, matching saveModelConfig. If the
            // sidecar is missing, readTextFile creates it empty, so the content is blank and null
            // is returned. Malformed JSON also ends in null through the catch.
            String threadId = getConfigFilePath(loadUrl, loadLocalPath, false);
            LogUtils.debug("本地文件数据2");
            ContentMsgModel<String> contentMsgModel = readTextFile(threadId);
            if (contentMsgModel != null) {
                LogUtils.debug("本地文件数据" + contentMsgModel.toString());
                if (TextUtils.isEmpty(contentMsgModel.getErrorMsg())) {
                    String textJson = contentMsgModel.getContentMsg();
                    if (!TextUtils.isEmpty(textJson)) {
                        return gson.fromJson(textJson, CommonFileLoadModel.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前文件夹对应的地址
     *
     * @param dirPath     文件夹名
     * @param isCache     是否为程序缓存路径
     * @param isLastSlash 是否包含最后的文件分隔符"/"
     */
    public static String getDirectoryPath(String dirPath, boolean isCache, boolean isLastSlash) {
        String filesPath = "";
        // A named folder is created on demand and gets a slash appended; with no name, the root is
        // returned as it is. When isLastSlash is false, only the last character is removed, which
        // in the named-folder branch is that appended slash.
        if (!TextUtils.isEmpty(dirPath)) {
            filesPath = createDirectory(dirPath, isCache);
            if (!TextUtils.isEmpty(filesPath)) {
                filesPath = filesPath + "/";
            }
        } else {
            filesPath = getRootDirectory(isCache);
        }
        if (!TextUtils.isEmpty(filesPath) && !isLastSlash) {
            LogUtils.debug("当前文件夹获取不需要最后的文件分隔符，原地址=" + filesPath);
            filesPath = filesPath.substring(0, filesPath.length() - 1);
            LogUtils.debug("当前文件夹获取不需要最后的文件分隔符，新地址=" + filesPath);
        }
        return filesPath;
    }


    /**
     * 获取当前下载文件对应的写入配置文件的名字
     */
    public static String getConfigFilePath(String loadUrl, String loadLocalPath, boolean isCache) {
        // For key k, the sidecar is k.txt inside the settings' cache directory name under the
        // chosen root. createDirectory runs on every call, so the folder exists before any read or
        // write.
        String fileName = buildKey(loadUrl, loadLocalPath) + ".txt";
        String filesPath = createDirectory(ProjectConfig.getInstance().getSettings().getCacheDirName(), isCache) + "/";
        return filesPath + fileName;
    }

    /**
     * 创建下载唯一地址标记
     */
    public static String buildKey(String loadUrl, String loadLocalPath) {
        // The URL and the local path are joined with no separator before hashing, so one URL saved
        // to two paths gets two separate keys and sidecars.
        return Md5Util.md5((loadUrl + loadLocalPath).getBytes());
    }


    /**
     * 获取文件存活状态
     */
    public static int getLocalStatus(String loadUrl, String loadLocalPath) {
        // Reads the status saved on disk, which outlives the process, unlike getDownloadStatus,
        // which reads the in-memory map. A missing or unreadable sidecar gives -2.
        CommonFileLoadModel localFileModel = DownloadFileUtil.loadLocalModel(loadUrl, loadLocalPath);
        if (localFileModel != null) {
            return localFileModel.getStatus();
        }
        return -2;
    }

    /**
     * 创建可下载的文件存在路径
     * 不用赋值文件夹
     *
     * @param fileName 存储的文件名
     */
    public static String createDownloadPath(String fileName, String dirPath, boolean isCache, MediaCallback listener) {
        // The folder path comes back with a trailing slash, so the file name is appended directly.
        // On failure the listener gets an error and an empty path is returned.
        String filesPath = getDirectoryPath(dirPath, isCache, true);
        if (TextUtils.isEmpty(filesPath)) {
            notifyErrorMessage("创建文件夹失败 （┬_┬）", listener);
            return "";
        }
        return filesPath + fileName;
    }

    /**
     * 获取缓存路径
     * eg:/data/user/0/包名/cache
     */
    public static String getCacheRootPath() {
        // Returns the app cache directory with a trailing separator, or an empty string when the
        // context has no existing cache directory. createDirectory then appends the first level
        // without adding another slash.
        String result = "";
        File cacheDir = AppConfig.context.getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            result = cacheDir.getPath();
        }
        if (!TextUtils.isEmpty(result)) {
            result = result + File.separator;
        }
        return result;
    }

    /**
     * 获取根文件夹
     */
    public static String getRootDirectory(boolean isCache) {
        String resultPath = "";
        try {
            // isCache picks the internal app cache; otherwise the external cache path comes from
            // the helper, using the application context. Any exception gives an empty root, which
            // makes createDirectory fail.
            if (isCache) {
                resultPath = getCacheRootPath();
            } else {
                resultPath = com.zalrabex.bl.utils.FileUtils.getExternalCacheDirPath(BaseApplication.Companion.getAppContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "获取根文件夹失败 （┬_┬）");
        }
        return resultPath;
    }

    /**
     * 下载文件
     *
     * @param loadUrl        下载地址
     * @param dirPath        自定义文件夹名字
     * @param isCache        是否为缓存文件夹
     * @param isReDownload   若已经下载过了，是否要强制重新下载
     * @param downLoadName   文件名字
     * @param callback       回调结果消息
     */
    public static String download(String loadUrl, String downLoadName, String dirPath, boolean isCache, boolean isReDownload, MediaCallback callback) {
        String fileLocalPath = "";
        try {
            // Both inputs are checked before any folder is created. startDownloadFlow runs the
            // whole transfer on the calling thread, so the returned path usually comes after the
            // outcome has already reached the callback. A validation failure returns an empty
            // string.
            if (TextUtils.isEmpty(loadUrl)) {
                notifyErrorMessage("下载地址为空 （┬_┬）", callback);
                return "";
            }
            if (TextUtils.isEmpty(downLoadName)) {
                notifyErrorMessage("下载文件名为空 （┬_┬）", callback);
                return "";
            }
            fileLocalPath = createDownloadPath(downLoadName, dirPath, isCache, callback);
            LogUtils.debug("预备进入下载流程" + loadUrl);
            startDownloadFlow(loadUrl, fileLocalPath, isReDownload, callback);
        } catch (Exception e) {
            e.printStackTrace();
            notifyErrorMessage("下载文件 出现异常 （┬_┬）", callback);
        }
        return fileLocalPath;
    }

    /**
     * 下载网络文件
     */
    public synchronized static void startDownloadFlow(String loadUrl, String loadLocalPath, boolean isReDownload, MediaCallback listener) {
        try {
            // This method and downloadToFile hold the class lock for the whole transfer, so a
            // second call from another thread waits until the current download ends.
            LogUtils.debug("正式进入下载流程" + loadUrl);
            if (TextUtils.isEmpty(loadUrl)) {
                notifyErrorMessage("下载地址为空", listener);
                return;
            }
            if (TextUtils.isEmpty(loadLocalPath)) {
                notifyErrorMessage("没本地文件地址,闹哪样,（‵□′）!!!", listener);
                return;
            }
            File loadFile = new File(loadLocalPath);
            int localStatus = -1;
            // An existing file is kept only when the sidecar says so; a forced re-download or a
            // missing file always starts over.
            if (loadFile.exists() && !isReDownload) {
                localStatus = DownloadFileUtil.getLocalStatus(loadUrl, loadLocalPath);
            } else if (loadFile.exists() && isReDownload) {
                prepareDownload(333, loadFile, loadUrl, loadLocalPath, listener);
                return;
            } else {
                prepareDownload(444, loadFile, loadUrl, loadLocalPath, listener);
                return;
            }
            //存在文件并且不需要重新下载
            if (localStatus == 0) {
                if (DownloadFileUtil.getDownloadStatus(loadUrl, loadLocalPath) == 0) {
                    LogUtils.debug("下载已经被占用了");
                    DownloadFileUtil.listener = listener;
                } else {
                    prepareDownload(111, loadFile, loadUrl, loadLocalPath, listener);
                }
                return;
            }
            if (localStatus == 1) {
                LogUtils.debug("已下载过了");
                notifySuccessSimple(loadLocalPath, listener);
                return;
            }
            prepareDownload(222, loadFile, loadUrl, loadLocalPath, listener);
        } catch (Exception e) {
            e.printStackTrace();
            notifyErrorMessage("下载文件 出现异常 （┬_┬）", listener);
        }
    }


    /**
     * 读取文本文件
     */
    public static synchronized ContentMsgModel<String> readTextFile(String filePath) {
        // A missing file is created and read as empty, so callers get blank content with no error
        // message. errorMsg is set only when createFile returns null or an exception occurs. Bytes
        // are read in 1024-byte chunks, and each chunk is decoded separately with the platform
        // default charset.
        ContentMsgModel<String> result = new ContentMsgModel<>();
        FileInputStream inputSream = null;
        try {
            result.setContentMsg("");
            result.setErrorMsg("");
            if (FileUtils.fileExists(filePath)) {
                inputSream = new FileInputStream(filePath);
                // 读取程序
                byte[] buffer = new byte[1024];
                StringBuilder sBuilder = new StringBuilder("");
                while (true) {
                    int len = inputSream.read(buffer);
                    if (len > 0) {
                        sBuilder.append(new String(buffer, 0, len));
                    } else
                        break;
                }
                result.setContentMsg(sBuilder.toString());
            } else {
                if (DownloadFileUtil.createFile(filePath) != null) {
                    inputSream = new FileInputStream(filePath);
                    // 读取程序
                    byte[] buffer = new byte[1024];
                    StringBuilder sBuilder = new StringBuilder("");
                    while (true) {
                        int len = inputSream.read(buffer);
                        if (len > 0) {
                            sBuilder.append(new String(buffer, 0, len));
                        } else
                            break;
                    }
                    result.setContentMsg(sBuilder.toString());
                } else {
                    result.setErrorMsg("读文件异常,创建文件失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorMsg("读文件异常");
        } finally {
            // 关闭流
            try {
                if (inputSream != null) {
                    inputSream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 写入文本文件
     */
    public static synchronized ContentMsgModel<String> writeTextFile(String contentMsg, String filePath) {
        // FileOutputStream opened this way truncates, so each call replaces the whole file.
        // Failures are returned through errorMsg, not thrown.
        ContentMsgModel<String> result = new ContentMsgModel<>();
        FileOutputStream outputStream = null;
        try {
            result.setContentMsg("");
            result.setErrorMsg("");
            if (FileUtils.fileExists(filePath)) {
                outputStream = new FileOutputStream(filePath);
                outputStream.write(contentMsg.getBytes());
                outputStream.flush();
            } else {
                if (DownloadFileUtil.createFile(filePath) != null) {
                    outputStream = new FileOutputStream(filePath);
                    outputStream.write(contentMsg.getBytes());
                    outputStream.flush();
                } else {
                    result.setErrorMsg("写文件异常,创建文件失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorMsg("写文件异常");
        } finally {
            // 关闭流
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static boolean saveModelConfig(String loadUrl, String loadLocalPath, CommonFileLoadModel config) {
        try {
            // Sidecars always go under the non-cache root. Success means the write returned an
            // empty errorMsg; any other outcome is logged and gives false.
            ContentMsgModel<String> textResult = DownloadFileUtil.writeTextFile(DownloadFileUtil.gson.toJson(config), DownloadFileUtil.getConfigFilePath(loadUrl, loadLocalPath, false));
            String errorMsg = "保存文件配置文件失败";
            if (textResult != null) {
                errorMsg = textResult.getErrorMsg();
            }
            if (TextUtils.isEmpty(errorMsg)) {
                return true;
            } else {
                Log.e("FileUtil", "" + errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil", "设置当前文本文档失败");
        }
        return false;
    }

    /**
     * 下载文件
     *
     * @param url  url地址
     * @param file 保存文件
     */
    public synchronized static void downloadToFile(String url, File file) {
        // Both early returns report through the shared static listener, not a per-call one, and so
        // do all later outcomes of this method.
        if (file == null) {
            notifyErrorMessage("文件未初始化", listener);
            return;
        }
        if (!file.exists()) {
            notifyErrorMessage("文件未提前创建", listener);
            return;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String loadLocalPath = file.getAbsolutePath();
        try {
            URL downUrl = new URL(url);
            // 打开URLConnection连接
            URLConnection urlConnection = downUrl.openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(30000);
            urlConnection.connect();
            // 获得文件的长度
            int contentLength = urlConnection.getContentLength();
            inputStream = urlConnection.getInputStream();
            if (inputStream != null) {
                // 创建输出流，向file文件中写内容
                outputStream = new FileOutputStream(file);
                // 缓存1M
                byte[] buffer = new byte[1024 * 1024];
                int readSize = 0;
                int readLength = 0;
                int downloadStatus = DownloadFileUtil.getDownloadStatus(url, loadLocalPath);
                DownloadFileUtil.updateModel(url, loadLocalPath, 0, contentLength, 0);
                while ((readSize = inputStream.read(buffer)) > 0) {
                    //循环读取 并且检测是否状态
                    downloadStatus = DownloadFileUtil.getDownloadStatus(url, loadLocalPath);
                    if (downloadStatus == 0) {
                        outputStream.write(buffer, 0, readSize);
                        readLength += readSize;
                        if (listener != null) {
                            // handle gets the total and the bytes written so far, and returning
                            // true cancels. For example, with a 3 MiB body and reads of up to 1
                            // MiB, returning true after 2 MiB sets status -1, breaks the loop and
                            // leads to the partial file being deleted.
                            if (listener.handle(contentLength, readLength)) {
                                //取消下载拉
                                DownloadFileUtil.cancelDownload(url, loadLocalPath);
                                downloadStatus = DownloadFileUtil.getDownloadStatus(url, loadLocalPath);
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                }
                // Status 0 after the loop means the stream ended normally: the model is saved as 1
                // with the bytes written, but the entry stays in pendingModels. Status -1 means
                // cancelled, and any other value means the entry or the file disappeared; both go
                // through finishDownload, which deletes the file.
                if (downloadStatus == 0) {
                    DownloadFileUtil.updateModel(url, loadLocalPath, 1, contentLength, readLength);
                    notifySuccessSimple(loadLocalPath, listener);
                } else if (downloadStatus == -1) {
                    DownloadFileUtil.finishDownload(url, loadLocalPath, -1, true);
                    notifyErrorMessage("已取消", listener);
                } else {
                    DownloadFileUtil.finishDownload(url, loadLocalPath, -2, true);
                    notifyErrorMessage("读取到非正常获取数据的状态", listener);
                }
            } else {
                DownloadFileUtil.finishDownload(url, loadLocalPath, -2, true);
                notifyErrorMessage("网络异常", listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //下载失败 删除当前文件及配置
            DownloadFileUtil.finishDownload(url, loadLocalPath, -2, true);
            notifyErrorMessage("下载异常", listener);
        } finally {
            // Both streams are closed on every path, including breaks out of the loop and
            // exceptions.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
