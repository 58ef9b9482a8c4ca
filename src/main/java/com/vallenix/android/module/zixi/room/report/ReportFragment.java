/*
 * Shows the exercise report inside the study room and lets the user open solutions, go back, or
 * finish and return to the room. The hosting activity must implement RoomNavigator, which supplies
 * the shared ZixiRoomPresenter. Each exerciseData emission fetches a report from ZixiTiApi, and a
 * response for the current exercise rebuilds the tree list: title, header and footer views, the
 * keypoint adapter and an advert loaded into the footer. Each durationData emission refreshes the
 * remaining room time from the lesson's end time. Buttons route to solution pages through
 * RouteNavigator or back to the room through the activity.
 */
package com.vallenix.android.module.zixi.room.report;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.text.TextUtils;
import android.widget.AdapterView;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.advert.report.ReportAdvertLogic;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.zixi.apis.ZixiTiApi;
import com.vallenix.android.module.zixi.room.ZixiRoomPresenter;
import com.vallenix.android.question.common.report.ExerciseReportFooter;
import com.vallenix.android.question.common.report.ExerciseReportHeader;
import com.vallenix.android.question.common.report.ReportTitleView;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.treeview.TreeViewList;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AppConfig;
import unnamed.IoSchedulers;
import unnamed.KeypointTreeAdapter;
import unnamed.CollectionUtils;
import unnamed.DurationFormatter;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.TimeFormatter;
import unnamed.ViewHelper;
import unnamed.RoomNavigator;

public class ReportFragment extends FbFragment {

    /**
     * Assigned by ReportFragment_ViewBinding from R.id.capacity_tree; it holds the title, header
     * and footer views above and below the keypoint tree.
     */
    @BindView
    TreeViewList capacityTree;

    /**
     * The exercise most recently received from exerciseData, overwritten before each request is
     * sent.
     */
    private String tikuPrefix;
    private long tikuExerciseId;

    private ViewHelper viewHelper;

    /**
     * The views added by the last fillReportViews call, kept so the next call can remove them; a
     * non-null reportTitleView means a report is already in the list.
     */
    private View reportTitleView;
    private View reportHeader;
    private View reportFooter;

