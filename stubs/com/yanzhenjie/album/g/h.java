// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as called: choose a() several
// files or b() one.
package com.yanzhenjie.album.g;

import android.content.Context;

public class h {
    private final Context context;
    private final int mediaType;

    public h(Context context, int mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    /** Multiple choice. */
    public i a() {
        return new i(context, mediaType, true);
    }

    /** Single choice. */
    public i b() {
        return new i(context, mediaType, false);
    }
}
