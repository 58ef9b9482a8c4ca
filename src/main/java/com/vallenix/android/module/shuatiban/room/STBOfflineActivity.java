/*
 * Offline lesson room that adds exercises on top of OfflineActivity when the loaded episode has
 * any. In that case onEpisodeLoaded builds a data provider, an exercise presenter and an honor
 * helper, and attaches them to the content container. Both the presenter and the helper stay null
 * for episodes without exercises, so the back-press and result handlers check for null before
 * using them. Back presses go to the honor helper first. A successful result for request 526
 * refreshes the presenter.
 */
package com.vallenix.android.module.shuatiban.room;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.refact.webrtc.offline.OfflineActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.EpisodeUtils;
import unnamed.OfflineCallback;
import unnamed.OfflineDataProvider;

/**
 * 离线直播间
 */
@Route(value = "/shuatiban/offline/inner/{kePrefix}/{episodeId}")
public class STBOfflineActivity extends OfflineActivity {

    /**
     * Path value; used only to build the honor helper.
     */
    @PathVariable
    public long episodeId;
    @RequestParam
    public long shuatiId;
    @RequestParam
    public long taskId;
    public STBExercisePresenter exercisePresenter;
    public HonorHelper honorHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // 526 is the code the exercise screen answers with RESULT_OK after a hand-in; it
            // refreshes the exercise state and is not passed to the base class.
            case 526:
                if (resultCode == RESULT_OK && exercisePresenter != null) {
                    exercisePresenter.refresh();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The honor helper gets the first chance at a back press; when it reports the press as
        // handled, the room stays open.
        if (honorHelper != null && honorHelper.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onEpisodeLoaded(@NonNull Episode episode, OfflineCallback offlineCallback) {
        if (EpisodeUtils.hasExercise(episode)) {
            OfflineDataProvider dataProvider = new OfflineDataProvider();
            // The provider is set up with this activity and the offline callback before the
            // presenter is built on top of it.
            dataProvider.init(this, offlineCallback);
            exercisePresenter = new STBExercisePresenter(shuatiId, taskId, this, dataProvider);
            // The helper works on the window's content root, not the lesson container the
            // presenter is attached to.
            honorHelper = new HonorHelper((ViewGroup) findViewById(android.R.id.content), shuatiId, episodeId);
            exercisePresenter.attach(getContentContainer(), honorHelper, false);
        }
    }
}
