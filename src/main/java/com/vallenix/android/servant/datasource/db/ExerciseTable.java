/*
 * Extends IdJsonTable for Exercise rows in the table named "exercise". It supplies that name and
 * turns each stored JSON string into an Exercise through JsonMapper.
 */
package com.vallenix.android.servant.datasource.db;

import com.vallenix.android.common.dataSource.db.IdJsonTable;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.Exercise;

/**
 * 做题表
 * 
 * 
 */
public class ExerciseTable extends IdJsonTable<Exercise> {
    private static final String TABLE = "exercise";

    public ExerciseTable() {
        // Passes 1 to IdJsonTable, unlike the question and material tables, which pass 0.
        super(1);
    }

    @Override
    protected Exercise parseJson(String json) throws JsonException {
        return JsonMapper.parseJsonObject(json, Exercise.class);
    }

    @Override
    public String tableName() {
        return TABLE;
    }
}
