package unnamed;

/**
 * The questions and answers of a mock exam being sat, as the mock exam's question pages look them up
 * against the host activity: an answer is kept in the mock exam's exercise, as on any exercise.
 */
public class MkdsQuestionViewModel extends ExerciseQuestionViewModel {
}
