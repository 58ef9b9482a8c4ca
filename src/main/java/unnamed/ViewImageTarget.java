package unnamed;

import android.widget.ImageView;

/** An image view the loader fills; {@link #onResourceReady} follows once the image is shown. */
public abstract class ViewImageTarget<R> {
    private final ImageView view;

    public ViewImageTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    public abstract void onResourceReady(R resource);
}
