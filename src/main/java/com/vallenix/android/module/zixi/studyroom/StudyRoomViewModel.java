package com.vallenix.android.module.zixi.studyroom;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.TrumanZixiRoomInfo;
import com.vallenix.android.module.video.engine.Callback;
import com.vallenix.android.module.video.engine.CoreDispatcher;
import com.vallenix.android.module.video.engine.EngineCallback;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.module.video.refact.KeApi;
import com.vallenix.android.module.video.refact.LiveApi;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.data.ZixiDetail;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.vallenix.android.question.common.Api;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.truman.data.ServerConfig;
import com.vallenix.truman.data.Ticket;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.StudyRoomCallback;
import unnamed.UserSession;

/**
 * One study-room lesson: loads the lesson and its exercise, enters the lesson's room on the live
 * engine once the screen is attached, and turns the room's stage into a {@link RoomState}.
 */
public class StudyRoomViewModel extends ViewModel {

    public enum RoomState {
        IDLE, EXERCISE, REPORT, QA, END,
    }

    public final MutableLiveData<ZixiLesson> lessonData = new MutableLiveData<>();
    public final MutableLiveData<ZixiLesson.Exercise> exerciseData = new MutableLiveData<>();
    public final MutableLiveData<RoomState> roomStateData = new MutableLiveData<>();
    /** Seconds since the room's current stage began. */
    public final MutableLiveData<Integer> durationData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private final StudyRoomCallback callback;
    private final long zixiId;
    private final long lessonId;
    private final long bizId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable tick;
    private Live live;

