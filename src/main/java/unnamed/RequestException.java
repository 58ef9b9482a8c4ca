package unnamed;

/**
 * A request that did not bring back a usable answer (no connection, timeout, unreadable body).
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
