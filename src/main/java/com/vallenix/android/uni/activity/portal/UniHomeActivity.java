/*
 * Drives the home screen: a keypoint tree list topped by banner, report-and-practice and puzzle
 * headers, plus exam reminders and dialogs. onCreate builds the headers and title bar. Each
 * onResume reloads course data through one HomeLoadTask and, depending on remote switches, starts
 * LoadRunningJamsTask and ForecastReportTask, whose results come back through the static helpers
 * here. The paused flag, set in onPause and cleared in onResume, stops late results from opening
 * dialogs, and onPause also cancels background tasks and countdown timers. The keypoint tree is
 * built only after the exercise-info request has set listLoaded and a keypoint list is available.
 */
package com.vallenix.android.uni.activity.portal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.api.portal.HomeDataVersionApi;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkds.data.RunningJam;
import com.vallenix.android.uni.data.protal.SimpleUserReport;
import com.vallenix.android.uni.feature.exercise.latest.data.BriefExerciseInfo;
import com.vallenix.android.uni.fragment.dialog.CourseSelectFragment;
import com.vallenix.android.uni.fragment.dialog.DefaultDialogFragment;
import com.vallenix.android.uni.fragment.dialog.RateGuideFragment;
import com.vallenix.android.uni.logic.RemoteConfigLogic;
import com.vallenix.android.uni.ui.chart.SeriesLinearView;
import com.vallenix.android.uni.ui.home.BannerView;
import com.vallenix.android.uni.ui.home.ChoiceTitleBar;
import com.vallenix.android.uni.ui.home.PuzzleView;
import com.vallenix.android.uni.ui.home.ReportAndPracticeView;
import com.vallenix.android.uni.ui.home.SubjectItemView;
import com.vallenix.android.uni.ui.treeview.PinnedSectionTreeViewList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.BannerCache;
import unnamed.BannerLoader;
import unnamed.CourseManager;
import unnamed.CategoriesApi;
import unnamed.CourseSetHelper;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.ExamLauncher;
import unnamed.ExamSwitch;
import unnamed.ForecastReportCache;
import unnamed.HomeEntryManager;
import unnamed.HomeLoadTask;
import unnamed.HomeRefresher;
import unnamed.KeypointAdapter;
import unnamed.KeypointTree;
import unnamed.KeypointTreeState;
import unnamed.LoadingCallback;
import unnamed.MkdsPrefKeys;
import unnamed.MkdsPrefs;
import unnamed.PageRouter;
import unnamed.PrefStore;
import unnamed.ReceiverRegistry;
import unnamed.StatsTracker;
import unnamed.TimeFormatter;
import unnamed.UiUtils;
import unnamed.UserReportApi;
import unnamed.UserSession;

public class UniHomeActivity extends HomeActivity
{
    // 1 for the first enroll popup, 2 for the second one
    static int enrollPopupRound;
    /**
     * Class name used as the screen tag when custom analytics dimensions and metrics are set.
     */
    private static final String TAG;
    /**
     * Written by the countdown task on a background thread and read in that task's onPostExecute
     * to open the exam gate.
     */
    Jam currentJam;
    @ViewId(com.vallenix.android.servant.R.id.home_mkds_gate)
    ImageView gateView;
    /**
     * Rebuilt on every showKeypointTree call and null until the tree first appears; the toggle
     * listener dereferences it on each row toggle.
     */
    KeypointAdapter keypointAdapter;
    /**
     * Latest exercise summary. hasExercise treats null as no exercise, and continueExercise is
     * reached only after hasExercise has found a match.
     */
    BriefExerciseInfo briefExerciseInfo;
    List<Keypoint> keypoints;
    /**
     * Set only through setListLoaded and never cleared in this class, so after the first
     * exercise-info request finishes, every later keypoint list redraws the tree.
     */
    boolean listLoaded;
    /**
     * Both sizes are measured in updateBanner and read by loadBanner and the PK guide overlay;
     * they stay 0 until that runnable has run.
     */
    private int screenWidth;
    private int bannerHeight;
    @ViewId(com.vallenix.android.servant.R.id.tree_view)
    PinnedSectionTreeViewList treeView;
    ReportAndPracticeView reportAndPracticeView;
    PuzzleView puzzleView;
    private BannerView bannerView;
    @ViewId(com.vallenix.android.servant.R.id.root_container)
    ViewGroup rootContainer;
    @ViewId(com.live.puzzle.R.id.title_bar)
    protected ChoiceTitleBar titleBar;
    /**
     * Kept so that a new onResume, or onPause, can cancel the previous run before another one
     * starts.
     */
    private AsyncTask runningJamsTask;
    private AsyncTask forecastReportTask;
    /**
     * Set by CountdownJamTimer.onFinish; cancelled by onPause and whenever showCountdown starts a
     * new timer.
     */
    AsyncTask countdownJamTask;
    /**
     * Each started countdown timer is appended here, and onPause cancels each of them.
     */
    List<CountDownTimer> countDownTimers;
    /**
     * True between onPause and onResume; the dialog helpers and ForecastReportTask check it before
     * showing anything.
     */
    boolean paused;
    /**
     * Connects keypoint rows to the practice and detail actions; it is handed to every new
     * KeypointAdapter.
     */
    SubjectItemView.Delegate subjectItemListener;
    /**
     * Saves the tree's expand state and logs analytics each time a row collapses or expands.
     */
    KeypointTree.OnToggleListener keypointToggleListener;
    
