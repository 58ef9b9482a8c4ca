/*
 * SolutionPrefetcher for mock contests that swaps in contest versions of the question and
 * pure-solution prefetchers. A fetch tries the CDN first and repeats once by the direct route if
 * it fails while the network is up. The constructor sets mkdsId before it calls initPrefetcher, so
 * both child prefetchers receive the contest id.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

public class MkdsSolutionPrefetcher extends SolutionPrefetcher {
    private int mkdsId;

    public MkdsSolutionPrefetcher(int quizId, int courseId, int[] questionIds, int mkdsId) {
        super(quizId, courseId, questionIds);
        this.mkdsId = mkdsId;
        // This must run after mkdsId is assigned; otherwise the children would be built with 0.
        initPrefetcher(courseId, questionIds);
    }

    @Override
    protected void initPrefetcher(int courseId, int[] questionIds) {
        questionPrefetcher = new MkdsQuestionPrefetcher(mkdsId, courseId, questionIds);
        solutionPurePrefetcher = new MkdsSolutionPurePrefetcher(mkdsId, courseId, questionIds);
    }

    /**
     * Before each attempt, both children are switched to the same route. The inherited fetch then
     * combines their results.
     */
    @Override
    protected QuestionWithSolution[] getFromServer(int courseId, int[] ids)
            throws RequestAbortedException, ApiException {
        QuestionWithSolution[] qs;
        try {
            setFromCdn(true);
            qs = super.getFromServer(courseId, ids);
        } catch (Exception e) {
            if (DeviceConfig.getInstance().isNetworkAvailable()) {
                setFromCdn(false);
                qs = super.getFromServer(courseId, ids);
            } else {
                throw e;
            }
        }
        return qs;
    }

    /**
     * These casts hold only because initPrefetcher installed the contest prefetcher types.
     */
    private void setFromCdn(boolean fromCdn) {
        ((MkdsQuestionPrefetcher) questionPrefetcher).setFromCdn(fromCdn);
        ((MkdsSolutionPurePrefetcher) solutionPurePrefetcher).setFromCdn(fromCdn);
    }

}
