/*
 * Tracks a version number for each cached item kind of one course, in a map keyed by short
 * strings. Setters ignore empty keys, and getters return 0 for keys never set, so a missing entry
 * reads the same as version 0. Two instances are equal only when both the course id and the whole
 * map match.
 */
package com.vallenix.android.servant.data;

import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CacheVersion extends BaseData {
	/**
	 * Stays 0 when the object is built with the no-argument constructor.
	 */
	private int courseId;

	public static final String KEY_GLOBAL = "global";
	public static final String KEY_HOME_MENU = "home_menu";
	public static final String KEY_LAST_COMMIT = "lc";
	public static final String KEY_LAST_ANSWER = "la";
	public static final String KEY_ERROR = "e";
	public static final String KEY_COLLECT = "c";
	public static final String KEY_NOTE = "n";
	public static final String KEY_COURSE_KEYPOINT_TREE = "k";
	public static final String KEY_QUIZ_SWITCH = "s";
	// 可选知识点
	public static final String KEY_OPTIONAL_KEYPOINTS = "op";

	private Map<String, Long> versionMap = new HashMap<String, Long>();

	public CacheVersion() {

	}

	public CacheVersion(int cid) {
		this();
		this.courseId = cid;
	}

	/**
	 * A null or empty key is dropped without error, so the map never holds one; for example,
	 * setVersion("", 7) on a new object leaves isEmpty() true.
	 */
	public void setVersion(String key, long version) {
		if (!TextUtils.isEmpty(key))
			versionMap.put(key, version);
	}

	public long getVersion(String key) {
		Long res = versionMap.get(key);
		// On a miss the null is turned into 0 rather than unboxed, so getVersion("x") with no "x"
		// set returns 0 instead of throwing.
		return res == null ? 0 : res;
	}

	public long getGlobalVersion() {
		return getVersion(KEY_GLOBAL);
	}

	public long getHomeMenuVersion() {
		return getVersion(KEY_HOME_MENU);
	}

	public long getLastCommitVersion() {
		return getVersion(KEY_LAST_COMMIT);
	}

	public long getLastAnswerVersion() {
		return getVersion(KEY_LAST_ANSWER);
	}

	public long getErrorVersion() {
		return getVersion(KEY_ERROR);
	}

	public long getCollectVersion() {
		return getVersion(KEY_COLLECT);
	}

	public long getNoteVersion() {
		return getVersion(KEY_NOTE);
	}

	public long getQuizSwitchVersion() {
		return getVersion(KEY_QUIZ_SWITCH);
	}

	public long getOptionalKeypointVersion() {
		return getVersion(KEY_OPTIONAL_KEYPOINTS);
	}

	public long getKeypointTreeVersion() {
		return getVersion(KEY_COURSE_KEYPOINT_TREE);
	}

	public void setGlobalVersion(long g) {
		setVersion(KEY_GLOBAL, g);
	}

	public void setHomeMenuVersion(long m) {
		setVersion(KEY_HOME_MENU, m);
	}

	public void setNoteVersion(long n) {
		setVersion(KEY_NOTE, n);
	}

	public int getCourseId() {
		return courseId;
	}

	/**
	 * True when no version has been set, whatever the course id is.
	 */
	public boolean isEmpty() {
		return CollectionUtils.isEmpty(versionMap);
	}

	public Set<String> keys() {
		// Returns the map's live key view, so removing a key through it also removes that version.
		return versionMap == null ? null : versionMap.keySet();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof CacheVersion))
			return false;

		CacheVersion that = (CacheVersion) o;

		if (courseId != that.courseId)
			return false;
		// Compares the maps entry by entry, so the same keys with one differing version make the
		// objects unequal.
		if (versionMap != null ? !versionMap.equals(that.versionMap)
				: that.versionMap != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines course id and map with the usual factor of 31, so equal objects get equal
		// hashes; for example, course 3 with an empty map gives 31 * 3 + 0 = 93.
		int result = courseId;
		result = 31 * result + (versionMap != null ? versionMap.hashCode() : 0);
		return result;
	}
}
