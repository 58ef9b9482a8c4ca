package unnamed;

/** Loading a list page by page. */
public class PageLoader {

    /** Receives one loaded page. */
    public abstract static class PageLoaderCallback implements ResultCallback {
    }
}
