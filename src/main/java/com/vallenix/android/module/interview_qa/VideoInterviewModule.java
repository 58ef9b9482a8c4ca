package com.vallenix.android.module.interview_qa;

import android.app.Application;

/**
 * The video interview practice feature: tied to the app at start-up; its recording and upload take the app's context from here.
 */
public class VideoInterviewModule {
    private static final VideoInterviewModule INSTANCE = new VideoInterviewModule();
    private Application application;

    public static VideoInterviewModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean isInitialized() {
        return application != null;
    }

    /** The app this module works in; it must have been set up. */
    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("VideoInterviewModule.init has not run");
        }
        return application;
    }
}
