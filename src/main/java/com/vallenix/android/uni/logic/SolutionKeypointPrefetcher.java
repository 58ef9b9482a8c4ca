/*
 * Supplies the keypoint lists (lists of IdName) for a set of questions by plugging cache and
 * server access into the BasePrefetcher hooks. Cached entries live in a key-value store under keys
 * built from courseId, activity type and question id, and each entry's value is stored as JSON.
 * Server data comes from KeypointRequest, either blocking through fetchKeypoints or asynchronously
 * through prefetchFromServer, which reports back via onPrefetched. Every path returns an array
 * aligned index-for-index with the questionIds it was given.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.storage.kvdb.KvBean;
import com.vallenix.android.uni.storage.table.SolutionKeypointBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BasePrefetcher;
import unnamed.ExerciseObserver;
import unnamed.JsonUtils;
import unnamed.KeypointRequest;
import unnamed.KvStore;
import unnamed.ResultListener;

public class SolutionKeypointPrefetcher extends BasePrefetcher<SolutionKeypointPrefetcher.SolutionKeypoints> {

    /**
     * Part of every cache key built here; the server requests do not carry it, so it only
     * separates cached data between courses.
     */
    private int courseId;

    @Override
    public void saveToCache(int avtivityType, int[] questionIds, SolutionKeypoints[] result) {
        saveKeypoints(avtivityType, questionIds, result);
    }

    @Override
    public SolutionKeypoints[] loadFromCache(int avtivityType, int[] questionIds) {
        return readCachedKeypoints(avtivityType, questionIds);
    }

    @Override
    public SolutionKeypoints[] loadFromServer(int avtivityType, int[] questionIds) throws RequestAbortedException, ApiException {
        return fetchKeypoints(avtivityType, questionIds);
    }

    public SolutionKeypointPrefetcher(int courseId, int activityType, int[] questionIds) {
        // The base class gets a result array of nulls with one slot per question id.
        super(activityType, questionIds, new SolutionKeypoints[questionIds.length]);
        this.courseId = courseId;
    }

    /**
     * Reads all keys in one store call, then matches records back by the question id parsed from
     * each key, so record order does not matter. Questions with no record stay null in the result,
     * and a repeated question id gets the same object in each of its slots.
     */
    public SolutionKeypoints[] readCachedKeypoints(int activityType, int[] questionIds) {
        KvStore kvStore = new KvStore(SolutionKeypointBean.class);
        ArrayList<String> keys = new ArrayList<String>();
        for (int questionId : questionIds) {
            keys.add(SolutionKeypointBean.genUniqKey(courseId, activityType, questionId));
        }
        List<KvBean> records = kvStore.getByKeys(keys);
        Map<Integer, SolutionKeypoints> recordsMap = new HashMap<Integer, SolutionKeypoints>();
        // The anonymous TypeToken subclass keeps the generic List<IdName> type at runtime so Gson
        // can build IdName elements.
        Type ListIdNameType = new TypeToken<List<IdName>>() {
        }.getType();
        for (KvBean record : records) {
            int questionId = SolutionKeypointBean.getQuestionIdFromKey(record.getKey());
            List<IdName> idNameList = JsonUtils.getGson().fromJson(record.getValue(), ListIdNameType);
            recordsMap.put(questionId, new SolutionKeypoints(questionId, idNameList));
        }
        SolutionKeypoints[] cachedKeypointsArr = new SolutionKeypoints[questionIds.length];
        for (int i = 0; i < questionIds.length; i++) {
            if (recordsMap.containsKey(questionIds[i])) {
                cachedKeypointsArr[i] = recordsMap.get(questionIds[i]);
            }
        }
        return cachedKeypointsArr;
    }

    /**
     * Writes one bean per array element and saves them together in a single saveAll call.
     */
    public void saveKeypoints(int activityType, int[] questionIds, SolutionKeypoints[] keypoints) {
        List<KvBean> records = new ArrayList<KvBean>();
        for (SolutionKeypoints keypoint : keypoints) {
            records.add(new SolutionKeypointBean(courseId, activityType, keypoint));
        }
        new KvStore(SolutionKeypointBean.class).saveAll(records);
    }

    public SolutionKeypoints[] fetchKeypoints(int activityType, int[] questionIds) throws RequestAbortedException, ApiException {
        KeypointRequest request = new KeypointRequest(activityType, questionIds, null);
        List<List<IdName>> keypoints = request.syncCall((ResultListener) null);
        return buildKeypoints(questionIds, keypoints);
    }

    @Override
    public void prefetchFromServer(final int activityType, final int[] questionIds) {
        new KeypointRequest(activityType, questionIds, new ExerciseObserver<List<List<IdName>>>() {
            @Override
            public void onSuccess(List<List<IdName>> idNameLists) {
                super.onSuccess(idNameLists);
                onPrefetched(questionIds, buildKeypoints(questionIds, idNameLists));
            }
        }).call((ResultListener) null);
    }

    /**
     * Pairs the server's lists with questionIds by position. For ids [5, 7, 9] and a two-list
     * response, 9 gets a SolutionKeypoints with a null list; lists beyond questionIds.length are
     * ignored.
     */
    private SolutionKeypoints[] buildKeypoints(int[] questionIds, List<List<IdName>> idNameList) {
        SolutionKeypoints[] result = new SolutionKeypoints[questionIds.length];
        for (int i = 0; i < result.length; i++) {
            List<IdName> tmpIdNameList = null;
            if (i < idNameList.size()) {
                tmpIdNameList = idNameList.get(i);
            }
            result[i] = new SolutionKeypoints(questionIds[i], tmpIdNameList);
        }
        return result;
    }

    /**
     * Keypoint list for one question, tagged with that question's id so cached and fetched results
     * can be matched back to it.
     */
    public static class SolutionKeypoints extends BaseData {

        private int questionId;

        public List<IdName> getIdNameList() {
            return idNameList;
        }

        public void setIdNameList(List<IdName> idNameList) {
            this.idNameList = idNameList;
        }

        private List<IdName> idNameList;

        public SolutionKeypoints() {

        }

        public SolutionKeypoints(int questionId, List<IdName> idNameList) {
            this.questionId = questionId;
            this.idNameList = idNameList;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }
    }
}
