package unnamed;

/** A value being loaded: state 0 loading, 1 loaded (data), 2 failed (message). */
public class DataResource<T> {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private final int state;
    private final String message;
    private final T data;

    public DataResource(int state) {
        this(state, null, null);
    }

    public DataResource(int state, String message, T data) {
        this.state = state;
        this.message = message;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return state == SUCCESS;
    }

    public boolean isFailed() {
        return state == FAILED;
    }

    /** No data, or an empty collection. */
    public boolean isEmpty() {
        return data == null || data instanceof java.util.Collection && ((java.util.Collection<?>) data).isEmpty();
    }
}
