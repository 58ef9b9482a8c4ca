package unnamed;

import android.graphics.drawable.Drawable;

/** Where a loaded picture goes when it is not an ImageView (ImageLoader.ImageRequest.into). */
public abstract class DrawableTarget<T> {
    public abstract void onResourceReady(T resource, DrawableTransition<? super T> transition);

    public abstract void onLoadCleared(Drawable placeholder);
}
