package unnamed;

/** Told once a loading task has run all its requests. */
public interface LoadingCallback {
    void onComplete();
}
