/*
 * Lists the papers of one sprint, identified by the type and sprint id stored in the fragment
 * arguments that newBundle builds. Pages are fetched through ListSprintPaperApi, with a local
 * cache keyed by course, sprint and page. A click either reopens the paper's unsubmitted exercise
 * or creates a new sprint exercise for it.
 */
package com.vallenix.android.servant.activity.paper;

import android.os.Bundle;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.servant.api.paper.ListPaperApi;
import com.vallenix.android.servant.api.paper.ListSprintPaperApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

/**
 * 冲刺试卷列表
 *
 */
public class SprintPapersFragment extends BasePapersFragment {

    public static final String ARG_TYPE  = "type";
    public static final String ARG_SPRINT_ID = "sprint_id";


    @Override
    protected void onItemClick(Paper paper) {
        // A paper with no exercise, or one whose exercise is already submitted, gets a new
        // exercise built from the sprint form; an unsubmitted exercise is reopened by its id.
        if (paper.getExercise() == null || paper.getExercise().isSubmitted()) {
            int type = getArguments().getInt(ARG_TYPE);
            int sprintId = getArguments().getInt(ARG_SPRINT_ID);
            ActivityUtils.toQuestion(getActivity(), getCourseId(), CreateExerciseApi.CreateExerciseForm.genSprintForm(type, sprintId, paper.getId()));
        } else {
            ActivityUtils.toQuestion(getActivity(), getCourseId(), paper.getExercise().getId());
        }
    }

    @Override
    protected ListPaperApi onCreateApi(int page, ApiCallback<List<Paper>> callback) {
        // Held in a final local so the anonymous API subclass can use the same sprint id in both
        // cache calls.
        final int sprintId = getArguments().getInt(ARG_SPRINT_ID);
        return new ListSprintPaperApi(getCourseId(), sprintId, page, callback) {
            @Override
            public List<Paper> getCachedResult() {
                return getQuestionLogic().getSprintPaperListFromLocal(getCourseId(), sprintId, page);
            }

            @Override
            protected void afterDecode(List<Paper> data) {
                getQuestionLogic().saveSprintPaperList(getCourseId(), sprintId, page, data);
            }
        };
    }

    @Override
    protected boolean checkUserExpired() {
        // Returns false for this list in place of the base class's user-expiry check.
        return false;
    }

    /**
     * Builds arguments holding both keys that onItemClick and onCreateApi read back with
     * getArguments.
     */
    public static Bundle newBundle(int type, int sprintId) {
        Bundle bundle = new Bundle();
        bundle.putInt(SprintPapersFragment.ARG_TYPE, type);
        bundle.putInt(SprintPapersFragment.ARG_SPRINT_ID, sprintId);
        return bundle;
    }

}
