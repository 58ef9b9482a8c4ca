package com.vallenix.android.training_camp.home;

import com.vallenix.android.common.data.BaseData;

/**
 * The reward (egg) hidden behind one camp exercise: its text (UBB), an optional video (url and
 * cover), its type ("writeMaterial": writing material, with its document at dataUrl).
 */
public class CampEggContent extends BaseData {
    private String content;
    private String url;
    private String cover;
    private String type;
    private String dataUrl;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getType() {
        return type;
    }

    public String getDataUrl() {
        return dataUrl;
    }
}
