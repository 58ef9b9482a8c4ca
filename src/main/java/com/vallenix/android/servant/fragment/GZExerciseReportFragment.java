/*
 * Renders the same quick exercise report in a scroll view whose title, report bar, answer-card
 * header and capacity panel all come from the layout. render fills each view, registers the
 * capacity panel with the scroll view as a magic view, and then scrolls past the title once layout
 * is done. An "update.collect" broadcast re-renders the header from the inherited delegate's
 * current report, either at once or, when the fragment is not resumed, at the next onResume.
 */
package com.vallenix.android.servant.fragment;

import android.content.Intent;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.addon.GetShareInfoApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.ShareInfo;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.servant.ui.bar.ReportBar;
import com.vallenix.android.servant.ui.question.AnswerItem;
import com.vallenix.android.servant.ui.report.AnswerCardQuick;
import com.vallenix.android.servant.ui.report.CapacityPanel;
import com.vallenix.android.servant.ui.report.QuickReportHeader;
import com.vallenix.android.servant.ui.report.ReportTitleView;

public class GZExerciseReportFragment extends BaseExerciseReportFragment {
    @ViewId(R.id.scroll_view)
    private MagicScrollView scrollView;
    @ViewId(R.id.report_title_view)
    private ReportTitleView titleView;
    @ViewId(R.id.report_bar)
    private ReportBar reportBar;
    @ViewId(R.id.quick_report_header)
    private QuickReportHeader header;
    @ViewId(R.id.capacity_panel)
    private CapacityPanel capacityPanel;

    /**
     * Set by an "update.collect" broadcast that arrives while the fragment is not resumed, then
     * cleared and acted on in onResume.
     */
    private boolean needUpdateCollect;

    /**
     * Passes answer-card question taps and per-index data lookups straight to the inherited
     * delegate.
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
     * Logs the share tap with a page label and a button label before running the inherited share
     * handler.
     */
    private ReportBar.ReportBarDelegate reportBarDelegate = new ReportBar.ReportBarDelegate() {
        @Override
        public void onShareClick() {
            getStatistics().logButtonClick("15道报告页", "报告分享");
            GZExerciseReportFragment.this.onShareClick();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gz_exercise_report;
    }

    @Override
    protected void render(ExerciseReport report) {
        super.render(report);
        titleView.render(report);
        reportBar.showShareButton(true);
        reportBar.setTitle("练习报告");
        reportBarDelegate.delegate(reportBar);
        // The header is inflated from the layout and is never null, so it is rendered on every
        // call with the report passed in.
        header.render(report, answerCardQuickDelegate);

        capacityPanel.render(report.getKeypoints());
        // Registers capacityPanel with the scroll view each time render runs.
        scrollView.addMagic(capacityPanel);
        // Posted so that titleView has been measured first; scrolling by its height hides the
        // title above the header, e.g. a title measured at 120 px scrolls the view to y = 120.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, titleView.getMeasuredHeight());
            }
        });
    }

    @Override
    protected GetShareInfoApi buildGetShareInfoApi() {
        // Share info is keyed by course id and the report's exercise id.
        return GetShareInfoApi.newGetQuickReportShareInfoApi(getCourseId(), report.getExerciseId());
    }

    @Override
    protected String getShareImageUrl(ShareInfo shareInfo) {
        return CourseUrl.getShareReportImageUrl(getCourseId(), shareInfo.getSharedId());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this fragment to "update.collect" on top of the base broadcast config.
        return super.onCreateBroadcastConfig().addConfig("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.collect")) {
            // A broadcast received while hidden only sets the flag, so the header is redrawn once
            // the fragment is visible again.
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
        // Re-renders from the delegate's current report so the answer card reflects changed
        // collect state; no null check is needed because the header comes from the layout.
        header.render(delegate.getReport(), answerCardQuickDelegate);
    }
}
