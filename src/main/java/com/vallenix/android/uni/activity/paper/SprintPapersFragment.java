/*
 * Lists the papers of one sprint, identified by the "sprint_id" argument built by newArguments.
 * That id drives the paged list request and, together with "type", the form for creating an
 * exercise when a paper is opened. An unsubmitted exercise is resumed rather than recreated.
 */
package com.vallenix.android.uni.activity.paper;

import android.os.Bundle;

import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import java.util.List;

import unnamed.CommentRouter;
import unnamed.PaperRequest;
import unnamed.ResultCallback;
import unnamed.SprintPaperRequest;

public class SprintPapersFragment extends BasePapersFragment {

    @Override
    protected void openPaper(Paper paper) {
        if (paper.getExercise() != null && !paper.getExercise().isSubmitted()) {
            CommentRouter.openExercise(getActivity(), getCourse(), paper.getExercise().getId());
        } else {
            // getArguments() must be set through newArguments. A missing key reads as 0 from the
            // Bundle.
            int paperType = getArguments().getInt("type");
            int sprintId = getArguments().getInt("sprint_id");
            CommentRouter.createExercise(getActivity(), getCourse(), CreateExerciseApi.CreateExerciseForm.genSprintForm(paperType, sprintId, paper.getId()));
        }
    }

    @Override
    protected PaperRequest createPapersApi(int page, ResultCallback<List<Paper>> callback) {
        int sprintId = getArguments().getInt("sprint_id");
        return new SprintPaperRequest(getCourse(), sprintId, page, callback) {
        };
    }

    public static Bundle newArguments(int type, int sprintId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("sprint_id", sprintId);

        return args;
    }
}
