package unnamed;

import com.vallenix.android.module.share.ShareInfo;

/** What a share sheet hands on for one channel. */
public class ShareData {

    /** The channel shared on and the content shared there. */
    public static class Params {
        private final int channel;
        private final ShareInfo info;

        public Params(int channel, ShareInfo info) {
            this.channel = channel;
            this.info = info;
        }

        public int getChannel() {
            return channel;
        }

        public ShareInfo getInfo() {
            return info;
        }
    }
}
