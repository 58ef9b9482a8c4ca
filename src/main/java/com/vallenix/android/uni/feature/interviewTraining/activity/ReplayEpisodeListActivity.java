/*
 * Lists the replay episodes of one lecture in pages of 10, with lectureId and title taken from
 * request parameters. requestEpisodes loads nothing and only sets startPcCode. loadPage fetches
 * each page, appends it to replayEpisodes, and sets noMoreData when a page holds fewer than 10
 * items. When a page finishes, page 0 reports through checkAllLoaded and later pages through
 * onMoreLoaded. requestPcCode fetches the lecture code with type 4.
 */
package com.vallenix.android.uni.feature.interviewTraining.activity;

import android.os.Bundle;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.activity.EpisodeListActivity;
import com.vallenix.android.ke.data.EpisodeExtraInfo;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.feature.interviewTraining.api.PcCodeApi;

import java.util.List;

import unnamed.EpisodeRequest;
import unnamed.EventLogger;
import unnamed.ReplayEpisodeRequest;

public class ReplayEpisodeListActivity extends EpisodeListActivity {

    @RequestParam
    private long lectureId;
    @RequestParam
    private String title;
    private ReplayEpisodeRequest episodeListApi;
    private PcCodeApi pcCodeApi;
    private boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.getInstance().logEvent(getActivity(), "fb_interview_guidance_replay_episode_pageshow");
    }

    @Override
    public boolean isParamsValid() {
        return super.isParamsValid() && lectureId > 0;
    }

    @Override
    public void initTitle() {
        // Uses the title passed as a request parameter unchanged.
        this.titleBar.setTitle(title);
    }

    @Override
    public long getLectureId() {
        return lectureId;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    public void refreshPage(int page) {
        // nothing to load here, mark this part as finished
        pageRefreshed = true;
        checkAllLoaded();
    }

    @Override
    public void requestEpisodes() {
        // With no separate episode fetch, the lecture-code step is unblocked immediately.
        startPcCode = true;
        checkAllLoaded();
    }

    @Override
    public EpisodeRequest createRequest(int type, int page, int size) {
        // Ignores type and builds a request for the given page and size. loadPage builds its own
        // request with a fixed size of 10.
        return new ReplayEpisodeRequest(kePrefix, lectureId, page, size);
    }

    @Override
    public String getEmptyHint() {
        return loaded ? getString(com.vallenix.android.uni.R.string.interview_training_replay_episode_empty) : getString(com.vallenix.android.uni.R.string.load_data_fail);
    }

    @Override
    public void requestPcCode() {
        if (pcCodeApi != null) {
            pcCodeApi.cancel();
        }
        pcCodeApi = new PcCodeApi(kePrefix, lectureId, 4) {
            @Override
            protected void onSuccess(ApiResult apiResult) {
                super.onSuccess(apiResult);
                extraInfo = new EpisodeExtraInfo();
                extraInfo.setCode(apiResult.getData().getLectureCode());
                renderExtraInfo();
            }
        };
        pcCodeApi.call(getActivity());
    }

    @Override
    public void loadPage(int p) {
        // Cancels any in-flight page request so that an older page cannot append after a newer one
        // starts.
        if (episodeListApi != null) {
            episodeListApi.cancel();
        }
        // Reset before each load so that only this page's result can end paging.
        noMoreData = false;
        // Page 0 is the first load and is reported differently in onFinish.
        boolean firstLoading = p == 0;
        episodeListApi = new ReplayEpisodeRequest(kePrefix, lectureId, p, 10) {
            @Override
            protected void onSuccess(List<Episode> list) {
                super.onSuccess(list);
                loaded = true;
                // Records the page of the request that succeeded.
                currentPage = getPage();
                // A full page of 10 keeps paging open. A page of 7 is appended and ends paging. An
                // empty page ends paging and appends nothing.
                if (list.size() == 0) {
                    noMoreData = true;
                } else if (list.size() < 10) {
                    noMoreData = true;
                    replayEpisodes.addAll(list);
                } else {
                    replayEpisodes.addAll(list);
                }
            }

            @Override
            public void onFailed(ApiException apiException) {
                super.onFailed(apiException);
                // Stops the list's loading indicator. Clearing loaded makes the empty hint show
                // the failure text.
                listView.setLoading(false);
                loaded = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pageLoaded = true;
                // The list is shown only when at least one episode has been collected across all
                // pages so far.
                if (replayEpisodes.isEmpty()) {
                    showList(false);
                } else {
                    showList(true);
                }
                // Captured when the request was created, so the first page always goes through
                // checkAllLoaded and later pages through onMoreLoaded.
                if (firstLoading ) {
                    checkAllLoaded();
                } else {
                    onMoreLoaded();
                }
            }
        };
        episodeListApi.call(getActivity());
    }

}
