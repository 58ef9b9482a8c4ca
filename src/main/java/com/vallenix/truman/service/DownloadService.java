/*
 * Runs offline episode downloads as an Android service: each start intent carries a command
 * (resume.all, kill, download, resume, pause or delete) that onStartCommand routes to the
 * DownloadManager and its episode table. Two local broadcast receivers, registered in onCreate and
 * removed in onDestroy, pause every task when the network drops or the user logs out, and resume
 * stored downloads when connectivity or login returns. resumeAll restarts only the signed-in
 * user's rows whose status is 1, and the pause command sets a row to 0, so paused rows stay paused
 * across these automatic resumes.
 */
package com.vallenix.truman.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import unnamed.StringUtils;
import com.vallenix.truman.data.Episode;
import com.vallenix.truman.table.EpisodeDownloadBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.UserSession;
import unnamed.DownloadBeanFinder;
import unnamed.DownloadManager;
import unnamed.DownloadPreference;
import unnamed.DownloadTask;
import unnamed.NetworkMonitor;
import com.vallenix.android.servant.exception.NotLoginException;
import unnamed.SettingUtils;

/**
 * 离线下载服务，按 Intent 的 command 执行下载、恢复、暂停和删除
 */
public class DownloadService extends Service {

    /**
     * DownloadBinder declares no members, so clients that bind get only the connection and no
     * service methods.
     */
    private DownloadBinder binder;

