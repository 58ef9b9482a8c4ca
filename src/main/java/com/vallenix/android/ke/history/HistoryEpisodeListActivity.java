package com.vallenix.android.ke.history;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.ContentEpisode;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.router.annotation.Route;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's watch history (/my/history/episode/list, opened from the profile page): the watched
 * episodes, the latest first (KeApis.listHistoryEpisodes), each a {@link HistoryEpisodeView} with
 * its course (KeApis.getLectureCourses).
 */
@Route("/my/history/episode/list")
public class HistoryEpisodeListActivity extends BaseActivity {

    private LinearLayout episodesView;
    private View emptyView;
    private Disposable historyDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_history_episode_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_history_title);
        episodesView = findViewById(R.id.history_episodes);
        emptyView = findViewById(R.id.history_empty);
        historyDisposable = Observable.zip(KeApis.get().getLectureCourses(), KeApis.get().listHistoryEpisodes(), (courses, episodes) -> {
                    Map<Integer, LectureCourse> courseMap = new HashMap<>();
                    if (courses.getData() != null) {
                        for (LectureCourse course : courses.getData()) {
                            courseMap.put(course.getId(), course);
                        }
                    }
                    return Pair.create(episodes.getData(), courseMap);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> render(data.first, data.second), error -> render(null, null));
    }

    @Override
    protected void onDestroy() {
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
        super.onDestroy();
    }

    private void render(List<ContentEpisode> episodes, Map<Integer, LectureCourse> courseMap) {
        episodesView.removeAllViews();
        emptyView.setVisibility(episodes == null || episodes.isEmpty() ? View.VISIBLE : View.GONE);
        if (episodes == null) {
            return;
        }
        for (ContentEpisode episode : episodes) {
            HistoryEpisodeView row = new HistoryEpisodeView(this);
            row.bindData(episode, courseMap.get(episode.getCourseId()));
            episodesView.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
