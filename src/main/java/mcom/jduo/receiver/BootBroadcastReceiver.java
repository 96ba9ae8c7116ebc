/*
 * Broadcast receiver that only writes a verbose log line for every intent it receives.
 */
package mcom.jduo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.v("TAG", "开机自动服务自动启动.....");
  }
}
