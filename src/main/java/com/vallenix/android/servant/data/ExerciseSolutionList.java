/*
 * Holds the questions of one exercise with their solutions, in order, and looks them up by
 * position, by question id, or by rank among the wrongly answered ones. getId returns the exercise
 * id for IdJson.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.dataSource.db.IdJson;
import com.vallenix.android.json.annotation.JsonArray;
import com.vallenix.android.json.annotation.JsonInt;

import java.util.Arrays;
import java.util.List;

public class ExerciseSolutionList extends BaseData implements IdJson {
	
	/**
	 * 卷子id
	 */
	@JsonInt(name = "exerciseId")
	private int exerciseId;
	
	/**
	 * 解答列表
	 */
	@JsonArray(name = "solutions", type = QuestionWithSolution.class)
	private QuestionWithSolution[] solutions;
	
	public ExerciseSolutionList(){
		
	}
	
	public ExerciseSolutionList(int exerciseId, List<QuestionWithSolution> solutions) {
		this.exerciseId = exerciseId;
		// Copies the list into a new array, so later adds or removes on the list do not reach this
		// object.
		this.solutions = solutions.toArray(new QuestionWithSolution[0]);
	}
	
	public int getWrongCount(){
		int wrongCount = 0;
		// solutions must be non-null here, unlike size(), which treats null as empty.
		for (QuestionWithSolution questionWithSolution : solutions) {
			if(!questionWithSolution.isCorrect())
				wrongCount++;
		}
		return wrongCount;
	}
	
	public QuestionWithSolution getWrongQuestion(int index){
		int wrongCount = 0;
		for (QuestionWithSolution questionWithSolution : solutions) {
			if(!questionWithSolution.isCorrect()){
				// index is zero-based among wrong answers only: with correctness true, false,
				// true, false, index 1 returns the fourth item, and an index past the last wrong
				// one returns null.
				if(wrongCount == index)
					return questionWithSolution;
				++wrongCount;
			}
		}
		return null;
	}
	
	public int size() {
		return solutions == null ? 0 : solutions.length;
	}

	public int indexOf(QuestionWithSolution q) {
		for (int i = 0; i < getSolutions().length; i++) {
			// Matches by question id rather than by reference, and returns the first matching
			// position or -1.
			if (getSolutions()[i].getId() == q.getId()) {
				return i;
			}
		}
		return -1;
	}
	
	public QuestionWithSolution get(int questionIndex) {
		// An index outside the array throws ArrayIndexOutOfBoundsException.
		return getSolutions()[questionIndex];
	}

	
	/* ---------------------------------- GETTERS AND SETTERS ---------------------------------- */
	
	public int getExerciseId() {
		return exerciseId;
	}

	public void setExerciseId(int exerciseId) {
		this.exerciseId = exerciseId;
	}

	public QuestionWithSolution[] getSolutions() {
		return solutions;
	}

	public void setSolutions(QuestionWithSolution[] solutions) {
		this.solutions = solutions;
	}

	/* ---------------------------------- TO STRING ---------------------------------- */
	@Override
	public String toString() {
		return "ExerciseSolutionList [exerciseId=" + exerciseId + ", solutions=" + Arrays.toString(solutions) + "]";
	}

	/* ---------------------------------- DATABASE SUPPORT ---------------------------------- */
	@Override
	public int getId() {
		return exerciseId;
	}
	
	
	
}
