/*
 * Caches questions as key/value rows in mkds_question, keyed "version_questionId" with the
 * question stored as Gson JSON. It can drop all rows of one data version at once.
 */
package com.vallenix.android.uni.feature.mkds.storage.table;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.storage.kvdb.KvBean;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import unnamed.DatabaseHelper;
import unnamed.JsonUtils;

@DatabaseTable(tableName = "mkds_question")
public class MkdsQuestionBean extends KvBean {

    // OrmLite 框架需要 默认构造函数
    public MkdsQuestionBean() {}

    public MkdsQuestionBean(int dataVersion, Question question) {
        key = genUniqKey(dataVersion, question.getId());
        value = JsonUtils.getGson().toJson(question);
    }

    /**
     * Uses the same format as JamSolutionPureBean, so version 2 and question 9 give "2_9"; the
     * delete pattern relies on the "_" separator.
     */
    public static String genUniqKey(int dataVersion, int quesId) {
        return dataVersion + "_" + quesId;
    }

    public static void onMkdsDataVersionUpdate(int mkdsDataVersion) {
        try {
            DeleteBuilder<MkdsQuestionBean, String> builder = DatabaseHelper.<MkdsQuestionBean, String>getDao(MkdsQuestionBean.class).deleteBuilder();
            // Deletes rows by a GLOB prefix on the key built by genUniqKey.
            builder.where().raw("`key` GLOB '" + mkdsDataVersion + "_*'");
            builder.delete();
        }
        catch (SQLException e) {
            // Errors are only printed, so a failed delete leaves that version's rows in place.
            e.printStackTrace();
        }
    }
}
