/*
 * Keeps the user's exam report history as a small version marker and a cached list of report
 * briefs, both in the key-value store and scoped to the current course set and user. The marker
 * packs the latest exam version and a report-created flag into one underscore-joined string, which
 * the two getters split apart. The list is read from local storage first and is fetched from the
 * server only when the local copy is missing or empty. Each server fetch overwrites the local
 * copy.
 */
package com.vallenix.android.uni.feature.mkds.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import unnamed.StringUtils;
import com.vallenix.android.uni.feature.mkds.api.MkdsReportBriefApi;
import com.vallenix.android.uni.feature.mkds.data.MkdsReportBrief;
import com.vallenix.android.uni.logic.BaseLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.KvDb;
import com.vallenix.android.essay.storage.table.KvDbBean;

import java.util.List;

public class MkdsHistoryLogic extends BaseLogic {
    private static MkdsHistoryLogic instance;

    public static MkdsHistoryLogic getInstatnce() {
        if (instance == null) {
            synchronized (MkdsHistoryLogic.class) {
                if (instance == null) {
                    instance = new MkdsHistoryLogic();
                }
            }
        }
        return instance;
    }

    // 缓存最近一次的mkds版本号及是否已生成报告
    public void setCacheVersion(long mkdsVersion, boolean reportCreated) {
        // Stored as "<version>_<0|1>": version 42 with a report gives "42_1". Both getters rely on
        // this exact layout.
        KvDb.getDefaultKvStore().set(genLatestKey(), String.format("%s_%s", mkdsVersion, reportCreated ? 1 : 0));
    }

    /**
     * With no stored marker, the empty default yields 0. Otherwise the part before the first
     * underscore is parsed, so "42_1" gives 42.
     */
    public long getLatestCacheVersion() {
        String cacheVersion = KvDb.getDefaultKvStore().get(genLatestKey(), "");
        return StringUtils.isEmpty(cacheVersion) ? 0 : Long.valueOf(cacheVersion.split("_")[0]);
    }

    /**
     * Reads the second part of the marker: "42_1" gives true, "42_0" gives false, and an absent
     * marker gives false.
     */
    public boolean isLatestCacheReport() {
        String cacheVersion = KvDb.getDefaultKvStore().get(genLatestKey(), "");
        return StringUtils.isEmpty(cacheVersion) ? false : Integer.valueOf(cacheVersion.split("_")[1]) > 0;
    }

    /**
     * Unlike the list key below, this key has no course prefix, so one marker is shared by all
     * courses within a given course set and user.
     */
    private String genLatestKey() {
        int uid = UserLogic.getInstance().getUserIdNotException();
        String courseSet = CourseSetManager.getInstance().getCurrCourseSetPrefix();
        return String.format("%s_%s_%s", "mkds.history.version", courseSet, uid);
    }

    public void saveLocal(List<MkdsReportBrief> reportBriefs) {
        KvDb kvDb = new KvDb(KvDbBean.class);
        kvDb.set(genDbKey(), reportBriefs);
    }

    public List<MkdsReportBrief> getFromLocal() {
        KvDb kvDb = new KvDb(KvDbBean.class);
        return kvDb.getList(genDbKey(), MkdsReportBrief.class);
    }

    /**
     * A null local list and an empty one both count as missing, so an empty history triggers a
     * server request on every call.
     */
    public List<MkdsReportBrief> getFromServerIfNeeded() throws ApiException, RequestAbortedException {
        List<MkdsReportBrief> reportBriefList = getFromLocal();
        if (reportBriefList == null || reportBriefList.size() <= 0) {
            reportBriefList = getFromServerSync();
        }
        return reportBriefList;
    }

    /**
     * The server result is saved before it is returned, replacing the local list stored under this
     * key.
     */
    public List<MkdsReportBrief> getFromServerSync() throws RequestAbortedException, ApiException {
        MkdsReportBriefApi api = genVersionApi(null);
        List<MkdsReportBrief> reportBriefList = api.syncCall(null);
        saveLocal(reportBriefList);
        return reportBriefList;
    }

    public MkdsReportBriefApi genVersionApi(ApiCallback callback) {
        return new MkdsReportBriefApi();
    }

    /**
     * Adds the current course prefix after the user id, so each course keeps its own cached list.
     */
    private static String genDbKey() {
        int uid = UserLogic.getInstance().getUserIdNotException();
        String courseSet = CourseSetManager.getInstance().getCurrCourseSetPrefix();
        return String.format("%s_%s_%s_%s", "mkds.history", courseSet, uid, CourseManager.getInstance().getCurrCoursePrefix());
    }
}
