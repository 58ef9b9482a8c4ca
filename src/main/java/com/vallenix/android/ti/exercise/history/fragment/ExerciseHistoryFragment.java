/*
 * Lists one category's exercise history, with paging, pull-to-refresh and a loading, empty and
 * hint state. onActivityCreated reads title, ti_course and category_id from the arguments the
 * pager adapter sets, then initList wires an ExerciseListRequest for that course and category into
 * listHelper, adds a state helper and adds spacing between rows. createView gives the view to
 * listHelper, so the list layout comes from the loader, and it exists before initList looks views
 * up. A tapped exercise opens its report when submitted and otherwise restarts with request code
 * 18. exerciseId remembers the tap so onActivityResult refreshes only after an OK result for that
 * code.
 */
package com.vallenix.android.ti.exercise.history.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.gwy.question.exercise.ExerciseHelper;
import com.vallenix.android.ti.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.DisplayUtils;
import unnamed.ExerciseListCallback;
import unnamed.ExerciseListRequest;
import unnamed.ExerciseTypeHelper;
import unnamed.ListLoader;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StateViewHelper;

public class ExerciseHistoryFragment extends FbFragment {
    /**
     * Owns the list's view, paging and refresh; createView uses it before init is called in
     * initList.
     */
    public ListLoader<Exercise, Integer, ExerciseHistoryViewHolder> listHelper = new ListLoader();

    public CharSequence title;

    @BindView
    public PtrFrameLayout ptrFrameLayout;

    @BindView
    public RecyclerView recyclerView;

    /**
     * Set on each tap and reset to 0 after a refresh; a value above 0 is what lets
     * onActivityResult reload.
     */
    public long exerciseId;

    public String tiCourse;
    public int categoryId;

    /**
     * Static accessor used by the anonymous StateViewHelper to read the title.
     */
    public static CharSequence getTitle(ExerciseHistoryFragment exerciseHistoryFragment) {
        return exerciseHistoryFragment.title;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Assumes arguments are set; Bundle.getInt gives 0 when category_id is absent.
        title = getArguments().getCharSequence("title");
        tiCourse = getArguments().getString("ti_course");
        categoryId = getArguments().getInt("category_id");
        initList();
    }

    public final void initList() {
        ExerciseListRequest exerciseListRequest = new ExerciseListRequest(tiCourse, categoryId);
        // The request's loadNextPage supplies further pages, and onExerciseClick handles taps on
        // rows.
        ExerciseListCallback callback = new ExerciseListCallback(
                exerciseListRequest::loadNextPage,
                this::onExerciseClick);
        listHelper.init(this, exerciseListRequest, callback, true);
        // Looks views up through getView, which is non-null here because onActivityCreated runs
        // after the view is created.
        StateViewHelper stateViewHelper = new StateViewHelper(
                getView().findViewById(R.id.pull_refresh_container),
                getView().findViewById(R.id.loading),
                getView().findViewById(R.id.hint)
        ) {
            @Override
            public void onEmptyShown(View view) {
                super.onEmptyShown(view);
                // An empty title gives a generic message; otherwise the title is formatted into
                // the message, with the list_empty image.
                showHint(
                        view,
                        TextUtils.isEmpty(getTitle(ExerciseHistoryFragment.this)) ? "\u6CA1\u6709\u5185\u5BB9" :
                                String.format("\u8FD8\u6CA1\u6709\u505A\u8FC7%s",
                                        ExerciseHistoryFragment.getTitle(ExerciseHistoryFragment.this)),
                        R.drawable.list_empty
                );
            }
        };
        listHelper.setStateHandler(stateViewHelper);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // Adds 5dp above every row except position 0; NO_POSITION (-1) also gets no
                // offset.
                if (recyclerView.getChildAdapterPosition(view) > 0) {
                    rect.top = DisplayUtils.dp2px(5);
                }
            }
        });
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewgroup, Bundle bundle) {
        return listHelper.createView(layoutInflater, viewgroup);
    }

    /**
     * Submitted exercises go to the report; all others are reopened to continue.
     */
    public final void onExerciseClick(@NonNull Exercise exercise) {
        exerciseId = exercise.getId();
        if (exercise.isSubmitted()) {
            openExerciseReport(exercise);
        } else {
            startExercise(exercise);
        }
    }

    public final void startExercise(@NonNull Exercise exercise) {
        RouteRequest.RouteRequestBuilder routeRequestBuilder = new RouteRequest.RouteRequestBuilder();
        routeRequestBuilder.setUrl(ExerciseHelper.getExerciseUrl(
                tiCourse,
                exercise.getId(),
                ExerciseTypeHelper.getType(exercise)));
        // Request code 18 is the value onActivityResult checks before reloading.
        routeRequestBuilder.setRequestCode(18);
        RouteRequest routeRequest = routeRequestBuilder.build();
        // This fragment, not its activity, is passed as the launcher, matching the check in this
        // fragment's onActivityResult.
        Router.getInstance().startForResult(ExerciseHistoryFragment.this, routeRequest);
    }

    public final void openExerciseReport(@NonNull Exercise exercise) {
        int exerciseType = ExerciseTypeHelper.getType(exercise);
        // Source code passed to the report page, chosen by exercise type
        int from;
        // Example: type 2 sends from=13, type 25 sends from=20, and an unlisted type such as 3
        // sends from=6.
        switch (exerciseType) {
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
        }
        RouteRequest.RouteRequestBuilder routeRequestBuilder = new RouteRequest.RouteRequestBuilder();
        routeRequestBuilder.setUrl(ExerciseHelper.getReportUrl(
                tiCourse,
                exercise.getId(),
                exercise.getSheet()));
        routeRequestBuilder.addParameter("from", from);
        RouteRequest routeRequest = routeRequestBuilder.build();
        // Started with start and no request code, so this launch does not match the code 18 check.
        Router.getInstance().start(getActivity(), routeRequest);
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // Reload the list after returning from an exercise opened here
        if (j == -1 && i == 18 && exerciseId > 0L) {
            listHelper.refresh(true);
            exerciseId = 0L;
        }
    }

}
