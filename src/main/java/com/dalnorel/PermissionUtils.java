/*
 * Static helpers for Android runtime permissions: check one or several grants, request them, and
 * show a dialog for a refused permission that either leaves the page or opens this app's system
 * settings page. The request and settings methods need an Activity as context, and the answers
 * come back through that Activity's result callbacks.
 */
package com.dalnorel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * openAppSettings passes SETTINGS_REQUEST_CODE; requestPermissions uses whatever code its
     * caller gives it.
     */
    public static int SETTINGS_REQUEST_CODE=11121;
    public static int PERMISSION_REQUEST_CODE=11125;
    /**
     * 检查权限
     * @param context 上下文
     * @param permission 权限名称
     * @return true 已授权; false 未授权
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * 检查多个权限
     * @param context 上下文
     * @param permissions 权限名称列表
     * @return true 已授权; false 未授权
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; an empty list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求权限
     * @param context 上下文
     * @param permissions 权限名称列表
     * @param requestCode 请求码
     */
    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        // The context is cast to Activity, so any other Context throws ClassCastException; the
        // answer arrives in that Activity's onRequestPermissionsResult with requestCode.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    /**
     * 展示提示跳转到权限设置对话框
     */
    public static void showPermissionDialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();

        // The message points the user to Settings, then Permissions, and says to press back twice
        // to return.
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。");
        builder.setNegativeButton("退出页面", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Dismisses the dialog, then finishes the page only when the context is an
                // Activity.
                dialogInterface.dismiss();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Opens this app's settings page; the user's return is reported to the Activity
                // with SETTINGS_REQUEST_CODE.
                PermissionUtils.openAppSettings(context);

            }
        });

        // show() creates and shows a dialog from the builder, so it includes the message and
        // buttons set above.
        builder.show();
    }
    /**
     * Opens the system details page for this app, found by package name; like requestPermissions,
     * it casts the context to Activity.
     */
    public static void openAppSettings(Context context) {
        // 创建意图对象
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // 设置意图的数据源
        Uri uri = Uri.parse("package:" + context.getPackageName());

        // 给意图添加数据源
        intent.setData(uri);
        // 启动设置界面
        ((Activity) context).startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }
}
