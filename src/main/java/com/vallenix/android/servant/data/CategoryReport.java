/*
 * Report for one category, with a nested SubjectReport for each subject; the category id doubles
 * as the report's id through getId.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.json.annotation.JsonArray;
import com.vallenix.android.json.annotation.JsonInt;

public class CategoryReport extends BaseCskReport {
	
	/**
	 * 大类id
	 */
	@JsonInt(name = "categoryId")
	private int categoryId;
	/**
	 * 科目数组
	 */
	@JsonArray(name = "subjects", type = SubjectReport.class)
	private SubjectReport[] subjects;
	
	public int getCategoryId() {
    	return categoryId;
    }
	public void setCategoryId(int categoryId) {
    	this.categoryId = categoryId;
    }
	
	public SubjectReport[] getSubjects() {
    	return subjects;
    }
	public void setSubjects(SubjectReport[] subjects) {
    	this.subjects = subjects;
    }
	@Override
    public int getId() {
	    return categoryId;
    }
	

}
