package unnamed;

/** Holds the video player's settings for the players the app makes. */
public final class PlayerManager {
    private static PlayerConfig config;

    private PlayerManager() {
    }

    public static void init(PlayerConfig playerConfig) {
        config = playerConfig;
    }

    public static PlayerConfig getConfig() {
        return config;
    }
}
