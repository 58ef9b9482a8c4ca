/*
 * Extends IdJsonTable for ExerciseReport rows in the table named "exerciseReport". It supplies the
 * table name and the parse step that maps stored JSON text to an ExerciseReport through
 * JsonMapper.
 */
package com.vallenix.android.servant.datasource.db;

import com.vallenix.android.common.dataSource.db.IdJsonTable;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.ExerciseReport;

/**
 * 做题结果表
 * 
 * 
 */
public class ExerciseReportTable extends IdJsonTable<ExerciseReport> {
    private static final String TABLE = "exerciseReport";

    public ExerciseReportTable() {
        // Passes 1 to IdJsonTable, as the exercise, solution and question-with-solution tables do;
        // the question and material tables pass 0.
        super(1);
    }

    @Override
    protected ExerciseReport parseJson(String json) throws JsonException {
        return JsonMapper.parseJsonObject(json, ExerciseReport.class);
    }

    @Override
    public String tableName() {
        return TABLE;
    }
}
