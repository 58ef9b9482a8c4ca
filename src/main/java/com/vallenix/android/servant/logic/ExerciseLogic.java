/*
 * Stores local state for each question of an exercise: the excluded answer options, and the
 * scratch-pad paths with their scroll position. All of it lives in one ExerciseLocalData record
 * per exercise and question id in the local data table. Each setter reads the existing record or
 * creates one, changes only its own fields, and writes it back, so the two kinds of data share a
 * record without erasing each other.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.uni.logic.BaseLogic;

import android.util.Pair;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.data.question.ExerciseLocalData;
import com.vallenix.android.servant.data.question.ScratchPath;
import com.vallenix.android.uni.storage.ExerciseLocalDataTable;

import java.util.HashSet;
import java.util.Set;

public class ExerciseLogic extends BaseLogic {
    private static ExerciseLogic instance;

    private ExerciseLogic() {}

    /**
     * Lazy singleton. The second null check inside the synchronized block stops two first callers
     * from each creating an instance.
     */
    public static ExerciseLogic getInstance() {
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
     * Never returns null. With no record or no excluded answers, the set is empty, and repeated
     * options collapse to one entry.
     */
    public Set<Integer> getExcludeAnswers(int exerciseId, int questionId) {
        Set<Integer> result = new HashSet<Integer>();
        ExerciseLocalData localData = getExerciseLocalDataTable().getData(exerciseId, questionId);
        if (localData != null && localData.getExcludedAnswer() != null) {
            for (int i : localData.getExcludedAnswer()) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Scratch paths and scroll in an existing record are kept; only the excluded answers are
     * replaced.
     */
    public void setExcludeAnswers(int exerciseId, int questionId, int[] answers) {
        ExerciseLocalData localData = getExerciseLocalDataTable().getData(exerciseId, questionId);
        if (localData == null) {
            localData = new ExerciseLocalData(exerciseId, questionId);
        }
        localData.setExcludedAnswer(answers);
        getExerciseLocalDataTable().setData(exerciseId, questionId, localData);
    }

    /**
     * Returns null when nothing is stored for the question. Otherwise first is the scroll position
     * and second is the stored paths.
     */
    public Pair<Integer, ScratchPath[]> getScratchPaths(int exerciseId, int questionId) {
        ExerciseLocalData localData = getExerciseLocalDataTable().getData(exerciseId, questionId);
        if (localData != null) {
            return new Pair<Integer, ScratchPath[]>(localData.getScratchScroll(), localData.getPaths());
        }
        return null;
    }

    public boolean setScratchPaths(int exerciseId, int questionId, int scratchScroll, ScratchPath[] paths) {
        ExerciseLocalData localData = getExerciseLocalDataTable().getData(exerciseId, questionId);
        if (localData == null) {
            localData = new ExerciseLocalData(exerciseId, questionId);
        }
        // An empty path list is not saved when nothing was stored before, so untouched scratch
        // pads create no records. For example, a new question with 0 paths returns false and
        // writes nothing. With 2 stored paths, an empty list overwrites them and returns true.
        if (paths.length != 0 || !CollectionUtils.isEmpty(localData.getPaths())) {
            localData.setPaths(paths);
            localData.setScratchScroll(scratchScroll);
            getExerciseLocalDataTable().setData(exerciseId, questionId, localData);
            return true;
        }
        return false;
    }

    /**
     * Only the exercise id is passed, so removal is not limited to one question.
     */
    public void deleteLocalData(int exerciseId) {
        getExerciseLocalDataTable().deleteData(exerciseId);
    }

    private ExerciseLocalDataTable getExerciseLocalDataTable() {
        return getDbStore().getExerciseLocalDataTable();
    }
}
