/*
 * History tab that lists history type 1, shown as the activity's second page.
 */
package com.vallenix.android.uni.feature.exercise.history.activity;

public class ExamHistoryFragment extends BaseHistoryFragment {
    @Override
    protected int getHistoryType() {
        return 1;
    }

}
