/*
 * Extends IdJsonTable for QuestionWithSolution rows in the table named "questionWithSolution".
 * JsonMapper maps each stored JSON string back into a QuestionWithSolution.
 */
package com.vallenix.android.servant.datasource.db;

import com.vallenix.android.common.dataSource.db.IdJsonTable;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.QuestionWithSolution;

/**
 * 题及解析表
 * 
 * 
 */
public class QuestionWithSolutionTable extends IdJsonTable<QuestionWithSolution> {
    private static final String TABLE = "questionWithSolution";

    public QuestionWithSolutionTable() {
        // Passes 1 to the parent, like the other exercise-related tables; the question and
        // material tables pass 0.
        super(1);
    }

    @Override
    protected QuestionWithSolution parseJson(String json) throws JsonException {
        return JsonMapper.parseJsonObject(json, QuestionWithSolution.class);
    }

    @Override
    public String tableName() {
        return TABLE;
    }

}
