package unnamed;

/** Where a page's loading stands; the essay report keeps one (none while nothing loads). */
public enum LoadingState {
    LOADING, LOADED, FAILED
}
