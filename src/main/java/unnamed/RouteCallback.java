package unnamed;

/**
 * Handed by the router to a routing class ({@link RouteHandler}) along with the request; the
 * handlers pass it on to the requests they start in turn.
 */
public interface RouteCallback {
}
