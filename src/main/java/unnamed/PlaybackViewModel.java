package unnamed;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.engine.Callback;
import com.vallenix.android.module.video.engine.CoreDispatcher;
import com.vallenix.android.module.video.refact.KeApi;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.gridroom.RoomViewModel;
import com.vallenix.android.module.zixi.gridroom.base.RTCEngineProxy;
import com.vallenix.android.module.zixi.gridroom.data.Question;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.truman.data.Ticket;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The playback of a grid study room: the room's replay engine, the room's users (the teacher's
 * cell first, then the seats), the slides to show and the lesson's questions. The explore players
 * hold it (through a ViewModelProvider, with no engine) for their chat state: whether the chat panel
 * is open, whether chat is allowed, and whether the message list is expanded.
 */
public class PlaybackViewModel extends RoomViewModel {

    private static final String TAG = "PlaybackViewModel";

    private final RTCEngineProxy engine;
    private final MutableLiveData<String> pptLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Question>> questionLiveData = new MutableLiveData<>();
    private final List<ZixiStudyRoom.RoomUser> roomUsers = new ArrayList<>();
    private PrefixEpisode episode;
    private KeynoteInfo keynote;
    private List<Speaker> speakers;

    /** One snapshot of the chat state. */
    public static class State {
        public final boolean panelOpen;
        public final boolean chatEnabled;
        public final boolean messagesExpanded;

        public State(boolean panelOpen, boolean chatEnabled, boolean messagesExpanded) {
            this.panelOpen = panelOpen;
            this.chatEnabled = chatEnabled;
            this.messagesExpanded = messagesExpanded;
        }

        public boolean isPanelOpen() {
            return panelOpen;
        }

        public boolean isChatEnabled() {
            return chatEnabled;
        }

        public boolean isMessagesExpanded() {
            return messagesExpanded;
        }
    }

    public final MutableLiveData<State> state = new MutableLiveData<>(new State(false, true, true));

    public LiveData<State> getState() {
        return state;
    }

    public void setPanelOpen(boolean open) {
        State s = state.getValue();
        state.setValue(new State(open, s.chatEnabled, s.messagesExpanded));
    }

    public void setChatEnabled(boolean enabled) {
        State s = state.getValue();
        state.setValue(new State(s.panelOpen, enabled, s.messagesExpanded));
    }

    public void setMessagesExpanded(boolean expanded) {
        State s = state.getValue();
        state.setValue(new State(s.panelOpen, s.chatEnabled, expanded));
    }

    /** The explore players' chat state alone (no engine). */
    public PlaybackViewModel() {
        engine = null;
    }

    public PlaybackViewModel(FragmentActivity activity) {
        engine = new RTCEngineProxy(activity, true);
        Callback callback = new Callback(new Handler(), "replay");
        engine.initEngine(new CoreDispatcher(callback));
        engine.setCallback(callback);
        engine.registerCallback(callback, 1);
        engine.setClientInfo(UserSession.getInstance().getUserId(), 2, FbAppConfig.getInstance().getVersion());
    }

    public RTCEngineProxy roomEngine() {
        return engine;
    }

    /** The keynote the teacher showed (its id). */
    public MutableLiveData<String> pptLiveData() {
        return pptLiveData;
    }

    public MutableLiveData<List<Question>> questionLiveData() {
        return questionLiveData;
    }

    /** The teacher's cell, then one seat per user of the study room. */
    public List<ZixiStudyRoom.RoomUser> roomUsers() {
        return roomUsers;
    }

    /** Opens the episode's replay with the user's ticket to it. */
    @Override
    public void enterRoom(String kePrefix, long episodeId, long bizId, int bizType) {
        KeApi.getInstance().ticket(kePrefix, episodeId, bizId, bizType)
                .map(rsp -> {
                    if (!rsp.isSuccess()) {
                        throw new ApiRspContentException(rsp.getCode(), rsp.getMsg());
                    }
                    return PlayerPresenter.processTicket(rsp.getData());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<Ticket>() {
                    @Override
                    public void onSuccess(Ticket ticket) {
                        int ret = engine.openMedia(ticket);
                        if (ret < 0) {
                            Log.e(TAG, "open replay failed: " + ret);
                            ToastUtils.show("回放加载失败");
                        }
                    }
                });
        loadQuestions();
    }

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

    /** The users on the microphone in the replay are the ones shown online. */
    public void setSpeakers(List<Speaker> speakers) {
        this.speakers = speakers;
        applySpeakers();
    }

    private void applySpeakers() {
        for (ZixiStudyRoom.RoomUser user : roomUsers) {
            boolean online = false;
            if (speakers != null) {
                for (Speaker speaker : speakers) {
                    if (speaker.getId() == user.getId()
                            || (speaker.userInfo != null && speaker.userInfo.getId() == user.getId())) {
                        online = true;
                    }
                }
            }
            user.setOnline(online);
        }
    }

    /** The seats' online states (seat i is room user i + 1) as the room reported them; null leaves them. */
    public void setUsersOnline(Boolean[] online, boolean fromRoom) {
        if (online == null) {
            return;
        }
        for (int i = 0; i < online.length && i + 1 < roomUsers.size(); i++) {
            roomUsers.get(i + 1).setOnline(Boolean.TRUE.equals(online[i]));
        }
    }

    /** The room's users: the teacher's cell first, then the study room's users. */
    public void setStudyRoom(ZixiStudyRoom studyRoom) {
        roomUsers.clear();
        Teacher teacher = studyRoom.getTeacher();
        roomUsers.add(teacher == null ? new ZixiStudyRoom.RoomUser(0, "", "", 1)
                : new ZixiStudyRoom.RoomUser(teacher.getUserId(), teacher.getName(), teacher.getAvatar(), 1));
        if (studyRoom.getRoomUsers() != null) {
            for (ZixiStudyRoom.RoomUser user : studyRoom.getRoomUsers()) {
                roomUsers.add(new ZixiStudyRoom.RoomUser(user.getId(), user.getNickName(), user.getAvatarUrl(), 2));
            }
        }
        applySpeakers();
    }

    public void setEpisode(PrefixEpisode episode) {
        this.episode = episode;
    }

    /** The teacher opened slides: the teacher's cell shows that keynote (by its id). */
    public void setKeynote(KeynoteInfo keynote) {
        this.keynote = keynote;
        pptLiveData.setValue(String.valueOf(keynote.getId()));
    }

    @Override
    protected void release() {
        engine.release();
    }
}
