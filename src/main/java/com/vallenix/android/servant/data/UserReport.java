/*
 * Holds one user's exercise report figures on top of what BaseReport carries, filled from JSON
 * keys that the annotations name after the fields. Its id is the user id, and whether the user
 * ever handed in an exercise is read from the inherited exercise id.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.dataSource.db.IdJson;
import com.vallenix.android.json.annotation.JsonDouble;
import com.vallenix.android.json.annotation.JsonInt;
import com.vallenix.android.json.annotation.JsonString;

public class UserReport extends BaseReport implements IdJson {
	/**
	 * Each annotation names the JSON key read into its field; ranks and scores are doubles, counts
	 * are ints.
	 */
	@JsonDouble(name = "countRank")
	private double countRank;
	@JsonInt(name = "averageQuestionCount")
	private int averageQuestionCount;
	@JsonDouble(name = "forecastScore")
	private double forecastScore;
	@JsonDouble(name = "averageForecastScore")
	private double averageForecastScore;
	@JsonDouble(name = "scoreRank")
	private double scoreRank;
	@JsonInt(name = "exerciseCount")
	private int exerciseCount;
	@JsonInt(name = "reinforcedCount")
	private int reinforcedCount;
	@JsonInt(name = "improvedCount")
	private int improvedCount;
	@JsonString(name = "trendImageId")
	private String trendImageId;

	/**
	 * The IdJson id is the user's id from BaseReport, so reports of the same user share one id
	 * whatever exercise they describe.
	 */
	@Override
	public int getId() {
		return getUserId();
	}

	/**
	 * An inherited exercise id of 0 counts as no exercise handed in; any other value, even a
	 * negative one, counts as one.
	 */
	public boolean everSubmitExercise() {
		return getExerciseId() != 0;
	}
	
	public double getCountRank() {
		return countRank;
	}

	public void setCountRank(double countRank) {
		this.countRank = countRank;
	}

	public int getAverageQuestionCount() {
		return averageQuestionCount;
	}

	public void setAverageQuestionCount(int averageQuestionCount) {
		this.averageQuestionCount = averageQuestionCount;
	}

	public double getForecastScore() {
		return forecastScore;
	}

	public void setForecastScore(double forecastScore) {
		this.forecastScore = forecastScore;
	}

	public double getAverageForecastScore() {
		return averageForecastScore;
	}

	public void setAverageForecastScore(double averageForecastScore) {
		this.averageForecastScore = averageForecastScore;
	}

	public double getScoreRank() {
		return scoreRank;
	}

	public void setScoreRank(double scoreRank) {
		this.scoreRank = scoreRank;
	}

	public int getExerciseCount() {
		return exerciseCount;
	}

	public void setExerciseCount(int exerciseCount) {
		this.exerciseCount = exerciseCount;
	}

	public int getReinforcedCount() {
		return reinforcedCount;
	}

	public void setReinforcedCount(int reinforcedCount) {
		this.reinforcedCount = reinforcedCount;
	}

	public int getImprovedCount() {
		return improvedCount;
	}

	public void setImprovedCount(int improvedCount) {
		this.improvedCount = improvedCount;
	}

	public void setTrendImageId(String trendImageId) {
		this.trendImageId = trendImageId;
	}
}
