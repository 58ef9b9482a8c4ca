/*
 * Drives the profile settings screen. It has a live-lecture reminder switch backed by a view
 * model, a cache cell that shows and clears the on-disk cache size, notice badges on the service
 * and about cells, and click navigation to service, feedback, about and recommendation pages. The
 * cache size is recomputed on an AsyncTask at every onResume. Clearing runs on a CleanCacheThread,
 * which reports back to the main thread through cleanHandler. Both background jobs are cancelled
 * in onDestroy. Reminder state arrives as LiveData observed from onCreate, and a failed server
 * update flips the switch back.
 */
package com.vallenix.android.uni.activity.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.module.home.profile.ProfileEpisodeRemindManager;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.profile.SwitchProfileItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.UserSession;
import unnamed.ActionClickHelper;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CacheKeeper;
import unnamed.CachePath;
import unnamed.EventLogger;
import unnamed.FileCleaner;
import unnamed.FileSizeFormatter;
import unnamed.LoginHelper;
import unnamed.NavHelper;
import unnamed.Navigator;
import unnamed.ResultConsumer;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.UpdateManager;
import unnamed.UpdateState;
import androidx.lifecycle.ViewModelProviders;
import unnamed.CollectionUtils;

/**
 * Registered for three broadcasts in onCreateBroadcastConfig, but only course.set.selected gets
 * local handling.
 */
public class SettingsActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {
    @BindView
    TitleBar titleBar;

    @BindView
    SwitchProfileItem liveAlertView;
    @BindView
    ProfileItem cleanCacheCell;
    @BindView
    ProfileItem serviceCell;
    @BindView
    ProfileItem feedbackCell;
    @BindView
    ProfileItem aboutCell;

    /**
     * Starts false; onResume shows the service notice only while it is true, and opening customer
     * service resets it to false.
     */
    private boolean serviceEnabled = false;
    /**
     * Holds the latest size calculation so a new refresh, a clean or onDestroy can cancel it
     * before its result overwrites the cache cell.
     */
    private AsyncTask<Void, Void, Long> cacheSizeTask;
    /**
     * The most recent clean; starting another clean cancels it first, which only stops its finish
     * message because the flag is read after deletion.
     */
    private CleanCacheThread cleanCacheThread;
    /**
     * Main-thread handler created in onCreate and handed to each CleanCacheThread; it turns
     * RET_CLEAN_FINISHED into a toast and a zero size label.
     */
    private Handler cleanHandler;

