/*
 * Keeps local caches in step with the versions the server reports. Each check compares fields of a
 * server CacheVersion with the local one held in MemStore and, only when both are positive and
 * differ, runs the matching refresh in UniDbProxy, PrefStore or MemStore; afterwards the server
 * version is saved to the database and memory if it differs from the memory copy. Course versions
 * are kept under the course id, and the course-set version under COURSE_ID_SPECIAL. Public checks
 * return early after logging when no user is logged in. A changed global version runs a
 * synchronous CacheSyncApi call.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.logic.FbCacheLogic;
import com.vallenix.android.common.network.api.AbstractApi;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.servant.api.addon.CacheSyncApi;
import com.vallenix.android.servant.api.question.note.NoteSyncApi;
import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.servant.data.SyncData;
import com.vallenix.android.servant.data.SyncItem;
import com.vallenix.android.uni.datasource.DbStore;
import com.vallenix.android.uni.datasource.MemStore;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.uni.storage.UniDbProxy;
import com.vallenix.android.uni.util.CacheUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

public class CacheLogic extends FbCacheLogic {
	
	/**
	 * Volatile double-checked singleton, so a thread sees either null or a fully constructed
	 * instance.
	 */
	private static volatile CacheLogic instance = null;

	/**
	 * Pseudo course id under which the course-set version shares the same memory and database
	 * storage as real courses.
	 */
	public static final int COURSE_ID_SPECIAL = -250;		// course id for special cache
	/**
	 * Set only while onGlobalUpdate is running, and cleared in its finally block.
	 */
	private boolean isGlobalUpdating;
	
	private CacheLogic() {}
	
	public static CacheLogic getInstance() {
		if (instance == null) {
			synchronized (CacheLogic.class) {
				if (instance == null) {
					instance = new CacheLogic();
				}
			}
		}
		return instance;
	}
	
	public void checkCourseSetCache(CacheVersion serverCourseSetCacheVersion) {
		int userId;
		try {
			userId = UserLogic.getInstance().getUserId();
		} catch (NotLoginException e) {
			L.e(this, e);
			return;
		}
		// The check must run before the save, because saving overwrites the local copy the
		// comparison reads.
		CacheVersion localCourseSetVersion = getLocalCacheVersion(COURSE_ID_SPECIAL);
		checkCourseSetCache(userId, serverCourseSetCacheVersion, localCourseSetVersion);
		saveCacheVersionIfNeeded(COURSE_ID_SPECIAL, serverCourseSetCacheVersion);
	}
	
	public void checkCourseCache(Map<Integer, CacheVersion> cacheVersionMap) {
		int userId;
		try {
			userId = UserLogic.getInstance().getUserId();
		} catch (NotLoginException e) {
			L.e(this, e);
			return;
		}
		// Each course is handled on its own: compare against its local version, then save the
		// server version.
		Set<Integer> cids = cacheVersionMap.keySet();
		for(Integer cid : cids) {
			CacheVersion localCacheVersion = getLocalCacheVersion(cid);
			checkCourseCache(cid, userId, cacheVersionMap.get(cid), localCacheVersion);
			saveCacheVersionIfNeeded(cid, cacheVersionMap.get(cid));
		}
	}
	
	@Override
	public void checkCourseCacheAfterApi(int courseId, AbstractApi api, Response response, Object responseObj) {
		int userId;
		try {
			userId = UserLogic.getInstance().getUserId();
		} catch (NotLoginException e) {
			L.e(this, e);
			return;
		}
		// The server version arrives with the response of an ordinary API call rather than from a
		// separate request.
		CacheVersion cacheVersion = CacheUtils.parseCacheVersion(courseId, response);
		checkCourseCacheAfterApi(courseId, userId, cacheVersion);
	}

	private void checkCourseCacheAfterApi(int courseId, int userId, CacheVersion serverCacheVersion) {
		
		// check course cache
		CacheVersion localCacheVersion = getLocalCacheVersion(courseId);
		checkCourseCache(courseId, userId, serverCacheVersion, localCacheVersion);
		saveCacheVersionIfNeeded(courseId, serverCacheVersion);

		// check course set cache
		CacheVersion serverCourseSetCacheVersion = generateCourseSetVersion(serverCacheVersion);
		// The course-set version derived from a course response carries only its quiz switch
		// value, stored under "s".
		CacheVersion localCourseSetVersion = getLocalCacheVersion(COURSE_ID_SPECIAL);
		checkCourseSetCache(userId, serverCourseSetCacheVersion, localCourseSetVersion);
		saveCacheVersionIfNeeded(COURSE_ID_SPECIAL, serverCourseSetCacheVersion);
	}
	
	private CacheVersion generateCourseSetVersion(CacheVersion serverCacheVersion) {
		CacheVersion serverCourseSetCacheVersion = new CacheVersion(COURSE_ID_SPECIAL);
		serverCourseSetCacheVersion.setVersion("s", serverCacheVersion.getQuizSwitchVersion());
		return serverCourseSetCacheVersion;
	}

	// global version and some tables
	private void checkCourseCache(int courseId, int userId, CacheVersion serverCacheVersion, CacheVersion localCacheVersion) {

		// check global
		if (0 < localCacheVersion.getGlobalVersion()
				&& 0 < serverCacheVersion.getGlobalVersion()
				&& localCacheVersion.getGlobalVersion() != serverCacheVersion.getGlobalVersion()) {
			// A version of zero or less on either side counts as unknown and triggers nothing:
			// local 0, server 5 does nothing, while local 3, server 5 syncs.
			L.d("cache", String.format("global: %d -> %d", localCacheVersion.getGlobalVersion(), serverCacheVersion.getGlobalVersion()));
			// On a failed or skipped sync, the server object's global version is set back to the
			// local one, so the save that follows keeps the old value and the next check tries
			// again; e.g. local 3, server 5, failure: 3 stays stored. This changes the caller's
			// object, including the map values passed to checkCourseCache.
			if (!onGlobalUpdate(courseId, localCacheVersion)) {
				serverCacheVersion.setGlobalVersion(localCacheVersion.getGlobalVersion());
			}
		}
			
		// check last_commit
		if (0 < localCacheVersion.getLastCommitVersion()
				&& 0 < serverCacheVersion.getLastCommitVersion()
				&& localCacheVersion.getLastCommitVersion() != serverCacheVersion.getLastCommitVersion()) {
			// Unlike the global case, these refreshes return nothing, so the new server version is
			// saved whatever they do.
			UniDbProxy.getInstance().onLastCommitUpdate(courseId, userId);
		}

		// check last_answer
		if (0 < localCacheVersion.getLastAnswerVersion()
				&& 0 < serverCacheVersion.getLastAnswerVersion()
				&& localCacheVersion.getLastAnswerVersion() != serverCacheVersion.getLastAnswerVersion()) {
			UniDbProxy.getInstance().onLastAnswerUpdate(courseId, userId);
		}

		// check error: the user's wrong questions changed (a hand-in, or one taken off)
		if (0 < localCacheVersion.getErrorVersion()
				&& 0 < serverCacheVersion.getErrorVersion()
				&& localCacheVersion.getErrorVersion() != serverCacheVersion.getErrorVersion()) {
			UniDbProxy.getInstance().onErrorUpdate(courseId, userId);
		}
	}

	/**
	 * Fetches the ids of notes changed since the given version and hands them to UniDbProxy;
	 * returns false on an API failure or abort, with nothing passed on.
	 */
	public boolean onNoteUpdate(int courseId, int userId, long version) {
		try {
			NoteSyncApi noteSyncApi = new NoteSyncApi(courseId, version);
			List<Integer> noteSyncInfos = noteSyncApi.syncCall(null);
			int[] syncIds = CollectionUtils.toIntArray(noteSyncInfos);
			UniDbProxy.getInstance().onNoteUpdate(courseId, userId, syncIds);
		} catch (ApiException e) {
			L.e(this, e);
			return false;
		} catch (RequestAbortedException e) {
			L.e(this, e);
			return false;
		}
		return true;
	}
	
	private void checkCourseSetCache(int userId, CacheVersion serverCourseSetCacheVersion, CacheVersion localCourseSetVersion) {

		// quiz switch
		if (0 < localCourseSetVersion.getQuizSwitchVersion()
				&& 0 < serverCourseSetCacheVersion.getQuizSwitchVersion()
				&& localCourseSetVersion.getQuizSwitchVersion() != serverCourseSetCacheVersion.getQuizSwitchVersion()) {
			// Clears memory and settings caches, then broadcasts "update.quiz" through the current
			// activity, which must exist.
			onQuizUpdate(userId);
			UniRuntime.getInstance().getCurrentActivity().getContextDelegate().sendLocalBroadcast("update.quiz");
		}
	}
	
	public void onQuizUpdate(int userId) {
		getMemStore().clearMemCache();
		getPrefStore().clearSettingInfo();
		UniDbProxy.getInstance().onQuizUpdate(userId);
	}
	
	/**
	 * Clears only the settings info, leaving the memory cache and the database untouched.
	 */
	public void onQuizUpdateInProfile() {
		getPrefStore().clearSettingInfo();
	}

	/**
	 * Returns true only when the sync call and all handling finish; any exception is logged and
	 * gives false. The memory cache is cleared before the call, so it is cleared even when the
	 * sync fails.
	 */
	private synchronized boolean onGlobalUpdate(int courseId, CacheVersion localCacheVersion) {
		if (isGlobalUpdating) {
			return false;
		}
		isGlobalUpdating = true;
		getMemStore().clearMemCache();
		try {
			CacheSyncApi cacheSyncApi = new CacheSyncApi(courseId, localCacheVersion.getGlobalVersion());
			SyncData syncData = cacheSyncApi.syncCall(null);

			SyncItem syncItem = null;
			
			// all
			syncItem = syncData.getAllData();
			if (null != syncItem) {
				// A discard of all data makes UniDbProxy drop the course's global data.
				if (syncItem.isDiscard()) {
					UniDbProxy.getInstance().onGlobalUpdate(courseId);
				}
			}
			
			// question
			syncItem = syncData.getQuestionData();
			if (null != syncItem) {
				// Question and keypoint items pass both the discard flag and the diff, leaving it
				// to UniDbProxy to decide between a full and a partial refresh.
				UniDbProxy.getInstance().onQuestionUpdate(courseId, syncItem.isDiscard(), syncItem.getDiff());
			}
			
			// keypoint
			syncItem = syncData.getKeypointData();
			if (null != syncItem) {
				UniDbProxy.getInstance().onKeypointUpdate(courseId, syncItem.isDiscard(), syncItem.getDiff());
			}

			// keypoint tree
			syncItem = syncData.getKeypointTreeData();
			if (null != syncItem) {
				if (syncItem.isDiscard()) {
				}
			}
			
			// track course
			syncItem = syncData.getCourseData();
			if (null != syncItem) {
				// A discarded course reloads its tables, drops the stored keypoint tree and
				// broadcasts "reload.course" through the current activity.
				if (syncItem.isDiscard()) {
					UniDbProxy.getInstance().onCourseUpdate(courseId);
					getPrefStore().clearCourseKeypointTree(courseId);
					UniRuntime.getInstance().getCurrentActivity().getContextDelegate().sendLocalBroadcast("reload.course");
				}
			}
			
			// paper list
			syncItem = syncData.getPaperListData();
			if (null != syncItem) {
				if (syncItem.isDiscard()) {
				}
			}
			
			return true;
		} catch (Exception e) {
			L.e(this, e);
			return false;
		} finally {
			// Cleared in finally so an exception cannot leave the flag set and block later global
			// syncs.
			isGlobalUpdating = false;
		}
	}
	
	/**
	 * 选做考点修改后：各课程的数量和该课程的考点树都要重新加载
	 */
	public void onOptionalKeypointUpdate(int courseId) {
		getPrefStore().clearCourseSetOptionalKeypointCount();
		getPrefStore().clearCourseKeypointTree(courseId);
	}

	/**
	 * Clears user data in UniDbProxy and in the datasource's user cache.
	 */
	public void onUserClearData() {
		UniDbProxy.getInstance().onUserClearData();
		getDatasource().clearUserCache();
	}

	/** Clears user data once, then each course's tree; sends no broadcast. */
	public void onCourseSetKeypointTreesUpdate(com.vallenix.android.servant.data.course.CourseWithConfig[] courses) {
		onUserClearData();
		for (com.vallenix.android.servant.data.course.CourseWithConfig course : courses) {
			onCourseKeypointTreeUpdate(course.getId());
		}
	}

	/**
	 * Same work as the batch method for one course, followed by a "reload.course" broadcast that
	 * needs a current activity.
	 */
	public void onCourseKeypointTreeUpdateWithBroadcast(int courseId) {
		onUserClearData();
		onCourseKeypointTreeUpdate(courseId);
		UniRuntime.getInstance().getCurrentActivity().getContextDelegate().sendLocalBroadcast("reload.course");
	}

	private void onCourseKeypointTreeUpdate(int courseId) {
		UniDbProxy.getInstance().onCourseUpdate(courseId);
		getPrefStore().clearCourseKeypointTree(courseId);
	}
	
	/**
	 * Reads only the MemStore copy, not the database.
	 */
	public CacheVersion getLocalCacheVersion(int courseId) {
		return getMemStore().getCacheVersion(courseId);
	}
	
	public CacheVersion getLocalCourseSetCacheVersion() {
		return getMemStore().getCacheVersion(COURSE_ID_SPECIAL);
	}

	/**
	 * Writes the database first and then memory, both under the current user; with no user logged
	 * in, neither is written.
	 */
	public void saveCacheVersion(int courseId, CacheVersion serverCacheVersion) {
		try {
			getDbStore().getCacheVersionTable().setCacheVersion(courseId, UserLogic.getInstance().getUserId(), serverCacheVersion);
			getMemStore().setCacheVersion(courseId, serverCacheVersion);
		} catch (NotLoginException e) {
			L.e(this, e);
		}
	}

	private void saveCacheVersionIfNeeded(int courseId, CacheVersion serverCacheVersion) {
		CacheVersion localCacheVersion = getMemStore().getCacheVersion(courseId);
		// A missing memory copy counts as changed, so the first version seen for a course is
		// always saved.
		if (null == localCacheVersion || !localCacheVersion.equals(serverCacheVersion)) {
			saveCacheVersion(courseId, serverCacheVersion);
		}
	}

	@Override
	protected MemStore getMemStore() {
		return (MemStore) super.getMemStore();
	}

	@Override
	protected PrefStore getPrefStore() {
		return (PrefStore) super.getPrefStore();
	}
	
	@Override
	protected DbStore getDbStore() {
		return (DbStore) super.getDbStore();
	}
}
