/*
 * Drives the high-school home screen: a title bar, a tree of keypoints below a notification view
 * and a report header, and dialogs for picking a category or opening exercise lists. A course
 * change fetches the category list. setCategories then picks the saved category, or the first one,
 * through setCurrentCategoryIndex, which stores the id in preferences, redraws the title and
 * force-renders the tree and report. On resume the same data is reloaded for the known course and
 * category, and the user is refreshed at most once per 500 ms. The fields categories,
 * categoryIndex and categoryId are kept in step by setCurrentCategoryIndex and are read by the
 * dialog delegates and by updateTitle.
 */
package com.vallenix.android.servant.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.data.DataWithExpiration;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.WebRequest;
import com.vallenix.android.common.network.api.callback.WebRequestEmptyCallback;
import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.list.HistoryDetailActivity;
import com.vallenix.android.servant.api.GetUserApi;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.servant.api.gaozhong.GetCategoryReportApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.constant.CacheConst;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.gaozhong.CategoryReport;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.fragment.dialog.GZHomeMenuDialogFragment;
import com.vallenix.android.servant.fragment.dialog.HomeCategoryDialogFragment;
import com.vallenix.android.servant.fragment.dialog.ProgressReportDialogFragment;
import com.vallenix.android.servant.ui.home.GZHomeHeader;
import com.vallenix.android.servant.ui.home.NotificationView;
import com.vallenix.android.servant.ui.home.SubjectAdapter;
import com.vallenix.android.servant.ui.home.SubjectItemView;
import com.vallenix.android.servant.ui.treeview.BaseTreeViewAdapter;
import com.vallenix.android.servant.ui.treeview.TreeViewList;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.SettingUtils;
import com.vallenix.android.servant.util.Statistics;
import com.vallenix.android.uni.util.UniUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 高中首页
 */
public class GZHomeActivity extends HomeActivity {
    /**
     * The title view's tag holds a Boolean that is true while the category dialog is shown as
     * expanded; the title click handler reads it to ignore clicks in that state.
     */
    @ViewId(R.id.title_bar)
    private TitleBar titleBar;
    @ViewId(R.id.tree_view)
    private TreeViewList treeView;
    /**
     * Both headers are created in initView and added to the tree list, the notification view first
     * so it sits above the report header.
     */
    private NotificationView notiView;
    private GZHomeHeader homeHeader;
    /**
     * Null until a category list arrives; categoryIndex indexes into it and categoryId copies the
     * id at that index, staying 0 until a category has been chosen.
     */
    private List<Keypoint> categories;
    private int categoryIndex;
    private int categoryId;
    /**
     * Set by the first back press and cleared on every resume, so only a second press without
     * leaving the screen exits.
     */
    private boolean goingToExit;

    /**
     * Starts at 0, so the first updateUser call always passes the 500 ms throttle.
     */
    private long lastUpdateUserTimestamp;

    private SubjectItemView.SubjectItemViewDelegate subjectItemViewDelegate =
            new SubjectItemView.SubjectItemViewDelegate() {
                @Override
                public void onMoreQuestionClick(Keypoint keypoint, boolean inPractice) {
                    // Both click handlers log the expiry state, the practice flag and the keypoint
                    // level before acting; rows flagged inPractice only get a tip and open
                    // nothing.
                    boolean isExpired = getUserLogic().isUserExpired();
                    getStatistics().logHomeSubjectPracticeClick(isExpired,
                            inPractice, keypoint.getLevel());
                    if (inPractice) {
                        showPracticeDisableTip(isExpired);
                    } else {
                        // Starts an exercise for the current course, asking for
                        // keypoint.getRequestNum() questions from this keypoint's id.
                        ActivityUtils.toQuestion(getActivity(),
                                getCurrentCourseId(),
                                CreateExerciseApi.CreateExerciseApiKeypoint.newForm(
                                        keypoint.getId(),
                                        keypoint.getRequestNum()
                                )
                        );
                    }
                }

                @Override
                public void onBrowseQuestionClick(Keypoint keypoint, boolean inPractice) {
                    boolean isExpired = getUserLogic().isUserExpired();
                    getStatistics().logHomeSubjectBrowseClick(isExpired,
                            inPractice, keypoint.getLevel());
                    if (inPractice) {
                        showPracticeDisableTip(isExpired);
                    } else {
                        ActivityUtils.toGiantSolution(getActivity(), getCurrentCourseId(),
                                keypoint);
                    }
                }

                @Override
                public boolean showCapacity() {
                    // Returning false tells each subject row not to show capacity.
                    return false;
                }

                @Override
                public void onReportProgressClick(Keypoint keypoint) {
                    // A keypoint without progress data ignores the tap entirely, with nothing
                    // logged and no dialog shown.
                    if (keypoint.getProgresses() != null) {
                        getStatistics().logHomeButtonClick("专项彩虹条");
                        mContextDelegate.showDialog(ProgressReportDialogFragment.class,
                                ProgressReportDialogFragment.newBundle(keypoint.getCount(),
                                        keypoint.getProgresses()));
                    }
                }
            };

