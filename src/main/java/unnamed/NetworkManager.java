package unnamed;

/** The device's connection, as the older screens ask for it (see {@link NetworkUtils}). */
public final class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    public boolean isWifi() {
        return NetworkUtils.isWifi(AppRuntime.getInstance().getContext());
    }
}
