package unnamed;

/**
 * The server answered, but with an error: an HTTP status outside 2xx, or a body whose code is not
 * the success code. statusCode is the HTTP status (or the body's code when the status was 2xx).
 */
public class ApiException extends RequestException {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
