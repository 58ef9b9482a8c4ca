package unnamed;

/**
 * The home screen as its tab controller sees it: the page name of the selected tab and the
 * discovery sub-tab asked for by the route.
 */
public interface HomeTabSelector extends PageNameProvider {
    int getDiscoveryTabId();
}
