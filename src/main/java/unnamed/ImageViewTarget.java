package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** A loaded picture's target that is an ImageView: the picture goes to {@link #setResource}. */
public abstract class ImageViewTarget<T> extends DrawableTarget<T> {

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    protected abstract void setResource(T resource);
}
