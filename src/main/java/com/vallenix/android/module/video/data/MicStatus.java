/*
 * Holds three integer fields of a mic status entry: id, timer and valid. The getters return them
 * unchanged.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

public class MicStatus extends BaseData {
	public int id;
	public int timer;
	public int valid;

	public int getId() {
		return id;
	}

	public int getTimer() {
		return timer;
	}

	public int getValid() {
		return valid;
	}
}
