/*
 * Adapter for SubjectiveMkdsExercise results. resolve takes the value out of a DataWrapper through
 * unwrap, and adapt returns the given ExerciseSource unchanged.
 */
package unnamed;

public class ExerciseResultAdapter extends BaseResultAdapter<SubjectiveMkdsExercise> {

    public ExerciseResultAdapter() {
        super(null);
    }

    public ExerciseResultAdapter(SubjectiveMkdsExercise data) {
        super(data);
    }

    public SubjectiveMkdsExercise resolve(DataWrapper<SubjectiveMkdsExercise> wrapper) {
        return unwrap(wrapper);
    }

    public SubjectiveMkdsExercise adapt(ExerciseSource data) {
        return data;
    }
}
