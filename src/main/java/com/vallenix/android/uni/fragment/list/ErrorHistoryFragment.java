/*
 * Shows the keypoint tree for wrongly answered questions and starts a wrong-question practice for
 * a chosen keypoint. It can be opened in a practice mode, read from the "type" request parameter,
 * which only changes the name under which the tree's expanded state is saved. Changes to wrong
 * questions and submitted exercises refresh the list at once when resumed, or mark it stale
 * otherwise. The remaining methods supply this list's filter, texts, guide image, membership
 * routes and fixed analytics event IDs to the export-capable parent.
 */
package com.vallenix.android.uni.fragment.list;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.business.question.data.QKeypoint;

import unnamed.CourseManager;
import unnamed.StringUtils;
import unnamed.RouteRequest;
import unnamed.RouteNavigator;
import unnamed.EventTracker;
import unnamed.EventLogger;

public class ErrorHistoryFragment extends BaseExportHistoryFragment implements BroadcastConfig.BroadcastCallback {

    /**
     * Bound from the "type" argument that newInstance writes.
     */
    @RequestParam("type")
    private boolean practice;

    /**
     * Returns only the argument Bundle, not a fragment; its "course" key is the one loadData
     * reads, and "type" feeds practice.
     */
    public static Bundle newInstance(boolean practice, String course) {
        Bundle args = new Bundle();
        args.putBoolean("type", practice);
        args.putString("course", course);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitle("错题本");
    }

    @Override
    protected String getExportContent() {
        return getString(R.string.question_export_content_error);
    }

    @Override
    protected ListCategoriesApi.Filter getFilter() {
        return ListCategoriesApi.Filter.ERROR;
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.tip_empty_wrong_question);
    }

    @Override
    protected void selectKeypoint(int position, QKeypoint qKeypoint) {
        EventTracker.getInstance().track(getActivity(), "fb_func_pratice_history_pratice");
        startWrongPractice(qKeypoint);
    }

    @Override
    protected String getFilterName() {
        // In practice mode the tree state is saved under "error_practice" instead of the error
        // filter's name, so the two modes keep separate expanded states; the request itself still
        // uses the error filter.
        return practice ? "error_practice" : super.getFilterName();
    }

    private void startWrongPractice(QKeypoint qKeypoint) {
        // Uses the current course prefix, not this fragment's course argument.
        String router = String.format("/%s/question/wrong/practice", CourseManager.getInstance().getCurrentCoursePrefix());
        // For a keypoint with question IDs 7 and 9, the questionIds parameter is "7,9"; the
        // request code is 901.
        RouteRequest request = new RouteRequest.Builder()
                .path(router)
                .param("title", qKeypoint.getName())
                .param("keypointId", qKeypoint.getId())
                .param("questionIds", StringUtils.join(qKeypoint.getQuestionIds(), ","))
                .requestCode(901)
                .build();
        RouteNavigator.getInstance().openForResult(this, request);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // DIALOG_BUTTON_CLICKED is registered here but not matched in onBroadcast below, so it
        // reaches the parent's handler.
        return super.onCreateBroadcastConfig()
                .register("DIALOG_BUTTON_CLICKED", this)
                .register("question.wrong.changed", this)
                .register("submit.exercise", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // A wrong-question change or an exercise submission makes the list stale; it reloads now
        // when resumed, otherwise on the next resume after a successful load.
        if ("question.wrong.changed".equals(intent.getAction()) ||
                intent.getAction().equals("submit.exercise")) {
            if (isResumed()) {
                loadData();
            } else {
                setNeedsReload(true);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected void openMemberPage() {
        // Logs the enter event with the course, then opens membership payment tagged
        // problem_printbar_<course>; openMemberPurchase differs only in its problem_printpop tag.
        EventLogger.log(getEnterEventId(), new Object[]{"course", course});

        RouteRequest request = new RouteRequest.Builder()
                .path("/member/pay")
                .param("tiCourse", course)
                .param("fb_source", String.format("problem_printbar_%s", course))
                .build();
        RouteNavigator.getInstance().open(getContext(), request);
    }

    @Override
    protected void openMemberPurchase() {
        EventLogger.log(getEnterEventId(), new Object[]{"course", course});

        RouteRequest request = new RouteRequest.Builder()
                .path("/member/pay")
                .param("tiCourse", course)
                .param("fb_source", String.format("problem_printpop_%s", course))
                .build();
        RouteNavigator.getInstance().open(getContext(), request);
    }

    @Override
    protected String getPageName() {
        // Matches getFilter(), so the page name follows the error filter even in practice mode.
        return ListCategoriesApi.Filter.ERROR.name;
    }

    @Override
    protected int getExerciseCount() {
        return 31;
    }

    @Override
    protected int getGuideImageId() {
        return R.drawable.guide_error_print_recent_week;
    }

    @Override
    protected long getEnterEventId() {
        // Fixed event IDs, none shared with the collect or note lists.
        return 10012616L;
    }

    @Override
    protected long getExportEventId() {
        return 10012615L;
    }

    @Override
    protected long getQueryEventId() {
        return 10012614L;
    }

    @Override
    protected long getSubmitEventId() {
        return 10012613L;
    }

    @Override
    protected long getSelectEventId() {
        return 10012612L;
    }
}
