package com.talvalio.manager_common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 客户端网络监听者
 */
public class NetManager {

    /**
     * Kept so that register() and unregister() use the same context the receiver was registered
     * with.
     */
    public Context context;
    private NetChangeReceiver receiver;

    // 定义一个接口，等待实现
    public interface NetStateListener {
        void onWifiConnected();

        void onMobileConnected();

        void onDisconnected();
    }

    private NetStateListener listener;

    public NetManager(Context context) {
        this.context = context;
    }

    public void release() {
        listener = null;
    }

    public void resume() {
        // 广播机制
        try {
            // The null check means repeated resume() calls add only one receiver.
            if (receiver == null) {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                receiver = new NetChangeReceiver();
                // Without a Handler argument, onReceive, and so every listener callback, runs on
                // the main thread.
                context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(NetStateListener listener) {
        this.listener = listener;
    }

    public void pause() {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener, broadcasts are dropped. release() silences callbacks without
            // unregistering.
            if (listener == null)
                return;
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取管理所有的网络连接
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A null or unconnected active network reports onDisconnected. Network types other
            // than Wi-Fi and mobile are only logged and get no callback.
            if (info != null && info.isConnected()) {
                // 有网络
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    //当前为WiFi网络
                    listener.onWifiConnected();
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    //当前为数据网络
                    listener.onMobileConnected();
                } else {
                    Log.i("TAG", "其他网络");
                }
            } else {
                //无网络
                listener.onDisconnected();
            }

        }
    }
}
