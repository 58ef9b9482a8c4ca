package unnamed;

/** A route table under the name some tables use; the router reads it as a {@link RouteProvider}. */
public interface RouteMetaProvider extends RouteProvider {
}
