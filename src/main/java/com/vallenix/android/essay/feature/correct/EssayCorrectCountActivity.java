/*
 * Shows how many single-question corrections and whole-paper corrections the user has left, and
 * lets them buy more. Counts come from the cached member state under the "shenlun" key when one
 * exists. Otherwise they come from a blocking service call that runs on an IO thread and delivers
 * its result on the main thread. The buy button opens the purchase route for a result, and a
 * RESULT_OK return for the same request code runs the load again, so the counts refresh after a
 * purchase.
 */
package com.vallenix.android.essay.feature.correct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.vip.ApiTiku;
import com.vallenix.android.business.vip.data.UniUser;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.router.annotation.Route;

import unnamed.ResponseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.EventLogger;
import unnamed.MemberManager;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.RxUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.UserSession;

@Route({"/essay/correct/count"})
public class EssayCorrectCountActivity extends BaseActivity {

    // Request code attached to the purchase navigation; onActivityResult compares against it so
    // that results from other launches are ignored.
    private final int requestCode = 1024;

    @BindView
    TextView singleCorrectCountView;
    @BindView
    TextView paperCorrectCountView;
    @BindView
    TextView buyView;


    @Override
    public int getLayoutId() {
        return R.layout.essay_correct_count_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadCorrectCount();

        buyView.setOnClickListener(this::onBuyClick);
        EventLogger.logEvent(10012750L);
    }

    private void onBuyClick(View view) {
        RouteRequest request = new RouteRequest.RouteRequestBuilder().path("/essay/buy/correct")
                .requestCode(requestCode).build();
        Router.getInstance().navigate(getActivity(), request);
        EventLogger.logEvent(10012751L);
    }

    private void loadCorrectCount() {
        UserMemberState state = MemberManager.getInstance()
                .getState("shenlun");
        // The cached state wins, so no request is made while MemberManager holds a state for this
        // key.
        if (state != null) {
            showCorrectCount(state.getSingleCorrectCount(), state.getPaperCorrentCount());
        } else {
            RxUtils.fromCallable(EssayCorrectCountActivity::fetchUser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<UniUser>() {
                        @Override
                        public void onNext(UniUser user) {
                            onUserLoaded(user);
                        }

                        public void onUserLoaded(UniUser user) {
                            // A null user leaves both views showing whatever they held before.
                            if (user != null) {
                                showCorrectCount(user.getSingleCorrectCount(), user.getPaperCorrectCount());
                            }
                        }
                    });
        }
    }

    // Runs on the IO scheduler; blockingFirst blocks that thread until the service call emits its
    // first value.
    private static UniUser fetchUser() throws Exception {
        return ApiTiku.getService().essayLeftCount(UserSession.getInstance().getUserId()).blockingFirst();
    }

    private void showCorrectCount(int singleCorrectCount, int paperCorrectCount) {
        // Each count gets the suffix "次", so 3 becomes "3次".
        singleCorrectCountView.setText(singleCorrectCount + "次");
        paperCorrectCountView.setText(paperCorrectCount + "次");
    }


    @Override
    public void onActivityResult(int requestCodeArg, int resultCode, Intent data) {
        super.onActivityResult(requestCodeArg, resultCode, data);

        // Both the request code and RESULT_OK must match; any other result code, such as a
        // cancelled purchase, returns without reloading.
        if (this.requestCode == requestCodeArg && resultCode == Activity.RESULT_OK) {
            loadCorrectCount();
        }
    }
}
