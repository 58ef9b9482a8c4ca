/*
 * Holds the result of one exercise: its type, its score next to the pass mark and the paper
 * average, its rank and preset time, per-chapter reports, per-question results and four Csk lists.
 * The question count and correct count are not stored; they are derived from the answers array.
 * getId returns the inherited exercise id for IdJson.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.dataSource.db.IdJson;
import com.vallenix.android.json.annotation.JsonArray;
import com.vallenix.android.json.annotation.JsonDouble;
import com.vallenix.android.json.annotation.JsonInt;

/**
 * Report for one exercise. Its id is the exercise id; its name and elapsed time are BaseReport's.
 */
public class ExerciseReport extends BaseReport implements IdJson {
	/**
	 * 卷子类型
	 */
	@JsonInt(name = "type")
	private int type;
    /**
     * 分数
     */
    @JsonDouble(name = "score")
    private double score;
    /**
     * 该试卷的及格分数
     */
    @JsonDouble(name = "qualifiedScore")
    private double qualifiedScore;
    /**
     * 所有参与考试人此试卷的平均分
     */
    @JsonInt(name = "paperAverageScore")
    private int paperAverageScore;
    /**
	 * 分数排名
	 */
	@JsonDouble(name = "paperScoreRank")
	private double paperScoreRank;
    /**
     * 预设时间
     */
    @JsonInt(name = "presetTime")
    private int presetTime;
    
    @JsonArray(name = "chapters", type = ChapterReport.class)
    private ChapterReport[] chapters;
    
    /**
     * Per-question results. Despite the field name, these are AnswerReport items, not Answer
     * objects.
     */
    @JsonArray(name = "answers", type = com.vallenix.android.servant.data.question.report.AnswerReport.class)
    private com.vallenix.android.servant.data.question.report.AnswerReport[] answers;
    /**
     * The four Csk arrays share one element type and differ only in the JSON key they bind.
     */
    @JsonArray(name = "reinforces", type = Csk.class)
    private Csk[] reinforces;
    @JsonArray(name = "improvedCategories", type = Csk.class)
    private Csk[] improvedCategories;
    @JsonArray(name = "improvedKeypoints", type = Csk.class)
    private Csk[] improvedKeypoints;
    @JsonArray(name = "freshes", type = Csk.class)
    private Csk[] freshes;
    
    @Override
    public int getId() {
	    // Delegates to the inherited getExerciseId, so this report has no id field of its own.
	    return getExerciseId();
    }
	public int getType() {
    	return type;
    }

	public void setType(int type) {
    	this.type = type;
    }

	/**
	 * Nothing here compares score with getQualifiedScore; deciding pass or fail is left to
	 * callers.
	 */
	public double getScore() {
    	return score;
    }

	public void setScore(double score) {
    	this.score = score;
    }
	
	public double getQualifiedScore() {
    	return qualifiedScore;
    }

	public void setQualifiedScore(double qualifiedScore) {
    	this.qualifiedScore = qualifiedScore;
    }

	/**
	 * An int while score is a double, so the average is held without a fractional part.
	 */
	public int getPaperAverageScore() {
    	return paperAverageScore;
    }

	public void setPaperAverageScore(int paperAverageScore) {
    	this.paperAverageScore = paperAverageScore;
    }

	public double getPaperScoreRank() {
    	return paperScoreRank;
    }

	public void setPaperScoreRank(double paperScoreRank) {
    	this.paperScoreRank = paperScoreRank;
    }

	public int getPresetTime() {
    	return presetTime;
    }

	public void setPresetTime(int presetTime) {
    	this.presetTime = presetTime;
    }

	public ChapterReport[] getChapters() {
    	return chapters;
    }

	public void setChapters(ChapterReport[] chapters) {
    	this.chapters = chapters;
    }

	/**
	 * Returns the array itself, so changes to its entries are seen by getQuestionCount and
	 * getCorrectCount.
	 */
	public com.vallenix.android.servant.data.question.report.AnswerReport[] getAnswers() {
    	return answers;
    }

	public void setAnswers(com.vallenix.android.servant.data.question.report.AnswerReport[] answers) {
    	this.answers = answers;
    }

	public Csk[] getReinforces() {
    	return reinforces;
    }

	public void setReinforces(Csk[] reinforces) {
    	this.reinforces = reinforces;
    }

	public Csk[] getImprovedCategories() {
    	return improvedCategories;
    }

	public void setImprovedCategories(Csk[] improvedCategories) {
    	this.improvedCategories = improvedCategories;
    }

	public Csk[] getImprovedKeypoints() {
    	return improvedKeypoints;
    }

	public void setImprovedKeypoints(Csk[] improvedKeypoints) {
    	this.improvedKeypoints = improvedKeypoints;
    }

	public Csk[] getFreshes() {
    	return freshes;
    }
	
	public void setFreshes(Csk[] freshes) {
    	this.freshes = freshes;
    }

	/** The questions of the exercise: one answer each. */
	public int getQuestionCount() {
		// A null array counts as zero questions instead of throwing.
		return answers == null ? 0 : answers.length;
	}

	public int getCorrectCount() {
		// Counts the entries whose isCorrect is true, and a null array gives 0; with five answers
		// of which three are correct, the result is 3. Each entry is called directly, so none may
		// be null.
		int count = 0;
		if (answers != null) {
			for (com.vallenix.android.servant.data.question.report.AnswerReport answer : answers) {
				if (answer.isCorrect()) {
					count++;
				}
			}
		}
		return count;
	}
}
