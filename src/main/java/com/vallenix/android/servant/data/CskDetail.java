/*
 * Groups one keypoint with the category and subject it sits under, plus its frequency. Each part
 * is bound from the JSON key of the same name. Nothing here checks that the subject and keypoint
 * belong to the category; that depends on the JSON.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.json.annotation.JsonInt;
import com.vallenix.android.json.annotation.JsonObj;

public class CskDetail extends BaseData {
	/**
	 * 类别信息
	 */
	@JsonObj(name = "category", type = Category.class)
	private Category category;
	/**
	 * 科目信息
	 */
	@JsonObj(name = "subject", type = Subject.class)
	private Subject subject;
	/**
	 * 知识点信息
	 */
	@JsonObj(name = "keypoint", type = Keypoint.class)
	private Keypoint keypoint;
	/**
	 * 频率（知识点的重要性）
	 */
	@JsonInt(name = "freq")
	private int freq;
	/**
	 * The getters return the stored objects themselves, so changes made through them reach this
	 * detail.
	 */
	public Category getCategory() {
    	return category;
    }
	public void setCategory(Category category) {
    	this.category = category;
    }
	public Subject getSubject() {
    	return subject;
    }
	public void setSubject(Subject subject) {
    	this.subject = subject;
    }
	public Keypoint getKeypoint() {
    	return keypoint;
    }
	public void setKeypoint(Keypoint keypoint) {
    	this.keypoint = keypoint;
    }
	public int getFreq() {
    	return freq;
    }
	public void setFreq(int freq) {
    	this.freq = freq;
    }
	
	
}
