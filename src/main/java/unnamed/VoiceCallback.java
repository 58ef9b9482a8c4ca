package unnamed;

import android.view.View;

/** What a voice input screen does as the voice panel shows, recording starts and it ends. */
public interface VoiceCallback {
    void onVoiceViewShown(View voiceView);

    void onVoiceStart();

    void onVoiceEnd();
}
