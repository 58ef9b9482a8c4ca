/*
 * Caches Question objects as JSON in a key-value table keyed by data version and question id.
 * onForecastDataVersionUpdate deletes every row of one data version.
 */
package com.vallenix.android.uni.feature.forecast.storage.table;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.storage.kvdb.KvBean;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import unnamed.DatabaseHelper;
import unnamed.JsonUtils;

@DatabaseTable(tableName = "forecast_question")
public class ForecastQuestionBean extends KvBean {

    /**
     * ORMLite needs a no-argument constructor to build rows when reading.
     */
    public ForecastQuestionBean() {}

    public ForecastQuestionBean(int forecastDataVersion, Question question) {
        this.key = genUniqKey(forecastDataVersion, question.getId());
        this.value = JsonUtils.getGson().toJson(question);
    }

    public static String genUniqKey(int forecastDataVersion, int questionId) {
        // For example, version 4 and question 1001 give the key "4_1001". The underscore separator
        // is what the delete pattern matches.
        return forecastDataVersion + "_" + questionId;
    }

    public static void onForecastDataVersionUpdate(int dataVersion) {
        try {
            // Removes the rows matching a LIKE pattern built from the given version, such as "4\_%"
            // for version 4, with the underscore escaped. SQL errors are printed and not thrown.
            String pattern = dataVersion + "\\_%";
            DeleteBuilder<ForecastQuestionBean, String> db = DatabaseHelper.<ForecastQuestionBean, String>getDao(ForecastQuestionBean.class).deleteBuilder();
            // The pattern is bound as a parameter, and the escaped underscore matches only a
            // literal underscore. So version 4 does not also remove keys such as "41_7", which a
            // bare "_" wildcard would match.
            db.where().raw("`key` LIKE ? ESCAPE '\\'", new SelectArg(SqlType.STRING, pattern));
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
