package unnamed;

/** Page tracking: a {@link Page} names the page that {@link PageTracker#logPage} logs. */
public final class PageTracking {

    public abstract static class Page {
        public abstract String getPageName();
    }

    private PageTracking() {
    }
}
