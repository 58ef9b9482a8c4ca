/*
 * Deprecated contract for registering and unregistering page classes and for reading page state
 * and whether a page is active.
 */
package unnamed;

@Deprecated
public interface PageNavigator {
    void registerPage(Class page);

    PageState getPageState();

    void unregisterPage(Class page);

    boolean isPageActive();
}
