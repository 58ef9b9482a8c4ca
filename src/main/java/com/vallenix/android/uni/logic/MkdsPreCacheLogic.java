/*
 * Decides when to download mock-contest exercises and solutions ahead of time and stores them
 * locally on a background thread. A connectivity-change broadcast or a direct call runs
 * tryCacheIfNeed. It stops unless the user is logged in and the network is up, and, when not
 * forced, unless eight hours have passed since the stored last-check time. It then fetches the
 * current contest list and calls loadCache for each contest not yet cached that starts 120 seconds
 * to 38 hours from now; in the last hour only enrolled contests qualify. Per-user preferences hold
 * the check time, each contest's exercise id and a loaded marker stamped with the course's global
 * cache version, so a version change makes contests count as uncached again.
 */
package com.vallenix.android.uni.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.api.mokao.MkdsCurrentApi;
import com.vallenix.android.uni.api.mokao.MkdsExerciseApi;
import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.uni.data.mokao.MkdsCurrent;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.feature.statistics.Statistics;

/**
 * @title 模考大赛加载全局 cache 的逻辑
 */
public class MkdsPreCacheLogic extends BaseLogic {
    /**
     * Lazily created by getInstance; building it also registers the connectivity receiver.
     */
    private static MkdsPreCacheLogic instance = null;

    /**
     * All intervals are in milliseconds, for example 8 * 3600 * 1000 = 28,800,000 ms, and are
     * compared against a contest's start time minus now.
     */
    private static long MAX_CHECK_INTERVAL_TIME = 8 * 3600 * 1000L;                //从上次检查之后超过此时间间隔再检查
    private static long CHECK_START_TIME = 38 * 3600 * 1000L;                //模考大赛开始前 38 个小时开始检查
    private static long CHECK_ENROLL_LIMITED_START_TIME = 3600 * 1000L;        //模考大赛开始前 1 小时内只为已报名的模考加载 cache
    private static long CHECK_END_TIME = 120 * 1000L;                        //模考大赛开始前 120 秒后不再检查加载 cache


    public static MkdsPreCacheLogic getInstance() {
        if (instance == null) {
            synchronized (MkdsPreCacheLogic.class) {
                if (instance == null) {
                    instance = new MkdsPreCacheLogic();
                }
            }
        }
        return instance;
    }

