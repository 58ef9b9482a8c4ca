package unnamed;

/** Told when a request of the exercise layer has ended (requests may be made without one: null). */
public interface ResultListener {
    void onResult(boolean success);
}
