/*
 * Receives Xiaomi push callbacks. Tapping a notification logs its extras and opens the
 * /start/splash route through ARouter in a new task with CLEAR_TOP, adding the ext extra as
 * liveExt when it is non-empty. A notification's arrival is only logged. A registration result
 * stores the returned id in mRegId on success, then passes mRegId to ImManager and asks ImManager
 * to report it.
 */
package mcom.jduo.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrano.module_im.manager.ImManager;
import com.tencent.mm.opensdk.utils.Log;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class XiaomiMsgReceiver extends PushMessageReceiver {

    /**
     * Holds the id from the last successful register command seen by this instance, and stays null
     * until then.
     */
    private String mRegId;

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Log.i("XiaomiMsgReceiver", "onNotificationMessageClicked miPushMessage " + miPushMessage.toString());

        Map<String, String> map = miPushMessage.getExtra();

        if (map != null) {
            Log.i("XiaomiMsgReceiver", "我能收到离线消息 EXTRA" + map.toString());
        } else
            Log.i("XiaomiMsgReceiver", "我能收到离线消息 EXTRA 没有值");

        // A null map, an absent key or a null value all become the empty string and fall through
        // to the route without extras.
        String liveExt = map != null && map.containsKey("ext") ? map.get("ext") : "";
        if (!TextUtils.isEmpty(liveExt)) {
            Log.i("XiaomiMsgReceiver", "我能收到离线消息 sss" + liveExt);
            ARouter.getInstance().build("/start/splash").withString("liveExt", liveExt).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
        } else {
            ARouter.getInstance().build("/start/splash").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Log.d("XiaomiMsgReceiver", "onNotificationMessageArrived is called. ");
    }

    @Override
    public void onReceiveRegisterResult(final Context context, MiPushCommandMessage message) {
        Log.d("XiaomiMsgReceiver", "onReceiveRegisterResult is calledsssssssssssssscmd. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Takes the first command argument, or null when there is none; for a successful register
        // it is stored as the id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        Log.d("XiaomiMsgReceiver", "sssssssssssssscmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode() + " | reason: " + message.getReason());

        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
        Log.d("XiaomiMsgReceiver", "regId: " + mRegId);
        // The token is set and reported after every register result, including a failed one or a
        // different command, so the value passed is whatever mRegId holds, which may be null.
        ImManager.getInstance().setPushToken(mRegId);
        ImManager.getInstance().reportPushToken();
    }


}
