/*
 * Callback receiving a timeout value together with an error.
 */
package unnamed;

public interface TimeoutErrorHandler extends tpd {

    void onTimeoutError(long timeout, Throwable error);
}
