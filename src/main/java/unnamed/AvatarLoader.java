package unnamed;

import android.widget.ImageView;

/** Loads a user's avatar into a view, as a circle. */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    public static void load(ImageView view, String url) {
        ImageLoader.with(view).apply(new ImageOptions().circleCrop()).load(url).into(view);
    }
}
