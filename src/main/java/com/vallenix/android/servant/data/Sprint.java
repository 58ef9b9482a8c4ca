/*
 * Holds a sprint's id and two nested exercises, one for the secret paper and one for hot
 * questions, each bound from its own JSON key.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.json.annotation.JsonInt;
import com.vallenix.android.json.annotation.JsonObj;
import com.vallenix.android.servant.data.question.Exercise;

public class Sprint extends BaseData {
	/**
	 * Three type codes; only the first two have matching exercise fields here, and nothing in this
	 * class reads the codes.
	 */
	public static final int SECRET_PAPER = 1;
	public static final int HOT_QUESTION = 2;
	public static final int HIGH_FREQ_CSK = 3;

	@JsonInt(name = "id")
	private int id;

	/**
	 * Typed with the Exercise class imported from the question package, not the Exercise in this
	 * package.
	 */
	@JsonObj(name = "secretPaperExercise", type = Exercise.class)
	private Exercise secretPaperExercise;

	@JsonObj(name = "hotQuestionExercise", type = Exercise.class)
	private Exercise hotQuestionExercise;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Exercise getSecretPaperExercise() {
		return secretPaperExercise;
	}

	public void setSecretPaperExercise(Exercise secretPaperExercise) {
		this.secretPaperExercise = secretPaperExercise;
	}

	public Exercise getHotQuestionExercise() {
		return hotQuestionExercise;
	}

	public void setHotQuestionExercise(Exercise hotQuestionExercise) {
		this.hotQuestionExercise = hotQuestionExercise;
	}
}
