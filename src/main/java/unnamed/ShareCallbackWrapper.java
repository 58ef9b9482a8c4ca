package unnamed;

/**
 * A share callback that passes every result on to the one it wraps; subclasses add their own
 * handling (statistics, rewards) around it.
 */
public class ShareCallbackWrapper implements ShareHandler.Callback {

    private final ShareHandler.Callback inner;

    public ShareCallbackWrapper(ShareHandler.Callback inner) {
        this.inner = inner;
    }

    @Override
    public void onShared(int channel, String result) {
        if (inner != null) {
            inner.onShared(channel, result);
        }
    }

    @Override
    public void onShareFailed(int channel, String message) {
        if (inner != null) {
            inner.onShareFailed(channel, message);
        }
    }
}
