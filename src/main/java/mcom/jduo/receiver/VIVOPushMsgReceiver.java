/*
 * Handles vivo push callbacks. Tapping a notification opens the /start/splash route through
 * ARouter in a new task with CLEAR_TOP, and passes the notification's ext parameter as the liveExt
 * string extra when there is one. A received registration id is only logged.
 */
package mcom.jduo.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VIVOPushMsgReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context mcontext, UPSNotificationMessage uPSNotificationMessage) {
        Log.i("VIVOPushMsgReceiver", "onNotificationMessageClicked");

        // 点击通知后打开启动页，带上 ext 参数
        Map<String, String> map = uPSNotificationMessage.getParams();
        // A null params map, a missing ext key or a null value all become the empty string, which
        // takes the route without the extra.
        String liveExt = map != null && map.containsKey("ext") ? map.get("ext") : "";
        if (!TextUtils.isEmpty(liveExt)) {
            com.tencent.mm.opensdk.utils.Log.i("VIVOPushMsgReceiver", "我能收到离线消息 sss" + liveExt);
            ARouter.getInstance().build("/start/splash").withString("liveExt", liveExt).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mcontext);
        } else {
            ARouter.getInstance().build("/start/splash").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mcontext);
        }
    }

    /**
     * 获取app的regid唯一标识
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.i("VIVOPushMsgReceiver", "onReceiveRegId = " + regId);
    }
}
