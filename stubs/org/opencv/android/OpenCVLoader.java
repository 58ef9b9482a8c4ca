// Stand-in for OpenCV's Android loader (org.opencv, not in the build: the 110 MB native AAR cannot
// load under the JVM anyway). initDebug() tries the native library and answers whether it loaded.
package org.opencv.android;

/** Loads OpenCV's native library. */
public class OpenCVLoader {
    private static Boolean loaded;

    /** Loads the native library from the app; false when it is not there. */
    public static synchronized boolean initDebug() {
        if (loaded == null) {
            try {
                System.loadLibrary("opencv_java4");
                loaded = Boolean.TRUE;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = Boolean.FALSE;
            }
        }
        return loaded;
    }
}
