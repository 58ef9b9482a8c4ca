package unnamed;

import com.vallenix.android.module.share.ShareInfo;

/** Share content that has to be asked for (from the server) when the user picks the channel; it is loaded off the main thread. */
public abstract class AsyncShareInfoSupplier implements ShareHandler.InfoProvider {

    private int channel;

    public AsyncShareInfoSupplier() {
    }

    public AsyncShareInfoSupplier(int channel) {
        this.channel = channel;
    }

    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public ShareInfo getShareInfo() throws Exception {
        return loadShareInfo();
    }

    public abstract ShareInfo loadShareInfo() throws Exception;
}
