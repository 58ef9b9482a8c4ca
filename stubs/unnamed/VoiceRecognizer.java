package unnamed;

/**
 * Stand-in for the device's speech recognizer (a device service, not rebuilt): start and stop only
 * switch recording and tell the listener; no text is recognized.
 */
public class VoiceRecognizer {
    private final SpeechRecognition.Listener listener;
    private boolean recording;

    public VoiceRecognizer(SpeechRecognition.Listener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start() {
        if (!recording) {
            recording = true;
            listener.onStart();
        }
    }

    public void stop() {
        if (recording) {
            recording = false;
            listener.onStop();
        }
    }

    public void release() {
        stop();
    }
}
