package unnamed;

/** The analysis entry of a subjective exercise's solution pages: what opens its analysis. */
public class AnalysisEntryAdapter {

    public final SubjectiveMkdsExercise exercise;

    public AnalysisEntryAdapter(SubjectiveMkdsExercise exercise) {
        this.exercise = exercise;
    }
}
