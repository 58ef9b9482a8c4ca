package unnamed;

/** How a request of the older API layer is sent (its cache use); a null option sends it as it is. */
public class RequestOption {
}
