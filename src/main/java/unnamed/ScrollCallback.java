package unnamed;

/** Scrolls a page so that the given screen y comes into view. */
public interface ScrollCallback {
    void scrollTo(int y);
}