    static {
        TAG = UniHomeActivity.class.getName();
    }
    
    public UniHomeActivity() {
        this.keypointAdapter = null;
        this.listLoaded = false;
        this.countDownTimers = new ArrayList<CountDownTimer>();
        this.paused = false;
        this.subjectItemListener = new SubjectItemView.Delegate() {
            @Override
            public final void onPracticeClick(final Keypoint keypoint, final boolean outOfRange) {
                // Levels 0, 1 and 2 map to the first, second and third event labels; other levels
                // log only the generic event below.
                final int level = keypoint.getLevel();
                if (level == 0) {
                    StatsTracker.getInstance().trackEvent("keypoint_test", "open", "first");
                }
                else if (level == 1) {
                    StatsTracker.getInstance().trackEvent("keypoint_test", "open", "second");
                }
                else if (level == 2) {
                    StatsTracker.getInstance().trackEvent("keypoint_test", "open", "third");
                }
                StatsTracker.getInstance().onEvent(UniHomeActivity.this.getBaseActivity(), "fb_home_practise");
                // An out-of-range keypoint only shows a toast. Otherwise an existing exercise that
                // contains this keypoint is resumed, and a new exercise is created from the
                // keypoint id and its request count only when there is none.
                if (outOfRange) {
                    UniHomeActivity.showOutOfRangeTip(UniHomeActivity.this);
                }
                else if (this.hasExercise(keypoint)) {
                    this.continueExercise();
                }
                else {
                    ExamLauncher.createExercise(UniHomeActivity.this.getBaseActivity(), UniHomeActivity.this.getCourseId(), CreateExerciseApi.CreateExerciseForm.genKeypointForm(keypoint.getId(), 3, keypoint.getRequestNum()), 2);
                }
            }
            
            @Override
            public final void onDetailClick(final Keypoint keypoint, final boolean outOfRange) {
                if (outOfRange) {
                    UniHomeActivity.showOutOfRangeTip(UniHomeActivity.this);
                }
                else {
                    ExamLauncher.toKeypointDetail(UniHomeActivity.this.getBaseActivity(), UniHomeActivity.this.getCourseId(), keypoint);
                }
            }
            
            // Linear scan of the summary's keypoint ids. With ids {4, 9}, a keypoint whose id is 9
            // returns true, and a null summary always returns false.
            @Override
            public final boolean hasExercise(final Keypoint keypoint) {
                if (UniHomeActivity.this.briefExerciseInfo != null) {
                    final int[] keypointIds = UniHomeActivity.this.briefExerciseInfo.getKeypointIds();
                    for (int i = 0; i < keypointIds.length; ++i) {
                        if (keypointIds[i] == keypoint.getId()) {
                            return true;
                        }
                    }
                }
                return false;
            }
            
            @Override
            public final void continueExercise() {
                // Uses the app-wide course id from AppContext, together with the summary's
                // exercise id.
                final int courseId = AppContext.getInstance().getCourseId();
                PageRouter.toExercise(UniHomeActivity.this.getBaseActivity(), courseId, UniHomeActivity.this.briefExerciseInfo.getExerciseId(), 16);
            }
        };
        this.keypointToggleListener = new KeypointTree.OnToggleListener() {
            @Override
            public final void onCollapse(final int position) {
                // The whole adapter's expand state is saved under a key built from this class name
                // and the course id, the same key showKeypointTree uses to restore it. Only levels
                // 0 and 1 get an extra fold event.
                final Keypoint keypoint = UniHomeActivity.this.keypointAdapter.getKeypoint(position);
                final String key = KeypointTreeState.buildKey(UniHomeActivity.this.getLocalClassName(), UniHomeActivity.this.getCourseId());
                KeypointTreeState.getInstance().saveExpandState(key, UniHomeActivity.this.keypointAdapter);
                final HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", "" + position);
                map.put("name", keypoint.getName());
                StatsTracker.getInstance().onEventWithParams(UniHomeActivity.this.getBaseContext(), "fb_home_keypoint_collapse", map);
                if (keypoint.getLevel() == 0) {
                    StatsTracker.getInstance().trackEvent("keypoint_test", "fold", "first");
                }
                else if (keypoint.getLevel() == 1) {
                    StatsTracker.getInstance().trackEvent("keypoint_test", "fold", "second");
                }
            }
            
            @Override
            public final void onExpand(final int position) {
                // Mirrors onCollapse with expand events; saving on each toggle lets the next
                // adapter rebuild restore the same open rows.
                final Keypoint keypoint = UniHomeActivity.this.keypointAdapter.getKeypoint(position);
                final String key = KeypointTreeState.buildKey(UniHomeActivity.this.getLocalClassName(), UniHomeActivity.this.getCourseId());
                KeypointTreeState.getInstance().saveExpandState(key, UniHomeActivity.this.keypointAdapter);
                final HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", "" + position);
                map.put("name", keypoint.getName());
                StatsTracker.getInstance().onEventWithParams(UniHomeActivity.this.getBaseContext(), "fb_home_keypoint_expand", map);
                if (keypoint.getLevel() == 0) {
                    StatsTracker.getInstance().trackEvent("keypoint_test", "unfold", "first");
                }
                else if (keypoint.getLevel() == 1) {
                    StatsTracker.getInstance().trackEvent("keypoint_test", "unfold", "second");
                }
            }
        };
    }
    
