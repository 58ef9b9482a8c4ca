package unnamed;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

/** Watches who speaks in the room (the student on the microphone) and tells the listener. */
public class SpeakerWatcher {

    public interface SpeakerChangeListener {
        void showMicArea();

        void onSpeakerChanged(Speaker speaker, String speakerInfo);

        void hideMicArea();
    }

    private final SpeakerChangeListener listener;
    private int speakerId = -1;

    public SpeakerWatcher(LiveEngine liveEngine, SpeakerChangeListener listener) {
        this.listener = listener;
        liveEngine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                update(roomInfo);
            }

            @Override
            public void onMicApproved(UserInfo userInfo, int userIndex, boolean audioOpen, boolean needOpenAudio,
                                      boolean videoOpen, boolean needOpenVideo) {
                update(liveEngine.getRoomInfo());
            }

            @Override
            public void onMicCanceled(int userId, int userIndex) {
                update(liveEngine.getRoomInfo());
            }

            @Override
            public void onMicCancelAll() {
                update(null);
            }
        });
    }

    private void update(RoomInfo roomInfo) {
        Speaker speaker = null;
        if (roomInfo != null) {
            for (Speaker s : roomInfo.getSpeakingUserList()) {
                if (!roomInfo.isTeacher(s.getId())) {
                    speaker = s;
                    break;
                }
            }
        }
        if (speaker == null) {
            speakerId = -1;
            listener.hideMicArea();
            return;
        }
        if (speaker.getId() != speakerId) {
            speakerId = speaker.getId();
            listener.showMicArea();
            listener.onSpeakerChanged(speaker, speaker.getName());
        }
    }
}
