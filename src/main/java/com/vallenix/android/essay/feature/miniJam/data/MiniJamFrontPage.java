package com.vallenix.android.essay.feature.miniJam.data;

import com.vallenix.android.common.data.BaseData;

/** What the mini mock exam's landing page says about it: a title and a text. */
public class MiniJamFrontPage extends BaseData {

    private String title;
    private String content;

    public MiniJamFrontPage() {
    }

    public MiniJamFrontPage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
