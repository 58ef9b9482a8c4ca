package unnamed;

import android.app.Application;

/**
 * The app's performance monitor: tied to the app at start-up and configured with the sampling
 * (records kept per hundred) and whether the records are uploaded.
 */
public class MonitorConfig {
    private static final MonitorConfig INSTANCE = new MonitorConfig();
    private Application application;
    private int samplePercent = 100;
    private boolean upload;

    public static MonitorConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void configure(int samplePercent, boolean upload) {
        if (samplePercent < 0 || samplePercent > 100) {
            throw new IllegalArgumentException("samplePercent " + samplePercent);
        }
        this.samplePercent = samplePercent;
        this.upload = upload;
    }

    /** Whether a record is kept: a share of samplePercent in a hundred. */
    public boolean shouldSample() {
        return application != null && Math.random() * 100 < samplePercent;
    }

    public boolean isUpload() {
        return upload;
    }
}
