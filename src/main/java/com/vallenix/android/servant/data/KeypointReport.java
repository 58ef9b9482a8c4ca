/*
 * Report for one keypoint; getId returns keypointId, so the keypoint id serves as the report's id
 * in the base class.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.json.annotation.JsonInt;

public class KeypointReport extends BaseCskReport {
	/**
	 * 知识点id
	 */
	@JsonInt(name = "keypointId")
	private int keypointId;

	public int getKeypointId() {
		return keypointId;
	}

	public void setKeypointId(int keypointId) {
		this.keypointId = keypointId;
	}

	@Override
	public int getId() {
		return keypointId;
	}
	
	
}
