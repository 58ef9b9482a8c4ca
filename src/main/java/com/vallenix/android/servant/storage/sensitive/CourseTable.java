/*
 * Stores the course list as plain columns (id, prefix, name) in a SQLite table keyed by course id.
 * Courses are written with REPLACE and read back in ascending id order. Both change hooks call
 * clear() whatever course id they receive.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.servant.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.ICourseSensitiveTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;

public class CourseTable extends UniDbTable implements IGlobalSensitiveTable, ICourseSensitiveTable {
    public static final int COURSE_TABLE_VERSION = 6;
    public static final String COURSE_TABLE_NAME = "course";
    public static final String COURSE_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + COURSE_TABLE_NAME +
            " (id INT NOT NULL PRIMARY KEY, prefix VARCHAR(40) NOT NULL, name VARCHAR(40) NOT NULL)";

    public CourseTable() {
        super(COURSE_TABLE_NAME, COURSE_TABLE_CREATE_STMT, COURSE_TABLE_VERSION);
    }

    public void setCourse(int quizId, CourseWithConfig[] courses) {
        String sqlCourseReplace = "REPLACE INTO course (id, prefix, name) VALUES (?, ?, ?)";
        // Only the Course fields id, prefix and name are written, so any extra data a
        // CourseWithConfig carries is not stored; a REPLACE on an existing id overwrites that
        // course.
        for (Course course: courses) {
            update(sqlCourseReplace, course.getId(), course.getPrefix(), course.getName());
        }
    }

    public Course[] getAllCourse() {
        String sqlCommand = "SELECT id, prefix, name FROM course ORDER BY id";
        return query(sqlCommand, new CourseRowMapper()).toArray(new Course[0]);
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        // The global hook and the course hook behave the same way, and the courseId argument is
        // not used by either.
        clear();
    }

    @Override
    public void onCourseUpdate(int courseId) {
        clear();
    }

    public static class CourseRowMapper implements RowMapper<Course> {
        @Override
        public Course mapRow(Cursor cursor) throws Exception {
            // Reads by column position, so it depends on the SELECT listing id, prefix and name in
            // that order.
            Course ret = new Course();
            ret.setId(cursor.getInt(0));
            ret.setPrefix(cursor.getString(1));
            ret.setName(cursor.getString(2));
            return ret;
        }
    }
}
