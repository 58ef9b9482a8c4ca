/*
 * Binds the surface and loading views of YUVVideoView by id; unbind clears both fields and works
 * once, throwing on a second call.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.yuv;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class YUVVideoView_ViewBinding implements Unbinder {
    private YUVVideoView target;

    public YUVVideoView_ViewBinding(YUVVideoView target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing, and the surface must also be a
        // YUVGLSurfaceView.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.video_view_surface, "field 'surfaceView'", YUVGLSurfaceView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.video_view_loading, "field 'loadingView'");
    }

    @Override
    public void unbind() {
        YUVVideoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind hits the exception above.
        this.target = null;

        target.surfaceView = null;
        target.loadingView = null;
    }
}
