package unnamed;

import android.content.Context;

import com.iflytek.cloud.SpeechError;

/**
 * Stand-in for the device's speech recognizer (a device service, not rebuilt): start and stop only
 * switch recording and tell the listener; no text is recognized.
 */
public class VoiceRecognizer {
    private SpeechRecognition.Listener listener;
    private boolean recording;

    /** What the essay answer's voice input hears: the speech engine's own callback form. */
    public interface Callback {
        void onResult(String text);

        void onVolumeChanged(int volume);

        void onSpeechBegin();

        void onStart();

        void onError(SpeechError error);

        void onStop();
    }

    public VoiceRecognizer(SpeechRecognition.Listener listener) {
        this.listener = listener;
    }

    /** Made without a listener: {@link #init} gives it one. */
    public VoiceRecognizer() {
    }

    public void init(Context context, Callback callback) {
        listener = new SpeechRecognition.Listener() {
            @Override
            public void onStart() {
                callback.onStart();
                callback.onSpeechBegin();
            }

            @Override
            public void onVolumeChanged(int volume) {
                callback.onVolumeChanged(volume);
            }

            @Override
            public void onResult(String text) {
                callback.onResult(text);
            }

            @Override
            public void onStop() {
                callback.onStop();
            }

            @Override
            public void onError(SpeechRecognition.Error error) {
                callback.onError(new SpeechError(error.code, error.message));
            }
        };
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
