/*
 * Shows a teacher's introduction followed by that teacher's episodes in a paged list. The teacher
 * arrives as a request parameter or, when that is absent and teacherId is positive, is fetched
 * with RxJava; with neither, the screen falls back to the illegal-params handling. showTeacher
 * sets the title, adapter and header views, then loadEpisodes(0) requests pages by start index,
 * adding headers, appending episodes and wiring load-more until a page returns fewer than 20
 * items. The teacher subscription is disposed in onDestroy.
 */
package com.vallenix.android.ke.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.essay.EssayKeApis;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.TeacherEpisodeApi;
import com.vallenix.android.ke.data.TeacherEpisode;
import com.vallenix.android.ke.ui.adapter.TeacherEpisodeHistoryTitle;
import com.vallenix.android.ke.ui.adapter.TeacherEpisodeView;
import com.vallenix.android.ke.ui.adapter.TeacherIntroductionView;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.BaseListAdapter;
import unnamed.LoadMoreListener;
import unnamed.ToastUtils;
import unnamed.Router;

public class TeacherEpisodeListActivity extends BaseActivity {

    @PathVariable
    private String kePrefix;

    @RequestParam
    private Teacher teacher;

    @BindView(R.id.main_container)
    ViewGroup container;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.episode_list)
    ListViewWithLoadMore listView;

    private TeacherEpisodeAdapter episodeAdapter;

    /** The route's teacher: when no teacher is handed over, the teacher of this id is fetched. */
    @PathVariable
    private int teacherId;

    /**
     * Start index of the next page: the adapter's item count after each page, or 0 when a page
     * comes back without a list.
     */
    private int nextStart;

    /**
     * Kept so that onDestroy can dispose the teacher request if it is still running.
     */
    private Disposable teacherDisposable;

    private TeacherIntroductionView introductionView;
    private TeacherEpisodeHistoryTitle historyTitleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_episode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Router.getInstance().inject(this);

        // The teacher is fetched by id only when none was passed; a null response and an error
        // both end in handleIllegalParams.
        if (teacher == null && teacherId > 0) {
            teacherDisposable = EssayKeApis.getService().getTeacher(teacherId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rsp -> {
                        teacher = rsp.getData();
                        if (teacher == null) {
                            handleIllegalParams();
                        } else {
                            showTeacher();
                        }
                    }, e -> handleIllegalParams());
            return;
        }
        if (teacher == null) {
            handleIllegalParams();
            return;
        }
        showTeacher();
    }

    @Override
    public void onDestroy() {
        if (teacherDisposable != null) {
            teacherDisposable.dispose();
        }
        super.onDestroy();
    }

    private void showTeacher() {
        titleBar.setTitle(teacher.getName());

        // The episode API is called with teacherId, so it is taken from the teacher actually
        // shown.
        teacherId = teacher.getId();
        episodeAdapter = new TeacherEpisodeAdapter(this);
        episodeAdapter.appendItems(new ArrayList<>());
        listView.setAdapter(episodeAdapter);

        introductionView = new TeacherIntroductionView(getActivity());
        historyTitleView = new TeacherEpisodeHistoryTitle(getActivity());

        loadEpisodes(0);
    }

    private void loadEpisodes(int start) {
        listView.setLoading(true);
        new TeacherEpisodeApi(kePrefix, teacherId, start) {
            @Override
            protected void onSuccess(TeacherEpisodeApi.ApiResult result) {
                super.onSuccess(result);

                refreshIntroduction();

                // A page under 20 items is the last one and marks paging done, while a full page
                // keeps load-more with the new item count as start. Example: pages of 20 and then
                // 7 give nextStart 20 and then 27, and the list is marked all loaded.
                if (result != null && result.getList() != null) {
                    if (result.getList().size() < 20) {
                        showHistoryTitle();
                        listView.markAllLoaded();
                        episodeAdapter.appendItems(result.getList());
                        nextStart = episodeAdapter.getDataCount();
                    } else {
                        showHistoryTitle();
                        episodeAdapter.appendItems(result.getList());
                        listView.setLoading(false);
                        nextStart = episodeAdapter.getDataCount();
                        listView.setOnLoadMoreListener(new LoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadEpisodes(nextStart);
                            }
                        });
                    }
                } else {
                    // No list means no episodes: paging ends and the start index resets to 0.
                    listView.markAllLoaded();
                    nextStart = 0;
                }

                refreshContainer();
            }

            @Override
            public void onFailed(ApiException exception) {
                super.onFailed(exception);

                // The introduction is still shown on failure, and paging stops.
                refreshIntroduction();

                listView.setLoading(false);
                listView.markAllLoaded();
            }
        }.call(getActivity());
    }

    private void refreshIntroduction() {
        introductionView.bind(teacher);
        episodeAdapter.addHeader(introductionView);
        episodeAdapter.notifyDataSetChanged();
    }

    private void showHistoryTitle() {
        episodeAdapter.addHeader(historyTitleView);
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the container's loading state once a page has arrived, then redraws the list.
     */
    private void refreshContainer() {
        ToastUtils.hideLoading(container);
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Episode adapter: each row is a new TeacherEpisodeView, bound to its episode and the route's
     * kePrefix.
     */
    public class TeacherEpisodeAdapter extends BaseListAdapter<TeacherEpisode> {

        public TeacherEpisodeAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.adapter_teacher_episode;
        }

        @Override
        public View createItemView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
            return new TeacherEpisodeView(TeacherEpisodeListActivity.this.getActivity());
        }

        @Override
        public void bindItemView(int position, View itemView) {
            TeacherEpisodeView teacherEpisodeView = (TeacherEpisodeView) itemView;
            TeacherEpisode episode = getItem(position);
            teacherEpisodeView.bind(episode, kePrefix);
        }
    }

}
