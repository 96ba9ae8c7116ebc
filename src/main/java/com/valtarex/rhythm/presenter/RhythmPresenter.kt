/*
 * Tracks one USB note-reading instrument for an activity and passes its connection state and knock
 * results to a SectionPresenter. Construction creates the UsbNoteReader and registers its
 * permission receiver, its OperationCallback and a broadcast receiver for USB attach and detach.
 * Attach, detach and checkDevice all run findDevice, which picks a device from the system list,
 * preferring the IDs saved in preferences, and then asks the reader to scan. The reader answers
 * with numeric command codes, and the handlers update the shared device, connecting and linked
 * fields before calling the listener's start, stop or submit. destroy unregisters both receivers.
 */
package com.valtarex.rhythm.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.appcompat.app.AppCompatActivity
import com.valtarex.rhythm.bean.SelectUsbDevBean
import com.valtarex.utils.SpUtils
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.dalnevo.musicnotelibrary.OperationCallback
import com.dalnevo.musicnotelibrary.UsbNoteReader

/**
 * The activity supplies the context for system services and preferences, and the UI thread that
 * most callback work is posted to.
 */
class RhythmPresenter(private val activity: AppCompatActivity) {

    /**
     * Created only in init, so after releaseDevice or destroy this instance has no reader for the
     * rest of its life.
     */
    private var player: UsbNoteReader? = null
    private var listener: SectionPresenter? = null
    private var device: UsbDevice? = null

    /**
     * When true, findDevice starts a scan as soon as it picks a device.
     */
    private var autoStart = false // 自动开始弹奏
    /**
     * Stops startPlayback from starting a second scan while one attempt is still in flight; the
     * handled callback codes clear it when an attempt ends.
     */
    private var connecting = false
    private var linked = false // 未link/link成功
    /**
     * Set on a successful connection and never cleared here; once set, resumeLink connects
     * straight to a known device instead of rescanning.
     */
    private var autoLink = false // 自动link
    private var active = false
    private var receiver: USBReceiver? = null

    /**
     * Leaves the USB broadcast receiver registered; only destroy removes it.
     */
    fun releaseDevice() {
        DebugLog.debug("audio","presenter releaseDevice")
        player?.unregisterPermissionReceiver()
        device = null
        player = null
    }
    fun setAutoStart(autoStart: Boolean) {
        this.autoStart = autoStart
    }
    fun setDevice(device: UsbDevice?) {
        this.device = device
    }
    fun setListener(listener: SectionPresenter) {
        this.listener = listener
    }
    fun setActive(active: Boolean) {
        this.active = active
    }
    /**
     * The property declarations above run before this block, so the player and receiver assigned
     * by initPlayer are not reset by their initializers.
     */
    init {
        initPlayer()
        autoStart = true
    }

    /**
     * Unregisters from the application context, the same context registerUsbReceiver used.
     */
    fun destroy() {
        if (receiver != null) {
            activity.applicationContext.unregisterReceiver(receiver)
            receiver = null
        }
        if (player != null) {
            player?.unregisterPermissionReceiver()
            device = null
            player = null
        }

    }
    fun checkDevice() {
        DebugLog.debug("audio","presenter  checkDevice")
        findDevice()
    }

    fun getDevice(): UsbDevice?{
        return device
    }

    fun isLinked():Boolean{
        return linked
    }

    fun getActivity():AppCompatActivity{
       return activity
    }
    fun getPlayer():UsbNoteReader?{
        return player
    }
    fun hasDevice():Boolean{
        return device != null
    }

