/*
 * Polls a live engine every 100 ms for one speaker's audio level, scales it to 0..1, and shows it
 * in an AudioVolumeView on the main thread. bindSpeaker sets the view's state from the speaker's
 * permission and audio switch, then starts or stops polling. The controller registers itself as
 * the view's attach listener in the constructor and in setVolumeView, so detaching the view from
 * its window stops polling. Each tick reads the engine, speakerId and volumeView fields as they
 * are then, so rebinding changes the target without restarting the timer.
 */
package unnamed;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.LiveEngine;
import com.vallenix.android.module.interview_jams.interview.view.AudioVolumeView;

import java.util.concurrent.TimeUnit;

/**
 * 发言人的音量更新器
 */
public class SpeakerVolumeController implements AudioVolumeView.AttachListener {

    public BaseEngine engine;
    public AudioVolumeView volumeView;
    public long speakerId;
    public Disposable volumeUpdateTask;

    public SpeakerVolumeController(@NonNull AudioVolumeView volumeView,
                                   @NonNull BaseEngine engine) {
        this.volumeView = volumeView;
        this.engine = engine;
        volumeView.setAttachListener(this);
    }

    /**
     * 获取speaker的音量值
     *
     * @param engine    音量来源引擎
     * @param speakerId Speaker ID
     * @return 返回speaker的音量值，范围[0, 1]
     */
    public static float getSpeakerVolumeLevel(BaseEngine engine, long speakerId) {
        // A released engine or a missing room gives 0 at once, before any level is read.
        if (engine.isRelease() || engine.getRoomInfo() == null) {
            return 0;
        }
        int level = 0;

        // 自己的音量取本地麦克风输入电平
        UserUtils.getInstance();
        // The current user's own level comes from the local microphone, but only on a LiveEngine;
        // on other engines it is read from the room like any speaker's.
        if (UserUtils.isCurrentUser(speakerId) && engine instanceof LiveEngine) {
            level = ((LiveEngine) engine).getSpeechInputLevel();
        } else {
            RoomInfo roomInfo = engine.getRoomInfo();
            // The id is cast to int for the room lookups, so room ids must fit in an int.
            if (roomInfo.isTeacher((int) speakerId)) {
                // 老师的音量固定取 20 号麦
                level = engine.getSpeechOutputLevel(20);
            } else {
                // A speaker not found in the room leaves the level at 0.
                Speaker speaker = roomInfo.getSpeakerByUid((int) speakerId);
                if (speaker != null) {
                    level = engine.getSpeechOutputLevel(speaker.getMicId());
                }
            }
        }
        // Example: a raw level of half SPEECH_LEVEL_MAX gives 0.5.
        return level * 1.0f / BaseEngine.SPEECH_LEVEL_MAX;
    }

    /**
     * 绑定Speaker，显示的图标、音量算法根据Speaker的信息自适应
     *
     * @param speaker 直播间的 Speaker
     * @return Controller
     */
    public SpeakerVolumeController bindSpeaker(@Nullable Speaker speaker) {
        // A null speaker changes nothing: the old speakerId, the view state and any running
        // polling all stay.
        if (speaker == null) {
            return this;
        }
        this.speakerId = speaker.getId();

        if (!speaker.hasAudioPermission()) {
            volumeView.setState(AudioVolumeView.State.DISABLE);
        } else {
            if (speaker.isAudioOpen()) {
                volumeView.setState(AudioVolumeView.State.OPEN);
            } else {
                volumeView.setState(AudioVolumeView.State.CLOSE);
            }
        }
        // Polling follows only whether audio is open, so a speaker without permission but with
        // audio open is still polled while the view shows DISABLE.
        if (speaker.isAudioOpen()) {
            startVolumeUpdates();
        } else {
            stopVolumeUpdates();
        }
        return this;
    }

    public final SpeakerVolumeController startVolumeUpdates() {
        // Starts only when no task is running, so repeated calls do not stack timers.
        if (volumeUpdateTask == null || volumeUpdateTask.isDisposed()) {
            volumeUpdateTask = Observable.interval(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(time -> {
                        float volume = getSpeakerVolumeLevel(engine, speakerId);
                        if (volumeView != null) {
                            volumeView.setVolume(volume);
                        }
                    }, throwable -> {
                    });
        }
        return this;
    }

    public final void stopVolumeUpdates() {
        // The disposed task stays in the field; startVolumeUpdates sees it is disposed and creates
        // a new one.
        if (volumeUpdateTask != null && !volumeUpdateTask.isDisposed()) {
            volumeUpdateTask.dispose();
        }
    }

    public synchronized SpeakerVolumeController setVolumeView(@NonNull AudioVolumeView volumeView) {
        this.volumeView = volumeView;
        volumeView.setAttachListener(this);
        return this;
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
        stopVolumeUpdates();
    }
}
