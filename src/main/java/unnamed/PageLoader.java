package unnamed;

/** Loading a list page by page: {@link #load()} asks for the next page. */
public interface PageLoader {

    void load();

    /** Receives one loaded page. */
    abstract class PageLoaderCallback implements ResultCallback {
    }
}
