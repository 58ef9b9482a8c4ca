package unnamed;

/** Hands one value on to whoever waits for it. */
public interface DataCallback<T> {
    void onData(T data);
}
