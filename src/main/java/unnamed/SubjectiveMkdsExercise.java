package unnamed;

/** A subjective mock-exam exercise's way to its analysis. */
public interface SubjectiveMkdsExercise {
    void openAnalysis();
}
