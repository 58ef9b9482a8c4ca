package com.vallenix.android.module.zixi.gridroom;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import unnamed.LiveRoomManager;

/**
 * The state of one grid study room behind its wrapper screen: which lesson it is, and the room's
 * engine, which the screen's fragments reach through LiveRoomManager. Attached to the screen, it
 * lives until the screen is destroyed.
 */
public abstract class RoomViewModel extends ViewModel {
    public long lessonId;
    public long userLectureId;
    public int replayDataVersion;

    /** Makes this the room of {@code activity} until the activity is destroyed, then releases it. */
    public void attach(FragmentActivity activity) {
        LiveRoomManager.getInstance().putRoom(activity, this);
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                LiveRoomManager.getInstance().removeRoom(activity);
                release();
            }
        });
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setUserLectureId(long userLectureId) {
        this.userLectureId = userLectureId;
    }

    public void setReplayDataVersion(int replayDataVersion) {
        this.replayDataVersion = replayDataVersion;
    }

    /** Enters the room of the episode ({@code kePrefix}, {@code episodeId}) sold in {@code bizId}/{@code bizType}. */
    public abstract void enterRoom(String kePrefix, long episodeId, long bizId, int bizType);

    /** Frees the room's engine. */
    protected abstract void release();
}
