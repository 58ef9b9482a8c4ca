package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.gwy.question.exercise.report.AdvertRender;
import com.vallenix.android.gwy.question.exercise.report.AnswerCardRender;
import com.vallenix.android.gwy.question.exercise.report.CorrectRateRender;
import com.vallenix.android.gwy.question.exercise.report.ExerciseTitleRender;
import com.vallenix.android.gwy.question.exercise.report.KeypointRender;
import com.vallenix.android.gwy.question.exercise.report.PositionStatisticsRender;
import com.vallenix.android.gwy.question.exercise.report.ReportRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreDistributionRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreStatisticsRender;
import com.vallenix.android.gwy.question.exercise.report.SpaceRender;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out a report from a list of block data: each data's class names the render that makes its
 * block (the report's common blocks are known; a screen registers its own), blocks are added in the
 * list's order, and the render of each data is kept so the screen can refresh a block later.
 */
public class RenderAdapter {

    private final Map<Class<?>, Class<?>> renderClasses = new HashMap<>();
    private final Map<Object, ReportRender<?>> renders = new IdentityHashMap<>();

    public RenderAdapter() {
        register(ExerciseTitleRender.Data.class, ExerciseTitleRender.class);
        register(ScoreRender.Data.class, ScoreRender.class);
        register(ScoreStatisticsRender.Data.class, ScoreStatisticsRender.class);
        register(CorrectRateRender.Data.class, CorrectRateRender.class);
        register(KeypointRender.Data.class, KeypointRender.class);
        register(AnswerCardRender.Data.class, AnswerCardRender.class);
        register(AdvertRender.Data.class, AdvertRender.class);
        register(PositionStatisticsRender.Data.class, PositionStatisticsRender.class);
        register(ScoreDistributionRender.Data.class, ScoreDistributionRender.class);
        register(SpaceRender.Data.class, SpaceRender.class);
    }

    /** The render class that makes the blocks of that data class (replacing a former one). */
    @SuppressWarnings("rawtypes")
    public void register(Class<?> dataClass, Class<? extends ReportRender> renderClass) {
        renderClasses.put(dataClass, renderClass);
    }

    /** Empties the container and adds the block of each data, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(Context context, LifecycleOwner owner, ViewGroup container, List<Object> dataList) {
        container.removeAllViews();
        renders.clear();
        ReportHost host = owner instanceof ReportHost ? (ReportHost) owner : owner::getLifecycle;
        for (Object data : dataList) {
            ReportRender render = create(context, host, container, data.getClass());
            render.add(data);
            renders.put(data, render);
        }
    }

    /** The render that made the block of that data (the same object as was rendered); null if none. */
    public ReportRender<?> getRender(Object data) {
        return renders.get(data);
    }

    private ReportRender<?> create(Context context, ReportHost host, ViewGroup container, Class<?> dataClass) {
        Class<?> renderClass = null;
        for (Class<?> c = dataClass; c != null && renderClass == null; c = c.getSuperclass()) {
            renderClass = renderClasses.get(c);
        }
        if (renderClass == null) {
            throw new IllegalArgumentException("no render registered for " + dataClass.getName());
        }
        for (Constructor<?> constructor : renderClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 3 && types[0].isInstance(context) && types[1].isInstance(host)
                    && types[2].isInstance(container)) {
                try {
                    return (ReportRender<?>) constructor.newInstance(context, host, container);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + renderClass.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException(renderClass.getName() + " has no (Context, host, ViewGroup) constructor");
    }
}
