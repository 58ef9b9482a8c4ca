// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): a renderer's playback position.
package org.fourthline.cling.support.model;

/** A renderer's playback position: the track's duration and the elapsed time, both {@code H:MM:SS}. */
public class PositionInfo {
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }

    /** The track's duration in seconds; 0 when unknown. */
    public long getTrackDurationSeconds() {
        return toSeconds(trackDuration);
    }

    /** The time played in seconds; 0 when unknown. */
    public long getTrackElapsedSeconds() {
        return toSeconds(relTime);
    }

    /** Seconds of {@code H+:MM:SS[.fraction]}; 0 for null, "NOT_IMPLEMENTED" or bad text. */
    static long toSeconds(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            long hours = Long.parseLong(parts[0]);
            long minutes = Long.parseLong(parts[1]);
            String secondsText = parts[2];
            int dot = secondsText.indexOf('.');
            long seconds = Long.parseLong(dot >= 0 ? secondsText.substring(0, dot) : secondsText);
            return hours * 3600 + minutes * 60 + seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
