/*
 * Shows a focusable popup that lists USB devices just above an anchor view and reports the tapped
 * device to a listener. The caller sets it up with the chained setters and then calls
 * showNearView. The init block builds a rounded RelativeLayout that holds a vertical RecyclerView
 * backed by DevListAdp. The selected device lives only in this class and is copied to the adapter
 * each time the popup is shown. A tap on a row forwards the device to the listener and then closes
 * the popup.
 */
package com.valtarex.rhythm.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.hardware.usb.UsbDevice
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.rhythm.adp.DevListAdp
import com.valtarex.utils.ParamsUtil

class PopupDeviceList(
    private val mContext: Activity
) : PopupWindow() {

    private val screen = ParamsUtil.getInstance14()

    private val recyclerView: RecyclerView
    private val adapter: DevListAdp

    /**
     * Null means no row is marked. A change takes effect only at the next showNearView call,
     * because that is when it is copied to the adapter.
     */
    private var selectedDevice: UsbDevice? = null

    /**
     * Stored as a field because showNearView subtracts it from the anchor's y position so the
     * popup ends at the anchor's top edge.
     */
    private var popupHeight: Int = 0

    private var listener: OnDeviceSelectedListener? = null

    fun setListener(listener: OnDeviceSelectedListener?): PopupDeviceList {
        this.listener = listener
        return this
    }

    fun setSelectedDevice(device: UsbDevice?): PopupDeviceList {
        this.selectedDevice = device
        return this
    }

    /**
     * Goes straight to the adapter, so unlike the selection it applies at once, even while the
     * popup is open.
     */
    fun setDevices(devices: List<UsbDevice>?): PopupDeviceList {
        adapter.setDevices(devices)
        return this
    }

    init {
        val popupWidth = screen.getScaledHeight(450f)
        popupHeight = screen.getScaledWidth(330f)

        val shapeBg = GradientDrawable()
        shapeBg.cornerRadius = screen.scaleWidth(8f)
        shapeBg.setColor(-0xE0E0F)

        // 外层容器
        val layout = RelativeLayout(mContext)
        screen.applyLayoutParamsByType(
            screen.typeRelative,
            layout,
            popupWidth, popupHeight,
            screen.noMargin,
            screen.noMargin
        )
        layout.background = shapeBg

        // RecyclerView
        recyclerView = RecyclerView(mContext)
        screen.applyLayoutParamsByType(
            screen.typeRelative,
            recyclerView,
            popupWidth, popupHeight,
            screen.noMargin,
            screen.noMargin
        )
        layout.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        adapter = DevListAdp(mContext)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            RvItemDividerVH(
                Color.WHITE,
                false,
                true,
                screen.getScaledWidth(2f),
                true
            )
        )

        setContentView(layout)

        width = popupWidth
        height = popupHeight
        // Focusable together with outside-touchable lets a tap outside the popup, or the back key,
        // close it.
        isFocusable = true
        isOutsideTouchable = true
        elevation = 13f
        update()

        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.setAnimationStyle(R.style.popupUnfoldAnim)

        // The listener is read when the click happens, so a later setListener call still applies.
        // The popup is dismissed even when no listener is set.
        adapter.setOnDeviceClickListener(object : DevListAdp.OnDeviceClickListener {
             override fun onDeviceClick(usbDev: UsbDevice) {
                 listener?.onDeviceSelected(usbDev)
                 dismiss()
             }
        })
    }

    /**
     * Uses absolute screen coordinates. For example, with the anchor's top at y=900 and
     * popupHeight 300, the popup's top lands at y=600. x is the anchor's left edge moved left by
     * the scaled 30.
     */
    fun showNearView(view: View) {
        adapter.setSelectedDevice(selectedDevice)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            location[0] - screen.getScaledHeight(30f),
            location[1] - popupHeight
        )
    }

    interface OnDeviceSelectedListener {
        fun onDeviceSelected(device: UsbDevice)
    }
}
