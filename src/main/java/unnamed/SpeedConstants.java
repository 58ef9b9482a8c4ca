package unnamed;

/** The playback speeds a player offers, slowest first. */
public final class SpeedConstants {
    public static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 3.0f};

    private SpeedConstants() {
    }
}
