/*
 * Loads pure solutions for a contest by id. The sync path reorders results to match the requested
 * ids; the async path hands an ApiCallback built for the ids to the request. Unlike the question
 * prefetcher it does not retry: MkdsSolutionPrefetcher sets fromCdn from outside, and genApi reads
 * it.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.api.mokao.MkdsSolutionApi;
import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.uni.data.question.solution.SolutionPure;

import java.util.HashMap;
import java.util.List;

public class MkdsSolutionPurePrefetcher extends SolutionPurePrefetcher {

    private int mkdsId;
    /**
     * Starts true and changes only through setFromCdn.
     */
    private boolean fromCdn = true;

    public MkdsSolutionPurePrefetcher(int mkdsId, int courseId, int[] questionIds) {
        super(courseId, questionIds);
        this.mkdsId = mkdsId;
    }

    public boolean isFromCdn() {
        return fromCdn;
    }

    public void setFromCdn(boolean fromCdn) {
        this.fromCdn = fromCdn;
    }

    @Override
    protected SolutionPure[] getFromServer(int courseId, int[] ids)
            throws RequestAbortedException, ApiException {
        // Example: ids {3, 4} with a response holding only solution 4 gives [null, s4]. Solutions
        // that were not returned stay null.
        MkdsSolutionApi api = genApi(ids, null);
        List<SolutionPure> list = api.syncCall(null);
        HashMap<Integer, SolutionPure> map = new HashMap<>();
        for (SolutionPure solution : list) {
            map.put(solution.getId(), solution);
        }
        SolutionPure[] solutions = new SolutionPure[ids.length];
        for (int i = 0; i < ids.length; i++) {
            if (map.containsKey(ids[i])) {
                solutions[i] = map.get(ids[i]);
            }
        }
        return solutions;
    }

    @Override
    protected void getFromServerAsync(int courseId, int[] ids) {
        // Returns at once; results arrive through the callback.
        MkdsSolutionApi api = genApi(ids, new ApiCallback(ids));
        api.call(null);
    }

    /**
     * Uses the current course's global cache version narrowed to int, plus the current fromCdn
     * value.
     */
    private MkdsSolutionApi genApi(int[] ids, ApiCallback callback) {
        CacheVersion cacheVersion = CacheLogic.getInstance()
                .getLocalCacheVersion(CourseManager.getInstance().getCurrentCourseId());
        return new MkdsSolutionApi(mkdsId, (int) cacheVersion.getGlobalVersion(), fromCdn,
                callback);
    }
}
