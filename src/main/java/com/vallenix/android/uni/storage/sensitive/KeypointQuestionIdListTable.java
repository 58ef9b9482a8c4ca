/*
 * Each public method reduces its Filter to an integer with CacheUtils.categoryTableColumn and then
 * calls a private overload that runs the SQL. deleteItems does the same conversion, so reads,
 * writes and deletions agree on the stored categoryId. A row's content column holds either a JSON
 * int array or a JSON list of QuestionIdWithAnswer, depending on which setter wrote it last.
 */
package com.vallenix.android.uni.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.api.ListCategoriesApi.Filter;
import com.vallenix.android.servant.data.question.solution.QuestionIdWithAnswer;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.ICollectSensitiveTable;
import com.vallenix.android.servant.storage.proto.IErrorSensitiveTable;
import com.vallenix.android.servant.storage.proto.ILastCommitSensitiveTable;
import com.vallenix.android.servant.storage.proto.INoteSensitiveTable;
import com.vallenix.android.servant.storage.proto.IQuizSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;
import com.vallenix.android.uni.util.CacheUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Caches question id lists per course, user, category and keypoint. The category comes from a
 * Filter. The sensitive-table interfaces let collect, error, note, quiz and last-commit changes drop
 * the stale lists.
 */
public class KeypointQuestionIdListTable
        extends UniDbTable
        implements IErrorSensitiveTable, ICollectSensitiveTable, INoteSensitiveTable, IQuizSensitiveTable, IUserTable,
        ILastCommitSensitiveTable {
    public static final String KEYPOINT_QUESTION_ID_LIST_TABLE_NAME = "keypoint_question_id_list";
    public static final int KEYPOINT_QUESTION_ID_LIST_TABLE_VERSION = 9;
    /**
     * One content value exists per (courseId, userId, categoryId, keypointId), whichever of the
     * two list formats it was written in.
     */
    public static final String KEYPOINT_QUESTION_ID_LIST_TABLE_CREATE_STMT =
                    "CREATE TABLE IF NOT EXISTS "
                    + KEYPOINT_QUESTION_ID_LIST_TABLE_NAME + " ("
                    + "courseId INT NOT NULL, "
                    + "userId INT NOT NULL, "
                    + "categoryId INT NOT NULL, "
                    + "keypointId INT NOT NULL, "
                    + "content TEXT, "
                    + "PRIMARY KEY("
                    + "courseId, userId, categoryId, keypointId"
                    + ")"
                    + ")";

    public KeypointQuestionIdListTable() {
        super(KEYPOINT_QUESTION_ID_LIST_TABLE_NAME, KEYPOINT_QUESTION_ID_LIST_TABLE_CREATE_STMT,
                KEYPOINT_QUESTION_ID_LIST_TABLE_VERSION);
    }

    public int[] getKeypointQuestionIds(int courseId, int userId, Filter filter, int keypointId) {
        // The Filter is never stored itself; only the integer from CacheUtils.categoryTableColumn
        // reaches the categoryId column.
        return getKeypointQuestionIds(courseId, userId, CacheUtils.categoryTableColumn(filter), keypointId);
    }

    public void setKeypointQuestionIds(int courseId, int userId, Filter filter, int keypointId, int[] ids) {
        setKeypointQuestionIds(courseId, userId, CacheUtils.categoryTableColumn(filter), keypointId, ids);
    }

    public List<QuestionIdWithAnswer> getKeypointQuestionIdWithAnswers(int courseId, int userId, Filter filter,
                                                                       int keypointId) {
        return getKeypointQuestionIdWithAnswers(courseId, userId, CacheUtils.categoryTableColumn(filter), keypointId);
    }

    public void setKeypointQuestionIdWithAnswers(int courseId, int userId, Filter filter, int keypointId,
                                                 List<QuestionIdWithAnswer> ids) {
        setKeypointQuestionIdWithAnswers(courseId, userId, CacheUtils.categoryTableColumn(filter), keypointId,
                ids);
    }

    /**
     * The same SELECT serves both readers; only the row mapper differs, so the mapper must match
     * the format that was last written for the key.
     */
    private int[] getKeypointQuestionIds(int courseId, int userId, int categoryId, int keypointId) {
        String stmt = "SELECT content FROM "
                + KEYPOINT_QUESTION_ID_LIST_TABLE_NAME
                + " WHERE courseId=? AND userId=? AND categoryId=? AND keypointId=?";
        return queryForObject(stmt, new QuestionIdListRowMapper(), courseId, userId, categoryId, keypointId);
    }

    private void setKeypointQuestionIds(int courseId, int userId, int categoryId, int keypointId, int[] ids) {
        // This shares its key with setKeypointQuestionIdWithAnswers, so writing either format
        // replaces a row of the other format under the same key.
        String stmt = "REPLACE INTO "
                + KEYPOINT_QUESTION_ID_LIST_TABLE_NAME
                + " (courseId, userId, categoryId, keypointId, content) VALUES (?,?,?,?,?)";
        // The int[] is stored as a JSON array string, which QuestionIdListRowMapper reads back as
        // int[].
        update(stmt, courseId, userId, categoryId, keypointId, JsonMapper.writeValue(ids));
    }

    private List<QuestionIdWithAnswer> getKeypointQuestionIdWithAnswers(int courseId, int userId, int categoryId,
                                                                        int keypointId) {
        String stmt = "SELECT content FROM "
                      + KEYPOINT_QUESTION_ID_LIST_TABLE_NAME
                      + " WHERE courseId=? AND userId=? AND categoryId=? AND keypointId=?";
        return queryForObject(stmt, new QuestionIdWithAnswerListRowMapper(), courseId, userId, categoryId, keypointId);
    }

    private void setKeypointQuestionIdWithAnswers(int courseId, int userId, int categoryId, int keypointId,
                                                  List<QuestionIdWithAnswer> ids) {
        String stmt = "REPLACE INTO "
                      + KEYPOINT_QUESTION_ID_LIST_TABLE_NAME
                      + " (courseId, userId, categoryId, keypointId, content) VALUES (?,?,?,?,?)";
        // The TypeToken keeps the QuestionIdWithAnswer element type through serialization,
        // matching QuestionIdWithAnswerListRowMapper.
        update(stmt, courseId, userId, categoryId, keypointId,
                JsonMapper.listToJson(ids, new TypeToken<List<QuestionIdWithAnswer>>() {
                }));
    }

    @Override
    public void onCollectUpdate(int courseId, int userId) {
        // Only the COLLECT category rows for this course and user are removed; the lists of other
        // categories stay cached.
        deleteItems(courseId, Filter.COLLECT, userId);
    }

    @Override
    public void onErrorUpdate(int courseId, int userId) {
        deleteItems(courseId, Filter.ERROR, userId);
    }

    /**
     * A hand-in changes the user's latest answers, which the ERROR and COLLECT lists carry (and which questions are
     * wrong): both are dropped.
     */
    @Override
    public void onLastCommitUpdate(int courseId, int userId) {
        deleteItems(courseId, Filter.ERROR, userId);
        deleteItems(courseId, Filter.COLLECT, userId);
    }

    @Override
    public void onNoteUpdate(int courseId, int userId, int[] noteIds) {
        // noteIds is not used: the whole NOTES category for the course and user is dropped, every
        // keypoint included.
        deleteItems(courseId, Filter.NOTES, userId);
    }

    private void deleteItems(int courseId, Filter filter, int userId) {
        // keypointId is absent from the WHERE clause, so all keypoint lists of that category are
        // removed together.
        String stmt = "DELETE FROM " + tableName() + " WHERE courseId=? AND categoryId=? AND userId=?";
        update(stmt, courseId, CacheUtils.categoryTableColumn(filter), userId);
    }

    @Override
    public void onQuizUpdate(int userId) {
        // Unlike the other callbacks, quiz changes are handled without a Filter: this one uses
        // userId alone, the overload below uses courseId and userId.
        deleteItemsWithUserId(userId);
    }

    @Override
    public void onQuizUpdate(int courseId, int userId) {
        deleteItems(courseId, userId);
    }

    public static class QuestionIdListRowMapper implements RowMapper<int[]> {

        @Override
        public int[] mapRow(Cursor cursor) throws Exception {
            // Column 0 is content, the only selected column; a blank value maps to null.
            String value = cursor.getString(0);
            return StringUtils.isBlank(value) ? null : JsonMapper.readValue(value, int[].class);
        }
    }

    public static class QuestionIdWithAnswerListRowMapper implements RowMapper<List<QuestionIdWithAnswer>> {

        @Override
        public List<QuestionIdWithAnswer> mapRow(Cursor cursor) throws Exception {
            String value = cursor.getString(0);
            // A blank content column yields null instead of an empty list.
            return StringUtils.isBlank(value) ? null
                    : JsonMapper.jsonToList(value, new TypeToken<List<QuestionIdWithAnswer>>() {
            });
        }
    }
}