    @Override
    public View createView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; viewHelper wraps the root for id-based lookups later in
        // onActivityCreated.
        View root = inflater.inflate(R.layout.zixi_report_fragemnt, container, false);
        viewHelper = new ViewHelper(root);
        // setOnApplyWindowInsetsListener exists only from API 20 (KITKAT_WATCH), so older devices
        // skip this and the title bar keeps its layout padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            View titleBar = viewHelper.getView(R.id.title_bar);
            titleBar.setOnApplyWindowInsetsListener((v, insets) -> applyTitleBarInsets(titleBar, v, insets));
        }
        return root;
    }

    // Pads the title bar below the status bar.
    private static WindowInsets applyTitleBarInsets(View titleBar, View v, WindowInsets insets) {
        // The top padding becomes the status bar inset, and the other three sides are set to 0,
        // replacing any padding from the layout.
        titleBar.setPadding(0,
                insets.getSystemWindowInsetTop(),
                0, 0);
        // Passes on insets with the same four values, so nothing is consumed here.
        return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes.
        setRetainInstance(true);
        // The loading view stays visible until a response for the current exercise arrives, and
        // onSuccess hides it.
        viewHelper.setVisibility(R.id.loadingView, View.VISIBLE)
                .setOnClickListener(R.id.back, this::onBackClick)
                .setOnClickListener(R.id.to_live_room, this::onToLiveRoomClick);

        // handleBack returns true, so the back press goes to onReportBack instead of the default
        // handling.
        setOnBackPressedHandler(this::handleBack);

        // Throws ClassCastException if the activity does not implement RoomNavigator; the
        // presenter is shared with RoomFragment, which observes the same durationData.
        final ZixiRoomPresenter presenter = ((RoomNavigator) getActivity()).getPresenter();
        // Observed with the fragment as owner rather than its view lifecycle; each new exercise
        // starts a new report request.
        presenter.exerciseData.observe(this, this::loadExerciseReport);
        // Each tick recomputes the text from the lesson's end time.
        presenter.durationData.observe(this, i -> updateRoomTime(presenter, i));
    }

    private void onBackClick(View v) {
        ((RoomNavigator) getFbActivity()).onReportBack();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onToLiveRoomClick(View v) {
        ((RoomNavigator) getFbActivity()).toRoom();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean handleBack() {
        ((RoomNavigator) getFbActivity()).onReportBack();
        return true; // consume the back press
    }

    /**
     * The prefix and id are kept in fields. onSuccess uses the prefix the request was made with
     * and skips responses for an exercise that is no longer current.
     */
    private void loadExerciseReport(ZixiLesson.Exercise zixiExercise) {
        // The fields are updated before the request so that a later emission overwrites them and
        // earlier callbacks see a mismatch.
        tikuPrefix = zixiExercise.tikuPrefix;
        tikuExerciseId = zixiExercise.tikuExerciseId;
        // Local copies pin this request's values. Example: exercise 7 is requested, then exercise
        // 8; when exercise 7's response arrives, requestExerciseId 7 differs from tikuExerciseId
        // 8, so it is dropped.
        final String requestPrefix = tikuPrefix;
        final long requestExerciseId = tikuExerciseId;
        ZixiTiApi.create().getExerciseReport(tikuPrefix, tikuExerciseId, null).subscribe(new ApiObserver<ExerciseReport>() {
            @Override
            public void onSuccess(ExerciseReport exerciseReport) {
                if (requestExerciseId != tikuExerciseId || !TextUtils.equals(requestPrefix, tikuPrefix)) {
                    return;
                }
                showReport(requestPrefix, exerciseReport);
                // Only a response for the current exercise hides the loading view.
                viewHelper.setVisibility(R.id.loadingView, View.GONE);
            }
        });
    }

    private void updateRoomTime(ZixiRoomPresenter presenter, Integer duration) {
        ZixiLesson lesson = presenter.lessonData.getValue();
        // With no lesson yet, the time text is cleared.
        if (lesson == null) {
            viewHelper.setText(R.id.room_time, (CharSequence) null);
            return;
        }
        // Milliseconds left, as end time minus now: an end of 1,000,000 and a now of 730,000 give
        // 270,000 ms (4.5 minutes). A negative value means the room has ended, and the text is
        // cleared.
        long remainTime = lesson.getStudyRoom().getCollateEndTime() - System.currentTimeMillis();
        if (remainTime < 0) {
            viewHelper.setText(R.id.room_time, (CharSequence) null);
        } else {
            viewHelper.setText(R.id.room_time, DurationFormatter.format(remainTime, true));
        }
    }

    private void showReport(String tikuPrefix, ExerciseReport report) {
        fillReportViews(tikuPrefix, report);

        // The listeners are rebound for every report, so the lambdas capture the latest prefix and
        // report.
        viewHelper.setOnClickListener(R.id.btn_solution_all, v -> onSolutionAllClick(tikuPrefix, report, v))
                .setOnClickListener(R.id.btn_solution_wrong, v -> onSolutionWrongClick(tikuPrefix, report, v))
                .setOnClickListener(R.id.finish_report, this::onFinishReportClick);
    }

    private void onSolutionAllClick(final String tikuPrefix, final ExerciseReport report, View v) {
        // Index 0 with onlyError false opens all solutions from the first question.
        openSolution(tikuPrefix, report.getExerciseId(), 0, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSolutionWrongClick(final String tikuPrefix, final ExerciseReport report, View v) {
        // onlyError true opens only the wrongly answered questions, starting at index 0.
        openSolution(tikuPrefix, report.getExerciseId(), 0, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onFinishReportClick(View v) {
        showFinishDialog(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showFinishDialog(View v) {
        // Only onPositiveClick is overridden, so the negative button just closes the dialog.
        new AlertDialog.Builder(getContext()).dialogManager(getDialogManager())
                .message("确认完成整理，将进入下一阶段")
                .negativeButton("继续整理")
                .positiveButton("确认完成").listener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                // Hides the finish button so it can't be pressed again; zixiReportEnd is sent only
                // when a live object exists, and then the activity returns to the room.
                v.setVisibility(View.GONE);
                RoomNavigator activity = (RoomNavigator) getActivity();
                if (activity.getPresenter().getLive() != null) {
                    activity.getPresenter().getLive().zixiReportEnd();
                }
                activity.toRoom();
            }
        }).build().show();
    }

    private void fillReportViews(final String tikuPrefix, final ExerciseReport report) {
        // When a report was already shown, all three old views are removed so that a repeat
        // exerciseData emission does not stack duplicate headers.
        if (reportTitleView != null) {
            capacityTree.removeHeaderView(reportTitleView);
            capacityTree.removeHeaderView(reportHeader);
            capacityTree.removeFooterView(reportFooter);
        }
        ReportTitleView titleView = new ReportTitleView(getActivity());
        titleView.setData("练习类型：", report.getName(), "交卷时间：", TimeFormatter.formatDate(report.getCreatedTime()));
        // isSelectable false keeps the header out of item clicks.
        capacityTree.addHeaderView(titleView, null, false);

        ExerciseReportHeader header = new ExerciseReportHeader(getActivity());
        // The header reports a question index, and the solution page opens at that index.
        header.bindReport(report, index -> onHeaderClick(tikuPrefix, report, index));
        capacityTree.addHeaderView(header, null, false);

        ExerciseReportFooter footer = new ExerciseReportFooter(getActivity());
        footer.setReport(report);
        capacityTree.addFooterView(footer, null, false);
        // Saved after adding, so the next call can remove exactly these views.
        reportTitleView = titleView;
        reportHeader = header;
        reportFooter = footer;

        // A new adapter is built for every report; keypoints are set only when non-empty, so an
        // empty or null array leaves the tree with no nodes.
        KeypointTreeAdapter adapter = new KeypointTreeAdapter(getActivity());
        capacityTree.setAdapter(adapter);
        if (!CollectionUtils.isEmpty(report.getKeypoints())) {
            adapter.setKeypoints(java.util.Arrays.asList(report.getKeypoints()));
        }
        adapter.notifyDataSetChanged();
        // Posting defers the scroll until the list has laid out the new data.
        capacityTree.post(this::scrollTreeToTop);

        capacityTree.setOnItemClickListener((parent, view, position, id)
                -> onCapacityItemClick(adapter, parent, view, position, id));

        // The advert is fetched on the IO scheduler, and the ApiObserver is tied to this fragment;
        // on success the footer renders it using the tree.
        ReportAdvertLogic.with(getActivity())
                .loadAdvert(AppConfig.getInstance().getAdvertKey(), tikuPrefix, report.getExerciseId())
                .subscribeOn(IoSchedulers.io())
                .subscribe(new ApiObserver<ReportAdvertLogic.AdvertInfo>(this) {
                    @Override
                    public void onSuccess(ReportAdvertLogic.AdvertInfo advertInfo) {
                        footer.loadAdvert(tikuPrefix, advertInfo, capacityTree);
                    }
                });
    }

    private void onHeaderClick(String tikuPrefix, final ExerciseReport report, Integer i) {
        openSolution(tikuPrefix, report.getExerciseId(), i, false);
    }

    private void scrollTreeToTop() {
        capacityTree.scrollToTop();
    }

    private void onCapacityItemClick(KeypointTreeAdapter capacityReportAdapter, AdapterView<?> parent, View v, int p, long r) {
        // List positions include the header views, so the header count is subtracted: with 2
        // headers, position 2 is node 0.
        capacityReportAdapter.toggleExpand(capacityReportAdapter.getNode(p - capacityTree.getHeaderViewsCount()));
        SensorsDataAutoTrackHelper.trackListView(parent, v, p);
    }

    private void openSolution(String tikuPrefix, long exerciseId, int index,
                              boolean onlyError) {

        // Builds a route such as "/abc/exercise/42/solution" for prefix "abc" and id 42, with
        // onlyError and index as parameters.
        RouteRequest request = new RouteRequest.Builder().url(String.format("/%s/exercise/%s/solution",
                tikuPrefix,
                exerciseId))
                .param("onlyError", Boolean.valueOf(onlyError))
                .param("index", Integer.valueOf(index))
                .build();
        // Opens the route from this fragment.
        RouteNavigator.getInstance().open(this, request);
    }
}
