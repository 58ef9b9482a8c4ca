/*
 * Caches position score data per exam entry id, scoped to the current course set, user and course.
 * getFromServerIfNeed reads local storage first and makes a server request only on a miss.
 * saveLocal then stores the result under a key built from the score's own id.
 */
package com.vallenix.android.uni.feature.mkds.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.feature.mkds.api.MkdsPositionScoreApi;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionScore;
import com.vallenix.android.uni.logic.BaseLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.KvDb;
import com.vallenix.android.essay.storage.table.KvDbBean;

public class MkdsPositionScoreLogic extends BaseLogic {
    private static MkdsPositionScoreLogic instance;

    public static MkdsPositionScoreLogic getInstance() {
        if (instance == null) {
            synchronized (MkdsPositionScore.class) {
                if (instance == null) {
                    instance = new MkdsPositionScoreLogic();
                }
            }
        }
        return instance;
    }

    /**
     * Only a null local entry triggers a request; a stored entry is returned however old it is.
     */
    public MkdsPositionScore getFromServerIfNeed(int jamId) throws ApiException, RequestAbortedException {
        MkdsPositionScore mkdsPositionScore = getFromLocal(jamId);
        if (mkdsPositionScore == null) {
            mkdsPositionScore = getFromServerSync(jamId);
        }
        return mkdsPositionScore;
    }

    public MkdsPositionScore getFromServerSync(int jamId) throws ApiException, RequestAbortedException {
        MkdsPositionScoreApi api = new MkdsPositionScoreApi(jamId);
        MkdsPositionScore mkdsPositionScore = api.syncCall(null);
        saveLocal(mkdsPositionScore);
        return mkdsPositionScore;
    }

    public MkdsPositionScore getFromLocal(int jamId) {
        KvDb kvDb = new KvDb(KvDbBean.class);
        return kvDb.getObj(genId(jamId), MkdsPositionScore.class);
    }

    /**
     * The key comes from the object's getJamId, not from the id that was requested. A response
     * carrying a different id is stored under that other id, and the next local lookup for the
     * requested id misses again.
     */
    public void saveLocal(MkdsPositionScore mkdsPositionScore) {
        KvDb kvDb = new KvDb(KvDbBean.class);
        kvDb.set(genId(mkdsPositionScore.getJamId()), mkdsPositionScore);
    }

    /**
     * Public so other code can build the same key. The order is label, id, course set, uid, course
     * prefix: id 9, prefix "p", uid 7 and course "c" give "mkds.position.score_9_p_7_c".
     */
    public static String genId(int jamId) {
        int uid = UserLogic.getInstance().getUserIdNotException();
        String courseSet = CourseSetManager.getInstance().getCurrCourseSetPrefix();
        return String.format("%s_%s_%s_%s_%s", "mkds.position.score", jamId, courseSet, uid, CourseManager.getInstance().getCurrCoursePrefix());
    }
}
