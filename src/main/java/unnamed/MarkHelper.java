package unnamed;

import android.app.Activity;

/** The marks a user makes in a question's text, kept under the config's key. */
public class MarkHelper {

    /** Where the marks are kept: one key a question page. */
    public static class Config {
        final String key;

        public Config(String key) {
            this.key = key;
        }
    }

    private final Activity activity;
    private final Config config;

    public MarkHelper(Activity activity, Config config) {
        this.activity = activity;
        this.config = config;
    }
}
