package unnamed;

import com.vallenix.android.module.share.utils.ShareHelper;

/** The share channels a mock exam report offers: the social apps and the app's community. */
public class ShareTypeConfig {
    private static final ShareTypeConfig INSTANCE = new ShareTypeConfig();

    public static ShareTypeConfig getInstance() {
        return INSTANCE;
    }

    public int[] getTypes() {
        return new int[]{ShareHelper.CHANNEL_WECHAT, ShareHelper.CHANNEL_MOMENTS, ShareHelper.CHANNEL_QQ,
                ShareHelper.CHANNEL_QZONE, ShareHelper.CHANNEL_WEIBO, ShareHelper.CHANNEL_COMMUNITY};
    }
}
