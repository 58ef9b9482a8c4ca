package unnamed;

/** Receives the result of an exercise-layer request; subclasses override what they need. */
public class ExerciseObserver<T> {

    public void onSuccess(T result) {
    }

    public void onFailed(Throwable error) {
    }
}
