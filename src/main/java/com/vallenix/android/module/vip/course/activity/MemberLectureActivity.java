package com.vallenix.android.module.vip.course.activity;

/**
 * A course's member lectures (/{kePrefix}/member/lecture/{courseId}), under the name the member route
 * table gives it: the tree's {@link com.vallenix.android.uni.feature.member.activity.MemberLectureActivity}.
 */
public class MemberLectureActivity extends com.vallenix.android.uni.feature.member.activity.MemberLectureActivity {
}
