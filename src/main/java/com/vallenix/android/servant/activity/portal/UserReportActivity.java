/*
 * Shows the signed-in user's report for the current course, starting from a locally stored copy
 * and then loading a fresh one through a loader before rendering. On create, the forecast and
 * exercise sections register their scroll-aware views with the scroll view, the locally stored
 * report is read, and the loader is started. When a local report exists, its metadata is fetched
 * from the network and saved back. Rendering fills the timestamp, share button, sections and
 * optional header tip, then adjusts the scroll position after layout. Sharing goes through a
 * dialog whose choices are handed to a lazily built share agent.
 */
package com.vallenix.android.servant.activity.portal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.api.addon.GetShareInfoApi;
import com.vallenix.android.servant.api.portal.GetSimpleUserReportMetaApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.ShareInfo;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.protal.SimpleUserReport;
import com.vallenix.android.servant.data.protal.SimpleUserReportMeta;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.servant.ui.HeaderTipView;
import com.vallenix.android.servant.ui.bar.ReportBar;
import com.vallenix.android.servant.ui.report.UserReportExerciseView;
import com.vallenix.android.servant.ui.report.UserReportForecastView;
import com.vallenix.android.servant.util.ShareAgent;
import com.vallenix.android.uni.util.UniUtils;

public class UserReportActivity extends BaseCourseActivity {

    /**
     * Scroll container; the magic views from both report sections are registered with it in
     * initView so it can pass scroll changes to them.
     */
    @ViewId(R.id.magic_scroll_view)
    private MagicScrollView scrollView;

    @ViewId(R.id.text_timestamp)
    private TextView timestampView;

    @ViewId(R.id.header_tip_view)
    private HeaderTipView headerTipView;

    @ViewId(R.id.report_bar)
    private ReportBar reportBar;

    @ViewId(R.id.user_report_forecast_view)
    private UserReportForecastView forecastView;
    @ViewId(R.id.user_report_exercise_view)
    private UserReportExerciseView exerciseView;

    @ViewId(R.id.container_root)
    private ViewGroup container;
    /**
     * Shared report state. It is set from local storage in onCreate and replaced by the loader in
     * saveData. render and the metadata callback both read it.
     */
    private SimpleUserReport report;
    /**
     * Wires the report bar's share button. shareDialogDelegate is read only when the click
     * happens, so declaring it below this field is fine.
     */
    private ReportBar.ReportBarDelegate reportBarDelegate = new ReportBar.ReportBarDelegate() {
        @Override
        public void onShareClick() {
            getStatistics().logButtonClick("能力评估页", "报告分享");
            mContextDelegate.showFragment(ShareDialogFragment.class).setDelegate(shareDialogDelegate);
        }
    };

