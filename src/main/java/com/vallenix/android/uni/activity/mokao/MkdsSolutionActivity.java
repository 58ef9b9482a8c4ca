/*
 * Shows mock-exam solutions through the shared solution screen, using exam question logic and an
 * exam prefetcher. Notes, the collect button and answer statistics are hidden.
 */
package com.vallenix.android.uni.activity.mokao;

import android.os.Bundle;

import com.vallenix.android.uni.activity.question.SolutionActivity;
import com.vallenix.android.uni.fragment.UniSolutionFragment;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;
import com.vallenix.android.uni.logic.MkdsQuestionLogic;
import com.vallenix.android.uni.logic.MkdsSolutionPrefetcher;
import com.vallenix.android.uni.logic.QuestionLogic;
import com.vallenix.android.uni.logic.SolutionPrefetcher;

public class MkdsSolutionActivity extends SolutionActivity{

    @Override
    protected QuestionLogic getQuestionLogic() {
        return MkdsQuestionLogic.getInstance();
    }

    @Override
    protected void renderSolutionItem(UniSolutionFragment solutionItem) {
        super.renderSolutionItem(solutionItem);
        solutionItem.setNoteVisiable(false);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        solutionBar().showCollect(false);
    }

    @Override
    protected Bundle genBarMoreDialogBundle(int positionX, int questionId) {
        return QuestionMoreDialogFragment.newMkdsSolutionBundle(getCourseId(),
                questionId, positionX);
    }

    @Override
    protected SolutionPrefetcher genSolutionPrefetcher(int quizId, int courseId, int[] questionIds) {
        // exerciseId is passed on as well, beyond the base signature's arguments, so prefetching
        // targets this exam attempt.
        return new MkdsSolutionPrefetcher(quizId, courseId, questionIds, exerciseId);
    }

    @Override
    protected boolean solutionAnswerStatisticsVisible() {
        return false;
    }
}
