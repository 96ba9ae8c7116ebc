/*
 * Forwards each new HMS push token, from either onNewToken overload, to ImManager and then asks
 * ImManager to report it, after the superclass handler has run.
 */
package mcom.jduo.service;

import android.os.Bundle;

import com.telrano.module_im.manager.ImManager;
import com.huawei.hms.push.HmsMessageService;

public class HuaWeiPushService extends HmsMessageService {

    /**
     * 当系统接收到新的Token时，该方法会被回调，应用通过该方法获取Token。
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        ImManager.getInstance().setPushToken(token);
        ImManager.getInstance().reportPushToken();
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        ImManager.getInstance().setPushToken(token);
        ImManager.getInstance().reportPushToken();
    }

}
