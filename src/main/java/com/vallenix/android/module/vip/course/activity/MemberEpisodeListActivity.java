package com.vallenix.android.module.vip.course.activity;

/**
 * A member lecture set's episodes (/{kePrefix}/member/lecture/{lectureId}/episode/list), under the name
 * the member route table gives it: the tree's
 * {@link com.vallenix.android.uni.feature.member.activity.MemberEpisodeListActivity}.
 */
public class MemberEpisodeListActivity extends com.vallenix.android.uni.feature.member.activity.MemberEpisodeListActivity {
}
