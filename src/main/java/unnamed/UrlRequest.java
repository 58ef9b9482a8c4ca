/*
 * Holds the URI of a load request and hands out request ids from one process-wide counter.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class UrlRequest {

    public final Uri uri;

    public static final AtomicLong idCounter = new AtomicLong();

    public UrlRequest(long requestId, emc requestParameters, long positionOffset) {
        // Takes the URI from requestParameters.a, uses empty response headers, passes
        // positionOffset on as bytesLoaded and zero for both times.
        this(requestId, requestParameters, requestParameters.a, Collections.emptyMap(), positionOffset,
                0, 0);
    }

    public UrlRequest(
            long requestId,
            emc requestParameters,
            Uri uri,
            Map<String, List<String>> responseHeaders,
            long bytesLoaded,
            long elapsedRealtimeMs,
            long loadDurationMs) {
        this.uri = uri;
    }

    public static long nextId() {
        // getAndIncrement returns the value before adding one, so ids start at 0 and concurrent
        // callers each get a different number.
        return idCounter.getAndIncrement();
    }
}
