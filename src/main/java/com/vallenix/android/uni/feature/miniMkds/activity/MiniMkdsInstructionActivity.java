/*
 * A single-page guide shown to logged-out users before a mini mock exam. It displays a header, the
 * description passed in by route, and a tip. When the user goes on, it records that the guide was
 * shown if asked to, starts the exercise for status 444 or 555, and then finishes in every case.
 */
package com.vallenix.android.uni.feature.miniMkds.activity;

import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.guide.BaseGuideActivity;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.gwy.minimk.data.MiniMkdsInfo;
import com.vallenix.android.uni.fragment.GuideFragment;
import com.vallenix.android.base.activity.BaseFragment;

import unnamed.ExerciseStarter;
import unnamed.SessionManager;
import unnamed.StatLogger;

public class MiniMkdsInstructionActivity extends BaseGuideActivity {

    /**
     * These fields are filled from the route parameters with the same names that
     * MiniMkdsInfoActivity passes.
     */
    @RequestParam
    private int courseId;
    @RequestParam
    private MiniMkdsInfo miniMkdsInfo;
    @RequestParam
    String desc;

    @Override
    protected BaseFragment[] createFragments() {
        // Only one guide page is built, so finishing it ends the guide.
        return new GuideFragment[]{
                GuideFragment.newInstance(0,
                        getString(R.string.mkds_ready_header),
                        desc,
                        getString(R.string.mkds_ready_tip),
                        3)
                        .setOnNextListener(this::onGuideFinished)
        };
    }

    private void onGuideFinished(boolean showGuide) {
        handleGuideResult(showGuide);
        // Finishes even when no exercise was started, for example when the info is null.
        finish();
    }

    private void handleGuideResult(boolean showGuide) {
        // The guide is marked as shown only when the fragment reports true.
        if (showGuide) {
            SessionManager.getInstance().onGuideShown();
        }
        // Without info or with a course id of 0 or less, nothing is started and the activity still
        // finishes.
        if (miniMkdsInfo == null || courseId <= 0) {
            return;
        }
        switch (miniMkdsInfo.getStatus()) {
            // Mirrors the 444 case in MiniMkdsInfoActivity: a missing sheet makes the handler
            // return quietly, while a sheet starts a new exercise from its id and type.
            case 444:
                if (miniMkdsInfo.getSheetVO() == null) {
                    return;
                }
                StatLogger.logEvent(10012602, "进入小模考页面状态", "进入练习");
                ExerciseStarter.startExercise(this, courseId,
                        CreateExerciseApi.CreateExerciseForm.genCommonForm((int) miniMkdsInfo.getSheetVO().getId(),
                                miniMkdsInfo.getSheetVO().getType()), 20);
                break;
            // Any status other than 444 or 555 starts nothing.
            case 555:
                StatLogger.logEvent(10012602, "进入小模考页面状态", "进入练习");
                ExerciseStarter.startExercise(this, courseId, miniMkdsInfo.getExerciseId(), 20);
                break;
        }
    }
}