    /**
     * Routes to the article review page only when the dispatched key is 5; the title bar's right
     * click feeds it through dispatch.
     */
    ActionClickHelper reviewClickHelper = new ActionClickHelper(new ActionClickHelper.Callback() {
        @Override
        public void onClick(View view, int key) {
            if (key == 5) {
                Router.getInstance().route(getActivity(), "/moment/article/review");
            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        observeLiveRemind();
        // Built without an explicit Looper, so it binds to the thread running onCreate, which lets
        // the worker thread's message update views on that thread.
        cleanHandler = new Handler(msg -> {
            if (msg.what == CleanCacheThread.RET_CLEAN_FINISHED) {
                ToastUtils.show("空间清理完成");
                // Writes a fixed zero label instead of recomputing; the next onResume recalculates
                // the real size.
                cleanCacheCell.setDesc("0.00M");
            }
            // Returning true marks every message as handled, so messages with other what codes are
            // silently dropped.
            return true;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public int getWindowBackgroundColor() {
        return R.color.profile_bg_window;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the badge follows serviceEnabled after coming back from
        // customer service.
        if (serviceEnabled) {
            serviceCell.showNotice();
        } else {
            serviceCell.hideNotice();
        }
        // Recomputed on every resume, so returning from any other screen refreshes the label.
        refreshCacheSize();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling only sets a flag: the thread still finishes deleting, but it skips its
        // message to cleanHandler.
        if (cleanCacheThread != null) {
            cleanCacheThread.cancel();
        }
        if (cacheSizeTask != null) {
            // cancel(true) interrupts the worker, and AsyncTask then skips onPostExecute, so
            // nothing writes to cleanCacheCell after destruction.
            cacheSizeTask.cancel(true);
        }
    }

    /**
     * Also rerun on each course.set.selected broadcast, which replaces every listener set here and
     * builds a fresh UpdateManager each time.
     */
    private void initViews() {
        liveAlertView.setVisibility(View.VISIBLE);
        // Every change is logged, but the new value is sent to the server only when shouldSync is
        // true.
        liveAlertView.setCheckListener((checked, shouldSync) -> {
            onLiveAlertChanged(checked, shouldSync);
        });

        titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                reviewClickHelper.dispatch(titleBar);
            }
        });

        // The Builder instance itself serves as the UpdateState; its change listener reruns
        // updateAboutCell so the about badge follows update availability.
        UpdateState updateManager = new UpdateManager.Builder(this, null);
        Runnable updateView = () -> updateAboutCell(updateManager);
        updateManager.setOnChangedListener(() -> runImmediately(updateView));
        // Run once now so the badge is right before any change is reported.
        updateView.run();
    }

    private void onLiveAlertChanged(boolean checked, boolean shouldSync) {
        if (checked) {
            EventLogger.getInstance().logEvent(getActivity(), "fb_my_lecture_remind_open");
            EventLogger.log(40011405L);
        } else {
            EventLogger.getInstance().logEvent(getActivity(), "fb_my_lecture_remind_close");
            EventLogger.log(40011406L);
        }
        // The progress dialog stays up until the LiveData returned by setRemindSwitch emits, and
        // onLiveRemindUpdated then dismisses it.
        if (shouldSync) {
            getDialogManager().showProgress(SettingsActivity.this, getString(R.string.loading));
            // A new observer is attached for every sync request.
            ViewModelProviders.of(this).get(ProfileEpisodeRemindManager.RemindViewModel.class).setRemindSwitch(checked).observe(this,
                    success -> onLiveRemindUpdated(checked, success));
        }
    }

    private void onLiveRemindUpdated(boolean checked, Boolean success) {
        getDialogManager().dismissProgress();
        // success is unboxed here, so it must be non-null; on false the switch is set back to its
        // previous state.
        if (!success) {
            liveAlertView.setChecked(!checked);
        }
    }

    private void updateAboutCell(UpdateState updateManager) {
        if (updateManager.hasUpdate()) {
            aboutCell.showNotice();
        } else {
            aboutCell.hideNotice();
        }
    }

    /**
     * Runs the runnable on the calling thread, with no posting or delay.
     */
    private static void runImmediately(Runnable runnable) {
        runnable.run();
    }

    /**
     * Rebuilds listeners and the about badge when the selected course set changes.
     */
    private void onCourseSetSelected() {
        initViews();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("DIALOG_BUTTON_CLICKED", this)
                .register("ke.courseset.change", this)
                .register("course.set.selected", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // DIALOG_BUTTON_CLICKED and ke.courseset.change fall through with no local handling, and
        // the base class receives every intent afterwards.
        if (intent.getAction().equals("course.set.selected")) {
            onCourseSetSelected();
        }
        super.onBroadcast(intent);
    }

    @OnClick
    public void onClick(View v) {
        // The ids here match the views that SettingsActivity_ViewBinding wires to this method.
        switch (v.getId()) {
            case R.id.cell_clean_cache:
                startCleanCache();
                break;
            case R.id.cell_service_phone:
                BuglyLog.w("SettingsActivity", "enter customer service");
                EventLogger.getInstance().logEvent(getBaseContext(), "fb_my_online_service");
                // Clearing the flag makes the next onResume hide the service notice.
                if (serviceEnabled) {
                    serviceEnabled = false;
                }
                NavHelper.toCustomerService(getActivity());
                break;
            case R.id.cell_feedback:
                // Anonymous users are sent to login instead of the feedback screen.
                if (UserSession.getInstance().isAnonymous()) {
                    LoginHelper.toLogin(getActivity());
                } else {
                    EventLogger.getInstance().logEvent(getActivity(), "fb_my_problem_feedback");
                    startActivity(new Intent(this, FeedbackActivity.class));
                }
                break;
            case R.id.cell_about:
                EventLogger.getInstance().logEvent(getActivity(), "fb_my_about_vallenix");
                Navigator.startActivity(this, AboutActivity.class);
                break;
            case R.id.cell_recommend_config:
                Router.getInstance().route(this, "/settings/recommend/switch");
                break;
            default:
                // no op
        }
        // Every click is reported to the analytics SDK, including ids that fall to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Cancels a pending calculation first so only the newest result reaches the cell; the byte
     * count from calculateCacheSize is formatted for display.
     */
    private void refreshCacheSize() {
        if (cacheSizeTask != null) {
            cacheSizeTask.cancel(true);
        }
        cacheSizeTask = new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                return CleanCacheThread.calculateCacheSize();
            }

            @Override
            protected void onPostExecute(Long size) {
                super.onPostExecute(size);
                cleanCacheCell.setDesc(FileSizeFormatter.format(size));
            }
        };
        cacheSizeTask.execute();
    }

    /**
     * Stops any pending size calculation so it cannot overwrite the 0.00M label, and cancels the
     * previous clean so only the new thread posts a finish message.
     */
    private void startCleanCache() {
        if (cacheSizeTask != null) {
            cacheSizeTask.cancel(true);
        }
        if (cleanCacheThread != null) {
            cleanCacheThread.cancel();
        }
        cleanCacheThread = new CleanCacheThread(cleanHandler);
        cleanCacheThread.start();
    }

    /**
     * Each emitted bean resets the switch, so the observed state overrides any local toggle.
     */
    private void observeLiveRemind() {
        ViewModelProviders.of(getActivity())
                .get(ProfileEpisodeRemindManager.RemindViewModel.class)
                .getLiveRemind()
                .observe(this, bean -> updateLiveAlert(bean));
    }

    private void updateLiveAlert(ProfileEpisodeRemindManager.LiveRemindBean bean) {
        // Only the exact string "1" counts as on; null or any other value unchecks the switch.
        boolean checked = "1".equals(bean.getEpisodeAppPushSwitch());
        liveAlertView.setChecked(checked);
    }

    /**
     * Static nested so it holds no reference to the activity; it reports back only through the
     * Handler it is given.
     */
    static class CleanCacheThread extends Thread {

        /**
         * Volatile so a cancel from the main thread is seen by the worker; it is checked once,
         * after all files are processed.
         */
        private volatile boolean cancelled = false;
        private Handler handler;

        public final static int RET_CLEAN_FINISHED = 1;

        public CleanCacheThread(Handler handler) {
            super("clean.cache");
            this.handler = handler;
        }

        @Override
        public void run() {
            // No Runnable was passed to the constructor, so Thread.run does nothing and all the
            // work is in this override.
            super.run();
            cleanFiles();
            if (cancelled) {
                return;
            }
            handler.sendEmptyMessage(RET_CLEAN_FINISHED);
        }

        private void cleanFiles() {
            forEachCacheFile(FileCleaner::deleteFile);
        }

        /**
         * Walks the same directories that cleanFiles deletes, so the size shown is what a clean
         * would remove; Math.max turns any negative total into 0.
         */
        public static long calculateCacheSize() {
            final AtomicLong totalSize = new AtomicLong();
            forEachCacheFile(file -> accumulateSize(totalSize, file));
            return Math.max(0, totalSize.get());
        }

        private static void accumulateSize(final AtomicLong totalSize, File file) {
            long sizeOfFile = FileCleaner.sizeOf(file.getPath());
            // A plain get-then-set is enough because forEachCacheFile visits the files one at a
            // time on the calling thread.
            totalSize.set(totalSize.get() + sizeOfFile);
        }

        /**
         * Visits only digit-named folders two levels below CachePath's directory: under
         * first-level folders accepted by FileCleaner.isCacheDir, and only when CacheKeeper does
         * not keep them. For example, base/x/123 is visited unless CacheKeeper.isKept("x", 123) is
         * true, while base/x/abc and plain files at the first level are skipped.
         */
        private static void forEachCacheFile(ResultConsumer<File> consumer) {
            final String path = CachePath.getDirectory();
            File[] subDirs = new File(path).listFiles(File::isDirectory);
            // listFiles returns null when the directory is missing or unreadable, and the empty
            // check then ends the walk without visiting anything.
            if (CollectionUtils.isEmpty(subDirs)) {
                return;
            }
            for (File subDir : subDirs) {
                if (!FileCleaner.isCacheDir(subDir)) {
                    continue;
                }
                File[] idDirs = subDir.listFiles(CleanCacheThread::isDigitsName);
                if (CollectionUtils.isEmpty(idDirs)) {
                    continue;
                }
                for (File idDir : idDirs) {
                    // A digit-only name larger than Long.MAX_VALUE makes parseLong throw and ends
                    // the walk.
                    if (!CacheKeeper.isKept(subDir.getName(), Long.parseLong(idDir.getName()))) {
                        consumer.accept(idDir);
                    }
                }
            }
        }

        private static boolean isDigitsName(File file, String name) {
            return TextUtils.isDigitsOnly(name);
        }

        /**
         * Sets the flag only; deletion already under way is not interrupted.
         */
        public void cancel() {
            this.cancelled = true;
        }
    }
}
