package unnamed;

/** A screen holding the solutions that its answer card lists. */
public interface SolutionViewModelHolder {
    SolutionViewModel getViewModel();
}