    /**
     * Created on first use by getShareAgent and released in onDestroy; null until a share option
     * is chosen.
     */
    private ShareAgent shareAgent;
    private ShareDialogFragment.ShareDialogDelegate shareDialogDelegate = new ShareDialogFragment.ShareDialogDelegate() {
        @Override
        public void onWeChatSessionClick() {
            getShareAgent().shareWithWeChatSession(getActivity());
        }

        @Override
        public void onWeChatTimelineClick() {
            getShareAgent().shareWithWeChatTimeline(getActivity());
        }

        @Override
        public void onWeiboShareClick(String pkg, String activity) {
            getShareAgent().shareWithWeibo(getActivity(), pkg, activity);
        }

        @Override
        public void onOtherShareClick(String pkg, String activity) {
            getShareAgent().shareWithOther(getActivity(), pkg, activity);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any render so both sections' magic views are already attached to the
        // scroll view when notifyScrollChanged or scrollTo runs.
        initView();
        report = getQuestionLogic().getUserReportFromLocal(getCourseId());
        // The loader receives the saved state bundle as its arguments. getData can return the
        // local report set just above while the fresh load is still pending.
        initLoader(savedInstanceState);
        // Metadata is only fetched when a local report already exists, because the callback merges
        // into that object and saves it.
        if (report != null) {
            loadReportMeta();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the images the agent holds and drops it, so a later getShareAgent call would
        // build a new one.
        if (shareAgent != null) {
            shareAgent.clearImages();
            shareAgent = null;
        }
    }

    private void initView() {
        IMagicView[] magicViews;
        // Forecast views are added first, then exercise views; each array is iterated as returned.
        magicViews = forecastView.getMagics();
        for (IMagicView magicView : magicViews) {
            scrollView.addMagic(magicView);
        }
        magicViews = exerciseView.getMagics();
        for (IMagicView magicView : magicViews) {
            scrollView.addMagic(magicView);
        }
    }

    private void render(final SimpleUserReport report) {
        String timestamp = getString(R.string.user_report_created_time,
                DateUtils.reportTime(report.getUpdatedTime()));
        Quiz quiz = getUserLogic().getLoginUser().getQuiz();
        // A quiz range line is appended only when the login user has a quiz; otherwise the
        // timestamp has one line.
        if (quiz != null) {
            timestamp += "\n" + getString(R.string.user_report_quiz_range, quiz.getName());
        }
        timestampView.setText(timestamp);

        // The share button is shown only when the report has a forecast score.
        reportBar.showShareButton(report.hasForcastScore());
        reportBarDelegate.delegate(reportBar);
        forecastView.render(report);

        exerciseView.render(report);

        showHeaderTipIfNeeded();
        // Posted so it runs after layout, when headerTipView has a real height. With the tip
        // visible, the view scrolls down by exactly the tip's height, so content starts just below
        // it. Otherwise notifyScrollChanged gives the registered magic views their initial scroll
        // state.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (headerTipView.getVisibility() == View.VISIBLE) {
                    scrollView.scrollTo(0, headerTipView.getHeight());
                } else {
                    scrollView.notifyScrollChanged();
                }
            }
        });
    }

    private void showHeaderTipIfNeeded() {
        boolean show = AppConfig.getInstance().getConfig().getTipConfig().isShowReportTip();
        Quiz quiz = getUserLogic().getLoginUser().getQuiz();
        // All three must hold: the remote tip flag, a quiz on the login user, and a quiz id other
        // than 0. Any one failing hides the tip.
        show = show && (quiz != null) && (quiz.getId() != 0);
        if (!show) {
            headerTipView.setVisibility(View.GONE);
        } else {
            CourseWithConfig course = CourseLogic.getInstance().getQuizCourse(quiz.getId(), getCourseId());
            String text = UniUtils.formatReportQuizTip(getActivity(), quiz, course);
            // Even when the conditions hold, empty formatted text hides the tip rather than
            // showing a blank view.
            if (TextUtils.isEmpty(text)) {
                headerTipView.setVisibility(View.GONE);
            } else {
                headerTipView.render(text);
                headerTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadReportMeta() {
        try {
            // Requests metadata for this course and user. NotLoginException from building or
            // calling the request is only logged, so the page still shows without fresh metadata.
            new GetSimpleUserReportMetaApi(getCourseId(), getUserLogic().getUserId()) {
                @Override
                protected void afterDecode(SimpleUserReportMeta userReportMeta) {
                    super.afterDecode(userReportMeta);
                    // Merges into whichever report the field holds when decoding finishes, which
                    // may already be the loader's result, and persists it under the course id.
                    if (report != null) {
                        report.set(userReportMeta);
                        getQuestionLogic().saveUserReport(getCourseId(), report);
                    }
                }
            }.call(getActivity());
        } catch (NotLoginException e) {
            L.e(this, e);
        }
    }

    private void initLoader(final Bundle args) {
        // Loader id 7 within this activity's loader manager. No dialog class is supplied, so
        // progress is shown as an overlay on the root container instead.
        getSupportLoaderManager().initLoader(7, args, new FbLoaderCallback<SimpleUserReport>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbDialogFragment> getDialogClass() {
                return null;
            }

            @Override
            protected void onShowProgress() {
                UIUtils.showProgressView(container, false);
            }

            @Override
            protected void onDismissProgress(boolean success) {
                UIUtils.dismissProgressView(container);
            }

            @Override
            protected SimpleUserReport innerLoadData() throws Exception {
                // Runs off the main thread and fetches the report for the current course; saveData
                // then stores it in the shared field.
                return getQuestionLogic().getUserReport(getCourseId());
            }

            @Override
            protected void saveData(SimpleUserReport data) {
                report = data;
            }

            @Override
            protected SimpleUserReport getData() {
                return report;
            }

            @Override
            protected void onLoaded() {
                // Renders the shared field, so the stored report must be non-null by the time
                // loading completes.
                render(report);
            }
        });
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin()
                .applyBackgroundColor(timestampView, R.color.bg_report_timestamp)
                .applyTextColor(timestampView, R.color.text_report_timestamp);
    }

    private ShareAgent getShareAgent() {
        if (shareAgent == null) {
            // Share info is requested for this course's user report, and the share image URL is
            // built from the course id plus the sharedId returned in that info.
            shareAgent = new ShareAgent() {
                @Override
                protected GetShareInfoApi buildGetShareInfoApi() {
                    return GetShareInfoApi.newGetUserReportShareInfoApi(getCourseId());
                }

                @Override
                protected String getShareImageUrl(ShareInfo shareInfo) {
                    return CourseUrl.getShareReportImageUrl(getCourseId(), shareInfo.getSharedId());
                }
            };
        }
        return shareAgent;
    }
}
