/*
 * Groups helpers and a builder contract for solution views. SolutionViewHelper makes an uncached
 * exercise request, a RecyclerView binder that adds solution decorations, and a presenter that
 * builds and attaches one worker view per solution.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.objective.IndexManager;
import com.vallenix.android.exercise.objective.solution.SolutionParams;

public interface SolutionViewFactory extends ExerciseRouteHandler
{

    public static abstract class SolutionViewHelper
    {

        public static ExerciseCacheHolder createSolutionRequest(String s, Exercise exercise)
        {
            ExerciseCacheHolder cacheHolder = new ExerciseCacheHolder(s, exercise);
            // Each request holder is made with caching switched off.
            cacheHolder.setCacheEnabled(Boolean.valueOf(false));
            return cacheHolder;
        }

        public static RecyclerViewBinder createViewBinder()
        {
            return new RecyclerViewBinder() {

                @Override
                public void bind(ExerciseContext ev, RecyclerView view)
                {
                    // The base binding runs first; then the view is prepared and a
                    // SolutionItemDecoration built from the same exercise context is attached.
                    super.bind(ev, view);
                    RecyclerViewUtils.prepare(view);
                    (new SolutionItemDecoration(view.getContext(), ev)).attach(view);
                }

            };
        }

        public static SolutionPresenter createSolutionPresenter(SolutionRouter solutionRouter, SolutionViewUseCase solutionViewUseCase, SolutionWorker.Builder solutionWorkerBuilder, SolutionWorkerMap solutionWorkerMap)
        {
            // The same solutionWorkerBuilder is reconfigured on every call, so each build uses the
            // id, solution, saved worker state for that id, owner and source set just before it.
            return new SolutionPresenter(solutionRouter, (solution, solutionIndexManager, x) ->
                solutionWorkerBuilder.setSolutionId(solution.getId()).setSolution(solution).setWorkerState(solutionWorkerMap.get(solution.getId())).setOwner(solutionIndexManager).setSource(new SolutionSourceHolder(solutionViewUseCase.getSource())).build().getContent().attach(x)
            , null);
        }
    }

    /**
     * Fluent setters that each return the builder; build produces the SolutionViewFactory.
     */
    public static interface SolutionBuilder
    {

        public abstract SolutionBuilder setSource(String s);

        public abstract SolutionBuilder setCallback(ActivityRef activityref);

        public abstract SolutionBuilder setExercise(Exercise exercise);

        public abstract SolutionBuilder setIndexManager(IndexManager indexmanager);

        public abstract SolutionBuilder setSolutionId(long l);

        public abstract SolutionBuilder setParams(SolutionParams solutionparams);

        public abstract SolutionBuilder setOptions(ExerciseOptions options);

        public abstract SolutionBuilder setDataSource(SolutionViewUseCase dataSource);

        public abstract SolutionViewFactory build();
    }

}
