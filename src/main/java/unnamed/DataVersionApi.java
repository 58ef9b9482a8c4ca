package unnamed;

/** A request for the data versions of what the app keeps, against the version it has now. */
public interface DataVersionApi {

    int getCurrentVersion();

    /** How the request is sent (3: a GET that may answer from the cache). */
    int getRequestMethod();
}
