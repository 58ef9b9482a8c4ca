package unnamed;

import com.vallenix.android.router.model.RouteMeta;

import java.util.List;

/**
 * A route table (com.vallenix.android.router.route.VallenixRouter_*): the routes of one module.
 * {@link Router} loads the tables it lists and matches paths against their entries.
 */
public interface RouteProvider {

    List<RouteMeta> routeList();
}
