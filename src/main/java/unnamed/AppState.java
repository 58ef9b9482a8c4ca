package unnamed;

/**
 * The app's start-up state as the welcome page reads it: whether a user is logged in, and start-up
 * events (sent on as local broadcasts).
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserStore.getInstance().isLoggedIn();
    }

    public void markEvent(String action) {
        StartupManager.getInstance().trackEvent(action);
    }
}
