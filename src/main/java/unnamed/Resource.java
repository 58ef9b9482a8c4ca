package unnamed;

/** A value being loaded: status 0 loading, 1 loaded (data), 2 failed (message). */
public class Resource {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    private final int status;
    private final String message;
    private final Object data;

    public Resource(int status) {
        this(status, null, null);
    }

    public Resource(int status, String message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
