package unnamed;

/**
 * Screens that host tab content hand it their lifecycle through this callback.
 */
public class ActivityDelegate {
    public interface Callback {
        String getPageName();
    }
}
