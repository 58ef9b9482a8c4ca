/*
 * Serves a fixed Surface through the DeferrableSurface API; the second constructor also passes a
 * size and format to the base class.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.core.impl.DeferrableSurface;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A {@link DeferrableSurface} that hands out an already existing {@link Surface}.
 */
@RequiresApi(21)
public final class SurfaceWrapper extends DeferrableSurface {

    public final Surface mSurface;

    public SurfaceWrapper(@NonNull Surface surface) {
        mSurface = surface;
    }

    public SurfaceWrapper(@NonNull Surface surface, @NonNull Size size, int format) {
        super(size, format);
        mSurface = surface;
    }

    @NonNull
    @Override
    public ListenableFuture<Surface> provideSurface() {
        // The returned future is already complete, so anyone waiting on provideSurface gets the
        // surface at once and it never fails.
        return Futures.immediateFuture(mSurface);
    }
}
