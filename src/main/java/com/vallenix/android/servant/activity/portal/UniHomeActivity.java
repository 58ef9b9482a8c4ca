/*
 * Runs the app's home screen: a tree list of keypoints with three header views stacked above it
 * (notification, user report, quick exercise), a title bar and a recharge link. On resume and on
 * course change it sends one batched WebRequest for the home menu, the keypoint tree and a short
 * user report, and each part can come from a local cache. Alongside that it refreshes the user
 * through GetUserApi, throttled, and the fetched expiry state decides which headers show and
 * whether the data is reloaded. Clicks on the keypoint tree go through shared delegates that open
 * practice, browsing or progress dialogs, or show a tip when practice is not allowed.
 */
package com.vallenix.android.servant.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.WebRequest;
import com.vallenix.android.common.network.api.callback.WebRequestEmptyCallback;
import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.guide.QuickExerciseGuideActivity;
import com.vallenix.android.servant.activity.guide.UserReportGuideActivity;
import com.vallenix.android.servant.api.GetUserApi;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.servant.api.portal.GetHomeMenuApi;
import com.vallenix.android.servant.api.portal.GetSimpleUserReportApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.constant.CacheConst;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.protal.SimpleUserReport;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.fragment.dialog.HomeMenuDialogFragment;
import com.vallenix.android.servant.fragment.dialog.ProgressReportDialogFragment;
import com.vallenix.android.servant.ui.home.HomeQuickView;
import com.vallenix.android.servant.ui.home.HomeReportView;
import com.vallenix.android.servant.ui.home.NotificationView;
import com.vallenix.android.servant.ui.home.SubjectAdapter;
import com.vallenix.android.servant.ui.home.SubjectItemView;
import com.vallenix.android.servant.ui.treeview.BaseTreeViewAdapter;
import com.vallenix.android.servant.ui.treeview.TreeViewList;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.QuizUtils;
import com.vallenix.android.servant.util.SettingUtils;

import java.util.List;

/**
 * Uses helpers that are called without a qualifier (course, user, keypoint and question logic,
 * statistics, mContextDelegate), so they come from HomeActivity.
 */
public class UniHomeActivity extends HomeActivity {

    @ViewId(R.id.title_bar)
    private TitleBar titleBar;
    @ViewId(R.id.tree_view)
    private TreeViewList treeView;
    @ViewId(R.id.text_recharge)
    private TextView textRecharge;
    private NotificationView notiView;
    private HomeReportView reportView;
    private HomeQuickView quickView;

