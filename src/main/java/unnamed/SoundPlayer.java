package unnamed;

import android.media.MediaPlayer;

/** Plays one of the app's raw sounds once; the player is released when it ends, or by the caller that keeps it. */
public final class SoundPlayer {
    private SoundPlayer() {
    }

    /** The started player, or null when the sound can't be played. */
    public static MediaPlayer play(int rawId) {
        MediaPlayer player = MediaPlayer.create(AppContextHolder.getContext(), rawId);
        if (player == null) {
            return null;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        return player;
    }
}
