package com.vallenix.android.zixi.bszx.room;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.RoomEvent;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.refact.KeApi;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.data.ZixiDetail;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.EngineParams;
import unnamed.JsonUtils;
import unnamed.LiveStateManager;
import unnamed.RoomView;

/**
 * The recite room's lesson: loads the study room's lesson, enters the lesson episode's room on the
 * live engine and turns what the room tells into the room's state (the class on, the recite task,
 * questions and answers, the end) and the view's calls.
 */
public class RoomPresenter implements LifecycleObserver {

    public enum RoomState {
        STUDY, RECITE, QA, END
    }

    public final MutableLiveData<ZixiLesson> lesson = new MutableLiveData<>();
    public final MutableLiveData<RoomState> roomState = new MutableLiveData<>();
    /** When the class started (ms), 0 before it did. */
    public long startTime;

    private final long zixiId;
    private final long lessonId;
    private final long bizId;
    private final LiveEngine liveEngine;
    private RoomView view;
    private boolean entered;
    private Disposable loading;

    public RoomPresenter(FbActivity activity, long zixiId, long lessonId, long bizId) {
        this.zixiId = zixiId;
        this.lessonId = lessonId;
        this.bizId = bizId;
        activity.getLifecycle().addObserver(this);
        liveEngine = LiveStateManager.getInstance().createLiveEngine(activity,
                FbAppConfig.getInstance().getProductId(), FbAppConfig.getInstance().getVersionName(), 0,
                JsonUtils.toJson(EngineParams.get()));
        liveEngine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRunAsync(long task) {
                activity.runOnUiThread(() -> {
                    if (!liveEngine.isRelease()) {
                        liveEngine.invokeAsync(task);
                    }
                });
            }

            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                if (!entered) {
                    entered = true;
                    view.onRoomEntered();
                }
                if (roomInfo.startTime > 0 && startTime == 0) {
                    startTime = roomInfo.startTime;
                }
            }

            @Override
            public void onStartClass(long time) {
                startTime = time;
                if (roomState.getValue() == null) {
                    roomState.setValue(RoomState.STUDY);
                }
            }

            @Override
            public void onEndClass() {
                roomState.setValue(RoomState.END);
                view.showStudyFinishedDialog();
            }

            @Override
            public void onRoomEvent(RoomEvent roomEvent) {
                if (roomEvent.type != RoomEvent.TYPE_BSZX) {
                    return;
                }
                if (roomEvent.action == RoomEvent.BszxRoomEvent.ACTION_EXERCISE
                        && RoomEvent.BszxRoomEvent.EXTRA_EXERCISE_SEND.equals(roomEvent.extra)) {
                    roomState.setValue(RoomState.RECITE);
                } else if (roomEvent.action == RoomEvent.BszxRoomEvent.ACTION_QA) {
                    roomState.setValue(RoomState.QA);
                } else {
                    roomState.setValue(RoomState.STUDY);
                }
            }

            @Override
            public void onError(int errorCode) {
                view.onRoomFailed(errorCode);
            }
        });
    }

    public void attachView(RoomView view) {
        this.view = view;
    }

    public LiveEngine getLiveEngine() {
        return liveEngine;
    }

    /** Loads the lesson (the given one, else the room's first), then enters its episode's room. */
    public void enterRoom() {
        view.showEnterRoomLoading();
        loading = ZixiKeApi.create().zixiDetail(zixiId)
                .map(rsp -> {
                    if (!rsp.isSuccess()) {
                        throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
                    }
                    ZixiDetail detail = rsp.getData();
                    ZixiLesson found = null;
                    for (ZixiLesson l : detail.lessonList) {
                        if (l.getId() == lessonId) {
                            found = l;
                        }
                    }
                    return found != null ? found : detail.lessonList.get(0);
                })
                .flatMap(l -> {
                    lesson.postValue(l);
                    PrefixEpisode episode = l.getStudyRoom().getEpisode();
                    return KeApi.getInstance().ticket(episode.getKePrefix(), episode.getId(),
                            bizId != 0 ? bizId : episode.getBizId(), episode.getBizType());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (!rsp.isSuccess()) {
                        view.onEnterRoomFailed(new ApiRspContentException(rsp.getCode(), rsp.getMessage()));
                        return;
                    }
                    int ret = liveEngine.enterRoom(JsonUtils.toJson(rsp.getData()));
                    if (ret < 0) {
                        view.onEnterRoomFailed(new ApiRspContentException(700, "enter room ret fail: " + ret));
                    }
                }, throwable -> view.onEnterRoomFailed(throwable));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        liveEngine.release();
    }
}
