package unnamed;

import android.content.Context;

/**
 * The data source of a home screen ({@code TikuHomeActivity}): the screen it belongs to and the
 * config naming where the home's main, sub and extra content load from.
 */
public class HomeDataSource {
    private final Context context;
    private final HomeConfig homeConfig = new HomeConfig();

    public HomeDataSource(Context context) {
        this.context = context;
    }

    public HomeConfig getHomeConfig() {
        return homeConfig;
    }

    /** Where each part of the home loads from (an API path, {@code {tiCourse}} standing for the course). */
    public static class HomeConfig {
        private String mainSource;
        private String subSource;
        private String extraSource;

        public void setMainSource(String mainSource) {
            this.mainSource = mainSource;
        }

        public void setSubSource(String subSource) {
            this.subSource = subSource;
        }

        public void setExtraSource(String extraSource) {
            this.extraSource = extraSource;
        }
    }
}
