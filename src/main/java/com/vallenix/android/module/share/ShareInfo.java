package com.vallenix.android.module.share;

/**
 * Share content of the newer modules: the fields of {@link com.vallenix.android.uni.data.ShareInfo}
 * (text, title, description, shared id, share/thumb/jump/image URLs) plus the in-app link a post
 * shared inside the app opens (nativeUrl) with its link text (jumpText), and the code of the page
 * the share came from (from, for statistics).
 */
public class ShareInfo extends com.vallenix.android.uni.data.ShareInfo {

    private String nativeUrl;
    private String jumpText;
    private int from;

    public String getNativeUrl() {
        return nativeUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public String getJumpText() {
        return jumpText;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
