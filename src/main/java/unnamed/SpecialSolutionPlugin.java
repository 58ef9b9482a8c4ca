package unnamed;

import com.vallenix.android.base.activity.BaseActivity;

/** The entry point of an analysis that has its own screen: it opens with the container's parameters. */
public class SpecialSolutionPlugin {

    public final ShenlunSpecialSolution solution;

    public SpecialSolutionPlugin(ShenlunSpecialSolution solution) {
        this.solution = solution;
    }

    public ExerciseRouteHandler create(BaseActivity activity) {
        return SubjectiveSolutionBuilderFactory.handOn(new ActivityRef(activity), solution.screen, solution.tiCourse,
                solution.exercise);
    }
}