    /**
     * Being connected and logged in resumes without forcing; any other combination, including
     * connected but logged out, pauses every task.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("network.status.change".equals(intent.getAction())) {
                boolean status = intent.getBooleanExtra("network_status", false);
                if (status && UserSession.getInstance().isLoggedIn()) {
                    resumeAll(false);
                } else {
                    pauseAll();
                }
            }
        }
    };

    /**
     * The filter also admits user.logout, which falls to the else branch and pauses all tasks.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.account.login".equals(intent.getAction())) {
                resumeAll(false);
            } else {
                pauseAll();
            }
        }
    };

    private DownloadManager downloadManager;
    public DownloadService() {
        binder = new DownloadBinder();
        downloadManager = DownloadManager.getInstance();
    }

    public final class DownloadBinder extends Binder {

    }

    /**
     * With force false, a row on mobile data resumes only if its own forceNotWifi flag is set;
     * Wi-Fi or an enabled download setting turns force on for all rows. Example: on mobile data
     * with the setting off, a status-1 row without the flag is skipped.
     */
    public final void resumeAll(boolean force) {
        if (UserSession.getInstance().isLoggedIn()) {
            // The monitor is refreshed before isConnected and isWifi are read, so both checks see
            // fresh state.
            NetworkMonitor.getInstance().refresh();
            if (NetworkMonitor.getInstance().isConnected()) {
                // 只恢复状态为 1 的下载
                List<Integer> statusList = new ArrayList<>();
                statusList.add(Integer.valueOf(1));
                List<EpisodeDownloadBean> beans = new ArrayList<>();
                try {
                    int uid = UserSession.getInstance().getUserId();
                    // Rows are ordered newest ctime first, so those resume first; if the query
                    // throws, beans stays the empty list and nothing resumes.
                    beans = downloadManager.episodeDao.queryBuilder().orderBy("ctime", false).where().eq("uid", uid)
                            .and().in("status", statusList).query();
                } catch (SQLException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (NotLoginException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (NetworkMonitor.getInstance().isWifi()) {
                    force = true;
                } else if (SettingUtils.isEnabled(DownloadPreference.getInstance().getDownloadSetting())) {
                    force = true;
                }
                for (EpisodeDownloadBean bean : beans) {
                    String.format("episodeId:%d, status:%d", Long.valueOf(bean.getEpisodeId()),
                            Integer.valueOf(bean.getStatus()));
                    if (bean.getStatus() == 1 && (force || bean.isForceNotWifi())) {
                        downloadManager.resume(bean.getEpisodeId(), bean.getCourseSet());
                    }
                }
            }
        }
    }

    /**
     * Pauses every task in taskMap, which is keyed first by course set and then by episode id.
     */
    public final void pauseAll() {
        for (String courseSet : downloadManager.taskMap.keySet()) {
            for (Long episodeId : downloadManager.taskMap.get(courseSet).keySet()) {
                downloadManager.pause(episodeId.longValue(), courseSet);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent or a missing command does nothing, and the service asks the system not to
        // recreate it.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        String command = intent.getStringExtra("command");
        if (StringUtils.isEmpty(command)) {
            return START_NOT_STICKY;
        }

        if (command.equals("resume.all")) {
            final boolean resumeForce = intent.getBooleanExtra("resume_force", false);
            resumeAll(resumeForce);
        } else if (command.equals("kill")) {
            pauseAll();
            stopSelf();
        } else if (command.equals("download")) {
            // The download command accepts either a full Episode parcel, which also creates the
            // table row, or only an episode id (0 when absent), which is used when no Episode was
            // sent.
            Episode episode = intent.getParcelableExtra("episode_detail");
            long downloadId = intent.getLongExtra("episode_id",0);
            String courseSet = intent.getStringExtra("course_set");
            final boolean force = intent.getBooleanExtra("force_not_wifi", false);
            String from = intent.getStringExtra("from");
            if (episode != null) {
                int uid;
                try {
                    // Without a logged-in user the new row would have no owner uid, so the request
                    // ends here.
                    uid = UserSession.getInstance().getUserId();
                } catch (NotLoginException e) {
                    ThrowableExtension.printStackTrace(e);
                    // The failure is reported, and no row is stored and no download starts.
                    downloadManager.notifyFailed(episode.getId(), courseSet, 200);
                    return START_NOT_STICKY;
                }
                long episodeId = episode.getId();
                // A row is inserted only when none exists for this episode and course set, with
                // status 1, two empty strings and the current date, and the add is announced. The
                // download then runs in either case.
                if (DownloadBeanFinder.find(downloadManager.episodeDao, episodeId, courseSet) == null) {
                    EpisodeDownloadBean bean = new EpisodeDownloadBean(episodeId, courseSet, 1, "", "", new Date());
                    bean.setEpisodeInfo(episode);
                    bean.setUid(uid);
                    bean.setFrom(from);
                    bean.setCourseSet(courseSet);
                    downloadManager.episodeDao.createIfNotExists(bean);
                    String message = "notifyAdd " + episodeId;
                    downloadManager.notifyAction("action.download.add", episodeId, courseSet);
                }
                downloadManager.download(episodeId, courseSet, force, from);
            } else if(downloadId > 0){
                downloadManager.download(downloadId, courseSet, force, from);
            }
        } else if (command.equals("resume")) {
            long downloadId = intent.getLongExtra("episode_id", 0);
            String courseSet = intent.getStringExtra("course_set");
            if (downloadId > 0) {
                downloadManager.resume(downloadId, courseSet);
            }
        } else if (command.equals("pause")){
            long downloadId = intent.getLongExtra("episode_id", 0);
            String courseSet = intent.getStringExtra("course_set");
            if (downloadId > 0) {
                DownloadTask task = downloadManager.getTask(courseSet, downloadId);
                if (task != null) {
                    task.cancel();
                }
                EpisodeDownloadBean bean = DownloadBeanFinder.find(downloadManager.episodeDao, downloadId, courseSet);
                if (bean != null) {
                    bean.setStatus(0);
                    downloadManager.episodeDao.update(bean);
                }
            }
        } else if (command.equals("delete")) {
            long downloadId = intent.getLongExtra("episode_id", 0);
            String courseSet = intent.getStringExtra("course_set");
            // Ids at or below 0, including the 0 default for a missing extra, are ignored.
            if (downloadId > 0) {
                downloadManager.delete(downloadId, courseSet);
            }
        }
        // START_NOT_STICKY tells Android not to recreate the service after it is killed unless new
        // intents arrive.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These are local broadcasts: the receivers hear only intents sent through
        // LocalBroadcastManager inside this app, and onDestroy must unregister the same instances.
        IntentFilter networkFilter = new IntentFilter("network.status.change");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(networkReceiver, networkFilter);

        IntentFilter loginFilter = new IntentFilter("action.account.login");
        loginFilter.addAction("user.logout");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(loginReceiver, loginFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(loginReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
