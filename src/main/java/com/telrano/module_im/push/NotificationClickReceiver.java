/*
 * Handles the broadcast sent when a notification from NotificationHelper is tapped. It forwards
 * the liveInfo extra to the main activity route with index 1, marked as coming from a
 * notification. NEW_TASK allows the start from a receiver context, and CLEAR_TOP with SINGLE_TOP
 * reuses an existing instance.
 */
package com.telrano.module_im.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrabex.bl.log.DebugLog;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String liveInfo="";
        if (intent!=null){
             // getStringExtra returns null when the extra is absent, so liveInfo can be null
             // despite its "" default.
             liveInfo = intent.getStringExtra("liveInfo");
            DebugLog.info("我收到消息推送 NotificationClickReceiver"+liveInfo);
        }
        ARouter.getInstance().build("/jduo/MainAct" )
                .withString("ToJPDMainPage","notify")
                .withInt("index",1)
                .withString("liveInfo",liveInfo)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);

    }
}
