package unnamed;

/** Counts the views of a page by its name (to {@link EventLogger}). */
public final class PageStatistics {
    private PageStatistics() {
    }

    public static void logPageView(String page) {
        EventLogger.trackEvent("page_view", "page", page);
    }
}
