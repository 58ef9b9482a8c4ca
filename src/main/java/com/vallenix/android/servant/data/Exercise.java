/*
 * Models an exercise a user takes against a sheet: answers keyed by Integer, timestamps, a status
 * code and the correct count from the JSON. The status decides isSubmmited, which getCorrectCount
 * requires. getTotalTime, isAllQuestionsDone and isAnyQuestionDone are derived from the answers
 * map.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.dataSource.db.IdJson;
import com.vallenix.android.json.annotation.JsonInt;
import com.vallenix.android.json.annotation.JsonLong;
import com.vallenix.android.json.annotation.JsonMap;
import com.vallenix.android.json.annotation.JsonObj;
import com.vallenix.android.servant.data.question.Sheet;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Exercise extends BaseData implements IdJson {

	/** 卷子未开始 */
	public static final int STATUS_NEW = -1;
	/** 卷子已建立，未交卷 */
	public static final int STATUS_NOT_SUBMITTED = 0;
	/** 正常交卷 */
	public static final int STATUS_FINISH = 1;
	/** 没法答题 */
	public static final int STATUS_CANT = 2;
	/** 自己提前结束 */
	public static final int STATUS_WONT = 3;
	
	/**
	 * 判断是否已经交卷了
	 */
	public boolean isSubmmited() {
		// Only STATUS_NEW (-1) and STATUS_NOT_SUBMITTED (0) count as unsubmitted; FINISH, CANT,
		// WONT and any other code count as submitted.
		return getStatus() != STATUS_NEW && getStatus() != STATUS_NOT_SUBMITTED;
	}
	
	/**
	 * 卷子id
	 */
	@JsonInt(name = "id")
	private int id;
	
	/**
	 * 完成卷子的用户id
	 */
	@JsonInt(name = "userId")
	private int userId;
	/***
	 * 答案
	 */
	@JsonMap(name = "answers", keyType = Integer.class, valueType = Answer.class)
	private Map<Integer, Answer> answers = new HashMap<Integer, Answer>();
	/**
	 * 创建时间（时间戳）
	 */
	@JsonLong(name = "createdTime")
	private long createdTime;
	/**
	 * 更新时间（时间戳）
	 */
	@JsonLong(name = "updatedTime")
	private long updatedTime;
	/**
	 * 当前系统时间
	 */
	@JsonLong(name = "currentTime")
	private long currentTime;
	/**
	 * 状态
	 */
	@JsonInt(name = "status")
	private int status;

	/***
	 * 对应卷子
	 */
	@JsonObj(name = "sheet", type = Sheet.class)
	private Sheet sheet;

	/**
	 * 回答正确的题目数量
	 */
	@JsonInt(name = "correctCount")
	private int correctCount;
	
	public int getCorrectCount() {
		// Reading the count before the exercise is submitted throws a RuntimeException rather than
		// returning the stored value; setCorrectCount has no such guard.
		if (!isSubmmited()) {
			throw new RuntimeException("It is not a FinishedExerciseVO");
		}
		return correctCount;
	}
	
	public int getTotalTime() {
		// Sums each answer's time in seconds, and an empty map gives 0; for example, answers of 30
		// and 45 seconds give 75.
		int total = 0;
		Collection<Answer> values = answers.values();
		for (Answer answer : values) {
			total += answer.getTime();
		}
		return total;
	}

	public void setCorrectCount(int correctCount) {
		this.correctCount = correctCount;
	}

	public boolean isAllQuestionsDone(){
		// Needs a non-null sheet. The answer count must equal the sheet's question count before
		// any answer is checked for being done, so 9 done answers on a 10-question sheet give
		// false.
		if(answers.size() == getSheet().getQuestionCount()){
			for(Answer answer : answers.values()){
				if(!answer.isDone()){
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	public boolean isAnyQuestionDone(){
		// Returns true as soon as one answer is done, and false for an empty map.
		for(Answer answer : answers.values()){
			if(answer.isDone()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Returns the live map, so callers that add answers change getTotalTime and both done checks.
	 */
	public Map<Integer, Answer> getAnswers() {
		return answers;
	}

	public void setAnswers(Map<Integer, Answer> answers) {
		this.answers = answers;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public long getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(long updatedTime) {
		this.updatedTime = updatedTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Sheet getSheet() {
		return sheet;
	}

	public void setSheet(Sheet sheet) {
		this.sheet = sheet;
	}

	public long getCurrentTime() {
    	return currentTime;
    }

	public void setCurrentTime(long currentTime) {
    	this.currentTime = currentTime;
    }

	@Override
    public String toString() {
	    return "Exercise [id=" + id + ", userId=" + userId + ", answers=" + answers + ", createdTime=" + createdTime
	            + ", updatedTime=" + updatedTime + ", currentTime=" + currentTime + ", status=" + status + ", sheet="
	            + sheet + ", correctCount=" + correctCount + "]";
    }
	
}