    public StudyRoomViewModel(StudyRoomCallback callback, long zixiId, long lessonId, long bizId) {
        this.callback = callback;
        this.zixiId = zixiId;
        this.lessonId = lessonId;
        this.bizId = bizId;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /** The lesson shown: the loaded one, else the one asked for. */
    public long getLessonId() {
        ZixiLesson lesson = lessonData.getValue();
        return lesson != null ? lesson.getId() : lessonId;
    }

    public long getSheetId() {
        ZixiLesson.Exercise exercise = exerciseData.getValue();
        return exercise != null ? exercise.tiSheetId : 0;
    }

    /**
     * Loads the room's lessons and picks the one asked for (the first when none or an unknown one
     * is asked for), with its exercise: a handed-in one is marked submitted.
     */
    public void loadLesson() {
        callback.showLoading();
        disposables.add(ZixiKeApi.create().zixiDetail(zixiId)
                .flatMap(rsp -> {
                    if (!rsp.isSuccess()) {
                        throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
                    }
                    ZixiDetail detail = rsp.getData();
                    ZixiLesson lesson = null;
                    for (ZixiLesson l : detail.lessonList) {
                        if (l.getId() == lessonId) {
                            lesson = l;
                        }
                    }
                    if (lesson == null) {
                        lesson = detail.lessonList.get(0);
                    }
                    ZixiLesson picked = lesson;
                    return loadExercise(picked).map(exercise -> new Object[]{picked, exercise});
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    exerciseData.setValue((ZixiLesson.Exercise) loaded[1]);
                    lessonData.setValue((ZixiLesson) loaded[0]);
                    callback.onLessonLoaded();
                }, e -> callback.onLessonLoadFailed(e.getMessage())));
    }

    private static Observable<ZixiLesson.Exercise> loadExercise(ZixiLesson lesson) {
        ZixiLesson.Exercise given = lesson.getExercise();
        ZixiLesson.Exercise exercise = new ZixiLesson.Exercise();
        ZixiStudyRoom.RoomSheet sheet = lesson.getStudyRoom().getStudyRoomSheet();
        if (sheet != null) {
            exercise.tikuPrefix = sheet.getTikuPrefix();
            exercise.tiSheetId = sheet.getTikuSheetId();
        }
        if (given == null || given.tikuExerciseId <= 0) {
            return Observable.just(exercise);
        }
        exercise.tikuPrefix = given.tikuPrefix;
        exercise.tikuExerciseId = given.tikuExerciseId;
        return Api.get(given.tikuPrefix).exerciseInfo(given.tikuExerciseId).map(e -> {
            exercise.isSubmit = e.isSubmitted();
            return exercise;
        });
    }

    /** Sets the live engine up on the screen; the room's stages come through it. */
    public void attach(FbActivity activity) {
        if (live != null) {
            return;
        }
        live = new Live(activity);
        Callback engineCallback = new Callback(new Handler(), "live");
        live.init(new CoreDispatcher(engineCallback));
        live.setCallback(engineCallback);
        live.registerCallback(engineCallback, 1);
        live.setClientInfo(UserSession.getInstance().getUserId(), 2, FbAppConfig.getInstance().getVersion());
        live.addEngineCallback(new EngineCallback() {
            @Override
            public void onError(int error) {
                errorMessage.setValue("直播课出错:" + error);
            }

            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                if (roomInfo.startTime > 0) {
                    startTimer((int) ((System.currentTimeMillis() - roomInfo.startTime) / 1000));
                }
            }

            @Override
            public void onStudyRoomInfo(TrumanZixiRoomInfo roomInfo) {
                ZixiLesson.Exercise exercise = exerciseData.getValue();
                if (exercise != null) {
                    exercise.exerciseTimeRemain = roomInfo.exerciseTimeRemain;
                }
                switch (roomInfo.status) {
                    case 0:
                    case 1:
                        roomStateData.setValue(RoomState.IDLE);
                        break;
                    case 2:
                        roomStateData.setValue(exercise != null && exercise.isSubmit ? RoomState.REPORT : RoomState.EXERCISE);
                        break;
                    case 3:
                        roomStateData.setValue(RoomState.REPORT);
                        break;
                    case 4:
                        roomStateData.setValue(RoomState.QA);
                        break;
                    case 5:
                        roomStateData.setValue(RoomState.END);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onExerciseStart(TrumanZixiRoomInfo roomInfo) {
                activity.runOnUiThread(() -> roomStateData.setValue(RoomState.EXERCISE));
            }

            @Override
            public void onExerciseEnd() {
                activity.runOnUiThread(callback::onExerciseEnd);
            }

            @Override
            public void onQAStart() {
                activity.runOnUiThread(() -> roomStateData.setValue(RoomState.QA));
            }

            @Override
            public void onRunAsync(long session) {
                activity.runOnUiThread(() -> {
                    if (live != null) {
                        live.invokeAsync(session);
                    }
                });
            }
        });
    }

    /** Enters the lesson episode's room with its ticket and the engine's server config. */
    public void enterRoom() {
        PrefixEpisode episode = lessonData.getValue().getStudyRoom().getEpisode();
        String prefix = episode.getKePrefix();
        disposables.add(Observable.zip(
                KeApi.getInstance().ticket(prefix, episode.getId(), bizId, episode.getBizType()),
                LiveApi.getInstance().serverConfig(prefix, episode.getId(), bizId, episode.getBizType()),
                StudyRoomViewModel::toTicket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ticket -> {
                    if (live != null && live.enterRoom(ticket) >= 0) {
                        callback.onEnterRoomSuccess();
                    } else {
                        callback.onEnterRoomFailed();
                    }
                }, e -> callback.onEnterRoomFailed()));
    }

    private static Ticket toTicket(BaseRsp<Ticket> ticketRsp, BaseRsp<ServerConfig> configRsp) throws Exception {
        if (!ticketRsp.isSuccess()) {
            throw new ApiRspContentException(ticketRsp.getCode(), ticketRsp.getMsg());
        }
        if (!configRsp.isSuccess()) {
            throw new ApiRspContentException(configRsp.getCode(), configRsp.getMsg());
        }
        Ticket ticket = PlayerPresenter.processTicket(ticketRsp.getData());
        ticket.setServerConfig(configRsp.getData());
        return ticket;
    }

    /** Reads a started exercise's state again, so that a handed-in one opens on its report. */
    public void resumeExercise() {
        ZixiLesson.Exercise exercise = exerciseData.getValue();
        if (exercise == null || exercise.tikuExerciseId <= 0) {
            return;
        }
        disposables.add(Api.get(exercise.tikuPrefix).exerciseInfo(exercise.tikuExerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> exercise.isSubmit = e.isSubmitted(), e -> { }));
    }

    /** The stage's time counts anew (after the exercise is handed in or ends). */
    public void resetTimer() {
        startTimer(0);
    }

    private void startTimer(int seconds) {
        stopTimer();
        durationData.setValue(seconds);
        tick = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> durationData.setValue(durationData.getValue() + 1));
    }

    private void stopTimer() {
        if (tick != null) {
            tick.dispose();
            tick = null;
        }
    }

    /** The user is done with the report: the room moves on. */
    public void endReport() {
        if (live != null) {
            live.zixiReportEnd();
        }
    }

    public void release() {
        stopTimer();
        disposables.clear();
        if (live != null) {
            live.release();
            live = null;
        }
    }

    @Override
    protected void onCleared() {
        release();
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final StudyRoomCallback callback;
        private final long zixiId;
        private final long lessonId;
        private final long bizId;

        public Factory(StudyRoomCallback callback, long zixiId, long lessonId, long bizId) {
            this.callback = callback;
            this.zixiId = zixiId;
            this.lessonId = lessonId;
            this.bizId = bizId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new StudyRoomViewModel(callback, zixiId, lessonId, bizId);
        }
    }
}
