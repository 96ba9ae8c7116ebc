/*
 * Runs one-time application startup in a fixed order: configuration and messages, device info,
 * logging, project settings, the live-share listener, and then the analytics SDK's
 * pre-initialization. Any exception is printed and the remaining steps are skipped, so a failure
 * in an early step leaves every later step unrun.
 */
package com.talvalio;

import android.app.Application;
import android.content.Context;

import com.dorlelor.config.AppConfig;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.LogUtils;
import com.talvalio.livecore.LiveShareHelper;
import com.valtarex.utils.DeviceInfoUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AppInit {
    public static Context appContext;
    public static String deviceId;
    public static String channel;
    public static boolean initialized;

    public static void init(Application application) {
        try {
            appContext = application.getBaseContext();
            AppConfig.init(application);
            AppConfig.loadMessages();
            DeviceInfoUtils.initDeviceInfo(application);
            LogUtils.init(appContext);
            ProjectConfig.Settings2 mset = ProjectConfig.getInstance().getSettings();
            LiveShareHelper.getInstance().registerListener();
            // Debug builds turn SDK logging on and encryption off; other builds do the reverse.
            boolean debug=LogUtils.isDebug();
            UMConfigure.setEncryptEnabled(!debug);
            UMConfigure.setLogEnabled(debug);
            UMConfigure.preInit(appContext, mset.getAppId(), mset.getAppName());
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
