package com.vallenix.android.uni.storage.table;

import com.j256.ormlite.table.DatabaseTable;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.storage.kvdb.KvBean;

import unnamed.JsonUtils;

/** A question cached as JSON, keyed "prefix_questionId" (prefix: the course). */
@DatabaseTable(tableName = "question")
public class QuestionBean extends KvBean {

    public QuestionBean() {
    }

    public QuestionBean(String prefix, Question question) {
        super(genUniqKey(prefix, question.getId()), JsonUtils.getGson().toJson(question));
    }

    public static String genUniqKey(String prefix, int questionId) {
        return prefix + "_" + questionId;
    }
}
