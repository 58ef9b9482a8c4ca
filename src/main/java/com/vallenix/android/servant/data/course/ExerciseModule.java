package com.vallenix.android.servant.data.course;

import com.vallenix.android.common.data.BaseData;

/** One exercise mode a course offers; its type is "smart", "instant", "giant" or "sprint". */
public class ExerciseModule extends BaseData {
    private String type;

    public String getType() {
        return type;
    }
}
