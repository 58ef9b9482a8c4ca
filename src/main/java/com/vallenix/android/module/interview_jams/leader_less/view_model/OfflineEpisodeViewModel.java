package com.vallenix.android.module.interview_jams.leader_less.view_model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.truman.data.Ticket;

import java.util.Map;

import unnamed.VideoApi;

/** A replayed room's episode, its replay meta and the user's ticket, set in that order. */
public class OfflineEpisodeViewModel extends ViewModel {
    private final long episodeId;
    private final String kePrefix;
    private final long bizId;
    private final int bizType;
    private final MutableLiveData<Episode> episode = new MutableLiveData<>();
    private final MutableLiveData<EpisodeMeta> episodeMeta = new MutableLiveData<>();
    private final MutableLiveData<Ticket> ticket = new MutableLiveData<>();

    public OfflineEpisodeViewModel(long episodeId, String kePrefix, long bizId, int bizType) {
        this.episodeId = episodeId;
        this.kePrefix = kePrefix;
        this.bizId = bizId;
        this.bizType = bizType;
    }

    public LiveData<Episode> getEpisode() {
        return episode;
    }

    public LiveData<EpisodeMeta> getEpisodeMeta() {
        return episodeMeta;
    }

    public LiveData<Ticket> getTicket() {
        return ticket;
    }

    public void loadEpisode() {
        VideoApi.loadEpisodeDataById(kePrefix, episodeId, bizId, bizType)
                .subscribe(new ApiObserverNew<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        episode.postValue((Episode) data.get(Episode.class.getSimpleName()));
                        episodeMeta.postValue((EpisodeMeta) data.get(EpisodeMeta.class.getSimpleName()));
                        ticket.postValue((Ticket) data.get(Ticket.class.getSimpleName()));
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
            return (T) new OfflineEpisodeViewModel(episodeId, kePrefix, bizId, bizType);
        }
    }
}
