/*
 * Assembles QuestionWithSolution items from three parts: the question, the pure solution and the
 * keypoints. Each part is fetched and stored by its own prefetcher. Reading from storage combines
 * whatever the three stores hold. The server path reuses stored questions when all are present,
 * requests solutions and keypoints, saves each part and then combines them. An item is built only
 * where all three parts exist, and results stay aligned with the id array. After the base
 * handling, each fetched item is announced with one GotSolutionIntent.
 */
package com.vallenix.android.uni.logic;

import android.support.annotation.NonNull;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.misc.FbDataPrefetcher;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.broadcast.intent.GotSolutionIntent;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.data.question.solution.SolutionPure;

import java.util.List;

/**
 * 题目解析批量下载模块.
 *
 */
public class SolutionPrefetcher extends FbDataPrefetcher<QuestionWithSolution> {

    private int quizId;

    QuestionPrefetcher questionPrefetcher;

    SolutionPurePrefetcher solutionPurePrefetcher;

    SolutionKeypointPrefetcher solutionKeypointPrefetcher;

    public SolutionPrefetcher(int quizId, int prefix, int[] questionIds) {
        super(prefix, questionIds, new QuestionWithSolution[questionIds.length]);
        this.quizId = quizId;
        // initPrefetcher is protected so a subclass can supply other question and solution
        // prefetchers. The keypoint prefetcher is always built here with quizId.
        initPrefetcher(prefix, questionIds);
        solutionKeypointPrefetcher = new SolutionKeypointPrefetcher(quizId, prefix, questionIds);
    }

    protected void initPrefetcher(int prefix, int[] questionIds) {
        questionPrefetcher = new QuestionPrefetcher(prefix, questionIds);
        solutionPurePrefetcher = new SolutionPurePrefetcher(prefix, questionIds);
    }

    @Override
    protected void addToDb(int prefix, QuestionWithSolution[] datas) {
        // QuestionWithSolution[]不再统一存储。每部分数据单独存储。
    }

    @Override
    protected QuestionWithSolution[] getFromDb(int prefix, int[] ids) {
        // Each part comes back aligned with ids, nulls included, and getQuestionWithSolutions
        // relies on that alignment.
        Question[] questions = questionPrefetcher.getFromDb(prefix, ids);
        SolutionPure[] solutions = solutionPurePrefetcher.getFromDb(prefix, ids);
        SolutionKeypointPrefetcher.SolutionKeypoints[] keypointsList = solutionKeypointPrefetcher
                .loadFromCache(prefix, ids);
        return getQuestionWithSolutions(ids, questions, solutions, keypointsList);
    }

    @NonNull
    private QuestionWithSolution[] getQuestionWithSolutions(int[] ids, Question[] questions,
                                                            SolutionPure[] solutions,
                                                            SolutionKeypointPrefetcher.SolutionKeypoints[] keypointsList) {
        QuestionWithSolution[] datas = new QuestionWithSolution[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Guards against a part array shorter than ids; such slots stay null instead of
            // throwing.
            if (i >= questions.length
                    || i >= solutions.length
                    || i >= keypointsList.length) {
                continue;
            }
            // Example: with ids {1, 2}, a stored question and solution for both, but keypoints
            // only for 2, the result is [null, item2].
            if (questions[i] == null
                    || solutions[i] == null
                    || keypointsList[i] == null) {
                continue;
            }
            datas[i] = new QuestionWithSolution(questions[i],
                    solutions[i], keypointsList[i]);
        }
        return datas;
    }

    @Override
    protected void getFromServerAsync(final int prefix, final int[] ids) {
        // 在新线程中同步获取各部分数据
        new Thread("SolutionPrefetcher.getFromServerAsync") {
            @Override
            public void run() {
                super.run();
                try {
                    QuestionWithSolution[] datas = getFromServer(prefix, ids);
                    onQuestionFetched(ids, datas);
                } catch (RequestAbortedException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected QuestionWithSolution[] getFromServer(int prefix, int[] ids)
            throws RequestAbortedException, ApiException {
        List<Question> questionList = QuestionPrefetcher.getQuestionsFromDb(prefix, ids);
        Question[] questions;
        // A stored count that differs from ids.length sends the whole batch to the server, and the
        // result is saved. Example: 3 ids with 2 stored fetches all 3.
        if (questionList.size() != ids.length) {
            questions = questionPrefetcher.getFromServer(prefix, ids);
            questionPrefetcher.addToDb(prefix, questions);
        } else {
            // A second read is needed to get the questions in id order, which getQuestionsFromDb
            // does not give.
            questions = questionPrefetcher.getFromDb(prefix, ids);
        }

        // Solutions skip the storage check and are requested every time, then saved.
        SolutionPure[] solutions = solutionPurePrefetcher.getFromServer(prefix, ids);
        solutionPurePrefetcher.addToDb(prefix, solutions);

        SolutionKeypointPrefetcher.SolutionKeypoints[] keypointsList;
        try {
            keypointsList = solutionKeypointPrefetcher.loadFromServer(prefix, ids);
        } catch (com.vallenix.android.network.exception.RequestAbortedException e) {
            throw new RequestAbortedException(e.getMessage());
        } catch (com.vallenix.android.network.exception.ApiException e) {
            throw new ApiException(e);
        }
        // Each part is saved before combining, because addToDb stores nothing for combined items.
        solutionKeypointPrefetcher.saveToCache(prefix, ids, keypointsList);

        QuestionWithSolution[] datas = getQuestionWithSolutions(ids, questions, solutions, keypointsList);

        return datas;
    }

    @Override
    protected void onQuestionFetched(int[] ids, QuestionWithSolution[] questionWithSolutionList) {
        super.onQuestionFetched(ids, questionWithSolutionList);
        for (QuestionWithSolution questionWithSolution : questionWithSolutionList) {
            if (questionWithSolution != null) {
                GotSolutionIntent intent = new GotSolutionIntent(questionWithSolution.getId());
                UniRuntime.getInstance().sendLocalBroadCast(intent.getWrappedIntent());
            }
        }
    }
}
