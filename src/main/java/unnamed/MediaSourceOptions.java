package unnamed;

import android.content.Context;

/**
 * The options of a network video source (a local file has none); the video view fetches it with
 * the player's default network source, so the options hold no more than that choice.
 */
public class MediaSourceOptions {

    public static class Builder {
        public Builder(Context context) {
        }

        public MediaSourceOptions build() {
            return new MediaSourceOptions();
        }
    }
}
