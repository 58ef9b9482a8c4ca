package unnamed;

/**
 * The questions and answers of a training camp's exercise, shared by its question pages (looked up
 * against the host activity).
 */
public class TrainingCampQuestionViewModel extends QuestionViewModel {
}
