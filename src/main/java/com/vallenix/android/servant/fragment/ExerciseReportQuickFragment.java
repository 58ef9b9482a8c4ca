/*
 * Renders a quick exercise report inside one tree list. A title view and a header holding the
 * answer card sit above the rows as list headers, a footer sits below them, and the report's
 * keypoints fill the adapter as tree rows. Taps on the report bar's share button and expand or
 * collapse actions in the tree are logged to statistics. Sharing goes through the inherited share
 * flow, fed by buildGetShareInfoApi and getShareImageUrl. An "update.collect" broadcast re-renders
 * the header from the inherited delegate's current report, either at once or at the next onResume
 * when the fragment is not resumed.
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
import com.vallenix.android.servant.ui.report.AnswerCardQuick;
import com.vallenix.android.servant.ui.report.QuickReportFooter;
import com.vallenix.android.servant.ui.report.QuickReportHeader;
import com.vallenix.android.servant.ui.report.ReportTitleView;
import com.vallenix.android.servant.ui.treeview.BaseTreeViewAdapter;
import com.vallenix.android.servant.ui.treeview.TreeViewList;

public class ExerciseReportQuickFragment extends BaseExerciseReportFragment {

    @ViewId(R.id.report_bar)
    private ReportBar reportBar;
    @ViewId(R.id.capacity_tree)
    private TreeViewList capacityTree;
    /**
     * Created only on the first render and null before it, so doUpdateCollect and applyTheme check
     * it before use; footer follows the same rule.
     */
    private QuickReportHeader header;
    private QuickReportFooter footer;
    /**
     * Set when an "update.collect" broadcast arrives while the fragment is not resumed; several
     * such broadcasts collapse into one refresh in onResume.
     */
    private boolean needUpdateCollect;

    /**
     * Forwards answer-card taps and per-question data lookups by array index to the inherited
     * delegate, so the header renders questions without knowing the host.
     */
    private AnswerCardQuick.AnswerCardQuickDelegate answerCardQuickDelegate = new AnswerCardQuick.AnswerCardQuickDelegate() {
        @Override
        public void onQuestionClicked(int arrayIndex) {
            delegate.onQuestionClick(arrayIndex);
        }

        @Override
        public AnswerItem.AnswerItemData getAnswerItemData(int arrayIndex) {
            return delegate.getAnswerItemData(arrayIndex);
        }
    };

    /**
     * Logs the tap with a page label and a button label, then runs the inherited share handler.
     */
    private ReportBar.ReportBarDelegate reportBarDelegate = new ReportBar.ReportBarDelegate() {
        @Override
        public void onShareClick() {
            getStatistics().logButtonClick("15道报告页", "报告分享");
            ExerciseReportQuickFragment.this.onShareClick();
        }
    };

    /**
     * Expanding and collapsing only log statistics; the tree itself handles the change.
     */
    private BaseTreeViewAdapter.BaseTreeViewAdapterDelegate adapterDelegate = new BaseTreeViewAdapter.BaseTreeViewAdapterDelegate() {
        @Override
        public void onCollapse() {
            getStatistics().logButtonClick("15道报告页", "考点树收起");
        }

        @Override
        public void onExpand() {
            getStatistics().logButtonClick("15道报告页", "考点树展开");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_report_quick;
    }

    @Override
    protected void render(ExerciseReport report) {
        super.render(report);
        reportBar.showShareButton(true);
        reportBar.setTitle("练习报告");
        reportBarDelegate.delegate(reportBar);

        // Headers are added only when the list has none, so a repeated render keeps the title and
        // header built from the first report instead of stacking duplicates.
        if (capacityTree.getHeaderViewsCount() == 0) {
            ReportTitleView titleView = new ReportTitleView(getFbActivity());
            titleView.render(report);
            // Added with no data object and as non-selectable, so taps on the title are not
            // treated as list item selections.
            capacityTree.addHeaderView(titleView, null, false);
            header = new QuickReportHeader(getFbActivity());
            header.render(report, answerCardQuickDelegate);
            capacityTree.addHeaderView(header, null, false);
            // The header's magic views are registered with capacityTree once, inside the same
            // guard, so they are not registered twice.
            for (IMagicView magic : header.getMagics()) {
                capacityTree.addMagic(magic);
            }
        }
        // The footer likewise is built once, from the report passed to the first render.
        if (capacityTree.getFooterViewsCount() == 0) {
            footer = new QuickReportFooter(getFbActivity());
            footer.render(report);
            capacityTree.addFooterView(footer, null, false);
        }

        // Unlike the headers, a new adapter is built on every render, so the tree rows always come
        // from the report passed to this call.
        ExerciseCapacityTreeAdapter adapter = new ExerciseCapacityTreeAdapter(getActivity());
        adapter.setDelegate(adapterDelegate);
        capacityTree.setAdapter(adapter);
        adapter.renderTreeView(CollectionUtils.arrayToList(report.getKeypoints()));
        adapter.notifyDataSetChanged();
        // Selecting position 1 brings QuickReportHeader to the top and leaves the title just above
        // the visible area.
        capacityTree.setSelection(1); // 0 为 ReportTitleView
        // Posted so the scroll notification runs after the list has laid out with the new
        // selection.
        capacityTree.post(new Runnable() {
            @Override
            public void run() {
                capacityTree.notifyScrollChanged();
            }
        });
    }

    @Override
    protected GetShareInfoApi buildGetShareInfoApi() {
        // Share info for the quick report is keyed by course id and the report's exercise id.
        return GetShareInfoApi.newGetQuickReportShareInfoApi(getCourseId(), report.getExerciseId());
    }

    @Override
    protected String getShareImageUrl(ShareInfo shareInfo) {
        return CourseUrl.getShareReportImageUrl(getCourseId(), shareInfo.getSharedId());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds "update.collect" to the base broadcast config, with this fragment as the receiver.
        return super.onCreateBroadcastConfig().addConfig("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.collect")) {
            // A hidden fragment is not redrawn here; the flag defers the work until onResume.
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
        if (needUpdateCollect) {
            needUpdateCollect = false;
            doUpdateCollect();
        }
    }

    private void doUpdateCollect() {
        // Before the first render there is no header to refresh.
        if (header == null) {
            return;
        }
        // Uses the delegate's current report rather than the one first rendered, so the answer
        // card shows the updated collect state.
        header.render(delegate.getReport(), answerCardQuickDelegate);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Header and footer are list header and footer views, so they are themed here explicitly;
        // either one is null until the first render.
        if (header != null) {
            ThemeUtils.applyThemeRecursively(header);
        }
        if (footer != null) {
            ThemeUtils.applyThemeRecursively(footer);
        }
    }
}
