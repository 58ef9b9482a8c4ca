package unnamed;

/** The entry point of a loaded exercise: what the exercise container puts on its screen. */
public interface ExerciseRouteHandler {

    ViewOptions createViewOptions();

    ExerciseViewFactory create();
}
