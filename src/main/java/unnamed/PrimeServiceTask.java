package unnamed;

import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.overall.primeservice.TaskConfig;

import java.util.function.Function;


/**
 * How one prime service (a kind of task) shows in the overview: its icon, its subtitle made from
 * the user's figures, and the page it opens for a lecture; taken from its {@link TaskConfig}.
 */
public class PrimeServiceTask {

    public final TaskConfig config;
    public final int taskType;
    public final int iconRes;
    public final Function<Overall.UserPrimeServiceStat, String> subtitleBuilder;
    /** The route of the service's page for a lecture id. */
    public final Function<Long, RouteRequest> routeBuilder;

    public PrimeServiceTask(TaskConfig config) {
        this.config = config;
        this.taskType = config.taskType;
        this.iconRes = config.iconRes;
        this.subtitleBuilder = config.subtitleBuilder;
        this.routeBuilder = config.pageFetcher;
    }

    /** A service that another class's table gives (the offline class's), with no {@link TaskConfig}. */
    public PrimeServiceTask(int taskType, int iconRes, Function<Overall.UserPrimeServiceStat, String> subtitleBuilder,
                            Function<Long, RouteRequest> routeBuilder) {
        this.config = null;
        this.taskType = taskType;
        this.iconRes = iconRes;
        this.subtitleBuilder = subtitleBuilder;
        this.routeBuilder = routeBuilder;
    }
}