    /**
     * Armed by the first back press and cleared on every onResume, so the two presses that exit
     * must fall within one foreground stay.
     */
    private boolean goingToExit;
    /**
     * Starts at 0, so the first updateUser always passes the throttle; it is written only when a
     * request is actually sent.
     */
    private long lastUpdateUserTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the first onResume, so the header views exist by the time
        // loadData renders into them.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        goingToExit = false;
        // forceRender is false here, so a report or tree already in the cache is not drawn again
        // on resume.
        loadDataIfNeeded(getCurrentCourseId());
        updateUser();
    }

    @Override
    public void onBackPressed() {
        // Exiting takes two presses: the first logs a hint click and shows a toast, the second
        // logs the exit and lets the superclass finish.
        if (goingToExit) {
            getStatistics().logHomeButtonClick("退出");
            super.onBackPressed();
        } else {
            goingToExit = true;
            getStatistics().logHomeButtonClick("退出提示");
            UIUtils.toast(getActivity(), getString(R.string.tip_exit_app_next_back_pressed));
        }
    }

    @Override
    protected void onCourseChanged() {
        String courseName = getCurrentCourseConfig().getName();
        // The "course set" prefix is added only in multi-course mode; a single-course title is
        // fixed once in initView.
        if (getCourseLogic().isMultiCourse()) {
            titleBar.setTitle(getString(R.string.home_title_course_set) + courseName);
        }
        // Forces rendering so the cached tree and report of the new course replace the old
        // course's views.
        loadData(getCurrentCourseId(), true);
        updateUser();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Passes straight through to HomeActivity; no extra broadcasts are handled here.
        return super.onCreateBroadcastConfig();
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    private void initView() {
        // Single-course apps show a fixed course name, and multi-course titles are set in
        // onCourseChanged.
        if (!isMultiCourse()) {
            titleBar.setTitle(R.string.course_name);
        }

        notiView = new NotificationView(getActivity());
        // Headers appear in the order they are added: notification, then report, then quick
        // exercise.
        treeView.addHeaderView(notiView);

        reportView = new HomeReportView(getActivity());
        treeView.addHeaderView(reportView);
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logHomeButtonClick("数据报告");
                // In gaokao mode the guide screen appears until the user has acknowledged it, and
                // after that the report opens directly.
                if (AppConfig.getInstance().isGaokao() && !getCommonLogic().isUserReportGuideIKnow()) {
                    ActivityUtils.toActivityWithCourseId(getActivity(),
                            UserReportGuideActivity.class, getCurrentCourseId());
                } else {
                    ActivityUtils.toUserReport(getActivity(), getCurrentCourseId());
                }
            }
        });

        quickView = new HomeQuickView(getActivity());
        treeView.addHeaderView(quickView);
        quickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expired users get the expiry tip instead, and no quick-exercise click is logged
                // for them.
                if (getUserLogic().isUserExpired()) {
                    showExpiredTip();
                } else {
                    getStatistics().logHomeButtonClick("快速练习");
                    if (AppConfig.getInstance().isGaokao() && !getCommonLogic().isQuickExerciseGuideIKnow()) {
                        ActivityUtils.toActivityWithCourseId(getActivity(),
                                QuickExerciseGuideActivity.class, getCurrentCourseId());
                    } else {
                        ActivityUtils.toQuickQuestion(getActivity(), getCurrentCourseId());
                    }
                }
            }
        });

        // Adds an 8 dp blank footer below the last tree row.
        UIUtils.addEmptyFooter(treeView, UIUtils.dip2pix(8));

        titleBar.setDelegate(new TitleBar.TitleBarDelegate() {
            @Override
            public void onRightClick(CheckedTextView rightView) {
                getStatistics().logHomeButtonClick("弹出菜单");
                showHomeMenuDialog();
            }

            @Override
            public void onLeftClick(CheckedTextView leftView) {
                toggleSlidingMenu();
            }
        });

        textRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStatistics().logHomeButtonClick("过期提示");
                ActivityUtils.toProductActivity(getActivity(), true);
            }
        });
    }

    private void showHomeMenuDialog() {
        CourseConfig courseConfig = getCourseManager().getCurrentCourseConfig();
        // With no current course config, no menu dialog is shown.
        if (courseConfig != null) {
            mContextDelegate.showDialog(HomeMenuDialogFragment.class,
                    HomeMenuDialogFragment.newBundle(courseConfig));
        }
    }

    private void loadDataIfNeeded(int courseId) {
        // A course id of 0 means no course is selected yet, so nothing is loaded.
        if (courseId != 0) {
            loadData(courseId, false);
        }
    }

    private void updateUser() {
        // Throttle user refreshes to at most one per 500 ms
        if (System.currentTimeMillis() - lastUpdateUserTimestamp < 500) {
            return;
        }
        final int courseId = getCurrentCourseId();
        // Also stops when the course has no prefix, because the user request would have no course
        // to refer to.
        if (courseId == 0 || TextUtils.isEmpty(getCourseLogic().id2prefix(courseId))) {
            return;
        }
        final int userId;
        try {
            userId = getUserLogic().getUserId();
        } catch (NotLoginException e) {
            L.e(this, e);
            return;
        }

        // Stamped only after every check passes, so skipped attempts don't push back the next one;
        // e.g. a send at t=1000, a call at t=1300 is dropped and a call at t=1600 sends again.
        lastUpdateUserTimestamp = System.currentTimeMillis();
        new GetUserApi(courseId, userId) {
            @Override
            protected void onSuccess(User user) {
                // Compares the stored expiry with the fetched one before saving; if it changed,
                // tree and report are reloaded with forced rendering.
                if (getUserLogic().isUserExpired() != user.isExpired()) {
                    loadData(courseId, true);
                }

                // On an unsupported version the update dialog is shown and the method stops: the
                // user is not saved, the views are not re-rendered and no completeness or device
                // check runs.
                if (!isVersionSupported()) {
                    mContextDelegate.showDialog(NeedUpdateDialog.class);
                    return;
                } else {
                    // Saving must come first, because renderViewWithUser reads expiry back from
                    // getUserLogic().
                    getUserLogic().saveLoginUser(user);
                    renderViewWithUser();
                }

                SettingUtils.checkUserInfoCompleteness(getActivity(), user);
                onUserUpdated();

                // The device-limit dialog is checked last, after the user has been saved and
                // onUserUpdated has run.
                if (isDeviceLimited()) {
                    mContextDelegate.showDialog(DeviceLimitedDialog.class);
                }
            }

            @Override
            protected void onFailed(ApiException e) {
                L.e(this, e);
            }
        }.call(this);
    }

    private void renderViewWithUser() {
        // When expired, the quick view renders its expired state, the recharge link shows and the
        // notification header is hidden; otherwise the reverse.
        boolean isExpired = getUserLogic().isUserExpired();
        quickView.render(isExpired);
        textRecharge.setVisibility(isExpired ? View.VISIBLE : View.GONE);
        if (!isExpired) {
            notiView.render();
        } else {
            notiView.hide();
        }
    }

    private void loadData(final int courseId, final boolean forceRender) {
        // Does nothing until QuizUtils reports the quiz is ready or when there is no course
        // config, so callers get no rendering in those cases.
        if (QuizUtils.isQuizReady()) {
            CourseConfig cc = getCurrentCourseConfig();
            if (cc == null) return;
            // The course config's smart flag chooses the category filter for the tree request.
            loadData(courseId, cc.hasSmart(), forceRender);
        }
    }

    private void loadData(final int courseId, final boolean isSmart, final boolean forceRender) {
        final int userId;
        try {
            userId = getUserLogic().getUserId();
        } catch (NotLoginException e) {
            L.e(this, e);
            return;
        }

        // The three APIs below share this one request and its LoadingDataDialog, which is
        // dismissed when the request finishes.
        WebRequest req = new WebRequest(new WebRequestEmptyCallback() {
            @Override
            public void onFinish() {
                mContextDelegate.dismissDialog(LoadingDataDialog.class);
            }
        }) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return LoadingDataDialog.class;
            }
        };
        // The home menu API is added with no overrides of its own.
        req.addApi(new GetHomeMenuApi(courseId) {});

        // Passes a null filter for courses without smart mode.
        req.addApi(new ListCategoriesApi(courseId, isSmart ? ListCategoriesApi.Filter.SMART : null) {

            // Render only when nothing was cached, unless forced
            boolean needRenderView = false;

            @Override
            protected void afterDecode(List<Keypoint> result) {
                super.afterDecode(result);
                // Stores the decoded tree under URL, course and key, the same triple
                // getCachedResult reads back.
                getKeypointLogic().saveKeypointTree(getUrl(), courseId, CacheConst.KEY_KEYPOINT_TREE, result);
            }

            @Override
            public List<Keypoint> getCachedResult() {
                List<Keypoint> localData = getKeypointLogic().getKeypointTreeFromLocal(
                        getUrl(), courseId, CacheConst.KEY_KEYPOINT_TREE);
                // The flag is set as a side effect of the cache lookup and read later in
                // onSuccess; a hit with forceRender false leaves the drawn tree as it is.
                needRenderView = localData == null;
                return localData;
            }

            @Override
            protected void onSuccess(List<Keypoint> data) {
                if (needRenderView || forceRender) {
                    renderKeypoints(data);
                }
            }
        });

        req.addApi(new GetSimpleUserReportApi(courseId, userId) {
            boolean needRenderView = false;

            @Override
            protected void afterDecode(SimpleUserReport result) {
                // The report cache is keyed by course only, unlike the tree, which also uses the
                // request URL.
                getQuestionLogic().saveUserReport(courseId, result);
            }

            @Override
            public SimpleUserReport getCachedResult() {
                SimpleUserReport localData = getQuestionLogic().getUserReportFromLocal(courseId);
                needRenderView = localData == null;
                return localData;
            }

            @Override
            protected void onSuccess(SimpleUserReport userReport) {
                if (needRenderView || forceRender) {
                    // The exam countdown comes from QuizUtils and the exercise day count from the
                    // report itself.
                    reportView.renderUserReport(userReport, QuizUtils.getExamCountDown(),
                            userReport.getExerciseDay());
                }
            }
        });
        req.call(getActivity());
    }

    /**
     * One delegate shared by every subject row that SubjectAdapter creates.
     */
    private SubjectItemView.SubjectItemViewDelegate subjectItemViewDelegate
            = new SubjectItemView.SubjectItemViewDelegate() {

        @Override
        public boolean showCapacity() {
            // Capacity is always shown on home subject rows.
            return true;
        }

        @Override
        public void onMoreQuestionClick(Keypoint keypoint, boolean showTips) {
            boolean isExpired = getUserLogic().isUserExpired();
            getStatistics().logHomeSubjectPracticeClick(isExpired, showTips, keypoint.getLevel());
            // showTips true means practice is disabled for this keypoint; the tip then depends on
            // expiry.
            if (showTips) {
                showPracticeDisableTip(isExpired);
            } else {
                // Opens an exercise built from the keypoint's id and its requested question count.
                ActivityUtils.toQuestion(getActivity(), getCurrentCourseId(),
                        CreateExerciseApi.CreateExerciseApiKeypoint
                                .newForm(keypoint.getId(), keypoint.getRequestNum()));
            }
        }

        @Override
        public void onBrowseQuestionClick(Keypoint keypoint, boolean showTips) {
            boolean isExpired = getUserLogic().isUserExpired();
            getStatistics().logHomeSubjectBrowseClick(isExpired, showTips, keypoint.getLevel());
            if (showTips) {
                showPracticeDisableTip(isExpired);
            } else {
                // Same gating as practice; when allowed, opens the solution browser for the whole
                // keypoint.
                ActivityUtils.toGaintSolution(getActivity(), getCurrentCourseId(), keypoint);
            }
        }

        @Override
        public void onReportProgressClick(Keypoint keypoint) {
            // Keypoints without progress data ignore the click, with no log and no dialog.
            if (keypoint.getProgresses() != null) {
                getStatistics().logHomeButtonClick("专项彩虹条");
                mContextDelegate.showDialog(ProgressReportDialogFragment.class,
                        ProgressReportDialogFragment.newBundle(keypoint.getCount(), keypoint.getProgresses()));
            }
        }
    };

    private BaseTreeViewAdapter.BaseTreeViewAdapterDelegate adapterDelegate
            = new BaseTreeViewAdapter.BaseTreeViewAdapterDelegate() {
        // Only logs statistics; expanding and collapsing are done by the adapter.
        @Override
        public void onCollapse() {
            getStatistics().logHomeButtonClick("考点树收起");
        }

        @Override
        public void onExpand() {
            getStatistics().logHomeButtonClick("考点树展开");
        }
    };

    private void renderKeypoints(List<Keypoint> result) {
        // A null result leaves the current tree and headers as they are.
        if (result != null) {
            // Detaches the old adapter before the quick header is resized and a new adapter is
            // attached.
            treeView.setAdapter(null);
            if (getCurrentCourseConfig().hasQuick()) {
                // Courses with quick mode get the quick header at full natural height.
                quickView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                // Collapse the quick-exercise header when the course has no quick mode
                quickView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, 1));
            }
            // A new adapter is built on every render, wired to the row delegate and the
            // expand/collapse delegate.
            SubjectAdapter adapter = new SubjectAdapter(getActivity(), subjectItemViewDelegate);
            adapter.setDelegate(adapterDelegate);
            adapter.renderTreeView(result);
            treeView.setAdapter(adapter);
        }
    }

    private void showPracticeDisableTip(boolean isExpired) {
        // Expired users get the same expiry tip as the quick view; others are told the keypoint is
        // out of their practice range.
        if (isExpired) {
            showExpiredTip();
        } else {
            UIUtils.toast(getActivity(), R.string.tip_cant_exercise_for_outof_range);
        }
    }
}
