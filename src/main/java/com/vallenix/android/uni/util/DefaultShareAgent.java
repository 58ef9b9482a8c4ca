package com.vallenix.android.uni.util;

import android.content.Intent;

import com.vallenix.android.servant.util.WeChatUtils;
import com.vallenix.android.uni.UniApplication;

/**
 * Shares a link with fixed texts: WeChat gets a web page card, Weibo and other apps the
 * description followed by the link, sent to the chosen app's activity.
 */
public class DefaultShareAgent {

    public void shareWechatMessage(String title, String description, String url) {
        WeChatUtils.shareWithWeChatSession(url, null, title, description);
    }

    /** The timeline shows only a title, so the description stands as the title. */
    public void shareWechatTimeline(String description, String url) {
        WeChatUtils.shareWithWeChatTimeline(url, null, description, description);
    }

    public void shareWeibo(String description, String url, String pkg, String activity) {
        shareText(description + " " + url, pkg, activity);
    }

    public void shareOther(String description, String url, String pkg, String activity) {
        shareText(description + " " + url, pkg, activity);
    }

    private void shareText(String text, String pkg, String activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setClassName(pkg, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UniApplication.getInstance().startActivity(intent);
    }
}
