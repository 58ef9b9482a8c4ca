package unnamed;

/** What a uni question screen hands its exercise logic to; a screen without one returns null. */
public interface QuestionPresenter {
}
