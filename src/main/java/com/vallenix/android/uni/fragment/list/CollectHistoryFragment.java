/*
 * Shows the keypoint tree for collected questions and opens a favourite-practice screen for a
 * chosen keypoint. Most methods fill hooks of the export-capable parent with this list's filter,
 * texts, guide image, page name and fixed analytics event IDs. Broadcasts about collected
 * questions either reload at once or, when the fragment is not resumed, mark the data stale for
 * the next resume. Both membership entry points log the enter event and open the member payment
 * route, tagged with a source string that names this list and the entry point.
 */
package com.vallenix.android.uni.fragment.list;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.uni.R;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.business.question.data.QKeypoint;

import unnamed.CourseManager;
import unnamed.StringUtils;
import unnamed.RouteRequest;
import unnamed.RouteNavigator;
import unnamed.EventLogger;

public class CollectHistoryFragment extends BaseExportHistoryFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitle("收藏题目");
    }

    @Override
    protected String getExportContent() {
        return getString(R.string.question_export_content_collect);
    }

    @Override
    protected ListCategoriesApi.Filter getFilter() {
        return ListCategoriesApi.Filter.COLLECT;
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.tip_empty_collect_question);
    }

    @Override
    protected void selectKeypoint(int position, QKeypoint qKeypoint) {
        // Uses the prefix of this fragment's own course, while the error and note lists use the
        // current course prefix.
        String router = String.format("/%s/question/favorite/practice", CourseManager.getInstance().getCoursePrefix(getCourse()));
        // Question IDs are joined with commas, so IDs 11, 12 and 13 become "11,12,13"; the request
        // code 903 differs from the 901 and 902 used by the error and note lists.
        RouteRequest.Builder request = new RouteRequest.Builder()
                .path(router)
                .param("keypointId", qKeypoint.getId())
                .param("title", qKeypoint.getName())
                .param("questionIds", StringUtils.join(qKeypoint.getQuestionIds(), ","))
                .requestCode(903);
        RouteNavigator.getInstance().openForResult(this, request.build());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Both actions are routed to this fragment's onBroadcast, in addition to whatever the
        // parent registers.
        return super.onCreateBroadcastConfig()
                .register("update.collect", this)
                .register("question.favorite.changed", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Reloads immediately only while resumed; otherwise setNeedsReload defers the fetch to
        // onResume, which acts on it only after a successful load.
        if (intent.getAction().equals("update.collect") || intent.getAction().equals("question.favorite.changed")) {
            if (isResumed()) {
                loadData();
            } else {
                setNeedsReload(true);
            }
        } else {
            // Any other action goes to the parent's handler.
            super.onBroadcast(intent);
        }
    }

    @Override
    protected void openMemberPage() {
        // Both entry points log the same enter event and differ only in fb_source: for course
        // "xingce" it is "collect_printbar_xingce" here and "collect_printpop_xingce" in
        // openMemberPurchase.
        EventLogger.log(getEnterEventId(), new Object[]{"course", course});

        RouteRequest request = new RouteRequest.Builder()
                .path("/member/pay")
                .param("tiCourse", course)
                .param("fb_source", String.format("collect_printbar_%s", course))
                .build();
        RouteNavigator.getInstance().open(getContext(), request);
    }

    @Override
    protected void openMemberPurchase() {
        EventLogger.log(getEnterEventId(), new Object[]{"course", course});

        RouteRequest request = new RouteRequest.Builder()
                .path("/member/pay")
                .param("tiCourse", course)
                .param("fb_source", String.format("collect_printpop_%s", course))
                .build();
        RouteNavigator.getInstance().open(getContext(), request);
    }

    @Override
    protected String getPageName() {
        // Same value as the filter's name, so the page name and the loaded filter stay in step.
        return ListCategoriesApi.Filter.COLLECT.name;
    }

    @Override
    protected int getExerciseCount() {
        return 32;
    }

    @Override
    protected int getGuideImageId() {
        return R.drawable.guide_collect_print_recent_week;
    }

    @Override
    protected long getEnterEventId() {
        // Fixed event IDs; none of the five returned here is used by the error or note list.
        return 10012620L;
    }

    @Override
    protected long getExportEventId() {
        return 10012617L;
    }

    @Override
    protected long getQueryEventId() {
        return 10012618L;
    }

    @Override
    protected long getSubmitEventId() {
        return 10012619L;
    }

    @Override
    protected long getSelectEventId() {
        return 10012621L;
    }
}
