/*
 * Holds the latest exam info for the current user and course set. getFromServerSync requests it
 * and stores the result locally, while getFromLocal returns the stored copy without any network
 * call. Unlike the other classes here, there is no combined cache-first method, so callers choose
 * between the two.
 */
package com.vallenix.android.uni.feature.mkds.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.uni.feature.mkds.api.MkdsLatestApi;
import com.vallenix.android.uni.feature.mkds.data.MkdsLatestInfo;
import com.vallenix.android.uni.logic.BaseLogic;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.KvDb;
import com.vallenix.android.essay.storage.table.KvDbBean;

public class MkdsLatestLogic extends BaseLogic {
    private static MkdsLatestLogic instance;

    public static MkdsLatestLogic getInstatnce() {
        if (instance == null) {
            synchronized (MkdsLatestLogic.class) {
                if (instance == null) {
                    instance = new MkdsLatestLogic();
                }
            }
        }
        return instance;
    }

    public MkdsLatestInfo getFromLocal() {
        KvDb kvDb = new KvDb(KvDbBean.class);
        return kvDb.getObj(genDbKey(), MkdsLatestInfo.class);
    }

    public void saveLocal(MkdsLatestInfo mkdsLatestInfo) {
        KvDb kvDb = new KvDb(KvDbBean.class);
        kvDb.set(genDbKey(), mkdsLatestInfo);
    }

    /**
     * Every call requests fresh data and overwrites the stored copy, so getFromLocal afterwards
     * returns this result.
     */
    public MkdsLatestInfo getFromServerSync() throws RequestAbortedException, ApiException {
        MkdsLatestApi api = genApi(null);
        MkdsLatestInfo version = api.syncCall(null);
        saveLocal(version);
        return version;
    }

    /**
     * The callback is handed to the request object. getFromServerSync passes null because it uses
     * the synchronous call.
     */
    public MkdsLatestApi genApi(ApiCallback callback) {
        return new MkdsLatestApi(callback);
    }

    /**
     * Format is "mkds.latest_<courseSet>_<uid>", so switching user or course set reads a different
     * entry.
     */
    private String genDbKey() {
        String courseSet = CourseSetManager.getInstance().getCurrCourseSetPrefix();
        int uid = UserLogic.getInstance().getUserIdNotException();
        return String.format("%s_%s_%s", "mkds.latest", courseSet, uid);
    }
}
