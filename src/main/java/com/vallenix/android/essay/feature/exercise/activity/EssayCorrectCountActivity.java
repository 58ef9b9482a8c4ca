/*
 * Shows two correction counts from the user's member state and offers a button that opens the
 * purchase screen. onCreate fills both counts from the cached state, makes the buy button open the
 * purchase route for a result, and records a view event. When that screen returns RESULT_OK,
 * onActivityResult asks the member-state manager to refresh, and the counts are redrawn in its
 * callback.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.data.UserMemberState;
import com.vallenix.android.router.annotation.Route;

import com.vallenix.android.servant.R;
import unnamed.EventTracker;
import unnamed.MemberStateManager;
import unnamed.RouteRequest;
import unnamed.Router;

@Route("/essay/correct/count")
public class EssayCorrectCountActivity extends BaseActivity{

    @BindView
    TextView singleCorrectCountView;
    @BindView
    TextView paperCorrectCountView;
    @BindView
    TextView buyView;
    /**
     * Ties the purchase request to its result, so onActivityResult can ignore results that belong
     * to other screens.
     */
    private final int requestCode = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshCorrectCounts();

        buyView.setOnClickListener(view -> {
            RouteRequest request = new RouteRequest.Builder().path("/essay/buy/correct").requestCode(requestCode).build();
            Router.getInstance().open(getActivity(), request);
            EventTracker.track(10012751L, new Object[0]);
        });
        EventTracker.track(10012750L, new Object[0]);
    }

    private void refreshCorrectCounts() {
        // When no state is cached, both views keep the text they already show, because nothing is
        // cleared.
        UserMemberState userMemberState = MemberStateManager.getInstance().getMemberState(1);
        if (userMemberState != null){
            // Each count is shown as the number followed by a fixed unit suffix.
            singleCorrectCountView.setText(userMemberState.getSingleCorrectCount() + "次");
            paperCorrectCountView.setText(userMemberState.getPaperCorrentCount() + "次");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK){
            // The counts are redrawn from the refresh callback, once the manager has new state,
            // and not directly after this call.
            MemberStateManager.getInstance().refresh(() -> refreshCorrectCounts(), true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.essay_correct_count_activity;
    }
}
