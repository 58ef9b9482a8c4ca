/*
 * Shows the keypoint tree for questions that have notes, and opens the note solution screen for a
 * chosen keypoint. Unlike the collect and error lists, a note update never reloads at once. It
 * only marks the data stale, and the next onResume reloads if a successful load has already
 * happened. The other methods give the export-capable parent this list's filter, texts, guide
 * image, page name, membership routes and fixed analytics event IDs.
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

public class NoteHistoryFragment extends BaseExportHistoryFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitle("笔记题目");
    }

    @Override
    protected String getExportContent() {
        return getString(R.string.question_export_content_note);
    }

    @Override
    protected ListCategoriesApi.Filter getFilter() {
        return ListCategoriesApi.Filter.NOTES;
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.tip_empty_note_question);
    }

    @Override
    protected void selectKeypoint(int position, QKeypoint qKeypoint) {
        // Routes under the current course prefix to the note solution screen, with comma-joined
        // question IDs and request code 902.
        String router = String.format("/%s/note/solution", CourseManager.getInstance().getCurrentCoursePrefix());
        RouteRequest request = new RouteRequest.Builder()
                .path(router)
                .param("title", qKeypoint.getName())
                .param("keypointId", qKeypoint.getId())
                .param("questionIds", StringUtils.join(qKeypoint.getQuestionIds(), ","))
                .requestCode(902)
                .build();
        RouteNavigator.getInstance().openForResult(this, request);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds only update.note to the parent's registrations.
        return super.onCreateBroadcastConfig().register("update.note", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.note")) {
            // Deferred even while resumed, so a visible list keeps its data until it is paused and
            // resumed again.
            setNeedsReload(true);
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected void openMemberPage() {
        // Both entry points log the same enter event; the source tag is note_printbar_<course>
        // here and note_printpop_<course> in openMemberPurchase.
        EventLogger.log(getEnterEventId(), new Object[]{"course", course});

        RouteRequest request = new RouteRequest.Builder()
                .path("/member/pay")
                .param("tiCourse", course)
                .param("fb_source", String.format("note_printbar_%s", course))
                .build();
        RouteNavigator.getInstance().open(getContext(), request);
    }

    @Override
    protected void openMemberPurchase() {
        EventLogger.log(getEnterEventId(), new Object[]{"course", course});

        RouteRequest request = new RouteRequest.Builder()
                .path("/member/pay")
                .param("tiCourse", course)
                .param("fb_source", String.format("note_printpop_%s", course))
                .build();
        RouteNavigator.getInstance().open(getContext(), request);
    }

    @Override
    protected String getPageName() {
        // Same value as the NOTES filter name used for loading.
        return ListCategoriesApi.Filter.NOTES.name;
    }

    @Override
    protected int getExerciseCount() {
        return 33;
    }

    @Override
    protected int getGuideImageId() {
        return R.drawable.guide_note_print_recent_week;
    }

    @Override
    protected long getEnterEventId() {
        // Fixed event IDs, none shared with the collect or error lists.
        return 10012625L;
    }

    @Override
    protected long getExportEventId() {
        return 10012622L;
    }

    @Override
    protected long getQueryEventId() {
        return 10012623L;
    }

    @Override
    protected long getSubmitEventId() {
        return 10012624L;
    }

    @Override
    protected long getSelectEventId() {
        return 10012626L;
    }
}
