package unnamed;

/**
 * How old a cached answer may be: {@link #REFRESH} asks the server again, {@link #of} accepts an
 * answer up to that many seconds old. It goes out as the request's Cache-Control header.
 */
public final class CacheTime {

    public static final CacheTime REFRESH = new CacheTime(0);

    private final long seconds;

    private CacheTime(long seconds) {
        this.seconds = seconds;
    }

    public static CacheTime of(long seconds) {
        return new CacheTime(seconds);
    }

    public String toCacheControl() {
        return seconds <= 0 ? "no-cache" : "max-age=" + seconds;
    }
}
