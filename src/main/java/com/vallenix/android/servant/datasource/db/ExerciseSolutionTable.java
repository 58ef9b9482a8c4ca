/*
 * Extends IdJsonTable for ExerciseSolutionList rows in the table named "exerciseSolution". Stored
 * JSON text is parsed back into an ExerciseSolutionList by JsonMapper.
 */
package com.vallenix.android.servant.datasource.db;

import com.vallenix.android.common.dataSource.db.IdJsonTable;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.ExerciseSolutionList;

/**
 * 解析表
 * 
 * 
 */
public class ExerciseSolutionTable extends IdJsonTable<ExerciseSolutionList> {
    private static final String TABLE = "exerciseSolution";

    public ExerciseSolutionTable() {
        // Passes 1 to the parent, like the exercise and report tables; the material and question
        // tables pass 0 instead.
        super(1);
    }

    @Override
    public String tableName() {
        return TABLE;
    }

    @Override
    protected ExerciseSolutionList parseJson(String json) throws JsonException {
        return JsonMapper.parseJsonObject(json, ExerciseSolutionList.class);
    }

}
