package com.vallenix.android.module.interview_jams.leader_less.view_model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.module.interview_jams.data.InterviewQuestion;
import com.vallenix.android.module.interview_jams.interview.data.InterviewRoomInfo;
import com.vallenix.android.question.common.data.MixQuestionWrapper;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import unnamed.InterviewApi;
import unnamed.InterviewApiFactory;

/** The interview's room (its jam and interviewers) of an episode, then the jam's questions. */
public class InterviewRoomInfoViewModel extends ViewModel {
    private final long episodeId;
    private final MutableLiveData<InterviewRoomInfo> roomInfo = new MutableLiveData<>();
    private final MutableLiveData<MixQuestionWrapper> question = new MutableLiveData<>();

    public InterviewRoomInfoViewModel(long episodeId) {
        this.episodeId = episodeId;
    }

    public LiveData<InterviewRoomInfo> getRoomInfo() {
        return roomInfo;
    }

    public LiveData<MixQuestionWrapper> getQuestion() {
        return question;
    }

    public LiveData<MixQuestionWrapper> getQuestionLiveData() {
        return question;
    }

    public LiveData<MixQuestionWrapper> getQuestionWrapper() {
        return question;
    }

    public void loadRoomInfo() {
        InterviewApi api = InterviewApiFactory.create();
        api.getInterviewJam(episodeId).flatMap(rsp -> {
            if (rsp.getCode() != 1) {
                throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
            }
            roomInfo.postValue(rsp.getData());
            return api.getInterviewQuestion(rsp.getData().interviewJam.id);
        }).subscribe(new ApiObserverNew<BaseRsp<InterviewQuestion>>() {
            @Override
            public void onSuccess(BaseRsp<InterviewQuestion> rsp) {
                MixQuestionWrapper wrapper = new MixQuestionWrapper();
                if (rsp.getData() != null && rsp.getData().questions != null) {
                    for (InterviewQuestion.Question q : rsp.getData().questions) {
                        wrapper.questions.add(q.content);
                    }
                }
                question.postValue(wrapper);
            }
        });
    }

    public static class Params implements ViewModelProvider.Factory {
        private final long episodeId;

        public Params(long episodeId) {
            this.episodeId = episodeId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new InterviewRoomInfoViewModel(episodeId);
        }
    }
}
