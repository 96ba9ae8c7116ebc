/*
 * Posts one status-bar notification; tapping it sends an explicit broadcast to
 * NotificationClickReceiver that carries liveInfo. On Android 8.0 and later it first registers a
 * default-importance channel and builds with the platform Notification.Builder. Earlier versions
 * use NotificationCompat. Every notification is posted with id 1, so a new one replaces any
 * earlier notification still showing.
 */
package com.telrano.module_im.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.telrano.module_im.R;
import com.zalrabex.bl.log.DebugLog;

import java.util.Random;

public class NotificationHelper {

    /**
     * 直接显示一条通知
     */
    public static void showNotification(Context context, String title, String content, String liveInfo) {
        // 获取通知管理器对象
        int k = Build.VERSION.SDK_INT;
        DebugLog.error("Build.VERSION.SDK_INT:" + k+"是否有直播消息"+liveInfo);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and a notification built for a channel needs that
        // channel to exist before it is posted.
        if (k >= Build.VERSION_CODES.O) {  // 8.0
            NotificationChannel notificationChannel =
                    new NotificationChannel("channel_id", "chanel_name", NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.enableLights(true); //开启指示灯
            notificationChannel.setLightColor(Color.RED); //指示灯颜色
            notificationChannel.setShowBadge(false); //不显示桌面图标角标
            // Creating a channel whose id already exists keeps that channel's user-visible
            // settings; only its name and description can change, so importance is fixed at first
            // creation.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent clickIntent = new Intent("mcom.jduo.im.brodcasst");
        clickIntent.putExtra("liveInfo",liveInfo);
        // The explicit component sends the broadcast straight to the receiver class. Delivery
        // depends on the package name given matching the installed application id.
        clickIntent.setComponent(new ComponentName("com.example.musicapp", "com.telrano.module_im.push.NotificationClickReceiver"));
        PendingIntent pendingIntent;
        // With liveInfo present, a random request code below 100000 gives each notification its
        // own PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras if a code repeats.
        if (!TextUtils.isEmpty(liveInfo)){
             pendingIntent = PendingIntent.getBroadcast(context,  new Random().nextInt(100000), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
         }else {
             // Request code 0 with no update flag reuses a matching existing PendingIntent, keeping the
             // extras it was first created with.
             pendingIntent = PendingIntent.getBroadcast(context,  0, clickIntent, PendingIntent.FLAG_IMMUTABLE);
         }
        // 实例化Notification对象
        Notification notification;
        // Checked again because Notification.Builder(Context, String) exists only from API 26.
        if (k >= Build.VERSION_CODES.O) {  // 8.0

            // The channel id must match the one registered above. On these versions sound and
            // vibration come from the channel, whatever setDefaults requests.
            notification = new Notification.Builder(context,"channel_id")
                    .setContentTitle(title).setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setTicker("音乐助手")
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)  //设置默认震动，声音等
                    .build();
        } else {
            // Pre-8.0 devices have no channels, so this builder takes no channel id.
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle(title).setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setTicker("音乐助手")
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)  //设置默认震动，声音等
                    .build();
        }
        // 在状态栏显示通知
        notificationManager.notify(1, notification);
    }

}
