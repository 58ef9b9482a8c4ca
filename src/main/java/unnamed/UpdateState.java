package unnamed;

/** Whether a newer version of the app is out, and a listener told when that may have changed. */
public interface UpdateState {
    boolean hasUpdate();

    void setOnChangedListener(Runnable listener);
}
