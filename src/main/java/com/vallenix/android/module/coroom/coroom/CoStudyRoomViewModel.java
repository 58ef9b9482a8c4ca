package com.vallenix.android.module.coroom.coroom;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.coroom.apis.CoRoomApi;
import com.vallenix.android.module.coroom.data.CoStudyRoom;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.module.video.refact.KeApi;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;
import com.vallenix.truman.data.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.EngineParams;
import unnamed.JsonUtils;
import unnamed.LiveStateManager;

/**
 * A co-study room's lesson: its live room on the engine (entered with the episode's ticket), the
 * users on its seats, taking a seat with a study target, and the time studied since.
 */
public class CoStudyRoomViewModel extends ViewModel {

    private final MutableLiveData<Ticket> ticketData = new MutableLiveData<>();
    private final MutableLiveData<Throwable> ticketError = new MutableLiveData<>();
    private final MutableLiveData<String> holdSeatResult = new MutableLiveData<>();
    private final MutableLiveData<Throwable> exitResult = new MutableLiveData<>();
    private final MutableLiveData<String> noticeMessage = new MutableLiveData<>();
    private final CompositeDisposable requests = new CompositeDisposable();
    private final List<UserInfo> seatUsers = new ArrayList<>();
    private final Map<Integer, Long> userDurations = new HashMap<>();
    private LiveEngine roomEngine;
    private CoStudyRoom lessonRoom;
    private long userLectureId;
    /** The target in minutes and when the seat was taken (ms; 0 before). */
    private int studyTarget;
    private long seatTime;

    public void setUserLectureId(long userLectureId) {
        this.userLectureId = userLectureId;
    }

    public void bindActivity(CoStudyRoomActivity activity) {
        if (roomEngine != null) {
            return;
        }
        lessonRoom = activity.lessonRoom;
        roomEngine = LiveStateManager.getInstance().createLiveEngine(activity.getApplicationContext(),
                FbAppConfig.getInstance().getProductId(), FbAppConfig.getInstance().getVersionName(), 0,
                JsonUtils.toJson(EngineParams.get()));
        roomEngine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRunAsync(long task) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (!roomEngine.isRelease()) {
                        roomEngine.invokeAsync(task);
                    }
                });
            }
        });
    }

    public LiveEngine getRoomEngine() {
        return roomEngine;
    }

    public List<UserInfo> getSeatUsers() {
        return seatUsers;
    }

    /** The users on the seats are those speaking in the room. */
    public void setSpeakers(List<Speaker> speakers) {
        seatUsers.clear();
        for (Speaker s : speakers) {
            seatUsers.add(new UserInfo(s.getId(), s.getType(), s.getName(), s.getAvatar()));
        }
    }

    public void addSeatUser(UserInfo userInfo) {
        removeSeatUser(userInfo.getId());
        seatUsers.add(userInfo);
    }

    public void removeSeatUser(int userId) {
        for (int i = seatUsers.size() - 1; i >= 0; i--) {
            if (seatUsers.get(i).getId() == userId) {
                seatUsers.remove(i);
            }
        }
    }

    public void setUserDurations(Map<Integer, Long> durations) {
        userDurations.clear();
        if (durations != null) {
            userDurations.putAll(durations);
        }
    }

    public LiveData<Ticket> getTicketData() {
        return ticketData;
    }

    public LiveData<Throwable> getTicketError() {
        return ticketError;
    }

    public LiveData<String> getHoldSeatResult() {
        return holdSeatResult;
    }

    public LiveData<Throwable> getExitResult() {
        return exitResult;
    }

    public LiveData<String> getNoticeMessage() {
        return noticeMessage;
    }

    /** The user's ticket to the lesson episode's room. */
    public void requestTicket(CoStudyRoom room) {
        requests.add(KeApi.getInstance().ticket("primelecture", room.getEpisode().getId(), room.getStudyRoomId(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        ticketData.setValue(rsp.getData());
                    } else {
                        ticketError.setValue(new ApiRspContentException(rsp.getCode(), rsp.getMessage()));
                    }
                }, ticketError::setValue));
    }

    /** Enters the room the ticket names; the room's state comes back through the engine. */
    public void applyTicket(Ticket ticket) {
        if (roomEngine.enterRoom(JsonUtils.toJson(ticket)) < 0) {
            ticketError.setValue(new ApiRspContentException(700, "enter room failed"));
        }
    }

    /** Takes a seat in the lesson, then sets the study target (minutes); the result says whether the seat is held. */
    public void setStudyTarget(int minutes) {
        if (lessonRoom == null) {
            return;
        }
        CoRoomApi api = CoRoomApi.create();
        requests.add(api.coStudyRoomStudentHoldSeat(lessonRoom.getStudyRoomId(), lessonRoom.getId())
                .flatMap(rsp -> {
                    if (!rsp.isSuccess()) {
                        throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
                    }
                    return api.coStudyRoomStudentSetTarget(lessonRoom.getStudyRoomId(), lessonRoom.getId(),
                            userLectureId, minutes);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        studyTarget = minutes;
                        seatTime = System.currentTimeMillis();
                        holdSeatResult.setValue(null);
                    } else {
                        holdSeatResult.setValue(rsp.getMessage());
                    }
                }, throwable -> holdSeatResult.setValue(String.valueOf(throwable.getMessage()))));
    }

    /** Changes the target (minutes) of the seat already held. */
    public void submitStudyTarget(long studyTime, String timeTarget) {
        if (lessonRoom == null) {
            return;
        }
        int minutes = Integer.parseInt(timeTarget);
        requests.add(CoRoomApi.create().coStudyRoomStudentSetTarget(lessonRoom.getStudyRoomId(), lessonRoom.getId(),
                        userLectureId, minutes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        studyTarget = minutes;
                    } else {
                        noticeMessage.setValue(rsp.getMessage());
                    }
                }, throwable -> noticeMessage.setValue(String.valueOf(throwable.getMessage()))));
    }

    /** Minutes studied since the seat was taken (0 without a seat). */
    public long getStudyDuration() {
        return seatTime == 0 ? 0 : (System.currentTimeMillis() - seatTime) / 60000;
    }

    /** Minutes still to go to the target (0 without a seat or once reached). */
    public long getRemainingTargetTime() {
        return seatTime == 0 ? 0 : Math.max(0, studyTarget - getStudyDuration());
    }

    @Override
    protected void onCleared() {
        requests.dispose();
        if (roomEngine != null) {
            roomEngine.release();
        }
    }
}
