package unnamed;

import android.app.Application;

/**
 * The speech scoring of spoken answers (interview practice). Its SDK can't be had here: after
 * {@link #init} it reports itself unavailable, and the screens offer typed answers only.
 */
public class SpeechEvaluator {
    private static final SpeechEvaluator INSTANCE = new SpeechEvaluator();
    private Application application;
    private String account;
    private String appId;

    public static SpeechEvaluator getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String account, String appId) {
        this.application = application;
        this.account = account;
        this.appId = appId;
    }

    /** Whether spoken answers can be scored on this device (never, without the SDK). */
    public boolean isAvailable() {
        return false;
    }
}
