/*
 * Adds three live-only mic views to the base player binding: the fullscreen countdown container,
 * stored as a plain View, and the camera and mic state icons. The base fields are bound first
 * through super, then these three. unbind releases these three first and then delegates, so the
 * two sets are always bound and released together.
 */
package com.vallenix.android.module.video.refact.webrtc.live;

import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.refact.webrtc.common.BasePlayerView_ViewBinding;

import butterknife.internal.Utils;

public class LivePlayerView_ViewBinding extends BasePlayerView_ViewBinding {
    /**
     * Kept separately because the base class's field is private. Both fields point to the same
     * LivePlayerView.
     */
    private LivePlayerView target;

    public LivePlayerView_ViewBinding(LivePlayerView target, View source) {
        // Must come first, as Java requires. It also binds the shared fields, such as keynoteView,
        // on this same target.
        super(target, source);

        this.target = target;

        target.micFullscreenCountdownContainer = Utils.findRequiredView(source,
                                                                             R.id.player_mic_fullscreen_countdown_container,
                                                                             "field " +
                                                                                     "'micFullscreenCountdownContainer'");
        target.micFullscreenMineCameraStatusView = Utils.findRequiredViewAsType(source,
                                                                                     R.id.player_mic_fullscreen_mine_camera_state,
                                                                                     "field " +
                                                                                             "'micFullscreenMineCameraStatusView'",
                                                                                     ImageView.class);
        target.micFullscreenMineMicStatusView = Utils.findRequiredViewAsType(source,
                                                                                  R.id.player_mic_fullscreen_mine_mic_state,
                                                                                  "field 'micFullscreenMineMicStatusView'",
                                                                                  ImageView.class);
    }

    @Override
    public void unbind() {
        // This class's own target is checked first, so a repeated unbind throws here before it
        // reaches the base class.
        LivePlayerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.micFullscreenCountdownContainer = null;
        target.micFullscreenMineCameraStatusView = null;
        target.micFullscreenMineMicStatusView = null;

        // Called last, so the base fields and the base target are cleared only after this class's
        // fields.
        super.unbind();
    }
}
