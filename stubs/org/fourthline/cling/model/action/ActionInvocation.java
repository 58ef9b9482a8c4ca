// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): one invocation of a UPnP action.
package org.fourthline.cling.model.action;

/** One call of a UPnP action on a device, by the action's name (e.g. "GetPositionInfo"). */
public class ActionInvocation {
    private final String actionName;

    public ActionInvocation(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }
}
