/*
 * Loads a quiz's questions with their solutions and notes in batches through the FbDataPrefetcher
 * base class, which decides when to call the database and server hooks. Local reads and writes go
 * through the QuestionLogic singleton, keyed by quiz, exercise and the independence flag held in
 * the fields. Server data arrives either synchronously as an array or asynchronously through a
 * ListSolutionApi callback. The async path caches the batch through onQuestionFetched and then
 * broadcasts one GotQuestionIntent per received question, on a single-thread pool.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.intent.GotQuestionIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.misc.FbDataPrefetcher;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.api.question.solution.ListSolutionApi;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;

import java.util.Arrays;
import java.util.List;

public class SolutionPrefetcher extends FbDataPrefetcher<QuestionWithSolution> {

    /**
     * The context both runs network calls and sends the local broadcasts; the three fields after
     * it are passed unchanged to every QuestionLogic and ListSolutionApi call.
     */
    private FbActivity context;
    private int quizId;
    private int exerciseId;
    private boolean exerciseIndependent;

    public SolutionPrefetcher(FbActivity context, int quizId, int totalCount,
                              int exerciseId, boolean exerciseIndependent, int[] ids, QuestionWithSolution[] initQuestions) {
        super(totalCount, ids, initQuestions);
        this.context = context;
        this.quizId = quizId;
        this.exerciseId = exerciseId;
        this.exerciseIndependent = exerciseIndependent;
    }

    @Override
    protected QuestionWithSolution[] getFromDb(int start, int[] ids) {
        return QuestionLogic.getInstance().getSolutionsFromLocal(quizId, start, exerciseId, exerciseIndependent, ids);
    }

    @Override
    protected void addToDb(int start, QuestionWithSolution[] questions) {
        // Notes are synced before the solutions are saved, so each note is written or deleted even
        // if the batch itself is stored later.
        saveNotes(start, Arrays.asList(questions));
        QuestionLogic.getInstance().saveSolutions(quizId, start, exerciseId, exerciseIndependent, questions);
    }

    @Override
    protected QuestionWithSolution[] getFromServer(int start, final int[] ids) throws RequestAbortedException, ApiException {
        // The callbacks are left empty because the result is taken from syncCall's return value,
        // which throws on abort or API error instead.
        ListSolutionApi listSolutionApi = new ListSolutionApi(start, exerciseId, ids) {
            @Override
            protected void onSuccess(List<QuestionWithSolution> list) {

            }

            @Override
            protected void onFailed(ApiException e) {

            }
        };
        return listSolutionApi.syncCall(context).toArray(new QuestionWithSolution[0]);
    }

    @Override
    protected void getFromServerAsync(final int start, final int[] ids) {
        ListSolutionApi listSolutionApi = new ListSolutionApi(start, exerciseId, ids) {
            // Hands a batch on only when its size matches the request, e.g. 5 ids with 5
            // solutions; with 5 ids and 4 solutions it only logs, so nothing from that response is
            // cached.
            protected void afterDecode(List<QuestionWithSolution> result) {
                super.afterDecode(result);
                if (ids.length == result.size()) {
                    saveNotes(start, result);
                    SolutionPrefetcher.this.onQuestionFetched(ids,
                            result.toArray(new QuestionWithSolution[0]));
                } else {
                    L.e(this, "the solutions haven't the same size as that of the requested ids");
                }
            }

            @Override
            protected void onSuccess(final List<QuestionWithSolution> result) {
                // This does not check the size rule above, so broadcasts go out even for a batch
                // afterDecode rejected. Each non-null question's id is mapped back to its position
                // with getIndexById before the intent is sent.
                context.getContextDelegate().execTaskInSingleThreadPool(new Runnable() {
                    public void run() {
                        for (QuestionWithSolution question : result) {
                            if (question != null) {
                                int index = getIndexById(question.getId());
                                GotQuestionIntent intent = new GotQuestionIntent(index);
                                context.getContextDelegate().sendLocalBroadcast(intent);
                            }
                        }
                    }
                });

            }

            @Override
            protected void onFailed(ApiException exception) {
                L.e(this, exception);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        listSolutionApi.call(context);
    }

    /**
     * Null entries are skipped. A solution carrying a note has it saved, and one without has its
     * stored note deleted by id, so the local copy follows the server; both calls use the batch
     * start rather than the question's own position.
     */
    private void saveNotes(int start, List<QuestionWithSolution> solutions) {
        for (QuestionWithSolution solution : solutions) {
            if (solution == null) {
                continue;
            }
            if (solution.getNote() != null) {
                QuestionLogic.getInstance().saveNote(start, solution.getNote());
            } else {
                QuestionLogic.getInstance().deleteNote(start, solution.getId());
            }
        }
    }
}
