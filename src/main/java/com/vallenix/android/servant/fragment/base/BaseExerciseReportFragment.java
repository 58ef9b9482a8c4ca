/*
 * Base report screen for one exercise. It takes its report and click handling from an
 * ExerciseReportFragmentDelegate, which must be set before onActivityCreated renders the report.
 * Report-button clicks are forwarded to that delegate. Each share-dialog target goes to a
 * ShareAgent that is built on first use, asks the subclass for the share-info request and image
 * URL, and is cleared in onDestroy.
 */
package com.vallenix.android.servant.fragment.base;

import android.os.Bundle;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.addon.GetShareInfoApi;
import com.vallenix.android.servant.data.ShareInfo;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.servant.logic.ExerciseWrapper;
import com.vallenix.android.servant.ui.question.AnswerItem;
import com.vallenix.android.servant.ui.report.ReportButton;
import com.vallenix.android.servant.util.ShareAgent;

public abstract class BaseExerciseReportFragment extends BaseReportFragment<ExerciseReport> {

    @ViewId(R.id.report_button)
    private ReportButton reportButton;

    protected ExerciseReportFragmentDelegate delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareAgent != null) {
            // Releases the agent's images and drops it, so a later share call builds a fresh
            // agent.
            shareAgent.clearImages();
            shareAgent = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate is dereferenced here, so setDelegate (or
        // ExerciseReportFragmentDelegate.delegate) has to run before the activity is created.
        render(delegate.getReport());
    }

    @Override
    protected void render(ExerciseReport report) {
        // Keeps the report in the field inherited from BaseReportFragment and attaches the click
        // delegate before rendering, so the button is already wired when it shows data.
        this.report = report;
        reportButtonDelegate.delegate(reportButton);
        reportButton.render(report);
    }

    public void setDelegate(ExerciseReportFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Reads the delegate field at click time, not when this initializer runs, so a delegate set
     * later is still the one called.
     */
    private ReportButton.ReportButtonDelegate reportButtonDelegate = new ReportButton.ReportButtonDelegate() {
        @Override
        public void onWrongSolutionClick() {
            delegate.onButtonWrongSolutionClick();
        }

        @Override
        public void onKeypointExtendClick() {
            delegate.onKeypointExtendClick();
        }

        @Override
        public void onAllSolutionClick() {
            delegate.onButtonAllSolutionClick();
        }
    };

    protected void onShareClick() {
        // The shown dialog is handed shareDialogDelegate, so every target it offers ends up in
        // getShareAgent.
        mContextDelegate.showFragment(ShareDialogFragment.class).setDelegate(shareDialogDelegate);
    }

    private ShareDialogFragment.ShareDialogDelegate shareDialogDelegate = new ShareDialogFragment.ShareDialogDelegate() {
        @Override
        public void onWeChatSessionClick() {
            getShareAgent().shareWithWeChatSession(getFbActivity());
        }

        @Override
        public void onWeChatTimelineClick() {
            getShareAgent().shareWithWeChatTimeline(getFbActivity());
        }

        @Override
        public void onWeiboShareClick(String pkg, String packageName) {
            getShareAgent().shareWithWeibo(getFbActivity(), pkg, packageName);
        }

        @Override
        public void onOtherShareClick(String pkg, String packageName) {
            getShareAgent().shareWithOther(getFbActivity(), pkg, packageName);
        }
    };

    private ShareAgent shareAgent;

    /**
     * Creates the agent on first use and reuses it afterwards. Its two hooks call back into this
     * fragment's abstract methods, so subclasses decide what is fetched and which image is shared.
     */
    private ShareAgent getShareAgent() {
        if (shareAgent == null) {
            shareAgent = new ShareAgent() {
                @Override
                protected GetShareInfoApi buildGetShareInfoApi() {
                    return BaseExerciseReportFragment.this.buildGetShareInfoApi();
                }

                @Override
                protected String getShareImageUrl(ShareInfo shareInfo) {
                    return BaseExerciseReportFragment.this.getShareImageUrl(shareInfo);
                }
            };
        }
        return shareAgent;
    }

    protected abstract GetShareInfoApi buildGetShareInfoApi();
    protected abstract String getShareImageUrl(final ShareInfo shareInfo);

    public static abstract class ExerciseReportFragmentDelegate {
        public abstract Exercise getExercise();
        public abstract ExerciseWrapper getExerciseWrapper();
        public abstract ExerciseReport getReport();
        public abstract AnswerItem.AnswerItemData getAnswerItemData(int index);

        /**
         * Convenience for attaching: registers this delegate on the given fragment.
         */
        public void delegate(BaseExerciseReportFragment fragment) {
            fragment.setDelegate(this);
        }

        public abstract void onButtonAllSolutionClick();
        public abstract void onButtonWrongSolutionClick();
        public abstract void onKeypointExtendClick();
        public abstract void onQuestionClick(int index);
    }

}
