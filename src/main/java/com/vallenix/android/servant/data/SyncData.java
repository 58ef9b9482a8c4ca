/*
 * Holds a sync version number and a map of sync items keyed by strings. Each getXxxData helper
 * looks up one fixed key, returning null when that key is absent and throwing NullPointerException
 * if the map was never set.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

import java.util.Map;

public class SyncData extends BaseData {
	private int version; // 最新同步版本号
	private Map<String, SyncItem> items; // 元素map

	/**
	 * Keys are matched exactly, case included, so "keypointTree" is a separate entry from
	 * "keypoint".
	 */
	public static final String KEY_ALL = "all";
	public static final String KEY_QUESTION = "question";
	public static final String KEY_KEYPOINT = "keypoint";
	public static final String KEY_KEYPOINT_TREE = "keypointTree";
	public static final String KEY_COURSE = "course";
	public static final String KEY_PAPER_LIST = "paperList";

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Map<String, SyncItem> getItems() {
		return items;
	}

	public void setItems(Map<String, SyncItem> items) {
		this.items = items;
	}

	public SyncItem getAllData() {
		// Reads the entry under "all"; the helpers below follow the same pattern, each with its
		// own key.
		return items.get(KEY_ALL);
	}

	public SyncItem getQuestionData() {
		return items.get(KEY_QUESTION);
	}

	public SyncItem getKeypointData() {
		return items.get(KEY_KEYPOINT);
	}
	
	public SyncItem getKeypointTreeData() {
		return items.get(KEY_KEYPOINT_TREE);
	}

	public SyncItem getCourseData() {
		return items.get(KEY_COURSE);
	}

	public SyncItem getPaperListData() {
		return items.get(KEY_PAPER_LIST);
	}
}
