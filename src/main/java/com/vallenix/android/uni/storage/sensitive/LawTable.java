/*
 * Stores Law objects as JSON keyed by (courseId, id). Batch reads either return rows in database
 * order (getWithoutPermute) or an array with one slot per requested id, built by IdUtils.permute
 * and LawIdStripper. Writes use REPLACE, and the list setter skips null entries. A global update
 * for a course deletes all of its laws.
 */
package com.vallenix.android.uni.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.IdUtils;
import com.vallenix.android.common.util.SqlUtils;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.sikao.Law;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;

import java.util.ArrayList;
import java.util.List;

public class LawTable extends UniDbTable implements IGlobalSensitiveTable {
    private static final String TABLE_NAME = "law";
    private static final int TABLE_VERSION = 15;
    private static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " (courseId INT NOT NULL, "
            + " id INT NOT NULL,  json TEXT, "
            + " PRIMARY KEY(courseId, id)"
            + ")";

    public LawTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    public Law[] get(int courseId, int[] ids) {
        // An empty id array short-circuits to an empty result with no query.
        if (CollectionUtils.isEmpty(ids)) {
            return new Law[0];
        }
        // Only courseId is bound; the ids are inlined by SqlUtils.ids2str.
        String stmt = "SELECT json FROM " + TABLE_NAME + " WHERE courseId=? AND id IN " + SqlUtils.ids2str(ids);
        List<Law> laws = query(stmt, new LawRowMapper(), courseId);
        // The result length follows the request: ids {3, 3} match one stored row through IN, yet
        // ret has two slots, and any slot permute does not fill stays null.
        Law[] ret = new Law[ids.length];
        IdUtils.permute(laws, ids, ret, new LawIdStripper());
        return ret;
    }

    public List<Law> getWithoutPermute(int courseId, int[] ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<Law>();
        }
        String stmt = "SELECT json FROM " + TABLE_NAME + " WHERE courseId=? AND id IN " + SqlUtils.ids2str(ids);
        // Rows come back in database order, and duplicate ids yield a single row each.
        return query(stmt, new LawRowMapper(), courseId);
    }

    public void set(int courseId, Law law) {
        String stmt = "REPLACE INTO "
                + TABLE_NAME
                + " (courseId, id, json) VALUES (?, ?, ?)";
        // law.getId() supplies the id key column, so an existing row with the same course and id
        // is replaced.
        update(stmt, courseId, law.getId(), JsonMapper.writeValue(law));
    }

    public void set(int courseId, List<Law> laws) {
        // Null entries are skipped; a null list itself would throw NullPointerException in the
        // for-each.
        for (Law law : laws) {
            if (law != null) {
                set(courseId, law);
            }
        }
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    public static class LawIdStripper implements IdUtils.IdStripper<Law> {
        @Override
        public int strip(Law law) {
            return law.getId();
        }
    }

    public static class LawRowMapper implements RowMapper<Law> {
        @Override
        public Law mapRow(Cursor cursor) throws Exception {
            // The json column is resolved by name, and a blank value returns null without parsing.
            String json = cursor.getString(cursor.getColumnIndex("json"));
            return StringUtils.isBlank(json) ? null : JsonMapper.readValue(json, Law.class);
        }
    }
}
