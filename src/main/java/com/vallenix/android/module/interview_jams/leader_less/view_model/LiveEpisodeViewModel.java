package com.vallenix.android.module.interview_jams.leader_less.view_model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.truman.data.Ticket;

import unnamed.VideoApi;

/** A live room's episode, then the user's ticket to its room. */
public class LiveEpisodeViewModel extends ViewModel {
    private final long episodeId;
    private final String kePrefix;
    private final long bizId;
    private final int bizType;
    private final MutableLiveData<Episode> episode = new MutableLiveData<>();
    private final MutableLiveData<Ticket> ticket = new MutableLiveData<>();

    public LiveEpisodeViewModel(long episodeId, String kePrefix, long bizId, int bizType) {
        this.episodeId = episodeId;
        this.kePrefix = kePrefix;
        this.bizId = bizId;
        this.bizType = bizType;
    }

    public LiveData<Episode> getEpisode() {
        return episode;
    }

    public LiveData<Ticket> getTicket() {
        return ticket;
    }

    /** The episode is set before the ticket, so the ticket's observer can read it. */
    public void loadEpisode() {
        VideoApi.loadEpisodeInfo(kePrefix, episodeId, bizId, bizType).flatMap(rsp -> {
            episode.postValue(rsp.getDataWhenSuccess());
            return VideoApi.loadTicket(kePrefix, episodeId, bizId, bizType);
        }).subscribe(new ApiObserverNew<BaseRsp<Ticket>>() {
            @Override
            public void onSuccess(BaseRsp<Ticket> rsp) {
                ticket.postValue(rsp.getData());
            }
        });
    }

    public static class Params implements ViewModelProvider.Factory {
        private final long episodeId;
        private final String kePrefix;
        private final long bizId;
        private final int bizType;

        public Params(long episodeId, String kePrefix, long bizId, int bizType) {
            this.episodeId = episodeId;
            this.kePrefix = kePrefix;
            this.bizId = bizId;
            this.bizType = bizType;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new LiveEpisodeViewModel(episodeId, kePrefix, bizId, bizType);
        }
    }
}
