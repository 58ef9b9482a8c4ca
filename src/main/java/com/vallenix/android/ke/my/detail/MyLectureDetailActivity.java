package com.vallenix.android.ke.my.detail;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.detail.LectureSPUDetail;
import com.vallenix.android.ke.my.detail.utils.ShowDownloadSelectHelper;
import com.vallenix.android.module.video.VideoRouterUtil;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One of the user's lectures (/{kePrefix}/lecture/{lectureId}/episode/list, "进入课程" from my lectures
 * and a bought lecture's detail): its title and its episodes (MyLectureDetailEpisodeTreeAdapter), a
 * tap opening the episode's player; the title bar's right button opens the download panel over them.
 * The tree has no screen under this name: this is its plainest form.
 */
@Route("/{kePrefix}/lecture/{lectureId}/episode/list")
public class MyLectureDetailActivity extends BaseActivity {

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long lectureId;

    public MyLectureDetailEpisodeTreeAdapter adapter;
    public ShowDownloadSelectHelper downloadSelectHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.extra_episode_list_activtiy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.ke_my_lecture_detail_title);
        Consumer<Episode> openEpisode = episode ->
                new VideoRouterUtil(this, kePrefix, episode.getId(), lectureId, episode.getBizType()).open();
        adapter = new MyLectureDetailEpisodeTreeAdapter(this, kePrefix, null, openEpisode);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        downloadSelectHelper = new ShowDownloadSelectHelper(kePrefix,
                (start, end, size) -> KeApis.get().getLectureDetail(kePrefix, lectureId).map(rsp -> {
                    BaseRsp<List<Episode>> episodes = new BaseRsp<>();
                    episodes.setCode(rsp.getCode());
                    episodes.setData(rsp.getData() == null ? null : rsp.getData().getEpisodes());
                    return episodes;
                }),
                getSupportFragmentManager(), (ViewGroup) findViewById(R.id.download_select_container));
        titleBar.setRightText(R.string.download);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                downloadSelectHelper.show();
            }
        });

        KeApis.get().getLectureDetail(kePrefix, lectureId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseRsp<LectureSPUDetail.LectureForSale>>() {
                    @Override
                    public void onSuccess(@NonNull BaseRsp<LectureSPUDetail.LectureForSale> rsp) {
                        if (rsp.getData() != null) {
                            titleBar.setTitle(rsp.getData().getTitle());
                            adapter.setItems(rsp.getData().getEpisodes());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (downloadSelectHelper != null && downloadSelectHelper.isShowing()) {
            downloadSelectHelper.hide();
            return;
        }
        super.onBackPressed();
    }
}
