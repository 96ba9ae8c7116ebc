package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;

/**
 * Passes the given Context to Dialog.
 */
public class BaseLiveDialog extends Dialog {
    protected BaseLiveDialog(Context context) {
        super(context);
    }
}
