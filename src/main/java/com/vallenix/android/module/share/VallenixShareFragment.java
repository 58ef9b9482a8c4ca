package com.vallenix.android.module.share;

import android.util.Log;

import com.vallenix.android.module.share.utils.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareData;
import unnamed.ShareHandler;

/**
 * The share sheet of the newer screens: they name the share channels ({@link ShareHelper}'s
 * CHANNEL_* numbers), and per channel the content to share and what to do once shared. The sheet
 * lists the channels it has a target for (see {@link ShareFragment}).
 */
public class VallenixShareFragment extends ShareFragment {
    private static final String TAG = "VallenixShareFragment";

    /** The channels offered; by default those of the plain share sheet. */
    public int[] getShareChannels() {
        return new int[]{ShareHelper.CHANNEL_WECHAT, ShareHelper.CHANNEL_MOMENTS, ShareHelper.CHANNEL_QQ,
                ShareHelper.CHANNEL_WEIBO, ShareHelper.CHANNEL_COPY_LINK};
    }

    @Override
    public int[] getShareTypes() {
        List<Integer> types = new ArrayList<>();
        for (int channel : getShareChannels()) {
            int type = typeOf(channel);
            if (type >= 0) {
                types.add(type);
            }
        }
        int[] result = new int[types.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = types.get(i);
        }
        return result;
    }

    /** The sheet's target of a channel; -1 for a channel it has none for. */
    private static int typeOf(int channel) {
        switch (channel) {
            case ShareHelper.CHANNEL_WECHAT:
                return TYPE_WECHAT;
            case ShareHelper.CHANNEL_MOMENTS:
                return TYPE_MOMENTS;
            case ShareHelper.CHANNEL_QQ:
                return TYPE_QQ;
            case ShareHelper.CHANNEL_WEIBO:
                return TYPE_WEIBO;
            case ShareHelper.CHANNEL_COPY_LINK:
                return TYPE_COPY_LINK;
            default:
                return -1;
        }
    }

    /** What happens once the content went out on the channel; by default it is logged. */
    public ShareHandler.Callback createShareCallback(int channel) {
        return new ShareHandler.Callback() {
            @Override
            public void onShared(int channel, String result) {
                Log.d(TAG, "shared on " + channel + ": " + result);
            }

            @Override
            public void onShareFailed(int channel, String message) {
                Log.d(TAG, "share on " + channel + " failed: " + message);
            }
        };
    }

    /** The content shared on the channel; by default the arguments' {@link ShareInfo}. */
    public ShareHandler.InfoProvider createShareInfoSupplier(int channel) {
        return ShareHelper.createInfoProvider(getShareContent(), channel);
    }

    /** What the sheet hands on for the channel: the channel and its content; a subclass may map it. */
    public ShareData.Params applyShareTransform(int channel) {
        return new ShareData.Params(channel, getShareContent());
    }
}
