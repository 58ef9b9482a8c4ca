/*
 * Solution screen for a mock contest exercise. It reads the position id from the launching intent
 * before the parent's setup runs, and turns off note loading, progress recording and collection
 * loading. It loads the contest exercise through the shared ExerciseDataManager and builds a
 * PositionSolutionRequest that carries both the exercise id and the position id.
 */
package com.vallenix.android.uni.feature.mkds.activity;

import android.os.Bundle;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.activity.question.SolutionActivity;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;

import unnamed.ExerciseDataManager;
import unnamed.PositionSolutionRequest;
import unnamed.DataSource;
import unnamed.SolutionRequest;

/**
 * 模拟大赛解析Activity
 */
public class MkdsSolutionActivity extends SolutionActivity {

    /**
     * Taken from the "position.id" intent extra; it is 0 when the extra is absent.
     */
    protected long positionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so any override the parent reaches during creation already
        // sees it.
        positionId = getIntent().getLongExtra("position.id", 0L);
        super.onCreate(savedInstanceState);
    }

    /**
     * Installs a supplier that returns positionId, as it stands at call time, as the manager's
     * province id, replacing any earlier supplier on the singleton.
     */
    @Override
    public DataSource getNoteManager() {
        ExerciseDataManager dataManager = ExerciseDataManager.getInstance();
        final Long id = positionId;
        dataManager.setProvinceIdSupplier(unused -> id);
        return dataManager;
    }

    private Long getPositionId(Void unused) {
        return positionId;
    }

    @Override
    public boolean shouldLoadNotes() {
        return false;
    }

    @Override
    public boolean shouldRecordProgress() {
        return false;
    }

    @Override
    public boolean shouldLoadCollect() {
        return false;
    }

    @Override
    public Exercise loadExercise(String token) throws RequestAbortedException, ApiException {
        // Goes through getNoteManager so the supplier is installed first; the token argument is
        // not forwarded.
        return ((ExerciseDataManager) getNoteManager()).getJamExercise(getCourseId(), exerciseId, false);
    }

    @Override
    public SolutionRequest createSolutionData(int questionFrom, int questionIndex, int[] questionIds) {
        // Carries exerciseId and positionId along with the question selection.
        return new PositionSolutionRequest(questionFrom, questionIndex, questionIds, exerciseId, positionId);
    }

    @Override
    public Bundle createMoreDialogArguments(int exerciseType, int position) {
        return QuestionMoreDialogFragment.newDefaultArguments(getCourseId(), position, exerciseType);
    }
}
