/*
 * Shows the course's unfinished exercises in a list, under a header that summarises exercise
 * history. onCreate builds the header, adapter and click handling and sets firstCreate. Each
 * onResume then calls refresh, which sends one WebRequest that carries both the exercise-list and
 * history APIs. Each API's onSuccess stores its result in a field, and the request's onSuccess
 * calls render, which pushes those fields into the adapter and header. Tapping an item while the
 * user is expired opens a warning dialog; that dialog's button broadcast leads on to the product
 * screen.
 */
package com.vallenix.android.servant.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.WebRequest;
import com.vallenix.android.common.network.api.WebRequestResult;
import com.vallenix.android.common.network.api.callback.WebRequestEmptyCallback;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.activity.portal.HomeActivity;
import com.vallenix.android.servant.api.list.GetHistoryApi;
import com.vallenix.android.servant.api.list.ListExerciseApi;
import com.vallenix.android.servant.data.list.ExerciseHistory;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.list.ExerciseHistoryHeader;
import com.vallenix.android.servant.ui.list.TodoExerciseItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class ExerciseHistoryActivity extends BaseCourseActivity {

    /**
     * Adapter for the unfinished exercises; render is the only place that fills it.
     */
    private InnerAdapter todoAdapter;
    /**
     * Added as a list header before the adapter is set, so it scrolls with the rows.
     */
    private ExerciseHistoryHeader headerView;

    @ViewId(R.id.list_view)
    private ListView todoList;

    private List<Exercise> todoExercises;
    private ExerciseHistory exerciseHistory;
    /**
     * True from onCreate until the first refresh finishes; it decides whether a loading dialog is
     * shown.
     */
    private boolean firstCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerView = new ExerciseHistoryHeader(getActivity());
        todoList.addHeaderView(headerView);
        todoAdapter = new InnerAdapter(getActivity());
        todoList.setAdapter(todoAdapter);
        todoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Every tap is logged, including taps that only lead to the expired-user dialog.
                getStatistics().logButtonClick("我的练习", "未完成练习");
                if (getUserLogic().isUserExpired()) {
                    mContextDelegate.showDialog(HomeActivity.ExerciseExpiredWarningDialog.class);
                } else {
                    // Positions count the header, so getItemAtPosition maps them to the right row;
                    // the header carries null data, and the null check below ignores taps on it.
                    Exercise exercise = (Exercise) adapterView.getItemAtPosition(position);
                    if (exercise != null) {
                        ActivityUtils.toQuestion(getActivity(), getCourseId(), exercise.getId());
                    }
                }
            }
        });
        firstCreate = true;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button clicks so the expired-exercise dialog's button can be
        // handled in onBroadcast.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dialogButtonClickIntent = new DialogButtonClickIntent(intent);
            // Only a button on the expired-exercise dialog opened by this activity reacts here;
            // other dialog clicks just pass through to super.
            if (dialogButtonClickIntent.match(this, HomeActivity.ExerciseExpiredWarningDialog.class)) {
                ActivityUtils.toProductActivity(getActivity(), false);
            }
        }
        super.onBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume and again on each return to the screen, so the list and header
        // reload every time.
        refresh();
    }

    private void refresh() {
        WebRequest request = new WebRequest(new WebRequestEmptyCallback() {
            @Override
            public void onSuccess(WebRequestResult webRequestResult) {
                render();
            }

            @Override
            public void onFinish() {
                // onFinish clears the flag after the first attempt whether it succeeds or fails,
                // so later refreshes load without a dialog.
                firstCreate = false;
            }
        }) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                // A dialog only on the first load; a null class means later reloads run with no
                // loading dialog.
                return firstCreate ? LoadHistoryDialog.class : null;
            }
        };

        request.addApi(new ListExerciseApi(getCourseId(), 0, 5, true) {
            @Override
            protected void onSuccess(List<Exercise> exercises) {
                // Stored here and used later by render, once the whole request succeeds.
                todoExercises = exercises;
            }
        }).addApi(new GetHistoryApi(getCourseId()) {
            @Override
            protected void onSuccess(ExerciseHistory exerciseHistory) {
                ExerciseHistoryActivity.this.exerciseHistory = exerciseHistory;
            }

            @Override
            public ExerciseHistory getCachedResult() {
                // Supplies the locally saved history as the cached result for this API.
                return getQuestionLogic().getExerciseHistoryFromLocal(getCourseId());
            }

            @Override
            protected void afterDecode(ExerciseHistory data) {
                // Each decoded history is saved locally, which is what getCachedResult reads back
                // on later loads.
                getQuestionLogic().saveExerciseHistory(getCourseId(), data);
            }
        });

        request.call(getActivity());
    }

    private void render() {
        // Stays 0 when no exercise list arrived, so the header can still show history with a zero
        // count.
        int todoCount = 0;
        if (todoExercises != null) {
            todoCount = todoExercises == null ? 0 : todoExercises.size();
            todoAdapter.setItems(todoExercises);
            todoAdapter.notifyDataSetChanged();
        }
        if (exerciseHistory != null) {
            headerView.render(exerciseHistory, todoCount);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_activity_exercise_history;
    }

    public static class LoadHistoryDialog extends ProgressDialogFragment {
    }

    private static class InnerAdapter extends FbListAdapter<Exercise> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_todo_exercise_item;
        }

        @Override
        protected View newView(LayoutInflater layoutInflater, View contentView, ViewGroup viewGroup) {
            return new TodoExerciseItem(context);
        }

        @Override
        protected void bindView(int position, View contentView) {
            TodoExerciseItem itemView = (TodoExerciseItem) contentView;
            itemView.render(getItem(position));
        }

        @Override
        public boolean isEmpty() {
            // The adapter reports itself as never empty, even with no exercises.
            return false;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyListDividerColor(todoList, R.color.divider);
        // headerView is set only in onCreate, so the null check covers a theme applied before it
        // exists.
        if (headerView != null) {
            ThemeUtils.applyThemeRecursively(getActivity(), headerView);
        }
    }



}
