package unnamed;

/** A page of a pager that is told when it comes into view and when it leaves. */
public interface PageVisibilityListener {
    void onShow();

    void onHide();

    /** Whether the page is a top-level page of the home screen. */
    default boolean isTopLevelPage() {
        return false;
    }
}
