/*
 * Serializable record pairing a string id and name with an Android UsbDevice.
 */
package com.dalnevo.musicnotelibrary;

import android.hardware.usb.UsbDevice;

import java.io.Serializable;

public class UsbInfoModel implements Serializable {
    private String id;
    private String name;
    /**
     * Transient, so serialization skips the device and a deserialized copy returns null from
     * getDev until setDev runs.
     */
    private transient UsbDevice dev;

    public UsbDevice getDev() {
        return dev;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDev(UsbDevice dev) {
        this.dev = dev;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
