package unnamed;

/** Receives what a request got. */
public interface ResultCallback<T> {
    void onResult(T result);
}
