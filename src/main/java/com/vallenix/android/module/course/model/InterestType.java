/*
 * Interest category whose constructor writes the name and url straight into the inherited fields,
 * plus a mutable flag telling whether a divider should be shown.
 */
package com.vallenix.android.module.course.model;

/**
 * 描述: 兴趣
 */

public class InterestType extends IdNameWithUrl {
    private boolean showDivider;
    public InterestType(String name, String url, boolean showDivider){
        super.name = name;
        super.url = url;
        this.showDivider = showDivider;
    }
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public boolean isShowDivider() {
        return showDivider;
    }
}
