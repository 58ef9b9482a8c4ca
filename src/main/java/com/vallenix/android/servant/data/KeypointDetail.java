/*
 * Carries one keypoint together with its frequency and the array of keypoints that forms its path,
 * all set and read through plain accessors with no checks.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.data.BaseData;

public class KeypointDetail extends BaseData {
	private Keypoint keypoint;
	private int frequency;
	private Keypoint[] path;
	
	public Keypoint getKeypoint() {
		return keypoint;
	}
	
	public void setKeypoint(Keypoint keypoint) {
		this.keypoint = keypoint;
	}
	
	public int getFrequency() {
		return frequency;
	}
	
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
	public Keypoint[] getPath() {
		return path;
	}
	
	public void setPath(Keypoint[] path) {
		// Stores the caller's array itself, so later changes made through that reference show up
		// in getPath.
		this.path = path;
	}
}
