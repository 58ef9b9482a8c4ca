/*
 * Extends IdJsonTable for Question rows in the table named "question". JsonMapper parses stored
 * JSON back into a Question, and the parent's expiry time is replaced with this table's own value.
 */
package com.vallenix.android.servant.datasource.db;

import com.vallenix.android.common.dataSource.db.IdJsonTable;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.Question;

/**
 * 题表
 * 
 * 
 */
public class QuestionTable extends IdJsonTable<Question> {
    private static final String TABLE = "question";
    // 3 days
    private static final long EXPIRE_TIME = 259200000L;

    public QuestionTable() {
        // Passes 0 to IdJsonTable, matching MaterialTable; the exercise-related tables pass 1.
        super(0);
    }

    @Override
    protected Question parseJson(String json) throws JsonException {
        return JsonMapper.parseJsonObject(json, Question.class);
    }

    @Override
    public String tableName() {
        return TABLE;
    }

    /**
     * Returns 259200000 ms, which is 3 × 86,400,000 ms per day. Of the tables here, only this one
     * overrides expireTime; the others keep IdJsonTable's value.
     */
    @Override
    protected long expireTime() {
        return EXPIRE_TIME;
    }
}