    /**
     * Shared by the practice and detail clicks for keypoints flagged out of range.
     */
    static void showOutOfRangeTip(final UniHomeActivity activity) {
        ToastUtils.show(activity.getBaseActivity(), com.vallenix.android.servant.R.string.tip_cant_exercise_for_outof_range);
    }
    
    /**
     * Reveals the gate image and replaces its click handler, so the gate opens the jam from the
     * most recent call. LoadRunningJamsTask and CountdownJamTimer call this.
     */
    static void showExamGate(final UniHomeActivity activity, final Jam jam) {
        activity.showMkdsGate(true, com.vallenix.android.servant.R.drawable.mkds_tip_enter_exam);
        activity.gateView.setOnClickListener(new MkdsGateClickListener(activity, jam));
    }
    
    /**
     * Only jams with a positive delta time get a timer. Any jam load already started by an earlier
     * timer's finish is cancelled before the new timer starts.
     */
    static void showCountdown(final UniHomeActivity activity, final RunningJam jam, final long jamVersion) {
        if (jam.getDeltaTime() > 0L) {
            if (activity.countdownJamTask != null) {
                activity.countdownJamTask.cancel(true);
            }
            final CountDownTimer timer = new CountdownJamTimer(activity, jam.getDeltaTime(), 1000L, jam, jamVersion).start();
            activity.countDownTimers.add(timer);
        }
    }
    
    /**
     * Does nothing until both a keypoint list and listLoaded are present. The adapter is detached
     * first and the header entries are refreshed. A fresh adapter then restores expand state using
     * the class-and-course key, and the saved scroll position is reapplied to the tree last.
     */
    static void showKeypointTree(final UniHomeActivity activity, final List<Keypoint> list) {
        if (list != null && activity.listLoaded) {
            activity.treeView.setAdapter(null);
            activity.reportAndPracticeView.updateEntries(!AppContext.getInstance().getCourse().isMianshi(), getCourse().hasQuick(), ExamSwitch.getInstance().isPkOpen());
            activity.keypointAdapter = new KeypointAdapter(activity.getBaseActivity(), activity.subjectItemListener);
            activity.keypointAdapter.toggleListener = activity.keypointToggleListener;
            final String key = KeypointTreeState.buildKey(activity.getLocalClassName(), activity.getCourseId());
            activity.keypointAdapter.setKeypoints(list, key);
            activity.treeView.setAdapter(activity.keypointAdapter);
            KeypointTreeState.getInstance();
            KeypointTreeState.restoreScrollPosition("home_keypoint_tree_position", activity.treeView);
        }
    }
    
    /**
     * Called from ExerciseInfoCallback.onFinish; showKeypointTree builds nothing before this has
     * run.
     */
    static boolean setListLoaded(final UniHomeActivity activity, final boolean loaded) {
        activity.listLoaded = true;
        return true;
    }
    
    /**
     * Shows the exam reminder at most once per user and jam. The flag key joins a fixed prefix,
     * the user id and the jam id; user 12 and jam 34 give mkds.notify.home.next.date_12_34. The
     * flag is stored before the dialog opens. A paused activity skips both steps, so the reminder
     * can still appear on a later resume.
     */
    static void showMkdsExam(final UniHomeActivity activity, final Jam jam) {
        if (!activity.paused) {
            final String key = String.format("%s_%s_%s", "mkds.notify.home.next.date", Integer.valueOf(UserSession.getInstance().getUserId()), Long.valueOf(jam.getId()));
            if (!PrefStore.getInstance().getBoolean(key, false)) {
                PrefStore.getInstance().putBoolean(key, true);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("jam_id", jam);
                activity.contextDelegate.showDialog(MkdsExamDialog.class, bundle);
                StatsTracker.getInstance().onEvent(activity.getBaseActivity(), "fb_mkds_first_remind_show");
            }
        }
    }
    
