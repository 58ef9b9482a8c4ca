/*
 * Course screen that puts an ErrorHistoryFragment into its container and sets a fixed title on the
 * back bar. The fragment's arguments come from ErrorHistoryFragment.newInstance, given true and
 * the course returned by getTiCourse.
 */
package com.vallenix.android.uni.activity.list;

import android.os.Bundle;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.fragment.list.ErrorHistoryFragment;
import com.vallenix.android.uni.ui.bar.BackBar;

public class ErrorPracticeActivity extends BaseCourseActivity {
    @ViewId(R.id.title_bar) private BackBar titleBar;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Checking the container first keeps a fragment that the fragment manager restored after
        // recreation from being added a second time.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            ErrorHistoryFragment errorHistoryFragment = new ErrorHistoryFragment();
            errorHistoryFragment.setArguments(ErrorHistoryFragment.newInstance(true, getTiCourse()));
            getSupportFragmentManager().beginTransaction().add(R.id.container, errorHistoryFragment).commit();
        }
        renderTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_activity_error_practice;
    }

    private void renderTitle() {
        String title = "错题练习";
        titleBar.setTitle(title);
    }
}
