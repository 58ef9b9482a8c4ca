// Stand-in for CameraX (androidx.camera; only 1.5.x/1.6.x are served, which pull newer androidx and Kotlin 2): a request for a surface to draw camera frames on.
package androidx.camera.core;

import android.view.Surface;

/** A camera's request for a surface; the answer is a {@link Result}. */
public final class SurfaceRequest {
    private SurfaceRequest() {
    }

    /** How a provided surface was used: a result code and the surface. */
    public abstract static class Result {
        /** The surface was used and is no longer in use. */
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;

        public abstract int getResultCode();

        public abstract Surface getSurface();
    }
}