    /**
     * Reads the live fields on each call, so the dialog always sees the current list and index
     * rather than a copy taken when it opened.
     */
    private HomeCategoryDialogFragment.HomeCategoryDialogDelegate categoryDialogDelegate =
            new HomeCategoryDialogFragment.HomeCategoryDialogDelegate() {
                @Override
                public List<Keypoint> getCategories() {
                    return categories;
                }

                @Override
                public int getCurrentCategoryIndex() {
                    return categoryIndex;
                }

                @Override
                public void onCategorySelected(int index) {
                    setCurrentCategoryIndex(index);
                }
            };

    private GZHomeMenuDialogFragment.GZHomeMenuDialogDelegate menuDialogDelegate =
            new GZHomeMenuDialogFragment.GZHomeMenuDialogDelegate() {
                @Override
                public void onHistoryClick() {
                    toHistoryDetail(HistoryDetailActivity.ExerciseType.History);
                    Statistics.getInstance()
                            .logMyExerciseItemClick("练习历史");
                }

                @Override
                public void onErrorClick() {
                    toHistoryDetail(HistoryDetailActivity.ExerciseType.Error);
                    Statistics.getInstance()
                            .logMyExerciseItemClick("我的错题");
                }

                @Override
                public void onCollectClick() {
                    toHistoryDetail(HistoryDetailActivity.ExerciseType.Collect);
                    Statistics.getInstance()
                            .logMyExerciseItemClick("我的收藏");
                }

                @Override
                public void onNoteClick() {
                    toHistoryDetail(HistoryDetailActivity.ExerciseType.Note);
                    Statistics.getInstance()
                            .logMyExerciseItemClick("我的笔记");
                }

                // Reads categories.get(categoryIndex), so it relies on the menu opening only after
                // a category was chosen, which showHomeMenuDialog checks through categoryId > 0.
                private void toHistoryDetail(HistoryDetailActivity.ExerciseType type) {
                    ActivityUtils.toHistoryDetail(getActivity(), getCurrentCourseId(),
                            categories.get(categoryIndex),
                            type);
                }
            };

