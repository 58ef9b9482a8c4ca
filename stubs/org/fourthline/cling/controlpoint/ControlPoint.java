// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): searches the network for devices
// and calls their actions. Without a network stack no device answers: a search adds none to the
// registry and every action fails.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

/** Searches for devices and calls actions on them. */
public class ControlPoint {

    /** Told how an action ended: its answer, or why it failed. */
    public interface ActionCallback {
        void success(ActionInvocation invocation, Object result);

        void failure(ActionInvocation invocation, String message);
    }

    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /** Asks the network for media renderers; those that answer within mxSeconds join the registry (none here). */
    public void search(int mxSeconds) {
    }

    public void execute(Device device, ActionInvocation invocation, ActionCallback callback) {
        callback.failure(invocation, "device unreachable: " + device.getFriendlyName());
    }
}
