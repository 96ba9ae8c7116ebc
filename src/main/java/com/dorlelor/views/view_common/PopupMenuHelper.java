/*
 * Gives the comment screen its own bubble-menu subclass. with() keeps one shared instance per
 * Context, and createPopup makes every bubble a PopupEntry, so getCurrentPopup can return that
 * type.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.view.View;

/**
 * The long-press bubble menu of {@link PopupMenuManager}, under the names the comment screen uses.
 */
public class PopupMenuHelper extends PopupMenuManager {
    private static PopupMenuHelper instance;
    private final Context context;

    public interface OnItemClickListener extends PopupMenuManager.OnItemClickListener {
    }

    public static class PopupEntry extends MenuPopup {
        public PopupEntry(View content) {
            super(content);
        }
    }

    private PopupMenuHelper(Context context) {
        super(context);
        this.context = context;
    }

    public static PopupMenuHelper with(Context context) {
        // The Context is compared by identity, so a different screen's Context replaces the shared
        // instance.
        if (instance == null || instance.context != context) {
            instance = new PopupMenuHelper(context);
        }
        return instance;
    }

    @Override
    protected MenuPopup createPopup(View content) {
        return new PopupEntry(content);
    }

    @Override
    public PopupEntry getCurrentPopup() {
        return (PopupEntry) super.getCurrentPopup();
    }
}
