package unnamed;

import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.shenlun.trainingcamp.exercise.ShenlunCampMixSolutionRouter;

/**
 * A camp's mix exercise's solutions: its solution screen opens at the question asked for (the camp
 * given) and the container closes.
 */
public class MixSolutionPlugin {

    public final ShenlunCampMixSolutionRouter.SolutionLoaderCreator creator;
    public final BaseActivity activity;

    public MixSolutionPlugin(ShenlunCampMixSolutionRouter.SolutionLoaderCreator creator, BaseActivity activity) {
        this.creator = creator;
        this.activity = activity;
    }

    public void attach(ViewGroup container) {
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .path(String.format("/legacy/%s/exercise/mix/%s/solution", creator.params.tiCourse,
                        creator.params.exerciseId))
                .param("productId", creator.productId)
                .param("index", creator.params.index)
                .build());
        activity.finish();
    }
}
