package com.vallenix.android.servant.logic;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.intent.GotQuestionIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.misc.FbDataPrefetcher;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.api.question.ListQuestionApi;
import com.vallenix.android.servant.data.question.Question;

import java.util.List;

/**
 * An exercise's questions for the question pager: read from the local store, else fetched from
 * the server in steps and stored; each question fetched in the background is announced with a
 * GotQuestionIntent carrying its index.
 */
public class QuestionPrefetcher extends FbDataPrefetcher<Question> {

    private final FbActivity context;
    private final int exerciseId;
    private final boolean exerciseIndependent;

    public QuestionPrefetcher(FbActivity context, int courseId, int exerciseId,
                              boolean exerciseIndependent, int[] ids, Question[] initQuestions) {
        super(courseId, ids, initQuestions);
        this.context = context;
        this.exerciseId = exerciseId;
        this.exerciseIndependent = exerciseIndependent;
    }

    @Override
    protected Question[] getFromDb(int courseId, int[] ids) {
        return QuestionLogic.getInstance().getQuestionsFromLocal(courseId, exerciseId, exerciseIndependent, ids);
    }

    @Override
    protected void addToDb(int courseId, Question[] questions) {
        QuestionLogic.getInstance().saveQuestions(courseId, exerciseId, exerciseIndependent, questions);
    }

    @Override
    protected Question[] getFromServer(int courseId, int[] ids) throws RequestAbortedException, ApiException {
        return new ListQuestionApi(courseId, ids).syncCall(context).toArray(new Question[0]);
    }

    @Override
    protected void getFromServerAsync(int courseId, final int[] ids) {
        new ListQuestionApi(courseId, ids) {
            @Override
            protected void afterDecode(List<Question> result) {
                super.afterDecode(result);
                if (ids.length == result.size()) {
                    onQuestionFetched(ids, result.toArray(new Question[0]));
                } else {
                    L.e(this, "the questions haven't the same size as that of the requested ids");
                }
            }

            @Override
            protected void onSuccess(List<Question> result) {
                for (Question question : result) {
                    if (question != null) {
                        context.getContextDelegate().sendLocalBroadcast(
                                new GotQuestionIntent(getIndexById(question.getId())));
                    }
                }
            }

            @Override
            protected void onFailed(ApiException exception) {
                L.e(this, exception);
            }
        }.call(context);
    }
}
