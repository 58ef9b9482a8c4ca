/*
 * Shows a pull-to-refresh, paged list of questions and opens or creates an exercise when a row is
 * tapped. createView reads the prefix, keypoint id and title from the arguments. onActivityCreated
 * then builds a QuestionListViewModel for paging, wraps its next-key computation in a
 * QuestionListAdapter, and hands both to the ListController to start. Row taps arrive through
 * apply, which routes them to openQuestion. A new exercise is launched with request code 18, and
 * the result returned under that code updates the matching row in the adapter.
 */
package com.vallenix.android.uni.feature.question.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.vallenix.android.servant.R;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.base.activity.BaseFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.ItemFunction;
import unnamed.ListController;
import unnamed.PagingAdapter;
import unnamed.QuestionListAdapter;
import unnamed.QuestionRouter;
import unnamed.UserSession;

public class QuestionListFragment extends BaseFragment implements ItemFunction
{
    /**
     * Keys into the arguments bundle read by createView; a caller building this fragment must
     * store its values under these names.
     */
    private static final String ARG_PREFIX = "prefix";
    private static final String ARG_KEYPOINT_ID = "keypointId";
    private static final String ARG_TITLE = "title";

    private String prefix;
    /**
     * Passed to the view model, which sends it as the questionType query parameter.
     */
    private int keypointId;
    private String title;

    @BindView(2131299120)
    PtrFrameLayout ptrFrameLayout;

    @BindView(2131298235)
    RecyclerView recyclerView;

    /**
     * Null until onActivityCreated runs, which is why onActivityResult checks it before use.
     */
    private QuestionListAdapter presenter;

    private ListController<QuestionItem, Integer, QuestionViewHolder> listController = new ListController<QuestionItem, Integer, QuestionViewHolder>();

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Without arguments the three fields keep their defaults: a null prefix and title, and a
        // keypoint id of 0.
        if (getArguments() != null)
        {
            prefix = getArguments().getString(ARG_PREFIX);
            keypointId = getArguments().getInt(ARG_KEYPOINT_ID);
            title = getArguments().getString(ARG_TITLE);
        }

        View view = listController.inflateView(inflater, container, 2131493917);
        // The back button finishes the whole host activity, not just this fragment.
        view.findViewById(2131296527).setOnClickListener(this::onBackClick);
        ((TextView) view.findViewById(R.id.title)).setText(title);

        return view;
    }

    private void onBackClick(View view)
    {
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Relies on prefix and keypointId having been read in createView, which runs before
        // onActivityCreated.
        QuestionListViewModel model = new QuestionListViewModel(prefix, keypointId);
        PagingAdapter.ItemProvider itemProvider = model::computeNextKey;
        presenter = new QuestionListAdapter(itemProvider, this);

        listController.bind(this, model, presenter)
                .start();
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Only an OK result with data for request code 18 is handled here; any other code, a
        // cancelled result or missing data falls through to super.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK && data != null)
        {
            long exerciseId = data.getLongExtra("exercise_id", 0);
            // An exercise id of 0 means the result carries no exercise, so the list is left
            // unchanged.
            if (exerciseId == 0){
                return;
            }
            long questionItemId = data.getLongExtra("question_id", 0);
            // The submitted flag defaults to false when the extra is absent.
            boolean submitted = data.getBooleanExtra("exercise_submitted", false);
            if(presenter != null) {
                presenter.updateExercise(questionItemId, exerciseId, submitted);
            }


        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Object apply(final Object t)
    {
        // ItemFunction callback for row taps; the cast assumes only QuestionItem values are passed
        // in.
        return openQuestion((QuestionItem) t);
    }


    public QuestionItem openQuestion(final QuestionItem questionItem)
    {
        // With no attached activity there is nothing to start, so the item is returned untouched.
        if (getActivity() == null)
        {
            return questionItem;
        }
        int userId = UserSession.getInstance().getUserId();
        // Only an unfinished item (status 0) reuses its exercise. For example, status 0 with
        // exercise id 42 opens exercise 42, while status 1 with id 42, or status 0 with id 0,
        // gives 0 and starts a new exercise from the item's sheet.
        int exId = questionItem.getStatus() == 0 ? (int) questionItem.getExerciseId() : 0;
        if(exId > 0) {
            QuestionRouter.openExercise(getActivity(), userId, exId);
        } else {
            CreateExerciseApi.CreateExerciseForm createExerciseForm = CreateExerciseApi.CreateExerciseForm.genCommonForm(questionItem
                    .getSheetId(), 29);

            // Request code 18 ties this launch to the branch in onActivityResult that updates the
            // row.
            QuestionRouter.createExercise(getActivity(), userId, createExerciseForm, 18);
        }
        return questionItem;
    }
}
