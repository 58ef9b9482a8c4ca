/*
 * Collects a score from the NPS view and submits it when the bar's submit button is pressed,
 * through the delegate attached to the bar in onCreate.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.api.profile.SubmitNpsApi;
import com.vallenix.android.servant.ui.NpsView;
import com.vallenix.android.servant.ui.bar.NpsBar;

public class NpsActivity extends BaseActivity {

    private NpsBar.NpsBarDelegate npsBarDelegate = new NpsBar.NpsBarDelegate() {
        @Override
        public void onSubmitClicked() {
            int score = npsView().getScore();
            // A score of -1 means nothing was chosen, so only a hint toast is shown and nothing is
            // sent.
            if (score == -1) {
                UIUtils.toast(R.string.tip_nps_not_scored);
            } else {
                // call(null) passes no context, and finish runs right after the request starts
                // without waiting, so the success toast can appear after the screen has closed.
                new SubmitNpsApi(score) {
                    @Override
                    protected void onSuccess(Void result) {
                        UIUtils.toast(R.string.tip_submit_done);
                    }

                    @Override
                    protected void onFailed(ApiException exception) {
                        L.e(this, exception);
                    }
                }.call(null);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nps);

        npsBarDelegate.delegate(npsBar());
    }

    private NpsView npsView() {
        return (NpsView) findViewById(R.id.nps_view);
    }

    private NpsBar npsBar() {
        return (NpsBar) findViewById(R.id.nps_bar);
    }
}
