/*
 * A subject within a category: its category id and nested keypoints, with the id, name and
 * description inherited from BaseCskItem.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.json.annotation.JsonArray;
import com.vallenix.android.json.annotation.JsonInt;

import java.util.Arrays;

public class Subject extends BaseCskItem{
	/**
	 * 大类id
	 */
	@JsonInt(name = "categoryId")
	private int categoryId;
	/**
	 * 知识点数组
	 */
	@JsonArray(name = "keypoints", type = Keypoint.class)
	private Keypoint[] keypoints;

	public int getCategoryId() {
    	return categoryId;
    }
	public void setCategoryId(int categoryId) {
    	this.categoryId = categoryId;
    }
	public Keypoint[] getKeypoints() {
    	return keypoints;
    }
	public void setKeypoints(Keypoint[] keypoints) {
    	this.keypoints = keypoints;
    }
	@Override
    public String toString() {
	    // Prints the keypoints through Arrays.toString, which gives "null" for a null array, and
	    // reads the inherited getters so the base fields appear too.
	    return "Subject [categoryId=" + categoryId + ", keypoints=" + Arrays.toString(keypoints) + ", getId()="
	            + getId() + ", getName()=" + getName() + ", getDesc()=" + getDesc() + "]";
    }
	
	
	
}
