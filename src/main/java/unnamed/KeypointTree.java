package unnamed;

/** The home's keypoint tree: what a row's opening or closing tells the screen. */
public final class KeypointTree {

    private KeypointTree() {
    }

    /** A row of the tree (its position in the list) was opened or closed. */
    public interface OnToggleListener {
        void onCollapse(int position);

        void onExpand(int position);
    }
}
