/*
 * Shows the solution of one quick-ask question, identified by askId from the route.
 * createQuestionIdsObservable fetches the QuickAskQuestion, stores it in the question field and
 * emits its single question id. createDataSource then fills a ViewModel-scoped data source from
 * that question. The question is saved to the instance state as JSON and restored before the base
 * activity is created. getTiCourse and getPageTitle fall back to an empty string while question is
 * still null.
 */
package com.vallenix.android.gwy.question.quick_ask;

import android.os.Bundle;

import com.vallenix.android.gwy.question.browse.BaseBrowseActivity;
import com.vallenix.android.question.common.extra_service.quick_ask.QuickAskQuestion;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.Collections;
import java.util.List;

import unnamed.JsonMapper;
import unnamed.QuickAskApis;
import unnamed.QuickAskSolutionDataSource;
import unnamed.SolutionDataSource;
import io.reactivex.Observable;
import androidx.lifecycle.ViewModelProvider;

@Route("/quickAsk/normalSolution/{askId}")
public class QuickAskSolutionActivity extends BaseBrowseActivity {
    @PathVariable
    public long askId;
    @RequestParam
    public String chatIdentify;

    public QuickAskQuestion question;

    @Override
    public String getTiCourse() {
        // An empty course prefix is returned until the question has been loaded or restored.
        return question != null ? question.getTikuPrefix() : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before calling super.onCreate, so question is already set while the base
        // creation runs.
        if (savedInstanceState != null && savedInstanceState.containsKey("quick_ask_question")) {
            question = JsonMapper.getDeserializer().fromJson(savedInstanceState.getString("quick_ask_question"), QuickAskQuestion.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("quick_ask_question", JsonMapper.getSerializer().toJson(question));
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getBrowseTag() {
        // There is no separator: askId 42 gives "quick_ask42".
        return "quick_ask" + String.valueOf(askId);
    }

    @Override
    public String getPageTitle() {
        // A fixed prefix, followed by the question id once it is known.
        return "快速提问" + (question != null ? String.valueOf(question.getQuestionId()) : "");
    }

    @Override
    public Observable<List<Long>> createQuestionIdsObservable() {
        return QuickAskApis.api().getQuestion(askId).map(rsp -> {
            if (rsp.isSuccess()) {
                // The loaded question is kept on the activity as a side effect, which
                // createDataSource and onSaveInstanceState rely on later.
                question = rsp.getData();
                return Collections.singletonList(question.getQuestionId());
            } else {
                // A failed response gives no ids and leaves question unchanged.
                return Collections.emptyList();
            }
        });
    }

    @Override
    public SolutionDataSource createDataSource() {
        // ViewModelProvider returns the same data source instance for as long as this activity's
        // ViewModel store lasts, so it survives configuration changes.
        QuickAskSolutionDataSource dataSource = new ViewModelProvider(QuickAskSolutionActivity.this).get(QuickAskSolutionDataSource.class);
        // If question is null, the data source is left as it is and none of its setters run.
        if (question != null) {
            dataSource.setTiCourse(question.getTikuPrefix());
            dataSource.setQuestionIds(Collections.singletonList(question.getQuestionId()));
            dataSource.setUserAnswer(question.getUserAnswer());
            dataSource.setQuestionAnalysis(question.getQuestionAnalysis());
        }
        return dataSource;
    }

    @Override
    public void initQuickAsk() {}
}
