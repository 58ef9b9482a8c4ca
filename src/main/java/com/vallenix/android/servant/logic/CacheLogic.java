/*
 * Compares the cache version stamps a server response carries with those stored locally for a
 * course, and clears or resyncs the matching local data for each stamp that changed. The public
 * checkCourseCache parses the response. It then either records the server stamps as a first
 * baseline, or runs the per-category checks and merges the result into the stored stamps. The quiz
 * switch stamp goes through the same steps under COURSE_ID_SPECIAL. Handlers that sync with the
 * server can fail, and the server stamp is then reset to the local one so the next check retries.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.logic.FbCacheLogic;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.UniRuntime;
import com.vallenix.android.servant.api.addon.CacheSyncApi;
import com.vallenix.android.servant.api.question.note.NoteSyncApi;
import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.servant.data.SyncData;
import com.vallenix.android.servant.data.SyncItem;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.servant.datasource.DataSource;
import com.vallenix.android.servant.datasource.DbStore;
import com.vallenix.android.servant.datasource.MemStore;
import com.vallenix.android.servant.datasource.PrefStore;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.storage.UniDbProxy;
import com.vallenix.android.uni.util.CacheUtils;

import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;

public class CacheLogic extends FbCacheLogic {
    /**
     * Negative key under which the quiz switch stamp is stored, kept apart from real course ids.
     */
    public static final int COURSE_ID_SPECIAL = -250;
    private static CacheLogic instance;

    private boolean isGlobalUpdating;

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

    private CacheLogic() {
    }

    @Override
    public void checkCourseCache(int courseId, HttpResponse response) {
        CacheVersion serverVersion = CacheUtils.parseCacheVersion(courseId, response);
        checkCourseCache(courseId, serverVersion);
    }

    private void checkCourseCache(int courseId, CacheVersion serverVersion) {
        int uid;
        // Without a logged-in user the check is logged and dropped, and no stamp is saved.
        try {
            uid = UserLogic.getInstance().getUserId();
        } catch (NotLoginException e) {
            L.e(this, e);
            return;
        }
        // 本地无缓存
        CacheVersion localVersion = getLocalCacheVersion(courseId);
        // On the first sync for this course, the server stamps become the baseline and no category
        // handler runs.
        if (localVersion.isEmpty()) {
            saveCacheVersion(courseId, serverVersion);
            serverVersion = generateQuizVersion(serverVersion);
            saveCacheVersion(COURSE_ID_SPECIAL, serverVersion);
            return;
        }
        // The checks may lower some server stamps to the local value, so the merge below must come
        // after them.
        checkCourseCache(courseId, uid, serverVersion, localVersion);
        saveCacheVersionIfNeeded(courseId, serverVersion);
        serverVersion = generateQuizVersion(serverVersion);
        localVersion = getLocalCacheVersion(COURSE_ID_SPECIAL);
        checkQuizCache(uid, serverVersion, localVersion);
        saveCacheVersionIfNeeded(COURSE_ID_SPECIAL, serverVersion);
    }

    /**
     * Builds a one-entry version object keyed "s" that holds the server's quiz switch stamp. For
     * example, a switch stamp of 7 gives an entry of 7 under COURSE_ID_SPECIAL.
     */
    private CacheVersion generateQuizVersion(CacheVersion serverVersion) {
        CacheVersion quizVersion = new CacheVersion(COURSE_ID_SPECIAL);
        quizVersion.setVersion("s", serverVersion.getQuizSwitchVersion());
        return quizVersion;
    }

    private void checkCourseCache(int courseId, int uid, CacheVersion serverVersion,
                                  CacheVersion localVersion) {
        // Each check fires only when the server stamp is positive and differs from the local one.
        // A server 0 is skipped, and an older server stamp also fires. For example, local 5 with
        // server 8 runs the global sync, while server 0 does nothing.
        if (0 < serverVersion.getGlobalVersion() &&
                localVersion.getGlobalVersion() != serverVersion.getGlobalVersion()) {
            if (!onGlobalUpdate(courseId, localVersion)) {
                // A failed sync resets the server stamp to the local one, so modifyCacheVersion
                // leaves that entry unchanged and the next check retries.
                serverVersion.setGlobalVersion(localVersion.getGlobalVersion());
            }
        }
        if (0 < serverVersion.getHomeMenuVersion() &&
                localVersion.getHomeMenuVersion() != serverVersion.getHomeMenuVersion()) {
        }
        if (0 < serverVersion.getLastCommitVersion() &&
                localVersion.getLastCommitVersion() != serverVersion.getLastCommitVersion()) {
            UniDbProxy.getInstance().onLastCommitUpdate(courseId, uid);
        }
        if (0 < serverVersion.getLastAnswerVersion() &&
                localVersion.getLastAnswerVersion() != serverVersion.getLastAnswerVersion()) {
            UniDbProxy.getInstance().onLastAnswerUpdate(courseId, uid);
        }
        if (0 < serverVersion.getErrorVersion() &&
                localVersion.getErrorVersion() != serverVersion.getErrorVersion()) {
            UniDbProxy.getInstance().onErrorUpdate(courseId, uid);
        }
        if (0 < serverVersion.getCollectVersion() &&
                localVersion.getCollectVersion() != serverVersion.getCollectVersion()) {
            UniDbProxy.getInstance().onCollectUpdate(courseId, uid);
        }
        if (0 < serverVersion.getNoteVersion() &&
                localVersion.getNoteVersion() != serverVersion.getNoteVersion()) {
            // The note memory cache is cleared before the sync and stays cleared even if the sync
            // fails.
            DataSource.getInstance().getMemStore().clearNoteCache();
            if (!onNoteUpdate(courseId, uid, localVersion.getNoteVersion())) {
                serverVersion.setNoteVersion(localVersion.getNoteVersion());
            }
        }
        if (0 < serverVersion.getOptionalKeypointVersion() &&
                localVersion.getOptionalKeypointVersion() != serverVersion.getOptionalKeypointVersion()) {
            onOptionalKeypointUpdate(courseId, uid);
        }
        if (0 < serverVersion.getKeypointTreeVersion() &&
                localVersion.getKeypointTreeVersion() != serverVersion.getKeypointTreeVersion()) {
            onCourseKeypointTreeUpdateWithBroadcast(courseId);
        }
    }

    /**
     * Fetches the note ids changed since the local note stamp and hands them to the database
     * proxy. An ApiException or RequestAbortedException is logged and returns false, so the caller
     * rolls the stamp back; other exceptions propagate.
     */
    private boolean onNoteUpdate(int courseId, int uid, long version) {
        try {
            NoteSyncApi api = new NoteSyncApi(courseId, version);
            List<Integer> ids = api.syncCall(null);
            UniDbProxy.getInstance().onNoteUpdate(courseId, uid, CollectionUtils.toIntArray(ids));
            return true;
        } catch (ApiException e) {
            L.e(this, e);
        } catch (RequestAbortedException e) {
            L.e(this, e);
        }
        return false;
    }

    public void onOptionalKeypointUpdate(int courseId, int uid) {
        // Clears, in this order, the course's optional keypoint prefs, the course-set-wide count,
        // the cached home keypoint tree and the database side.
        getPrefStore().clearOptionalKeypoint(courseId);
        getPrefStore().clearCourseSetOptionalKeypointCount();
        KeypointLogic.getInstance().clearHomeKeypointTree(courseId);
        UniDbProxy.getInstance().onOptionalKeypointUpdate(courseId, uid);
    }

    /**
     * User data is cleared once for the whole set, then each course's tree is dropped. Unlike the
     * single-course method below, nothing is broadcast.
     */
    public void onCourseSetKeypointTreesUpdate(CourseWithConfig[] courses) {
        onUserClearData();
        for (CourseWithConfig course : courses) {
            onCourseKeypointTreeUpdate(course.getId());
        }
    }

    public void onCourseKeypointTreeUpdateWithBroadcast(int courseId) {
        onUserClearData();
        onCourseKeypointTreeUpdate(courseId);
        // Sends the local broadcast "reload.course" through the current activity, which must exist
        // at this point.
        UniRuntime.getInstance().getCurrentActivity().getContextDelegate().sendLocalBroadcast("reload.course");
    }

    private void onCourseKeypointTreeUpdate(int courseId) {
        UniDbProxy.getInstance().onCourseUpdate(courseId);
        getPrefStore().clearCourseKeypointTree(courseId);
    }

    private void checkQuizCache(int uid, CacheVersion serverVersion, CacheVersion localVersion) {
        // Unlike the course checks, only a strictly newer server stamp fires here, so a lower one
        // is ignored.
        if (0 < serverVersion.getQuizSwitchVersion() &&
                localVersion.getQuizSwitchVersion() < serverVersion.getQuizSwitchVersion()) {
            onQuizUpdate(uid);
            UniRuntime.getInstance().getCurrentActivity().getContextDelegate().sendLocalBroadcast("update.quiz");
        }
    }

    public void onQuizUpdate(int userId) {
        // 更新内存缓存
        getMemStore().clearMemCache();
        getPrefStore().clearSettingInfo();
        UniDbProxy.getInstance().onQuizUpdate(userId);
    }

    /**
     * A lighter variant of onQuizUpdate: it keeps the memory and database caches and clears only
     * the settings prefs and the current course's home keypoint tree.
     */
    public void onQuizUpdateInProfile() {
        getPrefStore().clearSettingInfo();

        int courseId = getPrefStore().getCurrentCourseId();
        KeypointLogic.getInstance().clearHomeKeypointTree(courseId);
    }

    /**
     * The method is synchronized, so a second thread waits for the lock and then finds the flag
     * already reset. The flag therefore only turns away a nested call on the same thread, which
     * returns false without syncing.
     */
    private synchronized boolean onGlobalUpdate(int courseId, CacheVersion localVersion) {
        if (!isGlobalUpdating) {
            isGlobalUpdating = true;
            // 更新内存缓存
            getMemStore().clearMemCache();
            try {
                CacheSyncApi api = new CacheSyncApi(courseId, localVersion.getGlobalVersion());
                SyncData syncData = api.syncCall(null);
                SyncItem syncItem = syncData.getAllData();
                // A discarded all-data item wipes the course first; the remaining items are still
                // applied afterwards.
                if (syncItem != null && syncItem.isDiscard()) {
                    UniDbProxy.getInstance().onGlobalUpdate(courseId);
                }
                syncItem = syncData.getQuestionData();
                if (syncItem != null) {
                    // Question and keypoint items pass their discard flag and diff, while the
                    // tree, course and paper items below act only when discarded.
                    UniDbProxy.getInstance().onQuestionUpdate(courseId, syncItem.isDiscard(),
                            syncItem.getDiff());
                }
                syncItem = syncData.getKeypointData();
                if (syncItem != null) {
                    UniDbProxy.getInstance().onKeypointUpdate(courseId, syncItem.isDiscard(),
                            syncItem.getDiff());
                }
                syncItem = syncData.getKeypointTreeData();
                if (syncItem != null && syncItem.isDiscard()) {
                    UniDbProxy.getInstance().onKeypointTreeUpdate(courseId);
                }
                syncItem = syncData.getCourseData();
                if (syncItem != null && syncItem.isDiscard()) {
                    UniDbProxy.getInstance().onCourseUpdate(courseId);
                    getPrefStore().clearCourseKeypointTree(courseId);
                    UniRuntime.getInstance().getCurrentActivity().getContextDelegate().sendLocalBroadcast("reload.course");
                }
                syncItem = syncData.getPaperListData();
                if (syncItem != null && syncItem.isDiscard()) {
                    UniDbProxy.getInstance().onPaperUpdate(courseId);
                }
                return true;
            } catch (Exception e) {
                L.e(this, e);
            } finally {
                isGlobalUpdating = false;
            }
        }
        return false;
    }

    public void onUserClearData() {
        UniDbProxy.getInstance().onUserClearData();
        getDatasource().clearUserCache();
    }

    /**
     * Served from MemStore only. checkCourseCache calls isEmpty on the result, so it expects a
     * non-null object there.
     */
    public CacheVersion getLocalCacheVersion(int courseId) {
        return getMemStore().getCacheVersion(courseId);
    }

    public CacheVersion getLocalQuizCacheVersion() {
        return getMemStore().getCacheVersion(COURSE_ID_SPECIAL);
    }

    /**
     * The user id is read before either write, so without a login neither the table nor MemStore
     * changes. Otherwise the table row for this course and user is written before the memory copy.
     */
    public void saveCacheVersion(int courseId, CacheVersion version) {
        try {
            getDbStore().getCacheVersionTable().setCacheVersion(courseId,
                    UserLogic.getInstance().getUserId(), version);
            getMemStore().setCacheVersion(courseId, version);
        } catch (NotLoginException e) {
            L.e(this, e);
        }
    }

    /**
     * Merges the server stamps into the stored ones and saves only if at least one entry changed.
     * For example, stored A=5, B=3 with server A=8, B=0 becomes A=8, B=3 and is saved.
     */
    private void saveCacheVersionIfNeeded(int courseId, CacheVersion serverVersion) {
        CacheVersion localVersion = getMemStore().getCacheVersion(courseId);
        if ((localVersion == null || !localVersion.equals(serverVersion))) {
            if (modifyCacheVersion(localVersion, serverVersion)) {
                saveCacheVersion(courseId, localVersion);
            }
        }
    }

    /**
     * Copies each positive, differing server entry into oldVersion and reports whether any was
     * copied. Zero entries never overwrite, and an empty key set returns false.
     */
    private boolean modifyCacheVersion(CacheVersion oldVersion, CacheVersion newVersion) {
        boolean modified = false;
        Set<String> keys = newVersion.keys();
        if (!CollectionUtils.isEmpty(keys)) {
            for (String key : keys) {
                final long seconds = newVersion.getVersion(key);
                if (0 < seconds && oldVersion.getVersion(key) != seconds) {
                    oldVersion.setVersion(key, seconds);
                    modified = true;
                }
            }
        }
        return modified;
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
