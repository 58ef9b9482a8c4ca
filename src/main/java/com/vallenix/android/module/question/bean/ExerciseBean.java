/*
 * Stores one Exercise as a key-value row in the exercise table: the key joins the current user id,
 * a caller-chosen base and the exercise id, and the value is the exercise serialized to JSON with
 * Gson.
 */
package com.vallenix.android.module.question.bean;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.storage.kvdb.KvBean;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.JsonUtils;
import unnamed.UserSession;

@DatabaseTable(tableName = "exercise")
public class ExerciseBean extends KvBean {

    public ExerciseBean() {
    }

    public ExerciseBean(String keyBase, Exercise exercise) {
        key = genUniKey(keyBase, exercise.getId());
        value = JsonUtils.getGson().toJson(exercise);
    }

    /**
     * Example: user id 42, base "paper" and id 7 give "42_paper_7"; the user id is read at call
     * time, so each user gets separate keys.
     */
    public static String genUniKey(String keyBase, int exerciseId) {
        return String.format("%s_%s_%s", UserSession.getInstance().getUserId(), keyBase, exerciseId);
    }

}
