/*
 * Static helpers for an Android app's file storage: choosing cache and files directories (external
 * storage when usable, internal otherwise), creating folders and files under them, writing bitmaps
 * and byte streams to disk, downloading URLs into files, deleting trees, measuring and formatting
 * sizes, and checking free space. A download passes the stream from openUrlStream to one of the
 * stream writers, and the writer closes that stream. downloadToCacheDir first asks
 * getStorageWarning whether the internal cache has at least 30 MB free. Many methods log failures
 * and return "", null or false instead of throwing. The class has no fields, so calls share no
 * state.
 */
package com.zalrabex.bl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.zalrabex.bl.log.DebugLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * 文件（目录）操作相关类
 */
public class FileUtils {

    /**
     * description: 文件（目录）是否存在
     */
    public static boolean fileExists(String filePath) {
        // Directories count as existing too, so a true result does not mean the path is a regular
        // file.
        if ((new File(filePath)).exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * description: 在系统分配的缓存目录— /data/data/应用包名/cache/
     * 下，查看文件（目录）是否存在
     */
    public static boolean fileExistsInCache(Context context, String fileName, String path) {
        // The path is the internal cache directory plus separator, then path, a separator and
        // fileName; an empty path gives a double separator, which File normalises away.
        File dir1 = new File(getCacheDirWithSeparator(context) + path + File.separator + fileName);
        return dir1.exists();
    }


    /**
     * description: 读取文件内容到 String 中
     */
    public static String readTextFile(String filePath) {
        // Lines are read as UTF-8 and appended with their line breaks dropped, so "a\nb" comes
        // back as "ab".
        StringBuilder fileStr = new StringBuilder();
        BufferedReader br = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            InputStreamReader reader = new InputStreamReader(fis, "utf-8");
            br = new BufferedReader(reader);
            String line = "";
            while ((line = br.readLine()) != null) {
                fileStr.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On an IOException the text read so far is returned, which is empty when the file could
        // not be opened; callers cannot tell a failed read from an empty file.
        return fileStr.toString();
    }


    /**
     * description: 将Bitmap 写入本地文件
     */
    public static String saveBitmapToDir(Bitmap bitmap, String path, String dirName, String bitName) {
        FileOutputStream fOut = null;
        File file;
        try {
            File dir;
            // The bitmap goes into path/dirName/bitName; missing directories are created first,
            // and the mkdirs and createNewFile results are only logged, not checked.
            String realPath = path + File.separator + dirName;
            dir = new File(realPath);
            if (!dir.exists()){
                DebugLog.debug("tag", "mkdirs:" + dir.mkdirs());
            }

            file = new File(dir.getPath(), bitName);
            if (!file.exists()) {
                DebugLog.debug("tag", "newFile:" + file.createNewFile());
            }

            fOut = new FileOutputStream(file);
            // 把位图输出到指定的文件中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);  //这里面的100为不压缩
            fOut.flush();
            // The stream is closed in the finally block even after this early return.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when an exception was caught; an empty string means the write failed.
        return "";
    }

    public static boolean saveBitmapToPath(Bitmap bitmap, String targetPath) {
        FileOutputStream fOut = null;
        File file;
        // Unlike saveBitmapToDir, no parent directories are created, so a missing parent makes the
        // FileOutputStream constructor throw and false is returned.
        boolean state = false;
        try {
            file = new File(targetPath);
            if (!file.exists()) {
                state = file.createNewFile();
            }
            fOut = new FileOutputStream(file);
            // 把位图输出到指定的文件中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);  //这里面的100为不压缩
            fOut.flush();
            // Set only after compress and flush complete without an exception; the return value of
            // compress itself is not checked.
            state = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    public static File saveStreamToFile(String basePath, String dirName, String saveName,
                                        InputStream input) {
        File file = null;
        OutputStream out = null;
        // The 5 KB buffer is reused for each read, and only the first length bytes of it are
        // written each time.
        byte[] buffer = new byte[1024 * 5];
        try {
            String path = basePath;
            // An empty or null dirName writes the file straight into basePath.
            if (!TextUtils.isEmpty(dirName)) {
                path = basePath + File.separator + dirName;
            }
            File dir = new File(path);
            if (!dir.exists()){
                DebugLog.debug("tag", "mkdirs:" + dir.mkdirs());
            }
            file = new File(dir.getPath(), saveName);
            if (!file.exists()) {
                DebugLog.debug("tag", "newFile:" + file.createNewFile());
            }
            out = new FileOutputStream(file);

            int length;
            // read returns -1 only at end of stream, so the loop copies the whole input, blocking
            // while a network stream waits for data.
            while ((length = input.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } catch (Exception e) {
            DebugLog.error("TAG", "写数据异常");
            e.printStackTrace();
            file = null;
        } finally {
            try {
                input.close();
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                DebugLog.error("TAG", "saveFromInput:" + e);
            }
        }
        // A copy that failed partway returns null, although the partly written file stays on
        // disk. The input stream is always closed here, so callers must not reuse it.
        return file;
    }

    /**
     * Writes input into targetFile, replacing any earlier content, and returns true only when the
     * copy and flush finished; targetFile's parent directory must already exist.
     */
    public static boolean overwriteFileFromStream(File targetFile, InputStream input) {
        boolean result = false;
        OutputStream out = null;
        byte[] buffer = new byte[1024 * 5];
        try {
            // Opening without append mode truncates the file, so a failure partway leaves only the
            // bytes copied so far.
            out = new FileOutputStream(targetFile);

            int length;
            while ((length = input.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            result = true;
        } catch (Exception e) {
            DebugLog.error("TAG", "写数据异常");
            e.printStackTrace();
        } finally {
            try {
                input.close();
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                DebugLog.error("TAG", "saveFromInput:" + e);
            }
        }
        return result;
    }

    /**
     * description: 先创建文件目录，再将Bitmap 写入本地文件
     */
    public static String saveBitmapToCache(Bitmap bitmap, boolean hash, Context context) {

        String jpegName;
        // The folder comes from getMaterialDir with the tag "MyMaterial", which is created under
        // the external or internal cache directory when missing.
        String dirStr = getMaterialDir(context, "MyMaterial");
        long timeMillis = System.currentTimeMillis();
        String temp = timeMillis + ".png";
        jpegName = dirStr + "/" + timeMillis + ".png";
        // With hash set, the name is DigestUtil.digest of the bytes of "<millis>.png" and has no
        // extension; otherwise it is "<millis>.png", such as "1700000000000.png" for that
        // millisecond count.
        if (hash) {
            jpegName = dirStr + "/" + DigestUtil.digest(temp.getBytes());
        }
        DebugLog.info("msgmsg", "saveBitmap:" + bitmap.getWidth() + "saveH" + bitmap.getHeight() + "jpegName = " + jpegName);
        // 文件写入
        try {
            FileOutputStream fileOutStr = new FileOutputStream(jpegName);
            BufferedOutputStream bufOutStr = new BufferedOutputStream(fileOutStr);
            try {
                boolean state = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufOutStr);
                DebugLog.info("msgmsg", "saveBitmapstate" + state);
                bufOutStr.flush();
            } finally {
                bufOutStr.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            jpegName = null;
        }
        // Returns the full path on success or null when an IOException occurred; two calls in the
        // same millisecond produce the same name and the second file replaces the first.
        return jpegName;
    }

    public static File writeStreamToSdCache(Context context, String fileName, String dirName, InputStream input) {
        File file = null;
        OutputStream out = null;

        try {
            // getCacheDirWithSeparator gives the internal cache directory with a trailing
            // separator, so dirName is appended directly; it returns "" when that directory is
            // missing, which leaves a relative path.
            File dir = new File(getCacheDirWithSeparator(context) + dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 文件创建失败时返回 null
            File newFile = new File(getCacheDirWithSeparator(context) + dirName + File.separator + fileName);
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            file = newFile;
            out = new FileOutputStream(file);
            // The buffer here is 4 KB, against 5 KB in the other stream writers; the copy loop
            // works the same way.
            byte[] b = new byte[1024 * 4];
            int length;
            while ((length = input.read(b)) != -1) {
                out.write(b, 0, length);
            }

            out.flush();
        } catch (Exception e) {
            DebugLog.error("TAG", "写数据异常");
            e.printStackTrace();
            file = null;
        } finally {
            try {
                input.close();
            } catch (Exception e) {
                DebugLog.error("TAG", "write2SDFromInput:" + e);
            }
            // out 为 null 时的异常同样在此记录
            try {
                out.close();
            } catch (Exception e) {
                DebugLog.error("TAG", "write2SDFromInput:" + e);
            }
        }
        return file;
    }

    public static File createFileInDir(Context context, String fileName, String subDir) throws IOException {
        // subDir is not created here, so createNewFile throws an IOException if it is missing;
        // call createDirInFilesDir(context, subDir) first. With no external files directory,
        // getExternalFilesPath returns "" and the path starts at the root separator.
        File file = new File(getExternalFilesPathWithSeparator(context) + subDir + File.separator + fileName);
        DebugLog.error("file", "创建文件：" + file.getName() + "  " + file.getAbsolutePath());
        if (!file.exists()) {
            boolean result = file.createNewFile();
            DebugLog.error("file", "创建文件结果：" + result);
        }
        return file;
    }

    public static File createDirInFilesDir(Context context, String dirName) throws IOException {
        // mkdirs also creates missing parents; its result is ignored and the File is returned
        // whether or not the directory now exists.
        File file = new File(getExternalFilesPathWithSeparator(context) + dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * description: 递归删除文件源和它的子文件
     *
     * @param path 文件路径
     */
    public static void deleteRecursively(String path) {
        try {
            File file = new File(path);
            // Children are deleted before their directory because File.delete does not remove a
            // directory that still has entries.
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // listFiles returns null when the directory cannot be read; the
                    // NullPointerException from the loop is caught below and leaves the tree
                    // partly deleted.
                    File files[] = file.listFiles();
                    for (File file1 : files) {
                        deleteRecursively(file1.getAbsolutePath());
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description: 从网络下载文件 保存在本地
     *
     * @param path 保存在本地的路径
     */
    public static String downloadToPath(String urlStr, String rootPath, String path, String fileName) {
        // The target is rootPath/path/fileName. The result is its absolute path on success, or ""
        // when the connection, the write or the URL parsing failed.
        DebugLog.error("TAG", "urlStr:" + urlStr + "  rootPath:" + rootPath + " dirName:" + path + " fileName:" + fileName);
        String resultFile = "";
        File file = null;
        try {
            File targetFile = new File(rootPath + File.separator + path + File.separator + fileName);

            // An existing file is overwritten in place, and its directories already exist;
            // otherwise saveStreamToFile creates the directories and the file.
            if (targetFile.exists()) { //文件已经存在
                InputStream inputStream = openUrlStream(urlStr);
                boolean result = overwriteFileFromStream(targetFile, inputStream);
                if (result) {
                    resultFile = targetFile.getAbsolutePath();
                    DebugLog.error("TAG", "updateFile success isFileExist path:" + resultFile);
                }
            } else {
                InputStream inputStream = openUrlStream(urlStr);
                file = saveStreamToFile(rootPath, path, fileName, inputStream);
                // saveStreamToFile returns null when writing failed; existence is checked too
                // before reporting a path.
                if (file != null && file.exists()) {
                    resultFile = file.getAbsolutePath();
                    DebugLog.error("TAG", "resultFile:" + resultFile);
                }
            }

        } catch (Exception e) {
            DebugLog.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return resultFile;
    }

    /**
     * description: 从网络下载文件 保存在应用缓存的路径【/data/data/应用包名/cache/】
     *
     * @param path 保存在本地的路径
     */
    public static String downloadToCacheDir(Context context, String urlStr, String path, String fileName) {
        DebugLog.error("TAG", "path:" + path + "  fileName:" + fileName + "    :" + fileExistsInCache(context, fileName, path) + " urlStr:" + urlStr);
        String resultFile = "";
        File file = null;
        try {
            // An empty warning means at least 30 MB is free in the internal cache, or that the
            // check itself failed; either way the download goes ahead.
            String bigError = getStorageWarning(context);
            if (TextUtils.isEmpty(bigError)) {
                InputStream inputStream = openUrlStream(urlStr);
                file = writeStreamToSdCache(context, fileName, path, inputStream);
                if (file != null) {
                    resultFile = file.getAbsolutePath();
                    DebugLog.error("TAG", "resultFile:" + resultFile);
                }
            } else {
                // The "err" prefix marks a low-space result, such as "err12.00 MB", so callers can
                // tell it apart from a file path; the text after it is the free space formatted by
                // Formatter.formatFileSize.
                resultFile = "err" + bigError;
            }
        } catch (Exception e) {
            DebugLog.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return resultFile;
    }


    /**
     * description: 获取缓存目录下的子文件夹，不存在时创建
     */
    public static File getTempDir(Context context, String dirName) {
        File file;
        String destDir;
        // getCacheDirPath prefers the external cache directory, so this folder may be on external
        // storage, unlike the folders under getCacheDirWithSeparator.
        destDir = getCacheDirPath(context) + File.separator + dirName;
        file = new File(destDir);
        if (!file.exists()) {
            DebugLog.debug("tag", "mkdirs:" + file.mkdirs());
        }
        return file;
    }


    /**
     * description:获取【私有的相对】应用缓存目录，包含名字参数
     */
    public static String getCachePathFor(Context context, String name) {
        String cachePath = null;
        // The external cache is used only when the media is mounted and getExternalCacheDir is
        // non-null; otherwise the internal cache directory is tried, if it exists.
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        }

        if (cachePath == null) {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                cachePath = cacheDir.getPath();
            }
        }
        return cachePath + File.separator + name;
    }

    /**
     * description: 获取应用外部缓存目录路径
     */
    public static String getExternalCacheDirPath(Context context) {
        // Unlike getCachePathFor, there is no fallback to internal storage here; the value of
        // getExternalCacheDir is used as returned.
        return context.getExternalCacheDir().toString();
    }

    /**
     * description: 获取App存储路径
     *
     * @param context
     * @param type
     * @return
     */
    public static String getExternalFilesDirPath(Context context, String type) {
        return context.getExternalFilesDir(type).toString();

    }

    /***
     * description: 获取当前文件夹大小
     */
    public static long getDirSize(File file) {
        long size = 0;
        try {
            //遍历其中所有文件
            for (File f : file.listFiles()) {
                size += f.isDirectory() ? getDirSize(f) : f.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * description: 格式化文件大小
     *
     * @param size
     * @return
     */
    public static String formatSize(long size) {
        // size / 1024.0 keeps the fraction: 1536 bytes gives 1.5 and prints "1.50KB", and 1023
        // bytes prints "1023B".
        double kb = size / 1024.0;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            BigDecimal b = new BigDecimal(Double.toString(kb));
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 1.005 becomes 1.01; the larger units
            // are derived the same way, e.g. 1,572,864 bytes is kb 1536.0, mb 1.5,
            // "1.50MB".
            return b.setScale(2, 4).toPlainString() + "KB";
        }
        // Example: 1,073,741,824 bytes gives kb 1,048,576, mb 1024 and gb 1.0, which is not below
        // 1; tb is then under 1, so the result is "1.00GB".
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal b = new BigDecimal(Double.toString(mb));
            return b.setScale(2, 4).toPlainString() + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal b = new BigDecimal(Double.toString(gb));
            return b.setScale(2, 4).toPlainString() + "GB";
        }
        // Sizes of at least 1024 GB end here; 1,099,511,627,776 bytes gives tb 1.0 and "1.00TB".
        BigDecimal b = new BigDecimal(tb);
        return b.setScale(2, 4).toPlainString() + "TB";
    }


    /**
     * description: 在系统分配的缓存目录（即/data/data/应用包名/cache/）里创建文件夹
     */
    public static String createDirInCache(Context context, String dirName) {
        try {
            // mkdir creates only the last level, so dirName may contain a nested path only when
            // its parent folders already exist in the cache.
            File dir = new File(getCacheDirWithSeparator(context) + dirName);
            if (!dir.exists()) {
                dir.mkdir();
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * description:解析指定路径的图片，返回已处理的Bitmap
     */
    public static Bitmap decodeSampledBitmap(String srcPath, int width, int height) {
        Bitmap bitmap = null;
        if (srcPath != null && srcPath.length() > 0) {
            File file = new File(srcPath);
            if (file.exists()) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills outWidth and outHeight without allocating pixels; a
                // file that cannot be decoded leaves them at -1, so the sample size stays 1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(srcPath, options);
                int picWidth = options.outWidth;
                int picHeight = options.outHeight;
                int sampleSize = 1;
                // Only the longer side sets the factor: a 4000x3000 image with width 1000 gives
                // 4000/1000 = 4. A square image matches neither branch and is decoded at full
                // size.
                if (picWidth > picHeight && picWidth > width) {
                    sampleSize = picWidth / width;
                } else if (picHeight > picWidth && picHeight > height) {
                    sampleSize = picHeight / height;
                }
                // Integer division can give 0, for example with a negative width, so the factor is
                // kept at least 1.
                if (sampleSize <= 0) {
                    sampleSize = 1;
                }
                options.inJustDecodeBounds = false;
                // The second decode reads the pixels, shrunk by inSampleSize in each dimension,
                // through the file descriptor of a stream that is closed afterwards.
                options.inSampleSize = sampleSize;
                FileInputStream is = null;
                try {
                    is = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (is != null) {
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return bitmap;
    }


    /**
     * description: 访问URL，返回输入流
     */
    public static InputStream openUrlStream(String urlStr) throws IOException, URISyntaxException {
        InputStream inputStream = null;

        // The URI constructor throws URISyntaxException for characters it does not accept, such as
        // spaces; toASCIIString then percent-encodes any non-ASCII characters.
        URI u = new URI(urlStr);
        String encodedURL = u.toASCIIString();
        DebugLog.error("tag", "下载链接编码后：" + encodedURL);
        URL url = new URL(encodedURL);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // The request is a default GET. getInputStream throws an IOException for HTTP error
        // statuses, and the caller owns the stream and must close it.
        inputStream = con.getInputStream();
        DebugLog.error("tag", "使用IO流获取数据");
        return inputStream;
    }


    /**
     * description: 获取应用缓存目录 /data/data/应用包名/cache/
     */
    public static String getCacheDirWithSeparator(Context context) {
        String cacheDirPath = "";
        // Always the internal cache directory; a trailing separator is added only when a path was
        // found, so callers get "" instead of a lone separator.
        File cacheDir = context.getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            cacheDirPath = cacheDir.getPath();
        }
        if (!TextUtils.isEmpty(cacheDirPath)) {
            cacheDirPath += File.separator;
        }
        return cacheDirPath;
    }

    /**
     * description: 提取以"/"开始 "."结束的子字符串
     */
    public static String extractNameFromPath(String path) {
        String fileName = substringBetween(path, "/", ".");
        return fileName;
    }

    /**
     * description: 提取startDelimiter与endDelimiter之间的字符串
     */
    public static String substringBetween(String text, String startDelimiter, String endDelimiter) {
        String outstr = text;
        try {
            if (!TextUtils.isEmpty(text) && text.contains(startDelimiter) && text.contains(endDelimiter)) {
                // Both delimiters are matched at their last occurrence: "/a/b/name.png" gives
                // "name".
                int startIndex = text.lastIndexOf(startDelimiter);
                int endIndex = text.lastIndexOf(endDelimiter);
                // When the last end delimiter comes before the last start delimiter, as in
                // "/dir.v2/file", substring throws and the catch returns the whole input
                // unchanged.
                outstr = text.substring(startIndex + startDelimiter.length(), endIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outstr;
    }


    public static String getExternalFilesPath(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable, and the result
        // is then "".
        File f = context.getExternalFilesDir(null);
        if (f == null) {
            return "";
        }
        return f.toString();
    }

    public static String getExternalFilesPathWithSeparator(Context context) {
        return getExternalFilesPath(context) + File.separator;
    }

    /**
     * 获取应用缓存目录：外部存储可用时优先使用外部缓存目录，否则使用内部缓存目录
     */
    public static String getCacheDirPath(Context context) {
        String cachesPath;
        // Find the dir to save cached files
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // The external cache is chosen when storage is mounted or is built into the device,
            // and getCacheDir is the fallback when getExternalCacheDir still returns null.
            File f = context.getExternalCacheDir(); // nullable /Android/data/应用包名/cache/，  应用程序私有的，存放卸载应用的时候会被删除
            if (f == null) {
                cachesPath = context.getCacheDir().getPath(); // /data/data/应用包名/cache
            } else {
                cachesPath = f.getPath();
            }
        } else {
            cachesPath = context.getCacheDir().getPath();
        }
        return cachesPath;
    }

    public static String getFilesDirPath(Context context) {
        String filesPath;
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // Uses the same condition as getCacheDirPath, with the same null fallback for
            // getExternalFilesDir.
            File f = context.getExternalFilesDir(null);
            filesPath = f != null ? f.getPath() : context.getFilesDir().getPath();
        }else{
            filesPath = context.getFilesDir().getPath();
        }
        return filesPath;
    }

    /**
     * 获取指定路径的可用空间大小（MB）
     *
     * @param path 路径,可以是内存卡目录文件夹【/storage/emulated/0/】，也可以是SD卡目录中文件夹【/storage/ext_sd】
     */
    public static long getAvailableSizeMb(String path) {
        StatFs stat = new StatFs(path);
        long blockSize;
        long availableBlocks;
        // The Long getters exist from API 18; older releases use the int versions, whose product
        // is still computed as a long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            stat.getBlockCountLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Free bytes are truncated to whole megabytes: 25,600 free blocks of 4096 bytes are
        // 104,857,600 bytes, which gives 100.
        return blockSize * availableBlocks / 1024 / 1024;
    }

    public static String getMaterialDir(Context context, String materialTag) {
        // An empty or null tag falls back to the folder name "MOGAJ".
        if (TextUtils.isEmpty(materialTag)) {
            materialTag = "MOGAJ";
        }
        String materialDir = getCachePathFor(context, materialTag);
        File file = new File(materialDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return materialDir;
    }

    public static boolean hasEnoughSpace(Context context) {
        String cachedPath = getFilesDirPath(context);
        long targetSize = getAvailableSizeMb(cachedPath);
        // Free space must be strictly above 30 MB; exactly 30 returns false. The path checked is
        // the files directory from getFilesDirPath, not a cache directory.
        return targetSize > 30;
    }

    public static String checkStorageLow(Context context, String localPath) {
        String usedMemSize = "";
        try {
            StatFs stat = new StatFs(localPath);
            long blockSize;
            long blockCount;
            long availableBlocks;
            // API 18 及以上使用 Long 版本的方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableBlocks = stat.getAvailableBlocksLong();
                blockSize = stat.getBlockSizeLong();
                blockCount = stat.getBlockCountLong();
            } else {
                availableBlocks = stat.getAvailableBlocks();
                blockSize = stat.getBlockSize();
                blockCount = stat.getBlockCount();
            }
            long availableMemory = availableBlocks * blockSize; //可用内存大小，byte
            long totalSizeMemory = blockCount * blockSize; //总内存大小，byte
            // 30 MB in bytes, 31,457,280; the multiplication fits in an int before being widened
            // to long.
            long MbTwo = 30 * 1024 * 1024;

            usedMemSize = Formatter.formatFileSize(context, availableMemory);
            String assess = "[" + MbTwo + "," + availableMemory + "," + totalSizeMemory + "," + Formatter.formatFileSize(context, MbTwo) + "," + usedMemSize + "," + Formatter.formatFileSize(context, totalSizeMemory) + "]";
            DebugLog.info("大小判断" + assess);
            // A non-empty result means space is low and holds the formatted free size; "" means
            // enough space or a failed check, since both catch blocks also fall through to "".
            if (availableMemory < MbTwo) { //如果剩余内存小于30M，
                return usedMemSize;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignore) {
        }
        return "";
    }

    public static String getStorageWarning(Context context) {
        String errMsg = "";
        try {
            // Always checks the internal cache directory, even where downloads go elsewhere.
            String cachedPath = context.getCacheDir().getPath();
            errMsg = checkStorageLow(context, cachedPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errMsg;
    }

    /** The named folder in the app's cache, made if missing. */
    public static File getAppSaveCacheFile(Context context, String dirName) {
        // Same as getTempDir, so the folder may be on external or internal storage.
        return getTempDir(context, dirName);
    }

    /** The app's files folder, ending with a separator. */
    public static String getRootPath(Context context) {
        // Appends a separator so callers can concatenate a relative name directly.
        return getFilesDirPath(context) + File.separator;
    }
}
