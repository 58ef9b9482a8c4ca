// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): the UPnP service, its registry of
// devices found on the network and its control point. The stand-in has no network stack: a search
// finds no device, so the registry stays empty.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/** A running UPnP service: the devices it knows and the control point that searches and drives them. */
public class UpnpServiceImpl {
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public Registry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    /** Stops the service: the registry forgets its devices. */
    public void shutdown() {
        registry.removeAllRemoteDevices();
    }
}
