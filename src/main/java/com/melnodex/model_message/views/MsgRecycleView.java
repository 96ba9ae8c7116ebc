/*
 * A RecyclerView that never takes focus, even in touch mode, and declares its size independent of
 * adapter changes.
 */
package com.melnodex.model_message.views;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class MsgRecycleView extends RecyclerView {
    public MsgRecycleView(Context context) {
        super(context);
        setFocusableInTouchMode(false);
        setFocusable(false);
        setHasFixedSize(true);
    }
}
