/*
 * Loads and caches a course's keypoint data: keypoint trees, per-keypoint question id lists, user
 * answers, keypoint details and extension keypoints. It also saves and restores the scroll
 * position and expanded nodes of keypoint tree lists. Each server method builds an API object
 * whose getCachedResult reads the versioned user data table under the request url and whose
 * afterDecode writes the decoded list back under that same url, then runs syncCall. Local lookups
 * go through DbStore tables keyed by course, the current user id, a filter and a keypoint id. The
 * tree cache version key comes from the filter, so reads and writes for one filter always share a
 * key.
 */
package com.vallenix.android.uni.logic;

import android.view.View;
import android.widget.ListView;

import com.vallenix.android.common.data.DataWithExpiration;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.IdUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.servant.api.ListQKeypointApi;
import com.vallenix.android.servant.api.question.solution.ListCollectQuestionIdWithAnswerApi;
import com.vallenix.android.servant.api.question.solution.ListGiantQuestionIdsApi;
import com.vallenix.android.servant.data.question.solution.QuestionIdWithAnswer;
import com.vallenix.android.uni.api.question.solution.ListUserAnswerApi;
import com.vallenix.android.servant.api.sikao.ListExerciseKeypointExtensionApi;
import com.vallenix.android.servant.api.sikao.ListExtensionKeypointApi;
import com.vallenix.android.uni.constant.CacheConst;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.KeypointDetail;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.storage.sensitive.KeypointTable;
import com.vallenix.android.uni.ui.adapter.BaseKeypointTreeAdapter;
import com.vallenix.android.uni.util.CacheUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class KeypointLogic extends BaseLogic {

    public static final String HOME_TREE_POS_KEY = "home_keypoint_tree_position";

    /**
     * Lazily created shared instance, assigned only inside the class lock in getInstance.
     */
    private static KeypointLogic me;

    private KeypointLogic() {
    }

    public static KeypointLogic getInstance() {
        // Checked once without the lock and again inside it, so two threads that both see null
        // still create only one instance.
        if (me == null) synchronized (KeypointLogic.class) {
            if (me == null) {
                me = new KeypointLogic();
            }
        }
        return me;
    }

    /**
     * Returns null when the table holds no entry for this url that passes the version limit; the
     * debug line logs the url hash and whether it was a hit.
     */
    public List<Keypoint> getKeypointTreeFromLocal(String url, int courseId, String[] cacheVersionKey) {
        List<Keypoint> res = getUserDataTable().getDataWithVersionLimit(url, courseId, cacheVersionKey,
                new TypeToken<DataWithExpiration<List<Keypoint>>>() {
                });
        L.d(this, url.hashCode() + " \t" + "res is " + (res == null ? "null" : "cached") + " \t" + "url is " + url);
        return res;
    }

    public void saveKeypointTree(String url, int courseId, String[] cacheVersionKey, List<Keypoint> keypoints) {
        // Uses the same DataWithExpiration wrapper type as getKeypointTreeFromLocal, so the stored
        // entry can be decoded by it.
        getUserDataTable().setDataWithVersionLimit(url, courseId, cacheVersionKey, keypoints,
                new TypeToken<DataWithExpiration<List<Keypoint>>>() {
                });
    }

    /**
     * Deletes the cached home trees stored under the urls that getKeypointTree builds. With a
     * saved category id above zero only that category's url is removed; with 0 both the unfiltered
     * and the SMART-filter urls are removed, so two deletes run.
     */
    public void clearHomeKeypointTree(int courseId) {
        int categoryId = getPrefStore().getCourseCategoryId(courseId);
        if (categoryId > 0) {
            String url = new ListCategoriesApi(courseId, categoryId, null).getUrl();
            getUserDataTable().delete(url);
        } else {
            String url = new ListCategoriesApi(courseId, null).getUrl();
            getUserDataTable().delete(url);
            url = new ListCategoriesApi(courseId, ListCategoriesApi.Filter.SMART).getUrl();
            getUserDataTable().delete(url);
        }
    }

    /**
     * Searches every root of the cached tree depth first and returns the first node with the id;
     * null if no tree is cached or no node matches.
     */
    public QKeypoint getQKeypointFromLocal(int courseId, ListCategoriesApi.Filter filter, int keypointId) {
        List<QKeypoint> keypoints = getQKeypointTreeFromLocal(courseId, filter);
        if (null == keypoints) {
            return null;
        }
        for (QKeypoint keypoint : keypoints) {
            keypoint = searchQKeypointRecursively(keypoint, keypointId);
            if (null != keypoint) {
                return keypoint;
            }
        }
        return null;
    }

    /**
     * Returns the node itself when its id matches, else the first match among its descendants in
     * child order; a null child list is treated as a leaf.
     */
    private QKeypoint searchQKeypointRecursively(QKeypoint keypoint, int keypointId) {
        if (keypoint.getId() != keypointId) {
            if (null != keypoint.getChildren()) {
                for (QKeypoint child : keypoint.getChildren()) {
                    QKeypoint res = searchQKeypointRecursively(child, keypointId);
                    if (null != res) return res;
                }
            }
            return null;
        } else {
            return keypoint;
        }
    }

    public List<QKeypoint> getQKeypointTreeFromLocal(int courseId, ListCategoriesApi.Filter filter) {
        String[] cacheVersionKey = getCacheVersionKey(filter);
        // Builds the same url that ListQKeypointApi requests, so this read finds the entry
        // getQKeypointTree stored.
        String url = ListQKeypointApi.qKeypointUrl(courseId, filter);
        return getQKeypointTreeFromLocal(url, courseId, cacheVersionKey);
    }

    public List<QKeypoint> getQKeypointTree(final int courseId, final ListCategoriesApi.Filter filter)
            throws RequestAbortedException, ApiException {

        // Computed once and captured as final by the anonymous API subclass, so the cached read
        // and the write after decoding use the same version key.
        final String[] cacheVersionKey = getCacheVersionKey(filter);

        return new ListQKeypointApi(courseId, filter) {
            @Override
            public List<QKeypoint> getCachedResult() {
                return getQKeypointTreeFromLocal(getUrl(), courseId, cacheVersionKey);
            }

            @Override
            protected void afterDecode(List<QKeypoint> keypoints) {
                super.afterDecode(keypoints);
                saveQKeypointTree(getUrl(), courseId, cacheVersionKey, keypoints);
            }
        }.syncCall(null);
    }

    /**
     * Same lookup as getKeypointTreeFromLocal, but decoded as QKeypoint lists.
     */
    private List<QKeypoint> getQKeypointTreeFromLocal(String url, int courseId, String[] cacheVersionKey) {
        List<QKeypoint> res = getUserDataTable().getDataWithVersionLimit(url, courseId, cacheVersionKey,
                new TypeToken<DataWithExpiration<List<QKeypoint>>>() {
                });
        L.d(this, url.hashCode() + " \t" + "res is " + (res == null ? "null" : "cached") + " \t" + "url is " + url);
        return res;
    }

    private void saveQKeypointTree(String url, int courseId, String[] cacheVersionKey, List<QKeypoint> keypoints) {
        getUserDataTable().setDataWithVersionLimit(url, courseId, cacheVersionKey, keypoints,
                new TypeToken<DataWithExpiration<List<QKeypoint>>>() {
                });
    }

    /**
     * NOTES, COLLECT and ERROR each get their own cache version key; any other filter, such as
     * SMART or GIANT, shares KEY_KEYPOINT_TREE.
     */
    private String[] getCacheVersionKey(ListCategoriesApi.Filter filter) {
        String[] cacheVersionKey;
        switch (filter) {
            case NOTES:
                cacheVersionKey = CacheConst.KEY_NOTE_KEYPOINT_TREE;
                break;
            case COLLECT:
                cacheVersionKey = CacheConst.KEY_COLLECT_KEYPOINT_TREE;
                break;
            case ERROR:
                cacheVersionKey = CacheConst.KEY_ERROR_KEYPOINT_TREE;
                break;
            default:
                cacheVersionKey = CacheConst.KEY_KEYPOINT_TREE;
                break;
        }
        return cacheVersionKey;
    }

    /**
     * Tries the memory store first and falls back to the database table; a database hit is not
     * copied into memory here. Returns null if neither layer holds the detail.
     */
    public KeypointDetail getKeypointDetailFromLocal(int courseId, int keypointId) {
        KeypointDetail detail = getMemStore().getKeypointDetail(courseId, keypointId);
        if (detail == null) {
            detail = getDbStore().getKeypointDetailTable().getKeypointDetail(courseId, keypointId);
        }
        return detail;
    }

    public void saveKeypointDetail(int courseId, int keypointId, KeypointDetail keypointDetail) {
        // A null detail is ignored, so an earlier cached detail stays in both layers.
        if (keypointDetail != null) {
            getMemStore().saveKeypointDetail(courseId, keypointId, keypointDetail);
            getDbStore().getKeypointDetailTable().setKeypointDetail(courseId, keypointId, keypointDetail);
        }
    }

    public UserAnswer[] getUserAnswersFromLocal(int courseId, int[] questionIds) {
        // Reads only the rows saved for the current user in this course.
        return getDbStore().getUserAnswerTable().get(getCurrentUserId(), courseId, questionIds);
    }

    public UserAnswer[] getUserAnswersFromServer(final int courseId, int[] questionIds) throws RequestAbortedException,
            ApiException {
        // afterDecode stores the decoded answers through saveUserAnswers, so a later
        // getUserAnswersFromLocal sees them.
        List<UserAnswer> userAnswers = new ListUserAnswerApi(courseId, questionIds) {
            @Override
            protected void afterDecode(List<UserAnswer> userAnswers) {
                super.afterDecode(userAnswers);
                saveUserAnswers(courseId, userAnswers);
            }
        }.syncCall(null);
        return userAnswers.toArray(new UserAnswer[0]);
    }

    public void saveUserAnswers(int courseId, List<UserAnswer> userAnswers) {
        // Question ids are extracted only for the debug log; the table receives the full answer
        // list.
        IdUtils.IdStripper<UserAnswer> idStripper = new IdUtils.IdStripper<UserAnswer>() {
            @Override
            public int strip(UserAnswer object) {
                // Question ids are narrowed from long to int here.
                return (int) object.getQuestionId();
            }
        };
        int[] questionIds = CacheUtils.getIdArray(userAnswers, idStripper);
        L.d("cache", String.format("saveUserAnswer: %s", Arrays.toString(questionIds)));
        getDbStore().getUserAnswerTable().set(getCurrentUserId(), courseId, userAnswers);
    }

    public void dropUserAnswers(int courseId, int[] questionIds) {
        L.d("cache", String.format("dropUserAnswers: %s", Arrays.toString(questionIds)));
        getDbStore().getUserAnswerTable().drop(getCurrentUserId(), courseId, questionIds);
    }

    /**
     * Filtered tree for the whole course, cached under the request url with the filter's version
     * key; a course id with a category id uses the overload below.
     */
    public List<Keypoint> getKeypointTree(final int courseId, final ListCategoriesApi.Filter filter)
            throws RequestAbortedException, ApiException {

        final String[] cacheVersionKey = getCacheVersionKey(filter);

        return new ListCategoriesApi(courseId, filter) {
            @Override
            public List<Keypoint> getCachedResult() {
                return getKeypointTreeFromLocal(getUrl(), courseId, cacheVersionKey);
            }

            @Override
            protected void afterDecode(List<Keypoint> keypoints) {
                super.afterDecode(keypoints);
                saveKeypointTree(getUrl(), courseId, cacheVersionKey, keypoints);
            }
        }.syncCall(getCurrentActivity());
    }

    /**
     * The category id is part of the request url, so each category's tree is cached as its own
     * entry.
     */
    public List<Keypoint> getKeypointTree(final int courseId, int categoryId, final ListCategoriesApi.Filter filter)
            throws RequestAbortedException, ApiException {

        final String[] cacheVersionKey = getCacheVersionKey(filter);

        return new ListCategoriesApi(courseId, categoryId, filter) {
            @Override
            public List<Keypoint> getCachedResult() {
                return getKeypointTreeFromLocal(getUrl(), courseId, cacheVersionKey);
            }

            @Override
            protected void afterDecode(List<Keypoint> keypoints) {
                super.afterDecode(keypoints);
                saveKeypointTree(getUrl(), courseId, cacheVersionKey, keypoints);
            }
        }.syncCall(getCurrentActivity());
    }

    /**
     * Only a null local result goes to the server; an empty cached array is returned as is.
     */
    public int[] getGiantQuestionIds(int courseId, int keypointId) throws ApiException, RequestAbortedException {
        int[] questionIds = getGiantQuestionIdsFromLocal(courseId, keypointId);
        if (questionIds == null) {
            questionIds = getGiantQuestionIdsFromServer(courseId, keypointId);
        }
        return questionIds;
    }

    public int[] getGiantQuestionIdsFromServer(int courseId, int keypointId) throws RequestAbortedException,
            ApiException {
        ListGiantQuestionIdsApi api = new ListGiantQuestionIdsApi(courseId, keypointId);
        List<Integer> idList = api.syncCall(getCurrentActivity());
        // The id list is turned into an int array and saved under the GIANT filter before it is
        // returned.
        int[] questionIds = CollectionUtils.toIntArray(idList);
        saveGiantQuestionIds(courseId, keypointId, questionIds);
        return questionIds;
    }

    public int[] getGiantQuestionIdsFromLocal(int courseId, int keypointId) {
        return getQuestionIdsFromLocal(courseId, ListCategoriesApi.Filter.GIANT, keypointId);
    }

    public void saveGiantQuestionIds(int courseId, int keypointId, int[] questionIds) {
        saveQuestionIds(courseId, ListCategoriesApi.Filter.GIANT, keypointId, questionIds);
    }

    public int[] getQuestionIdsFromLocal(int courseId, ListCategoriesApi.Filter filter, int keypointId) {
        // Rows are keyed by course, current user, uni filter and keypoint id.
        return getDbStore().getKeypointQuestionIdListTable().getKeypointQuestionIds(courseId, getCurrentUserId(),
                tableFilter(filter), keypointId);
    }

    public void saveQuestionIds(int courseId, ListCategoriesApi.Filter filter, int keypointId, int[] questionIds) {
        // A null array is ignored, leaving any stored ids in place.
        if (questionIds != null) {
            getDbStore().getKeypointQuestionIdListTable().setKeypointQuestionIds(courseId,
                    getCurrentUserId(), tableFilter(filter), keypointId, questionIds);
        }
    }

    /** The tables key their rows by the uni filter of the same name. */
    private static com.vallenix.android.uni.api.ListCategoriesApi.Filter tableFilter(ListCategoriesApi.Filter filter) {
        // Maps by constant name, e.g. GIANT to the uni GIANT; Enum.valueOf throws
        // IllegalArgumentException if the uni enum has no constant of that name.
        return com.vallenix.android.uni.api.ListCategoriesApi.Filter.valueOf(filter.name());
    }

    public List<QuestionIdWithAnswer> getCollectQuestionIdWithAnswersFromLocal(int courseId, int keypointId) {
        // Reads the COLLECT rows that getCollectQuestionIds stores.
        return getDbStore().getKeypointQuestionIdListTable().getKeypointQuestionIdWithAnswers(courseId,
                getCurrentUserId(), com.vallenix.android.uni.api.ListCategoriesApi.Filter.COLLECT, keypointId);
    }

    /**
     * The user's favourite questions of the keypoint with their answers, from the server; stored for
     * getCollectQuestionIdWithAnswersFromLocal.
     */
    public List<QuestionIdWithAnswer> getCollectQuestionIds(int courseId, int keypointId) throws RequestAbortedException,
            ApiException {
        List<QuestionIdWithAnswer> ids = new ListCollectQuestionIdWithAnswerApi(courseId, keypointId)
                .syncCall(getCurrentActivity());
        // A null response is not stored, so the previously stored list stays available locally.
        if (ids != null) {
            getDbStore().getKeypointQuestionIdListTable().setKeypointQuestionIdWithAnswers(courseId,
                    getCurrentUserId(), com.vallenix.android.uni.api.ListCategoriesApi.Filter.COLLECT, keypointId, ids);
        }
        return ids;
    }

    public List<QuestionIdWithAnswer> getErrorQuestionIdWithAnswersFromLocal(int courseId, int keypointId) {
        // Reads the ERROR rows written by saveErrorQuestionIdWithAnswers.
        return getDbStore().getKeypointQuestionIdListTable().getKeypointQuestionIdWithAnswers(courseId,
                getCurrentUserId(), com.vallenix.android.uni.api.ListCategoriesApi.Filter.ERROR, keypointId);
    }

    public void saveErrorQuestionIdWithAnswers(int courseId, int keypointId, List<QuestionIdWithAnswer> ids) {
        // Null lists are ignored, keeping the stored rows.
        if (ids != null) {
            getDbStore().getKeypointQuestionIdListTable().setKeypointQuestionIdWithAnswers(courseId,
                    getCurrentUserId(), com.vallenix.android.uni.api.ListCategoriesApi.Filter.ERROR, keypointId, ids);
        }
    }

    public List<QuestionIdWithAnswer> getNoteQuestionIdsFromLocal(int courseId, int keypointId) {
        // Reads the NOTES rows written by saveNoteQuestionIdWithAnswers.
        return getDbStore().getKeypointQuestionIdListTable().getKeypointQuestionIdWithAnswers(courseId,
                getCurrentUserId(), com.vallenix.android.uni.api.ListCategoriesApi.Filter.NOTES, keypointId);
    }

    public void saveNoteQuestionIdWithAnswers(int courseId, int keypointId, List<QuestionIdWithAnswer> ids) {
        // Null lists are ignored, keeping the stored rows.
        if (ids != null) {
            getDbStore().getKeypointQuestionIdListTable().setKeypointQuestionIdWithAnswers(courseId,
                    getCurrentUserId(), com.vallenix.android.uni.api.ListCategoriesApi.Filter.NOTES, keypointId, ids);
        }
    }

    /**
     * Uses the locally stored extension list and calls the server only when that is null. With
     * tree false the list is only used for its ids: an empty list becomes null, otherwise each id
     * is resolved to a full extension keypoint through getExtensionKeypoints.
     */
    public List<Keypoint> getExerciseKeypointExtensions(int courseId, int exerciseId, int keypointId, boolean tree)
            throws RequestAbortedException, ApiException {
        List<Keypoint> keypoints = getExerciseKeypointExtensionsFromLocal(courseId, exerciseId, keypointId);
        if (keypoints == null) {
            keypoints = getExerciseKeypointExtensionsFromServer(courseId, exerciseId, keypointId, tree);
        }
        if (!tree) {
            if (CollectionUtils.isEmpty(keypoints)) {
                keypoints = null;
            } else {
                int[] keypointIds = CacheUtils.getIdArray(keypoints, new KeypointTable.KeypointIdStripper());
                keypoints = getExtensionKeypoints(courseId, keypointIds);
            }
        }
        return keypoints;
    }

    /**
     * Local only: an empty or missing list gives null, and with tree false the ids resolve only
     * from the extension keypoint table, giving null unless every one is cached there.
     */
    public List<Keypoint> getExerciseKeypointExtensionsFromLocal(int courseId, int exerciseId, int keypointId,
                                                                 boolean tree) {
        List<Keypoint> keypoints = getExerciseKeypointExtensionsFromLocal(courseId, exerciseId, keypointId);
        if (CollectionUtils.isEmpty(keypoints)) {
            keypoints = null;
        } else if (!tree) {
            int[] keypointIds = CacheUtils.getIdArray(keypoints, new KeypointTable.KeypointIdStripper());
            keypoints = getExtensionKeypointsFromLocal(courseId, keypointIds);
        }
        return keypoints;
    }

    public List<Keypoint> getExerciseKeypointExtensionsFromServer(int courseId, int exerciseId, int keypointId,
                                                                  boolean tree) throws RequestAbortedException, ApiException {
        List<Keypoint> keypoints = new ListExerciseKeypointExtensionApi(courseId, exerciseId, keypointId, tree)
                .syncCall(getCurrentActivity());
        // Stored under course, user, exercise and keypoint; the tree flag is not part of the key.
        saveExerciseKeypointExtensions(courseId, exerciseId, keypointId, keypoints);
        return keypoints;
    }

    public List<Keypoint> getExerciseKeypointExtensionsFromLocal(int courseId, int exerciseId, int keypointId) {
        return getDbStore().getExerciseKeypointExtensionListTable().get(courseId, getCurrentUserId(), exerciseId,
                keypointId);
    }

    public void saveExerciseKeypointExtensions(int courseId, int exerciseId, int keypointId, List<Keypoint> keypoints) {
        // A null response is not stored.
        if (keypoints != null) {
            getDbStore().getExerciseKeypointExtensionListTable()
                    .set(courseId, getCurrentUserId(), exerciseId, keypointId, keypoints);
        }
    }

    /**
     * Reads the cached keypoints for the ids, works out which ids were not found and fetches only
     * those from the server, which also caches them. ret has one slot per requested id and
     * IdUtils.permute fills it from the combined list by id; e.g. for ids [5, 7, 9] with 5 and 9
     * cached, only 7 is requested.
     */
    private List<Keypoint> getExtensionKeypoints(int courseId, int[] keypointIds) throws ApiException,
            RequestAbortedException {
        List<Keypoint> keypoints = getDbStore().getExtensionKeypointTable().getWithoutPermute(courseId, keypointIds);
        Set<Integer> cacheIdSet = IdUtils.getIdSet(keypoints, new KeypointTable.KeypointIdStripper());
        int[] missedIds = IdUtils.getMissedIds(cacheIdSet, keypointIds);
        if (!CollectionUtils.isEmpty(missedIds)) {
            keypoints.addAll(getExtensionKeypointsFromServer(courseId, missedIds));
        }
        Keypoint[] ret = new Keypoint[keypointIds.length];
        IdUtils.permute(keypoints, keypointIds, ret, new KeypointTable.KeypointIdStripper());
        return Arrays.asList(ret);
    }

    private List<Keypoint> getExtensionKeypointsFromLocal(int courseId, int[] keypointIds) {
        List<Keypoint> keypoints = getDbStore().getExtensionKeypointTable().getWithoutPermute(courseId, keypointIds);
        // A partial hit returns null rather than a short list, so callers see either every
        // requested keypoint or none.
        if (keypoints == null || keypoints.size() != keypointIds.length) {
            return null;
        }
        Keypoint[] ret = new Keypoint[keypointIds.length];
        IdUtils.permute(keypoints, keypointIds, ret, new KeypointTable.KeypointIdStripper());
        return Arrays.asList(ret);
    }

    private List<Keypoint> getExtensionKeypointsFromServer(int courseId, int[] keypointIds)
            throws RequestAbortedException, ApiException {
        // Only a non-null response is written to the extension keypoint table; null is returned
        // unchanged.
        List<Keypoint> keypoints = new ListExtensionKeypointApi(courseId, keypointIds).syncCall(getCurrentActivity());
        if (keypoints != null) {
            getDbStore().getExtensionKeypointTable().set(courseId, keypoints);
        }
        return keypoints;
    }

    public void saveTreePosition(String key, ListView srcListView) {
        // Saves the first visible adapter position and the pixel offset of the first child's top,
        // e.g. [12, -30] when item 12 is scrolled 30 px above the top.
        int index = srcListView.getFirstVisiblePosition();
        View view = srcListView.getChildAt(0);
        // When no child view is laid out the offset falls back to 0.
        int top = view == null ? 0 : view.getTop();
        Integer[] datas = new Integer[2];
        datas[0] = index;
        datas[1] = top;
        DataSource.getInstance().getUserDataTable().setArrayData(key, datas);
    }

    public void tryRestoreTreePosition(String key, ListView srcListView) {
        // Nothing is restored when no position was saved; otherwise item datas[0] is placed
        // datas[1] pixels from the list top.
        Integer[] datas = DataSource.getInstance().getUserDataTable().getArrayData(key, Integer[].class);
        if (datas != null) {
            srcListView.setSelectionFromTop(datas[0], datas[1]);
        }
    }

    public void deleteTreePositionCache(String key) {
        // Removes the entry that saveTreePosition wrote under this key.
        DataSource.getInstance().getUserDataTable().delete(key);
    }

    /**
     * Builds prefix_keypoint_tree_userId_courseId, e.g. prefix home, user 42 and course 3 give
     * home_keypoint_tree_42_3.
     */
    public static String genTreeStateCacheKey(String prefix, int courseId) {
        int userId = 0;
        try {
            userId = UserLogic.getInstance().getUserId();
        } catch (NotLoginException e) {
            L.e("genTreeStateCacheKey", e);
        }
        return prefix + "_keypoint_tree" + "_" + userId + "_" + courseId;
    }

    public static String genTreeStateCacheKey(String prefix, int courseId, int categoryId) {
        // Only a category id above zero is appended, e.g. category 8 gives
        // home_keypoint_tree_42_3_8; 0 yields the course-only key.
        if (categoryId > 0) {
            return genTreeStateCacheKey(prefix, courseId) + "_" + categoryId;
        }
        return genTreeStateCacheKey(prefix, courseId);
    }

    public void saveTreeExpansion(String key, BaseKeypointTreeAdapter adapter) {
        // Expansion state lives in the common data table, not the user data table that holds
        // scroll positions.
        List<Integer> expandedKeypoints = adapter.getExpandedKeypoints();
        // An empty list deletes the key, so restoreTreeExpansion later collapses every node.
        if (expandedKeypoints.isEmpty()) {
            DataSource.getInstance().getCommonDataTable().delete(key);
        } else {
            DataSource.getInstance().getCommonDataTable()
                    .setListData(key, expandedKeypoints, new TypeToken<List<Integer>>() {
                    });
        }
    }

    public void restoreTreeExpansion(String key, BaseKeypointTreeAdapter adapter) {
        List<Integer> expandedKeypoints = DataSource.getInstance().getCommonDataTable()
                .getListData(key, new TypeToken<List<Integer>>() {
                });
        // With no stored entry all children are collapsed; otherwise exactly the stored keypoint
        // ids are expanded.
        if (expandedKeypoints == null) {
            adapter.collapseAllChildren();
        } else {
            HashSet<Integer> expandedKeypointSet = new HashSet<Integer>(expandedKeypoints);
            adapter.expandTree(expandedKeypointSet);
        }
    }

    /**
     * Removes a keypoint id from the stored expansion list, then rewrites the list, or deletes the
     * key once it is empty, so restore keeps the empty-means-collapse rule.
     */
    private void tryRemoveKeypointNodeFromExpansionCache(String key, int keypointId) {
        TypeToken typeToken = new TypeToken<List<Integer>>() {
        };
        List<Integer> expandedKeypoints = DataSource.getInstance().getCommonDataTable().getListData(key, typeToken);
        if (expandedKeypoints != null) {
            for (Iterator<Integer> iter = expandedKeypoints.listIterator(); iter.hasNext(); ) {
                // The Integer is unboxed, so ids are compared by value; only the first match is
                // removed.
                if (iter.next() == keypointId) {
                    iter.remove();
                    if (expandedKeypoints.isEmpty()) {
                        DataSource.getInstance().getCommonDataTable().delete(key);
                    } else {
                        DataSource.getInstance().getCommonDataTable().setListData(key, expandedKeypoints, typeToken);
                    }
                    break;
                }
            }
        }
    }

}
