/*
 * Logs the action of every broadcast it receives, then writes a second log line when the action is
 * screen-off, screen-on or user-present. The three checks are exclusive, and any other action gets
 * only the first log line.
 */
package mcom.jduo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrabex.bl.log.DebugLog;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.error("广播Action = " + action);
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            //锁屏
            DebugLog.error("锁屏");
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            //解锁
            DebugLog.error("解锁");
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            //开屏
            DebugLog.error("开屏");
        }
    }
}
