package com.vallenix.android.moment.question.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.moment.home.feed.data.RecommendInfo;
import com.vallenix.android.moment.question.QuestionApis;
import com.vallenix.android.moment.question.data.Question;
import com.vallenix.android.moment.question.detail.recommend.QuestionRecommendView;
import com.vallenix.android.moment.question.pay.focus.FocusBuyFragment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.text.DecimalFormat;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.BroadcastHelper;

/**
 * A paid question's page (/moment/question/detail/{questionId}): the question, its replier and the
 * price to watch the answer, which opens the focus buy dialog; the questions recommended under it.
 * A paid focus reloads the question.
 */
@Route("/moment/question/detail/{questionId}")
public class QuestionDetailActivity extends BaseActivity {

    @PathVariable
    long questionId;

    private final BroadcastReceiver focusPaid = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadQuestion();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.moment_question_detail_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.question_focus).setOnClickListener(this::openFocusBuy);
        BroadcastHelper.get(this).register(focusPaid, new IntentFilter("pay_focus_success"));
        loadQuestion();
        QuestionApis.createApi().getRecommendations(questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<List<RecommendInfo>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<RecommendInfo>> rsp) {
                        if (rsp.getData() != null) {
                            ((QuestionRecommendView) findViewById(R.id.question_recommend)).showRecommendations(rsp.getData());
                        }
                    }
                });
    }

    private void loadQuestion() {
        QuestionApis.createApi().getQuestion(questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<Question>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<Question> rsp) {
                        if (rsp.getData() != null) {
                            showQuestion(rsp.getData());
                        }
                    }
                });
    }

    private void showQuestion(Question question) {
        ((TextView) findViewById(R.id.detail_question_title)).setText(question.getTitle());
        ((TextView) findViewById(R.id.detail_question_content)).setText(question.getContent());
        ((TextView) findViewById(R.id.detail_replier_name)).setText(
                question.getReplierInfo() == null ? "" : question.getReplierInfo().getDisplayName());
        TextView focus = findViewById(R.id.question_focus);
        focus.setText(String.format("￥%s围观", new DecimalFormat("#.##").format(question.getFocusPrice())));
        focus.setVisibility(View.VISIBLE);
    }

    private void openFocusBuy(View view) {
        Bundle args = new Bundle();
        args.putString("biz_context", String.format("{\"questionId\":%d}", questionId));
        FocusBuyFragment fragment = new FocusBuyFragment();
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), FocusBuyFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        BroadcastHelper.get(this).unregister(focusPaid);
        super.onDestroy();
    }
}
