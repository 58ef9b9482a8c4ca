package unnamed;

/**
 * Stand-in for the device's speech recognition service (not rebuilt): the types its callers use.
 * A {@link Listener} hears the recognizer's start, volume, text, stop and errors.
 */
public final class SpeechRecognition {

    /** Why recognition stopped early. */
    public static class Error {
        public final int code;
        public final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public abstract static class Listener {
        public void onStart() {
        }

        public void onVolumeChanged(int volume) {
        }

        public void onResult(String text) {
        }

        public void onStop() {
        }

        public void onError(Error error) {
        }
    }

    private SpeechRecognition() {
    }
}
