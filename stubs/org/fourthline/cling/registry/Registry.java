// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): the devices a search found.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The devices found on the network, as searches report them. */
public class Registry {
    private final List<Device> devices = new ArrayList<>();

    public synchronized Collection<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized void addDevice(Device device) {
        devices.add(device);
    }

    public synchronized void removeAllRemoteDevices() {
        devices.clear();
    }
}
