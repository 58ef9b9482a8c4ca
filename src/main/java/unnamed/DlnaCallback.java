package unnamed;

import org.fourthline.cling.model.action.ActionInvocation;

/** How an action on the TV ended: done (with the answer's value, when it has one) or failed. Each does nothing unless overridden. */
public class DlnaCallback {
    public void onSuccess(ActionInvocation invocation) {
    }

    public void onResult(ActionInvocation invocation, Object value) {
    }

    public void onFailure(ActionInvocation invocation, String message) {
    }
}
