package com.vallenix.android.module.shenlun.questions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.essay.prime_manual.select.QuestionListActivity;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SheetTypes;

/**
 * The questions of one essay category, as the single-question grading list opens it (its
 * {@code shenlunCategory}), or a paper category's papers: a tap starts an exercise on the question or paper.
 */
@Route("/shenlun/question/list")
public class ShenlunQuestionListActivity extends BaseActivity implements ShenlunQuestionViewHolder.Listener {

    @RequestParam
    ShenlunCategory shenlunCategory;

    private final List<ShenlunQuestion> questions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.essay_list_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back_arrow).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(shenlunCategory.getName());
        RecyclerView list = findViewById(R.id.list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<ShenlunQuestionViewHolder>() {
            @NonNull
            @Override
            public ShenlunQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.essay_question_list_item, parent, false);
                // A paper's row (the paper list counts no finishers) shows no finish count, as the prime manual's rows.
                return shenlunCategory.getPtype() == 2 ? new QuestionListActivity.QuestionViewHolder(row, ShenlunQuestionListActivity.this)
                        : new ShenlunQuestionViewHolder(row, ShenlunQuestionListActivity.this);
            }

            @Override
            public void onBindViewHolder(@NonNull ShenlunQuestionViewHolder holder, int position) {
                holder.bind(questions.get(position), false);
            }

            @Override
            public int getItemCount() {
                return questions.size();
            }
        });
        // A paper category (ptype 2) holds papers: its paper list, each paper a row.
        (shenlunCategory.getPtype() == 2 ? EssayTikuApis.getInstance().getPaperList(shenlunCategory.getType(), 0, 100)
                .map(papers -> JsonMapper.readValue(papers.writeJson(), QuestionListActivity.QuestionList.class))
                : EssayTikuApis.getInstance().getQuestionList(shenlunCategory.getType(), shenlunCategory.getPtype(), 0, 100))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<QuestionListActivity.QuestionList>(this) {
                    @Override
                    public void onSuccess(QuestionListActivity.QuestionList data) {
                        if (data.getList() != null) {
                            questions.addAll(data.getList());
                        }
                        list.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onQuestionClick(ShenlunQuestion question) {
        Router.getInstance().open(this, new RouteRequest.Builder()
                .uri("/shenlun/exercise/create")
                .addParam("questionId", question.getQuestionId())
                // A paper's row makes an exercise of the whole paper (a set sheet).
                .addParam("paperId", question.getPaperId())
                .addParam("sheetType", question.getPaperId() > 0 ? SheetTypes.SET : 0)
                .requestCode(18)
                .build());
    }

    @Override
    public void onSelectChanged(ShenlunQuestion question, boolean selected) {
    }
}
