package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** A loaded picture's target that is an ImageView: the picture goes to {@link #setResource}. */
public abstract class ImageViewTarget<T> extends DrawableTarget<T> {
    protected final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(T resource, DrawableTransition<? super T> transition) {
        setResource(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    protected abstract void setResource(T resource);
}
