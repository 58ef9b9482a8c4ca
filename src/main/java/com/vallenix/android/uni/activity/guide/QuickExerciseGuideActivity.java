/*
 * Shows one guide page for quick exercise, and when the user moves on, opens exercise creation and
 * closes the guide. The base guide activity gets its pages from createFragments. Every page,
 * whether built there or restored by the fragment manager, is wired to the same listener. That
 * listener's onNext may first clear the user's records, then routes to exercise creation with a
 * keypoint form, then finishes this activity.
 */
package com.vallenix.android.uni.activity.guide;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.fragment.GuideFragment;
import com.vallenix.android.home.ti.menu.MenuRouter;

import unnamed.UserRecordManager;

public class QuickExerciseGuideActivity extends BaseGuideActivity {

    private GuideFragment.OnNextListener nextListener = new GuideFragment.OnNextListener() {
        @Override
        public void onNext(boolean clearRecords) {
            startQuickExercise(clearRecords);
            // Finishing right after opening the exercise screen takes the guide off the back
            // stack, so pressing back does not return to it.
            finish();
        }
    };

    @Override
    protected GuideFragment[] createFragments() {
        return new GuideFragment[] {
                GuideFragment.newInstance(
                        0,
                        R.drawable.guide_quick_exercise,
                        R.string.guide_quick_exercise_message0,
                        R.string.guide_quick_exercise_message1).setOnNextListener(nextListener)
        };
    }

    /** A page the fragment manager brings back (after the screen was recreated) gets its listener again. */
    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentCreated(fragment, savedInstanceState);
        if (fragment instanceof GuideFragment) {
            ((GuideFragment) fragment).setOnNextListener(nextListener);
        }
    }

    private void startQuickExercise(boolean clearRecords) {
        if (clearRecords) {
            UserRecordManager.getInstance().clearRecords();
        }
        MenuRouter.openCreateExercise(getActivity(), getTiCourse(), CreateExerciseApi.CreateExerciseForm.genKeypointForm(0), 1);
    }
}
