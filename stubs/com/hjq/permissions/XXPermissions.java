// Stand-in for XXPermissions (com.hjq.permissions, not served): asks the system for runtime
// permissions through a headless fragment, checks them with checkSelfPermission, and opens the
// app's settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    /** Permission groups. */
    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            permission(group);
        }
        return this;
    }

    public XXPermissions permission(List<String> names) {
        return permission(names.toArray(new String[0]));
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** Granted ones at once; otherwise the system asks the user (from an activity only). */
    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor hooks = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        Activity activity = findActivity(context);
        if (isGranted(context, permissions)) {
            hooks.grantedPermissionRequest(activity, permissions, new ArrayList<>(permissions), true, callback);
            hooks.finishPermissionRequest(activity, permissions, true, callback);
        } else if (activity == null || activity.isFinishing()) {
            hooks.deniedPermissionRequest(activity, permissions, new ArrayList<>(permissions), false, callback);
            hooks.finishPermissionRequest(activity, permissions, true, callback);
        } else {
            hooks.launchPermissionRequest(activity, permissions, callback);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        return isGranted(context, Arrays.asList(names));
    }

    public static boolean isGranted(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!isGranted(context, group)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> names) {
        for (String name : names) {
            // Each name is checked with checkSelfPermission, special permissions too, whereas the
            // library checks those by their own means.
            if (context.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void startPermissionActivity(Context context, List<String> names) {
        startPermissionActivity(context, names, null);
    }

    /** Opens the app's settings page; the callback hears whether the permissions were granted there. */
    public static void startPermissionActivity(Context context, List<String> names, OnPermissionPageCallback callback) {
        Activity activity = findActivity(context);
        if (activity != null) {
            PermissionFragment.openSettings(activity, names, callback);
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
