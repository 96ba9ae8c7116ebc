/*
 * Implements the push SDK's callback interface, and only l does any work. On code 0 it stores
 * registerId as ImManager's push token and then calls syncPushToken. Any other code leads to a
 * call to a_2.d().i(). Every other callback has an empty body.
 */
package com.telrano.module_im.push;

import com.coloros.mcssdk.h.f;
import com.telrano.module_im.manager.ImManager;
import com.zalrabex.bl.log.DebugLog;

import java.util.List;

/**
 * 描述:Oppo
 * <p>
 */
public class OppoPushCallback implements com.coloros.mcssdk.e.b_2 {

    @Override
    public void l(int code, String registerId) {
        DebugLog.error("Oppo初始化离线推送状态码:onRegister:"+code);
        // Only code 0 counts as success. registerId is stored without a null or empty check.
        if (code == 0) { //注册成功
            ImManager.getInstance().setPushToken(registerId);
            ImManager.getInstance().syncPushToken();
        } else { //注册失败
            com.coloros.mcssdk.a_2.d().i();
        }
    }

    @Override
    public void k(int code, List<f> list) {

    }

    @Override
    public void m(int code, List<f> list) {

    }

    @Override
    public void n(int code, List<f> list) {

    }

    @Override
    public void a(int code, List<f> list) {

    }

    @Override
    public void b(int code, List<f> list) {

    }

    @Override
    public void c(int code, List<f> list) {

    }

    @Override
    public void d(int code) {

    }

    @Override
    public void e(int code, List<f> list) {

    }

    @Override
    public void f(int code, List<f> list) {

    }

    @Override
    public void g(int code, String value) {

    }

    @Override
    public void h(int code, List<f> list) {

    }

    @Override
    public void i(int code, int status) {

    }

    @Override
    public void j(int code, int status) {

    }
}
