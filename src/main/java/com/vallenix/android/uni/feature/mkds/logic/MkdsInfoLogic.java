/*
 * Caches exam details per exam id and version in the key-value store. The key also includes the
 * current course set but not the user. Lookups try local storage first and fall back to a server
 * request whose result is written back, so a version that has been fetched once is served locally
 * afterwards.
 */
package com.vallenix.android.uni.feature.mkds.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.feature.mkds.api.MkdsInfoApi;
import com.vallenix.android.uni.feature.mkds.data.MkdsInfo;
import com.vallenix.android.uni.logic.BaseLogic;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.storage.KvDb;
import com.vallenix.android.essay.storage.table.KvDbBean;

public class MkdsInfoLogic extends BaseLogic {
    private static MkdsInfoLogic instance;

    public static MkdsInfoLogic getInstatnce() {
        if (instance == null) {
            synchronized (MkdsInfoLogic.class) {
                if (instance == null) {
                    instance = new MkdsInfoLogic();
                }
            }
        }
        return instance;
    }

    public MkdsInfo getFromServerIfNeeded(int id, int version) throws ApiException, RequestAbortedException {
        MkdsInfo mkdsInfo = getFromLocal(id, version);
        if (mkdsInfo == null) {
            mkdsInfo = getFromServerSync(id, version);
        }
        return mkdsInfo;
    }

    /**
     * The key is built from the object's own id and the given version. The stored entry matches
     * what getFromLocal looks up only when both agree with the request.
     */
    public void saveLocal(MkdsInfo mkdsInfo, int version) {
        KvDb kvDb = new KvDb(KvDbBean.class);
        kvDb.set(genId(mkdsInfo.getId(), version), mkdsInfo);
    }

    public MkdsInfo getFromLocal(int id, int version) {
        KvDb kvDb = new KvDb(KvDbBean.class);
        return kvDb.getObj(genId(id, version), MkdsInfo.class);
    }

    public MkdsInfo getFromServerSync(int id, int version) throws RequestAbortedException, ApiException {
        MkdsInfoApi api = new MkdsInfoApi(id, version);
        MkdsInfo mkdsInfo = api.syncCall(null);
        saveLocal(mkdsInfo, version);
        return mkdsInfo;
    }

    /**
     * Parts are joined with hyphens: prefix "p", id 3 and version 5 give "mkds.info-p-3-5". A new
     * version makes a new key rather than overwriting the old entry.
     */
    private static String genId(int id, int version) {
        String courseSet = CourseSetManager.getInstance().getCurrCourseSetPrefix();
        return String.format("%s-%s-%s-%s", "mkds.info", courseSet, id, version);
    }
}
