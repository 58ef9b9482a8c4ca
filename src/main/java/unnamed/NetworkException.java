package unnamed;

/** A request that could not reach the server. */
public class NetworkException extends Exception {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
