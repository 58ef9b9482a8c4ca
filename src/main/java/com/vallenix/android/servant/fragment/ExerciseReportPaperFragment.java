/*
 * Report screen for a full paper. render fills a TreeViewList with a title view and a
 * PaperReportHeader as header views, a PaperReportFooter with the answer card as the footer, and
 * an adapter over the report's keypoints. Collect updates re-render the footer at once if the
 * fragment is resumed; otherwise a flag defers the update to onResume. The share button logs a
 * click and uses the base class's share flow, for which this class builds the share-info API and
 * image URL.
 */
package com.vallenix.android.servant.fragment;

import android.content.Intent;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.addon.GetShareInfoApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.ShareInfo;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.servant.ui.adapter.ExerciseCapacityTreeAdapter;
import com.vallenix.android.servant.ui.bar.ReportBar;
import com.vallenix.android.servant.ui.question.AnswerItem;
import com.vallenix.android.servant.ui.question.ChapterAnswerCard;
import com.vallenix.android.servant.ui.report.PaperReportFooter;
import com.vallenix.android.servant.ui.report.PaperReportHeader;
import com.vallenix.android.servant.ui.report.ReportTitleView;
import com.vallenix.android.servant.ui.treeview.BaseTreeViewAdapter;
import com.vallenix.android.servant.ui.treeview.TreeViewList;
import com.vallenix.android.servant.util.SheetUtils;

/**
 * 套卷的练习报告页面
 */
public class ExerciseReportPaperFragment extends BaseExerciseReportFragment {

    @ViewId(R.id.report_bar) private ReportBar reportBar;
    @ViewId(R.id.capacity_tree) private TreeViewList capacityTree;
    private PaperReportHeader header;
    private PaperReportFooter footer;
    /**
     * Set when a collect update arrives while the fragment is not resumed, and cleared in
     * onResume.
     */
    private boolean needUpdateCollect;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_report_paper;
    }

    @Override
    protected void render(ExerciseReport report) {
        super.render(report);

        // Each render sets up the bar again: title, share button and click delegate.
        reportBar.setTitle("练习报告");
        reportBar.showShareButton(true);
        reportBarDelegate.delegate(reportBar);

        // Header views are added only on the first render, so later renders do not stack
        // duplicates. The title and header are rendered only at that time.
        if (capacityTree.getHeaderViewsCount() == 0) {
            ReportTitleView titleView = new ReportTitleView(getFbActivity());
            titleView.render(report);
            capacityTree.addHeaderView(titleView, null, false);

            header = new PaperReportHeader(getFbActivity());
            capacityTree.addHeaderView(header, null, false);
            header.render(report, false);
            // The header's magic views are registered with the tree once, together with the
            // header.
            for (IMagicView magic : header.getMagics()) {
                capacityTree.addMagic(magic);
            }
        }

        // The footer is created once. Later refreshes go through doUpdateCollect.
        if (capacityTree.getFooterViewsCount() == 0) {
            footer = new PaperReportFooter(getFbActivity());
            capacityTree.addFooterView(footer, null, false);
            // The footer gets the chapter count from the exercise wrapper and this class's
            // answer-card adapter.
            footer.render(report, delegate.getExerciseWrapper().getChapters().length, answerCardDelegate);
        }

        // A new adapter is built on every render, replacing the previous one.
        ExerciseCapacityTreeAdapter adapter = new ExerciseCapacityTreeAdapter(getActivity());
        adapter.setDelegate(adapterDelegate);
        capacityTree.setAdapter(adapter);
        adapter.renderTreeView(CollectionUtils.arrayToList(report.getKeypoints()));
        adapter.notifyDataSetChanged();
        // Scrolls to list position 1 after the adapter is set.
        capacityTree.setSelection(1);
        // Posted, so the scroll notice runs on a later turn of the main loop, not inside render.
        capacityTree.post(new Runnable() {
            @Override
            public void run() {
                capacityTree.notifyScrollChanged();
            }
        });
    }

    private ReportBar.ReportBarDelegate reportBarDelegate = new ReportBar.ReportBarDelegate() {
        @Override
        public void onShareClick() {
            getStatistics().logButtonClick("套卷报告页", "报告分享");
            // The click is logged before the base class's share handling runs.
            ExerciseReportPaperFragment.this.onShareClick();
        }
    };

    @Override
    protected GetShareInfoApi buildGetShareInfoApi() {
        // Uses the report held by the base class, so it relies on a report having been set.
        return GetShareInfoApi.newGetPaperReportShareInfoApi(getCourseId(), report.getExerciseId());
    }

    @Override
    protected String getShareImageUrl(ShareInfo shareInfo) {
        return CourseUrl.getShareReportImageUrl(getCourseId(), shareInfo.getSharedId());
    }

    /**
     * Footer answer-card adapter. Chapter counts and titles are read directly from the exercise
     * wrapper, and clicks and item data go to the delegate.
     */
    private ChapterAnswerCard.ChapterAnswerCardDelegate answerCardDelegate = new ChapterAnswerCard.ChapterAnswerCardDelegate() {
        @Override
        public void onQuestionClicked(int questionIndex) {
            delegate.onQuestionClick(questionIndex);
        }

        @Override
        public boolean showChapterTitle() {
            int sheetType = delegate.getExercise().getSheet().getType();
            // Uses SheetUtils.showChapterInfo, while BaseAnswerCardFragment's card uses
            // ExerciseUtils.isPaperType.
            return SheetUtils.showChapterInfo(sheetType);
        }

        @Override
        public int getQuestionCountInChapter(int chapterIndex) {
            // chapterIndex must be within getChapters(); an index out of range throws.
            return delegate.getExerciseWrapper().getChapters()[chapterIndex].getQuestionCount();
        }

        @Override
        public String getChapterTitle(int chapterIndex) {
            return delegate.getExerciseWrapper().getChapters()[chapterIndex].getName();
        }

        @Override
        public AnswerItem.AnswerItemData getAnswerItemData(int arrayIndex) {
            return delegate.getAnswerItemData(arrayIndex);
        }
    };

    /**
     * Only logs collapse and expand of the keypoint tree.
     */
    private BaseTreeViewAdapter.BaseTreeViewAdapterDelegate adapterDelegate = new BaseTreeViewAdapter.BaseTreeViewAdapterDelegate() {
        @Override
        public void onCollapse() {
            getStatistics().logButtonClick("套卷报告页", "考点树收起");
        }

        @Override
        public void onExpand() {
            getStatistics().logButtonClick("套卷报告页", "考点树展开");
        }
    };
    
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.collect")) {
            // A footer update runs at once only when resumed; otherwise it is deferred to
            // onResume.
            if (isResumed()) {
                doUpdateCollect();
            } else {
                needUpdateCollect = true;
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the update, so each deferred update runs once.
        if (needUpdateCollect) {
            needUpdateCollect = false;
            doUpdateCollect();
        }
    }

    private void doUpdateCollect() {
        // Before the first render there is no footer, so there is nothing to refresh.
        if (footer == null) {
            return;
        }
        // Takes the report from the delegate at this moment, not from the one last passed to
        // render.
        ExerciseReport report = delegate.getReport();
        footer.render(report, delegate.getExerciseWrapper().getChapters().length, answerCardDelegate);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Header and footer exist only after the first render, hence the null checks.
        if (header != null) {
            ThemeUtils.applyThemeRecursively(header);
        }
        if (footer != null) {
            ThemeUtils.applyThemeRecursively(footer);
        }
    }
}
