package unnamed;

/** A part of a player screen that lays itself out again when the screen turns. */
public interface OrientationListener {
    /** {@code orientation}: Configuration.ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT. */
    void onOrientationChanged(int orientation);
}
