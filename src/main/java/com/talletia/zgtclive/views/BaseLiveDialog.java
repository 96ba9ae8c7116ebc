package com.talletia.zgtclive.views;

import android.app.Dialog;

/**
 * Passes no Context to Dialog; subclasses cannot rely on one from here.
 */
public class BaseLiveDialog extends Dialog {
    protected BaseLiveDialog() {
        super(null);
    }
}
