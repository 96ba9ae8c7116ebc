// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as called: AlbumUtils.
package com.yanzhenjie.album.i;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class a_2 {

    /** MIME type from the file's extension, or "" when unknown. */
    public static String g(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "" : type;
    }
}