    /**
     * Keeps device, so resumeLink can later reconnect to the same one, but clearing linked means
     * resumeDevice will no longer act.
     */
    fun pauseLink(){
        DebugLog.debug("audio","presenter linkOffDevice")
        if(device != null ){
            player?.closeConnection()
            linked = false
        }
    }
    /**
     * With autoLink set and a known device it connects directly; in every other case it rescans.
     */
    fun resumeLink(){
        DebugLog.debug("audio","presenter linkOnDevice")
        if (autoLink){
            if(device != null){
                player!!.setDevice(device!!)
            }else{
                player!!.scanDevices()
            }
        }else{
            player!!.scanDevices()
        }

    }
    /**
     * Re-sends the device only while it is still marked linked.
     */
    fun resumeDevice(){
        if(device != null && linked){
            player!!.setDevice(device!!)
        }
    }
    private fun registerUsbReceiver() {
        receiver = USBReceiver()
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        activity.applicationContext.registerReceiver(receiver, filter)

    }
    /**
     * Attach and detach both rerun findDevice over the whole system list; the intent's device only
     * decides whether anything happens, and intents without one are ignored.
     */
    inner class USBReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            val action = intent.action
            DebugLog.info("audio","receiveAction:${action}")
            device?.let {
                if (action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
                    findDevice()
                } else if (action == UsbManager.ACTION_USB_DEVICE_DETACHED) {
                    findDevice()

                }
            }
        }

    }
    /**
     * IDs must match exactly; the name must match only when the attached device reports one, and a
     * nameless device matches only a stored entry that has no name either. Example: stored (1200,
     * 16, "Pad") against a device (1200, 16, "") fails; against (1200, 16, "Pad") it matches.
     */
    private fun isMatchingDevice(
        storedVendorId: Int, storedProductId: Int, storedProductName: String,
        vendorId: Int, productId: Int, productName: String
    ): Boolean {
        return storedVendorId == vendorId &&
                storedProductId == productId &&
                productName.isNotEmpty().let{
                    if (it) storedProductName.isNotEmpty() && productName == storedProductName
                    else storedProductName.isEmpty()
                }
    }
    private fun initPlayer() {
        player = UsbNoteReader(activity).apply {
            registerPermissionReceiver()
        }
        registerCallbacks()
        registerUsbReceiver()
    }

    /**
     * Scans instead of connecting to device directly, so the final choice is made again in the
     * selection callback.
     */
    private fun startPlayback() {
        if (device != null && !connecting && player != null) {
            connecting = true
            player!!.scanDevices()
        }
    }

    /**
     * device is cleared first, so a search that finds nothing ends in onDeviceOff. Entries are
     * visited in the map's iteration order. Example: with stored IDs and devices B, A, C where A
     * matches, A is picked; with no match the last eligible device, C, is picked; with nothing
     * stored, B is picked.
     */
    private fun findDevice() {
        val usbManager = activity.getSystemService(Context.USB_SERVICE) as UsbManager
        val devices = usbManager.deviceList
        device = null
        var device2:UsbDevice? = null
        // 从 SP 中读取之前保存的设备信息
        val json = SpUtils.getInstance(activity).getString("SP_RhythmUsbDev", "")
        // Zero IDs stand for nothing saved.
        var lastVendorId = 0
        var lastProductId = 0
        var lastProductName = ""
        if (json.isNotEmpty()) {
            val selectUsbDevBean = Gson().fromJson(json, SelectUsbDevBean::class.java)
            lastVendorId = selectUsbDevBean.vendorId
            lastProductId = selectUsbDevBean.productId
            lastProductName = selectUsbDevBean.productName ?: ""
        }
        if (devices?.isNotEmpty() == true) {
            for (deviceConn in devices.entries) {
                val d = deviceConn.value
                DebugLog.warn("audio","key:"+deviceConn.key+"  value:"+d)
                if (d == null) continue
                val vendorId = d.vendorId
                val productId = d.productId
                val productName = d.productName ?: ""
                // 跳过此厂商的设备
                if(vendorId == 0x2109){
                    continue
                }
                // Matching needs both stored IDs non-zero; a saved entry with either ID zero
                // counts as nothing saved.
                if (lastVendorId != 0 && lastProductId != 0) {
                    // 找到与之前保存的设备匹配的设备
                    if (isMatchingDevice(lastVendorId, lastProductId, lastProductName, vendorId, productId, productName)) {
                        device = d
                        device2 = d
                        break
                    }
                    // Remembers the last eligible non-matching device as the fallback.
                    device2 = d
                } else {
                    // 如果没有保存的设备信息，则选择第一个设备
                    device = d
                    device2 = d
                    break
                }
            }
            if (device == null) {
                if(device2 != null){
                    device = device2
                }
            }
        }
        // With autoStart false, a found device is only recorded, with no scan and no listener
        // call.
        if ( device != null) {
            if (autoStart) {
                startPlayback()
            }
        } else {
            onDeviceOff()
        }
    }
    /**
     * Every handler returns false. Most handlers post their state changes to the UI thread, but
     * codes -102, 203 and 206 change connecting on the thread that calls back.
     */
    private fun registerCallbacks() {
        player!!.setListener(object : OperationCallback {
            override fun handleCommand(type: Int, extra: String?, bundle: Any?): Boolean {
                activity.runOnUiThread { DebugLog.debug("audio","dealMeg  type:$type  extra:$extra  bundle:${bundle?:-1}") }

                when (type) {
                    200 -> { // 连接成功
                        activity.runOnUiThread {
                            // This is what later lets resumeLink skip scanning.
                            autoLink = true
                            connecting = false
                            linked = true
                            player!!.startListening()
                            onDeviceOn();

                        }
                    }
                    -102, 203 -> {
                        connecting = false
                        return false
                    }
                    -100 -> { // 没有设备
                        activity.runOnUiThread {
                            connecting = false
                            device = null
                            onDeviceOff()
                        }
                    }
                    201 -> { // 选择设备回调
                        activity.runOnUiThread {
                            // An empty reader list ends the attempt without telling the listener.
                            val deviceList = player!!.getDevices()
                            if (deviceList.isNullOrEmpty()) {
                                connecting = false
                                device = null
                                return@runOnUiThread
                            }
                            // Applies the same preference for saved IDs as findDevice, but to the
                            // reader's own list. device is not cleared first, so when findDevice
                            // already chose one and nothing here matches, that choice is kept
                            // instead of entry 0.
                            val json = SpUtils.getInstance(activity).getString("SP_RhythmUsbDev", "")

                            if(json.isNotEmpty()){
                                val selectUsbDevBean = Gson().fromJson(json, SelectUsbDevBean::class.java)
                                val lastVendorId = selectUsbDevBean.vendorId
                                val lastProductId = selectUsbDevBean.productId
                                val lastProductName = selectUsbDevBean.productName ?: ""
                                if (lastVendorId != 0 && lastProductId != 0) {
                                    for(usbModel in deviceList){
                                        val dev = usbModel.dev
                                        val vendorId = dev.vendorId
                                        val productId = dev.productId
                                        val productName = dev.productName ?: ""
                                        // 找到与之前保存的设备匹配的设备
                                        if (isMatchingDevice(lastVendorId, lastProductId, lastProductName, vendorId, productId, productName)) {
                                            device = dev
                                            break
                                        }
                                    }

                                    if (device == null) {
                                        // 没有匹配的设备时选择第一个
                                        device = deviceList[0].dev
                                    }
                                }else{// 默认选择列表中的第一个设备
                                    device = deviceList[0].dev
                                }
                            }else{// 默认选择列表中的第一个设备
                                device = deviceList[0].dev
                            }


                            if (device != null) {
                                player!!.setDevice(device!!)
                            } else {
                                connecting = false
                            }
                        }
                    }
                    // Runs on the calling thread. The bundle is cast to UsbDevice, and its IDs and
                    // name are stored as JSON under the key that findDevice and the selection step
                    // read, so later searches prefer this device.
                    206 -> { // 保存所选设备
                        connecting = false
                        bundle?.let {
                            val usbDevice = bundle as UsbDevice?
                            val selectUsbDevBean = SelectUsbDevBean(
                                usbDevice!!.vendorId,
                                usbDevice.productId,
                                usbDevice.productName ?: ""
                            )
                            val selectUsbDevInfo = Gson().toJson(selectUsbDevBean)
                            SpUtils.getInstance(activity).putString(
                                "SP_RhythmUsbDev",
                                selectUsbDevInfo
                            )
                        }

                    }
                    // Reconnects without a new scan; with no device the attempt just ends.
                    204 -> { // 重新连接当前设备
                        activity.runOnUiThread {
                            connecting = false
                            if (device != null) {
                                player!!.setDevice(device!!)
                            }
                        }
                    }
                }
                return false
            }

            // Only code 203 is handled: a non-empty string bundle is passed to notifyKnockResult
            // with extra as its location, so extra must be non-null in that case.
            override fun handleCommandWithTarget(type: Int, extra: String?, extra2: String?, bundle: Any?): Boolean {
                activity.runOnUiThread { DebugLog.debug("audio","dealMoreMeg  type:$type  extra:$extra  extra2:$extra2  bundle:${bundle?:-1}") }
                when (type) {
                    203 -> {
                        activity.runOnUiThread {
                            if(bundle != null){
                                val sound = bundle as String
                                if(sound.isNotEmpty()){
                                    notifyKnockResult(sound, extra!!)
                                }
                            }

                        }
                    }
                }
                return false
            }
        })
    }

    // 设备断开连接
    private fun onDeviceOff() {
        // Reached from findDevice when nothing is found and from code -100.
        DebugLog.debug("audio","presenter notifyDeviceOffLink")
        linked = false

        listener?.stop()
    }

    // 设备连接
    private fun onDeviceOn() {
        // Reached only from code 200, after startListening has been called.
        linked = true
        DebugLog.debug("audio","presenter notifyDeviceOnLink")

        listener?.start()
    }

    // 用户敲击结果
    private fun notifyKnockResult(note: String, absLoc: String) {
        // The note and location are passed to the listener unchanged.
        DebugLog.debug("audio","presenter notifyKnockResult hexNum:$note")
        listener?.submit(note, absLoc)
    }
}
