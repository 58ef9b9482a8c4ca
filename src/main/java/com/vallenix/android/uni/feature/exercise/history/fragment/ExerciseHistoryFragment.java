/*
 * Shows a pull-to-refresh list of the user's exercise records for one course and category, which
 * are read from the fragment arguments once the activity exists. setupList hands an
 * ExerciseHistoryRequest loader and a click handler to the ListAdapter, which also supplies the
 * root view in createView. Clicking a submitted exercise opens its report. Clicking an unfinished
 * one opens the exercise with request code 18, and an OK result for that code reloads the list.
 * pendingExerciseId, set on each click, decides whether that reload happens.
 */
package com.vallenix.android.uni.feature.exercise.history.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.uni.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.EmptyStateCallback;
import unnamed.ExerciseHistoryConfig;
import unnamed.ExerciseHistoryRequest;
import unnamed.ExerciseTypeHelper;
import unnamed.ExerciseUrls;
import unnamed.ListAdapter;
import unnamed.ListItemDecoration;
import unnamed.Router;
import unnamed.RouteRequest;

public class ExerciseHistoryFragment extends FbFragment {

    @BindView(R.id.pull_refresh_container)
    PtrFrameLayout ptrFrameLayout;

    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    private CharSequence title;
    private String tiCourse;
    private int categoryId;

    /**
     * Created at field initialisation so that createView can use it before onActivityCreated calls
     * init on it.
     */
    private ListAdapter<Exercise, Integer, ExerciseHistoryViewHolder> listAdapter = new ListAdapter<>();

    /**
     * Id of the most recently clicked exercise. A positive value lets an OK result for code 18
     * reload the list, after which it is reset to 0 so that a later result does not reload again.
     */
    private long pendingExerciseId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter supplies the root view. setupList later looks up pull_refresh_container,
        // loading and hint through getView(), so that layout must contain those ids.
        return listAdapter.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be present, because they are read without a null check. A missing
        // category_id yields 0 from Bundle.getInt.
        title = getArguments().getCharSequence("title");
        tiCourse = getArguments().getString("ti_course");
        categoryId = getArguments().getInt("category_id");

        setupList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // request code used when entering an unfinished exercise
                case 18:
                    // Refreshes only when an exercise was clicked since the last reload and its id
                    // was positive.
                    if (pendingExerciseId > 0) {
                        listAdapter.refresh(true);
                        pendingExerciseId = 0;
                    }
            }
        }
    }

    private void setupList() {
        // The request's load method becomes the adapter's data source, and onExerciseClick handles
        // row clicks.
        ExerciseHistoryRequest request = new ExerciseHistoryRequest(tiCourse, categoryId);
        ExerciseHistoryConfig config = new ExerciseHistoryConfig(request::load, this::onExerciseClick);

        listAdapter.init(this, request, config, true);

        // The callback switches between the list container, the loading view and the hint view by
        // their ids in this fragment's layout.
        listAdapter.setStateCallback(new EmptyStateCallback(
                getView().findViewById(R.id.pull_refresh_container),
                getView().findViewById(R.id.loading),
                getView().findViewById(R.id.hint)) {
            @Override
            public void onShowEmpty(View view) {
                super.onShowEmpty(view);
                // A null or empty title gives a fixed message. Otherwise the title is formatted
                // into the message, and the list_empty drawable is shown with it.
                showEmptyHint(view,
                        TextUtils.isEmpty(title) ?
                                "没有内容" : String.format("还没有做过%s", title),
                        R.drawable.list_empty
                );
            }
        });

        recyclerView.addItemDecoration(new ListItemDecoration(getActivity()));
    }

    private void onExerciseClick(Exercise exercise) {
        pendingExerciseId = exercise.getId();
        // The submitted flag alone chooses between the read-only report and resuming the exercise.
        if (exercise.isSubmitted()) {
            openExerciseReport(exercise);
        } else {
            enterExercise(exercise);
        }
    }

    private void openExerciseReport(Exercise exercise) {
        // The exercise type chooses the from parameter: 1 gives 14, 2 gives 13, 23 gives 18, 25
        // gives 20, and any other type gives 6.
        int type = ExerciseTypeHelper.getType(exercise);
        int from;
        switch (type) {
            case 1:
                from = 14;
                break;
            case 2:
                from = 13;
                break;
            case 23:
                from = 18;
                break;
            case 25:
                from = 20;
                break;
            default:
                from = 6;
                break;
        }

        RouteRequest request = new RouteRequest.Builder()
                .uri(ExerciseUrls.reportUrl(tiCourse, exercise.getId(), exercise.getSheet()))
                .addParam("exerciseId", exercise.getId())
                .addParam("from", from)
                .build();
        // Opened without a request code, so returning from a report never triggers the reload in
        // onActivityResult.
        Router.getInstance().open(getActivity(), request);
    }

    private void enterExercise(Exercise exercise) {
        RouteRequest request = new RouteRequest.Builder()
                .uri(ExerciseUrls.exerciseUrl(tiCourse, exercise.getId(), ExerciseTypeHelper.getType(exercise)))
                .requestCode(18)
                .build();
        // Opened from the fragment so that the result for code 18 comes back to this fragment's
        // onActivityResult.
        Router.getInstance().openFromFragment(this, request);
    }
}
