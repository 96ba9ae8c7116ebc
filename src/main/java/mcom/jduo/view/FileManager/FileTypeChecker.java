/*
 * Classifies files by extension or, optionally, by their first four bytes, and keeps picker
 * settings (name filter, directory skipping, content detection, result listener) on one lazily
 * created shared instance. Callers chain the setters on getInstance(), usually after reset(),
 * because values persist between uses. countVisible walks a directory, asking getFileType for each
 * entry's type and acceptPath whether that type passes the filter.
 */
package mcom.jduo.view.FileManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class FileTypeChecker {
    public static String JPG_EXT = "jpg";
    public static String JPEG_EXT = "jpeg";
    public static String PNG_EXT = "png";
    public static String MP3_EXT = "mp3";
    public static String MP4_EXT = "mp4";
    public static String XML_EXT = "xml";
    public static String PDF_EXT = "pdf";
    public static String DIR_NAME = "dir";
    /**
     * Keys are eight-character uppercase hex strings in the form toHex produces from a file's
     * first four bytes; values are the extension constants.
     */
    public static final HashMap<String, String> SIGNATURE_MAP = new HashMap<>();

    /**
     * Empty means no filtering. It is tested with TextUtils.isEmpty, so null behaves the same as
     * "".
     */
    private String nameFilter = "";
    private boolean skipDirs = false;
    private static FileTypeChecker instance;
    private boolean detectByContent = false;
    private FileListListener listener;

    static {
        SIGNATURE_MAP.put("FFD8FFE1", JPG_EXT);
        SIGNATURE_MAP.put("FFD8FFE0", JPG_EXT);
        SIGNATURE_MAP.put("89504E47", PNG_EXT);
        SIGNATURE_MAP.put("49443302", MP3_EXT);
        SIGNATURE_MAP.put("00000018", MP4_EXT);
        SIGNATURE_MAP.put("00000020", MP4_EXT);
        SIGNATURE_MAP.put("3C3F786D", XML_EXT);
    }

    private FileTypeChecker() {

    }

    /**
     * Masks each byte with 255 so negative bytes become 0..255, then pads one-digit values. For
     * example, -1 becomes "FF" and 10 becomes "0A", giving exactly two characters per byte. Null
     * or empty input returns null.
     */
    private String toHex(byte[] src) {
        StringBuilder builder = new StringBuilder();
        if(src == null || src.length <= 0) {
            return null;
        } else {
            for(int i = 0; i < src.length; ++i) {
                String hex = Integer.toHexString(src[i] & 255).toUpperCase();
                if(hex.length() < 2) {
                    builder.append(0);
                }

                builder.append(hex);
            }

            return builder.toString();
        }
    }

    public static FileTypeChecker getInstance() {
        if(instance == null) {
            instance = new FileTypeChecker();
        }

        return instance;
    }

    /**
     * Returns 0 for a missing path, a non-directory or an unreadable listing. Without a name
     * filter every entry counts. With a filter, directories always count, even when skipDirs is
     * set, and other entries count only if their getFileType result passes acceptPath at level 0.
     */
    public int countVisible(File file) {
        int count = 0;
        if (file.exists() && file.isDirectory()) {
            File subFiles[] = file.listFiles();
            if (subFiles != null && subFiles.length > 0) {
                if (TextUtils.isEmpty(nameFilter)) {
                    count = subFiles.length;
                } else {

                    for (File subFile : subFiles) {
                        if (subFile != null && subFile.exists()) {
                            if (subFile.isDirectory()) {
                                count++;
                            } else {
                                String pickType = getFileType(subFile.getAbsolutePath());
                                if (acceptPath(pickType, 0)) {
                                    count++;
                                }
                            }
                        }

                    }

                }
            }
        }

        return count;
    }

    /**
     * Any failure while opening or reading is swallowed and yields null. A file shorter than four
     * bytes leaves the rest of the buffer at zero. The stream is closed in finally.
     */
    public String readHeaderSignature(String path) {
        FileInputStream instream = null;
        String signatureStr = null;
        try {
            instream = new FileInputStream(path);
            byte[] buffer = new byte[4];
            instream.read(buffer, 0, buffer.length);
            signatureStr = toHex(buffer);
            DebugLog.info("文件头信息类型" + signatureStr + "地址" + path);
        } catch (Exception localException1) {
        } finally {
            try {
                if (instream != null)
                    instream.close();
            } catch (IOException e) {
            }
        }
        return signatureStr;
    }

    /**
     * The first matching suffix wins. "jpg" is tested before "jpeg", but "photo.jpeg" does not end
     * in "jpg", so it still falls through to JPEG_EXT. Suffixes are checked without a dot, so
     * "backup_xml" is typed XML. With no match the result is "". With detectByContent it is the
     * SIGNATURE_MAP value instead, which is null for an unknown or unreadable header. A null name
     * throws inside the try and returns "".
     */
    public String getFileType(String mFileName) {
        String fileType = "";
        try {
            if (mFileName.toLowerCase().endsWith(JPG_EXT)) {
                fileType = JPG_EXT;
            } else if (mFileName.toLowerCase().endsWith(JPEG_EXT)) {
                fileType = JPEG_EXT;
            } else if (mFileName.toLowerCase().endsWith(PNG_EXT)) {
                fileType = PNG_EXT;
            } else if (mFileName.toLowerCase().endsWith(MP3_EXT)) {
                fileType = MP3_EXT;
            } else if (mFileName.toLowerCase().endsWith(MP4_EXT)) {
                fileType = MP4_EXT;
            } else if (mFileName.toLowerCase().endsWith(XML_EXT)) {
                fileType = XML_EXT;
            } else if (mFileName.toLowerCase().endsWith(PDF_EXT)) {
                fileType = PDF_EXT;
            } else if (detectByContent) {
                String fileStr = readHeaderSignature(mFileName);
                fileType = SIGNATURE_MAP.get(fileStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileType;
    }

    public FileListListener getListener() {
        return listener;
    }

    /**
     * Searches anywhere in the string, not just the suffix, so "mp3_notes.txt" counts as MP3;
     * isPdf, isMp4 and isXml work the same way.
     */
    public boolean isMp3(String mFileName) {
        return !TextUtils.isEmpty(mFileName) && mFileName.contains(MP3_EXT);
    }

    public boolean isFolderName(String mFileName) {
        return !TextUtils.isEmpty(mFileName) && mFileName.contains(DIR_NAME);
    }

    /**
     * JPEG_EXT needs its own test because "jpeg" does not contain "jpg".
     */
    public boolean isImage(String filePath) {
        return !TextUtils.isEmpty(filePath) && (filePath.contains(JPG_EXT)
                || filePath.contains(JPEG_EXT) || filePath.contains(PNG_EXT));
    }

    /**
     * Directory types pass at any level above 0, and at level 0 unless skipDirs is set. Other
     * types pass when there is no name filter; otherwise they pass only when
     * CommonUtils.containsText(pickType, nameFilter) is true.
     */
    public boolean acceptPath(String pickType, int level) {
        if (CommonUtils.isStringEqual(pickType, DIR_NAME)) {
            if (level > 0) {
                return true;
            }
            return !skipDirs;
        } else if (TextUtils.isEmpty(nameFilter)) {
            return true;
        } else if (CommonUtils.containsText(pickType, nameFilter)) {
            return true;
        }
        return false;
    }

    public boolean isPdf(String mFileName) {
        return !TextUtils.isEmpty(mFileName) && mFileName.contains(PDF_EXT);
    }

    public boolean isMp4(String mFileName) {
        return !TextUtils.isEmpty(mFileName) && mFileName.contains(MP4_EXT);
    }

    public boolean isXml(String mFileName) {
        return !TextUtils.isEmpty(mFileName) && mFileName.contains(XML_EXT);
    }

    /**
     * Also drops the listener, and returns the same instance for chaining.
     */
    public FileTypeChecker reset() {
        listener = null;
        nameFilter = "";
        skipDirs = false;
        detectByContent = false;
        return this;
    }

    public FileTypeChecker setNameFilter(String fileNameFilter) {
        this.nameFilter = fileNameFilter;
        return this;
    }

    public FileTypeChecker setSkipDirs(boolean skipDirs) {
        this.skipDirs = skipDirs;
        return this;
    }

    public FileTypeChecker setListener(FileListListener listener) {
        this.listener = listener;
        return instance;
    }

    public FileTypeChecker setDetectByContent(boolean detectByContent) {
        this.detectByContent = detectByContent;
        return this;
    }

    public void launch(Context context) {
        context.startActivity(new Intent(context, FileManagerActivity.class));
    }


    public interface FileListListener {
        void onFilesSelected(ArrayList<MFileModel> pFilePaths);
    }
}
