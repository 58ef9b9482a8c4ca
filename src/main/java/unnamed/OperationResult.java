package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of an operation that runs in the background: state 0 while it runs, 1 when it
 * succeeded (data holds what it produced), 2 when it failed (message says why); extras carry
 * further values by name.
 */
public class OperationResult {
    public static final int STATE_RUNNING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;

    private final int state;
    private final Object data;
    private final String message;
    private final Map<String, Object> extras = new HashMap<>();

    public OperationResult(int state, Object data, String message) {
        this.state = state;
        this.data = data;
        this.message = message;
    }

    public static OperationResult running() {
        return new OperationResult(STATE_RUNNING, null, null);
    }

    public static OperationResult success(Object data) {
        return new OperationResult(STATE_SUCCESS, data, null);
    }

    public static OperationResult failed(String message) {
        return new OperationResult(STATE_FAILED, null, message);
    }

    public int getState() {
        return state;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public OperationResult putExtra(String name, Object value) {
        extras.put(name, value);
        return this;
    }

    public Object getExtra(String name) {
        return extras.get(name);
    }
}
