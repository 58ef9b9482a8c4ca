package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.gwy.question.exercise.report.AnswerCardRender;
import com.vallenix.android.gwy.question.exercise.report.ReportRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreRender;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out a report from its blocks' data: each item is added by the render registered for its
 * class (the answer card and the score have one from the start), in the order of the items.
 */
public class ReportRenderer {
    private final Map<Class<?>, Class<?>> renders = new HashMap<>();

    public ReportRenderer() {
        register(AnswerCardRender.Data.class, AnswerCardRender.class);
        register(ScoreRender.Data.class, ScoreRender.class);
    }

    public void register(Class<?> dataClass, Class<?> renderClass) {
        renders.put(dataClass, renderClass);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void render(Context context, LifecycleOwner host, ViewGroup container, List<Object> items) {
        ReportHost reportHost = host instanceof ReportHost ? (ReportHost) host : host::getLifecycle;
        for (Object item : items) {
            Class<?> renderClass = renders.get(item.getClass());
            if (renderClass == null) {
                throw new IllegalArgumentException("no render for " + item.getClass().getName());
            }
            try {
                Constructor<?> constructor = renderClass.getConstructors()[0];
                ((ReportRender) constructor.newInstance(context, reportHost, container)).add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