    /**
     * The receiver is registered on the application context, so it lives as long as the process.
     * Because each broadcast calls the unforced variant, repeated network changes are throttled by
     * the eight-hour interval.
     */
    private MkdsPreCacheLogic() {
        IntentFilter mFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        UniApplication.getInstance().getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tryCacheIfNeed();
            }
        }, mFilter);
    }

    /**
     * 尝试缓存题目
     */
    public void tryCacheIfNeed() {
        // Unforced check: it respects the eight-hour throttle.
        tryCacheIfNeed(false);
    }

    /**
     * 尝试缓存题目
     *
     * @param force 是否强制缓存
     */
    synchronized public void tryCacheIfNeed(boolean force) {
        if (!UserLogic.getInstance().isUserLogin()) {
            return;
        }
        // Example: the last check was at 10:00 and a broadcast arrives at 15:00; 5 h is under 8 h,
        // so it returns. A forced call skips only this test, not the login or network tests.
        if (!force && (System.currentTimeMillis() - getLastCheckTime() < MAX_CHECK_INTERVAL_TIME)) {
            return;
        }
        if (!DeviceConfig.getInstance().isNetworkAvailable()) {
            return;
        }
        // The timestamp is stored before the request. A failed contest-list request therefore
        // still blocks unforced retries for eight hours.
        setLastCheckTime(System.currentTimeMillis());
        new MkdsCurrentApi() {
            @Override
            protected void onSuccess(MkdsCurrent mkdsCurrent) {
                super.onSuccess(mkdsCurrent);
                for (MkdsCurrent.JamsEntity mkdsItem : mkdsCurrent.getJams()) {
                    if (isCacheLoaded(mkdsItem.getId())) {
                        continue;
                    }
                    // Now is re-read for each contest, so time spent on earlier items is counted.
                    long currTime = System.currentTimeMillis();
                    // Example: a contest 30 minutes away gives 1,800,000 ms. That is within
                    // 120,000 and 38 h, but under 3,600,000, so it loads only if the user
                    // enrolled. A contest 90 seconds away is never loaded.
                    if (mkdsItem.getStartTime() - currTime <= CHECK_START_TIME && mkdsItem.getStartTime() - currTime >= CHECK_END_TIME) {
                        if (mkdsItem.getStartTime() - currTime < CHECK_ENROLL_LIMITED_START_TIME && !mkdsItem.getJamEnrolled()) {
                            continue;
                        }
                        loadCache(mkdsItem.getId());
                    }
                }
            }
        }.call(null);
    }

    /**
     * Logs a start event, then fetches the exercise and all its solutions on a new worker thread,
     * so the contest-list callback returns at once.
     */
    private void loadCache(final int mkdsId) {
        Statistics.getInstance().onEvent(UniApplication.getInstance().getApplicationContext(), "fb_dev_mkds_loadCache_start");

        new Thread("MkdsPreCacheLogic.loadCache") {
            @Override
            public void run() {
                super.run();

                //获取模考大赛试题
                final int courseId = CourseManager.getInstance().getCurrentCourseId();
                MkdsExerciseApi api = new MkdsExerciseApi(courseId, mkdsId);
                try {
                    Exercise exercise = api.syncCall(null);
                    // Returns without marking the contest loaded, so the next check that passes
                    // the throttle tries it again.
                    if (exercise == null || exercise.getSheet() == null || exercise.getSheet().getQuestionCount()==0) {
                        return;
                    }
                    MkdsQuestionLogic.getInstance().saveExercise(courseId, exercise, true);
                    // Lets getExerciseId map the contest id to the exercise id the server
                    // returned.
                    setExerciseId(mkdsId, exercise.getId());

                    //获取模考大赛题解
                    final int quizId = UserLogic.getInstance().getUserQuizId();
                    final int[] questionIds = exercise.getSheet().getQuestionIds();
                    MkdsSolutionPrefetcher prefetcher = new MkdsSolutionPrefetcher(quizId, courseId, questionIds, mkdsId);
                    // Fetches solutions synchronously on this worker thread. It uses the CDN first
                    // and falls back to a direct request; see MkdsSolutionPrefetcher.
                    prefetcher.getFromServer(courseId, questionIds);

                    //记录日志
                    Statistics.getInstance().onEvent(UniApplication.getInstance().getApplicationContext(), "fb_dev_mkds_loadCache_succ");
                    // The loaded marker is written only after the exercise and its solutions are
                    // both fetched. Any exception skips it, so the contest is retried later.
                    setCacheLoaded(mkdsId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns 0 when nothing has been cached for this contest.
     */
    public int getExerciseId(int mkdsId) {
        return PrefStore.getInstance().userPreference().getInt(genKey("mkds.cache.exercise.id", mkdsId), 0);
    }

    private void setExerciseId(int mkdsId, int exercisseId) {
        PrefStore.getInstance().userPreference().edit().putInt(genKey("mkds.cache.exercise.id", mkdsId), exercisseId).commit();
    }

    private boolean isCacheLoaded(int mkdsId) {
        long currCacherVersion = getCurrVersion();
        // The default is -1 and getCurrVersion returns 0 or more, so a contest that was never
        // stored never matches.
        long cachedVersion = PrefStore.getInstance().userPreference().getLong(genKey("mkds.cache.loaded", mkdsId), -1);
        return currCacherVersion == cachedVersion;
    }

    private void setCacheLoaded(int mkdsId, boolean cached) {
        if (cached) {
            PrefStore.getInstance().userPreference().edit().putLong(genKey("mkds.cache.loaded", mkdsId), getCurrVersion()).commit();
        } else {
            PrefStore.getInstance().userPreference().edit().remove(genKey("mkds.cache.loaded", mkdsId)).commit();
        }
    }

    /**
     * Returns 0 when the current course has no local cache version.
     */
    private long getCurrVersion() {
        CacheVersion cacheVersion = CacheLogic.getInstance().getLocalCacheVersion(CourseManager.getInstance().getCurrentCourseId());
        return cacheVersion != null ? cacheVersion.getGlobalVersion() : 0;
    }

    /**
     * Example: genKey("mkds.cache.loaded", 7) gives "mkds.cache.loaded2_7".
     */
    private String genKey(String keyPrefix, int mkdsId) {
        return String.format("%s2_%s", keyPrefix, mkdsId);
    }

    /**
     * The default 0 makes the first ever check pass the interval test.
     */
    private long getLastCheckTime() {
        return PrefStore.getInstance().userPreference().getLong("mkds.check.time.last", 0);
    }

    private void setLastCheckTime(long time) {
        PrefStore.getInstance().userPreference().edit().putLong("mkds.check.time.last", time).commit();
    }
}
