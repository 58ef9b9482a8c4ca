/*
 * Holds one chapter's results: question count, correct count, score, preset and elapsed time, name
 * and description. ExerciseReport fills its chapters array with these from the "chapters" JSON
 * key. Each field is bound to the key of the same name, and nothing here is computed.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.json.annotation.JsonDouble;
import com.vallenix.android.json.annotation.JsonInt;
import com.vallenix.android.json.annotation.JsonString;

public class ChapterReport extends BaseData {
	 /**
     * 题目个数
     */
    @JsonInt(name = "questionCount")
    private int questionCount;
    
    /**
     * Stored as a double while questionCount and correctCount are ints, so fractional scores keep
     * their precision.
     */
    @JsonDouble(name = "score")
    private double score;
    
    /**
     * 预设时间
     */
    @JsonInt(name = "presetTime")
    private int presetTime;
    
    /**
     * 消耗时间
     */
    @JsonInt(name = "elapsedTime")
    private int elapsedTime;
    
    /**
     * Taken from JSON as given; it is not checked against questionCount.
     */
    @JsonInt(name = "correctCount")
    private int correctCount;
    /**
     * chapter名称
     */
    @JsonString(name = "name")
    private String name;
    
    /**
     * Free-text description from the "desc" key, kept beside the chapter name.
     */
    @JsonString(name = "desc")
    private String desc;
    
	public int getQuestionCount() {
    	return questionCount;
    }

	public void setQuestionCount(int questionCount) {
    	this.questionCount = questionCount;
    }
	public double getScore() {
    	return score;
    }
	public void setScore(double score) {
    	this.score = score;
    }
	public int getPresetTime() {
    	return presetTime;
    }
	public void setPresetTime(int presetTime) {
    	this.presetTime = presetTime;
    }
	public int getElapsedTime() {
    	return elapsedTime;
    }
	public void setElapsedTime(int elapsedTime) {
    	this.elapsedTime = elapsedTime;
    }
	public int getCorrectCount() {
    	return correctCount;
    }
	public void setCorrectCount(int correctCount) {
    	this.correctCount = correctCount;
    }
	public String getName() {
    	return name;
    }
	public void setName(String name) {
    	this.name = name;
    }
	public String getDesc() {
    	return desc;
    }
	public void setDesc(String desc) {
    	this.desc = desc;
    }
	@Override
    public String toString() {
	    // Lists every field; a null name or desc appears as the text "null" through string
	    // concatenation.
	    return "ChapterReport [questionCount=" + questionCount + ", score=" + score + ", presetTime=" + presetTime
	            + ", elapsedTime=" + elapsedTime + ", correctCount=" + correctCount + ", name=" + name + ", desc="
	            + desc + "]";
    }
}
