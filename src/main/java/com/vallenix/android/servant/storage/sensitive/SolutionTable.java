/*
 * Caches QuestionWithSolution objects as JSON in the solution table, scoped by quiz, course,
 * exercise and question id. Reads and writes come in single and array forms; the single read forms
 * wrap and unwrap a one-element array, and forms without an exercise id use DEFAULT_EXERCISE_ID.
 * Array reads issue one IN query and pass the rows to IdUtils.permute with SolutionIdStripper to
 * build an array with one slot per requested id. The hooks delete by course, or by course and
 * question ids, without regard to quiz or exercise.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.IdUtils;
import com.vallenix.android.common.util.SqlUtils;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.IQuestionSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;

import java.util.List;

public class SolutionTable extends UniDbTable implements IGlobalSensitiveTable, IQuestionSensitiveTable, IUserTable {
	public final static String SOLUTION_TABLE_NAME = "solution";
	/**
	 * Rows are unique per (quizId, courseId, exerciseId, id), so one question can hold separate
	 * solutions for different quizzes and exercises.
	 */
	public final static String SOLUTION_TABLE_CREATE_STMT = 
			"CREATE TABLE IF NOT EXISTS " + SOLUTION_TABLE_NAME + " (" +
			"quizId INT NOT NULL, " +
    		"courseId INT NOT NULL,  " +
    		"exerciseId INT NOT NULL,  " +
    		"id INT NOT NULL,  " +
    		"json TEXT,  " +
			"PRIMARY KEY(quizId, courseId, exerciseId, id))";

	/**
	 * Exercise id filled in by the overloads that take none; rows they write are read back only by
	 * calls that also use 0 or ignore the exercise.
	 */
	public final static int DEFAULT_EXERCISE_ID = 0;
	//  第一个改动数据库结构的版本号，0初始创建的第一个数据库结构版本
	public final static int SOLUTION_TABLE_VERSION = 10;
	
	public SolutionTable() {
		super(SOLUTION_TABLE_NAME, SOLUTION_TABLE_CREATE_STMT, SOLUTION_TABLE_VERSION);
	}

	public QuestionWithSolution get(int quizId, int courseId, int questionId) {
		return get(quizId, courseId, DEFAULT_EXERCISE_ID ,questionId);
	}

	public QuestionWithSolution[] get(int quizId, int courseId, int[] questionIds) {
		return get(quizId, courseId, DEFAULT_EXERCISE_ID, questionIds);
	}

	public QuestionWithSolution get(int quizId, int courseId, int exerciseId, int questionId) {
		// The one-element array is non-empty, so the query branch runs and returns an array of
		// length 1, which makes index 0 valid.
		return get(quizId, courseId, exerciseId, new int[]{questionId})[0];
	}
	
	public QuestionWithSolution[] get(int quizId, int courseId, int exerciseId, int[] questionIds) {
		// CollectionUtils.isEmpty is given an int[] here; when it reports empty, no query runs and
		// an empty array comes back.
		if (CollectionUtils.isEmpty(questionIds)) {
			return new QuestionWithSolution[0];
		} else {
			String sql = "SELECT json FROM " + SOLUTION_TABLE_NAME + " WHERE quizId=?" +
					" AND courseId=? AND exerciseId=? AND id IN " + SqlUtils.ids2str(questionIds);
			List<QuestionWithSolution> solutions = query(sql, new SolutionRowMapper(), quizId, courseId, exerciseId);
			QuestionWithSolution[] retSolutions = new QuestionWithSolution[questionIds.length];
			// Rows come back in no guaranteed order and may be absent for some ids; permute lays
			// them into retSolutions, sized to questionIds, by the id SolutionIdStripper reads.
			IdUtils.permute(solutions, questionIds, retSolutions, new SolutionIdStripper());
			return retSolutions;
		}
	}

	public QuestionWithSolution[] getIgnoreExerciseId(int quizId, int courseId, int[] questionIds) {
		if (CollectionUtils.isEmpty(questionIds)) {
			return new QuestionWithSolution[0];
		} else {
			// Same lookup minus the exerciseId filter, so a question with solutions under several
			// exercises of this quiz and course yields one row per exercise.
			String sql = "SELECT json FROM " + SOLUTION_TABLE_NAME + " WHERE quizId=?" +
					" AND courseId=? AND id IN " + SqlUtils.ids2str(questionIds);
			List<QuestionWithSolution> solutions = query(sql, new SolutionRowMapper(), quizId, courseId);
			QuestionWithSolution[] retSolutions = new QuestionWithSolution[questionIds.length];
			IdUtils.permute(solutions, questionIds, retSolutions, new SolutionIdStripper());
			return retSolutions;
		}
	}
	
	public void set(int quizId, int courseId, QuestionWithSolution solution) {
		set(quizId, courseId, DEFAULT_EXERCISE_ID, solution);
	}

	public void set(int quizId, int courseId, QuestionWithSolution[] solutions) {
		set(quizId, courseId, DEFAULT_EXERCISE_ID, solutions);
	}

	public void set(int quizId, int courseId, int exerciseId, QuestionWithSolution solution){
		String sql = "REPLACE INTO " + SOLUTION_TABLE_NAME + " (quizId, courseId,"
				+ " exerciseId, id, json) VALUES (?, ?, ?, ?, ?)";
		// REPLACE overwrites the row holding the same four key values; solution.getId() is read
		// before the JSON is built, so a null solution throws.
		update(sql, quizId, courseId, exerciseId, solution.getId(), JsonMapper.writeValue(solution));
	}

	public void set(int quizId, int courseId, int exerciseId, QuestionWithSolution[] solutions) {
		// Null elements are skipped; a null array itself throws from the for-each.
		for (QuestionWithSolution questionWithSolution : solutions) {
			if (questionWithSolution != null) {
				set(quizId, courseId, exerciseId, questionWithSolution);
			}
		}
	}

	@Override
	public void onGlobalUpdate(int courseId) {
		deleteItemsWithCourseId(courseId);
	}
	
	@Override
	public void onQuestionUpdate(int courseId, int[] questionIds) {
		// Removes the listed question ids for the course in every quiz and exercise, since only
		// courseId and id are filtered.
		String sql = "DELETE FROM " + tableName() + " WHERE courseId=? AND id IN " + SqlUtils.ids2str(questionIds);
		update(sql, courseId);
	}
	
    public static class SolutionRowMapper implements RowMapper<QuestionWithSolution> {

        @Override
        public QuestionWithSolution mapRow(Cursor cursor) throws Exception {
        	String solutionJson = cursor.getString(cursor.getColumnIndex("json"));
            // The json column is found by name, and a blank value maps to null rather than a
            // solution object.
            return StringUtils.isBlank(solutionJson) ? null : JsonMapper.readValue(solutionJson, QuestionWithSolution.class);
        }
    }

    public static class SolutionIdStripper implements IdUtils.IdStripper<QuestionWithSolution> {

		@Override
		public int strip(QuestionWithSolution solution) {
			// Supplies each solution's id for permute to match.
			return solution.getId();
		}
    }
}
