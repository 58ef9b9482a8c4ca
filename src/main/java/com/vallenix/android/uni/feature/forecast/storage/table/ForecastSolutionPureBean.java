/*
 * Caches SolutionPure objects as JSON in a key-value table keyed by data version and id.
 * onForecastDataVersionUpdate deletes every row of one data version.
 */
package com.vallenix.android.uni.feature.forecast.storage.table;

import com.vallenix.android.storage.kvdb.KvBean;
import com.vallenix.android.uni.data.question.solution.SolutionPure;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import unnamed.DatabaseHelper;
import unnamed.JsonUtils;

@DatabaseTable(tableName = "forecast_solution_pure")
public class ForecastSolutionPureBean extends KvBean {

    /**
     * ORMLite needs a no-argument constructor to build rows when reading.
     */
    public ForecastSolutionPureBean() {}

    public ForecastSolutionPureBean(int forecastDataVersion, SolutionPure solutionPure) {
        // The key uses solutionPure.getId() as the questionId part, so version 4 and id 1001 give
        // "4_1001".
        this.key = genUniqKey(forecastDataVersion, solutionPure.getId());
        this.value = JsonUtils.getGson().toJson(solutionPure);
    }

    public static String genUniqKey(int forecastDataVersion, int questionId) {
        return forecastDataVersion + "_" + questionId;
    }

    public static void onForecastDataVersionUpdate(int dataVersion) {
        try {
            // Removes the rows matching a LIKE pattern built from the given version, such as "4\_%"
            // for version 4, with the underscore escaped. SQL errors are printed and not thrown.
            String pattern = dataVersion + "\\_%";
            DeleteBuilder<ForecastSolutionPureBean, String> db = DatabaseHelper.<ForecastSolutionPureBean, String>getDao(ForecastSolutionPureBean.class).deleteBuilder();
            // The pattern is bound as a parameter, and the backslash escape makes the underscore
            // literal. So version 4 does not also remove keys such as "41_7", which a bare "_"
            // wildcard would match.
            db.where().raw("`key` LIKE ? ESCAPE '\\'", new SelectArg(SqlType.STRING, pattern));
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
