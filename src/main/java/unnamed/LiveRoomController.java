package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.engine.Callback;
import com.vallenix.android.module.video.engine.CoreDispatcher;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.module.video.refact.KeApi;
import com.vallenix.android.module.video.refact.LiveApi;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.gridroom.RoomViewModel;
import com.vallenix.android.module.zixi.gridroom.data.Question;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.truman.data.Ticket;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A live grid study room: the room's engine, the room's users (the teacher's cell first, then the
 * seats), the slides to show and the lesson's questions.
 */
public class LiveRoomController extends RoomViewModel {

    private static final String TAG = "LiveRoomController";

    public int episodeId;
    public long sessionId;

    private final Live engine;
    private final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Question>> questionLiveData = new MutableLiveData<>();
    private final List<ZixiStudyRoom.RoomUser> roomUsers = new ArrayList<>();
    private ZixiStudyRoom studyRoom;
    private PrefixEpisode episode;
    private KeynoteInfo keynoteInfo;
    private List<Speaker> micQueue;

    public LiveRoomController(FragmentActivity activity) {
        engine = new Live(activity);
        Callback callback = new Callback(new Handler(), "live");
        engine.init(new CoreDispatcher(callback));
        engine.setCallback(callback);
        engine.registerCallback(callback, 1);
        engine.setClientInfo(UserSession.getInstance().getUserId(), 2, FbAppConfig.getInstance().getVersion());
    }

    public Live getEngine() {
        return engine;
    }

    /** The keynote the teacher shows (its id). */
    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<List<Question>> getQuestionLiveData() {
        return questionLiveData;
    }

    /** The teacher's cell, then one seat per user of the study room. */
    public List<ZixiStudyRoom.RoomUser> getRoomUsers() {
        return roomUsers;
    }

    @Override
    public void enterRoom(String kePrefix, long episodeId, long bizId, int bizType) {
        this.episodeId = (int) episodeId;
        Observable.zip(KeApi.getInstance().ticket(kePrefix, episodeId, bizId, bizType),
                        LiveApi.getInstance().serverConfig(kePrefix, episodeId, bizId, bizType),
                        (ticketRsp, configRsp) -> {
                            if (!ticketRsp.isSuccess()) {
                                throw new ApiRspContentException(ticketRsp.getCode(), ticketRsp.getMsg());
                            }
                            if (!configRsp.isSuccess()) {
                                throw new ApiRspContentException(configRsp.getCode(), configRsp.getMsg());
                            }
                            Ticket ticket = PlayerPresenter.processTicket(ticketRsp.getData());
                            ticket.setServerConfig(configRsp.getData());
                            return ticket;
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<Ticket>() {
                    @Override
                    public void onSuccess(Ticket ticket) {
                        sessionId = ticket.getId();
                        int ret = engine.enterRoom(ticket);
                        if (ret < 0) {
                            Log.e(TAG, "enter room failed: " + ret);
                            ToastUtils.show("进入教室失败");
                        }
                    }
                });
        loadQuestions();
    }

    /** The lesson's questions, for the questions dialog. */
    private void loadQuestions() {
        ZixiKeApi.create().zixiQuestions(lessonId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.isSuccess() && rsp.getData() != null && rsp.getData().questions != null) {
                        questionLiveData.setValue(rsp.getData().questions);
                    }
                }, e -> Log.w(TAG, "questions not loaded", e));
    }

    /** The seats' microphones (seat i is room user i + 1): open where {@code audios} says so; null leaves them. */
    public void setMuteStates(Boolean[] audios, boolean fromRoom) {
        if (audios == null) {
            return;
        }
        for (int i = 0; i < audios.length && i + 1 < roomUsers.size(); i++) {
            roomUsers.get(i + 1).setMute(!Boolean.TRUE.equals(audios[i]));
        }
    }

    /** The users on the microphone are the ones online in the room. */
    public void setMicQueue(List<Speaker> micQueue) {
        this.micQueue = micQueue;
        applyMicQueue();
    }

    private void applyMicQueue() {
        for (ZixiStudyRoom.RoomUser user : roomUsers) {
            boolean online = false;
            if (micQueue != null) {
                for (Speaker speaker : micQueue) {
                    if (speaker.getId() == user.getId()
                            || (speaker.userInfo != null && speaker.userInfo.getId() == user.getId())) {
                        online = true;
                    }
                }
            }
            user.setOnline(online);
        }
    }

    /** The room's users: the teacher's cell first, then the study room's users. */
    public void setStudyRoom(ZixiStudyRoom studyRoom) {
        this.studyRoom = studyRoom;
        roomUsers.clear();
        Teacher teacher = studyRoom.getTeacher();
        roomUsers.add(teacher == null ? new ZixiStudyRoom.RoomUser(0, "", "", 1)
                : new ZixiStudyRoom.RoomUser(teacher.getUserId(), teacher.getName(), teacher.getAvatar(), 1));
        if (studyRoom.getRoomUsers() != null) {
            for (ZixiStudyRoom.RoomUser user : studyRoom.getRoomUsers()) {
                roomUsers.add(new ZixiStudyRoom.RoomUser(user.getId(), user.getNickName(), user.getAvatarUrl(), 2));
            }
        }
        applyMicQueue();
    }

    public void setEpisode(PrefixEpisode episode) {
        this.episode = episode;
    }

    /** The teacher opened slides: the teacher's cell shows that keynote (by its id). */
    public void setKeynoteInfo(KeynoteInfo keynoteInfo) {
        this.keynoteInfo = keynoteInfo;
        messageLiveData.setValue(String.valueOf(keynoteInfo.getId()));
    }

    /** Tells the room's log the user's status ("online" when the class ended with the user in it). */
    public void reportStatus(Activity activity, String status) {
        StatLogger.getInstance().log("info", "zixi", null,
                String.format("lesson %s episode %s status %s", lessonId, episodeId, status));
    }

    @Override
    protected void release() {
        engine.release();
    }
}
