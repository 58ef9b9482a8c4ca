package unnamed;

/** Opens a web address in the device's browser. */
public class BrowserLauncher {

    private static final BrowserLauncher INSTANCE = new BrowserLauncher();

    public static BrowserLauncher getInstance() {
        return INSTANCE;
    }

    public void openUrl(String url) {
        UpgradeHandler.open(AppRuntime.getInstance().getContext(), url);
    }
}
