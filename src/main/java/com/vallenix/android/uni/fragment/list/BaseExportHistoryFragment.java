/*
 * Adds a question-export mode and a recent-week filter on top of the parent history list's
 * keypoint tree. When keypoints are displayed, it sets up the order dialog, a title-bar export
 * toggle (only when the export config allows printing and member info arrives), and the
 * recent-week button. In export mode the tree uses a KeypointTreeAdapter whose selection callbacks
 * update selectedCount, which is checked against the limits in exportConfig. Confirming collects
 * the selected ids from the tree, creates an exercise and downloads its PDF. Download-success and
 * dialog-click broadcasts then show a success dialog and open the download page.
 */
package com.vallenix.android.uni.fragment.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.vip.data.MemberInfo;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.api.ListQKeypointApi;
import com.vallenix.android.uni.api.QuestionExportConfigApi;
import com.vallenix.android.uni.api.QuestionExportConfigApi.QuestionExportConfig;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.business.question.data.QKeypoint;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.CourseManager;
import unnamed.VipManager;
import unnamed.ApiSubscriber;
import unnamed.PdfDownloadHelper;
import okhttp3.CacheControl;
import unnamed.RouteRequest;
import unnamed.RouteNavigator;
import unnamed.ExportHelper;
import unnamed.ApiFactory;
import unnamed.RecentWeekHelper;
import unnamed.ExportSettingsDialog;
import unnamed.OrderUtils;
import unnamed.TreeStateStore;
import unnamed.KeypointTreeAdapter;
import unnamed.EventLogger;
import unnamed.PrefUtils;
import unnamed.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;

/**
 * 支持导出题目的历史列表基类
 */
public abstract class BaseExportHistoryFragment extends BaseHistoryFragment {
    /**
     * Filled by RouteNavigator.inject in onCreate from the "course" key that newArguments writes.
     */
    @RequestParam("course")
    protected String course;
    /**
     * Loaded synchronously in onPrepareLoad and read by the tip, limit and submit code. Export
     * mode can only be switched on inside a branch that checks this is non-null.
     */
    private QuestionExportConfig exportConfig;
    // 近一周的目录
    private List<QKeypoint> keypoints2;
    // 是否是导出模式
    private boolean exportMode = false;
    // 是否是选择近一周模式
    private boolean recentWeekMode = false;
    // 选择的题目数量
    private int selectedCount = 0;

    /**
     * These views are assigned by id in BaseExportHistoryFragment_ViewBinding and cleared again on
     * unbind.
     */
    @BindView
    TextView recentWeekBtn;
    @BindView
    LinearLayout recentWeekErrorContainer;
    @BindView
    ImageView selectIcon;
    @BindView
    LinearLayout actionContainer;
    @BindView
    TextView selectAllBtn;
    @BindView
    TextView confirmExportBtn;
    @BindView
    View orderView;

    /**
     * Created lazily on the first export-mode display and reused afterwards. Its listener saves
     * tree state under the cache key computed on that first call.
     */
    private KeypointTreeAdapter keypointAdapter;
    /**
     * A value of -1 means not yet computed. The first export display in each mode sums the shown
     * tree once and keeps that total.
     */
    private int totalCount = -1;
    private int recentWeekTotalCount = -1;

    /**
     * Created in onActivityCreated and handed to RecentWeekHelper.bind each time keypoints are
     * displayed.
     */
    private ExportHelper dataHelper;

