/*
 * Base activity for the live screens. Its onCreate fixes the setup order: status bar, subclass
 * parameters, launcher init, a Bluetooth headset probe, layout, the IM listener, then callbacks.
 * The headset flags are static, so every instance of every subclass shares them, and each onCreate
 * resets them from the probe. A receiver registered in onResume and unregistered in onPause turns
 * wired-plug and Bluetooth-headset broadcasts into a 0/1/2 device state for ZgTcLiveRootManager.
 * Other lifecycle hooks report backgrounding through onTrimMemory and rejoin the room through
 * onRestart.
 */
package com.talletia.zgtclive.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.device.SpUtils;
import com.zalrabex.bl.log.DebugLog;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.LiveImManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;

public abstract class ZgTcBaseActivity extends AppCompatActivity {
    /**
     * True when the probe in onCreate found a connected Bluetooth profile. It holds the reported
     * state at Bluetooth until a Bluetooth disconnect broadcast clears it.
     */
    private static boolean headsetConnectedAtStart = false;//插入耳机
    protected SpUtils uiHelper;
    /**
     * Result of getHeadsetState from the latest onCreate (-1, 2 or -2); after that the receiver
     * only logs it.
     */
    private static int headsetState;
    /**
     * Created once in onResume and reused across pause and resume cycles.
     */
    private HeadSetReceiver headSetReceiver;
    private static boolean bluetoothHeadsetConnected = false;//插入耳机
    private static boolean wiredHeadsetPlugged = false;//插入耳机

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Only API 21 and up change anything: the window draws the system bar background
            // itself, and the status bar gets the opaque ARGB colour 0xFF25252F.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0xFF25252F);
            }
        }
    }

    /**
     * App退到后台
     */
    public void onAppBackground() {
        DebugLog.error("live", "appOnBackground");
        LiveDataManager.getInstance().reportBackstage();
    }

    /**
     * App返回前台
     */
    public void onAppForeground() {
        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        // The rejoin happens only when the manager says the user is still in a room and
        // orientation is 0 or 1; any other orientation value skips it.
        if (manager.isInRoom() && (manager.orientation == 0 || manager.orientation == 1)) {
            DebugLog.warn("live", "appOnForeground");
            LiveDataManager.getInstance().joinLiveRoom(true);
        }
    }

    /**
     * 获取耳机状态
     *
     * @return -1：无蓝牙适配器，2：蓝牙耳机已连接，-2：未连接
     */
    public int getHeadsetState() {
        // Any Bluetooth call that throws falls through to -2, the same result as having no
        // connected device.
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return -1;
            }
            int a2dp = -1;
            // A disabled adapter skips the profile checks and yields -2.
            if (bluetoothAdapter.isEnabled()) {
                int a2dpState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
                int headsetProfileState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                int healthState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
                // The three profiles are checked in order and only STATE_CONNECTED is ever stored,
                // so any connected profile gives 2. Example: A2DP disconnected and HEADSET
                // connected gives a2dp = STATE_CONNECTED, which is not -1, so the method returns
                // 2.
                if (a2dpState == BluetoothAdapter.STATE_CONNECTED) {
                    a2dp = a2dpState;
                } else if (headsetProfileState == BluetoothAdapter.STATE_CONNECTED) {
                    a2dp = headsetProfileState;
                } else if (healthState == BluetoothAdapter.STATE_CONNECTED) {
                    a2dp = healthState;
                }
                if (a2dp != -1) {
                    return 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * 释放服务
     */
    public void releaseLiveService() {
        // Registers the IM manager's listener; finish() unregisters it again.
        LiveImManager.getInstance().registerListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        LiveImManager.getInstance().unregisterListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in these steps is printed and the rest of the setup is skipped, leaving
        // the activity created but only partly initialised.
        try {
            onPreCreate(savedInstanceState);
            setupStatusBar();
            /*获取参数*/
            initParams();
            /*配置初始化*/
            LiveLauncher.init(getApplication());
            /* 初始化 */
            headsetConnectedAtStart = false;//插入耳机
            // These flags are static and shared, so they are reset here; the new screen then
            // starts from this probe rather than from state left by an earlier instance.
            bluetoothHeadsetConnected = false;//插入耳机
            wiredHeadsetPlugged = false;//插入耳机
            headsetState = getHeadsetState();
            DebugLog.info("\u68c0\u67e5\u8033\u673a\u72b6\u6001" + headsetState);
            // Only the result 2 is positive, so headsetConnectedAtStart becomes true only when a
            // Bluetooth profile is connected; -1 and -2 both leave it false.
            if (headsetState > 0) {
                headsetConnectedAtStart = true;
            } else {
                headsetConnectedAtStart = false;
            }
            // Fetched only if still null, so a subclass can set it earlier in onPreCreate.
            if (uiHelper == null) uiHelper = SpUtils.getInstance(LiveLauncher.appContext);
            /* 界面布局 */
            initLayout();
            /* 释放服务 */
            releaseLiveService();
            /* 回调监听 */
            initCallbacks();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hook that runs first in onCreate, before the status bar and initParams; it is empty by
     * default.
     */
    public void onPreCreate(@Nullable Bundle savedInstanceState) {
    }

    public abstract void initParams();

    public abstract void initLayout();

    /**
     * onKeyDown calls this on every back key press and ignores the result, so the key always
     * continues to the default handling.
     */
    public boolean handleBackKey() {
        return false;
    }

    public abstract void initCallbacks();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackKey();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered on every pause. onResume registers the same receiver object again, so the
        // receiver is only active while the activity is resumed.
        if (headSetReceiver != null) {
            unregisterReceiver(headSetReceiver);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onAppForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter covers wired headset plug events and Bluetooth headset connection changes.
        if (headSetReceiver == null) headSetReceiver = new HeadSetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headSetReceiver, intentFilter);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, sent when the app's UI is no longer
            // visible; other trim levels are ignored.
            case 20:
                //退到后台了
                onAppBackground();
                break;
        }
    }

    //插拔耳机
    public class HeadSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            //蓝牙耳机
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // The new state comes from the adapter's HEADSET profile, not from the broadcast
                // extras. Any state other than disconnected, including connecting or
                // disconnecting, counts as connected.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                int headsetStateDis = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                // A disconnect also clears headsetConnectedAtStart, which ends the start-time
                // Bluetooth assumption.
                if (headsetStateDis == BluetoothProfile.STATE_DISCONNECTED) {
                    bluetoothHeadsetConnected = false;//拔出
                    headsetConnectedAtStart = false;
                } else {
                    bluetoothHeadsetConnected = true;//插入
                }

            }
            //有线耳机
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // The "state" extra is 0 for unplugged and 1 for plugged; a missing extra or any
                // other value leaves the wired flag unchanged.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        wiredHeadsetPlugged = false;//拔出
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        wiredHeadsetPlugged = true;//插入
                    }
                }
            }

            // Runs for both actions, so the combined state is recomputed and reported after every
            // broadcast.
            DebugLog.info("\u68c0\u67e5\u8033\u673a\u72b6\u6001\u5728\u5e7f\u64ad\u4e2d\uff08" + wiredHeadsetPlugged + "\uff0c" + bluetoothHeadsetConnected + "\uff0c" + headsetConnectedAtStart + "," + headsetState);
            // Reports 0 for none, 1 for wired and 2 for Bluetooth. Wired wins when both are
            // present. While headsetConnectedAtStart is true, 0 is never reported until a Bluetooth
            // disconnect or the next onCreate.
            if (!wiredHeadsetPlugged && !bluetoothHeadsetConnected && !headsetConnectedAtStart) {//拔出耳机
                ZgTcLiveRootManager.getInstance().onDeviceStateChanged(0);
            } else if (wiredHeadsetPlugged) {//有线
                ZgTcLiveRootManager.getInstance().onDeviceStateChanged(1);
            } else if (bluetoothHeadsetConnected || (headsetConnectedAtStart)) {//蓝牙
                ZgTcLiveRootManager.getInstance().onDeviceStateChanged(2);
            }
        }
    }
}
