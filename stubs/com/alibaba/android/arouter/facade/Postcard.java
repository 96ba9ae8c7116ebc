// Stand-in for ARouter's Postcard (com.alibaba:arouter-api): the path, extras and flags of one
// navigation; navigation() starts the activity that the ARouter stand-in maps to the path.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

/**
 * Unlike ARouter, navigation here runs no interceptors and only starts activities; it returns null
 * in every case, even for routes that ARouter would resolve to a fragment or provider object.
 */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Postcard addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return start(context, -1);
    }

    public void navigation(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    private Object start(Context context, int requestCode) {
        Context from = context != null ? context : ARouter.context();
        Class<?> target = ARouter.find(path, from);
        if (target == null || from == null) {
            return null;
        }
        Intent intent = new Intent(from, target);
        intent.putExtras(extras);
        intent.setFlags(flags);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
        return null;
    }
}
