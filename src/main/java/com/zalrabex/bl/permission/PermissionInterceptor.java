package com.zalrabex.bl.permission;

import android.app.Activity;
import android.text.TextUtils;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 权限说明: tells the user why the permissions are wanted (the descriptions, one per kind asked)
 * as the system asks for them.
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    private final String[] descriptions;

    public PermissionInterceptor(String... descriptions) {
        this.descriptions = descriptions;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        if (descriptions.length > 0) {
            ToastUtils.showBlackToast(TextUtils.join("\n", descriptions));
        }
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }
}
