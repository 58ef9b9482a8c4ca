package unnamed;

import com.vallenix.android.base.activity.BaseActivity;

/** An essay exercise's entry point on the exercise container, with the clock it runs on (none for an analysis). */
public class ShenlunExercisePresenter implements ExerciseRouteHandler {

    private final ExerciseRouteHandler presenter;
    public final ExerciseTimer timer;
    public final BaseActivity activity;

    public ShenlunExercisePresenter(ExerciseRouteHandler presenter, ExerciseTimer timer, BaseActivity activity) {
        this.presenter = presenter;
        this.timer = timer;
        this.activity = activity;
    }

    @Override
    public ViewOptions createViewOptions() {
        return presenter.createViewOptions();
    }

    @Override
    public ExerciseViewFactory create() {
        return presenter.create();
    }
}
