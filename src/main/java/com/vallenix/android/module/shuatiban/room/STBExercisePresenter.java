package com.vallenix.android.module.shuatiban.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;

import java.util.List;

import io.reactivex.disposables.Disposable;
import unnamed.OfflineDataProvider;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The practice-class task's exercises in its offline room: a row each in the room's panel; a tap
 * pauses the replay and opens the exercise (request 526, the room refreshes when it comes back
 * handed in); a handed-in one shows as done, and with all done the honor shows.
 */
public class STBExercisePresenter {

    static final int REQUEST_EXERCISE = 526;

    private final long shuatiId;
    private final long taskId;
    private final FbActivity activity;
    private final OfflineDataProvider dataProvider;
    private ViewGroup container;
    private HonorHelper honorHelper;
    private Disposable loading;

    public STBExercisePresenter(long shuatiId, long taskId, FbActivity activity, OfflineDataProvider dataProvider) {
        this.shuatiId = shuatiId;
        this.taskId = taskId;
        this.activity = activity;
        this.dataProvider = dataProvider;
    }

    public void attach(ViewGroup container, HonorHelper honorHelper, boolean landscape) {
        this.container = container;
        this.honorHelper = honorHelper;
        refresh();
    }

    /** Loads the task's exercises again and shows them. */
    public void refresh() {
        if (container == null) {
            return;
        }
        if (loading != null) {
            loading.dispose();
        }
        loading = dataProvider.loadExercises(shuatiId, taskId).subscribe(this::render, e -> { });
    }

    private void render(List<OfflineDataProvider.TaskExercise> exercises) {
        container.removeAllViews();
        boolean allFinished = !exercises.isEmpty();
        for (OfflineDataProvider.TaskExercise exercise : exercises) {
            TextView row = new TextView(activity);
            row.setText(exercise.finished ? exercise.title + "（已完成）" : exercise.title);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(v -> open(exercise));
            container.addView(row);
            allFinished &= exercise.finished;
        }
        container.setVisibility(exercises.isEmpty() ? View.GONE : View.VISIBLE);
        if (allFinished) {
            honorHelper.show(exercises.size());
        }
    }

    private void open(OfflineDataProvider.TaskExercise exercise) {
        dataProvider.pausePlayback();
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .uriString(String.format("/shuatiban/%s/exercise/create?sheetId=%s", exercise.tiCourse, exercise.sheetId))
                .requestCode(REQUEST_EXERCISE)
                .build());
    }
}
