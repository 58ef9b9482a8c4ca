package unnamed;

/** Holds the app's plugin (registered at start-up) for the shared modules to ask. */
public class PluginRegistry {
    private static final PluginRegistry INSTANCE = new PluginRegistry();
    private AppPlugin plugin;

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    public void register(AppPlugin plugin) {
        this.plugin = plugin;
    }

    public AppPlugin getPlugin() {
        if (plugin == null) {
            throw new IllegalStateException("no app plugin registered");
        }
        return plugin;
    }
}
