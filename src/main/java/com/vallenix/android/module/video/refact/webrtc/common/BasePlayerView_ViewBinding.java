/*
 * Binds ten views of a player layout to fields of BasePlayerView, looked up by id in source: the
 * cover, keynote, video, landscape message and mic-control views. unbind sets them to null again.
 * The class is open to extension: LivePlayerView_ViewBinding calls this constructor first and this
 * unbind last. Because of that order, these shared fields are bound before, and released after,
 * the subclass's fields.
 */
package com.vallenix.android.module.video.refact.webrtc.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.view.MarqueeTextView;
import com.vallenix.android.module.video.view.keynote.VideoKeynoteView;
import com.vallenix.android.module.video.view.player.yuv.YUVVideoView;

import butterknife.internal.Utils;

public class BasePlayerView_ViewBinding implements Unbinder {
    /**
     * Private, so a subclass must keep its own typed reference. This one is cleared only by this
     * class's unbind.
     */
    private BasePlayerView target;

    public BasePlayerView_ViewBinding(BasePlayerView target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is missing or
        // the view is of another class. For example, it fails if player_big_video is not a
        // YUVVideoView.
        target.keynoteView = Utils.findRequiredViewAsType(source, R.id.player_keynote, "field 'keynoteView'",
                                                               VideoKeynoteView.class);
        // Containers are requested as ViewGroup, so any layout class in the XML passes the type
        // check.
        target.coverContainer = Utils.findRequiredViewAsType(source, R.id.player_cover_container,
                                                                  "field 'coverContainer'", ViewGroup.class);
        target.coverTitleView = Utils.findRequiredViewAsType(source, R.id.player_cover_title,
                                                                  "field 'coverTitleView'", TextView.class);
        target.coverTeacherNameView = Utils.findRequiredViewAsType(source, R.id.player_cover_teacher_name,
                                                                        "field 'coverTeacherNameView'", TextView.class);
        target.coverTimeView = Utils.findRequiredViewAsType(source, R.id.player_cover_time, "field " +
                                                                         "'coverTimeView'", TextView.class);
        target.bigVideoView = Utils.findRequiredViewAsType(source, R.id.player_big_video, "field 'bigVideoView'"
                , YUVVideoView.class);
        target.landTopMessageArea = Utils.findRequiredViewAsType(source, R.id.land_top_message_area, "field " +
                                                                              "'landTopMessageArea'", ViewGroup.class);
        target.landTopMessageView = Utils.findRequiredViewAsType(source, R.id.land_top_message, "field " +
                "'landTopMessageView'", MarqueeTextView.class);
        target.micCurrSpeakerContainer = Utils.findRequiredViewAsType(source,
                                                                           R.id.player_mic_curr_speaker_container,
                                                                           "field 'micCurrSpeakerContainer'",
                                                                           ViewGroup.class);
        target.micPptVideoSwitchView = Utils.findRequiredViewAsType(source, R.id.player_mic_ppt_video_switch,
                                                                         "field 'micPptVideoSwitchView'",
                                                                         ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is taken and cleared before the fields are reset, so a repeated unbind throws
        // instead of clearing again.
        BasePlayerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.keynoteView = null;
        target.coverContainer = null;
        target.coverTitleView = null;
        target.coverTeacherNameView = null;
        target.coverTimeView = null;
        target.bigVideoView = null;
        target.landTopMessageArea = null;
        target.landTopMessageView = null;
        target.micCurrSpeakerContainer = null;
        target.micPptVideoSwitchView = null;
    }
}
