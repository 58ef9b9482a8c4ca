package com.vallenix.android.module.jingpinban.challenge;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.module.jingpinban.common.ChallengeDetail;
import com.vallenix.android.module.jingpinban.rank.ReportRecyclerAdapter;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.Locale;

import unnamed.Router;

/**
 * A premium-class challenge task (a challenge task of the class opens it): its rule, the button
 * that opens its exercise (while it is not complete), the ranking of those who took it and the
 * user's own rank. The page reloads when the exercise returns.
 */
@Route("/jingpinban/challenge/{userChallengeId}")
public class ChallengeActivity extends BaseActivity {

    private static final int REQUEST_EXERCISE = 527;

    @PathVariable
    public long userChallengeId;

    ReportRecyclerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_rank_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportRecyclerAdapter(null, 1);
        list.setAdapter(adapter);
        load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXERCISE) {
            load();
        }
    }

    private void load() {
        JPBKeApi.getInstance().getChallenge(userChallengeId).subscribe(new RspObserver<ChallengeDetail>(this) {
            @Override
            public void onSuccess(ChallengeDetail detail) {
                show(detail);
            }
        });
    }

    private void show(ChallengeDetail detail) {
        ChallengeDetail.Challenge challenge = detail.getPrimeChallenge();
        ((TextView) findViewById(R.id.title)).setText(challenge == null ? "" : challenge.getTitle());
        TextView rule = findViewById(R.id.challenge_rule);
        rule.setText(challenge == null ? "" : challenge.getRuleDesc());
        rule.setVisibility(View.VISIBLE);

        TextView go = findViewById(R.id.challenge_go);
        ChallengeDetail.Exercise exercise = detail.exercise;
        if (detail.isComplete() || exercise == null) {
            go.setVisibility(View.GONE);
        } else {
            go.setText(String.format(Locale.CHINA, "开始挑战（已有%d人完成）", detail.getFinishedCount()));
            go.setVisibility(View.VISIBLE);
            go.setOnClickListener(v -> Router.getInstance().open(this,
                    String.format(Locale.CHINA, "/%s/exercise/%d", exercise.tikuPrefix, exercise.tikuExerciseId),
                    REQUEST_EXERCISE));
        }

        adapter.setItems(detail.getRanks(), false);
        ViewGroup container = findViewById(R.id.self_rank_container);
        if (detail.getUserRank() != null) {
            new ReportRecyclerAdapter.RankItemViewHolder(container, 1).bindChallengeRank(detail.getUserRank());
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }
}
