package unnamed;

import android.widget.TextView;

import com.vallenix.android.module.share.utils.ShareHelper;

/** How a PK's result is shared: the channels offered and the share button's look. */
public class PkShareHelper {

    private static final PkShareHelper INSTANCE = new PkShareHelper();

    public static PkShareHelper getInstance() {
        return INSTANCE;
    }

    public int[] getPkShareChannels() {
        return new int[]{ShareHelper.CHANNEL_WECHAT, ShareHelper.CHANNEL_MOMENTS, ShareHelper.CHANNEL_QQ,
                ShareHelper.CHANNEL_WEIBO, ShareHelper.CHANNEL_COPY_LINK};
    }

    /** The action button invites to share the result. */
    public void decorateShareButton(TextView button) {
        button.setText("分享战绩");
    }
}
