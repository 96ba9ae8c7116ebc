/*
 * Handles launches from external links by copying query parameters from the launching URI into
 * static jump fields on AppConfig. It then restarts the app at the splash route in a fresh task
 * and closes itself without animation.
 */
package com.talvalio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppConfig;
import com.dorlelor.device.LogUtils;

public class OutSplashActivity extends BaseNActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.act_outsplash;

    }

    @Override
    public void initView() {
        Uri uri = getIntent().getData();
        LogUtils.e("outJump", "outJump uri:" + uri);
        // With no URI, the jump fields keep their previous values and only the redirect happens.
        // An absent parameter yields null and overwrites its field with null.
        if (null != uri) {
            String user_id = uri.getQueryParameter("user_id");//用户id
            String type_id = uri.getQueryParameter("type_id");
            String way = uri.getQueryParameter("way");
            String id = uri.getQueryParameter("id");

            String index = uri.getQueryParameter("index");
            String url = uri.getQueryParameter("url");

            LogUtils.i("APP", "out_user_id" + user_id);
            AppConfig.jumpType = type_id;
            AppConfig.jumpId = id;
            AppConfig.jumpExtra = index;
            AppConfig.webUrl = url;

        }
        // NEW_TASK with CLEAR_TASK discards the current task, so the splash screen becomes the
        // root of a new one.
        ARouter
                .getInstance()
                .build("/start/splash")
                .withString("from", "main")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this);
        // Passing zero for both animations makes this activity vanish with no exit transition.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {

    }


    @Override
    public void initData2() {

    }

    @Override
    public void initListeners() {

    }
}
