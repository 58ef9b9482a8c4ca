/*
 * Stores the course list (id, prefix, name) in its own table. It writes rows with REPLACE keyed by
 * the id primary key, reads them back sorted by id, and empties itself on any global or course
 * change event that the proxy dispatches.
 */
package com.vallenix.android.uni.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.ICourseSensitiveTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;

public class CourseTable extends UniDbTable implements IGlobalSensitiveTable,
		ICourseSensitiveTable {

	public static final int COURSE_TABLE_VERSION = 6;
	public static final String COURSE_TABLE_NAME = "course";
	public static final String COURSE_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS course (id INT NOT NULL PRIMARY KEY, prefix VARCHAR(40) NOT NULL, name VARCHAR(40) NOT NULL)";

	public CourseTable() {
		super(COURSE_TABLE_NAME, COURSE_TABLE_CREATE_STMT,
				COURSE_TABLE_VERSION);
	}

	public void setCourse(int quizId, CourseWithConfig[] courses) {
		String sql = "REPLACE INTO course (id, prefix, name) VALUES (?, ?, ?)";
		// REPLACE overwrites a row with the same id, so re-sent courses are updated, while courses
		// missing from the array stay in the table.
		for (Course course : courses) {
			update(sql, course.getId(), course.getPrefix(), course.getName());
		}
	}

	public Course[] getAllCourse() {
		String sql = "SELECT id, prefix, name FROM course ORDER BY id";
		return query(sql, new CourseRowMapper()).toArray(new Course[0]);
	}

	public static class CourseRowMapper implements RowMapper<Course> {

		@Override
		public Course mapRow(Cursor cursor) throws Exception {
			Course ret = new Course();
			// Column indexes 0 to 2 follow the SELECT order id, prefix, name in getAllCourse.
			ret.setId(cursor.getInt(0));
			ret.setPrefix(cursor.getString(1));
			ret.setName(cursor.getString(2));
			return ret;
		}

	}

	/**
	 * courseId is ignored by both handlers, so any change empties the whole table.
	 */
	@Override
	public void onGlobalUpdate(int courseId) {
		clear();
	}

	@Override
	public void onCourseUpdate(int courseId) {
		clear();
	}

}
