/*
 * Runs episode downloads as a service by passing commands to the shared DownloadManager instance.
 * Work arrives in two ways. A start intent carries a "command" extra, which onStartCommand
 * dispatches to resume all, kill, download, resume, pause or delete. Two local broadcast receivers
 * resume or stop every download when network status or login state changes. The receivers are
 * registered in onCreate and unregistered in onDestroy, so they listen only while the service
 * exists.
 */
package com.vallenix.android.module.video.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.business.ke.data.Episode;

import unnamed.DownloadManager;
import unnamed.MembershipGuard;
import unnamed.StringUtils;

public class DownloadService extends Service {
    private DownloadBinder binder = new DownloadBinder();
    /**
     * Every method below only delegates to this singleton, so the service itself keeps no download
     * state.
     */
    private DownloadManager downloadManager = DownloadManager.getInstance();

    private BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resumes without forcing only when the broadcast reports a connection and the user is
            // a member; a lost connection or a non-member stops everything, and a missing extra
            // counts as disconnected.
            if ("network.status.change".equals(intent.getAction())) {
                boolean isConnected = intent.getBooleanExtra("network_status", false);
                if (isConnected && MembershipGuard.getInstance().isMember()) {
                    resumeAll(false);
                } else {
                    stopAll();
                }
            }
        }
    };
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter also admits "user.logout", which falls to the else branch and stops all
            // downloads; a login resumes them without forcing.
            if ("action.account.login".equals(action)) {
                resumeAll(false);
            } else {
                stopAll();
            }
        }
    };

    /**
     * Declares no members, so a client binding to the service receives this object but reaches no
     * service method through it.
     */
    public class DownloadBinder extends Binder {
    }

    public void downloadById(long episodeId, String type, boolean forceContinue, int mediaFormat) {
        downloadManager.downloadById(episodeId, type, forceContinue, mediaFormat);
    }

    public void downloadEpisode(Episode episode, String type, boolean forceContinue, int mediaFormat) {
        downloadManager.downloadEpisode(episode, type, forceContinue, mediaFormat);
    }

    public void pauseEpisode(long episodeId, String type) {
        downloadManager.pauseEpisode(episodeId, type);
    }

    public void resumeEpisode(long episodeId, String type) {
        downloadManager.resumeEpisode(episodeId, type);
    }

    public void deleteEpisode(long episodeId, String type) {
        downloadManager.deleteEpisode(episodeId, type);
    }

    public void resumeAll(boolean force) {
        downloadManager.resumeAll(force);
    }

    public void stopAll() {
        downloadManager.stopAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent, or a missing or empty command, does nothing.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String command = intent.getStringExtra("command");
        if (StringUtils.isEmpty(command)) {
            return START_NOT_STICKY;
        }

        if (command.equals("resume.all")) {
            resumeAll(intent.getBooleanExtra("resume_force", false));
        } else if (command.equals("kill")) {
            stopAll();
            // Downloads are stopped first, then the service ends itself.
            stopSelf();
        } else if (command.equals("download")) {
            Episode episode = intent.getParcelableExtra("episode_detail");
            long episodeId = intent.getLongExtra("episode_id", 0);
            String type = intent.getStringExtra("course_set");
            boolean forceContinue = intent.getBooleanExtra("force_not_wifi", false);
            int mediaFormat = intent.getIntExtra("media.format", -1);
            // A parcelled episode takes precedence over an id; the id defaults to 0, so when
            // neither is present nothing is downloaded. The non-Wi-Fi flag defaults to false and
            // the media format to -1 when absent.
            if (episode != null) {
                downloadEpisode(episode, type, forceContinue, mediaFormat);
            } else if (episodeId > 0) {
                downloadById(episodeId, type, forceContinue, mediaFormat);
            }
        } else if (command.equals("resume")) {
            long episodeId = intent.getLongExtra("episode_id", 0);
            String type = intent.getStringExtra("course_set");
            // Ids of 0 or below, including an absent extra, are ignored; pause and delete follow
            // the same rule.
            if (episodeId > 0) {
                resumeEpisode(episodeId, type);
            }
        } else if (command.equals("pause")) {
            long episodeId = intent.getLongExtra("episode_id", 0);
            String type = intent.getStringExtra("course_set");
            if (episodeId > 0) {
                pauseEpisode(episodeId, type);
            }
        } else if (command.equals("delete")) {
            long episodeId = intent.getLongExtra("episode_id", 0);
            String type = intent.getStringExtra("course_set");
            if (episodeId > 0) {
                deleteEpisode(episodeId, type);
            }
        }

        // Every path returns START_NOT_STICKY, so the system does not recreate the service after
        // killing it unless start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both receivers go through LocalBroadcastManager, so only broadcasts sent within this app
        // reach them.
        IntentFilter intentFilter = new IntentFilter("network.status.change");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(networkStatusReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter("action.account.login");
        intentFilter2.addAction("user.logout");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(loginReceiver, intentFilter2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver registered in onCreate is unregistered here, so the manager keeps no
        // reference to the destroyed service.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(networkStatusReceiver);
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(loginReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
