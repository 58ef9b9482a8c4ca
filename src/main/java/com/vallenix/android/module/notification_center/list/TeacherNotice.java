/*
 * Adds forwarding state, an attachment count and text highlight ranges to a Notice for the large
 * teacher-notice row. Range start and end are character offsets into the title or brief;
 * buildHighlightText treats end as exclusive and skips ranges outside the text.
 */
package com.vallenix.android.module.notification_center.list;

import java.util.List;

public class TeacherNotice extends Notice {
    /**
     * 已转发
     */
    public static final int FORWARD_STATUS_DONE = 1;

    public boolean needForward;
    public int forwardStatus;

    public int attachmentNum;

    public Highlights highlights;

    public int getAttachmentNum() {
        return attachmentNum;
    }

    public boolean alreadyForward() {
        // Only a forwardStatus of exactly FORWARD_STATUS_DONE counts as forwarded; every other
        // value reads as not forwarded.
        return forwardStatus == FORWARD_STATUS_DONE;
    }

    public boolean isNeedForward() {
        return needForward;
    }

    public Highlights getHighlights() {
        return highlights;
    }

    /**
     * Highlights keeps separate range lists for the title and the brief, and either list may be
     * null or empty.
     */
    public static class Highlights {
        public List<Range> titleRanges;
        public List<Range> briefRanges;
    }

    public static class Range {
        public int start;
        public int end;
    }
}
