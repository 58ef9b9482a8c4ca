/*
 * A lazily created singleton that pages exercise history from the server into a list supplied by
 * the caller.
 */
package com.vallenix.android.uni.feature.exercise.history;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.uni.logic.BaseLogic;

import java.util.List;

public class ExerciseHistoryLogic extends BaseLogic {

    public static final int TYPE_EXAM = 1;
    public static final int TYPE_PRACTICE = 2;

    private static ExerciseHistoryLogic instance;

    public static ExerciseHistoryLogic getInstance() {
        if (instance == null) {
            synchronized (ExerciseHistoryLogic.class) {
                if (instance == null) {
                    instance = new ExerciseHistoryLogic();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches pages of the given type starting at lastId and appends them to exercises until the
     * list holds at least expectSize items or the cursor comes back as -1. It returns the last
     * cursor for the next call. Each request asks for expectSize rather than the remaining count,
     * so with expectSize 20 and pages of 15, two calls are made and the list may reach 30. If the
     * list is already full, no call is made and lastId is returned unchanged. API errors
     * propagate.
     */
    public int syncGetList(int type, int lastId, int expectSize, List<Exercise> exercises) throws RequestAbortedException, ApiException {
        while (exercises.size() < expectSize) {
            ExerciseHistoryApi.ApiResult result = new ExerciseHistoryApi(type, lastId, expectSize).syncCall(null);
            lastId = result.getCursor();
            exercises.addAll(result.getDatas());
            if(lastId == -1) {
                break;
            }
        }
        return lastId;
    }
}
