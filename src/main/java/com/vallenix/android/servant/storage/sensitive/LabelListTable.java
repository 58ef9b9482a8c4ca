/*
 * Keeps a single JSON-encoded List<Label> per course, written with REPLACE and read back through
 * LabelListRowMapper. Both directions pass a TypeToken<List<Label>>, so the element type survives
 * serialization. A global update for a course deletes that course's row.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.IPaperSensitiveTable;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LabelListTable extends UniDbTable implements IGlobalSensitiveTable, IPaperSensitiveTable {
    private static final String LABEL_LIST_TABLE_NAME = "label_list";
    private static final int LABEL_LIST_TABLE_VERSION = 7;
    /**
     * courseId alone is the primary key, so each course holds at most one label list and a new set
     * replaces the old list whole.
     */
    private static final String LABEL_LIST_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS "
            + LABEL_LIST_TABLE_NAME
            + " (courseId INT NOT NULL"
            + ", json TEXT"
            + ", PRIMARY KEY(courseId)"
            + ")";

    public LabelListTable() {
        super(LABEL_LIST_TABLE_NAME, LABEL_LIST_TABLE_CREATE_STMT, LABEL_LIST_TABLE_VERSION);
    }

    public void setLabelList(int courseId, List<Label> labelList) {
        String stmt = "REPLACE INTO " + tableName() + " (courseId, json) VALUES (?, ?)";
        // The anonymous TypeToken subclass captures the generic type List<Label>, which erasure
        // would otherwise lose, so the serializer knows the element type.
        update(stmt, courseId, JsonMapper.listToJson(labelList, new TypeToken<List<Label>>() {
        }));
    }

    public List<Label> getLabelList(int courseId) {
        String stmt = "SELECT json FROM " + tableName() + " WHERE courseId=?";
        // The primary key guarantees at most one row can match this query.
        return queryForObject(stmt, new LabelListRowMapper(), courseId);
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    public static class LabelListRowMapper implements RowMapper<List<Label>> {

        @Override
        public List<Label> mapRow(Cursor cursor) throws Exception {
            String str = cursor.getString(0);
            // A blank json column yields null rather than an empty list, so callers must handle
            // null separately from an empty stored list.
            return StringUtils.isBlank(str) ? null : JsonMapper.jsonToList(str, new TypeToken<List<Label>>() {
            });
        }
    }
}
