/*
 * Adds the user's own answers to solution browsing. Both the local preparation path and the
 * synchronous load path fetch a list of question-id/answer pairs, keep it in a field and give the
 * base class only the ids, in the same order. getUserAnswer later reads from that same list, so
 * the list and the id array must stay index-aligned.
 */
package com.vallenix.android.servant.activity.question;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.solution.QuestionIdWithAnswer;

import java.util.List;

/**
 * 带用户答案的浏览解析
 */
public abstract class BrowseAnswerSolutionActivity extends BrowseSolutionActivity {

    // 需要加载用户答案
    protected List<QuestionIdWithAnswer> questionIdWithAnswers;

    @Override
    protected int[] loadData() throws RequestAbortedException, ApiException {
        // The list is stored before conversion, so getUserAnswer reads the same pairs whose ids
        // are returned here.
        questionIdWithAnswers = loadQuestionIdWithAnswersSync();
        return questionIdWithAnswerListToQuestionIds(questionIdWithAnswers);
    }

    @Override
    protected int[] prepareQuestionIds() {
        this.questionIdWithAnswers = prepareQuestionIdWithAnswers();
        return questionIdWithAnswerListToQuestionIds(questionIdWithAnswers);
    }

    /**
     * Keeps list order and gives null, not an empty array, for a null list; e.g. pairs with ids 7
     * and 9 become [7, 9].
     */
    private int[] questionIdWithAnswerListToQuestionIds(List<QuestionIdWithAnswer> questionIdWithAnswers) {
        int[] questionIds = null;
        if (questionIdWithAnswers != null) {
            questionIds = new int[questionIdWithAnswers.size()];
            for (int i = 0; i < questionIdWithAnswers.size(); i++) {
                questionIds[i] = questionIdWithAnswers.get(i).getQuestionId();
            }
        }
        return questionIds;
    }

    protected abstract List<QuestionIdWithAnswer> prepareQuestionIdWithAnswers();

    protected abstract List<QuestionIdWithAnswer> loadQuestionIdWithAnswersSync()
            throws RequestAbortedException, ApiException;

    @Override
    protected UserAnswer getUserAnswer(int arrayIndex) {
        int questionIndex = getQuestionIndex(arrayIndex);
        // Returns null when no list is held or the question index is past its end; e.g. with 3
        // pairs, index 3 gives null. The index is also passed on to the pair's getUserAnswer.
        return (questionIdWithAnswers == null || questionIndex >= questionIdWithAnswers.size()) ? null
                : questionIdWithAnswers.get(questionIndex).getUserAnswer(questionIndex);
    }
}
