package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Where {@link ImageLoader.ImageRequest#into(DrawableTarget)} hands the loaded picture when it is not set on an
 * ImageView directly: {@link #onResourceReady} gets the drawable (the placeholder or error drawable when the
 * load fails) and hands it on to {@link #setResource}; callers override the one they use.
 */
public abstract class DrawableTarget<T> {

    protected final ImageView view;

    public DrawableTarget() {
        this(null);
    }

    public DrawableTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    public void onResourceReady(T resource, DrawableTransition<? super T> transition) {
        setResource(resource);
    }

    protected void setResource(T resource) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }
}
