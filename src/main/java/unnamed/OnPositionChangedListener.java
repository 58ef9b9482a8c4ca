/*
 * Single callback reporting total, progress and fromScrollToNull as ints.
 */
package unnamed;

public interface OnPositionChangedListener {
    void onPositionChanged(int total, int progress, int fromScrollToNull);
}
