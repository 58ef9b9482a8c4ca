package unnamed;

import io.reactivex.Observable;

/**
 * A request for what is needed to download one episode at a quality (its media files), answering
 * {@code T}; made by a lecture screen for the download panel.
 */
public interface DownloadRequest<T> {

    /** Sends the request. */
    Observable<T> request();
}
