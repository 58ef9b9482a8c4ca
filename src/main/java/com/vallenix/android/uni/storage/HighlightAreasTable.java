package com.vallenix.android.uni.storage;

import android.database.Cursor;

import com.vallenix.android.common.data.UbbView.HighlightAreas;
import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.storage.proto.IUserTable;

import unnamed.StringUtils;

/** The highlighted areas of an exercise's materials and questions, per course, exercise and material or question. */
public class HighlightAreasTable extends UniDbTable implements IUserTable {

    private static final String TABLE_NAME = "highlight_areas";
    private static final int TABLE_VERSION = 33;
    private static final String CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (courseId INT NOT NULL, exerciseId INT NOT NULL, id INT NOT NULL, content TEXT,"
            + " PRIMARY KEY(courseId, exerciseId, id))";

    public HighlightAreasTable() {
        super(TABLE_NAME, CREATE_STMT, TABLE_VERSION);
    }

    public HighlightAreas get(int courseId, int exerciseId, int materialOrQid) {
        String sql = "SELECT content FROM " + TABLE_NAME + " WHERE courseId=? AND exerciseId=? AND id=?";
        return queryForObject(sql, new HighlightAreasRowMapper(), courseId, exerciseId, materialOrQid);
    }

    public void set(int courseId, HighlightAreas areas) {
        String sql = "REPLACE INTO " + TABLE_NAME + " (courseId, exerciseId, id, content) VALUES (?,?,?,?)";
        update(sql, courseId, areas.getExerciseId(), areas.getMaterialOrQid(), JsonMapper.writeValue(areas));
    }

    public void delete(int exerciseId) {
        update("DELETE FROM " + TABLE_NAME + " WHERE exerciseId=?", exerciseId);
    }

    private static class HighlightAreasRowMapper implements RowMapper<HighlightAreas> {
        @Override
        public HighlightAreas mapRow(Cursor cursor) throws Exception {
            String content = cursor.getString(0);
            return StringUtils.isBlank(content) ? null : JsonMapper.readValue(content, HighlightAreas.class);
        }
    }
}
