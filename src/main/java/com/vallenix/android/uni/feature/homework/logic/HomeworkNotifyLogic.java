/*
 * Decides when to look for new homework and raises an in-app notice when the newest homework
 * differs from the last recorded id. Its state lives in the common SharedPreferences under keys
 * scoped by course-set prefix and user id: last homework id, last sync time and a notification
 * flag. shouldCheckNew allows a check only when a remote switch is on, no notice is pending, no
 * sync time is stamped today and it is afternoon. checkNew loads lecture summaries, then asks for
 * the first homework across those lectures and, unless the homework list screen is showing, sets
 * the flag and sends a local broadcast.
 */
package com.vallenix.android.uni.feature.homework.logic;

import android.content.SharedPreferences;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.feature.homework.activity.HomeworkListActivity;
import com.vallenix.android.uni.feature.homework.api.HomeworkListApi;
import com.vallenix.android.uni.feature.homework.api.LectureSummaryApi;
import com.vallenix.android.uni.feature.homework.data.LectureSummary;
import com.vallenix.android.uni.feature.homework.data.UserHomework;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.RemoteConfigLogic;
import com.vallenix.android.uni.logic.UserLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业消息通知逻辑类.
 */
public class HomeworkNotifyLogic {
    private static HomeworkNotifyLogic instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static HomeworkNotifyLogic getInstance() {
        if (instance == null) {
            synchronized (HomeworkNotifyLogic.class) {
                if (instance == null) {
                    instance = new HomeworkNotifyLogic();
                }
            }
        }
        return instance;
    }

    /**
     * Stores lastId for the given prefix and user; when lastSync is true it also stamps the
     * current time, which shouldCheckNew compares with today. commit writes synchronously.
     */
    public void setLastId(String courseSetPrefix, long lastId, boolean lastSync) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putLong(getLastIdKey(courseSetPrefix), lastId);
        if (lastSync) {
            editor.putLong(getLastSyncTimeKey(courseSetPrefix), System.currentTimeMillis());
        }
        editor.commit();
    }

    private long getLastSyncTime() {
        return getSP().getLong(getLastSyncTimeKey(), 0);
    }

    private long getLastId() {
        // Defaults to -1 when no id has been stored for the current prefix and user;
        // reloadHomework compares the newest id against it.
        return getSP().getLong(getLastIdKey(), -1);
    }

    public void setNotification(boolean show) {
        setNotification(CourseSetManager.getInstance().getCurrCourseSetPrefix(), show);
    }

    public void setNotification(String courseSetPrefix, boolean show) {
        getSP().edit().putBoolean(getNotificationKey(courseSetPrefix), show).commit();
    }

    public boolean showNotification() {
        // Defaults to false, so a user or course set with nothing stored starts with no pending
        // notice.
        return getSP().getBoolean(getNotificationKey(), false);
    }

    private static String getLastIdKey() {
        return getLastIdKey(CourseSetManager.getInstance().getCurrCourseSetPrefix());
    }

    private static String getLastIdKey(String courseSetPrefix) {
        int userId = UserLogic.getInstance().getUserIdNotException();
        // Example: prefix "gk" and user 42 give the key homework.id.last_gk_42; the sync-time and
        // notification keys follow the same pattern with their own first part.
        return String.format("%s_%s_%s", "homework.id.last", courseSetPrefix, userId);
    }

    private static String getLastSyncTimeKey() {
        return getLastSyncTimeKey(CourseSetManager.getInstance().getCurrCourseSetPrefix());
    }

    private static String getLastSyncTimeKey(String courseSetPrefix) {
        int userId = UserLogic.getInstance().getUserIdNotException();
        return String.format("%s_%s_%s", "homework.sync.time", courseSetPrefix, userId);
    }

    private static String getNotificationKey() {
        return getNotificationKey(CourseSetManager.getInstance().getCurrCourseSetPrefix());
    }

    private static String getNotificationKey(String courseSetPrefix) {
        int userId = UserLogic.getInstance().getUserIdNotException();
        return String.format("%s_%s_%s", "homework.notification.new", courseSetPrefix, userId);
    }

    private SharedPreferences getSP() {
        return PrefStore.getInstance().commonPreference();
    }

    public boolean shouldCheckNew() {
        if (!RemoteConfigLogic.getInstance().isHomeworkEnable()) {
            return false;
        }

        // While the flag is set, no new check runs.
        if (showNotification()) {
            return false;
        }

        // Only a time stamped through setLastId with lastSync true counts as a sync; if none is
        // from today, the check runs only in the afternoon per DateUtils.
        long lastSync = getLastSyncTime();
        boolean hasSync = DateUtils.isToday(lastSync);
        if (hasSync) {
            return false;
        } else {
            // 检查该过程发生在下午
            return DateUtils.isAfternoon(System.currentTimeMillis());
        }
    }

    public void checkNew() {
        reloadLectureSummary();
    }

    private void reloadLectureSummary() {
        new LectureSummaryApi(0, 200) {
            @Override
            protected void onSuccess(ApiResult result) {
                super.onSuccess(result);
                // Only the summaries this single call returns are collected; their ids scope the
                // homework query.
                List<Long> ids = new ArrayList<Long>();
                List<LectureSummary> datas = result.getDatas();
                for (LectureSummary data : datas) {
                    ids.add(data.getId());
                }
                reloadHomework(ids);
            }
        }.call(null);
    }

    private void reloadHomework(List<Long> lectureIds) {
        // Read before the request, so the comparison uses the id stored at call time; final so the
        // anonymous subclass can capture it.
        final long lastId = getLastId();
        new HomeworkListApi(lectureIds, 0, 1) {
            @Override
            protected void onSuccess(List<UserHomework> data) {
                super.onSuccess(data);
                FbActivity ac = UniRuntime.getInstance().getCurrentActivity();
                // No notice while the user is already on the homework list screen.
                if (ac instanceof HomeworkListActivity) {
                    return;
                }
                if (data != null && data.size() > 0) {
                    // Only the first item is checked, and any id other than lastId counts as new,
                    // whether higher or lower.
                    if (data.get(0).getHomework().getId() != lastId) {
                        notifyNewHomework();
                    }
                }
            }
        }.call(null);
    }

    private void notifyNewHomework() {
        // The flag is set for the current course set before broadcasting, so receivers that read
        // showNotification see true.
        setNotification(true);
        UniRuntime.getInstance().sendLocalBroadCast("notification.homework");
    }
}
