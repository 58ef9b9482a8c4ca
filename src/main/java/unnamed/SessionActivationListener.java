/*
 * Callbacks for an HTTP session before it is passivated and after it is activated.
 */
package unnamed;

import java.util.EventListener;

import javax.servlet.http.HttpSessionEvent;

public interface SessionActivationListener extends EventListener {
    void sessionWillPassivate(HttpSessionEvent event);

    void sessionDidActivate(HttpSessionEvent event);
}
