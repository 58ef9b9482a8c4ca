package unnamed;

/** What the parts of an offline (replay) room may do with its replay. */
public interface OfflineCallback {

    /** Where the replay is, in milliseconds. */
    long getPlayProgressMillis();

    /** Pauses the replay (the user turns to something else in the room, such as an exercise). */
    void pausePlayback();
}
