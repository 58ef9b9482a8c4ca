package com.vallenix.android.module.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import unnamed.BaseDialog;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ShareHandler;
import unnamed.ToastUtils;

/**
 * The share sheet: a row of share channels (ids of {@link ShareHelper}) under a title, and a cancel
 * button. Tapping a channel closes the sheet, asks the provider function for the channel's content
 * and shares it through the channel's {@link ShareHandler} ({@link #createShareHandler}), telling
 * the channel's {@link ShareHandler.Callback} ({@link #getShareCallback}) how it ended. Sharing
 * through another app (WeChat, QQ, Weibo) answers "not installed" where the app is missing; "copy
 * link" puts the content's link on the clipboard; the app's own community opens the post editor.
 */
public class ShareDialog extends BaseDialog {

    /** The channels a share dialog offers unless told otherwise. */
    public static final int[] DEFAULT_CHANNELS = {ShareHelper.CHANNEL_WECHAT, ShareHelper.CHANNEL_MOMENTS,
            ShareHelper.CHANNEL_QQ, ShareHelper.CHANNEL_QZONE, ShareHelper.CHANNEL_WEIBO,
            ShareHelper.CHANNEL_COPY_LINK};

    static final String PACKAGE_QQ = "com.tencent.mobileqq";
    static final String PACKAGE_WEIBO = "com.sina.weibo";
    static final String PACKAGE_WECHAT = "com.tencent.mm";

    private final Activity activity;
    private final String title;
    private final String shareName;
    private final Function<Integer, ShareHandler.InfoProvider> providers;
    private final int[] channels;

    public ShareDialog(Activity activity, DialogManager dialogManager,
            Function<Integer, ShareHandler.InfoProvider> providers, int[] channels) {
        this(activity, dialogManager, null, null, providers, channels);
    }

    /**
     * @param title     the sheet's title; null for the default one
     * @param shareName names what is shared; handed to the callbacks as the result of a share
     * @param providers the content of a channel, by channel id
     * @param channels  the channel ids in the order shown; null or empty for {@link #DEFAULT_CHANNELS}
     */
    public ShareDialog(Activity activity, DialogManager dialogManager, String title, String shareName,
            Function<Integer, ShareHandler.InfoProvider> providers, int[] channels) {
        super(activity, dialogManager, null);
        this.activity = activity;
        this.title = title;
        this.shareName = shareName == null ? "" : shareName;
        this.providers = providers;
        this.channels = channels == null || channels.length == 0 ? DEFAULT_CHANNELS : channels.clone();
    }

