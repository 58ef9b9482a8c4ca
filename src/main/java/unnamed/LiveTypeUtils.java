package unnamed;

/** The player screens' room types: 1 is a live lecture, the others (replay 2, MP4 3) play a recording. */
public final class LiveTypeUtils {
    public static final int TYPE_LIVE = 1;

    private LiveTypeUtils() {
    }

    public static boolean isLive(int roomType) {
        return roomType == TYPE_LIVE;
    }
}
