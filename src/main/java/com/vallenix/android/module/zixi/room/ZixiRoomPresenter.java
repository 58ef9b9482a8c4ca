/*
 * Loads a study room's detail, picks the lesson and works out its exercise state, then fetches a
 * live ticket together with a server config. After the recording, camera and storage permissions
 * are granted, it enters the live room through a Live engine. Engine callbacks then map room
 * status and events onto LiveData (phase, exercise state, elapsed seconds) and tell the RoomPage
 * view which screen to show. setView must be called before loadAndEnterRoom and before any engine
 * callback arrives, because both use view without a null check. The engine is released on the
 * activity's ON_DESTROY or through release(), and queued UI-thread work that checks live then does
 * nothing.
 */
package com.vallenix.android.module.zixi.room;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.question.data.Exercise;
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
import com.vallenix.android.question.common.Api;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.module.zixi.data.ZixiDetail;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.vallenix.truman.data.ServerConfig;
import com.vallenix.truman.data.Ticket;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.JsonUtils;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.PermissionRequester;
import unnamed.Presenter;
import io.reactivex.schedulers.Schedulers;
import unnamed.StatLogger;
import unnamed.RoomPage;
import unnamed.UserSession;

public class ZixiRoomPresenter implements Presenter, LifecycleObserver {

    /**
     * Phases the screen can be in; set by onStudyRoomInfo from a numeric status and by the
     * exercise and Q&A event callbacks.
     */
    public enum RoomState {
        IDLE, EXERCISE, REPORT, QA, END,
    }
    /**
     * lessonData holds the chosen lesson, exerciseData the exercise state and durationData the
     * seconds since the room started; the loading chain and the tick timer post to them from
     * background threads.
     */
    public MutableLiveData<ZixiLesson> lessonData = new MutableLiveData<>();
    public MutableLiveData<RoomState> stateData = new MutableLiveData<>();
    public MutableLiveData<ZixiLesson.Exercise> exerciseData = new MutableLiveData<>();
    public MutableLiveData<Integer> durationData = new MutableLiveData<>();
    private long studyRoomId;
    /**
     * A lessonId of 0 means no lesson was asked for, so loadAndEnterRoom takes the first lesson in
     * the detail.
     */
    private long lessonId;
    /**
     * Passed unchanged to both the ticket request and the server-config request.
     */
    private long courseId;
    private Live live;
    private RoomPage view;
    private FbActivity activity;
    /**
     * Latest value from onRoomInfo; startTimer reads its startTime, including when the timer is
     * started from onStartClass.
     */
    private RoomInfo roomInfo;
    private Disposable tickSubscription;
    /**
     * Kept in a field so the permission dialog's retry subscribes the same consumer again.
     */
    private Consumer<Boolean> permissionConsumer;

