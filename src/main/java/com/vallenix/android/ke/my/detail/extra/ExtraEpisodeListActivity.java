/*
 * Shows the episodes of one extra episode set as a paged tree list, with a totals header above it.
 * onCreate closes the screen when the route gave no set. Otherwise it builds the UI once. The
 * title bar shows the set title, and its right button opens a download picker that fetches extra
 * episodes for the same prefix, lecture and set id. A tree view model feeds pages to a
 * PagingHelper, which joins the header adapter, the tree adapter and the recycler view, and it
 * also feeds total info to the header. Watch progress handed back through onActivityResult goes
 * into the same view model, and back closes an open download picker before it leaves the screen.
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
import com.vallenix.android.ke.databinding.ExtraEpisodeListActivtiyBinding;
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
import unnamed.EpisodeTreeItemDecoration;
import unnamed.HeaderViewAdapter;
import unnamed.CollectionUtils;
import unnamed.PagingHelper;
import unnamed.ProgressUtil;

/**
 * 拓展课程列表
 *
 */
@Route("/{kePrefix}/lecture/{lectureId}/extra_episode/list")
public class ExtraEpisodeListActivity extends BaseActivity {

    /**
     * Given by the caller as a route parameter. A null value makes onCreate finish before any view
     * setup, so initEpisodeTreeUIs can read it without checks.
     */
    @RequestParam
    public EpisodeSet episodeSet;

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long lectureId;

    @ViewBinding
    public ExtraEpisodeListActivtiyBinding binding;

    /**
     * Assigned only in initEpisodeTreeUIs. It stays null when onCreate finishes early, which is
     * why onBackPressed checks it.
     */
    public ShowDownloadSelectHelper downloadSelectHelper;
    /**
     * One instance is shared by the paging helper, the expand listener, the totals header and the
     * progress updates in onActivityResult.
     */
    public MyLectureDetailEpisodeTreeVM episodeTreeVM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a set there is no title or set id to query, so the screen closes right away.
        if (episodeSet == null) {
            finish();
            return;
        }
        initEpisodeTreeUIs();
    }

    public final void initEpisodeTreeUIs() {

        binding.titleBar.setTitle(this.episodeSet.getTitle());

        // The lambda takes a start, end and size and passes them unchanged to the extra-episode
        // API, scoped to this prefix, lecture and set.
        this.downloadSelectHelper = new ShowDownloadSelectHelper(kePrefix,
                (start, end, size) -> KeApis.get().getExtraEpisodes(kePrefix, lectureId, episodeSet.getId(), start, end, size),
                getSupportFragmentManager(),
                binding.downloadSelectContainer);
        binding.titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                downloadSelectHelper.show();
            }
        });

        // Each tap opens the video page using the episode's id, biz id and biz type.
        final Consumer<Episode> clickEpisodeHandler = episode -> {
            new VideoRouterUtil(this, kePrefix, episode.getId(), episode.getBizId(), episode.getBizType()).open();
        };

        this.episodeTreeVM = new MyLectureDetailEpisodeTreeVM(kePrefix, lectureId, episodeSet.getId());
        MyLectureDetailEpisodeTreeAdapter episodeTreeAdapter = new MyLectureDetailEpisodeTreeAdapter(this, kePrefix, null, clickEpisodeHandler);

        // The expand listener gets the same view model, adapter and ids that the list itself uses.
        episodeTreeAdapter.setOnExpandClickListener(new MyLectureDetailEpisodeTreeAdapter.DefaultOnExpandClickListener(episodeTreeVM, episodeTreeAdapter, kePrefix, lectureId, episodeSet.getId()));
        HeaderViewAdapter headerDecoratedAdapter = new HeaderViewAdapter();

        PagingHelper.Builder pagingHelperBuilder = new PagingHelper.Builder<>();
        pagingHelperBuilder.setLifecycleOwner(this);
        pagingHelperBuilder.setRecyclerView(binding.recyclerView);
        pagingHelperBuilder.setViewModel(this.episodeTreeVM);
        pagingHelperBuilder.setHeaderAdapter(headerDecoratedAdapter);
        pagingHelperBuilder.setPagingAdapter(episodeTreeAdapter);
        pagingHelperBuilder.setFooterHints(new PagingFooterAdapter.FooterHints() {
            @Override
            public String getEmptyHint() {
                return "无此类型课程，看看其他课吧";
            }

            @Override
            public String getNoMoreHint() {
                return "没有更多课程了";
            }
        });

        // Refresh is off, so data arrives only through the load call at the end of this method.
        pagingHelperBuilder.setRefreshEnabled(false);
        PagingHelper pagingHelper = pagingHelperBuilder.build();
        EpisodeTreeItemDecoration dividerItemDecoration = new EpisodeTreeItemDecoration();
        // The decoration gets the same header and tree adapters that the paging helper places in
        // this recycler view.
        dividerItemDecoration.setAdapters(headerDecoratedAdapter, episodeTreeAdapter);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        MyLectureDetailTotalView totalView = new MyLectureDetailTotalView(this);
        // The activity is the lifecycle owner, so the header re-renders whenever the total info
        // changes while the screen is active.
        this.episodeTreeVM.getTotalInfo().observe(this, totalView::render);
        headerDecoratedAdapter.addHeaderView(totalView);
        // Load runs last, after the header view and its observer are in place.
        pagingHelper.load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10 is handled, and only when the shared progress map is non-empty.
        // Each entry is forwarded as one update, so a map with two entries makes two
        // updateEpisodeWatch calls.
        if (requestCode == 10 && !CollectionUtils.isEmpty(ProgressUtil.episodeWatches)) {
            for (Map.Entry<Long, BaseEpisode.EpisodeWatch> episodeWatchEntry: ProgressUtil.episodeWatches.entrySet()) {
                this.episodeTreeVM.updateEpisodeWatch(episodeWatchEntry.getKey(), episodeWatchEntry.getValue());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open download picker is hidden and the back press ends there; the activity closes
        // only when no picker is showing.
        if (this.downloadSelectHelper != null && this.downloadSelectHelper.isShowing()) {
            this.downloadSelectHelper.hide();
            return;
        }
        super.onBackPressed();
    }
}
