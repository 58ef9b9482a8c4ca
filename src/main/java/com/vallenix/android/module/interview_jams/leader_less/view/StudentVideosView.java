package com.vallenix.android.module.interview_jams.leader_less.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vallenix.android.module.interview_jams.interview.view.StudentVideoView;
import com.vallenix.android.module.video.data.Speaker;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.VideoYuv;

/** The exam room's row of the speakers' tiles (the interview room's student tiles), each named, with its video and voice level. */
public class StudentVideosView extends LinearLayout {

    public final Map<Integer, StudentVideoView> tiles = new LinkedHashMap<>();
    public boolean speaking;

    public StudentVideosView(Context context) {
        super(context);
    }

    public StudentVideosView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tile a speaker, in the list's order, rebuilt on every call. */
    public void setSpeakers(List<Speaker> speakers) {
        removeAllViews();
        tiles.clear();
        for (Speaker speaker : speakers) {
            StudentVideoView tile = new StudentVideoView(getContext());
            tile.setNumber(speaker.getName());
            if (speaker.isVideoOpen()) {
                tile.showVideo();
            } else {
                tile.hideVideo();
            }
            addView(tile, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tiles.put(speaker.getId(), tile);
        }
    }

    public void renderFrame(int userId, VideoYuv.Frame frame) {
        StudentVideoView tile = tiles.get(userId);
        if (tile != null) {
            tile.renderFrame(frame);
        }
    }

    public void updateVolume(int userId, float volume) {
        StudentVideoView tile = tiles.get(userId);
        if (tile != null) {
            tile.volumeView.setVolume(volume);
        }
    }

    public void showSpeaking() {
        speaking = true;
        setSelected(true);
    }

    public void hideSpeaking() {
        speaking = false;
        setSelected(false);
    }
}
