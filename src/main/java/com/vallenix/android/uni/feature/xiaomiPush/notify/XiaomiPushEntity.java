/*
 * Carries one push message's payload as plain strings (a type, a course set and a data string)
 * with getters and setters; the three TYPE_ constants name the web, native and text type values.
 */
package com.vallenix.android.uni.feature.xiaomiPush.notify;

import com.vallenix.android.common.data.BaseData;

public class XiaomiPushEntity extends BaseData{

	public static final String TYPE_WEB		= "web";
	public static final String TYPE_NATIVE 	= "native";
	public static final String TYPE_TEXT 	= "text";
	
	private String type;
	private String courseSet;
	private String data;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCourseSet() {
		return courseSet;
	}
	public void setCourseSet(String courseSet) {
		this.courseSet = courseSet;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	
	
}
