/*
 * Obtains one device location through the AMap location SDK for an activity and reports the result
 * through a LocationCallback. requestLocation saves the activity and callback, asks for location
 * permission if needed and checks that a GPS or network provider is on. It then either starts a
 * one-shot client or offers the system location settings. When the user returns from settings,
 * onActivityResult repeats the request with the saved activity and callback, so the host must
 * forward its results here. A successful fix stores the coordinates in UserInfoUtil and releases
 * the client; an error shows a toast and keeps the client.
 */
package com.valtarex.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.ServiceSettings
import com.valtarex.R
import com.valtarex.UserInfoUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.ToastUtils

class GDLocationUtil {
    interface LocationCallback {
        fun onSuccess()
        fun onStart()
        fun onFailure()
    }

    companion object {
        /**
         * One shared instance, created on first access under a lock. Its fields hold only the last
         * caller's activity and callback, so a second request replaces the callback of the first.
         */
        val instance: GDLocationUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GDLocationUtil()
        }
        @JvmStatic fun getInstanceLazy(): GDLocationUtil = instance
    }


    private var initialized: Boolean = true;
    private var locationClient: AMapLocationClient? = null
    private var listener: LocationCallback? = null
    private var activity: Activity? = null
    private var retryEnabled = true
    /**
     * This starts true and is set false only when the user picks cancel in the location-off
     * dialog. After that, any request made with no enabled provider fails at once instead of
     * showing the dialog, and nothing in this class sets it back to true.
     */
    private var showSettingsDialog = true

    /**
     * Returns true when either provider is on; for example, GPS off with network on still returns
     * true.
     */
    private fun hasLocationProvider(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gpsEnabled || networkEnabled
    }

    private fun showLocationOffDialog(activity: Activity) {
        val options=OptionDialog(activity)
        options.setContent(activity.getString(R.string.base_sys_location_off))
        options.setOptions(
            listOf(
                activity.getString(R.string.base_location_setting),
                activity.getString(R.string.base_location_cancel)
            ), listOf(0, 1)
        )
        options.setDividerSize(ParamsUtil.instance.scaleWidth(40f))
        options.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                // The choice is found by comparing the option text with the same string resources
                // passed to setOptions, not by the second list.
                if (optionText == activity.getString(R.string.base_location_setting)) {
                    openLocationSettings(activity)
                } else if (optionText == activity.getString(R.string.base_location_cancel)) {
                    listener?.onFailure()
                    showSettingsDialog = false
                }
            }

        })
        // Any dismissal of the dialog also reports failure to the saved callback.
        options.setDismissListener(object : OptionDialog.DismissListener {
            override fun onDismiss() {
                listener?.onFailure()
            }
        })
        options.show()
    }

    private fun startLocationClient(activity: Activity?, listener: LocationCallback?) {
        DebugLog.debug("map", "activity:${activity}" + " listener:$listener" + "  activity:${activity}")
        // The callback notified next is the field saved by requestLocation, not this parameter.
        // The null check only decides whether to go on.
        if (activity == null || listener == null) return;
        this.listener?.onStart()

        DebugLog.debug("map", "mLocationClient == null:${locationClient == null}")
        if (locationClient == null) {

            // Privacy consent is recorded before the client is built, because the AMap SDK checks
            // it at client creation. This runs only when no client exists, that is, on the first
            // request or after release.
            ServiceSettings.updatePrivacyAgree(activity, true);
            ServiceSettings.updatePrivacyShow(activity, true, true);

// 初始化定位
            locationClient =
                AMapLocationClient(activity.applicationContext)
        }

        DebugLog.debug("map", "version:${locationClient!!.getVersion()}")
        if (locationClient != null) {
            //声明AMapLocationClientOption对象
            val mLocationOption = AMapLocationClientOption()
            //里设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // In one-shot mode the client delivers a single result and then stops, and
            // isOnceLocationLatest asks for the most recent fix. With the cache disabled, a cached
            // earlier position is not returned.
            mLocationOption.isOnceLocation = true
            mLocationOption.isOnceLocationLatest = true;
            mLocationOption.setInterval(2000);

            mLocationOption.setMockEnable(true);

            mLocationOption.isLocationCacheEnable = false;
            //设置定位参数
            locationClient!!.setLocationOption(mLocationOption)
            locationClient!!.setLocationListener(locationListener)
            // Stopping before starting restarts a client that may still be running from an earlier
            // request, so the new options and listener take effect.
            locationClient!!.stopLocation()
            locationClient!!.startLocation()
        }
    }

    private fun openLocationSettings(activity: Activity) {
        // This request code must match the one checked in onActivityResult, or coming back from
        // settings will not retry.
        val onActivityResultCode = 33336
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        activity.startActivityForResult(intent, onActivityResultCode)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val onActivityResultCode = 33336
        DebugLog.debug(
            "map",
            "requestCode:${requestCode}" + " resultCode:${resultCode}" + "  data:${data}"
        )
        if (requestCode == onActivityResultCode) {
            // The retry ignores resultCode, so it runs whether or not the user turned location on.
            // If location is still off, the dialog or the failure path runs again.
            requestLocation(activity, listener)
        }
    }

    /**
     * Stops the client, detaches the listener and destroys the client. Clearing the field makes
     * the next start build and configure a new client. With no client, this does nothing.
     */
    fun release() {
        if (locationClient != null) {
            locationClient!!.stopLocation();
            locationClient!!.unRegisterLocationListener(locationListener);
            locationClient!!.onDestroy();
            locationClient = null;
        }
    }

    fun requestLocation(activity: Activity?, listener: LocationCallback?) {
        // A null activity or callback is ignored, and no callback fires.
        if (activity == null || listener == null) return;
        this.activity = activity;
        this.listener = listener;
        if (!PermissionHelper.instance.isLocationGranted(activity)) {
            PermissionHelper.instance.requestLocation(activity, object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // allGranted is false when only some of the requested permissions were given,
                    // and that case is handled like a denial.
                    if (allGranted) {
                        if (hasLocationProvider(activity)) {
                            startLocationClient(activity, listener)
                        } else {
                            if (showSettingsDialog) showLocationOffDialog(activity) else this@GDLocationUtil.listener?.onFailure();
                        }
                    } else {
                        ToastUtils.showBlackToast(this@GDLocationUtil.activity!!.getString(R.string.permission_no_need_location))
                        this@GDLocationUtil.listener?.onFailure()
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    // Permanently denied permissions send the user to the app's permission page.
                    // Coming back granted resumes the same provider check as a normal grant.
                    if (doNotAskAgain) {
                        // denied permanently: guide the user to the settings page for manual authorization
                        XXPermissions.startPermissionActivity(
                            activity,
                            permissions,
                            object : OnPermissionPageCallback {
                                override fun onGranted() {
                                    if (hasLocationProvider(activity)) {
                                        startLocationClient(activity, listener)
                                    } else {
                                        if (showSettingsDialog) showLocationOffDialog(activity) else this@GDLocationUtil.listener?.onFailure();
                                    }
                                }

                                override fun onDenied() {
                                    ToastUtils.showBlackToast(this@GDLocationUtil.activity!!.getString(R.string.permission_no_need_location))
                                    this@GDLocationUtil.listener?.onFailure()
                                }

                            })
                    } else {
                        ToastUtils.showBlackToast(this@GDLocationUtil.activity!!.getString(R.string.permission_no_need_location))
                        this@GDLocationUtil.listener?.onFailure()
                    }
                }
            })
            return;
        } else {

            if (hasLocationProvider(activity)) {
                startLocationClient(activity, listener);
            } else {
                if (showSettingsDialog) showLocationOffDialog(activity) else this.listener?.onFailure();
            }
        }

    }

    private val locationListener = AMapLocationListener { location ->
        handleLocationResult(location)
    }

    private fun handleLocationResult(location: AMapLocation?) {
        // A null location is reported as a failure and leaves the client as it is. errorCode 0 is
        // the SDK's success code.
        if (location == null) {
            listener?.onFailure()
            return
        }
        if (location != null && location.errorCode == 0) {

            UserInfoUtil.instanceLazy.userLocationLongitude = location.longitude.toString()
            UserInfoUtil.instanceLazy.userLocationLatitude = location.latitude.toString()

            val country = location.country // 国家
            val province = location.province // 省
            val city = location.city // 市
            val district = location.district // 区
            DebugLog.info(
                "map",
                "onReceiveLocation result:${location.longitude} ${location.latitude} ${country} ${province} ${city} ${district}"
            )
            listener?.onSuccess()
            // Releasing after success means the next requestLocation builds a new client and
            // repeats the privacy calls.
            release();
        } else if (location != null) {
            val errCode = location.errorCode
            // Codes 1 to 15 and 18 to 20 replace the SDK's errorInfo with fixed text; any other
            // code keeps errorInfo. For example, code 4 shows its fixed text, while code 16 shows
            // whatever errorInfo holds.
            var errStr: String = location.errorInfo
            when (errCode) {
                1 -> errStr = "一些重要参数为空"
                2 -> errStr = "定位失败，由于设备仅扫描到单个wifi，不能精准的计算出位置信息。"
                3 -> errStr = "定位失败，获取到的请求参数为空"
                4 -> errStr = "定位失败，网络连接异常"
                5 -> errStr = "解析XML出错"
                6 -> errStr = "定位失败，定位结果错误"
                7 -> errStr = "KEY错误"
                8 -> errStr = "定位失败，未知错误"
                9 -> errStr = "定位失败，初始化异常"
                10 -> errStr = "定位服务启动失败，请检查是否配置service并且manifest中service标签是否配置在application标签内"
                11 -> errStr = "错误的基站信息，请检查是否安装SIM卡"
                12 -> errStr = "缺少定位权限,请检查是否配置定位权限,并在安全软件和设置中给应用打开定位权限"
                13 -> errStr = "网络定位失败，请检查设备是否插入sim卡、开启移动网络或开启了wifi模块"
                14 -> errStr = "卫星定位失败，可用卫星数不足"
                15 -> errStr = "定位位置可能被模拟"
                18 -> errStr =
                    "定位失败，飞行模式下关闭了WIFI开关，请关闭飞行模式或者打开WIFI开关"
                19 -> errStr =
                    "定位失败，没有检查到SIM卡，并且关闭了WIFI开关，请打开WIFI开关或者插入SIM卡"
                20 -> errStr = "定位失败，模糊权限下定位异常"
            }
            errStr.let {
                // The toast is posted through AppConfig.runOnUiThread so it appears on the UI
                // thread. An empty message shows no toast, but failure is still reported. The
                // client is not released here, so a later request reuses it.
                AppConfig.runOnUiThread {
                    if (it.isNotEmpty()) {
                        ToastUtils.showBlackToast(it)
                    }
                }
            }
            listener?.onFailure()



        }
    }


}
