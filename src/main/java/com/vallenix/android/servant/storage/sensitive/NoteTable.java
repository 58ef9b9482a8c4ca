/*
 * Persists notes as JSON rows keyed by (userId, courseId, questionId), with the note's own id kept
 * as an ordinary column. Notes are looked up either by note id alone or by user, course and a set
 * of question ids. Each batch getter sizes its result to the request and gives IdUtils.permute a
 * stripper that reads the field matching the requested ids. The single-item getters wrap the id in
 * a one-element array and return slot 0. Writes use REPLACE, so a second note on the same question
 * by the same user and course replaces the first.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.IdUtils;
import com.vallenix.android.common.util.SqlUtils;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.note.Note;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.INoteSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;

import java.util.List;

public class NoteTable extends UniDbTable implements INoteSensitiveTable, IUserTable {
    public static final int NOTE_TABLE_VERSION = 6;
    public static final String NOTE_TABLE_NAME = "note";
    /**
     * id is not part of the primary key; uniqueness is per user, course and question, not per note
     * id.
     */
    public static final String NOTE_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS "
            + NOTE_TABLE_NAME
            + " (id INT NOT NULL,"
            + " userId INT NOT NULL,"
            + " courseId INT NOT NULL,"
            + " questionId INT NOT NULL,"
            + " json TEXT,"
            + " PRIMARY KEY(userId, courseId, questionId)"
            + ")";

    public NoteTable() {
        super(NOTE_TABLE_NAME, NOTE_TABLE_CREATE_STMT, NOTE_TABLE_VERSION);
    }

    public Note get(int noteId) {
        // The batch call returns an array of length 1 here, so index 0 is always in range; it
        // holds null if permute leaves that slot empty.
        return get(new int[]{noteId})[0];
    }

    public Note[] get(int[] noteIds) {
        if (CollectionUtils.isEmpty(noteIds)) {
            return new Note[0];
        }
        // Only note ids filter this query, so it matches notes from any user and course.
        String stmt = "SELECT json FROM " + NOTE_TABLE_NAME + " WHERE id IN " + SqlUtils.ids2str(noteIds);
        List<Note> questions = query(stmt, new NoteRowMapper());
        Note[] ret = new Note[noteIds.length];
        // The stripper returns the note id because the result array is aligned with noteIds.
        IdUtils.permute(questions, noteIds, ret, new IdUtils.IdStripper<Note>() {
            @Override
            public int strip(Note o) {
                return o.getId();
            }
        });
        return ret;
    }

    public Note get(int userId, int courseId, int questionId) {
        return get(userId, courseId, new int[]{questionId})[0];
    }

    public Note[] get(int userId, int courseId, int[] questionIds) {
        if (CollectionUtils.isEmpty(questionIds)) {
            return new Note[0];
        }

        String stmt = "SELECT json FROM "
                + NOTE_TABLE_NAME
                + " WHERE userId=? AND courseId=? AND questionId IN "
                + SqlUtils.ids2str(questionIds);
        List<Note> questions = query(stmt, new NoteRowMapper(), userId, courseId);
        Note[] ret = new Note[questionIds.length];
        // Here the stripper reads questionId instead, because the array is aligned with
        // questionIds rather than note ids.
        IdUtils.permute(questions, questionIds, ret, new IdUtils.IdStripper<Note>() {
            @Override
            public int strip(Note o) {
                return o.getQuestionId();
            }
        });
        return ret;
    }

    public void set(int courseId, Note[] questions) {
        // Null entries are skipped; a null array itself would throw NullPointerException in the
        // for-each.
        for (Note question : questions) {
            if (question != null) {
                set(courseId, question);
            }
        }
    }

    public void set(int courseId, Note question) {
        String stmt = "REPLACE INTO "
                + NOTE_TABLE_NAME
                + " (id, userId, courseId, questionId, json) VALUES (?, ?, ?, ?, ?)";
        // courseId comes from the argument, not the note, while userId, questionId and id come
        // from the note; argument order follows the column list.
        update(stmt, question.getId(), question.getUserId(), courseId, question.getQuestionId(), question.writeJson());
    }

    @Override
    public void onNoteUpdate(int courseId, int userId, int[] noteIds) {
        // userId and courseId are bound as parameters, and the note ids are inlined into the IN
        // list.
        String where = " WHERE userId=? AND courseId=? AND id IN " + SqlUtils.ids2str(noteIds);
        String stmt = "DELETE FROM " + NOTE_TABLE_NAME + where;
        update(stmt, userId, courseId);
    }

    private static class NoteRowMapper implements RowMapper<Note> {
        @Override
        public Note mapRow(Cursor cursor) throws Exception {
            // The json column is found by name rather than by position.
            String json = cursor.getString(cursor.getColumnIndex("json"));
            return StringUtils.isBlank(json) ? null : JsonMapper.readValue(json, Note.class);
        }
    }
}
