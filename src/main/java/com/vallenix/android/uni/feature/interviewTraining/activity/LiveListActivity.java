/*
 * Lists the live episodes of one lecture, whose id arrives as a request parameter and must be
 * positive. Nothing here is paged: refreshPage and loadPage only set their done flags.
 * requestEpisodes fetches the whole live list and then sets startPcCode. Each of these paths calls
 * checkAllLoaded in the base activity. requestPcCode fetches the lecture code with type 3 and
 * renders it as extra info. loaded records whether the last episode fetch succeeded and so chooses
 * the empty hint. Both requests are cancelled on destroy.
 */
package com.vallenix.android.uni.feature.interviewTraining.activity;

import android.os.Bundle;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.activity.EpisodeListActivity;
import com.vallenix.android.ke.data.EpisodeExtraInfo;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.feature.interviewTraining.api.LiveEpisodeListApi;
import com.vallenix.android.uni.feature.interviewTraining.api.PcCodeApi;

import unnamed.EpisodeLauncher;
import unnamed.EventLogger;

public class LiveListActivity extends EpisodeListActivity {

    @RequestParam
    private long lectureId;
    private LiveEpisodeListApi liveEpisodeListApi;
    private PcCodeApi pcCodeApi;
    /**
     * Stays false until an episode fetch succeeds, so the empty hint shows the load-failure text
     * after a failure or before any result.
     */
    private boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventLogger.getInstance().logEvent(getActivity(), "fb_interview_guidance_live_episode_pageshow");
    }

    @Override
    public boolean isParamsValid() {
        // A missing or zero lectureId makes the parameters invalid, in addition to the base
        // checks.
        return super.isParamsValid() && lectureId > 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either request may never have been created, hence the null checks.
        if (pcCodeApi != null) {
            pcCodeApi.cancel();
        }
        if (liveEpisodeListApi != null) {
            liveEpisodeListApi.cancel();
        }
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
    public void loadPage(int page) {
        // nothing to load here, mark this part as finished
        pageLoaded = true;
        checkAllLoaded();
    }

    @Override
    public String getEmptyHint() {
        return loaded ? getString(com.vallenix.android.uni.R.string.interview_training_live_empty) : getString(com.vallenix.android.uni.R.string.load_data_fail);
    }

    @Override
    public long getLectureId() {
        return lectureId;
    }

    @Override
    public void requestEpisodes() {
        // Cancels any earlier fetch so that only the newest one adds to liveEpisodes.
        if (liveEpisodeListApi != null) {
            liveEpisodeListApi.cancel();
        }
        liveEpisodeListApi = new LiveEpisodeListApi(kePrefix, lectureId) {
            @Override
            protected void onSuccess(ApiResult apiResult) {
                super.onSuccess(apiResult);
                // Appends to the existing list without clearing it first.
                LiveListActivity.this.liveEpisodes.addAll(apiResult.getDatas());
                loaded = true;
            }

            @Override
            public void onFailed(ApiException apiException) {
                super.onFailed(apiException);
                loaded = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Set in onFinish, so the lecture-code step can proceed whether the fetch
                // succeeded or failed.
                startPcCode = true;
                checkAllLoaded();
            }
        };
        liveEpisodeListApi.call(this);
    }

    @Override
    public void requestPcCode() {
        if (pcCodeApi != null) {
            pcCodeApi.cancel();
        }
        pcCodeApi = new PcCodeApi(kePrefix, lectureId, 3) {
            @Override
            protected void onSuccess(ApiResult apiResult) {
                super.onSuccess(apiResult);
                extraInfo = new EpisodeExtraInfo();
                extraInfo.setCode(apiResult.getData().getLectureCode());
                // A new EpisodeExtraInfo holding only the lecture code replaces any earlier one
                // before rendering.
                renderExtraInfo();
            }
        };
        pcCodeApi.call(getActivity());
    }

    @Override
    public void initTitle() {
        setPageTitle(getString(com.vallenix.android.uni.R.string.interview_training_live_title));
    }

    @Override
    public void onEpisodeClick(long lectureId, Episode episode) {
        // The lectureId argument is unused. The episode is launched with this activity's kePrefix.
        EpisodeLauncher.launch(getActivity(), kePrefix, episode, false);
    }
}