    /**
     * The tree adapter's expand and collapse events are only logged here; the tree itself handles
     * the change.
     */
    private BaseTreeViewAdapter.BaseTreeViewAdapterDelegate adapterDelegate =
            new BaseTreeViewAdapter.BaseTreeViewAdapterDelegate() {
                @Override
                public void onCollapse() {
                    getStatistics().logHomeButtonClick("考点树收起");
                }

                @Override
                public void onExpand() {
                    getStatistics().logHomeButtonClick("考点树展开");
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag means a back press after returning to this screen starts the two-step
        // exit again; loadDataIfNeeded passes forceRender as false, so cached views are not
        // redrawn.
        goingToExit = false;
        loadDataIfNeeded(getCurrentCourseId(), categoryId);
        updateUser();
    }

    @Override
    public void onBackPressed() {
        // First press only toasts a hint and arms goingToExit; the next press, before a resume
        // clears it, calls through to super and leaves.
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
        // Fetching the category list leads on to setCategories, which re-selects the saved
        // category and loads its data, so no separate loadData call is needed here.
        loadCategory(getCurrentCourseId());
        updateUser();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog-cancel broadcasts so a dismissed category dialog can reset the
        // title arrow.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Only a cancel of this activity's category dialog matters; updateTitle(false) turns
            // the arrow back down and sets the tag to false so the title accepts clicks again.
            if (broadcast.match(this, HomeCategoryDialogFragment.class)) {
                updateTitle(false);
            }
        }
        // Every broadcast, including this one, still reaches the base class.
        super.onBroadcast(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gz_home;
    }

    private void initView() {
        notiView = new NotificationView(getActivity());
        treeView.addHeaderView(notiView);
        homeHeader = new GZHomeHeader(getActivity());
        treeView.addHeaderView(homeHeader);
        // The title stays disabled with its tag false until setCategories gets a non-empty list.
        titleBar.titleView().setEnabled(false);
        titleBar.titleView().setTag(false);
        titleBar.titleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true tag means the category dialog is already shown as expanded, so repeated
                // taps do not open a second one.
                if (!(Boolean) v.getTag()) {
                    showCategoryDialog();
                }
            }
        });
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
        // the bar's side controls each read their word on their placeholder
        titleBar.getLeftTextView().setText(R.string.gz_home_sliding_menu);
        titleBar.getRightTextView().setText(R.string.gz_home_more_menu);
    }

    private void showCategoryDialog() {
        // Updating the title first sets the up arrow and a true tag, which blocks further title
        // clicks until a selection or a cancel resets it.
        updateTitle(true);
        HomeCategoryDialogFragment d = mContextDelegate.showDialog(HomeCategoryDialogFragment.class);
        d.setDelegate(categoryDialogDelegate);
    }

    private void showHomeMenuDialog() {
        // categoryId stays 0 until a category has been chosen, and until then the menu is not
        // shown because its entries need a current category.
        if (categoryId > 0) {
            GZHomeMenuDialogFragment dialog = mContextDelegate.showDialog(GZHomeMenuDialogFragment.class,
                    GZHomeMenuDialogFragment.newBundle(getCurrentCourseId(), categoryId));
            dialog.setDelegate(menuDialogDelegate);
        }
    }

    private void loadCategory(final int courseId) {
        // Fetches the course's category list; afterDecode stores the decoded tree under the course
        // and request URL, and getCachedResult reads the same entry back.
        ListCategoriesApi api = new ListCategoriesApi(courseId) {
            @Override
            protected void afterDecode(List<Keypoint> data) {
                super.afterDecode(data);
                getKeypointLogic().saveKeypointTree(getUrl(), courseId,
                        CacheConst.KEY_KEYPOINT_TREE, data);
            }

            @Override
            protected void onSuccess(List<Keypoint> keypoints) {
                setCategories(keypoints);
            }

            @Override
            public List<Keypoint> getCachedResult() {
                return getKeypointLogic().getKeypointTreeFromLocal(getUrl(),
                        courseId, CacheConst.KEY_KEYPOINT_TREE);
            }
        };
        api.call(getActivity());
    }

    private void setCategories(List<Keypoint> categories) {
        // The title is clickable only when there is at least one category.
        titleBar.titleView().setEnabled(!CollectionUtils.isEmpty(categories));
        // A reference check: getting the same list object again skips re-selection and the data
        // reload that comes with it.
        if (categories != this.categories) {
            this.categories = categories;
            // 重新定位
            if (!CollectionUtils.isEmpty(categories)) {
                int currentCategoryId = getDataSource().getPrefStore()
                        .getCourseCategoryId(getCurrentCourseId());
                int categoryIndex = 0;
                // The loop does not break, so the last entry with the saved id wins; with saved id
                // 12 and ids [5, 12, 30] the index is 1, and with saved id 99 it stays 0.
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getId() == currentCategoryId) {
                        categoryIndex = i;
                    }
                }
                setCurrentCategoryIndex(categoryIndex);
            }
        }
    }

    private Keypoint getCurrentCategory() {
        return categories.get(categoryIndex);
    }

    private void setCurrentCategoryIndex(int categoryIndex) {
        // The index must be set before getCurrentCategory reads it; the id is then saved per
        // course so the next list load re-selects it.
        this.categoryIndex = categoryIndex;
        categoryId = getCurrentCategory().getId();
        getDataSource().getPrefStore().setCourseCategoryId(getCurrentCourseId(), categoryId);
        onCategoryChanged();
    }

    // 类别改变
    private void onCategoryChanged() {
        CourseConfig config = getCurrentCourseConfig();
        // Without a course config neither the title nor the data can be built, so nothing changes
        // on screen.
        if (config != null) {
            updateTitle(false);
            loadData(getCurrentCourseId(), categoryId, true);
        }
    }

    // 更新标题
    private void updateTitle(boolean expanding) {
        // With a single category the title shows only the course name and stays disabled, since
        // there is nothing to pick.
        if (categories.size() == 1) {
            titleBar.setTitle(getCurrentCourseConfig().getName());
            titleBar.titleView().setTag(false);
            titleBar.titleView().setEnabled(false);
        } else {
            // With several categories the title reads course plus category with an arrow image
            // after it, up while expanding and down otherwise; the tag mirrors expanding for the
            // click handler.
            int tailResource = expanding ?
                    R.drawable.arrow_white_up : R.drawable.arrow_white_down;

            String title = UniUtils.formatGZTitle(getCurrentCourseConfig().getName(),
                    getCurrentCategory().getName());
            titleBar.setTitle(SpanUtils.buildSpanWithImageTail(getActivity(),
                    tailResource, title));
            titleBar.titleView().setTag(expanding);
            titleBar.titleView().setEnabled(true);
        }
    }

    private void loadDataIfNeeded(int courseId, int categoryId) {
        // A 0 id means the course or category is not known yet, so there is nothing to request.
        if (courseId == 0 || categoryId == 0) {
            return;
        }
        loadData(courseId, categoryId, false);
    }

    private void updateUser() {
        // onResume and onCourseChanged can both call this; a call 300 ms after the last request
        // returns early, and one 600 ms after goes on.
        if ((System.currentTimeMillis() - lastUpdateUserTimestamp) < 500) {
            return;
        }
        int courseId = getCurrentCourseId();
        // A course whose prefix is empty has nothing to request.
        if (courseId == 0 ||
                TextUtils.isEmpty(getCourseLogic().id2prefix(courseId))) {
            return;
        }
        int userId;
        try {
            userId = getUserLogic().getUserId();
        } catch (NotLoginException e) {
            L.e(this, e);
            return;
        }
        // The timestamp is set before the request, so a failed request still throttles calls made
        // within the next 500 ms.
        lastUpdateUserTimestamp = System.currentTimeMillis();
        GetUserApi getUserApi = new GetUserApi(courseId, userId) {
            @Override
            protected void onSuccess(User user) {
                // If the version is unsupported, only the update dialog is shown; the user is not
                // saved, rendered or checked.
                if (!isVersionSupported()) {
                    mContextDelegate.showDialog(NeedUpdateDialog.class);
                    return;
                }
                getUserLogic().saveLoginUser(user);
                renderViewWithUser();
                SettingUtils.checkUserInfoCompleteness(getActivity(), user);

                onUserUpdated();

                // The device-limit dialog is checked last, after the user has been saved, rendered
                // and checked for completeness.
                if (isDeviceLimited()) {
                    mContextDelegate.showDialog(DeviceLimitedDialog.class);
                }
            }

            @Override
            protected void onFailed(ApiException ex) {
                L.e(this, ex);
            }
        };
        getUserApi.call(this);
    }

    // 用用户信息渲染界面
    private void renderViewWithUser() {
        notiView.render();
    }

    /**
     * Both requests go into one WebRequest, which shows LoadingDataDialog while it runs and
     * dismisses it in onFinish.
     */
    private void loadData(final int courseId, final int categoryId, final boolean forceRender) {
        int userId;
        try {
            userId = getUserLogic().getUserId();
        } catch (NotLoginException e) {
            L.e(this, e);
            return;
        }

        WebRequest webRequest = new WebRequest(new WebRequestEmptyCallback() {
            @Override
            public void onFinish() {
                // 数据和报告，一个报错，就不要再显示 loading 了
                mContextDelegate.dismissDialog(LoadingDataDialog.class);
            }
        }) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return LoadingDataDialog.class;
            }
        };

        ListCategoriesApi listCategoriesApi = new ListCategoriesApi(courseId, categoryId, null) {
            // getCachedResult sets this true when no tree was cached; onSuccess then renders only
            // if nothing was cached or forceRender is set, so a resume with a cached tree leaves
            // the current view as it is.
            boolean needRenderView = false;

            @Override
            protected void afterDecode(List<Keypoint> data) {
                super.afterDecode(data);
                getKeypointLogic().saveKeypointTree(getUrl(), courseId,
                        CacheConst.KEY_KEYPOINT_TREE, data);
            }

            @Override
            public List<Keypoint> getCachedResult() {
                List<Keypoint> result = getKeypointLogic().getKeypointTreeFromLocal(getUrl(),
                        courseId, CacheConst.KEY_KEYPOINT_TREE);
                needRenderView = result == null;
                return result;
            }

            @Override
            protected void onSuccess(List<Keypoint> keypoints) {
                if (needRenderView || forceRender) {
                    renderKeypoints(keypoints);
                }
            }
        };
        webRequest.addApi(listCategoriesApi);

        // Same render rule as the tree request: the report header is redrawn only when no report
        // was cached or when forceRender is true after a category change.
        GetCategoryReportApi getCategoryReportApi = new GetCategoryReportApi(courseId, userId, categoryId) {
            boolean needRenderView = false;

            @Override
            protected void afterDecode(CategoryReport categoryReport) {
                super.afterDecode(categoryReport);
                // The report is cached under the course and request URL, wrapped in
                // DataWithExpiration, and read back with the same type token in getCachedResult.
                getUserDataTable().setDataWithVersionLimit(getUrl(), courseId,
                        CacheConst.KEY_USER_REPORT, categoryReport,
                        new TypeToken<DataWithExpiration<CategoryReport>>() {
                        });
            }

            @Override
            public CategoryReport getCachedResult() {
                CategoryReport report = getUserDataTable().getDataWithVersionLimit(getUrl(), courseId,
                        CacheConst.KEY_USER_REPORT,
                        new TypeToken<DataWithExpiration<CategoryReport>>() {
                        });
                needRenderView = report == null;
                return report;
            }

            @Override
            protected void onSuccess(CategoryReport categoryReport) {
                if (needRenderView || forceRender) {
                    renderReport(categoryReport);
                }
            }
        };
        webRequest.addApi(getCategoryReportApi);
        webRequest.call(getActivity());
    }

    private void renderKeypoints(List<Keypoint> keypoints) {
        // A null list leaves the current tree alone; otherwise a new adapter is built and set on
        // each render.
        if (keypoints != null) {
            SubjectAdapter adapter = new SubjectAdapter(getActivity(), subjectItemViewDelegate);
            adapter.setDelegate(adapterDelegate);
            adapter.renderTreeView(keypoints);
            treeView.setAdapter(adapter);
        }
    }

    private void renderReport(CategoryReport categoryReport) {
        homeHeader.render(categoryReport);
    }

    private void showPracticeDisableTip(boolean isExpired) {
        // An expired user sees the expiry tip; otherwise the toast says this keypoint has no
        // questions yet.
        if (isExpired) {
            showExpiredTip();
        } else {
            UIUtils.toast(getActivity(), "此考点下暂无题目");
        }
    }
}
