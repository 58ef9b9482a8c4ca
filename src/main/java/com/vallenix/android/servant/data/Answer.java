/*
 * Holds one question's answer inside an exercise: the question id and position, the seconds spent,
 * the answer text, and a bit flag that packs the marked and overtime states. The JSON annotations
 * bind each field to the key of the same name.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;
import unnamed.StringUtils;
import com.vallenix.android.json.annotation.JsonInt;
import com.vallenix.android.json.annotation.JsonString;

public class Answer extends BaseData {
	
	/**
	 * Bit 0 of flag; bit 1 is FLAG_OVERTIME. Each setter changes only its own bit, so with flag 3
	 * (marked and overtime), setMarked(false) gives 3 & ~1 = 2 and keeps overtime.
	 */
	private static final int FLAG_MARKED = 0x01;
	private static final int FLAG_OVERTIME = 0x02;
	
	/**
	 * Static so a raw flag value can be tested without an Answer instance.
	 */
	public static boolean isMarked(int flag){
		return (flag & FLAG_MARKED) == FLAG_MARKED;
	}
	
	public boolean isMarked(){
		return isMarked(flag);
	}
	
	public void setMarked(boolean isMarked){
		if(isMarked) {
			flag |= FLAG_MARKED;
		} else {
			flag &= ~FLAG_MARKED;
		}
		
	}
	public void setOverTime(boolean isOverTime){
		if(isOverTime) {
			flag |= FLAG_OVERTIME;
		} else {
			flag &= ~FLAG_OVERTIME;
		}
	}
	public boolean isOverTime(){
		// Same mask test as the static isMarked, applied to bit 1.
		return (getFlag()&FLAG_OVERTIME) == FLAG_OVERTIME;
	}
	
	/**
	 * 答案是否不为空
	 */
	public boolean isDone() {
		return !StringUtils.isBlank(value);
	}
	/**
	 * 题目id
	 */
	@JsonInt(name = "questionId")
	private int questionId;
	/**
	 * 题目顺序
	 */
	@JsonInt(name = "questionIndex")
	private int questionIndex;
	/**
	 * 做题所用的时间（秒）
	 */
	@JsonInt(name = "time")
	private int time;
	/**
	 * 答案
	 */
	@JsonString(name = "value")
	private String value;
	
	/***
	 *       ------------------------------------
	 *      | bit 1				| bit 0 	     |
	 *      ------------------------------------
	 *      | 0：为做题不超时	| 0：为该题未标记	 |
	 *      | 1：为做题超时	    | 1：为该题已标记	 |
	 *      ------------------------------------
	 * 	   
	 */
	@JsonInt(name = "flag")
	private int flag;
	public int getFlag() {
		return flag;
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public int getQuestionId() {
    	return questionId;
    }
	public void setQuestionId(int questionId) {
    	this.questionId = questionId;
    }
	public int getQuestionIndex() {
    	return questionIndex;
    }
	public void setQuestionIndex(int questionIndex) {
    	this.questionIndex = questionIndex;
    }
	public int getTime() {
    	return time;
    }
	public void setTime(int time) {
    	this.time = time;
    }
	public String getValue() {
    	// A null value and the literal text "null" both come back as an empty string, so callers
    	// never get null.
    	return (value != null && !value.equals("null")) ? value : "";
    }
	public void setValue(String value) {
    	this.value = value;
    }
	
	@Override
    public String toString() {
	    return "Answer [questionId=" + questionId + ", questionIndex=" + questionIndex + ", time=" + time + ", value="
	            + value + ", flag=" + flag + "]";
    }
}
