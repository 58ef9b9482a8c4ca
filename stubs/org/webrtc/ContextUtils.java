// Stand-in for WebRTC (org.webrtc, not in the build: the 44 MB native AAR cannot load under the JVM): holds the application context.
package org.webrtc;

import android.content.Context;

/** Holds the application context for the media engine. */
public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application context cannot be null for ContextUtils.initialize.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
