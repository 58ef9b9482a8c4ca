package com.vallenix.android.zixi.bszx.room;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

/** The teacher's big video: shown while the teacher's camera is on in the room. */
public class VideoComponent {

    public VideoComponent(LifecycleOwner lifecycleHost, View videoView, LiveEngine liveEngine, long teacherId) {
        RoomInfo current = liveEngine.getRoomInfo();
        videoView.setVisibility(current != null && current.isTeacherVideoOpened() ? View.VISIBLE : View.GONE);
        liveEngine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                videoView.setVisibility(roomInfo.isTeacherVideoOpened() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onDeviceEvent(int userId, boolean audioOpen, boolean videoOpen) {
                if (userId == teacherId) {
                    videoView.setVisibility(videoOpen ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
