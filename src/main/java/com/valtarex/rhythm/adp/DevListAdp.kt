/*
 * Shows a list of USB devices, one text row each, with every view built in code rather than
 * inflated. setDevices replaces the list and setSelectedDevice marks one device; both redraw every
 * row. On bind, a row is labelled with the product name or, when that is missing, with its vendor
 * and product ids. It turns the accent colour only when it matches the selected device. A click
 * only forwards the device to the listener, so the caller decides whether to pass it back through
 * setSelectedDevice.
 */
package com.valtarex.rhythm.adp

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.usb.UsbDevice
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

class DevListAdp(val context: Context): RecyclerView.Adapter<DevListAdp.DevViewHolder>() {
    /**
     * Rows are matched against this by ids and product name, not by object identity, so an equal
     * device from a fresh device list still highlights.
     */
    private var selectedDevice: UsbDevice? = null
    private var devices: List<UsbDevice>? = null
    private var listener: OnDeviceClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DevListAdp.DevViewHolder {
        return DevViewHolder(LinearLayout(context))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        vh: DevListAdp.DevViewHolder,
        position: Int
    ) {
        // A null or empty list skips binding entirely; getItemCount returns 0 in the same cases.
        devices?.takeIf { it.isNotEmpty() }?.also {
            val device = it[position]
            val productName: CharSequence = device.productName ?: ""
            val vendorId = device.vendorId
            val productId = device.productId
            // Example: productName null, vendorId 1234, productId 5678 gives the label
            // "1234-5678".
            val deviceName = productName.ifEmpty { "$vendorId-$productId" }

            vh.titleView.text = deviceName

            // Text colour is set on every bind; with no selection the row shows the initial grey.
            selectedDevice?.also {
                // A row counts as selected only when both vendor and product ids match and the
                // names agree, meaning both are non-empty and equal or both are null or empty. A
                // row named "A" never matches a selection with no name, even with equal ids.
                val isTrueName = if(it.vendorId == vendorId && it.productId == productId) {
                    if(!productName.isNullOrEmpty()){
                        if(!(it.productName ?: "").isNullOrEmpty()){
                            productName == it.productName
                        }else {
                            false
                        }
                    }else{
                        (it.productName ?: "").isNullOrEmpty()
                    }
                }else{
                    false
                }
                val txtColor = if(isTrueName) {
                    0xFF6478DC.toInt()
                }else{
                    0xFF505050.toInt()
                }
                vh.titleView.setTextColor(txtColor)
            } ?: vh.titleView.setTextColor(0xFF505050.toInt())

            // The click does not change the highlight by itself; it only reports the device
            // captured at bind time.
            vh.itemView.setOnClickListener { _ ->
                listener?.onDeviceClick(device)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDevices(newDevices: List<UsbDevice>?) {
        this.devices = newDevices
        notifyDataSetChanged() // 数据更新后通知适配器
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give 0.
        return if (devices?.isNotEmpty() == true) devices?.size ?: 0 else 0
    }

    interface OnDeviceClickListener {
        fun onDeviceClick(device: UsbDevice)
    }

    fun setOnDeviceClickListener(l: OnDeviceClickListener?){
        listener = l
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedDevice(device: UsbDevice?){
        this.selectedDevice = device
        // Redraws all rows because neither the previously highlighted position nor the newly
        // highlighted one is known here.
        notifyDataSetChanged()
    }

    /**
     * Each row is a vertical LinearLayout holding a RelativeLayout of height getScaledWidth(80F),
     * which holds the single title view.
     */
    inner class DevViewHolder(itemV: LinearLayout): RecyclerView.ViewHolder(itemV){
        val titleView: AppCompatTextView
        init {
            val paramsUtil = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.getLazyInstance()

            val zoomMap = HashMap<Int, Int>()

            itemV.orientation = LinearLayout.VERTICAL
            paramsUtil.applyParams(
                paramsUtil.typeDefault, itemV, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.defaultMargin, paramsUtil.defaultMargin
            )

            val subV = RelativeLayout(context)
            paramsUtil.applyParams(
                paramsUtil.typeLinear, subV, paramsUtil.matchParent, paramsUtil.getScaledWidth(80F),
                paramsUtil.defaultMargin, paramsUtil.defaultMargin
            )
            itemV.addView(subV)

            // Starts in the same grey that onBindViewHolder uses for unselected rows.
            titleView = createViewUtil.createTextView(context, 0xFF505050.toInt(), paramsUtil.scaleWidth(24F), null)
            paramsUtil.applyMarginParams(
                paramsUtil.typeRelative, titleView, paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.getScaledHeight(30F), paramsUtil.defaultMargin, paramsUtil.defaultMargin, paramsUtil.defaultMargin
            )
            titleView.gravity = Gravity.CENTER_VERTICAL
            titleView.setPadding(0, 0, 0, 0)
            titleView.setPaddingRelative(0, 0, 0, 0)
            titleView.includeFontPadding = false //去除字体内边距填充
            subV.addView(titleView)
        }
    }
}
