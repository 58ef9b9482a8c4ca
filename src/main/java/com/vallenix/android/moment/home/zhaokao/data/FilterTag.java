package com.vallenix.android.moment.home.zhaokao.data;

import java.util.ArrayList;
import java.util.List;

/** One group of the exam-news filter: a named list of tags of one type, single or multiple choice. */
public class FilterTag {
    private String name;
    private int type;
    private boolean multiChoice;
    private List<ArticleTag> tags = new ArrayList<>();

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isMultiChoice() {
        return multiChoice;
    }

    public List<ArticleTag> getTags() {
        return tags;
    }
}
