package com.vallenix.android.business.moment.auido;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayer;
import unnamed.PlayListItem;

/** The play list's order (items in the order they were played) and the close timer (mode 0: off). */
public class AudioRepeatPlayManager {
    private static final AudioRepeatPlayManager INSTANCE = new AudioRepeatPlayManager();
    private final List<PlayListItem> items = new ArrayList<>();
    private int timerMode;
    private long timerEnd;

    public static AudioRepeatPlayManager getInstance() {
        return INSTANCE;
    }

    private int indexOf(PlayListItem item) {
        if (!items.contains(item)) {
            items.add(item);
        }
        return items.indexOf(item);
    }

    public void playNext(PlayListItem item) {
        int i = indexOf(item);
        if (i + 1 < items.size()) {
            AudioPlayer.getInstance().play(items.get(i + 1));
        }
    }

    public void playPrevious(PlayListItem item) {
        int i = indexOf(item);
        if (i > 0) {
            AudioPlayer.getInstance().play(items.get(i - 1));
        }
    }

    /** Closes the audio after the given minutes (0 turns the timer off). */
    public void setTimer(int minutes) {
        timerMode = minutes;
        timerEnd = System.currentTimeMillis() + minutes * 60000L;
    }

    public int getTimerMode() {
        return timerMode;
    }

    /** Seconds left before the timer closes the audio. */
    public int getTimerRemaining() {
        return (int) Math.max(0, (timerEnd - System.currentTimeMillis()) / 1000);
    }
}
