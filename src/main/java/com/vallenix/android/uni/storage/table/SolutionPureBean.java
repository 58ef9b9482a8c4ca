package com.vallenix.android.uni.storage.table;

import com.j256.ormlite.table.DatabaseTable;
import com.vallenix.android.storage.kvdb.KvBean;
import com.vallenix.android.uni.data.question.solution.SolutionPure;

import unnamed.JsonUtils;

/** A question's pure solution cached as JSON, keyed like {@link QuestionBean} ("prefix_questionId"). */
@DatabaseTable(tableName = "solution_pure")
public class SolutionPureBean extends KvBean {

    public SolutionPureBean() {
    }

    public SolutionPureBean(String prefix, SolutionPure solution) {
        super(QuestionBean.genUniqKey(prefix, solution.getId()), JsonUtils.getGson().toJson(solution));
    }
}
