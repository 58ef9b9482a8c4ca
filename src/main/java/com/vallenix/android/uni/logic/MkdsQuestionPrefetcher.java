/*
 * Loads contest questions for QuestionPrefetcher. It tries the CDN route first and makes one more
 * attempt by the direct route if the network is still available. Both the sync and the async path
 * go through getFromServerAndRetry. The fromCdn field is shared state that genApi reads when it
 * builds each request, so the field must be set before genApi runs. Results are reordered to match
 * the requested ids.
 */
package com.vallenix.android.uni.logic;

import android.support.annotation.NonNull;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.api.mokao.MkdsQuestionApi;
import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.business.question.data.Question;

import java.util.HashMap;
import java.util.List;

public class MkdsQuestionPrefetcher extends QuestionPrefetcher {

    private int mkdsId;
    /**
     * Read by genApi. MkdsSolutionPrefetcher can also set it, but every getFromServerAndRetry call
     * first resets it to true.
     */
    private boolean fromCdn = true;

    public MkdsQuestionPrefetcher(int mkdsId, int courseId, int[] questionIds) {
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
    protected Question[] getFromServer(int courseId, int[] ids)
            throws RequestAbortedException, ApiException {
        return getFromServerAndRetry(ids);
    }

    @Override
    protected void getFromServerAsync(final int courseId, final int[] ids) {
        // Runs on its own thread. Results go to onQuestionFetched; failures are only printed.
        new Thread("MkdsQuestionPrefetcher.getFromServerAsync") {
            @Override
            public void run() {
                super.run();
                try {
                    Question[] questions = getFromServerAndRetry(ids);
                    onQuestionFetched(ids, questions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Example: the CDN request throws while the network is up, so it retries once with fromCdn
     * false, and an error from that retry propagates. If the network is down, the first error is
     * rethrown.
     */
    private Question[] getFromServerAndRetry(final int[] ids) throws RequestAbortedException,
            ApiException {
        Question[] questions;
        try {
            fromCdn = true;
            questions = getFromServerSync(ids);
        } catch (Exception e) {
            if (DeviceConfig.getInstance().isNetworkAvailable()) {
                fromCdn = false;
                questions = getFromServerSync(ids);
            } else {
                throw e;
            }
        }
        return questions;
    }

    @NonNull
    private Question[] getFromServerSync(int[] ids) throws ApiException, RequestAbortedException {
        MkdsQuestionApi api = genApi(ids, null);
        List<Question> list = api.syncCall(null);
        HashMap<Integer, Question> map = new HashMap<>();
        for (Question question : list) {
            map.put(question.getId(), question);
        }
        Question[] questions = new Question[ids.length];
        for (int i = 0; i < ids.length; i++) {
            if (map.containsKey(ids[i])) {
                questions[i] = map.get(ids[i]);
            }
        }
        return questions;
    }

    /**
     * The version comes from the current course, not from any argument, and is narrowed from long
     * to int. A missing local cache version makes getGlobalVersion fail.
     */
    private MkdsQuestionApi genApi(int[] ids, com.vallenix.android.common.network.api.callback.ApiCallback callback) {
        CacheVersion cacheVersion = CacheLogic.getInstance()
                .getLocalCacheVersion(CourseManager.getInstance().getCurrentCourseId());
        return new MkdsQuestionApi(mkdsId, (int) cacheVersion.getGlobalVersion(), fromCdn, callback);
    }
}
