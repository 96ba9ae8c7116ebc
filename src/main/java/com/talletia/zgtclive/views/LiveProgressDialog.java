package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A modal spinner shown while a live request runs.
 */
public class LiveProgressDialog extends Dialog {
    public LiveProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
