package unnamed;

/**
 * The outcome of a user's action on the server (like, comment, delete, favourite, join): status 0
 * while it runs, 1 done (data: what the server answered), 2 failed (code, message). getType()
 * is the status under the name some callers use.
 */
public class ActionResult {
    public static final int RUNNING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private final int status;
    private final Object data;
    private final int code;
    private final String message;

    public ActionResult(int status, Object data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static ActionResult running() {
        return new ActionResult(RUNNING, null, 0, null);
    }

    public static ActionResult success(Object data) {
        return new ActionResult(SUCCESS, data, 1, null);
    }

    public static ActionResult failed(int code, String message) {
        return new ActionResult(FAILED, null, code, message);
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return getStatus();
    }

    public int getType() {
        return status;
    }

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
