package unnamed;

/** The explore player page, as its bars know it. */
public interface VideoPresenter {
}
