/*
 * Shows the episodes of one episode set in a lecture as a paged tree list, with a title bar whose
 * right button opens a download picker. Route annotations mark kePrefix and lectureId as path
 * parts and episodeSet as a request parameter. onCreate closes the screen when episodeSet is
 * missing; otherwise initViews wires a view model, a tree adapter and a header adapter into a
 * PagingHelper, starts loading, and adds a header that renders the view model's total info. When a
 * result with request code 10 returns, watch progress held in ProgressUtil is pushed into the view
 * model. Back first closes an open download picker.
 */
package com.vallenix.android.ke.my.detail.extra;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.truman.data.BaseEpisode;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.EpisodeSet;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.databinding.ExtraEpisodeNodeListActivtiyBinding;
import com.vallenix.android.ke.my.detail.MyLectureDetailEpisodeTreeAdapter;
import com.vallenix.android.ke.my.detail.MyLectureDetailEpisodeTreeVM;
import com.vallenix.android.ke.my.detail.header.MyLectureDetailTotalView;
import com.vallenix.android.ke.my.detail.utils.ShowDownloadSelectHelper;
import com.vallenix.android.module.video.VideoRouterUtil;
import com.vallenix.android.paging2.PagingFooterAdapter;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;

import java.util.Map;

import androidx.core.util.Consumer;
import unnamed.CollectionUtils;
import unnamed.EpisodeTreeItemDecoration;
import unnamed.HeaderViewAdapter;
import unnamed.PagingHelper;
import unnamed.ProgressUtil;

@Route({"/{kePrefix}/lecture/{lectureId}/extra_episode_node/list"})
public class ExtraEpisodeNodeListActivity extends BaseActivity {

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long lectureId;
    @RequestParam
    public EpisodeSet episodeSet;
    public MyLectureDetailEpisodeTreeVM episodeTreeVM;
    public MyLectureDetailEpisodeTreeAdapter dataSource;
    public HeaderViewAdapter adapter;

    @ViewBinding
    public ExtraEpisodeNodeListActivtiyBinding binding;

    // Used by the title bar callback; it returns null until initViews has assigned
    // downloadSelectHelper.
    public static ShowDownloadSelectHelper getDownloadSelectHelper(ExtraEpisodeNodeListActivity activity) {
       return activity.downloadSelectHelper;
    }

    public ShowDownloadSelectHelper downloadSelectHelper;

    public final void initViews() {
        binding.titleBar.setTitle(episodeSet.getTitle());
        // When the helper calls this lambda, it requests the extra episodes of this lecture and
        // set and passes the select flag and both counts through unchanged.
        downloadSelectHelper = new ShowDownloadSelectHelper(kePrefix,
                (fromSelect, allCount, hqCount) ->
                        KeApis.get().getExtraEpisodes(kePrefix, lectureId, episodeSet.getId(), fromSelect, allCount, hqCount),
                getSupportFragmentManager(),
                binding.downloadContainer);
        binding.titleBar.setListener(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                getDownloadSelectHelper(ExtraEpisodeNodeListActivity.this).show();
            }
        });
        adapter = new HeaderViewAdapter();
        episodeTreeVM = new MyLectureDetailEpisodeTreeVM(kePrefix, lectureId, episodeSet.getId());
        // Tapping an episode hands its id, biz id and biz type to VideoRouterUtil, with this
        // activity as the context.
        final Consumer<Episode> clickEpisodeHandler = episode ->
                new VideoRouterUtil(this, kePrefix, episode.getId(), episode.getBizId(), episode.getBizType()).open();
        dataSource = new MyLectureDetailEpisodeTreeAdapter(this, kePrefix, null, clickEpisodeHandler);
        // The expand listener receives the same view model and adapter that feed the list, plus
        // the prefix, lecture id and set id.
        dataSource.setOnExpandClickListener(new MyLectureDetailEpisodeTreeAdapter.DefaultOnExpandClickListener(episodeTreeVM, dataSource, kePrefix, lectureId, episodeSet.getId()));
        PagingHelper.Builder builder = new PagingHelper.Builder<>();
        builder.setLifecycleOwner(this);
        builder.setRecyclerView(binding.recyclerView);
        builder.setViewModel(episodeTreeVM);
        builder.setHeaderAdapter(adapter);
        builder.setPagingAdapter(dataSource);
        builder.setFooterHints(new PagingFooterAdapter.FooterHints() {
            @Override
            public String getEmptyHint() {
                return "无此类型课程，看看其他课吧";
            }

            @Override
            public String getNoMoreHint() {
                return "没有更多课程了";
            }
        });
        PagingHelper pagingHelper = builder.build();
        // The decoration is given both adapters that fill the recycler view.
        EpisodeTreeItemDecoration divier = new EpisodeTreeItemDecoration();
        divier.setAdapters(adapter, dataSource);
        binding.recyclerView.addItemDecoration(divier);
        pagingHelper.load();
        MyLectureDetailTotalView detailTotalView = new MyLectureDetailTotalView(this);
        // The header renders again each time total info changes, but only while this activity's
        // lifecycle is active, as LiveData observation works.
        episodeTreeVM.getTotalInfo().observe(this, detailTotalView::render);
        adapter.addHeaderView(detailTotalView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 syncs progress. Each map entry pairs an episode id with its watch
        // record and is applied to the view model in turn. When nothing was recorded, the loop is
        // skipped.
        if (requestCode == 10) {
            // 同步返回时记录的观看进度
            if (!CollectionUtils.isEmpty(ProgressUtil.episodeWatches)) {
                for (Map.Entry<Long, BaseEpisode.EpisodeWatch> entry : ProgressUtil.episodeWatches.entrySet()) {
                    episodeTreeVM.updateEpisodeWatch(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press when initViews never ran, as when onCreate closed the
        // screen for a missing episodeSet.
        if (downloadSelectHelper != null && downloadSelectHelper.isShowing()) {
            downloadSelectHelper.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an episode set there is no title or set id to load, so the screen finishes
        // before any view setup.
        if (episodeSet == null) {
            finish();
            return;
        }
        initViews();
    }
}
