package com.vallenix.android.uni.feature.exercise.history.data;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** One page of a user's exercise history: the exercises and the cursor of the page after it. */
public class ExerciseHistoryPage extends BaseData {

    private int cursor;
    private List<Exercise> datas;

    public int getCursor() {
        return cursor;
    }

    /** Never null: a page without a list is empty. */
    public List<Exercise> getDatas() {
        return datas == null ? new ArrayList<>() : datas;
    }
}