    /**
     * Prompts at most twice per jam, and only for a jam id above the last one recorded. With a
     * delay count of 0 it is round one, which needs total submissions of at least the remote first
     * threshold. Each dismissal adds one to the delay count and records the submission count.
     * After the second dismissal the jam id is recorded and the delay count reaches 2, so neither
     * branch runs again for that jam.
     */
    static void checkEnrollTip(final UniHomeActivity activity, final int jamId) {
        final PrefStore prefStore = PrefStore.getInstance();
        if (jamId > prefStore.getInt(MkdsPrefKeys.enrollTipJamKey(), 0)) {
            final int submitCount = prefStore.getInt(PrefStore.userKey("exercise.submit.num"), 0);
            final int delay = prefStore.getInt(MkdsPrefKeys.jamKey("mkds.enrollTip.delay", jamId), 0);
            if (delay <= 1) {
                if (delay == 1) {
                    enrollPopupRound = 2;
                    // Round two counts only submissions since the first dismissal: 30 now minus 20
                    // recorded gives 10, which is compared with the remote second threshold.
                    final int submitsSinceFirst = submitCount - prefStore.getInt(MkdsPrefKeys.jamKey("mkds.enrollTip.exercise.num", jamId), 0);
                    if (submitsSinceFirst >= RemoteConfigLogic.getInstance().getMkdsSecondEnrollRemindExercise()) {
                        activity.showMkdsEnrollDialog(jamId);
                        StatsTracker.getInstance().onEvent(activity.getBaseActivity(), "fb_mkds_sign_pop_second_show");
                    }
                }
                else {
                    enrollPopupRound = 1;
                    if (submitCount >= RemoteConfigLogic.getInstance().getMkdsFirstEnrollRemindExercise()) {
                        activity.showMkdsEnrollDialog(jamId);
                        StatsTracker.getInstance().onEvent(activity.getBaseActivity(), "fb_mkds_sign_pop_first_show");
                    }
                }
            }
        }
    }
    
    /**
     * The progress dialog shown here is dismissed by MkdsPositionCallback.onFinish.
     */
    static void showMkdsPk(final UniHomeActivity activity) {
        activity.contextDelegate.showDialog(ProgressDialogFragment.class, null);
        new MkdsPositionCallback(activity).call(activity.getBaseActivity());
    }
    
