package unnamed;

/**
 * A page of a pager that is told when it comes into view and when it leaves: a home page as shown
 * and hidden, an exercise's question page as entered and left (the same events under those names).
 */
public interface PageVisibilityListener {
    default void onShow() {
        onEnter();
    }

    default void onHide() {
        onLeave();
    }

    default void onEnter() {
    }

    default void onLeave() {
    }

    /** Whether the page is a top-level page of the home screen. */
    default boolean isTopLevelPage() {
        return false;
    }
}
