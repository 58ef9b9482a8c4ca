/*
 * Caches, per quiz, an array of CourseWithConfig objects as one JSON text column in quiz_course.
 * setQuizCourse writes that row and then pushes the same courses into the course table reached
 * through the DataSource singleton, so the two tables are filled together. Reads return the stored
 * array, and both hooks wipe the whole table.
 */
package com.vallenix.android.uni.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.ICourseSensitiveTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;

public class QuizCourseTable extends UniDbTable implements IGlobalSensitiveTable, ICourseSensitiveTable {
    public static final String QUIZ_COURSE_TABLE_NAME = "quiz_course";
    public static final String QUIZ_COURSE_TABLE_CREATE_STMT = "CREATE TABLE " + QUIZ_COURSE_TABLE_NAME + " (" +
            "quizId INT NOT NULL PRIMARY KEY, " +
            "courses TEXT)";
    //  第一个改动数据库结构的版本号，0初始创建的第一个数据库结构版本
    public static final int QUIZ_COURSE_TABLE_VERSION = 6;

    public QuizCourseTable() {
        super(QUIZ_COURSE_TABLE_NAME, QUIZ_COURSE_TABLE_CREATE_STMT, QUIZ_COURSE_TABLE_VERSION);
    }

    public CourseWithConfig[] getQuizCourse(int quizId) {
        String sql = "SELECT courses FROM " + QUIZ_COURSE_TABLE_NAME + " WHERE quizId=?";
        return queryForObject(sql, new QuizCourseRowMapper(), quizId);
    }

    public void setQuizCourse(int quizId, CourseWithConfig[] courses) {
        String sql = "REPLACE INTO " + QUIZ_COURSE_TABLE_NAME + " (quizId, courses) VALUES (?, ?)";
        // REPLACE keys on quizId alone, so each call replaces the quiz's whole course list.
        update(sql, quizId, JsonMapper.writeValue(courses));

        // The course table is written after this table, and only if the REPLACE above returns
        // normally; an exception there skips it.
        DataSource.getInstance().getDbStore().getCourseTable().setCourse(quizId, courses);
    }

    @Override
    public void onGlobalUpdate(int quizId) {
        // Ignores quizId and clears every row, so any global update drops course lists for all
        // quizzes.
        clear();
    }

    @Override
    public void onCourseUpdate(int courseId) {
        // Likewise ignores courseId; a change to any course clears every cached quiz.
        clear();
    }

    public static class QuizCourseRowMapper implements RowMapper<CourseWithConfig[]> {

        @Override
        public CourseWithConfig[] mapRow(Cursor cursor) throws Exception {
            String coursesJson = cursor.getString(0);
            // A blank column yields an empty array rather than null, unlike SolutionRowMapper.
            return StringUtils.isBlank(coursesJson) ? new CourseWithConfig[0]
                    : JsonMapper.readValue(coursesJson, CourseWithConfig[].class);
        }
    }
}
