package unnamed;

/** Makes the builder of a camp essay exercise's entry point ({@link SubjectiveExercisePresenter}). */
public class SubjectiveExercisePresenterFactory {

    public static SubjectiveExercisePresenter.Builder create() {
        return new SubjectiveExercisePresenter.Builder();
    }
}
