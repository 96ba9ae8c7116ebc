/*
 * Static helpers for the app's file handling: measuring free space, resolving cache and files
 * directories, writing input streams to disk, downloading over HTTP, unzipping archives, deleting
 * trees, and decoding or listing image files. Downloads follow one path: openUrlStream opens an
 * HttpURLConnection stream, then a writer such as saveStreamToFile, writeStreamToSdCard,
 * writeStreamToFile or writeStreamToAppDir copies it in fixed-size chunks into a file. Writers
 * report failure by returning null, and the download wrappers turn that, or any exception, into an
 * empty path string. Many methods catch and print exceptions instead of throwing. getCachedBitmap
 * shares decoded bitmaps through the image cache held by CacheManager.
 */
package com.dorlelor.utils.device;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.dorlelor.device.CacheManager;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.Md5Util;
import com.valtarex.baseview.BaseApplication;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * 获取路径剩余空间(MB)
     * @param path 路径
     */
    public static long getAvailableMb(String path) {
        // Free space is available blocks times block size, integer-divided by 1024 twice, so the
        // result is whole MB rounded down; e.g. 10,000 free blocks of 4096 bytes give 40,960,000
        // bytes, then 40,000 KB, then 39 MB.
        long blockSize,blockAvailable;
        // Nothing here catches exceptions, so any exception from StatFs, for example for an
        // unusable path, reaches the caller.
        StatFs sf = new StatFs(path);
        // The long-returning StatFs getters exist only from API 18 (JELLY_BEAN_MR2); older
        // releases use the int getters, whose values are widened to long before the
        // multiplication.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = sf.getBlockSizeLong();
            long blockCount = sf.getBlockCountLong();
            blockAvailable = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            int blockCount = sf.getBlockCount();
            blockAvailable = sf.getAvailableBlocks();
        }
        return (blockAvailable * blockSize)/1024/1024;
    }

    /**
     * 剩余空间不足30M时返回格式化好的剩余空间字符串，否则返回空串
     * @param context 上下文
     * @param path 路径
     */
    public static String formatAvailableSpace(Context context,String path) {
        // A non-empty result means free space is below 30 MB; downloadToCacheDir treats an empty
        // result as enough room. Any failure, including StatFs errors, also yields the empty
        // string and so reads as enough space.
        try {
            long blockSize,blockCount,blockAvailable;
            StatFs sf = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
                blockCount = sf.getBlockCountLong();
                blockAvailable = sf.getAvailableBlocksLong();
            } else {
                blockSize = sf.getBlockSize();
                blockCount = sf.getBlockCount();
                blockAvailable = sf.getAvailableBlocks();
            }
            // Formatter.formatFileSize renders the free bytes with a locale-aware unit; this text
            // is what gets returned when space is short.
            String total = Formatter.formatFileSize(context,blockAvailable*blockSize);
            // The threshold is 31,457,280 bytes, held as a long.
            long mb30=30*1024*1024L;
            String log="大小判断[";
            // The log line records the threshold, the free bytes and the total bytes, first raw
            // and then formatted.
            log=log+mb30+","+blockAvailable*blockSize+","+blockCount*blockSize+","+ Formatter.formatFileSize(context,mb30)+","+
                    Formatter.formatFileSize(context,blockAvailable*blockSize)+","+
                    Formatter.formatFileSize(context,blockCount*blockSize);
            log=log+"]";
            LogUtils.logH(log);
            // Example: with 20 MB free the value is below 31,457,280, so the formatted free size
            // is returned; with 100 MB free the code falls through to the empty string.
            if((blockAvailable*blockSize)<mb30){
                return total;
            }
        } catch (Exception e){
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return "";
    }

    /**
     * 获取内部缓存路径剩余空间格式化好的字节字符串
     * @param context 上下文
     */
    public static String formatCacheAvailableSpace(Context context) {
        try {
            // Checks the internal cache directory, which is where writeStreamToSdCard writes, so
            // downloadToCacheDir's space check matches its target.
            return formatAvailableSpace(context,context.getCacheDir().getPath());
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 剩余空间大于30m
     * @param context 上下文
     */
    public static boolean isSpaceEnough(Context context){
        // Measures the directory from getFilesDirPath, which is the external files directory when
        // available and otherwise internal files. Because getAvailableMb rounds down, true needs
        // at least 31 whole MB.
        return getAvailableMb(getFilesDirPath(context))>30;
    }

    /**
     * 检查文件是否存在
     * @param filePath 文件路径
     */
    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        // Also true when the path names a directory.
        return file.exists();
    }

    /**
     * 检查文件是否存在
     * @param context 上下文
     * @param fileName 文件名字
     * @param path 文件路径
     */
    public static boolean isCachedFile(Context context,String fileName,String path) {
        // getCacheDirPath ends in a separator when the cache exists, so path is joined directly
        // after it; path images with fileName a.png checks <cache>/images/a.png.
        File file = new File(getCacheDirPath(context) + path+File.separator+ fileName);
        return file.exists();
    }

    /**
     * 读取text文本
     * @param filePath 文件路径
     */
    public static String readFileToString(String filePath) {
        // Lines are appended without their line breaks, so a file holding lines a and b reads as
        // ab.
        final StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // Decodes as UTF-8 whatever the platform default is. A missing or unreadable file is
            // caught below and gives an empty or partial string instead of an exception.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath),"utf-8"));
            String temp;
            while ((temp = bufferedReader.readLine()) != null) {
                stringBuilder.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    // Closing the reader also closes the wrapped InputStreamReader and
                    // FileInputStream.
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 保存Bitmap
     * @param bitmap 图片
     * @param path 路径
     * @param path2 路径
     * @param name 文件名字
     */
    public static String saveBitmapToFile(Bitmap bitmap, String path,String path2, String name) {
        File file = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The directory is path/path2, and the bitmap is written to path/path2/name.
            String fileName = path + File.separator+path2;
            File filePath = new File(fileName);
            // mkdirs also creates missing parents; its result is only logged, so a failure
            // surfaces later as an exception from FileOutputStream and the method returns the
            // empty string.
            if (!filePath.exists()) {
                boolean mkdirs = filePath.mkdirs();
                LogUtils.debug("tag",  "mkdirs:" + mkdirs);
            }
            file = new File(filePath.getPath(), name);
            // An existing file is reused; opening the FileOutputStream truncates it, so old
            // content is replaced.
            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                LogUtils.debug("tag",  "newFile:" + newFile);
            }
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            // The path is returned before the finally block runs, and that block still closes the
            // stream.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fileOutputStream!=null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写数据到指定目录
     * @param path 路径
     * @param filename 目录名字
     * @param filename1 文件名字
     * @param inputStream 写入数据流
     */
    public static File saveStreamToFile(String path, String filename,String filename1, InputStream inputStream) {
        OutputStream outputStream = null;
        File file = null;
        try {
            // The data goes to path/filename/filename1: filename names the directory and filename1
            // the file inside it.
            File dir = new File(path + File.separator+filename);
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();
                LogUtils.debug("tag",  "mkdirs:" + mkdirs);
            }
            file = new File(dir.getPath(), filename1);
            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                LogUtils.debug("tag", "newFile:" + newFile);
            }
            outputStream = new FileOutputStream(file);
            int readLenght;
            // Copies in 5 KB chunks until read returns -1 at end of stream; only the bytes
            // actually read are written, so a short final chunk is not padded.
            byte buffer[] = new byte[5 * 1024];
            while ((readLenght = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLenght);
            }
            outputStream.flush();
        } catch (Exception e) {
            LogUtils.error("TAG", "写数据异常");
            e.printStackTrace();
            // A null result is how downloadFileToDir learns the copy failed.
            file = null;
        } finally {
            try {
                // The input stream is closed here as well, so callers must not use it after this
                // call; downloadFileToDir does not close it again.
                inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ex) {
                LogUtils.error("TAG", "saveFromInput:" + ex);
            }
        }
        // A copy that failed partway returns null, although the partly written file stays on
        // disk.
        return file;
    }

    /**
     * 图片保存
     * @param saveH 图片
     */
    public static String saveBitmap(Bitmap saveH, boolean noMedia,Context context) {
        // The image goes into a MyMaterial folder under the cache directory chosen by
        // buildCachePath, which prefers external cache while storage is mounted.
        String UserFileCacheDir = FileUtils.getOrCreateCacheDir(context, "MyMaterial");
        // The current time in milliseconds names the file, so uniqueness holds only per
        // millisecond: the same timestamp yields the same path.
        long currentTime = System.currentTimeMillis();
        String jpegName = UserFileCacheDir + "/" + currentTime + ".png";
        // With noMedia the name becomes Md5Util.md5 of the text <millis>.png, and no extension is
        // appended to it.
        if (noMedia) {
            jpegName=  UserFileCacheDir + "/" +   Md5Util.md5((currentTime+ ".png").getBytes());
        }
        LogUtils.info("msgmsg","saveBitmap:"+saveH.getWidth()+"saveH"+saveH.getHeight()+"jpegName = " + jpegName);
        try {
            FileOutputStream fos = new FileOutputStream(jpegName);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                // Only an IOException makes the method return null; a false result from compress
                // is just logged and the path is still returned.
                boolean state = saveH.compress(Bitmap.CompressFormat.PNG, 100, bos);
                LogUtils.info("msgmsg","saveBitmapstate"+state);
                bos.flush();
            } finally {
                // Closing the buffered stream flushes it and closes the underlying
                // FileOutputStream.
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            jpegName = null;
        }
        return jpegName;
    }

    /**
     * 解压缩文件
     * @param file 要解压的Zip文件
     * @param folder 解压缩的目标目录
     * @param rename 重命名png和jpg为pn
     */
    public static boolean unzipFile(File file, File folder, boolean rename) throws IOException {
        // unzipStream wraps this stream in a ZipInputStream and closes that in its finally block,
        // which closes this stream too.
        InputStream inputStream = new FileInputStream(file);
        return unzipStream(inputStream, folder, rename);
    }

    /**
     * 解压缩流数据
     * @param inputStream 要解压的Zip文件流数据
     * @param folder 解压缩的目标目录
     * @param rename 重命名png和jpg为pn
     */
    public static boolean unzipStream(InputStream inputStream,File folder, boolean rename) throws IOException {
        ZipInputStream zipis = null;
        ZipEntry zipEntry = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The method returns false as soon as any entry fails, leaving entries already
            // extracted on disk; true means every entry was read to the end of the archive.
            zipis = new ZipInputStream(inputStream);
            // The canonical form resolves symbolic links and .. segments, giving a fixed base for
            // the containment check below.
            String folderPath = folder.getCanonicalPath();
            String filename;
            while ((zipEntry = zipis.getNextEntry()) != null) {
                filename = zipEntry.getName();
                // With rename, a name ending in .png or .jpg gets .pn; String.replace changes
                // every occurrence, so x.png.png becomes x.pn.pn.
                if(rename){
                    if (!TextUtils.isEmpty(filename) && filename.endsWith(".png")) {
                        filename = filename.replace(".png", ".pn");
                    } else if (!TextUtils.isEmpty(filename) && filename.endsWith(".jpg")) {
                        filename = filename.replace(".jpg", ".pn");
                    }
                }
                File file = new File(folder, filename);
                String filePath = file.getCanonicalPath();
                // An entry named ../x resolves outside folder, so its canonical path neither
                // equals folderPath nor starts with folderPath plus a separator; the IOException
                // is caught below and the method returns false. The added separator stops a
                // sibling such as /data/out2 from matching /data/out.
                if (!filePath.equals(folderPath) && !filePath.startsWith(folderPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
                }
                if (!zipEntry.isDirectory()) {
                    // Parents are created for each file because an archive may list a file before
                    // its directory entry, or with no directory entry at all.
                    File fileParent = file.getParentFile();
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }
                    // Each file entry gets its own stream, closed after the copy; read returns -1
                    // at the end of the current entry, not of the whole archive.
                    fileOutputStream = new FileOutputStream(file);
                    int readLen;
                    int MAX_SIZE = 1024 * 8;
                    byte[] buffer = new byte[MAX_SIZE];
                    while ((readLen = zipis.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, readLen);
                    }
                    fileOutputStream.close();
                } else {
                    file.mkdirs();
                }
                // Closing the entry skips any unread data so getNextEntry starts cleanly at the
                // next one.
                zipis.closeEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(zipis != null){
                zipis.close();
            }
        }
        return true;
    }

    /**
     * 扫描文件夹图片
     */
    public static void scanMediaFile(Context context,String filePath) {
        // A null MIME type array lets the scanner infer the type from the extension, and the null
        // callback means no completion notice.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * 写数据流到缓存目录
     * @param context 上下文
     * @param filename 新的文件名字
     * @param path 文件路径
     * @param inputStream  数据流
     * @return 返回对象
     */
    public static File writeStreamToSdCard(Context context, String filename, String path, InputStream inputStream) {
        OutputStream outputStream = null;
        File file = null;
        try {
            // The target is <internal cache>/path/filename; getCacheDirPath supplies the separator
            // after the cache directory.
            File dir = new File(getCacheDirPath(context) + path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = new File(getCacheDirPath(context) + path + File.separator + filename);
            if (!target.exists()) {
                // An existing file is kept; opening the output stream then truncates it.
                target.createNewFile();
            }
            file = target;
            outputStream = new FileOutputStream(file);
            int readLenght;
            // Copies in 4 KB chunks until end of stream.
            byte buffer[] = new byte[4 * 1024];
            while ((readLenght = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLenght);
            }
            outputStream.flush();
        } catch (Exception e) {
            LogUtils.error("TAG", "写数据异常");
            e.printStackTrace();
            // Null tells downloadToCacheDir the write failed. The input stream is left open here;
            // downloadToCacheDir closes it.
            file = null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ex) {
                LogUtils.error("TAG", "write2SDFromInput:" + ex);
            }
        }
        return file;
    }

    /**
     * 写数据流
     * @param path 路径
     * @param inputStream  数据流
     * @return 返回对象
     */
    public static File writeStreamToFile(String path, InputStream inputStream) {
        OutputStream outputStream = null;
        File file = null;
        try {
            // path is the full file path and no parent directories are created, so a missing
            // parent makes createNewFile throw and the method return null.
            File target = new File(path);
            if (!target.exists()) {
                target.createNewFile();
            }
            file = target;
            outputStream = new FileOutputStream(file);
            int readLenght;
            byte buffer[] = new byte[4 * 1024];
            while ((readLenght = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLenght);
            }
            outputStream.flush();
        } catch (Exception e) {
            LogUtils.error("TAG", "写数据异常");
            e.printStackTrace();
            file = null;
        } finally {
            try {
                outputStream.close();
            } catch (Exception ex) {
                LogUtils.error("TAG", "write2SDFromInput:" + ex);
            }
        }
        return file;
    }

    /**
     * 写数据流到程序目录
     * @param filename 文件名字
     * @param path 目录名字
     * @param inputStream 数据流
     */
    public static File writeStreamToAppDir(String filename, String path, InputStream inputStream) {
        OutputStream outputStream = null;
        File file = null;
        try {
            LogUtils.error("TAG", "开始创建目录了");
            // Both the directory and the file sit under the base path from
            // getExternalFilesPathWithSeparator; createDirectory runs first because
            // createFileInCache creates only the file, not its parents.
            File dir = FileUtils.createDirectory(path);
            file = FileUtils.createFileInCache(filename, path);
            outputStream = new FileOutputStream(file);
            int readLenght;
            byte buffer[] = new byte[4 * 1024];
            while ((readLenght = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLenght);
            }
            // The input stream stays open; downloadFileToAppDir closes it after this returns.
            outputStream.flush();
        } catch (Exception e) {
            LogUtils.error("TAG", "写数据异常");
            e.printStackTrace();
            file = null;
        } finally {
            try {
                outputStream.close();
            } catch (Exception ex) {
                LogUtils.error("TAG", "write2SDFromInput:" + ex);
            }
        }
        return file;
    }

    /**
     * 清空目录
     */
    public static void clearDirectory(String sPath) {
        try {
            File filePath = new File(sPath);
            // Deletes everything inside sPath but keeps sPath itself; a missing path or a plain
            // file is left untouched.
            if (filePath.exists()) {
                if (filePath.isDirectory()) {
                    File[] files = filePath.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i].getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在cache中创建新的文件
     * @param filename 新的文件名
     * @param filePath 新的文件路径
     */
    public static File createFileInCache(String filename, String filePath) throws IOException {
        // The file path is the base from getExternalFilesPathWithSeparator for the application
        // context from BaseApplication, followed directly by filePath, a separator and filename.
        String sdPath = com.zalrabex.bl.utils.FileUtils.getExternalFilesPathWithSeparator(BaseApplication.Companion.getAppContext());
        String newPath = sdPath + filePath + File.separator + filename;
        File file = new File(newPath);
        LogUtils.error("file", "创建文件：" + file.getName() + "  " + file.getAbsolutePath());
        if (!file.exists()) {
            // createNewFile creates no parent directories; writeStreamToAppDir calls
            // createDirectory before this for that reason.
            file.createNewFile();
        }
        return file;
    }

    /**
     * 创建目录
     * @param dir 创建目录
     */
    public static File createDirectory(String dir) throws IOException {
        // dir is appended directly to the same base as createFileInCache; the mkdirs result is
        // ignored, so the returned File may still not exist.
        File file = new File(com.zalrabex.bl.utils.FileUtils.getExternalFilesPathWithSeparator(BaseApplication.Companion.getAppContext())+dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 删除一个目录
     * @param path 要删除的目录
     */
    public static void deleteRecursively(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                // Files are deleted directly, while directories are emptied depth-first before the
                // delete below, because File.delete removes only empty directories.
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i].getAbsolutePath());
                    }
                }
                // Runs for both branches; after a file was deleted above, this second delete just
                // returns false.
                file.delete();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载到指定目录
     * @param rootPath 下载目录
     * @param dirName 目录名称
     * @param fileName 文件名称
     */
    public static String downloadFileToDir(String urlStr,String rootPath,String dirName,String fileName) {
        LogUtils.error("TAG", "urlStr:" + urlStr+"  rootPath:"+rootPath+" dirName:"+dirName+" fileName:"+fileName);
        String resultPath = "";
        File resultFile = null;
        try {
            File file=new File(rootPath+File.separator+dirName+File.separator+fileName);
            // saveStreamToFile closes this stream in its finally block, so it is not closed here.
            InputStream inputStream = openUrlStream(urlStr);
            resultFile = saveStreamToFile(rootPath,dirName,fileName,inputStream);
            // Success needs an existing file; a null result, or any exception such as a failed
            // connection, leaves the empty string.
            if (resultFile != null && resultFile.exists()) {
                resultPath = resultFile.getAbsolutePath();
                LogUtils.error("TAG", "resultFile:" + resultPath);
            }
        } catch (Exception e) {
            LogUtils.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return resultPath;
    }

    /**
     * 下载到指定app目录
     * @param path 目录名称
     * @param fileName 文件名称
     */
    public static String downloadFileToAppDir(String urlStr, String path, String fileName) {
        String resultPath = "";
        File resultFile = null;
        try {
            InputStream inputStream = openUrlStream(urlStr);
            // writeStreamToAppDir leaves the input stream open, so it is closed on the next line.
            resultFile = writeStreamToAppDir(fileName, path, inputStream);
            inputStream.close();
            // As with downloadFileToDir, only an existing file yields a path; otherwise the empty
            // string is returned.
            if (resultFile != null && resultFile.exists()) {
                resultPath = resultFile.getAbsolutePath();
                LogUtils.error("TAG", "resultFile:" + resultPath);
            }
        } catch (Exception e) {
            LogUtils.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return resultPath;
    }

    /**
     * 下载到指定cache目录
     * @param context 上下文
     * @param filename 文件名字
     * @param path 文件路径
     * @param urlStr  下载链接
     * @return 返回对象
     */
    public static String downloadToCacheDir(Context context,String urlStr,String path,String filename) {
        // The isCachedFile result is only logged; an existing file is downloaded again and
        // overwritten.
        LogUtils.error("TAG", "path:" + path + "  fileName:" + filename + "    :" + isCachedFile(context,filename, path)+" urlStr:"+urlStr);
        String resultPath = "";
        File resultFile = null;
        try {
            // Free space in the internal cache is checked first: an empty string means at least 30
            // MB remains.
            String sub=formatCacheAvailableSpace(context);
            if(TextUtils.isEmpty(sub)){
                InputStream inputStream = openUrlStream(urlStr);
                resultFile = writeStreamToSdCard(context,filename,path,inputStream);
                inputStream.close();
                // Success here only needs a non-null file, with no existence check.
                if (resultFile != null) {
                    resultPath = resultFile.getAbsolutePath();
                    LogUtils.error("TAG", "resultFile:" + resultPath);
                }
            } else {
                // Low space returns err followed by the formatted free size, so callers must tell
                // this from a real path; e.g. with 20 MB free the result is err plus Formatter's
                // text for 20 MB.
                resultPath="err"+sub;
            }
        } catch (Exception e) {
            LogUtils.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return resultPath;
    }

    /**
     * 下载到指定文件
     * @param url  下载链接
     * @param path 文件路径
     * @param fileNmae 文件名字
     * @return 返回对象
     */
    public static String downloadToFile(String url,String path,String fileNmae) {
        LogUtils.error("TAG", "path:" + path + "  fileName:" + fileNmae + "    : urlStr:"+url);
        String resultPath = "";
        File resultFile = null;
        try {
            File file=null;
            // A trailing slash avoids a doubled separator: both /a/ and /a with fileNmae x.png
            // give /a/x.png.
            if(path.endsWith("/")){
                file = new File(path+fileNmae);
            } else {
                file = new File(path+File.separator+fileNmae);
            }
            InputStream inputStream = openUrlStream(url);
            // writeStreamToFile creates no parent directories, so path must already exist as a
            // directory.
            resultFile = writeStreamToFile(file.getAbsolutePath(),inputStream);
            inputStream.close();
            if (resultFile != null) {
                resultPath = resultFile.getAbsolutePath();
                LogUtils.error("TAG", "resultFile:" + resultPath);
            }
        } catch (Exception e) {
            LogUtils.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return resultPath;
    }

    /**
     * 获取外部缓存目录对象
     * @param context 上下文
     * @param cacheFolder 缓存文件夹名字
     */
    public static File getOrCreateExternalDir(Context context, String cacheFolder) {
        // getExternalCacheDirPath falls back to internal cache, so this folder may end up in
        // internal storage.
        String cachePath = getExternalCacheDirPath(context);
        String userFileCacheDir = cachePath + File.separator + cacheFolder;
        File userFileCacheFile = new File(userFileCacheDir);
        if (!userFileCacheFile.exists()) {
            // The mkdirs result is only logged; the File is returned either way.
            boolean state = userFileCacheFile.mkdirs();
            LogUtils.debug("tag",  "mkdirs:" + state);
        }
        return userFileCacheFile;
    }

    /**
     * 获取外部缓存目录路径
     * @param cacheFolder 缓存文件夹名字
     */
    public static String getOrCreateCacheDir(Context context, String cacheFolder) {
        // A null or empty folder name falls back to MOGAJ.
        cacheFolder=TextUtils.isEmpty(cacheFolder)?"MOGAJ":cacheFolder;
        String resultDir = "";
        resultDir = buildCachePath(context, cacheFolder);
        File file = new File(resultDir);
        if (!file.exists()) {
            // The mkdirs result is ignored; the path string is returned whether or not creation
            // succeeded.
            boolean state = file.mkdirs();
        }
        return resultDir;
    }

    /**
     * 拼接缓存路径
     * @param context 上下文
     * @param  uniqueName 文件夹名字
     */
    public static String buildCachePath(Context context,String uniqueName) {
        String cachePath = null;
        // External cache is used only when storage is mounted and getExternalCacheDir returns
        // non-null; otherwise the internal cache is used if it exists.
        boolean external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (external) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            }
        }
        if (cachePath == null) {
            File cacheDir = context.getCacheDir();
            boolean exists = cacheDir != null && cacheDir.exists();
            if (exists) {
                cachePath = cacheDir.getPath();
            }
        }
        // If neither directory is usable, cachePath stays null and concatenation produces a path
        // beginning with the text null followed by the separator and the name.
        return cachePath + File.separator + uniqueName;
    }

    /**
     * @return 返回文件夹的大小
     */
    public static long getFolderSize(File folder) {
        // Sums file lengths recursively; directory entries themselves add nothing.
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable folder; the resulting
            // exception is caught and that level contributes what it summed so far, 0 at the
            // start.
            File[] fileList = folder.listFiles();
            for (File file : fileList) {
                if (file.isDirectory()) {
                    size = size + getFolderSize(file);
                } else {
                    size = size + file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(double fileS) {
        String fileSizeString = "";
        // Each tier divides by its power of 1024 and rounds half-up to two decimals; e.g. 1536
        // bytes gives 1.5, shown as 1.50KB.
        if (fileS < 1024) {
            // Below 1024 the raw double is printed, so 500 shows as 500.0Byte(s).
            fileSizeString = fileS + "Byte(s)";
        } else if (fileS < 1024 * 1024) {
            fileS = fileS / 1024;
            // Going through Double.toString hands BigDecimal the short decimal text of the double,
            // so rounding acts on 1.5 and not on its binary expansion.
            BigDecimal data = new BigDecimal(Double.toString(fileS));
            fileSizeString = data.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else if (fileS < 1024 * 1024 * 1024) {
            fileS = fileS / (1024 * 1024);
            BigDecimal data = new BigDecimal(Double.toString(fileS));
            fileSizeString = data.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else if (fileS < 1024L * 1024 * 1024 * 1024) {
            fileS = fileS / (1024 * 1024 * 1024);
            BigDecimal data = new BigDecimal(Double.toString(fileS));
            fileSizeString = data.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            // The terabyte tier builds the BigDecimal from the double directly, without the
            // Double.toString step used above.
            BigDecimal data = new BigDecimal(fileS / (1024L * 1024 * 1024 * 1024));
            fileSizeString = data.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
        return fileSizeString;
    }

    /**
     * 创建路径，不创建则返回 ""
     * @param dir 文件夹路径
     * @return String 返回完整路径
     */
    public static String ensureDirPath(String dir) {
        try {
            // createDirectory never returns null, so the empty string appears only when it throws.
            File file = createDirectory(dir);
            if (file != null) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param dir CACHE目录下文件名
     * @return 返回新建文件夹的路径
     */
    public static String mkdirCacheDir(Context context, String dir) {
        String tPath = "";
        try {
            // mkdir creates only the last level, so dir must name a folder whose parents already
            // exist under the cache. The absolute path is returned whether or not the folder was
            // created.
            File file = new File(getCacheDirPath(context) + dir);
            if (!file.exists()) {
                file.mkdir();
            }
            tPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tPath;
    }

    /**
     * @param fileName 文件名
     * @return 从assets中读取图片
     */
    public static Bitmap loadAssetBitmap(String fileName, Context context) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            // An IOException from open or close is caught; the method then returns the bitmap
            // decoded so far, null if opening failed.
            inputStream = assetManager.open(fileName);
            // decodeStream returns null when the data cannot be decoded as an image.
            bitmap = BitmapFactory.decodeStream(inputStream);
            if(inputStream!=null){
                inputStream.close();
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * 载入本地文件图片
     * @param imagePath
     */
    public static Bitmap decodeBitmapFile(String imagePath) {
        Bitmap bitmap = null;
        // Returns null for a null or empty path, a missing file, or a decode failure.
        if (imagePath != null && imagePath.length() > 0) {
            File file = new File(imagePath);
            if (file != null && file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (fis != null) {
                    try {
                        // Decodes through the file descriptor of the open stream; opts keeps its
                        // default settings, so the image loads at full size.
                        bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        try {
                            fis.close();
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
     * 载入本地采样文件图片
     * @param imagePath 路径
     * @param viewWidth view宽
     * @param viewHeight view高
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int viewWidth, int viewHeight) {
        Bitmap bitmap = null;
        if (imagePath != null && imagePath.length() > 0) {
            File file = new File(imagePath);
            if (file != null && file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // With inJustDecodeBounds the first pass only fills outWidth and outHeight,
                // without allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opts);
                int bitWidth = opts.outWidth;
                int bitHeight = opts.outHeight;
                int scale = 1;
                if (bitWidth >= bitHeight && bitWidth > viewWidth) {
                    // The sample size is the integer ratio of the longer side to the matching view
                    // side, e.g. 4000x3000 into a 1000-wide view gives 4. A square image uses the
                    // width branch.
                    scale = bitWidth / viewWidth;
                } else if (bitHeight > bitWidth && bitHeight > viewHeight) {
                    // Portrait images scale by height, e.g. 3000x4000 into a 1000-high view gives
                    // 4.
                    scale = bitHeight / viewHeight;
                }
                // A negative view size makes the quotient zero or negative; it is reset to 1,
                // meaning no downsampling.
                if (scale <= 0) {
                    scale = 1;
                }
                opts.inJustDecodeBounds = false;
                // BitmapFactory rounds inSampleSize down to a power of two, so a computed 3
                // decodes at half size.
                opts.inSampleSize = scale;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (fis != null) {
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fis.close();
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
     * Gets the cached bitmap by bitmap path.
     *
     * @param bitmapPath the bitmap path
     * @return the cached bitmap by bitmap path
     */
    public static Bitmap getCachedBitmap(String bitmapPath) {
        if (bitmapPath != null && bitmapPath.length() > 0) {
            // A cache hit is returned without touching the file, even if the file has since
            // changed or been removed.
            if (CacheManager.getInstance().getImageCache().hasBitmap(bitmapPath)) {
                return CacheManager.getInstance().getImageCache().getBitmap(bitmapPath);
            }
            File file = new File(bitmapPath);
            if (file != null && file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (fis != null) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
                        if (bitmap != null) {
                            // Only a successful decode is stored, keyed by the path string.
                            CacheManager.getInstance().getImageCache().putBitmap(bitmapPath, bitmap);
                        }
                    } catch (Exception e) {
                        LogUtils.error("msg", Log.getStackTraceString(e));
                        return null;
                    } finally {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The result is read back from the image cache, not taken from the local decode.
                return CacheManager.getInstance().getImageCache().getBitmap(bitmapPath);
            }
        }
        return null;
    }

    /**
     * 打开链接并获取数据
     * @param urlPath 链接地址
     * @return 数据流
     */
    public static InputStream openUrlStream(String urlPath) throws IOException, URISyntaxException {
        // toASCIIString percent-encodes non-ASCII characters in the link, such as Chinese file
        // names; a malformed link throws URISyntaxException to the caller.
        urlPath = new URI(urlPath).toASCIIString();
        LogUtils.error("tag", "下载链接编码后：" + urlPath);
        URL url = new URL(urlPath);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // getInputStream throws an IOException for HTTP error statuses; the caller owns the
        // returned stream and must close it.
        InputStream inputStream = httpURLConnection.getInputStream();
        LogUtils.error("tag", "使用IO流获取数据");
        return inputStream;
    }

    /**
     * 获得缓存路径
     * @return 返回缓存目录的完整路径
     */
    public static String getCacheDirPath(Context context) {
        // Returns the internal cache path with a trailing separator, or the empty string when the
        // directory is missing, in which case joined paths become relative.
        String cacheDir = "";
        File file = context.getCacheDir();
        if ((file != null) && file.exists()) {
            cacheDir = file.getPath();
        }
        if (!TextUtils.isEmpty(cacheDir)) {
            cacheDir = cacheDir + File.separator;
        }
        return cacheDir;
    }

    /**
     * 列出目录下的png文件，按文件名中的序号排序
     * @param filePath 文件路径
     * @param isAdd 是否返回完整路径
     */
    public static List<String> listPngFiles(String filePath, boolean isAdd) {
        File fileDir = new File(filePath);
        // listFiles returns null when filePath is not a readable directory; the loop then throws
        // inside the try and an empty list is returned.
        File[] files = fileDir.listFiles();// 列出所有文件
        List<String> allPathOfBinFiles = new ArrayList<>();
        try {
            String fileName = null;
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    fileName = files[i].getName();
                    if (fileName.trim().toLowerCase().endsWith(".png")||fileName.trim().toLowerCase().endsWith(".pn")) {
                        // Only the name is kept here; the directory is prepended after sorting
                        // when isAdd is set.
                        allPathOfBinFiles.add(fileName);
                    }
                }
            }
            Collections.sort(allPathOfBinFiles, new Comparator<String>() {
                @Override
                public int compare(String s, String t1) {
                    LogUtils.debugOne(s);
                    // The number is the text between the last slash and the extension, e.g. 12.png
                    // gives 12, so 2.png sorts before 10.png. A name that is not a whole number
                    // makes Integer.valueOf throw; the catch then returns the list in whatever
                    // order the sort reached, without full paths.
                    String leftNumber = s.substring(s.lastIndexOf("/") + 1, s.toLowerCase().endsWith(".pn") ? s.toLowerCase().lastIndexOf(".pn") : s.toLowerCase().lastIndexOf(".png"));
                    String rightNumber = t1.substring(t1.lastIndexOf("/") + 1, t1.toLowerCase().endsWith(".pn") ? t1.toLowerCase().lastIndexOf(".pn") : t1.toLowerCase().lastIndexOf(".png"));
                    return Integer.valueOf(leftNumber).compareTo(Integer.valueOf(rightNumber));
                }
            });
            if(isAdd){
                for (int i = 0; i < allPathOfBinFiles.size(); i++) {
                    String path = allPathOfBinFiles.get(i);
                    // The full path is filePath plus a separator plus the name, so a filePath
                    // ending in a slash gives a doubled separator.
                    allPathOfBinFiles.set(i,filePath+File.separator+path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allPathOfBinFiles;
    }

    /**
     * 列出目录下的png和jpg文件，按文件名中"_"后的序号排序
     * @param filePath 文件路径
     * @param isAdd 是否返回完整路径
     */
    public static List<String> listPngJpgFiles(String filePath, boolean isAdd) {
        File fileDir = new File(filePath);
        File[] files = fileDir.listFiles();// 列出所有文件
        List<String> allPathOfBinFiles = new ArrayList<>();
        try {
            String fileName = null;
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    fileName = files[i].getName();
                    if (fileName.trim().toLowerCase().endsWith(".png")
                            ||fileName.trim().toLowerCase().endsWith(".pn")
                            ||fileName.trim().toLowerCase().endsWith(".jpg")) {
                        allPathOfBinFiles.add(fileName);
                    }
                }
            }
            Collections.sort(allPathOfBinFiles, new Comparator<String>() {
                @Override
                public int compare(String s, String t1) {
                    LogUtils.debugOne(s);
                    String subUnder="_";
                    // Here the number follows the last underscore, e.g. frame_7.jpg gives 7; a
                    // name with no underscore uses the text from its start. The extension tests
                    // here are case-sensitive, unlike the filter above.
                    String leftNumber = s.substring(s.lastIndexOf(subUnder) + 1, s.endsWith(".pn") ? s.lastIndexOf(".pn") : s.endsWith(".jpg") ? s.lastIndexOf(".jpg") : s.lastIndexOf(".png"));
                    String rightNumber = t1.substring(t1.lastIndexOf(subUnder) + 1, t1.endsWith(".pn") ? t1.lastIndexOf(".pn") : t1.endsWith(".jpg") ? t1.lastIndexOf(".jpg") : t1.lastIndexOf(".png"));
                    return Integer.valueOf(leftNumber).compareTo(Integer.valueOf(rightNumber));
                }
            });
            if(isAdd){
                for (int i = 0; i < allPathOfBinFiles.size(); i++) {
                    String path = allPathOfBinFiles.get(i);
                    allPathOfBinFiles.set(i,filePath+File.separator+path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allPathOfBinFiles;
    }

    /**
     * 获取程序cache文件路径
     * @param fileName 文件名
     */
    public static String getAppPathOf(String fileName) {
        // fileName is appended directly to the base path from getExternalFilesPathWithSeparator.
        return com.zalrabex.bl.utils.FileUtils.getExternalFilesPathWithSeparator(BaseApplication.Companion.getAppContext()) + fileName;
    }

    /**
     * 获取程序cache路径
     * @param context 上下文
     * @param dir     文件夹名
     */
    public static String getCacheFilePath(Context context, String dir) {
        // Gives <cache>/dir, or just dir when the cache directory is missing.
        return getCacheDirPath(context) + dir;
    }

    /**
     * 获得外部存储缓存目录
     * @param context 上下文
     **/
    public static String getExternalCacheDirPath(Context context) {
        String cacheDir;
        // External cache is chosen when storage is mounted or is built in (not removable); a null
        // getExternalCacheDir still falls back to the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
                .isExternalStorageRemovable()) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                cacheDir = file.getPath();
            } else {
                cacheDir = context.getCacheDir().getPath();
            }
        } else {
            cacheDir = context.getCacheDir().getPath();
        }
        return cacheDir;
    }

    /**
     * 获得外部存储文件目录
     * @param context 上下文
     **/
    public static String getFilesDirPath(Context context) {
        String cacheDir;
        // Same rule as getExternalCacheDirPath but for the files directory; isSpaceEnough measures
        // the path returned here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
                .isExternalStorageRemovable()) {
            File f = context.getExternalFilesDir(null);
            cacheDir = f != null ? f.getPath() : context.getFilesDir().getPath();
        } else {
            cacheDir = context.getFilesDir().getPath();
        }
        return cacheDir;
    }
}
