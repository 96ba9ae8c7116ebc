/*
 * Opens an address-map screen for a result, but only after location permission is granted and a
 * location provider is on. navigateToMap copies the caller's activity, request code, address parts
 * and coordinates into fields of one shared instance. The permission callbacks, the settings
 * dialog and launchMapActivity read those fields later, so each call replaces the state of the one
 * before. If no provider is on, a dialog offers the system location settings or, when coordinates
 * were given, opening the map anyway.
 */
package com.valtarex.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.ToastUtils

class MapUtil {
    /**
     * Kept after navigateToMap returns so that the asynchronous callbacks and launchMapActivity
     * can reach it; the next navigateToMap call replaces it.
     */
    private  var activity: Activity? = null
    /**
     * Passed to startActivityForResult, so the caller can match the map screen's result by this
     * code.
     */
    private var requestCode = 0
    /**
     * Stays 0.0 unless given; the dialog's cancel branch treats a value that is not above zero as
     * no usable coordinate.
     */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0
    private var country = ""
    private var province = ""
    private var city = ""
    private var area = ""
    private var address = ""

    companion object {
        /**
         * A single shared instance, built on first access under a lock, so every caller shares the
         * stored fields.
         */
        val instance: MapUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MapUtil()
        }
        @JvmStatic fun getInstanceLazy(): MapUtil = instance
    }

    fun navigateToMap(
        activity: Activity?,
        requestCode: Int,
        country: String,
        province: String,
        city: String,
        area: String,
        address: String,
        longitude: Double,
        latitude: Double
    ) {
        // With a null activity nothing is stored and no permission request or screen is started.
        activity ?: return
        this.activity = activity
        this.requestCode = requestCode
        this.country = country
        this.province = province
        this.city = city
        this.area = area
        this.address = address
        this.longitude = longitude
        this.latitude = latitude
        // The flow has three exits: map launched, settings dialog shown, or a toast explaining
        // that location is needed.
        if (!PermissionHelper.instance.isLocationGranted(activity)) {

            PermissionHelper.instance.requestLocation(activity, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // all is true only when every requested permission was granted; a partial
                    // grant ends with the toast.
                    if (all) {
                        if (isLocationEnabled(activity))
                            launchMapActivity()
                        else
                            promptLocationDialog(activity)
                    } else {
                        // This reads the stored field, not the parameter; they differ only if
                        // navigateToMap ran again before this callback.
                        ToastUtils.showBlackToast(this@MapUtil.activity!!.getString(R.string.permission_no_need_location))
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // never means the permission was denied permanently, so the user is sent to
                    // the app's permission page, and a grant there continues the same flow.
                    if (never) {
                        XXPermissions.startPermissionActivity(activity, permissions, object : OnPermissionPageCallback {
                            override fun onGranted() {

                                if (isLocationEnabled(activity))
                                    launchMapActivity()
                                else
                                    promptLocationDialog(activity)
                            }

                            override fun onDenied() {
                                ToastUtils.showBlackToast(this@MapUtil.activity!!.getString(R.string.permission_no_need_location))
                            }
                        })
                        return
                    } else {
                        ToastUtils.showBlackToast(this@MapUtil.activity!!.getString(R.string.permission_no_need_location))
                    }
                }
            })


        } else {

            // Permission is already held, so only the provider check remains.
            if (isLocationEnabled(activity))
                launchMapActivity()
            else
                promptLocationDialog(activity)
        }


    }

    /**
     * True when either provider is on; for example, GPS off and network on still gives true.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gpsEnabled || networkEnabled
    }

    private fun launchMapActivity() {

        DebugLog.info(
            "location", "jumpToBDMap  Country:$country  Province:$province  City:$city " +
                    " Area:$area  Longitude:$longitude  Latitude:$latitude"
        )


        // Every stored field goes to the map screen as an extra; Latitude and Longitude are Double
        // extras.
        val intent = Intent(activity, AddressAMapActivity::class.java)
        intent.putExtra("Country", country)
        intent.putExtra("Province", province)
        intent.putExtra("City", city)
        intent.putExtra("Area", area)
        intent.putExtra("Address", address)
        intent.putExtra("Latitude", latitude)
        intent.putExtra("Longitude", longitude)
        activity!!.startActivityForResult(intent, requestCode)
    }

    private fun promptLocationDialog(activity: Activity) {
        val optionDialog = OptionDialog(activity)
        optionDialog.setContent(activity.getString(R.string.base_sys_location_off))
        // Two options, labelled from string resources, with ids 0 and 1.
        optionDialog.setOptions(
            listOf(
                activity.getString(R.string.base_location_setting),
                activity.getString(R.string.base_location_cancel)
            ), listOf(0, 1)
        )
        optionDialog.setDividerSize(ParamsUtil.getInstance14().scaleWidth(40f))
        optionDialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(
                v: View,
                option: String,
                dialog: OptionDialog
            ) {
                // The chosen option is matched by comparing its label with the resource text. On
                // cancel, for example, longitude 116.4 and latitude 39.9 open the map, but a
                // longitude of -73.9 does not.
                if (option==activity.getString(R.string.base_location_setting)){
                    // Nothing here reopens the map after the user returns from settings; the
                    // caller must call navigateToMap again.
                    openLocationSettings(activity)
                }else if (option==activity.getString(R.string.base_location_cancel)){
                    // Without location services, only go on when coordinates were passed in
                    if(longitude>0&&latitude>0) launchMapActivity()
                }
            }
        })
        optionDialog.setDismissListener(object : OptionDialog.DismissListener{
            override fun onDismiss() {

            }

        })
        optionDialog.show()

    }



    private fun openLocationSettings(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        activity.startActivity(intent)
    }
}
