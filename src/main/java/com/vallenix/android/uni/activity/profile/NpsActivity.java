/*
 * Shows a satisfaction (NPS) survey and sends the chosen score. When the NpsBar reports a submit
 * click, the score is read from NpsView. The unset value -1 only shows a hint toast. Any other
 * score is sent with the current course set id through SubmitNpsApi, and FeedbackActivity's submit
 * dialog serves as the loading indicator. A successful send shows a toast and closes the screen.
 * The score is also logged as an analytics event.
 */
package com.vallenix.android.uni.activity.profile;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.uni.api.profile.SubmitNpsApi;
import com.vallenix.android.uni.ui.bar.NpsBar;
import com.vallenix.android.servant.ui.profile.NpsView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class NpsActivity extends BaseActivity {
    @ViewId(R.id.nps_view)
    private NpsView npsView;
    @ViewId(R.id.nps_bar)
    private NpsBar npsBar;
    @ViewId(R.id.text_tip)
    private TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // npsBarDelegate is a field initializer, so it already exists when onCreate hands it to
        // the bar.
        npsBarDelegate.delegate(npsBar);
        // The description text is the nps_desc string with the app's name filled in.
        tipView.setText(getString(R.string.nps_desc, getString(R.string.app_name)));
    }

    private NpsBar.NpsBarDelegate npsBarDelegate = new NpsBar.NpsBarDelegate() {
        @Override
        public void onSubmitClicked() {
            final int score = npsView.getScore();
            // -1 means no score has been chosen yet
            if (score == -1) {
                UIUtils.toast(R.string.tip_nps_not_scored);
            } else {
                final int courseSetId = AppConfig.getInstance().getCourseSetId();
                // The score and course set id are captured when the user taps submit, so later
                // changes do not affect this request.
                new SubmitNpsApi(score, courseSetId) {
                    @Override
                    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                        return FeedbackActivity.SubmitFeedbackDialog.class;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        UIUtils.toast(R.string.tip_nps_submit_done);
                        NpsActivity.this.finish();
                    }
                }.call(NpsActivity.this.getActivity());

                // The analytics event is logged after the request is started, not in onSuccess.
                // The score goes in as its string form, for example 9 becomes "9".
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("score", score+"");
                MobclickAgent.onEvent(NpsActivity.this.getActivity(), "satisfaction_survey_submit", map);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_nps;
    }
}
