/*
 * Collects a score from NpsView and submits it with the current course set's id when the NpsBar
 * submit action fires. The delegate is attached to the bar in onCreate; a score of -1 means
 * nothing was chosen and only shows a toast, while a successful submission shows a confirmation
 * toast and closes the screen.
 */
package com.vallenix.android.servant.activity.profile;

import android.os.Bundle;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.profile.SubmitNpsApi;
import com.vallenix.android.servant.ui.bar.NpsBar;
import com.vallenix.android.servant.ui.profile.NpsView;

public class NpsActivity extends BaseActivity {
    @ViewId(R.id.nps_bar)
    private NpsBar npsBar;
    @ViewId(R.id.nps_view)
    private NpsView npsView;
    private NpsBar.NpsBarDelegate npsBarDelegate = new NpsBar.NpsBarDelegate() {
        @Override
        public void onSubmitClicked() {
            int score = npsView.getScore();
            if (score == -1) {
                UIUtils.toast(R.string.tip_nps_not_scored);
            } else {
                // The course set id comes from AppConfig, so submitting relies on that config
                // holding a course set.
                int courseSetId = AppConfig.getInstance().getCourseSet().getId();
                new SubmitNpsApi(score, courseSetId) {
                    @Override
                    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                        // Reuses the feedback screen's submit dialog class as the loading dialog
                        // while the score is sent.
                        return FeedbackActivity.SubmitFeedbackDialog.class;
                    }

                    @Override
                    public void onSuccess(Void data) {
                        UIUtils.toast(R.string.tip_nps_submit_done);
                        finish();
                    }
                }.call(getActivity());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the delegate above to the bar, so its submit action runs onSubmitClicked.
        npsBarDelegate.delegate(npsBar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nps;
    }
}
