package com.vallenix.android.module.interview_jams;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.InterviewEnterHelper;

/**
 * A premium-class task's mock interview (written from its route and its callers): no layout; it
 * hands the user's interview to {@link InterviewEnterHelper}, which opens where it stands, and closes.
 */
public class JpbInterviewJamRouter extends BaseActivity {

    @PathVariable
    public long userInterviewJamId;
    @RequestParam
    public String tiCourse = "gwyms";

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterviewEnterHelper.enter(this, tiCourse, userInterviewJamId, 0, true);
        finish();
    }
}
