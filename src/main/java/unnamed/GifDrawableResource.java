/*
 * Wraps an xg0 drawable as a resource. Each override delegates to the drawable held in the
 * inherited field a, and recycling stops it before calling k() on it.
 */
package unnamed;

import androidx.annotation.NonNull;

public class GifDrawableResource extends pg0<xg0> implements wc0 {
    public GifDrawableResource(xg0 drawable) {
        super(drawable);
    }

    @Override
    public int a() {
        return a.i();
    }

    @Override
    public void b() {
        a.e().prepareToDraw();
    }

    @NonNull
    @Override
    public Class<xg0> c() {
        return xg0.class;
    }

    @Override
    public void recycle() {
        a.stop();
        a.k();
    }
}
