package unnamed;

import android.widget.ImageView;

/**
 * Where {@link ImageLoader.ImageRequest#into(DrawableTarget)} hands the loaded picture: the view it
 * belongs to, and {@link #setResource(Object)}, which gets the drawable (the placeholder or error
 * drawable when the load fails) instead of the view.
 */
public abstract class DrawableTarget {

    protected final ImageView view;

    public DrawableTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    public abstract void setResource(Object resource);
}
