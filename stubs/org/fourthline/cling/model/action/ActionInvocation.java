// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): one invocation of a UPnP action.
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

/** One call of a UPnP action on a device, by the action's name (e.g. "GetPositionInfo"). */
public class ActionInvocation {
    private final String actionName;
    private final Map<String, Object> input = new LinkedHashMap<>();

    public ActionInvocation(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    /** Sets the value of one of the action's input arguments, by its name (e.g. "CurrentURI"). */
    public void setInput(String argumentName, Object value) {
        input.put(argumentName, value);
    }
}
