package unnamed;

/** Why a download failed: the HTTP status (0 when the request itself failed) and the cause's text. */
public class DownloadError {

    private final int httpStatus;
    private final String message;

    public DownloadError(int httpStatus, String message) {
        this.httpStatus = httpStatus;
        this.message = message;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DownloadError(" + httpStatus + ", " + message + ")";
    }
}
