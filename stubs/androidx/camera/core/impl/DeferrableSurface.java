// Stand-in for CameraX (androidx.camera; only 1.5.x/1.6.x are served, which pull newer androidx and Kotlin 2): a surface provided later.
package androidx.camera.core.impl;

import android.util.Size;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;

/** A surface that is provided asynchronously, with its size and format when known. */
public abstract class DeferrableSurface {
    private final Size prescribedSize;
    private final int prescribedStreamFormat;

    protected DeferrableSurface() {
        this(new Size(0, 0), 0);
    }

    protected DeferrableSurface(Size size, int format) {
        this.prescribedSize = size;
        this.prescribedStreamFormat = format;
    }

    /** The surface, when it is ready. */
    public final ListenableFuture<Surface> getSurface() {
        return provideSurface();
    }

    public Size getPrescribedSize() {
        return prescribedSize;
    }

    public int getPrescribedStreamFormat() {
        return prescribedStreamFormat;
    }

    protected abstract ListenableFuture<Surface> provideSurface();
}
