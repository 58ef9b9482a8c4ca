package unnamed;

/**
 * What is fetched ahead while on Wi-Fi: the launch ads of the next start.
 */
public class WifiPreloader {
    public static void preload() {
        AdManager.getInstance().refresh();
    }
}
