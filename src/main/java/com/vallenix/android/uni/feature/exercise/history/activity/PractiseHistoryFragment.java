/*
 * History tab that lists history type 2, shown as the activity's first page.
 */
package com.vallenix.android.uni.feature.exercise.history.activity;

public class PractiseHistoryFragment extends BaseHistoryFragment {
    @Override
    protected int getHistoryType() {
        return 2;
    }
}
