/*
 * Shows the not-started lectures tab. It configures the shared category fragment with status 2,
 * logs an analytics event on each start and supplies its own empty-list message.
 */
package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.vallenix.android.uni.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 未开始的公开课
 *
 */
public class MyLectureNotReadyFragment extends MyLectureCategoryFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is assigned after super.onCreate returns, so the parent's onCreate still sees the
        // earlier value.
        mStatus = 2;
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onEvent(getActivity(), "my_lecture_not_started");
    }

    @Override
    protected int getEmptyTip() {
        return R.string.my_lecture_not_play_empty_tip;
    }
}