    public static Bundle newArguments(String course) {
        Bundle arguments = new Bundle();
        arguments.putString("course", course);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouteNavigator.getInstance().inject(getArguments(), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataHelper = new ExportHelper(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a started activity forces a reload, whatever the request or result code.
        setNeedsReload(true);
        loadData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment_history_export;
    }

    @Override
    protected void loadData() {
        // In recent-week mode a reload refetches the recent-week tree instead of running the
        // parent's load.
        if (recentWeekMode) {
            loadKeypoints(true);
        } else {
            super.loadData();
        }
    }

    @Override
    protected void displayKeypoints(List<QKeypoint> keypoints) {
        super.displayKeypoints(keypoints);
        if (CollectionUtils.isEmpty(keypoints)) {
            recentWeekErrorContainer.setVisibility(View.GONE);
            return;
        }
        recentWeekBtn.setText(String.format("近一周%s", getExportContent()));
        // Re-renders with whichever tree is active, so export selection survives a reload.
        if (exportMode) {
            showKeypoints(recentWeekMode ? keypoints2 : keypoints);
        }

        orderView.setOnClickListener(view -> {
            String course = CourseManager.getInstance().getCurrentCourse();
            // The event id depends on the page: the error, collect and notes pages each map to
            // their own id, and any other page logs 0.
            EventLogger.log(ListCategoriesApi.Filter.ERROR.name.equals(getPageName()) ? 10010415L : ListCategoriesApi.Filter.COLLECT.name.equals(getPageName()) ? 10010417L : ListCategoriesApi.Filter.NOTES.name.equals(getPageName()) ? 10010419L : 0L,
                    "course", course, "page", getPageName());
            new ExportSettingsDialog(getBaseActivity(), getBaseActivity().getDialogManager(), new ExportSettingsDialog.Listener() {
                @Override
                public void onChanged(String event) {
                    // Reloading on change lets the list pick up the new order setting.
                    loadData();
                }
            }, course, getPageName()).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The export entry is only offered when printing is allowed, the fragment is not already
        // exporting, and member info comes back non-null.
        if (exportConfig != null && exportConfig.canPrint() && !exportMode) {
            VipManager.getInstance().getMemberInfo(course).subscribe(new ApiObserverNew<MemberInfo>(this) {
                @Override
                public void onSuccess(MemberInfo memberInfo) {
                    if (memberInfo != null) {
                        titleBar.setRightText("导出");
                        titleBar.setListener(new TitleBar.Listener() {
                            @Override
                            public void onRightClick() {
                                // Toggling re-renders the active tree. Leaving export mode takes
                                // the non-export branch of showKeypoints, which restores the
                                // parent adapter.
                                exportMode = !exportMode;
                                titleBar.setRightText(exportMode ? "取消" : "导出");
                                showKeypoints(recentWeekMode ? keypoints2 : keypoints);
                                if (exportMode) {
                                    EventLogger.log(getExportEventId(),
                                            "course", course, "memberStatus", exportConfig.isMember());
                                }
                            }
                        });
                    }
                }
            });
        }
        // 近一周错题按钮
        recentWeekErrorContainer.setVisibility(View.VISIBLE);
        // Leaving recent-week mode restores the full tree in whichever mode is current. Entering
        // it loads keypoints2 or reuses the cached copy.
        recentWeekErrorContainer.setOnClickListener(view -> {
            if (recentWeekMode) {
                recentWeekMode = false;
                updateRecentWeekState();
                if (exportMode) {
                    showKeypoints(keypoints);
                } else {
                    super.displayKeypoints(this.keypoints);
                }
            } else {
                loadKeypoints(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        RecentWeekHelper.bind(dataHelper, recentWeekErrorContainer, getGuideImageId());
    }

    /**
     * Adds getCount of the top-level entries only, without descending into children; for example,
     * counts 3 and 5 give 8, and an empty list gives 0.
     */
    private int sumCount(List<QKeypoint> keypoints) {
        int sum = 0;
        for (QKeypoint keypoint : keypoints) {
            sum += keypoint.getCount();
        }
        return sum;
    }

    /**
     * With refresh false and a non-empty cache, the cached tree is shown without a request.
     * Otherwise a loading dialog is shown and the list is fetched for the current filter and
     * stored order, with a 60-second max-age cache header. The query event is logged when the
     * request is sent, not when it answers.
     */
    private void loadKeypoints(boolean refresh) {
        if (!refresh && !CollectionUtils.isEmpty(keypoints2)) {
            showRecentWeekKeypoints();
            return;
        }
        dialogManager.show(BaseActivity.LoadingDataDialog.class);

        ListCategoriesApi.Filter filter = getFilter();
        String keypointUrl = OrderUtils.getOrder(filter.name);
        ListQKeypointApi.getInstance(course).getQKeypoint(course, ListQKeypointApi.getFilterPath(filter), 1, keypointUrl,
                ListQKeypointApi.buildCacheKey(course, filter), new CacheControl.Builder().maxAge(60, java.util.concurrent.TimeUnit.SECONDS).build().toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<List<QKeypoint>>() {
            @Override
            public void onSuccess(List<QKeypoint> data) {
                // The fetched list goes through the parent's filterKeypoints before it is stored
                // and shown.
                BaseExportHistoryFragment.this.filterKeypoints(data);
                keypoints2 = data;
                // An empty result only shows a toast and leaves recentWeekMode unchanged.
                if (CollectionUtils.isEmpty(keypoints2)) {
                    ToastUtils.show(String.format("近一周暂无%s", getExportContent()));
                } else {
                    showRecentWeekKeypoints();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading dialog shown before the request is dismissed here.
                dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
            }
        });
        EventLogger.log(getQueryEventId(), "course", course);
    }

    /**
     * Switching trees clears the running selection count, because earlier selections belong to the
     * other tree.
     */
    private void updateRecentWeekState() {
        recentWeekErrorContainer.setSelected(recentWeekMode);
        selectIcon.setVisibility(recentWeekMode ? View.VISIBLE : View.GONE);
        resetSelectedCount();
    }

    private void showRecentWeekKeypoints() {
        recentWeekMode = true;
        updateRecentWeekState();
        if (exportMode) {
            showKeypoints(keypoints2);
        } else {
            super.displayKeypoints(keypoints2);
        }
    }

    /**
     * The non-export branch resets the tip and hides the action bar. It then lets the parent
     * render and puts the parent's adapter back on the tree view.
     */
    private void showKeypoints(List<QKeypoint> keypoints) {
        if (!exportMode) {
            updateTipView(exportMode, exportConfig, selectedCount); // reset
            actionContainer.setVisibility(View.GONE);
            super.displayKeypoints(keypoints);
            treeView.setAdapter(adapter);
            return;
        }

        // Each total is fixed on the first export display in its mode. A later call in the same
        // mode with a different tree keeps the old total.
        if ((!recentWeekMode && totalCount < 0)) {
            totalCount = sumCount(keypoints);
        }
        if ((recentWeekMode && recentWeekTotalCount < 0)) {
            recentWeekTotalCount = sumCount(keypoints);
        }

        // The count is reset before the tip is drawn, so the tip shows the full remaining
        // allowance.
        resetSelectedCount();
        updateTipView(exportMode, exportConfig, selectedCount);
        actionContainer.setVisibility(View.VISIBLE);
        BaseExportHistoryFragment fragment = this;
        // The listeners are reattached on every call so their lambdas capture the tree being shown
        // now.
        selectAllBtn.setOnClickListener(view -> {
            fragment.toggleSelectAll(keypoints);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        confirmExportBtn.setOnClickListener(view -> {
            fragment.showMemberHintIfNeeded(exportConfig);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The key combines the filter name, the course id and selectedPosition, and is used to
        // save the tree's expand and collapse state.
        String keypointsCacheKey = TreeStateStore.buildKey(getFilterName(), getCourseId(), selectedPosition);
        if (keypointAdapter == null) {
            keypointAdapter = new KeypointTreeAdapter(getActivity());
            keypointAdapter.setListener(new KeypointTreeAdapter.Listener() {
                @Override
                public void onSelectCountChanged(QKeypoint keypoint, int count) {
                    // count is a signed delta. Everything counts as selected when the running
                    // total equals the current mode's total; for example, with a total of 8,
                    // selecting 3 and then 5 reaches it.
                    selectedCount += count;
                    updateTipView(exportMode, exportConfig, selectedCount);
                    boolean selectedAll = (recentWeekMode && selectedCount == recentWeekTotalCount)
                            || (!recentWeekMode && selectedCount == totalCount);
                    keypointAdapter.setAllSelected(selectedAll); // 是否全选
                    updateSelectAllButton();
                }

                @Override
                public void onCollapse(int collapseCount) {
                    TreeStateStore.getInstance().save(keypointsCacheKey, keypointAdapter);
                }

                @Override
                public void onExpand(int expandCount) {
                    TreeStateStore.getInstance().save(keypointsCacheKey, keypointAdapter);
                }
            });
        }
        keypointAdapter.setData(keypoints, keypointsCacheKey);
        treeView.setAdapter(keypointAdapter);
        // The counter and every entry's status are set back to 0 after setData, so the new tree
        // starts with nothing selected and matches selectedCount.
        resetSelectedCount();

        keypointAdapter.setSelectStatusForAll(0); // reset
        updateSelectAllButton();
    }

    /**
     * There are three states: outside export mode both tips are hidden, members see a plain
     * remaining-count tip, and non-members see the member hint instead.
     */
    private void updateTipView(boolean exportMode, QuestionExportConfig exportConfig, int selectedCount) {
        View memberHintView = getView().findViewById(R.id.no_member_hint_view);
        TextView selectTipView = (TextView) getView().findViewById(R.id.select_tip);
        if (!exportMode) {
            selectTipView.setVisibility(View.GONE);
            memberHintView.setVisibility(View.GONE);
        } else if (exportConfig.isMember()) {
            memberHintView.setVisibility(View.GONE);
            selectTipView.setVisibility(View.VISIBLE);
            // The remaining count is the limit minus the selection, shown as 0 when negative; for
            // example, a limit of 50 with 60 selected shows 0.
            int unselectedCount = exportConfig.getQuestionExportCount() - selectedCount;
            selectTipView.setText(String.format("每次最多可导出%s道题，剩余可选%s道", exportConfig.getQuestionExportCount(),
                    unselectedCount < 0 ? 0 : unselectedCount));
        } else {
            memberHintView.setVisibility(View.VISIBLE);
            selectTipView.setVisibility(View.GONE);
            SpannableStringBuilder memberSpan = new SpannableStringBuilder();
            memberSpan.append("剩余可选")
                    .append(String.valueOf(Math.max(exportConfig.getQuestionExportCount() - selectedCount, 0)))
                    .append("道，成为")
            ;
            // start marks where the member sentence begins, so only that part, up to the end, is
            // coloured yellow.
            int start = memberSpan.length();
            memberSpan.append("会员每次最多可导出")
                    .append(String.valueOf(exportConfig.getMemberQuestionExportCount()))
                    .append("道题")
            ;
            memberSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fb_yellow)), start, memberSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ((TextView) memberHintView.findViewById(R.id.member_select_tip)).setText(memberSpan);
            // The click listener is reattached on each non-member refresh and opens the subclass's
            // member page.
            memberHintView.findViewById(R.id.member_learn_member).setOnClickListener(view -> {
                openMemberPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * 已全选时取消全选，否则在可导出数量内全选
     */
    private void toggleSelectAll(List<QKeypoint> keypoints) {
        // A full selection is cleared. Otherwise the top-level counts are added up, and if the
        // next entry would pass the limit the over-limit dialog is shown and nothing changes; for
        // example, with a limit of 10 and counts 4, 5 and 3, the running total goes 4, then 9, and
        // 12 would exceed 10.
        if (keypointAdapter.isAllSelected()) { // 全选
            resetSelectedCount();
        } else {
            // This local shadows the field until it is copied back below.
            int selectedCount = 0;
            for (QKeypoint keypoint : keypoints) {
                if (keypoint.getCount() + selectedCount > exportConfig.getQuestionExportCount()) {
                    showOverLimitDialog(exportConfig);
                    return;
                }
                selectedCount += keypoint.getCount();
            }
            this.selectedCount = selectedCount;
        }
        // isAllSelected is read before the statuses are rewritten, so a prior full selection
        // writes 0 (clear) and any other state writes 2 (select all).
        keypointAdapter.setSelectStatusForAll(keypointAdapter.isAllSelected() ? 0 : 2);
        updateSelectAllButton();
        updateTipView(exportMode, exportConfig, selectedCount);
        EventLogger.log(getSelectEventId(), "course", course);
    }

    private void updateSelectAllButton() {
        selectAllBtn.setText(keypointAdapter.isAllSelected() ? "取消全选" : "全部选中");
    }

    private void resetSelectedCount() {
        selectedCount = 0;
    }

    /**
     * Members always submit at once. Non-members see the hint dialog only once, because the
     * preference flag is stored as true before the dialog is shown and later confirms go straight
     * to submit.
     */
    private void showMemberHintIfNeeded(QuestionExportConfig exportConfig) {
        if (exportConfig.isMember()) {
            submitExport();
            return;
        }
        // The default is FALSE, so the first confirm on a device shows the dialog.
        Boolean needAlert = PrefUtils.get("host.user.pref", "KEY_EXPORT_MEMBER_HINT", Boolean.FALSE);
        if (needAlert) {
            submitExport();
            return;
        }
        PrefUtils.put("host.user.pref", "KEY_EXPORT_MEMBER_HINT", Boolean.TRUE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getTitleText())
                .setMessage(String.format((Locale.CHINESE), "非会员每次仅可导出%d道题；成为会员，每次可导出%d道题。",
                        exportConfig.getQuestionExportCount(), exportConfig.getMemberQuestionExportCount()))
                .setNegativeText("了解会员")
                .setPositiveText("继续导出");
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onNegativeClick() {
                openMemberPurchase();
            }

            @Override
            public void onPositiveClick() {
                submitExport();
            }
        }).build().show();
    }

    /**
     * Walks the tree depth-first. Status 2 adds the entry's id without descending, status 1
     * descends into its children, and any other status is skipped; for example, a parent at 1 with
     * children A at 2 and B at 0 yields only A's id.
     */
    private void collectSelectedIds(List<QKeypoint> sourceList, List<Integer> selectedIds) {
        for (QKeypoint keypoint : sourceList) {
            Integer id = keypoint.getId();
            if (keypoint.getSelectStatus() == 2) {
                selectedIds.add(id);
            } else if (keypoint.getSelectStatus() == 1) {
                if (!CollectionUtils.isEmpty(keypoint.getChildren())) {
                    collectSelectedIds(Arrays.asList(keypoint.getChildren()), selectedIds);
                }
            }
        }
    }

    /**
     * With nothing selected it returns without a request. Ids are comma-joined, so [12, 7] becomes
     * "12,7", and the recent-week flag is sent as 1 or 0.
     */
    private void submitExport() {
        List<Integer> selectedKeypointIds = new ArrayList<>();
        collectSelectedIds(recentWeekMode ? keypoints2 : keypoints, selectedKeypointIds);
        if (CollectionUtils.isEmpty(selectedKeypointIds)) {
            return;
        }
        String ids = StringUtils.join(selectedKeypointIds.toArray(), ',');
        ApiFactory.create(course, CreateExerciseApi.class).createExercise(course, getExerciseCount(), ids, recentWeekMode ? 1 : 0, OrderUtils.getOrder(getPageName()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Exercise>() {
            @Override
            public void onNext(Exercise exercise) {
                super.onNext(exercise);
                // On success the PDF for the new exercise is downloaded. The download broadcast
                // later triggers the success dialog.
                PdfDownloadHelper.download(getBaseActivity(), PdfInfo.Factory.forExercise(course, exercise.getId(), exercise.sheet.name));
            }
        });
        // The submit event is logged when the request is sent, whatever its outcome.
        EventLogger.log(getSubmitEventId());
    }

    @Override
    protected void onPrepareLoad() throws RequestAbortedException, ApiException {
        // Runs in the parent's load path, so the export config is ready before the keypoints are
        // displayed.
        exportConfig = (QuestionExportConfig) new QuestionExportConfigApi(course).syncCall(null);
    }

    @Override
    protected void onKeypointClick(int position, QKeypoint keypoint) {
        // selectedCount is not changed here; only the adapter's update is requested.
        if (exportMode) {
            int status = keypoint.getSelectStatus();
            int setSelected;
            int selectedUpdate;
            if (status == 2) {
                // 取消选中
                setSelected = 0;
                selectedUpdate = -keypoint.getCount();
            } else {
                // Selecting adds the entry's count minus what its children already contribute; for
                // example, a count of 10 with 4 already selected below adds 6.
                selectedUpdate = keypoint.getCount() - keypoint.getChildrenSelectSum();
                setSelected = 2;
            }
            // A change is allowed when it lowers the total, when it stays within the limit, or
            // when a childless entry is picked with nothing selected yet. With a limit of 50 and
            // an empty selection, a leaf of 80 is still accepted.
            if (selectedUpdate < 0 || (!(selectedCount + selectedUpdate > exportConfig.getQuestionExportCount()))
                    || (CollectionUtils.isEmpty(keypoint.getChildren()) && selectedCount == 0)) { // 没有子级
                keypointAdapter.updateSelect(position, setSelected, selectedUpdate);
            } else {
                showOverLimitDialog(exportConfig);
            }
        } else {
            // Outside export mode, clicks go to the subclass's own handling.
            selectKeypoint(position, keypoint);
        }
    }

    /**
     * Members get ExportOverLimitDialog with the config serialized under its class name.
     * Non-members get an alert whose positive button opens the member purchase.
     */
    private void showOverLimitDialog(QuestionExportConfig config) {
        if (config.isMember()) {
            Bundle args = new Bundle();
            args.putSerializable(QuestionExportConfig.class.getName(), config);
            dialogManager.show(ExportOverLimitDialog.class, args);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getTitleText())
                    .setMessage(String.format(Locale.CHINESE, "非会员每次最多可导出%d道题，请重新选择", config.getQuestionExportCount()))
                    .setNegativeText(getString(R.string.btn_know))
                    .setPositiveText("了解会员");
            builder.setListener(new AlertDialog.Listener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    openMemberPurchase();
                }
            }).build().show();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the PDF-download success action and dialog button clicks to the parent's
        // registrations.
        return super.onCreateBroadcastConfig()
                .register("pdf.action.download.succ", this)
                .register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if ("pdf.action.download.succ".equals(intent.getAction())) {
            dialogManager.show(ExportSuccDialog.class);
        } else if ("DIALOG_BUTTON_CLICKED".equals(intent.getAction())) {
            DialogButtonClickIntent event = new DialogButtonClickIntent(intent);
            // Only clicks from this activity's ExportSuccDialog open the course's PDF download
            // page, with courseId and type 1.
            if (event.matches(getBaseActivity(), ExportSuccDialog.class)) {
                RouteNavigator.getInstance().open(getActivity(), new RouteRequest
                        .Builder()
                        .uri(String.format("/%s/download/pdf", course))
                        .addParam("courseId", getCourseId())
                        .addParam("type", 1)
                        .build());
            }
        } else {
            // Any other action is handled by the parent.
            super.onBroadcast(intent);
        }
    }

    /**
     * Its getTitleText is separate from the outer fragment's and returns null unless a subclass
     * overrides it.
     */
    public static class ExportSuccDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return getHintText();
        }

        @Override
        public String getMessage() {
            return getString(R.string.export_error_succ);
        }

        @Override
        public CharSequence getSubtitle() {
            // The menu icon is scaled to 75% (for example, 100×100 becomes 75×75). It is placed as
            // an image over characters 16 to 18, the "图标" between the spaces.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("点击对应题库【练习】页面右上角 图标 ，在【资料缓存】中即可查看");
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_more_menu);
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            matrix.postScale(0.75f, 0.75f);
            Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            spannableStringBuilder.setSpan(new ImageSpan(getActivity(), newBm, ImageSpan.ALIGN_BASELINE), 16, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }

        protected String getHintText() {
            return getString(R.string.check_download_error_pdf);
        }

        protected String getTitleText() {
            return null;
        }
    }

    /**
     * Reads the member limit from the config passed in its arguments. A blank config is used when
     * no arguments are set.
     */
    public static class ExportOverLimitDialog extends FbAlertDialogFragment {
        private QuestionExportConfig exportConfig;

        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return getButtonText();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            exportConfig = new QuestionExportConfig();
            if (getArguments() != null) {
                exportConfig = (QuestionExportConfig) getArguments().getSerializable(QuestionExportConfig.class.getName());
            }
        }

        @Override
        public String getMessage() {
            return String.format("每次最多可导出%s道题，请重新选择", exportConfig.getQuestionExportCount());
        }

        protected String getButtonText() {
            return getString(R.string.known);
        }

        protected String getTitleText() {
            return null;
        }
    }


    /** The title of the list's alert dialogs: none. */
    protected String getTitleText() {
        return null;
    }

    /**
     * Passed as the exercise count when the export exercise is created.
     */
    protected abstract int getExerciseCount();

    /**
     * Used in the recent-week button label and the empty-result toast.
     */
    protected abstract String getExportContent();

    /**
     * Chooses the order event id and the order sent with an export.
     */
    protected abstract String getPageName();

    /**
     * Passed to RecentWeekHelper.bind with the recent-week container.
     */
    protected abstract int getGuideImageId();

    protected abstract long getEnterEventId();

    /**
     * Logged each time export mode is switched on.
     */
    protected abstract long getExportEventId();

    /**
     * Logged each time a recent-week fetch is started.
     */
    protected abstract long getQueryEventId();

    /**
     * Opened from the link in the non-member hint.
     */
    protected abstract void openMemberPage();

    protected abstract long getSubmitEventId();

    /**
     * Opened from the member buttons in the hint and over-limit dialogs.
     */
    protected abstract void openMemberPurchase();

    /**
     * Handles keypoint clicks outside export mode.
     */
    protected abstract void selectKeypoint(int position, QKeypoint keypoint);

    /**
     * Logged after each select-all toggle that goes through.
     */
    protected abstract long getSelectEventId();
}
