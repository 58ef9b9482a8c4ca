package com.vallenix.android.uni.feature.member.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.feature.member.ui.MemberLectureSetCardView;

/**
 * The member lectures of one course: whether the user holds its membership (qualified), the
 * question course the membership is bought under, and the lecture sets grouped under titles.
 */
public class MemberLecture extends BaseData {
    public String title;
    public boolean qualified;
    public String tikuPrefix;
    public MemberLectureSet[] memberLectureSets;

    /** A titled group of lecture sets, with its brief. */
    public static class MemberLectureSet extends BaseData {
        public String title;
        public String brief;
        public MemberLectureSetCardView.LectureSetSummary[] memberLectures;
    }
}
