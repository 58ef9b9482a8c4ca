package com.vallenix.android.module.home.profile.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One row of the profile page's menu: icon, title, an optional description on the right, the
 * "new" tag and the unread remind. {@code position} places the row in its group (0 alone, 1 first,
 * 2 last) and {@code showDivider} draws the line under it.
 */
public class ProfileMeCardTitle extends BaseData {
    public final int iconRes;
    public final int disabledIconRes;
    public final String title;
    public final boolean disabled;
    public final Runnable onClick;
    public final int position;
    public final boolean showDivider;
    private String description;
    private boolean showNewFeatureTag;
    private boolean showRemind;

    public ProfileMeCardTitle(int iconRes, String title, Runnable onClick, int position, boolean showDivider) {
        this(iconRes, iconRes, title, false, "", false, onClick, position, showDivider);
    }

    public ProfileMeCardTitle(int iconRes, int disabledIconRes, String title, boolean disabled, String description,
                              boolean showRemind, Runnable onClick, int position, boolean showDivider) {
        this.iconRes = iconRes;
        this.disabledIconRes = disabledIconRes;
        this.title = title;
        this.disabled = disabled;
        this.description = description;
        this.showRemind = showRemind;
        this.onClick = onClick;
        this.position = position;
        this.showDivider = showDivider;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShowNewFeatureTag() {
        return showNewFeatureTag;
    }

    public void setShowNewFeatureTag(boolean showNewFeatureTag) {
        this.showNewFeatureTag = showNewFeatureTag;
    }

    public boolean isShowRemind() {
        return showRemind;
    }

    public void setShowRemind(boolean showRemind) {
        this.showRemind = showRemind;
    }
}
