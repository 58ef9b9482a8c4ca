// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): a device found on the network.
package org.fourthline.cling.model.meta;

/** A UPnP device: its unique name and the name it shows. */
public class Device {
    private final String udn;
    private final String friendlyName;

    public Device(String udn, String friendlyName) {
        this.udn = udn;
        this.friendlyName = friendlyName;
    }

    public String getUdn() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