    /**
     * Sets up the title bar, then adds three list headers in the order banner,
     * report-and-practice, puzzle, so they sit above the keypoint rows in that order. updateBanner
     * has to run after bannerView exists because it sizes the banner container. The puzzle request
     * runs last and may hide its header.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.updateTitleBar();
        if (!this.canSelectCourse()) {
            this.titleBar.hideChoiceIndicator();
        }
        else {
            this.titleBar.showChoiceIndicator();
        }
        // The left course-set switch button is shown only when the course set is not fixed;
        // TitleBarDelegate.onLeftClick handles its clicks.
        if (!CourseSetHelper.isCourseSetFixed()) {
            final CheckedTextView leftButton = this.titleBar.getLeftTextView();
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(com.vallenix.android.servant.R.drawable.selector_btn_change_course_set);
        }
        final CheckedTextView rightButton = this.titleBar.getRightTextView();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(this.getString(com.vallenix.android.servant.R.string.home_title_right_text));
        this.titleBar.setRightTextSize(16);
        this.bannerView = new BannerView(this.getBaseActivity(), new BannerListener(this));
        this.treeView.addHeaderView(this.bannerView);
        (this.reportAndPracticeView = new ReportAndPracticeView(this.getBaseActivity())).setOnClickListener(new ReportAndPracticeListener(this));
        this.treeView.addHeaderView(this.reportAndPracticeView);
        (this.puzzleView = new PuzzleView(this.getBaseContext())).setOnClickListener(new PuzzleClickListener(this));
        this.treeView.addHeaderView(this.puzzleView);
        DisplayUtils.applyPadding(this.treeView, DisplayUtils.dp2px(8));
        this.titleBar.setDelegate(new TitleBarDelegate(this));
        this.updateBanner();
        UiUtils.initialize((Context) this.getBaseActivity());
        // For a logged-in user, the analytics profile is refreshed from the tracker's user
        // properties.
        if (UserSession.getInstance().isLoggedIn()) {
            final JSONObject jsonObject = new JSONObject();
            StatsTracker.getInstance().appendUserProperties(jsonObject);
            StatsTracker.getInstance().identifyUser(jsonObject);
        }
        new HomePuzzleCallback(this).call(this);
    }
    
    @Override
    protected final int getLayoutId() {
        return com.vallenix.android.servant.R.layout.portal_activity_home;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // Course data is reloaded on every resume, not only on creation.
        this.loadHomeData(this.getCourseId());
        HomeEntryManager.getInstance().setRefreshNeeded(false);
        // The gate is hidden first and reappears only if a running-jams or countdown result calls
        // showExamGate.
        this.showMkdsGate(false, 0);
        if (RemoteConfigLogic.getInstance().isMkdsEnable()) {
            // A load still running from an earlier resume is cancelled, so only one task posts
            // results.
            if (this.runningJamsTask != null) {
                this.runningJamsTask.cancel(true);
            }
            this.runningJamsTask = new LoadRunningJamsTask(this).execute(new Void[0]);
        }
        if (RemoteConfigLogic.getInstance().isForecastEnable()) {
            final ForecastReportCache cache = ForecastReportCache.getInstance();
            // A cached user version of 0 skips the forecast check entirely.
            if (cache.getUserVersion() != 0L) {
                if (this.forecastReportTask != null) {
                    this.forecastReportTask.cancel(true);
                }
                this.forecastReportTask = new ForecastReportTask(this, cache).execute(new Void[0]);
            }
        }
        if (RateGuideFragment.shouldShowRateGuide()) {
            this.contextDelegate.showDialog(RateGuideFragment.class, null);
        }
        HomeRefresher.getInstance().refresh();
        // The PK guide overlay appears only once. It is added to the root container, and its box
        // is pushed down by dp2px(45) plus bannerHeight, which is 453 on a 1080 px wide display.
        // The guide flag is stored right away.
        if (ExamSwitch.getInstance().isPkOpen()) {
            if (!MkdsPrefs.isGuideShown("guide.pk.entrance")) {
                final View inflate = LayoutInflater.from(this.getBaseActivity()).inflate(com.vallenix.android.servant.R.layout.activity_pk_entrance_guide, null);
                final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(com.vallenix.android.servant.R.id.pk_container);
                final int topMargin = DisplayUtils.dp2px(45) + this.bannerHeight;
                this.rootContainer.addView(inflate);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.setMargins(0, topMargin, 0, 0);
                linearLayout.setLayoutParams(layoutParams);
                // PkGuideClickListener sends the matching mask-removal broadcast when the overlay
                // is tapped.
                this.contextDelegate.sendLocalBroadcast("home.tab.mask.on");
                inflate.setOnClickListener(new PkGuideClickListener(this, inflate));
                MkdsPrefs.markGuideShown("guide.pk.entrance");
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // ForecastReportTask is not cancelled below, so its onPostExecute relies on this flag.
        this.paused = true;
        if (this.runningJamsTask != null) {
            this.runningJamsTask.cancel(true);
        }
        if (this.countdownJamTask != null) {
            this.countdownJamTask.cancel(true);
        }
        // Cancelling the timers keeps any countdown from starting a jam load while the screen is
        // in the background.
        if (this.countDownTimers != null && this.countDownTimers.size() > 0) {
            for (final CountDownTimer timer : this.countDownTimers) {
                timer.cancel();
            }
        }
        // Saved under the same key that showKeypointTree restores from.
        KeypointTreeState.getInstance();
        KeypointTreeState.saveScrollPosition("home_keypoint_tree_position", this.treeView);
    }
    
    @Override
    protected final void initTheme() {
    }
    
    /**
     * Runs the sizing through runOnUiThread; it is called from onCreate and on the banner.updated
     * broadcast. The banner keeps a width-to-height ratio of 2.38 and matches its parent's width
     * (-1): a 1080 px wide display gives 1080 / 2.38 = 453.78, truncated to a height of 453 px.
     */
    @Override
    protected final void updateBanner() {
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final Point point = new Point();
                UniHomeActivity.this.getWindowManager().getDefaultDisplay().getSize(point);
                UniHomeActivity.this.screenWidth = point.x;
                UniHomeActivity.this.bannerHeight = (int)(UniHomeActivity.this.screenWidth / 2.38);
                final ViewGroup.LayoutParams layoutParams = UniHomeActivity.this.bannerView.getBannerContainer().getLayoutParams();
                layoutParams.width = -1;
                layoutParams.height = UniHomeActivity.this.bannerHeight;
                UniHomeActivity.this.bannerView.getBannerContainer().setLayoutParams(layoutParams);
                UniHomeActivity.this.bannerView.refresh();
            }
        });
    }
    
    /**
     * Subscribes to six actions. The two dialog actions are passed to the parent by onBroadcast,
     * and the four home actions are acted on there.
     */
    @Override
    public final ReceiverRegistry createReceiverRegistry() {
        return super.createReceiverRegistry().add("DIALOG_BUTTON_CLICKED", this).add("DIALOG_CANCELED", this).add("home.course.selected", this).add("home.course.select.cancel", this).add("banner.updated", this).add("course.changed", this);
    }
    
    /**
     * Only a completed course selection counts as handled. Every other action, including the ones
     * acted on here, is also passed to the parent.
     */
    @Override
    public void onBroadcast(final Intent intent) {
        int handled = 0;
        if ("home.course.selected".equals(intent.getAction())) {
            // A missing id defaults to -1 and is ignored, but the picker is still closed and the
            // arrow reset.
            final int courseId = intent.getBundleExtra("args").getInt("selected.course.id", -1);
            if (courseId >= 0) {
                AppContext.getInstance().selectCourse(courseId);
            }
            this.contextDelegate.dismissDialog(CourseSelectFragment.class);
            this.titleBar.setArrowDown();
            handled = 1;
        }
        else if ("home.course.select.cancel".equals(intent.getAction())) {
            this.titleBar.setArrowDown();
        }
        else if ("banner.updated".equals(intent.getAction())) {
            this.updateBanner();
        }
        else if ("course.changed".equals(intent.getAction())) {
            // A course change refreshes the title, header entries and banner, and clears the saved
            // scroll position, whose key does not include the course. It then reloads data for the
            // new course.
            this.updateTitleBar();
            this.reportAndPracticeView.updateEntries(!AppContext.getInstance().getCourse().isMianshi(), getCourse().hasQuick(), ExamSwitch.getInstance().isPkOpen());
            this.loadBanner();
            KeypointTreeState.getInstance();
            KeypointTreeState.clearScrollPosition("home_keypoint_tree_position");
            this.loadHomeData(this.getCourseId());
        }
        if (handled == 0) {
            super.onBroadcast(intent);
        }
    }
    
    /**
     * When course selection is allowed, the title shows the current course. Tapping it flips the
     * arrow up and opens CourseSelectFragment with the course set's courses and current id, and
     * the selected and cancel broadcasts turn the arrow down again. Otherwise the title falls back
     * to the course set name when there is no current course.
     */
    private void updateTitleBar() {
        if (this.canSelectCourse()) {
            this.titleBar.showChoiceIndicator();
            final String name = getCourse().getName();
            this.titleBar.setTitle(name);
            this.titleBar.getChoiceArea().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    UniHomeActivity.this.titleBar.indicatorView.setImageResource(com.vallenix.android.servant.R.drawable.arrow_up_white);
                    UniHomeActivity.this.contextDelegate.showDialog(CourseSelectFragment.class, CourseSelectFragment.createArguments(UniHomeActivity.getCourseSetInfo().getCourses(), UniHomeActivity.getCourseSetInfo().getCurrentCourseId()));
                }
            });
        }
        else {
            this.titleBar.hideChoiceIndicator();
            if (getCourse() != null) {
                this.titleBar.setTitle(getCourse().getName());
            }
            else {
                this.titleBar.setTitle(CourseManager.getInstance().getCourseSet().getName());
            }
        }
    }
    
    /**
     * Adds a banner reload on top of the parent's data reload.
     */
    @Override
    protected final void reloadData() {
        super.reloadData();
        this.loadBanner();
    }
    
    /**
     * Asks for the home data version first, then restarts the shared BannerCache loader. A loader
     * still in flight is cancelled and replaced, so at most one banner load started here is
     * pending. Width and height come from updateBanner's last measurement, and the banner version
     * is passed for both version arguments.
     */
    private void loadBanner() {
        new HomeDataVersionApi() {
            @Override
            protected final void onSuccess(final Object o) {
                final HomeDataVersionApi.HomeDataVersion homeDataVersion = (HomeDataVersionApi.HomeDataVersion)o;
                super.onSuccess(homeDataVersion);
                if (homeDataVersion != null) {
                    final BannerCache bannerCache = BannerCache.getInstance();
                    final int bannerVersion = homeDataVersion.getBannerVersion();
                    final int width = UniHomeActivity.this.screenWidth;
                    final int height = UniHomeActivity.this.bannerHeight;
                    if (bannerCache.loader != null) {
                        bannerCache.loader.cancel();
                        bannerCache.loader = null;
                    }
                    bannerCache.loader = new BannerLoader(bannerCache, CourseManager.getInstance().getCourseSet().getPrefix(), width, height, bannerVersion, bannerVersion);
                    bannerCache.loader.call(null);
                }
            }
        }.call(this);
    }
    
    /**
     * Runs four requests in one HomeLoadTask with LoadingDataDialog as its progress dialog, which
     * the completion callback dismisses.
     */
    private void loadHomeData(final int courseId) {
        // A multi-quiz course set with no chosen quiz (id 0) skips loading entirely, and so does a
        // logged-out user below.
        if (CourseManager.getInstance().getCourseSet().isMultiQuiz() && UserSession.getInstance().getQuizId() == 0) {
            return;
        }
        if (UserSession.getInstance().isLoggedIn()) {
            final int userId = UserSession.getInstance().getUserId();
            final HomeLoadTask homeLoadTask = new HomeLoadTask(new LoadingCallback() {
                @Override
                public final void onComplete() {
                    UniHomeActivity.this.contextDelegate.dismissDialog(LoadingDataDialog.class);
                }
            }) {
                @Override
                protected final Class<? extends FbProgressDialogFragment> getProgressDialogClass() {
                    return LoadingDataDialog.class;
                }
            };
            // Courses where isMianshi is true use GIANT; other courses use SMART when the course
            // has it, and no filter (null) otherwise.
            ListCategoriesApi.Filter filter = null;
            if (!AppContext.getInstance().getCourse().isMianshi()) {
                if (getCourse().hasSmart()) {
                    filter = ListCategoriesApi.Filter.SMART;
                }
            }
            else {
                filter = ListCategoriesApi.Filter.GIANT;
            }
            homeLoadTask.addApi(new HomeDataVersionApi());
            homeLoadTask.addApi(new CategoriesApi(courseId, filter) {
                @Override
                protected final void onSuccess(final List<Keypoint> list) {
                    // A null list leaves the previous keypoints and tree in place.
                    if (list != null) {
                        UniHomeActivity.this.keypoints = list;
                        UniHomeActivity.showKeypointTree(UniHomeActivity.this, list);
                    }
                }
            }).addApi(new UserReportApi(courseId, userId) {
                @Override
                protected final void onSuccess(final SimpleUserReport simpleUserReport) {
                    if (simpleUserReport != null) {
                        // The formatted score feeds both the button and analytics. Without a
                        // forecast score the button shows MagicIntView.EMPTY_VALUE, while
                        // analytics still receive the formatted value.
                        final String scoreText = UiUtils.formatScore(simpleUserReport.getForecastScore());
                        final ReportAndPracticeView reportView = UniHomeActivity.this.reportAndPracticeView;
                        String scoreLabel;
                        if (simpleUserReport.hasForecastScore()) {
                            scoreLabel = scoreText;
                        }
                        else {
                            scoreLabel = MagicIntView.EMPTY_VALUE;
                        }
                        reportView.btnScore.setText(scoreLabel);
                        // Dimensions 1 to 3 reuse the tracker's current values and dimension 4
                        // carries the score text; metric 1 below carries the raw score as a float.
                        final HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
                        StatsTracker.getInstance();
                        hashMap.put(1, StatsTracker.getPrimaryDimension());
                        StatsTracker.getInstance();
                        hashMap.put(2, StatsTracker.getSecondaryDimension());
                        StatsTracker.getInstance();
                        hashMap.put(3, StatsTracker.getTertiaryDimension());
                        hashMap.put(4, String.valueOf(scoreText));
                        StatsTracker.getInstance().setCustomDimensions(UniHomeActivity.TAG, hashMap);
                        final HashMap<Integer, Float> hashMap2 = new HashMap<Integer, Float>();
                        hashMap2.put(1, (float)simpleUserReport.getForecastScore());
                        StatsTracker.getInstance().setCustomMetrics(UniHomeActivity.TAG, hashMap2);
                        final StatsTracker tracker = StatsTracker.getInstance();
                        final JSONObject jsonObject = new JSONObject();
                        // A JSON error is only logged; identifyUser still receives the object even
                        // if the put failed.
                        try {
                            jsonObject.put("预测分", scoreText);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tracker.identifyUser(jsonObject);
                    }
                }
            }).addApi(new ExerciseInfoCallback(this, AppContext.getInstance().getCoursePrefix(), CourseManager.getInstance().getCourseSetId()));
            homeLoadTask.execute(this.getBaseActivity());
        }
    }
    
    /**
     * imageRes is read only when the gate is being shown.
     */
    private void showMkdsGate(final boolean show, final int imageRes) {
        if (show) {
            this.gateView.setImageResource(imageRes);
            this.gateView.setVisibility(View.VISIBLE);
        }
        else {
            this.gateView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Skipped while paused; the dialog reads jam_id from its arguments in onCreate.
     */
    private void showMkdsEnrollDialog(final int jamId) {
        if (this.paused) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("jam_id", jamId);
        this.contextDelegate.showDialog(MkdsEnrollDialog.class, bundle);
    }
    
    /**
     * Reminder dialog for an upcoming jam. showMkdsExam puts the whole Jam into the arguments as a
     * Serializable under the jam_id key.
     */
    public static class MkdsExamDialog extends DefaultAlertDialogFragment
    {
        private Jam jam;
        
        @Override
        public void onCreate(final Bundle bundle) {
            super.onCreate(bundle);
            this.jam = (Jam)this.getArguments().getSerializable("jam_id");
        }
        
        @Override
        protected final String getTitle() {
            return this.jam.getSubject();
        }
        
        /**
         * Returning null supplies no negative button label.
         */
        @Override
        protected final String getNegativeButtonLabel() {
            return null;
        }
        
        /**
         * The date and clock parts of the jam's start time are appended directly after the fixed
         * label.
         */
        @Override
        protected final String getMessage() {
            return String.format("考试时间  %s%s", TimeFormatter.formatDate(this.jam.getStartTime()), TimeFormatter.formatClock(this.jam.getStartTime()));
        }
    }
    
    /**
     * Enrollment prompt shown by checkEnrollTip. Its confirm and dismiss handlers write the
     * preference keys that checkEnrollTip reads, which moves each jam through the two prompt
     * rounds.
     */
    public static class MkdsEnrollDialog extends DefaultDialogFragment
    {
        private int jamId;
        SeriesLinearView graphView;
        
        @Override
        public void onCreate(final Bundle bundle) {
            super.onCreate(bundle);
            this.jamId = this.getArguments().getInt("jam_id");
        }
        
        @Override
        public final void onConfirm() {
            // Stores the jam before navigating. onDismiss stores it again after a second-round prompt.
            PrefStore.getInstance().putInt(MkdsPrefKeys.enrollTipJamKey(), this.jamId);
            // The round set by checkEnrollTip picks the source tag for the sign page; any other
            // value only stores the jam and dismisses.
            if (UniHomeActivity.enrollPopupRound == 1) {
                StatsTracker.getInstance().logEvent("fb_mkds_sign_page_show_from_first_popup");
                PageRouter.toMkdsSignPage(this.getActivity(), "from.mkds.enroll.dialog.first");
            }
            else if (UniHomeActivity.enrollPopupRound == 2) {
                StatsTracker.getInstance().logEvent("fb_mkds_sign_page_show_from_second_popup");
                PageRouter.toMkdsSignPage(this.getActivity(), "from.mkds.enroll.dialog.second");
            }
            this.dismiss();
        }
        
        /**
         * Runs after every dismissal, including the one that onConfirm triggers. Each showing
         * therefore adds one to the per-jam delay count and saves the current submission count as
         * the baseline for round two.
         */
        @Override
        public void onDismiss(final DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            final PrefStore prefStore = PrefStore.getInstance();
            if (UniHomeActivity.enrollPopupRound == 2) {
                PrefStore.getInstance().putInt(MkdsPrefKeys.enrollTipJamKey(), this.jamId);
            }
            prefStore.increment(MkdsPrefKeys.jamKey("mkds.enrollTip.delay", this.jamId));
            prefStore.putInt(MkdsPrefKeys.jamKey("mkds.enrollTip.exercise.num", this.jamId), prefStore.getInt(PrefStore.userKey("exercise.submit.num"), 0));
        }
        
        @Override
        public final String getTitleText() {
            return this.getString(com.vallenix.android.servant.R.string.mkds_dialog_title);
        }
        
        @Override
        public final String getButtonText() {
            return this.getString(com.vallenix.android.servant.R.string.mkds_dialog_btn_open);
        }
        
        /**
         * Builds a fixed sample chart of two five-point series over the x labels 0, 33, 66 and
         * 100, with 4 as the last setData argument; axis text and scrolling are turned off. The
         * select listener returns fresh copies of the same two series.
         */
        @Override
        public final View createContentView() {
            final View inflate = super.layoutInflater.inflate(com.vallenix.android.servant.R.layout.fragment_enroll_mkds, null);
            this.graphView = (SeriesLinearView)inflate.findViewById(com.vallenix.android.servant.R.id.mkds_enroll_graph);
            final int[] array = { 0, 33, 66, 100 };
            final int[] array2 = { 56, 57, 55, 59, 81 };
            final int[] array3 = { 43, 56, 65, 79, 70 };
            this.graphView.setXVisible(false);
            this.graphView.setTextVisible(false);
            this.graphView.setScrollable(false);
            this.graphView.setData(array, createSeries(array2), createSeries(array3), 4);
            this.graphView.setSelectListener(new SeriesLinearView.OnSelectListener() {
                @Override
                public final List<SeriesLinearView.DataPoint> getFirstSeries() {
                    return MkdsEnrollDialog.createSeries(new int[] { 56, 57, 55, 59, 81 });
                }
                
                @Override
                public final List<SeriesLinearView.DataPoint> getSecondSeries() {
                    return MkdsEnrollDialog.createSeries(new int[] { 43, 56, 65, 79, 70 });
                }
            });
            return inflate;
        }
        
        /**
         * Reads exactly the first five entries, so an array shorter than five throws. Each point
         * keeps its value, its index as the label and the formatted score with a fixed suffix; for
         * example, 56 at index 0 gets the label "0".
         */
        private static List<SeriesLinearView.DataPoint> createSeries(final int[] array) {
            final ArrayList<SeriesLinearView.DataPoint> list = new ArrayList<SeriesLinearView.DataPoint>();
            for (int i = 0; i < 5; ++i) {
                list.add(new SeriesLinearView.DataPoint(array[i], String.valueOf(i), String.format("%s分", UiUtils.formatScore((double)array[i]))));
            }
            return list;
        }
    }
    
    /**
     * Offers to open the newest forecast report; ForecastReportTask supplies the jam id, course id
     * and subject under the keys read in onCreate.
     */
    public static class ForecastReportDialog extends DefaultAlertDialogFragment
    {
        private int jamId;
        private int courseId;
        private String forecastTitle;
        
        @Override
        public void onCreate(final Bundle bundle) {
            super.onCreate(bundle);
            this.jamId = this.getArguments().getInt("jam_id");
            this.courseId = this.getArguments().getInt("course_id");
            this.forecastTitle = this.getArguments().getString("key_forecast_title");
        }
        
        /**
         * The report subject sits on its own line above the resource message.
         */
        @Override
        protected final String getMessage() {
            return this.forecastTitle + "\n" + this.getString(com.vallenix.android.servant.R.string.forecast_report_came_out);
        }
        
        @Override
        protected final String getNegativeButtonLabel() {
            return this.getString(com.vallenix.android.servant.R.string.forecast_check_later);
        }
        
        @Override
        protected final String getPositiveButtonLabel() {
            return this.getString(com.vallenix.android.servant.R.string.forecast_check_now);
        }
        
        /**
         * Logs the open event, then opens the report for the stored course and jam.
         */
        @Override
        protected final void onPositiveButtonClick() {
            super.onPositiveButtonClick();
            StatsTracker.getInstance().trackEvent("test_point_report_popup", "open", "");
            PageRouter.toForecastReport(this.getActivity(), this.courseId, this.jamId);
        }
    }
}
