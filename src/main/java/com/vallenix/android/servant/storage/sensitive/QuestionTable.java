/*
 * Caches Question objects as JSON in the servant_question table, keyed by course, exercise and
 * question id, with each question's type also kept in its own column. Single-id calls wrap the id
 * in a one-element array and reuse the array form, and calls without an exercise id use
 * DEFAULT_EXERCISE_ID. Array lookups run one IN query and hand the unordered rows to
 * IdUtils.permute, which fills a result array sized to the requested ids. The hooks drop rows for
 * a whole course or for listed question ids.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;
import android.util.Pair;

import com.vallenix.android.common.storage.IntegerPairRowMapper;
import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.IdUtils;
import com.vallenix.android.common.util.SqlUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.IQuestionSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;

import java.util.List;

public class QuestionTable extends UniDbTable implements IGlobalSensitiveTable, IQuestionSensitiveTable, IUserTable {
	// "question" is the newer question cache's table (uni QuestionBean) in the same database
	public static final String QUESTION_TABLE_NAME = "servant_question";
	public static final String QUESTION_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + QUESTION_TABLE_NAME + " (" +
			"courseId INT NOT NULL, " +
			"exerciseId INT NOT NULL, " +
			"id INT NOT NULL, " +
			"type INT NOT NULL, " +
			"json TEXT, " +
			"PRIMARY KEY(courseId, exerciseId, id))";

	/**
	 * Exercise id used by every overload that takes none, so questions stored through those
	 * overloads sit under exercise 0.
	 */
	public final static int DEFAULT_EXERCISE_ID = 0;
	//  第一个改动数据库结构的版本号，0初始创建的第一个数据库结构版本
	public final static int QUESTION_TABLE_VERSION = 10;

	public QuestionTable() {
		super(QUESTION_TABLE_NAME, QUESTION_TABLE_CREATE_STMT, QUESTION_TABLE_VERSION);
	}

	public Question get(int courseId, int questionId) {
		return get(courseId, DEFAULT_EXERCISE_ID, questionId);
	}

	public Question[] get(int courseId, int[] questionIds) {
		return get(courseId, DEFAULT_EXERCISE_ID, questionIds);
	}

	public Question get(int courseId, int exerciseId, int questionId) {
		// The one-element array makes the non-empty branch run, and that branch sizes its result
		// to 1, so index 0 always exists.
		return get(courseId, exerciseId, new int[]{questionId})[0];
	}

	public Question[] get(int courseId, int exerciseId, int[] questionIds) {
		if (ArrayUtils.isEmpty(questionIds)) {
			return new Question[0];
		} else {
			String sql = "SELECT json FROM " + QUESTION_TABLE_NAME + " WHERE courseId=? AND exerciseId=?" +
					" AND id IN " + SqlUtils.ids2str(questionIds);
			// SQL gives no order for IN results, so rows come back in arbitrary order and there
			// may be fewer than requested.
			List<Question> question = query(sql, new QuestionRowMapper(), courseId, exerciseId);
			Question[] retQuestion = new Question[questionIds.length];
			// retQuestion has one slot per requested id, and permute places the rows into it using
			// the id QuestionIdStripper reads from each question; for ids {7, 3} with rows
			// returned as 3 then 7, those ids are what link rows to slots.
			IdUtils.permute(question, questionIds, retQuestion, new QuestionIdStripper());
			return retQuestion;
		}
	}

	public Question[] getIgnoreExerciseId(int courseId, int[] questionIds) {
		if (ArrayUtils.isEmpty(questionIds)) {
			return new Question[0];
		} else {
			// Without the exerciseId filter, a question cached under several exercises matches
			// once per exercise, so the row list can hold more entries than distinct ids.
			String sql = "SELECT json FROM " + QUESTION_TABLE_NAME + " WHERE courseId=?" +
					" AND id IN " + SqlUtils.ids2str(questionIds);
			List<Question> question = query(sql, new QuestionRowMapper(), courseId);
			Question[] retQuestion = new Question[questionIds.length];
			IdUtils.permute(question, questionIds, retQuestion, new QuestionIdStripper());
			return retQuestion;
		}
	}

	public void set(int courseId, Question question) {
		set(courseId, DEFAULT_EXERCISE_ID, question);
	}
	
	public void set(int courseId, int exerciseId, Question question) {
		// REPLACE overwrites an existing row with the same (courseId, exerciseId, id); type is
		// stored beside the JSON so getType can answer without deserializing.
		String sql = "REPLACE INTO " + QUESTION_TABLE_NAME + " (courseId, exerciseId, id, type, json) VALUES (?, ?, ?, ?, ?)";
		update(sql, courseId, exerciseId, question.getId(), question.getType(), JsonMapper.writeValue(question));
	}

	public void set(int courseId, Question[] questions) {
		set(courseId, DEFAULT_EXERCISE_ID, questions);
	}

	public void set(int courseId, int exerciseId, Question[] questions) {
		// A null array throws from the for-each; null elements are skipped because the single-row
		// set calls question.getId().
		for (Question question : questions) {
			if (question != null) {
				set(courseId, exerciseId, question);
			}
		}
	}

	public int getType(int courseId, int questionId) {
		return getType(courseId, new int[] { questionId })[0];
	}
	
	public int[] getType(int courseId, int[] questionIds) {
		if (ArrayUtils.isEmpty(questionIds)) {
			return new int[0];
		} else {
			// This query has no exerciseId filter, so it reads the type of a question stored under
			// any exercise of the course.
			String sql = "SELECT id, type FROM " + QUESTION_TABLE_NAME + " WHERE courseId=? AND" +
					" id IN " + SqlUtils.ids2str(questionIds);
			// IntegerPairRowMapper turns the id and type columns into a pair of Integers per row.
			List<Pair<Integer, Integer>> idTypes = query(sql, new IntegerPairRowMapper(), courseId);
			// Java zero-initializes the array, so any slot permute does not fill reads as type 0.
			int[] types = new int[questionIds.length];
			IdUtils.permute(idTypes, questionIds, types);
			return types;
		}
	}

	@Override
	public void onGlobalUpdate(int courseId) {
		deleteItemsWithCourseId(courseId);
	}
	
	@Override
	public void onQuestionUpdate(int courseId, int[] questionIds) {
		// Deletes the listed ids across every exercise of the course, since exerciseId is not in
		// the WHERE clause.
		String sql = "DELETE FROM " + tableName() + " WHERE courseId=? AND id IN " + SqlUtils.ids2str(questionIds);
		update(sql, courseId);
	}

    public static class QuestionRowMapper implements RowMapper<Question> {

        @Override
        public Question mapRow(Cursor cursor) throws Exception {
        	// The column is looked up by name, so the mapper works for any SELECT that includes
        	// json; there is no blank check, so an empty value goes straight to JsonMapper.
        	String questionJson = cursor.getString(cursor.getColumnIndex("json"));
            return JsonMapper.readValue(questionJson, Question.class);
        }
    }
    
    public static class QuestionIdStripper implements IdUtils.IdStripper<Question> {

		@Override
		public int strip(Question question) {
			// Gives permute the id to match each returned question against the requested ids.
			return question.getId();
		}
    }
}
