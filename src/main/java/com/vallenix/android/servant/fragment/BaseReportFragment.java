/*
 * Base for report screens: it inflates a layout chosen by the subclass, and once the activity is
 * created it sets up views and starts a loader whose callback fetches a report through loadReport,
 * stores it in the report field and calls onLoaded. The loader callback forwards the dialog choice
 * and the progress hooks to overridable methods here, so subclasses change loading behaviour by
 * overriding them rather than touching the loader. Every view lookup goes through getView(), so it
 * works only once the view exists, and the render helpers also need report to be loaded.
 */
package com.vallenix.android.servant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Answer;
import com.vallenix.android.servant.data.BaseReport;
import com.vallenix.android.servant.data.question.Chapter;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.ExerciseSolutionList;
import com.vallenix.android.servant.fragment.dialog.FullscreenDialogFragment;
import com.vallenix.android.servant.ui.keypointTree.ReportKeypointTree;
import com.vallenix.android.servant.ui.report.AdviceList;
import com.vallenix.android.servant.ui.report.BaseReportDescView;
import com.vallenix.android.servant.ui.report.ReportTitleView;

abstract public class BaseReportFragment<REPORT extends BaseReport> extends BaseFragment {
    /**
     * Callbacks the hosting screen supplies for report actions and data; attached through
     * setDelegate.
     */
    public static interface IExerciseReportFragmentDelegate {
        void onDismissProgress();

        Exercise getExercise();

        Chapter[] getChapters();

        Answer getAnswer(int index);

        void onButttonWrongClicked();

        void onQuestionClicked(int index);

        ExerciseSolutionList getSolutionList();
    }

    /**
     * Null until setDelegate is called; nothing in this class reads it, only subclasses can.
     */
    protected IExerciseReportFragmentDelegate delegate;

    /**
     * Set by the loader callback's saveData and returned by its getData; null until the first load
     * delivers a report.
     */
    protected REPORT report;

    abstract protected int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(),
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up before the loader starts, so onLoaded finds them ready when data
        // arrives.
        initView();
        initLoader(savedInstanceState);
    }

    protected void initView() {
    }

    private void initLoader(Bundle args) {
        // Id 6 names this loader in the fragment's LoaderManager; initLoader reuses a loader
        // already registered under that id instead of creating one. The saved state bundle is
        // passed as the loader arguments.
        getLoaderManager().initLoader(6, args, new FbLoaderCallback<REPORT>() {

            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbDialogFragment> getDialogClass() {
                return BaseReportFragment.this.getDialogClass();
            }

            @Override
            protected void onShowProgress() {
                BaseReportFragment.this.onShowProgress();
            }

            @Override
            protected void onDismissProgress() {
                BaseReportFragment.this.onDismissProgress();
            }

            @Override
            protected REPORT innerLoadData() throws Exception {
                return loadReport();
            }

            @Override
            protected void saveData(REPORT data) {
                report = data;
            }

            @Override
            protected REPORT getData() {
                return report;
            }

            @Override
            protected void onLoaded() {
                BaseReportFragment.this.onLoaded();
            }

        });
    }

    /**
     * Dialog class handed to the loader callback while loading; subclasses may return another
     * class.
     */
    protected Class<? extends FbDialogFragment> getDialogClass() {
        return LoadingReportDialog.class;
    }

    /**
     * Empty subclass, so the loading dialog has a class of its own, distinct from other
     * full-screen dialogs.
     */
    public static class LoadingReportDialog extends FullscreenDialogFragment {
    }

    protected void onShowProgress() {
    }

    protected void onDismissProgress() {
    }

    /**
     * Called from the loader's innerLoadData; whatever it returns is stored in report.
     */
    protected abstract REPORT loadReport() throws RequestAbortedException, ApiException;

    public void setDelegate(IExerciseReportFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    protected ReportTitleView titleView() {
        return (ReportTitleView) getView().findViewById(R.id.reportTitle);
    }

    @SuppressWarnings("unchecked")
    protected BaseReportDescView<REPORT> descView() {
        return (BaseReportDescView<REPORT>) getView().findViewById(
                R.id.report_desc);
    }

    protected ReportKeypointTree treeView() {
        return (ReportKeypointTree) getView().findViewById(R.id.tree_view);
    }

    /**
     * Needs report loaded and R.id.tree_view in the layout, so it belongs after load, as in
     * onLoaded.
     */
    protected void renderTreeView() {
        treeView().render(report.getCategories());
    }

    protected AdviceList adviceList() {
        return (AdviceList) getView().findViewById(R.id.advice_list);
    }

    protected void renderAdviceList() {
        adviceList().render(report.getAdvices());
    }

    /**
     * Renders only the title and the description; the tree view and advice list are left to
     * subclasses, which call the render helpers themselves.
     */
    protected void onLoaded() {
        titleView().render(report);
        descView().render(report);
    }
}
