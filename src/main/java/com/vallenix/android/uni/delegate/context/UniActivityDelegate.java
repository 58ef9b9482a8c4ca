/*
 * On start, shows the exam countdown only if the shared manager holds no activity. The check comes
 * before super.onStart registers this activity.
 */
package com.vallenix.android.uni.delegate.context;

import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.util.QuizUtils;

public class UniActivityDelegate extends BaseActivityDelegate {

    public UniActivityDelegate(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {
        if (activityManager.isEmpty()) {
            int countDown = QuizUtils.getShowCountDown();
            // Negative counts show nothing.
            if (countDown >= 0) {
                showCountDown(countDown);
            }
        }

        super.onStart();
    }
}
