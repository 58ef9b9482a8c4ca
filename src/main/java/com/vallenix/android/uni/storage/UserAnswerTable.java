package com.vallenix.android.uni.storage;

import android.database.Cursor;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.common.util.SqlUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.storage.proto.IUserTable;

import java.util.List;

import unnamed.StringUtils;

/** The user's latest answer to each question, per user and course. */
public class UserAnswerTable extends UniDbTable implements IUserTable {

    private static final String TABLE_NAME = "user_answer";
    private static final int TABLE_VERSION = 33;
    private static final String CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (userId INT NOT NULL, courseId INT NOT NULL, questionId INT NOT NULL, content TEXT,"
            + " PRIMARY KEY(userId, courseId, questionId))";

    public UserAnswerTable() {
        super(TABLE_NAME, CREATE_STMT, TABLE_VERSION);
    }

    /** One slot per question id, in their order; null where no answer is stored. */
    public UserAnswer[] get(int userId, int courseId, int[] questionIds) {
        String sql = "SELECT content FROM " + TABLE_NAME + " WHERE userId=? AND courseId=? AND questionId IN "
                + SqlUtils.ids2str(questionIds);
        List<UserAnswer> answers = query(sql, new UserAnswerRowMapper(), userId, courseId);
        UserAnswer[] ret = new UserAnswer[questionIds.length];
        for (UserAnswer answer : answers) {
            for (int i = 0; i < questionIds.length; i++) {
                if (questionIds[i] == answer.getQuestionId()) {
                    ret[i] = answer;
                }
            }
        }
        return ret;
    }

    public void set(int userId, int courseId, List<UserAnswer> answers) {
        String sql = "REPLACE INTO " + TABLE_NAME + " (userId, courseId, questionId, content) VALUES (?,?,?,?)";
        for (UserAnswer answer : answers) {
            update(sql, userId, courseId, answer.getQuestionId(), JsonMapper.writeValue(answer));
        }
    }

    public void drop(int userId, int courseId, int[] questionIds) {
        update("DELETE FROM " + TABLE_NAME + " WHERE userId=? AND courseId=? AND questionId IN "
                + SqlUtils.ids2str(questionIds), userId, courseId);
    }

    private static class UserAnswerRowMapper implements RowMapper<UserAnswer> {
        @Override
        public UserAnswer mapRow(Cursor cursor) throws Exception {
            String content = cursor.getString(0);
            return StringUtils.isBlank(content) ? null : JsonMapper.readValue(content, UserAnswer.class);
        }
    }
}
