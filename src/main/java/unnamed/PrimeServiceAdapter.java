/*
 * Lists user service stats in a RecyclerView. Each bind asks taskConfigMapper for the row's
 * PrimeServiceTask and hands the holder the stat, a click handler and that task. Each bind also
 * records an exposure. A click runs clickAction, then logs one or two events and a tracked click,
 * all tagged with the stat's task type. The short constructor supplies defaults: it creates
 * PrimeServiceViewHolder, looks up TaskConfig by task type, and opens the task's route for the
 * training id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.common.Overall.UserPrimeServiceStat;
import com.vallenix.android.module.jingpinban.overall.primeservice.PrimeServiceViewHolder;
import com.vallenix.android.module.jingpinban.overall.primeservice.TaskConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PrimeServiceAdapter extends RecyclerView.Adapter<PrimeServiceViewHolder> {

    public final List<UserPrimeServiceStat> stats;
    public final Transformer<ViewGroup, PrimeServiceViewHolder> viewHolderFactory;
    public final Transformer<UserPrimeServiceStat, PrimeServiceTask> taskConfigMapper;
    public final BiAction<Context, UserPrimeServiceStat> clickAction;

    public PrimeServiceAdapter(List<UserPrimeServiceStat> stats, long trainingId) {
        this(stats,
                trainingId,
                PrimeServiceViewHolder::new,
                (stat) -> TaskConfig.of(stat.getTaskType()),
                (context, stat) -> {
                    // The task is looked up again at click time, and its routeBuilder turns
                    // trainingId into the route handed to Router.
                    PrimeServiceTask config = TaskConfig.of(stat.getTaskType());
                    Router.getInstance().open(context, config.routeBuilder.apply(trainingId));
                });
    }

    /**
     * trainingId is not stored here; only the short constructor's lambdas capture it.
     */
    public PrimeServiceAdapter(List<UserPrimeServiceStat> stats, long trainingId,
            Transformer<ViewGroup, PrimeServiceViewHolder> viewHolderFactory,
            Transformer<UserPrimeServiceStat, PrimeServiceTask> taskConfigMapper,
            BiAction<Context, UserPrimeServiceStat> clickAction) {
        this.stats = stats;
        this.viewHolderFactory = viewHolderFactory;
        this.taskConfigMapper = taskConfigMapper;
        this.clickAction = clickAction;
    }


    @Override
    public int getItemCount() {
        // Returns 0 rows whenever CollectionUtils.isEmpty(stats) holds, so stats.size() is read
        // only otherwise.
        return !CollectionUtils.isEmpty(stats) ? stats.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PrimeServiceViewHolder holder, int position) {
        final UserPrimeServiceStat stat = stats.get(position);
        // Built once per bind and shared by click and exposure tracking; for example, task type 3
        // gives {task_type=3}.
        Map<String, String> extraMap = Collections.singletonMap("task_type", String.valueOf(stat.getTaskType()));
        final PrimeServiceTask config = taskConfigMapper.apply(stat);
        holder.bind(stat, view -> {
            clickAction.accept(view.getContext(), stat);
            EventLogger.logEvent(60010058L);
            // The second event is logged only when the stat has a non-empty special hint.
            // TextUtils.isEmpty also counts null as empty.
            if (!TextUtils.isEmpty(stat.getSpecialHint())) {
                EventLogger.logEvent(60010095L);
            }
            StatHelper.trackClick(view.getContext(), "mydata.item", extraMap);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }, config);
        // Runs on every bind, so a row scrolled back into view is recorded again.
        StatHelper.trackExpose(holder.itemView, "mydata.item", extraMap);
    }

    @NonNull
    @Override
    public PrimeServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewHolderFactory.apply(parent);
    }
}
