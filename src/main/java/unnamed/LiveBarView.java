package unnamed;

/** A part of a player screen that lays itself out again when the screen turns or its height changes. */
public interface LiveBarView {
    default void onOrientationChanged(int orientation) {
    }

    default void setHeight(int height) {
    }
}
