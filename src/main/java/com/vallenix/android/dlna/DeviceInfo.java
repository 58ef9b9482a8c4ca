package com.vallenix.android.dlna;

import org.fourthline.cling.model.meta.Device;

/** A TV (media renderer) found on the network: the device and the name it shows. */
public class DeviceInfo {
    private final Device device;

    public DeviceInfo(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public String getName() {
        return device.getFriendlyName();
    }
}
