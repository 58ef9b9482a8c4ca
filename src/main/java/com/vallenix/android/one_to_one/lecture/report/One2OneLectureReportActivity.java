/*
 * Shows the study report of a one-to-one lecture for the lectureId taken from the route. onCreate
 * starts loadReport, which fetches the report off the main thread and passes it to showReport on
 * success; on any failure it shows a toast and closes the screen. showReport fills the score panel
 * and sets isInterviewMode from the pre-evaluations. It then builds the subject pager, tabs,
 * test-report link and share button, and several of these read that flag. The share button leads
 * to showShareDialog, and the test-report link leads to openTestReport.
 */
package com.vallenix.android.one_to_one.lecture.report;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.one_to_one.R;
import com.vallenix.android.one_to_one.lecture.detail.SystemLecture;
import com.vallenix.android.one_to_one.lecture.report.data.O2OLectureReport;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

import java.util.function.Function;
import unnamed.CollectionUtils;

import unnamed.DisplayUtils;
import unnamed.AppContextHolder;
import unnamed.ExerciseLauncher;
import unnamed.LectureApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.PreEvaluationDialog;
import unnamed.ResponseObserver;
import io.reactivex.schedulers.Schedulers;
import unnamed.ShareHandler;
import unnamed.ShareCallbackWrapper;
import unnamed.ShareUrlHelper;
import unnamed.EventLogger;
import unnamed.SubjectPagerAdapter;
import unnamed.ToastUtils;
import unnamed.WindowUtils;

@Route("/one2one/lecture/{lectureId}/report")
public class One2OneLectureReportActivity extends BaseActivity {

    @BindView
    public TitleBar titleBar;
    @BindView
    public One2OneLectureReportScorePanel scorePanel;
    @BindView
    public TextView testReportView;
    @BindView
    public TabLayout tabLayout;
    @BindView
    public O2OLectureReportViewPager viewPager;
    /**
     * Annotated to match the {lectureId} segment of the route; loadReport passes it to
     * getLectureReport.
     */
    @PathVariable
    public int lectureId;
    /**
     * Assigned in showReport and null before that; setupTabs reads tab titles from it, so it must
     * be set before setupTabs runs.
     */
    public SubjectPagerAdapter adapter;

