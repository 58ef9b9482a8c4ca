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
    public final int iconRes;
    public final Function<Overall.UserPrimeServiceStat, String> subtitleBuilder;

    public PrimeServiceTask(TaskConfig config) {
        this.config = config;
        this.iconRes = config.iconRes;
        this.subtitleBuilder = config.subtitleBuilder;
    }
}
