package unnamed;

import com.vallenix.android.setting.base.welcome.WelcomeAudioGroup;

/** The welcome audio list's view of the screen: each audio's state, and the user's choice (null: none). */
public interface AudioSelectionListener {

    boolean isPlaying(WelcomeAudioGroup.WelcomeAudio audio);

    boolean isSelected(WelcomeAudioGroup.WelcomeAudio audio);

    boolean isDownloaded(WelcomeAudioGroup.WelcomeAudio audio);

    boolean isDownloading(WelcomeAudioGroup.WelcomeAudio audio);

    void onAudioSelected(WelcomeAudioGroup.WelcomeAudio audio);
}