    /**
     * True when any pre-evaluation has type 3. It is set in showReport before the adapter, the
     * test-report check and updateShareButton read it. In this mode the share button stays hidden
     * and the test report opens the interview exercise.
     */
    public boolean isInterviewMode;

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
        // Lets the window draw under a transparent status bar once the base setup has run.
        WindowUtils.makeTransparent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
    }

    /**
     * Static forwarder that the load observer uses to put a fetched report on screen; it does the
     * same as calling showReport.
     */
    public static void bindReport(One2OneLectureReportActivity activity, O2OLectureReport report) {
        activity.showReport(report);
    }

    /**
     * Static forwarder used by the title bar's right button; it does the same as calling
     * showShareDialog(shareId).
     */
    public static void shareReport(One2OneLectureReportActivity activity, String shareId) {
        activity.showShareDialog(shareId);
    }

    /**
     * The dialog is given channels 5, 0, 1, 2 and 4 in that order. For each chosen channel the
     * provider builds a ShareInfo whose image URL is derived from shareId, and the flag passed to
     * buildImageUrl is false only for channel 5.
     */
    public final void showShareDialog(final String shareId) {
        prepareForNavigation();
        new ShareDialog(this, getDialogManager(), (Function<Integer, ShareHandler.InfoProvider>) channel -> {
                final ShareInfo shareInfo = new ShareInfo();
                shareInfo.setImageUrl(ShareUtils.buildImageUrl(
                        ShareUrlHelper.build(shareId),
                        channel != 5));
                return ShareHelper.createInfoProvider(shareInfo, channel);
            }, new int[] {5, 0, 1, 2, 4}) {
            @Override
            public ShareHandler.Callback getShareCallback(int channel) {
                // Wraps the default callback instead of replacing it, so the base share handling
                // still runs first. It then logs an event whose channel parameter is that
                // channel's entry in CHANNEL_NAMES.
                return new ShareCallbackWrapper(super.getShareCallback(channel)) {
                    @Override
                    public void onShared(int channel, String extra) {
                        super.onShared(channel, extra);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("渠道", ShareHelper.CHANNEL_NAMES.get(channel));
                        EventLogger.getInstance().logEvent(AppContextHolder.get(), "20018025", params);
                    }
                };
            }
        }.show(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.o2o_lecture_report_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden until showReport decides from the pre-evaluations whether there is a test report
        // to open.
        testReportView.setVisibility(View.GONE);
        loadReport();
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread, because the observer touches
     * views. A null response, an unsuccessful one, or one without data is handled like an error:
     * toast and finish, so the screen is never left half-filled.
     */
    public void loadReport() {
        LectureApi.getInstance().getLectureReport(lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseRsp<O2OLectureReport>>() {
                    @Override
                    public void onNext(BaseRsp<O2OLectureReport> rsp) {
                        super.onNext(rsp);
                        if (rsp == null || !rsp.isSuccess()
                                || rsp.getData() == null) {
                            ToastUtils.show("加载失败");
                            finish();
                            return;
                        }
                        bindReport(One2OneLectureReportActivity.this,
                                rsp.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The hook gets the first chance at the error; if it returns true, nothing
                        // else runs, not even the base observer's onError.
                        if (handleLoadError(throwable)) {
                            return;
                        }
                        super.onError(throwable);
                        ToastUtils.show("加载失败");
                        finish();
                    }
                });
    }

    /** Before a dialog or another screen opens: no loading dialog stays over the report. */
    private void prepareForNavigation() {
        getDialogManager().dismiss(LoadingDataDialog.class);
    }

    /**
     * Hook for errors from loadReport: returning true marks the error as handled and keeps the
     * activity open. As written it returns false, so every error shows a toast and finishes.
     */
    public boolean handleLoadError(Throwable throwable) {
        return false;
    }

    /**
     * Must run after tabLayout.setupWithViewPager, which creates the tabs, and after adapter is
     * set, which supplies the titles. Tab 0 starts bold in the highlight colour and the rest start
     * plain; after that the listener swaps the two styles as the selection changes.
     */
    public final void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.o2o_lecture_report_tab_item);
            TabViewHolder holder = new TabViewHolder(tab.getCustomView());
            holder.titleView.setText(adapter.getTabTitle(i));
            if (i == 0) {
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.titleView.setTextColor(Color.parseColor("#FF5F53"));
            } else {
                holder.titleView.setTypeface(Typeface.DEFAULT);
                holder.titleView.setTextColor(Color.parseColor("#636E92"));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs whose getCustomView() is null are left as they are.
                if (tab.getCustomView() == null) {
                    return;
                }
                TabViewHolder holder = new TabViewHolder(tab.getCustomView());
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.titleView.setTextColor(Color.parseColor("#FF5F53"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TabViewHolder holder = new TabViewHolder(tab.getCustomView());
                holder.titleView.setTypeface(Typeface.DEFAULT);
                holder.titleView.setTextColor(Color.parseColor("#636E92"));
            }
        });
    }

    /**
     * isInterviewMode must be set before the adapter, the test-report check and updateShareButton,
     * because all three read it.
     */
    public final void showReport(final O2OLectureReport report) {
        scorePanel.bindReport(report);
        this.isInterviewMode = hasInterviewPreEvaluation(report.getPreEvaluations());
        adapter = new SubjectPagerAdapter( report.getSubjectStatReports(), isInterviewMode);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // With a single subject there is nothing to switch between. The tab strip is hidden, the
        // pager background is cleared (color 0 is fully transparent), and the pager's top margin
        // becomes -10dp so it moves up into the space the tabs left. The cast requires the pager's
        // parent to be a LinearLayout.
        if (report.getSubjectStatReports().size() == 1) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setBackgroundColor(0);
            ((LinearLayout.LayoutParams) viewPager
                    .getLayoutParams()).topMargin = -DisplayUtils.dp2px( 10);
        } else {
            // Keeps every subject page alive once it is created; with 4 subjects the limit is 3.
            viewPager.setOffscreenPageLimit(
                    report.getSubjectStatReports().size() - 1);
        }
        setupTabs();
        // The conditional operator binds loosest, so the else branch is the whole "preExercise ==
        // null || status != 10". With a non-empty list in interview mode, the link shows when the
        // first entry has an interview exercise. Outside interview mode it shows only when that
        // entry has a pre-exercise and status 10. Example: outside interview mode, a pre-exercise
        // with status 5 makes the inner test true, so the link stays hidden.
        boolean hasTestReport = CollectionUtils.isNotEmpty(report.getPreEvaluations())
                && !(isInterviewMode ? report.getPreEvaluations().get(0).getInterviewExercise() == null : report.getPreEvaluations().get(0).getPreExercise() == null || report.getPreEvaluations().get(0).getStatus() != 10);
        testReportView.setVisibility(hasTestReport ? View.VISIBLE : View.GONE);
        testReportView.setOnClickListener(view -> {
            openTestReport(report);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        updateShareButton(report);
    }

    /**
     * Returns true at the first entry of type 3; an empty list yields false. It depends only on
     * its argument.
     */
    public static boolean hasInterviewPreEvaluation(List<SystemLecture.PreEvaluation> preEvaluations) {
        if (CollectionUtils.isNotEmpty(preEvaluations)) {
            for (SystemLecture.PreEvaluation preEvaluation : preEvaluations) {
                if (preEvaluation.getType() == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The share button shows only when the report has a non-empty share id and is not in interview
     * mode. The listener captures this report's shareId.
     */
    public final void updateShareButton(O2OLectureReport report) {
        final String shareId = report.getShareId();
        if (TextUtils.isEmpty(shareId) || isInterviewMode) {
            titleBar.showRightButton(false);
            return;
        }
        titleBar.showRightButton(true);
        titleBar.setListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                shareReport(One2OneLectureReportActivity.this, shareId);
            }
        });
    }

    /**
     * With no pre-evaluations, nothing happens. With exactly one, the matching exercise opens
     * directly: in interview mode the interview exercise, using its getUserJamId and getTikuPrefix
     * values, otherwise the pre-exercise. With two or more, a PreEvaluationDialog lists them so
     * the user can choose. Each path first dismisses any loading dialog.
     */
    public final void openTestReport(O2OLectureReport report) {
        if (CollectionUtils.isEmpty(report.getPreEvaluations())) {
            return;
        }

        if (report.getPreEvaluations().size() == 1) {
            if (isInterviewMode) {
                prepareForNavigation();
                ExerciseLauncher.launchInterviewExercise(
                        this,
                        report.getPreEvaluations().get(0).getInterviewExercise().getUserJamId(),
                        report.getPreEvaluations().get(0).getInterviewExercise().getTikuPrefix());
            } else {
                prepareForNavigation();
                ExerciseLauncher.launchPreExercise(this,
                        report.getPreEvaluations().get(0).getPreExercise());
            }
            return;
        }

        prepareForNavigation();
        List<SystemLecture.PreEvaluation> preEvaluations = report.getPreEvaluations();
        new PreEvaluationDialog(this, preEvaluations).show();
    }

    /**
     * Wraps the tab_title text view of a custom tab. A new one is created for each styling call
     * instead of being kept on the tab.
     */
    public class TabViewHolder {
        public TextView titleView;

        public TabViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tab_title);
        }
    }
}
