package unnamed;

/** Hears a request's outcome: the answer's data, or the error's code and message. */
public abstract class RequestCallback {
    public abstract void onSuccess(Object data);

    public abstract void onFailure(int code, String msg);
}
