package unnamed;

/** Makes the presenter of a timed uni exercise screen. */
public class ExercisePresenterFactory {

    public static QuestionPresenter create() {
        return new QuestionPresenter() {
        };
    }
}
