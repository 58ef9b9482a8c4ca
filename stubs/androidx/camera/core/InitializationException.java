// Stand-in for CameraX (androidx.camera; only 1.5.x/1.6.x are served, which pull newer androidx and Kotlin 2): a camera setup failure.
package androidx.camera.core;

/** The camera setup failed. */
public class InitializationException extends Exception {
    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(Throwable cause) {
        super(cause);
    }
}
