package unnamed;

/** A part of a player screen that lays itself out again when the screen turns. */
public interface PlayerView {
    void onOrientationChanged(int orientation);
}
