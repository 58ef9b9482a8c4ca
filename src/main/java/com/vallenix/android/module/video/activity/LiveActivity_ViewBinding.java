/*
 * Adds the live screen's views to the VideoActivity bindings. It runs the base constructor first,
 * then binds the microphone icon, chat send button, weak-network tip, microphone time view and
 * microphone tip views by id. Its unbind nulls those fields and then calls the base unbind, which
 * clears the shared fields. Each class keeps its own target, so a repeated unbind throws here
 * before reaching the base class.
 */
package com.vallenix.android.module.video.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.vallenix.android.module.video.view.VideoMicTimeView;

import com.vallenix.android.servant.R;
import unnamed.ViewBinder;

public class LiveActivity_ViewBinding extends VideoActivity_ViewBinding {

    private LiveActivity target;

    @UiThread
    public LiveActivity_ViewBinding(LiveActivity target, View source) {
        super(target, source);
        this.target = target;
        target.micIconLand = ViewBinder.findRequiredViewAsType(
            source,
            R.id.live_mic_land,
            "field 'micIconLand'",
            ImageView.class
        );
        // chatSendBtn and networkWeakView are bound as a plain View, with no class passed to the
        // lookup.
        target.chatSendBtn =
            ViewBinder.findRequiredView(source, R.id.chat_send_btn, "field 'chatSendBtn'");
        target.networkWeakView = ViewBinder.findRequiredView(
            source,
            R.id.network_weak_tip,
            "field 'networkWeakView'"
        );
        // The lookup for this field asks for the custom VideoMicTimeView.
        target.micLandTimeView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.mic_student_land_time,
            "field 'micLandTimeView'",
            VideoMicTimeView.class
        );
        target.micTipContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.play_mic_tip_container,
            "field 'micTipContainer'",
            ViewGroup.class
        );
        target.micTipImgView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.play_mic_tip_img,
            "field 'micTipImgView'",
            ImageView.class
        );
        target.micTipTextView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.play_mic_tip_text,
            "field 'micTipTextView'",
            TextView.class
        );
    }

    @Override
    public void unbind() {
        LiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.micIconLand = null;
        target.chatSendBtn = null;
        target.networkWeakView = null;
        target.micLandTimeView = null;
        target.micTipContainer = null;
        target.micTipImgView = null;
        target.micTipTextView = null;

        // Runs last, after this class's own fields are cleared, as the base method's @CallSuper
        // asks.
        super.unbind();
    }
}
