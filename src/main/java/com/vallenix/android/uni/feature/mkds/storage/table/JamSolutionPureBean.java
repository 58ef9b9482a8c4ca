/*
 * Stores each pure solution as a key/value row in the jam_solution_pure table. The key is built
 * from the data version and the question id, and the value is the solution serialized to JSON by
 * Gson. The static cleanup removes all rows of one data version by matching that key prefix.
 */
package com.vallenix.android.uni.feature.mkds.storage.table;

import com.vallenix.android.storage.kvdb.KvBean;
import com.vallenix.android.uni.data.question.solution.SolutionPure;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import unnamed.DatabaseHelper;
import unnamed.JsonUtils;

@DatabaseTable(tableName = "jam_solution_pure")
public class JamSolutionPureBean extends KvBean {

    // OrmLite 框架需要 默认构造函数
    public JamSolutionPureBean() {}

    /**
     * Key and value come from the same solution, so version 3 and question 101 give the key
     * "3_101".
     */
    public JamSolutionPureBean(int dataVersion, SolutionPure solutionPure) {
        key = genUniqKey(dataVersion, solutionPure.getId());
        value = JsonUtils.getGson().toJson(solutionPure);
    }

    public static String genUniqKey(int dataVersion, int quesId) {
        return dataVersion + "_" + quesId;
    }

    /**
     * GLOB treats "_" literally, so version 3 removes "3_101" but not "30_1".
     */
    public static void onJamDataVersionUpdate(int jamDataVersion) {
        try {
            DeleteBuilder<JamSolutionPureBean, String> builder = DatabaseHelper.<JamSolutionPureBean, String>getDao(JamSolutionPureBean.class).deleteBuilder();
            // Deletes rows by a GLOB prefix on the key built by genUniqKey.
            builder.where().rawComparison("key", "GLOB", jamDataVersion + "_*");
            builder.delete();
        }
        catch (SQLException e) {
            // A SQLException is only printed, so the rows stay and the caller is not told.
            e.printStackTrace();
        }
    }
}