    /** Shows the sheet; {@code cancelOnTouchOutside}: a tap beside it closes it. */
    public void show(boolean cancelOnTouchOutside) {
        if (activity.isFinishing()) {
            return;
        }
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.share_dialog_title)).setText(title);
        }
        LinearLayout row = findViewById(R.id.share_dialog_channels);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final int channel : channels) {
            String name = ShareHelper.CHANNEL_NAMES.get(channel);
            if (name == null) {
                continue;
            }
            TextView item = (TextView) inflater.inflate(R.layout.share_dialog_channel, row, false);
            item.setText(name);
            item.setOnClickListener(v -> onChannelClick(channel));
            row.addView(item);
        }
        findViewById(R.id.share_dialog_cancel).setOnClickListener(v -> cancel());
    }

    /** The channel ids offered, in order. */
    public int[] getChannels() {
        return channels.clone();
    }

    private void onChannelClick(int channel) {
        dismiss();
        ShareHandler.Callback callback = getShareCallback(channel);
        ShareHandler.InfoProvider provider = providers == null ? null : providers.apply(channel);
        String failMessage = getContext().getString(R.string.share_no_content);
        if (provider == null) {
            callback.onShareFailed(channel, failMessage);
            return;
        }
        createShareHandler(channel, provider).start(activity, dialogManager, shareName, callback, failMessage);
    }

    /** The handler that shares {@code provider}'s content through {@code channel}. */
    public ShareHandler createShareHandler(int channel, ShareHandler.InfoProvider provider) {
        return new ChannelShareHandler(provider, channel);
    }

    /** Hears how a share through {@code channel} ended: this one tells the user. */
    public ShareHandler.Callback getShareCallback(final int channel) {
        final Context context = activity.getApplicationContext();
        return new ShareHandler.Callback() {
            @Override
            public void onShared(int sharedChannel, String result) {
                // Copying tells its own toast; a community post is only begun in the editor.
                if (sharedChannel != ShareHelper.CHANNEL_COPY_LINK && sharedChannel != ShareHelper.CHANNEL_COMMUNITY) {
                    ToastUtils.show(context, context.getString(R.string.share_done));
                }
            }

            @Override
            public void onShareFailed(int failedChannel, String message) {
                ToastUtils.show(context, message);
            }
        };
    }

    /** Shares through the channel it was made for. */
    public static class ChannelShareHandler extends ShareHandler {
        private final int channel;

        public ChannelShareHandler(InfoProvider provider, int channel) {
            super(provider);
            this.channel = channel;
        }

        @Override
        public int getChannel() {
            return channel;
        }

        @Override
        public void share(ShareInfo info) {
            switch (channel) {
                case ShareHelper.CHANNEL_COPY_LINK:
                    copyLink(info);
                    break;
                case ShareHelper.CHANNEL_COMMUNITY:
                    postToCommunity(info);
                    break;
                case ShareHelper.CHANNEL_WECHAT:
                case ShareHelper.CHANNEL_MOMENTS:
                case ShareHelper.CHANNEL_MINI_PROGRAM:
                    IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
                    sendToApp(info, PACKAGE_WECHAT, api.isWXAppInstalled(), R.string.share_app_wechat);
                    break;
                case ShareHelper.CHANNEL_QQ:
                case ShareHelper.CHANNEL_QZONE:
                    sendToApp(info, PACKAGE_QQ, isInstalled(PACKAGE_QQ), R.string.share_app_qq);
                    break;
                case ShareHelper.CHANNEL_WEIBO:
                    sendToApp(info, PACKAGE_WEIBO, isInstalled(PACKAGE_WEIBO), R.string.share_app_weibo);
                    break;
                default:
                    super.share(info);
                    break;
            }
        }

        private boolean isInstalled(String packageName) {
            try {
                activity.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** Hands the content's text and link to {@code packageName}'s share screen. */
        private void sendToApp(ShareInfo info, String packageName, boolean installed, int appName) {
            if (!installed) {
                failed(activity.getString(R.string.share_app_missing, activity.getString(appName)));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(packageName);
            if (!TextUtils.isEmpty(info.getTitle())) {
                intent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
            }
            intent.putExtra(Intent.EXTRA_TEXT, shareText(info));
            try {
                activity.startActivity(intent);
                shared();
            } catch (ActivityNotFoundException e) {
                failed(activity.getString(R.string.share_app_missing, activity.getString(appName)));
            }
        }

        private static String shareText(ShareInfo info) {
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{info.getText(), info.getDescription(), link(info)}) {
                if (!TextUtils.isEmpty(part) && text.indexOf(part) < 0) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(part);
                }
            }
            return text.toString();
        }

        /** The link that shows the content: the jump url, else the share url, else the image. */
        static String link(ShareInfo info) {
            if (!TextUtils.isEmpty(info.getJumpUrl())) {
                return info.getJumpUrl();
            }
            if (!TextUtils.isEmpty(info.getShareUrl())) {
                return info.getShareUrl();
            }
            return info.getImageUrl();
        }

        private void copyLink(ShareInfo info) {
            String link = link(info);
            if (TextUtils.isEmpty(link)) {
                failed(activity.getString(R.string.share_no_link));
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(info.getTitle(), link));
            ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.share_dialog_link_copied));
            shared();
        }

        /** Opens the post editor with the image, the text and the link back to the report. */
        private void postToCommunity(ShareInfo info) {
            RouteRequest.Builder request = new RouteRequest.Builder().path("/moment/post/create");
            if (!TextUtils.isEmpty(info.getImageUrl())) {
                List<String> images = new ArrayList<>();
                images.add(info.getImageUrl());
                request.param("images", images);
            }
            String text = !TextUtils.isEmpty(info.getText()) ? info.getText() : info.getTitle();
            if (!TextUtils.isEmpty(text)) {
                request.param("text", text);
            }
            if (!TextUtils.isEmpty(info.getNativeUrl())) {
                request.param("link", info.getNativeUrl());
                request.param("linkText", info.getJumpText());
            }
            if (Router.getInstance().open(activity, request.build())) {
                shared();
            } else {
                failed(activity.getString(R.string.share_community_unavailable));
            }
        }
    }
}
