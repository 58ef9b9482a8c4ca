/*
 * Connects RoomVideoView's bound fields to views in its inflated layout by resource id and clears
 * them again. The constructor looks up every required view in the source view through
 * ButterKnife's Utils, which throws naming the quoted field if a view is missing or of the wrong
 * type; unbind nulls the same fields and may be called only once.
 */
package com.vallenix.android.module.zixi.room.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.video.view.VideoViewNew;
import com.vallenix.android.module.zixi.R;

import butterknife.internal.Utils;

/**
 * Reached through ButterKnife.bind(this, rootView) in RoomVideoView, which passes the inflated
 * root as source.
 */
public class RoomVideoView_ViewBinding implements Unbinder {
    private RoomVideoView target;

    /**
     * Each lookup must succeed before the next runs, so a layout missing any of these ids fails at
     * construction with no partial binding left usable.
     */
    public RoomVideoView_ViewBinding(RoomVideoView target, View source) {
        this.target = target;

        target.bigVideoView = Utils.findRequiredViewAsType(source, R.id.room_big_video, "field 'bigVideoView'", VideoViewNew.class);
        target.mineVideoArea = Utils.findRequiredView(source, R.id.room_little_video_area, "field 'mineVideoArea'");
        target.littleVideoView = Utils.findRequiredViewAsType(source, R.id.room_little_video, "field 'littleVideoView'", VideoViewNew.class);
        target.littleVideoAudioView = Utils.findRequiredViewAsType(source, R.id.room_little_video_audio_state, "field 'littleVideoAudioView'", ImageView.class);
        target.teacherAvatarView = Utils.findRequiredViewAsType(source, R.id.room_teacher_avatar, "field 'teacherAvatarView'", ImageView.class);
        target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.room_teacher_name, "field 'teacherNameView'", TextView.class);
        target.studentRecyclerView = Utils.findRequiredViewAsType(source, R.id.room_student_recycler_view, "field 'studentRecyclerView'", RecyclerView.class);
        target.teacherNotOnline = Utils.findRequiredView(source, R.id.room_teacher_not_online, "field 'teacherNotOnline'");
        target.atMeContainer = Utils.findRequiredView(source, R.id.at_me_container, "field 'atMeContainer'");
        target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.room_message_list, "field 'messageRecyclerView'", RecyclerView.class);
        target.messageInputTipView = Utils.findRequiredView(source, R.id.room_message_input_tip, "field 'messageInputTipView'");
    }

    @Override
    public void unbind() {
        RoomVideoView target = this.target;
        // Clearing target first makes a second unbind throw instead of silently nulling the fields
        // of an already released view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bigVideoView = null;
        target.mineVideoArea = null;
        target.littleVideoView = null;
        target.littleVideoAudioView = null;
        target.teacherAvatarView = null;
        target.teacherNameView = null;
        target.studentRecyclerView = null;
        target.teacherNotOnline = null;
        target.atMeContainer = null;
        target.messageRecyclerView = null;
        target.messageInputTipView = null;
    }
}
