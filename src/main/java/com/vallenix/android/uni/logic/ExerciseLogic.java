/*
 * Keeps per-question local data of an exercise, namely excluded answer choices and scratch drawing
 * state, in a table taken from the base logic's database store and keyed by exercise id and
 * question id. Each setter reads the existing row, creates an ExerciseLocalData when none exists,
 * changes only its own fields and writes the row back. This way the excluded answers and the
 * scratch data of one question share a record. Readers return an empty set or null when no row
 * exists. deleteLocalData hands only the exercise id to the table's delete.
 */
package com.vallenix.android.uni.logic;

import android.util.Pair;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.uni.data.question.ExerciseLocalData;
import com.vallenix.android.uni.data.question.ScratchPath;
import com.vallenix.android.uni.storage.ExerciseLocalDataTable;

import java.util.HashSet;
import java.util.Set;

public class ExerciseLogic extends BaseLogic {
    public static final int TEMPORARY_EXERCISE_ID = -1;

    private static ExerciseLogic instance;

    private ExerciseLogic() {
    }

    /**
     * 获得Exercise相关的logic对象。
     * 
     */
    public static ExerciseLogic getInstance() {
        // The first call creates the instance. The second null check inside the lock stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ExerciseLogic.class) {
                if (instance == null) {
                    instance = new ExerciseLogic();
                }
            }
        }
        return instance;
    }

    /**
     * 获得本地存储的排除答案。
     * 
     */
    public Set<Integer> getExcludeAnswers(int exerciseId, int questionId) {
        // A new set is built on each call, so callers get an empty set rather than null when there
        // is no row or no excluded answers. Changing the returned set leaves stored data
        // untouched.
        Set<Integer> results = new HashSet<Integer>();
        ExerciseLocalData data = getExerciseLocalDataTable().getData(
                exerciseId, questionId);
        if (data != null && data.getExcludedAnswer() != null) {
            for (int exclude : data.getExcludedAnswer()) {
                results.add(exclude);
            }
        }
        return results;
    }

    /**
     * 设置本地排除的答案。
     * 
     */
    public void setExcludeAnswers(int exerciseId, int questionId, int[] excludes) {
        ExerciseLocalData data = getExerciseLocalDataTable().getData(
                exerciseId, questionId);
        // Reusing an existing row keeps its scratch data, and only the excluded answers are
        // replaced.
        if (data == null) {
            data = new ExerciseLocalData(exerciseId, questionId);
        }
        data.setExcludedAnswer(excludes);
        getExerciseLocalDataTable().setData(exerciseId, questionId, data);
    }

    /**
     * 获得本地存储的草稿。
     * 
     * @return 当存在草稿时会返回草稿数据，否则返回空。
     *         Pair的第一个元素的first表示scratchScrollX，second表示scratchScrollY；
     *         Pair的第二个元素的first为草稿数据，second为nextStroke。
     */
    public Pair<Pair<Integer, Integer>, Pair<ScratchPath[], Integer>> getScratchPaths(
            int exerciseId, int questionId) {
        ExerciseLocalData data = getExerciseLocalDataTable().getData(
                exerciseId, questionId);
        // Any stored row gives a result, even a row written only by setExcludeAnswers, so callers
        // cannot take a non-null return to mean a drawing was saved.
        if (data != null) {
            return new Pair<Pair<Integer, Integer>, Pair<ScratchPath[], Integer>>(
                    new Pair<Integer, Integer>(data.getScratchScrollX(),
                            data.getScratchScrollY()),
                    new Pair<ScratchPath[], Integer>(data.getPaths(),
                            data.getNextStroke()));
        }
        return null;
    }

    /**
     * 设置草稿数据。
     * 
     * @return 新旧数据都为空时返回false，否则保存数据并返回true。
     */
    public boolean setScratchPaths(int exerciseId, int questionId,
            int scratchScrollX, int scratchScrollY, ScratchPath[] paths,
            int nextStroke) {
        ExerciseLocalData data = getExerciseLocalDataTable().getData(
                exerciseId, questionId);
        if (data == null) {
            data = new ExerciseLocalData(exerciseId, questionId);
        }
        // Saving is skipped only when both the new and the stored paths are empty. If the stored
        // row has three paths and an empty array arrives, the empty array is saved, which clears
        // the draft.
        if (paths.length == 0 && CollectionUtils.isEmpty(data.getPaths())) {
            return false;
        }
        data.setPaths(paths);
        data.setScratchScrollX(scratchScrollX);
        data.setScratchScrollY(scratchScrollY);
        data.setNextStroke(nextStroke);
        getExerciseLocalDataTable().setData(exerciseId, questionId, data);
        return true;
    }

    /**
     * 删除数据。
     * 
     */
    public void deleteLocalData(int exerciseId) {
        // Nothing is filtered by question here, because only the exercise id reaches the table.
        getExerciseLocalDataTable().deleteData(exerciseId);
    }

    private ExerciseLocalDataTable getExerciseLocalDataTable() {
        return getDbStore().getExerciseLocalDataTable();
    }

}
