/*
 * Drives the training-camp home screen. It binds the header buttons, activity icon, directory,
 * challenge entry, trial bar and a hell-mode countdown to a CampHomeStatus, and turns clicks on
 * path items into dialogs, routes or view-model refreshes. bind is the entry point. It stores the
 * view model and hellAction, rebinds each widget, restarts the one-second CountdownTimer, and
 * creates the CampPageController when none exists or when the status's concrete class changes.
 * campStatus keeps the last bound status: bind compares it with the next one, and trialRefresher
 * and onActivityResult read it later. onActivityResult maps returned request codes to camp-list
 * reloads, item refreshes, a finish animation, or trial-coupon and abort-pay handling.
 */
package unnamed;
import java.util.function.Function;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.dialog.CampInfoDialog;
import com.vallenix.android.training_camp.dialog.HellDialogs;
import com.vallenix.android.training_camp.dialog.RateCampDialog;
import com.vallenix.android.training_camp.home.CampEggContent;
import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.HellCampHomeStatus;
import com.vallenix.android.training_camp.home.TrainingCampHomeViewModel;
import com.vallenix.android.training_camp.home.VocabularyViewModel;
import com.vallenix.android.training_camp.home.trial.TrialCoupon;
import com.vallenix.android.training_camp.home.trial.TrialLogic;
import com.vallenix.android.module.share.VallenixShareFragment;
import com.vallenix.android.ui.pathlayout.PathLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CampHomeController {
    public final BaseActivity activity;
    public final DialogManager dialogManager;
    /**
     * May be null until bind supplies one, which is why several onActivityResult branches check it
     * before use.
     */
    public TrainingCampHomeViewModel viewModel;
    /**
     * Created lazily in bind. The graduate-dialog callbacks in handleGraduate call update on it,
     * so they assume bind has already run once.
     */
    public CampPageController homeAdapter;
    public final PathLayout pathLayout;
    /**
     * The status from the latest bind; null before the first one. bind reads it before overwriting
     * it, so during bind it still holds the previous status.
     */
    public CampHomeStatus campStatus;
    /**
     * Fixed at construction and handed to bindHell on every countdown tick, where it becomes the
     * hell icon's click action.
     */
    public final Function<CampHomeStatus, Boolean> hellIconAction;
    /**
     * Set only by bind. handleClick applies it for ExitHell and EnterHell items, so those clicks
     * rely on bind having run.
     */
    public Function<CampHomeStatus, Boolean> hellAction;

    /** Calls the tick callback once per second for as long as it returns true. */
    public static class CountdownTimer implements Runnable {
        public Function<Long, Boolean> tickCallback;
        /**
         * The no-argument Handler binds to the looper of the thread that creates the timer, so
         * ticks run on that thread and it must have a Looper.
         */
        public Handler handler = new Handler();
        /**
         * 0 for the synchronous first call in start, then 1, 2, 3 and so on for each posted run.
         */
        public long tickCount;

        /**
         * Cancels a queued tick and drops the callback, so no further ticks fire until start is
         * called again.
         */
        public void reset() {
            handler.removeCallbacks(this);
            tickCount = 0;
            tickCallback = null;
        }

        /**
         * Cancels any queued tick and calls the callback synchronously with 0. Only if that
         * returns true is the callback kept and the next tick scheduled one second later, so a
         * callback that fails at once never schedules anything.
         */
        public void start(Function<Long, Boolean> callback) {
            handler.removeCallbacks(this);
            tickCount = 0;
            boolean success = callback.apply(tickCount);
            if (!success) {
                tickCallback = null;
                return;
            }
            tickCallback = callback;
            handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
        }

        @Override
        public void run() {
            tickCount += 1;
            long currentTickCount = tickCount;
            // A missing callback ends the loop the same way a false return does, and the counter
            // goes back to 0.
            boolean countinous = tickCallback != null && tickCallback.apply(currentTickCount);
            if (!countinous) {
                tickCallback = null;
                tickCount = 0;
                return;
            }
            // Each delay counts from the end of the current tick, so ticks can drift slightly.
            // bindHell recomputes from the wall clock each time, so the displayed time stays
            // correct.
            handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
        }
    }
    /**
     * A single timer shared by every bind call. bind resets it before starting, so only one
     * countdown is ever queued.
     */
    public final CountdownTimer countdown = new CountdownTimer();
    /**
     * Reads the field campStatus when it runs, not the status refreshTrialBar was first given.
     * refreshTrialBar re-posts it every second while a coupon is available.
     */
    public final Runnable trialRefresher = new Runnable() {
        @Override
        public void run() {
            refreshTrialBar(activity, campStatus);
        }
    };

    /**
     * Only stores references. hellAction and campStatus stay null and homeAdapter stays unset
     * until bind is called.
     */
    public CampHomeController(BaseActivity activity,
                              DialogManager dialogManager,
                              TrainingCampHomeViewModel viewModel,
                              PathLayout pathLayout,
                              Function<CampHomeStatus, Boolean> hellIconAction) {
        this.activity = activity;
        this.dialogManager = dialogManager;
        this.viewModel = viewModel;
        this.pathLayout = pathLayout;
        this.hellIconAction = hellIconAction;
    }

    /**
     * Wires the header buttons to routes and logging. Each click lambda captures the status passed
     * in this call, and the guide on the group button is scheduled on every call.
     */
    public static void bindTopButtons(BaseActivity activity,
                                      CampHomeStatus campStatus) {
        campStatus.getCoursePrefix();
        final ViewGroup root = activity.findViewById(R.id.container);
        ViewHelper helper = new ViewHelper(root);

        helper.setOnClickListener(R.id.home_faq, v -> {
            Router router = Router.getInstance();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.path("/browser");
            builder.addParam("url", String.format(H5Urls.URL_CAMP_QUESTIONS, campStatus.getCoursePrefix()));
            builder.addParam("title", "常见问题");
            router.open(activity, builder.build());

            EventLogger.log(10013500L, "course", campStatus.getCoursePrefix());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.setOnClickListener(R.id.camp_rank, v -> {
            CampRouter.openRank(activity, campStatus);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.setOnClickListener(R.id.group, v -> {
            // A fixed locale keeps the number formatting of the community route independent of the
            // device locale.
            Router.getInstance().openPath(activity, String.format(Locale.CHINESE, "/moment/community/%d", campStatus.getCampCommunityId()));
            // Clicking the group hides the same new-message dot that setNewMessageVisible toggles.
            helper.setVisibility(R.id.new_message_notification, View.GONE);
            EventLogger.log(10013256L, "course", campStatus.getCoursePrefix());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.setOnClickListener(R.id.task, v -> {
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.path("/trainingCamp/task");
            // This request code matches case 2021 in onActivityResult, which reads the task_action
            // extra from the result.
            builder.requestCode(2021);
            builder.addParam("campHomeStatus", campStatus);
            builder.transition(R.anim.activity_in_bottom_up, R.anim.view_out_top_down);
            RouteRequest request = builder.build();
            Router.getInstance().open(activity, request);

            EventLogger.logEvent(10013203L);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The quest group is always hidden here; the check-in group shows only when the status has
        // check-in.
        helper.setVisibility(R.id.quest_group, View.GONE);
        helper.setVisibility(R.id.checkin_group, campStatus.isHaveCheckIn() ? View.VISIBLE : View.GONE);
        helper.setOnClickListener(R.id.checkin, v -> {
            Router router = Router.getInstance();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.path(String.format(Locale.CHINESE, "/%s/checkin/%d", campStatus.getCoursePrefix(), campStatus.getProductId()));
            builder.addParam("campDay", campStatus.getDay());
            router.open(activity, builder.build());
            EventLogger.log(10013255L, "course", campStatus.getCoursePrefix());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        CampGuidePresenter campGuidePresenter = new CampGuidePresenter(activity);
        campGuidePresenter.showGuideDelayed(root.findViewById(R.id.group), 2);
    }

    /**
     * Quits early if the activity is destroyed or the layout has no icon view. The icon is shown
     * only when the activity entry has both a jump URL and a picture URL; otherwise it is hidden.
     */
    public static void bindActivityIcon(Activity activity, CampHomeStatus campStatus) {
        if (activity.isDestroyed()) return;
        ImageView imageView = activity.findViewById(R.id.activity);
        if (imageView == null) {
            return;
        }
        CampHomeStatus.Activity act = campStatus.getActivity();
        if (act == null || TextUtils.isEmpty(act.getJumpUrl()) || TextUtils.isEmpty(act.getPicUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(v -> {
                CampRouter.openUrl(activity, act.getJumpUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ImageLoader.with(activity)
                    .load(act.getPicUrl())
                    .into(imageView);
        }
    }

    /**
     * A negative lucky count hides the whole challenge entry. Otherwise a stored flag, which
     * defaults to true, decides between the "new" marker and the count badge.
     */
    public static void bindChallenge(BaseActivity activity,
                                     TrainingCampHomeViewModel viewModel,
                                     CampHomeStatus campStatus) {
        View root = activity.findViewById(R.id.container);
        ViewHelper helper = new ViewHelper(root);

        if (campStatus.getLuckyCount() < 0) {
            helper.setVisible(R.id.challenge_group, false);
            helper.setVisible(R.id.challenge_new, false);
            helper.setVisible(R.id.challenge_count, false);
        } else {
            boolean isNew = PrefUtils.get("com.vallenix.android.training_camp.pref", "KEY_SHOW_CHALLENGE_NEW", Boolean.TRUE);
            helper.setVisible(R.id.challenge_group, true);
            helper.setVisible(R.id.challenge_new, isNew);
            // Example: on the first bind with lucky count 3, isNew is true, so the marker shows
            // and the count is hidden. On later binds the count "3" shows. With a count of 0,
            // neither shows.
            helper.setVisible(R.id.challenge_count, !isNew && campStatus.getLuckyCount() > 0);
            helper.setText(R.id.challenge_count, String.valueOf(campStatus.getLuckyCount()));
            helper.setOnClickListener(R.id.challenge, v -> {
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.path(String.format("/%s/challenge/%s", campStatus.getCoursePrefix(), campStatus.getProductId()));
                builder.addParam("campName", campStatus.getName());
                // When the challenge screen returns, the current item is refreshed through
                // refreshCurrentItem(0).
                Router.getInstance().startForResult(
                        activity,
                        builder.build(),
                        result -> viewModel.refreshCurrentItem(0)
                );

                EventTracker tracker = EventTracker.getInstance();
                tracker.begin();
                tracker.putProperty("product_name", campStatus.getName());
                tracker.track("camp_challenge_entry_click");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The flag is cleared when the entry is bound, not when it is clicked, so the marker
            // appears on only one bind.
            if (isNew) {
                PrefUtils.put("com.vallenix.android.training_camp.pref", "KEY_SHOW_CHALLENGE_NEW", Boolean.FALSE);
            }
        }
    }

    /**
     * The click casts the activity to BaseActivity to get its dialog manager, so callers must pass
     * a BaseActivity, as bind does.
     */
    public static void bindDirectory(FragmentActivity activity, TrainingCampHomeViewModel viewModel, CampHomeStatus campStatus) {
        View root = activity.findViewById(R.id.container);
        ViewHelper helper = new ViewHelper(root);
        helper.setOnClickListener(R.id.directory, v -> {
            CampInfoDialog dialog = new CampInfoDialog(activity, ((BaseActivity)activity).getDialogManager(), campStatus);
            dialog.show(viewModel, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.setVisible(R.id.directory, campStatus.isShowDirectory());
    }

    /**
     * Returns whether a hell countdown should keep ticking. It hides the hell view and returns
     * false for a null status, a missing hell status, any hell status other than 3, or a deadline
     * that has passed. The deadline is compared with the current epoch millis.
     */
    public static boolean bindHell(View container, CampHomeStatus campStatus, Function<CampHomeStatus, Boolean> hellIconCallback) {
        ViewHelper helper = new ViewHelper(container);
        if (campStatus == null
                || campStatus.getUserHellStatus() == null) {
            helper.setVisibility(R.id.hell, View.GONE);
            return false;
        }

        CampHomeStatus.UserHellStatus userHellStatus = campStatus.getUserHellStatus();

        if (userHellStatus.getStatus() != 3) {
            helper.setVisibility(R.id.hell, View.GONE);
            return false;
        }

        long remains = userHellStatus.getTime() - System.currentTimeMillis();
        if (remains <= 0) {
            helper.setVisibility(R.id.hell, View.GONE);
            return false;
        }

        // Example: remains 90,061,000 ms gives 1 day. 90,061,000 mod 86,400,000 is 3,661,000,
        // which gives 1 hour. Mod 3,600,000 is 61,000, which gives 1 minute. Mod 60,000 is 1,000,
        // which gives 1 second. The label reads "1天 01:01:01".
        long days = remains / TimeUnit.DAYS.toMillis(1);
        long hours = remains % TimeUnit.DAYS.toMillis(1) / TimeUnit.HOURS.toMillis(1);
        long minutes = remains % TimeUnit.HOURS.toMillis(1) / TimeUnit.MINUTES.toMillis(1);
        long seconds = remains % TimeUnit.MINUTES.toMillis(1) / TimeUnit.SECONDS.toMillis(1);
        helper.setVisibility(R.id.hell, View.VISIBLE);
        // The countdown calls this method every second, so the click listener and the text are
        // rebound on each tick.
        helper.setOnClickListener(R.id.hell_icon, v -> {
                    hellIconCallback.apply(campStatus);
                    EventLogger.logEvent(10013235L);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        helper.setText(R.id.hell_counter, String.format(Locale.getDefault(), "%d天 %02d:%02d:%02d", days, hours, minutes, seconds));
        return true;
    }

    /**
     * Dispatches on the request code that returns a result here. Unknown codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1996:
                // With no view model the screen finishes. It reloads the camp list, with a
                // progress dialog, on RESULT_OK or when a non-empty camp list is already loaded.
                // Otherwise, such as a cancel with no camps, it finishes.
                if (viewModel == null) {
                    activity.finish();
                } else if (resultCode == Activity.RESULT_OK || !CollectionUtils.isEmpty(viewModel.getCampListLiveData().getValue())) {
                    dialogManager.showProgress(activity, activity.getString(R.string.progress_loading));
                    viewModel.loadCampList();
                } else {
                    activity.finish();
                }
                break;
            case 1997:
                if (resultCode == Activity.RESULT_OK) {
                    if (viewModel != null) {
                        viewModel.refreshCurrentItem(0);
                    }
                }
                break;
            case 1999:
                if (viewModel != null) {
                    // A missing result Intent makes this refreshCurrentItem(0).
                    long eid = data != null ? data.getLongExtra("exercise_id", 0L) : 0L;
                    viewModel.refreshCurrentItem(eid);
                }
                break;
            case 2000:
                // Only an OK result with data is acted on. The returned exercise id drives both
                // the finish animation and the refresh.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    long exerciseId = data.getLongExtra("exercise_id", 0L);
                    scrollToExercise(exerciseId);
                    if (viewModel != null) {
                        viewModel.refreshCurrentItem(exerciseId);
                    }
                }
                break;
            case 2021:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String action = data.getStringExtra("task_action");
                    if ("refresh_camp".equals(action)) {
                        viewModel.loadCampList();
                    } else if ("refresh_coupon".equals(action)) {
                        TrialLogic.loadTrialCoupon(activity, campStatus);
                    }
                }
                break;
            // An OK result reloads the camps only when payStatus is 1998; any other result code
            // shows the abort-pay dialog instead.
            case 2022:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getIntExtra("payStatus", 0) == 1998) {
                        viewModel.loadCampList();
                    }
                } else {
                    TrialLogic.showAbortPayDialog(activity, campStatus);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the click was consumed. The type checks run in order and the first match
     * returns, so an item matching several types is handled by the earliest one.
     */
    public final boolean handleClick(CampHomeStatus campStatus, BaseData data) {
        if (data instanceof CampHomeStatus.CampEgg) {
            CampHomeStatus.CampEgg campEgg = (CampHomeStatus.CampEgg) data;
            // Egg statuses 2 and 3 open the egg. Any other status either shows the trial
            // congratulations dialog, for a trial camp at status 8, after recording the remind
            // timing, or shows a toast.
            if (campEgg.getStatus() == 3 || campEgg.getStatus() == 2) {
                openCampEgg(campStatus, campEgg);
            } else {
                if (campStatus.isTrial() && campStatus.getStatus() == 8) {
                    campStatus.setLastTrialRenewRemindTiming("点击后续关卡");
                    TrialLogic.showTrialCongratsDialog(activity, campStatus);
                } else {
                    ToastUtils.showShort("暂未解锁");
                }
            }
            return true;
        }
        if (data instanceof CampHomeStatus.CampUser) {
            CampDialogs.showUserInfoDialog(activity, dialogManager, viewModel, campStatus);
            return true;
        }
        if (data instanceof CampExercise) {
            CampExercise exercise = (CampExercise) data;
            // For exercises, status 3 takes the toast or trial-dialog path, while any other status
            // opens the exercise.
            if (exercise.getStatus() == 3) {
                if (campStatus.isTrial() && campStatus.getStatus() == 8) {
                    campStatus.setLastTrialRenewRemindTiming("点击后续关卡");
                    TrialLogic.showTrialCongratsDialog(activity, campStatus);
                } else {
                    ToastUtils.showShort("当前关卡暂未解锁");
                }
            } else {
                CampRouter.openCampExercise(activity, campStatus, exercise);
            }
            return true;
        }
        if (data instanceof HellCampHomeStatus.ExitHell) {
            hellAction.apply(campStatus);
            return true;
        }
        if (data instanceof HellCampHomeStatus.EnterHell) {
            // An EnterHell item with isQuit set skips hellAction and asks the view model to set
            // hell status 4.
            if (!((HellCampHomeStatus.EnterHell) data).isQuit()) {
                hellAction.apply(campStatus);
            } else {
                viewModel.updateHellStatus(campStatus, 4);
            }
            return true;
        }
        if (data instanceof CampHomeStatus.LevelGraduate) {
            return handleGraduate(campStatus, (CampHomeStatus.LevelGraduate) data);
        }
        if (data instanceof RateCampDialog.RateReq) {
            viewModel.refreshCurrentItem(0);
            return true;
        }
        if (data instanceof CampExercise.QuestionnaireExercise) {
            CampExercise exercise = ((CampExercise.QuestionnaireExercise) data).campExercise;
            new QuestionnaireDialog(activity, dialogManager)
                    .show(activity, campStatus.getCoursePrefix(), exercise, success -> {
                        if (success) {
                            viewModel.refreshCurrentItem(exercise.getExerciseId());
                        }
                    });
            return true;
        }
        if (data instanceof CampExercise.SubExercise) {
            CampExercise.SubExercise subExercise = (CampExercise.SubExercise) data;
            // A non-positive id leaves the click unconsumed, so the method returns false.
            if (subExercise.getExerciseId() <= 0) {
                return false;
            }
            // Unfinished sub-exercises pass 2000, the same code whose onActivityResult case plays
            // the finish animation and refreshes the item.
            CampRouter.openExercise(activity, campStatus.getCoursePrefix(), subExercise.getExerciseId(),
                    subExercise.isFinished() ? 1998 : 2000, 2, 0);
            return true;
        }

        return false;
    }

    /**
     * Registers an observer, with the activity as its owner, that shows the rewards dialog when
     * content arrives, then asks the view model to load the egg into it. It always returns true.
     */
    @NonNull
    public final Boolean openCampEgg(CampHomeStatus campStatus, CampHomeStatus.CampEgg campEgg) {
        ObservableResult<CampEggContent> content = new ObservableResult<>();
        content.observe(activity, content1 -> CampDialogs.showRewardsDialog(activity, dialogManager, content1,
                new CampEggDialogCallback(this, campEgg, campStatus)));
        viewModel.loadEggContent(campEgg, content);
        return true;
    }

    /**
     * A locked graduate item shows the rule dialog. Its first callback confirms the level on the
     * server; its second only moves focus locally. Both focus the first unfinished exercise, but
     * only when that id is positive. An unlocked item shows the hell graduate dialog for hell
     * statuses, or the status dialog with a share action otherwise. It always returns true.
     */
    public final boolean handleGraduate(CampHomeStatus campStatus, CampHomeStatus.LevelGraduate levelGraduate) {
        if (!levelGraduate.isUnlocked()) {
            CampDialogs.showStatusRuleDialog(activity, dialogManager, campStatus,
                    status -> CampApi.getInstance().confirmLevel(status.getCoursePrefix(), status.getProductId())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new ApiObserverNew<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    // The request is subscribed on the io scheduler with no switch
                                    // back, so the result can arrive off the main thread. Touching
                                    // the adapter therefore needs runOnUiThread.
                                    activity.runOnUiThread(() -> {
                                        long exerciseId = CampHomeUtils.findFirstUnfinishedExerciseId(status);
                                        if (exerciseId > 0) {
                                            status.setFocusExerciseId(exerciseId, campStatus.getLastExerciseId());
                                            homeAdapter.update(status, false);
                                        }
                                    });
                                }
                            }),
                    status -> {
                        long exerciseId = CampHomeUtils.findFirstUnfinishedExerciseId(status);
                        if (exerciseId > 0) {
                            status.setFocusExerciseId(exerciseId, campStatus.getLastExerciseId());
                            homeAdapter.update(status, false);
                        }
                    });
        } else {
            if (campStatus instanceof HellCampHomeStatus) {
                HellDialogs.showGraduateDialog(activity, dialogManager, (HellCampHomeStatus) campStatus);
            } else {
                CampDialogs.showHomeStatusDialog(activity, dialogManager, campStatus, status -> {
                    String url = campStatus.getShareUrl();
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setImageUrl(url);
                    shareInfo.setTitle(campStatus.getName());
                    shareInfo.setDescription(campStatus.getName());
                    shareInfo.setFrom(406);
                    shareInfo.setNativeUrl(String.format("/%s/trainingCamp/home?source=quanzi", campStatus.getCoursePrefix()));
                    Bundle args = new Bundle();
                    args.putSerializable(ShareInfo.class.getName(), shareInfo);
                    VallenixShareFragment fragment = new VallenixShareFragment();
                    fragment.setArguments(args);
                    FragmentManager manager = activity.getSupportFragmentManager();
                    // Adds the share fragment without a view. commitAllowingStateLoss avoids the
                    // exception a plain commit throws after state is saved, and
                    // executePendingTransactions runs the add immediately.
                    FragmentTransaction txn = manager.beginTransaction();
                    txn.add(fragment, VallenixShareFragment.class.getName());
                    txn.commitAllowingStateLoss();
                    manager.executePendingTransactions();
                    return true;
                }, levelGraduate.isFirstAppear());
            }
        }
        return true;
    }

    /**
     * Does nothing when the layout has no notification view.
     */
    public void setNewMessageVisible(boolean visible) {
        View view = activity.findViewById(R.id.new_message_notification);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null status is ignored entirely, leaving the previous bindings and state as they were.
     */
    public void bind(TrainingCampHomeViewModel viewModel, CampHomeStatus status, Function<CampHomeStatus, Boolean> hellAction) {
        if (status == null) return;
        this.hellAction = hellAction;
        ViewGroup group = activity.findViewById(R.id.container);
        this.viewModel = viewModel;
        bindTopButtons(activity, status);
        bindActivityIcon(activity, status);
        bindDirectory(activity, viewModel, status);
        bindChallenge(activity, viewModel, status);
        refreshTrialBar(activity, status);

        // The old countdown is stopped before bindHell runs, so a status without an active hell
        // deadline leaves no timer running. start calls bindHell once more at tick 0 and keeps
        // ticking until the deadline passes.
        countdown.reset();
        if (bindHell(group, status, hellIconAction)) {
            countdown.start((count) -> {
                return bindHell(group, status, hellIconAction);
            });
        }

        // campStatus is still the previous status here. The task screen opens automatically only
        // when the task status moves from 0 to 1. On the first bind the value is -1, so it never
        // opens then.
        int statusIsTaskClaim = campStatus != null ? campStatus.getTaskStatus() : -1;
        if (statusIsTaskClaim == 0 && status.getTaskStatus() == 1) {
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.path("/trainingCamp/task");
            builder.requestCode(2021);
            builder.addParam("campHomeStatus", status);
            builder.transition(R.anim.activity_in_bottom_up, R.anim.view_out_top_down);
            RouteRequest request = builder.build();
            Router.getInstance().open(activity, request);
        }

        // A change of concrete status class, such as between a plain and a hell status, forces a
        // new renderer in the matching style.
        boolean updateDayLabel = false;
        if (this.campStatus != null
                && !TextUtils.equals(this.campStatus.getClass().getName(), status.getClass().getName())) {
            updateDayLabel = true;
        }
        this.campStatus = status;

        // The day hint is shown whenever the page controller gets (re)created.
        boolean createAdapter = homeAdapter == null || updateDayLabel;
        if (homeAdapter == null || updateDayLabel) {
            PathAdapter pathAdapter = new PathAdapter(pathLayout);
            PathRenderer pathRenderer;
            if (status instanceof HellCampHomeStatus) {
                pathRenderer = new PathRenderer(group, pathAdapter, PathRenderer.HELL_STYLE);
            } else {
                pathRenderer = new PathRenderer(group, pathAdapter);
            }
            homeAdapter = new CampPageController(group, pathLayout, pathAdapter, pathRenderer);
        }

        // The click handler is replaced on every bind so it captures the new status.
        homeAdapter.setOnItemClick((data) -> handleClick(status, data));
        homeAdapter.update(status, false);

        CampDialogs.showHomeDialogForStatus(activity, dialogManager, status);
        CampDialogs.showJoinCampCheatDialog(activity, status);

        // Shares the status with the activity-scoped check-in object, but only when check-in
        // exists and the product is not excluded.
        if (status.isHaveCheckIn() && !ProductUtils.isExcluded(status.getProductId())) {
            new ViewModelProvider(activity).get(CheckInFragment.class).setCampStatus(status);
        }

        TrialLogic.showFinishTrialRemindDialog(activity, status);

        if (createAdapter) {
            // Posted so the hint runs on the UI thread after bind returns, and only when the page
            // controller was just created.
            pathLayout.postDelayed(() -> {
                CampHomeUtils.showDayHint(status, pathLayout, activity.findViewById(R.id.target_toast));
            }, 100);
        }
        showSubExerciseDialog(status);
        autoOpenQuestionnaire(viewModel, status);
        VocabularyViewModel.getViewModel(activity).loadVocabularyStatus(status);
    }

    /**
     * Always removes a queued refresher first, so at most one stays pending. The bar shows only
     * for trial camps. With no available coupon it shows fixed texts and schedules nothing; with
     * one it shows the time left until expiry and re-posts itself every second.
     */
    public final void refreshTrialBar(BaseActivity activity,
                                      CampHomeStatus campStatus) {
        View barView = activity.findViewById(R.id.trial_container);
        if (barView != null) {
            barView.removeCallbacks(trialRefresher);
        }
        if (!ActivityValidator.isAlive(barView)) return;
        if (campStatus == null
                || !campStatus.isTrial()) {
            barView.setVisibility(View.GONE);
            return;
        }
        barView.setVisibility(View.VISIBLE);
        TextView trialTipText = activity.findViewById(R.id.trial_tip_text);
        TextView trialRenewAction = activity.findViewById(R.id.trial_renew_action);
        TrialCoupon coupon = campStatus.getTrialCoupon();
        if (coupon == null
                || !coupon.isAvailable()) {
            trialRenewAction.setText("立即购买");
            trialTipText.setText("特训营试用中");
        } else {
            String title;
            // The title depends on whether the user's coupon is available; the remaining time is
            // the coupon's expiry minus the current time.
            if (coupon.isUserCouponAvailable()) {
                title = "距优惠券过期";
            } else {
                title = "距领券结束";
            }
            trialTipText.setText(String.format("%s%s",
                    title,
                    TimeFormatter.formatRemainTime(coupon.getExpiredTime() - System.currentTimeMillis())));
            trialRenewAction.setText(CouponFormatter.format(coupon));
            barView.postDelayed(trialRefresher, 1000);
        }
        // The click reads the coupon at click time, so it sees updates made after this bind.
        barView.setOnClickListener(v -> {
            TrialCoupon chCoupon = campStatus.getTrialCoupon();
            TrialLogic.claimCouponAndPay(activity, campStatus, "续费icon",
                    chCoupon != null && chCoupon.isActivityAvailable());
            TrialLogic.createTrialStatistics(null, campStatus).track("try_icon_click");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Runs only when there is a positive last exercise id. It stops at the first exercise with
     * that id, whether or not that exercise wants a questionnaire.
     */
    public final void autoOpenQuestionnaire(TrainingCampHomeViewModel viewModel, CampHomeStatus campStatus) {
        if (campStatus.getLastExerciseId() <= 0) {
            return;
        }
        for (CampExercise exercise : campStatus.getCampExercises()) {
            if (exercise.getExerciseId() == campStatus.getLastExerciseId()) {
                if (exercise.showQuestionnaire()) {
                    new QuestionnaireDialog(activity, dialogManager)
                            .show(activity, campStatus.getCoursePrefix(), exercise, success -> {
                                if (success) {
                                    viewModel.refreshCurrentItem(campStatus.getLastExerciseId());
                                }
                            });
                }
                break;
            }
        }
    }

    /**
     * Returns when there are no exercises or the current index is out of range. It shows the
     * sub-progress dialog when the current exercise has sub-exercises, or else when the one before
     * it had some. Example: at index 0 with no sub-exercises, nothing is shown.
     */
    public final void showSubExerciseDialog(CampHomeStatus campStatus) {
        if (CollectionUtils.isEmpty(campStatus.getCampExercises())
                || campStatus.getCurrentIndex() >= campStatus.getCampExercises().size()) {
            return;
        }
        boolean hadSubExercise;
        hadSubExercise = CollectionUtils.isNotEmpty(campStatus.getCampExercises().get(campStatus.getCurrentIndex()).getSubExercises(false));
        if (hadSubExercise) {
            CampDialogs.showSubProgressDialog(activity, activity instanceof BaseActivity ? activity.getDialogManager() : null);
        } else {
            CampExercise exercise = null;
            if (campStatus.getCurrentIndex() > 0) {
                exercise = campStatus.getCampExercises().get(campStatus.getCurrentIndex() - 1);
            }
            boolean hadSubExerciseFinish = exercise != null && CollectionUtils.isNotEmpty(exercise.getSubExercises(false));
            if (hadSubExerciseFinish) {
                CampDialogs.showSubProgressDialog(activity, activity instanceof BaseActivity ? activity.getDialogManager() : null);
            }
        }
    }

    /**
     * Reads the status from the view model's live data, not the field. It plays the finish
     * animation only when the id is the last sub-exercise of an exercise.
     */
    public final void scrollToExercise(long exerciseId) {
        if (exerciseId <= 0) return;

        CampHomeStatus campStatus = viewModel.getStatusLiveData().getValue() != null ?
                (CampHomeStatus) viewModel.getStatusLiveData().getValue().getData() : null;
        if (campStatus == null){
            return;
        }

        CampExercise finishedExercise = null;
        int finishedIndex = 0;
        // The search stops at a top-level exercise with this id. The inner break leaves only the
        // sub-exercise loop, so a later exercise containing the same id replaces an earlier match.
        for (CampExercise exercise: campStatus.getCampExercises()) {
            if (exercise.getExerciseId() == exerciseId) {
                break;
            }
            if (CollectionUtils.isEmpty(exercise.getSubExercises())) {
                continue;
            }
            for (int i = 0; i < exercise.getSubExercises().size(); i++) {
                CampExercise.SubExercise subExercise = exercise.getSubExercises().get(i);
                if (subExercise.getExerciseId() == exerciseId) {
                    finishedExercise = exercise;
                    finishedIndex = i;
                    break;
                }
            }
        }
        if (finishedExercise == null) {
            return;
        }
        // Example: with three sub-exercises, a match at index 2 plays the animation, while index 0
        // or 1 does nothing.
        if(finishedExercise.getSubExercises().size()-1 == finishedIndex){
            ConstraintLayout container = activity.findViewById(R.id.container);
            CampHomeUtils.showFinishedAnimation(container, finishedExercise);
        }
    }
}