    public ZixiRoomPresenter(FbActivity activity, long studyRoomId, long lessonId, long courseId) {
        this.activity = activity;
        this.studyRoomId = studyRoomId;
        this.lessonId = lessonId;
        this.courseId = courseId;
        // Registering here is what makes onDestroy run on the activity's ON_DESTROY event.
        activity.getLifecycle().addObserver(this);

        live = new Live(activity);

        // new Handler() binds to the looper of the thread running the constructor; the same
        // callback object goes to the dispatcher, to setCallback and to registerCallback.
        Callback callback = new Callback(new Handler(), "live");
        CoreDispatcher dispatcher = new CoreDispatcher(callback);
        live.init(dispatcher);
        live.setCallback(callback);
        live.registerCallback(callback, 1);
        live.setClientInfo(UserSession.getInstance().getUserId(), 2, FbAppConfig.getInstance().getVersion());
        // Two entries, keyed "0" and "1", with identical settings: 320x180 encode, 640x360
        // preview, 10 fps and 100000 bps.
        live.configVideoInput("{\"0\":{\"width\":320,\"height\":180,\"previewWidth\":640,\"previewHeight\":360,\"maxQp\":0,\"frameRate\":10,\"bitrateBps\":100000,\"resizeMode\":0},\"1\":{\"width\":320,\"height\":180,\"previewWidth\":640,\"previewHeight\":360,\"maxQp\":0,\"frameRate\":10,\"bitrateBps\":100000,\"resizeMode\":0}}");

        live.addEngineCallback(new EngineCallback() {
            @Override
            public void onError(int error) {
                log("onError:" + error);
                // The engine's error code goes unchanged to the view, and a warning stat records
                // it.
                ZixiRoomPresenter.this.view.onLessonError(error);
                StatLogger.getInstance().log("warning", "zixi", null, String.format("room error %s", error));
            }

            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                log("onRoomInfo:" + JsonUtils.toJson(roomInfo));
                log("onRoomInfo startTime:" + roomInfo.startTime);
                ZixiRoomPresenter.this.roomInfo = roomInfo;
                // The timer starts here only when the server reports a positive start time;
                // otherwise it waits for onStartClass.
                if (roomInfo.startTime > 0) {
                    startTimer();
                }
            }

            @Override
            public void onStudyRoomInfo(TrumanZixiRoomInfo roomInfo) {
                log("onZixiRoomInfo:" + JsonUtils.toJson(roomInfo));
                log("onZixiRoomInfo status:" + roomInfo.status);
                view.hideLoading();
                // Writes the remaining exercise time into the current exercise object in place; no
                // new value is set, so observers are not notified of this change.
                exerciseData.getValue().exerciseTimeRemain = roomInfo.exerciseTimeRemain;
                // Statuses 0 and 1 give IDLE, 2 gives EXERCISE or REPORT, 3 REPORT, 4 QA and 5
                // END; any other status leaves the state and the screen unchanged.
                switch (roomInfo.status) {
                    // statuses 0 and 1 both mean the room is idle
                    case 0:
                    case 1:
                        stateData.setValue(RoomState.IDLE);
                        view.toRoom();
                        break;
                    case 2:
                        // isSubmit is set by loadAndEnterRoom when the exercise was already
                        // submitted, so status 2 with a submitted exercise shows the report
                        // instead of the exercise.
                        if (exerciseData.getValue().isSubmit) {
                            view.toReport();
                            stateData.setValue(RoomState.REPORT);
                        } else {
                            view.toExercise();
                            stateData.setValue(RoomState.EXERCISE);
                        }
                        break;
                    case 3:
                        view.toReport();
                        stateData.setValue(RoomState.REPORT);
                        break;
                    case 4:
                        view.toQa();
                        stateData.setValue(RoomState.QA);
                        break;
                    case 5:
                        view.endClass();
                        stateData.setValue(RoomState.END);
                        break;
                }
            }

            @Override
            public void onStartClass(long startTime) {
                log("onStartClass:" + startTime);
                // startTimer uses roomInfo.startTime, not this startTime argument, which is only
                // logged.
                startTimer();
            }

            @Override
            public void onExerciseStart(TrumanZixiRoomInfo roomInfo) {
                log("onZixiExerciseStart");
                // The state is set at once, while the screen switch is posted to the UI thread
                // through runOnUiThread.
                stateData.setValue(RoomState.EXERCISE);
                activity.runOnUiThread(() -> showExercise());
            }

            private void showExercise() {
                view.toExercise();
            }

            @Override
            public void onExerciseEnd() {
                log("onZixiExerciseEnd");
                // The state moves to REPORT, but the view is only asked to refresh the exercise
                // rather than switch to the report screen.
                stateData.setValue(RoomState.REPORT);
                activity.runOnUiThread(() -> showReport());
            }

            private void showReport() {
                view.refreshExercise();
            }

            @Override
            public void onQAStart() {
                log("onZixiQAStart");
                stateData.setValue(RoomState.QA);
                activity.runOnUiThread(() -> showQA());
            }

            private void showQA() {
                view.toQa();
            }

            @Override
            public void onRunAsync(long session) {
                if (activity == null) {
                    return;
                }
                // The engine asks for invokeAsync on this session; the work hops to the UI thread,
                // and invokeLiveAsync skips it if the engine was released in between.
                activity.runOnUiThread(() -> invokeLiveAsync(session));
            }

            private void invokeLiveAsync(long session) {
                if (live == null) {
                    return;
                }
                live.invokeAsync(session);
            }

        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The timer stops before the engine is released; nulling live makes any pending enter-room
        // or invokeAsync lambda return early.
        stopTimer();
        if (live != null) {
            live.release();
            live = null;
        }
    }

    public void setView(RoomPage view) {
        this.view = view;
    }

    /**
     * Chain: room detail, then lesson and exercise state, then ticket plus server config, then the
     * final Ticket; the work runs on the io scheduler and results arrive on the main thread.
     */
    public void loadAndEnterRoom() {
        view.showLoading();
        ZixiKeApi.create().zixiDetail(studyRoomId)
                .flatMap(rsp -> {
                    // An unsuccessful detail response becomes an ApiRspContentException, which
                    // ends the chain and reaches onFailed.
                    if (!rsp.isSuccess()) {
                        log(JsonUtils.toJson(rsp));
                        throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
                    }

                    log("get room detail info succ");
                    ZixiDetail data = rsp.getData();

                    ZixiLesson lesson = null;
                    // Looks for the requested lesson by id; with no match, or with lessonId 0, the
                    // first lesson is used, and an empty list makes get(0) throw and end the chain
                    // with an error.
                    if (lessonId != 0L){
                        for (ZixiLesson l : data.lessonList) {
                            if (l.getId() == lessonId) {
                                lesson = l;
                                break;
                            }
                        }
                    }
                    if (lesson == null) {
                        lesson = data.lessonList.get(0);
                    }
                    lessonData.postValue(lesson);
                    ZixiLesson.Exercise exercise = lesson.getExercise();
                    // With no exercise or an id of 0 or less, a fresh state is built from the room
                    // sheet's prefix and sheet id, and the chain goes on without calling the
                    // exercise API.
                    if (exercise == null || exercise.tikuExerciseId <= 0) {
                        exercise = new ZixiLesson.Exercise();
                        ZixiStudyRoom.RoomSheet sheet = lesson.getStudyRoom().getStudyRoomSheet();
                        exercise.tikuPrefix = sheet.getTikuPrefix();
                        exercise.tiSheetId = sheet.getTikuSheetId();
                        exerciseData.postValue(exercise);
                        return Observable.just(lesson);
                    }
                    ZixiLesson.Exercise finalExercise = exercise;
                    ZixiLesson finalLesson = lesson;
                    // Otherwise the exercise info is fetched; the new state copies the prefix and
                    // exercise id and marks isSubmit when the fetched exercise reports submitted.
                    return Api.get(finalExercise.tikuPrefix).exerciseInfo(finalExercise.tikuExerciseId).flatMap((Exercise e) -> {
                        ZixiLesson.Exercise exerciseState = new ZixiLesson.Exercise();
                        exerciseState.tikuPrefix = finalLesson.getExercise().tikuPrefix;
                        exerciseState.tikuExerciseId = finalLesson.getExercise().tikuExerciseId;
                        if (e.isSubmitted()) {
                            exerciseState.isSubmit = true;
                        }
                        exerciseData.postValue(exerciseState);
                        return Observable.just(finalLesson);
                    });
                })
                .flatMap(this::fetchTicket)
                .flatMap(ZixiRoomPresenter::buildTicket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<Ticket>() {
                    @Override
                    public void onSuccess(Ticket ticket) {
                        log("load ticket succ");
                        // Entering the room waits until the three permissions are granted; if the
                        // engine was released while waiting, nothing happens.
                        checkPermissionThen(activity, () -> {
                            if (live == null) {
                                return;
                            }
                            int ret = live.enterRoom(ticket);
                            // A non-negative return counts as success; a negative one, for example
                            // -3, reaches the view as an ApiRspContentException with code 700 and
                            // message "enter room ret fail: -3".
                            boolean suc = ret>=0;
                            log("enter room succ");
                            if (!suc) {
                                StatLogger.getInstance().log("warning", "zixi", null, String.format("enter room fail, ret:%s", ret));
                                view.onEnterFailed(new ApiRspContentException(700, String.format("enter room ret fail: %s", ret)));
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        log("enter room fail");
                        throwable.printStackTrace();
                        StatLogger.getInstance().log("warning", "zixi", null, String.format("enter room load data fail"));
                        view.onEnterFailed(throwable);
                    }
                });
    }

    /**
     * The episode's prefix, id and biz type, plus courseId, feed both requests; zip waits for both
     * and pairs their first emissions.
     */
    private Observable<ArrayList> fetchTicket(ZixiLesson data) throws Exception {
        PrefixEpisode episode = data.getStudyRoom().getEpisode();
        long episodeId = episode.getId();
        int episodeType = episode.getBizType();
        String prefix = episode.getKePrefix();
        return Observable.zip(
                KeApi.getInstance().ticket(prefix, episodeId, courseId, episodeType),
                LiveApi.getInstance().serverConfig(prefix, episodeId, courseId, episodeType),
                ZixiRoomPresenter::combineTicketResponses
        );
    }

    // Result holds the ticket at index 0 and the server config at index 1.
    private static ArrayList combineTicketResponses(BaseRsp<Ticket> ticketRsp, BaseRsp<ServerConfig> serverConfigRsp) throws Exception {
        // The ticket response is checked first, so when both fail the ticket's code and message
        // are the ones reported.
        if (!ticketRsp.isSuccess()) {
            throw new ApiRspContentException(ticketRsp.getCode(), ticketRsp.getMsg());
        } else if (!serverConfigRsp.isSuccess()) {
            throw new ApiRspContentException(serverConfigRsp.getCode(), serverConfigRsp.getMsg());
        } else {
            ArrayList result = new ArrayList();
            result.add(ticketRsp.getData());
            result.add(serverConfigRsp.getData());
            return result;
        }
    }

    private static ObservableSource<Ticket> buildTicket(ArrayList result) throws Exception {
        // The ticket is passed through processTicket, and the server config is attached to the
        // ticket that call returns.
        Ticket ticket = PlayerPresenter.processTicket((Ticket) result.get(0));
        ticket.setServerConfig((ServerConfig) result.get(1));
        return Observable.just(ticket);
    }



    private void startTimer() {
        // Stopping first keeps only one interval incrementing the duration.
        stopTimer();
        // Initial value is whole seconds since startTime, for example a start 90500 ms ago gives
        // 90; each tick then adds 1.
        durationData.setValue((int)((System.currentTimeMillis() - roomInfo.startTime) / 1000));
        tickSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onTick);
    }

    private void onTick(Long tick) throws Exception {
        // postValue is used because ticks arrive on an io thread; each tick adds one to the
        // current value rather than recomputing it from the clock.
        durationData.postValue(durationData.getValue() + 1);
    }

    private void stopTimer() {
        // Only a live subscription is disposed; the field keeps the disposed one until startTimer
        // replaces it.
        if (tickSubscription != null && !tickSubscription.isDisposed()) {
            tickSubscription.dispose();
        }
    }

    private void checkPermissionThen(final FbActivity activity, final Runnable runnable) {
        // The helper is created per call and captured, so a retry from the dialog reuses it.
        PermissionRequester helper = new PermissionRequester(activity);
        // The consumer is rebuilt on each call, so the dialog's retry uses the runnable and
        // helper captured by the latest call.
        permissionConsumer = v -> onPermissionResult(runnable, activity, helper, v);
        helper.request(
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permissionConsumer);
    }

    private void onPermissionResult(Runnable runnable, FbActivity activity, PermissionRequester helper, Boolean v) throws Exception {
        // When granted, the runnable runs; otherwise a non-cancelable dialog either requests the
        // same three permissions again or finishes the activity.
        if (v) {
            runnable.run();
        } else {
            new AlertDialog.Builder(activity).dialogManager(activity.getDialogManager())
                    .message("此功能需要允许录音、存储和视频权限")
                    .cancelable(false)
                    .positiveButton("申请权限")
                    .negativeButton("退出")
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            // The retry goes back through permissionConsumer, so a second refusal
                            // shows the dialog again.
                            helper.request(
                                    android.Manifest.permission.RECORD_AUDIO,
                                    android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(permissionConsumer);
                        }

                        @Override
                        public void onNegativeClick() {
                            activity.finish();
                        }
                    }).build().show();
        }
    }

    /**
     * Returns null once the presenter has been destroyed or released.
     */
    public Live getLive() {
        return live;
    }

    /**
     * Same teardown as onDestroy; a second call finds live null and the subscription disposed, so
     * it does nothing more.
     */
    public void release() {
        stopTimer();
        if (live != null) {
            live.release();
            live = null;
        }
    }
}
