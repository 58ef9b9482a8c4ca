package com.vallenix.android.module.share.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vallenix.android.common.util.L;
import com.vallenix.android.module.share.ShareInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.ShareHandler;

/**
 * The share channels of the share dialog (ids and the names statistics log them under), the
 * content provider a channel shares from, and the system's share sheet.
 */
public final class ShareHelper {

    public static final int CHANNEL_WECHAT = 0;
    public static final int CHANNEL_MOMENTS = 1;
    public static final int CHANNEL_QQ = 2;
    public static final int CHANNEL_QZONE = 3;
    public static final int CHANNEL_WEIBO = 4;
    /** A post in the app's own community, with the report image and a link back into the app. */
    public static final int CHANNEL_COMMUNITY = 5;
    /** The report as a WeChat mini program card. */
    public static final int CHANNEL_MINI_PROGRAM = 6;
    public static final int CHANNEL_COPY_LINK = 7;

    /** Channel id to its name, as the share statistics record it. */
    public static final Map<Integer, String> CHANNEL_NAMES;

    static {
        Map<Integer, String> names = new HashMap<>();
        names.put(CHANNEL_WECHAT, "微信");
        names.put(CHANNEL_MOMENTS, "朋友圈");
        names.put(CHANNEL_QQ, "QQ");
        names.put(CHANNEL_QZONE, "QQ空间");
        names.put(CHANNEL_WEIBO, "微博");
        names.put(CHANNEL_COMMUNITY, "圈子");
        names.put(CHANNEL_MINI_PROGRAM, "小程序");
        names.put(CHANNEL_COPY_LINK, "复制链接");
        CHANNEL_NAMES = Collections.unmodifiableMap(names);
    }

    private ShareHelper() {
    }

    /**
     * The content of {@code channel}, built by {@code supplier} each time it is asked for (off the
     * main thread, so the supplier may ask the server).
     */
    public static ShareHandler.InfoProvider createInfoProvider(final Callable<? extends ShareInfo> supplier,
            final int channel) {
        return new ShareHandler.InfoProvider() {
            @Override
            public int getChannel() {
                return channel;
            }

            @Override
            public ShareInfo getShareInfo() throws Exception {
                return supplier.call();
            }
        };
    }

    /** The content {@code info} for {@code channel}. */
    public static ShareHandler.InfoProvider createInfoProvider(final ShareInfo info, int channel) {
        return createInfoProvider(() -> info, channel);
    }

    /** Opens the system's share sheet for a text. */
    public static boolean shareIntent(Context context, String mimeType, String text, String chooserTitle,
            String subject) {
        return shareIntent(context, mimeType, text, null, chooserTitle, subject);
    }

    /** Opens the system's share sheet for a text and, when {@code stream} is given, a file. */
    public static boolean shareIntent(Context context, String mimeType, String text, Uri stream,
            String chooserTitle, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            return true;
        } catch (ActivityNotFoundException e) {
            L.w(ShareHelper.class, e);
            return false;
        }
    }
}
