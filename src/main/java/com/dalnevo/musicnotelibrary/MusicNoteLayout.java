/*
 * A FrameLayout that only stores the Context it was built with and adds no children or behavior of
 * its own.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** 音符展示布局 */
public class MusicNoteLayout extends FrameLayout {
    private Context context;

    public MusicNoteLayout(@NonNull Context context) {
        super(context);
        this.context = context;
    }

}
