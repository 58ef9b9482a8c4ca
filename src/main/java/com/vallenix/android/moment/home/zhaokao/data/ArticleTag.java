package com.vallenix.android.moment.home.zhaokao.data;

import unnamed.Selectable;

/**
 * One choice of the exam-news filter (a region, an exam type, ...): its id, name and tag type, with
 * the selected and enable flags that the filter dialog and its groups keep on it. An exclusive tag
 * (such as "all") is chosen alone.
 */
public class ArticleTag implements Selectable {
    private long id;
    private String name;
    private int type;
    private boolean exclusive;
    private boolean selected;
    private boolean enable = true;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean isExclusive() {
        return exclusive;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean equals(Selectable selectable) {
        return selectable instanceof ArticleTag && ((ArticleTag) selectable).id == id
                && ((ArticleTag) selectable).type == type;
    }
}
