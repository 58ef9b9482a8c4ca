/*
 * Holds one episode of a member lecture: its ids, title, access state, membership info, the full
 * Episode detail and an optional tag.
 */
package com.vallenix.android.uni.feature.member.data;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.data.BaseData;

public class MemberEpisode extends BaseData {
    private int id;
    private int memberLectureId;
    private int episodeId;
    private String title;
    private boolean qualified;
    private String privilegePopInfo;
    private String[] validMemberInfos;
    private int[] validMemberTypes;
    /**
     * Only hasAudition and tag have setters; the other fields can only be read through getters.
     */
    private Episode episodeDetail;
    private boolean hasAudition;
    private Tag tag;

    /**
     * A small label attached to an episode, with public and mutable id, title and url fields.
     */
    public static class Tag extends BaseData {
        public int id;
        public String title;
        public String url;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getId() {
        return id;
    }

    public int getMemberLectureId() {
        return memberLectureId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isQualified() {
        return qualified;
    }

    /**
     * The getters return the stored arrays themselves, so changes made by a caller show up in this
     * object.
     */
    public String[] getValidMemberInfos() {
        return validMemberInfos;
    }

    public int[] getValidMemberTypes() {
        return validMemberTypes;
    }

    public String getPrivilegePopInfo() {
        return privilegePopInfo;
    }

    public Episode getEpisodeDetail() {
        return episodeDetail;
    }

    public boolean isHasAudition() {
        return hasAudition;
    }

    public void setHasAudition(boolean hasAudition) {
        this.hasAudition = hasAudition;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }
}
