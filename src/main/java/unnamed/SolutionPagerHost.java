package unnamed;

import java.util.List;

/** A screen paging through solutions of a list of questions; its pages read its data source. */
public interface SolutionPagerHost extends SolutionViewModelHolder {

    int getCurrentPage();

    void setCurrentPage(int page);

    SolutionDataSource getDataSource();

    List<Long> getQuestionIds();

    String getTiCourse();

    /** Back to the first page. */
    void refresh();

    void onFavoriteChanged(boolean favor, long questionId);

    boolean isImmersiveStatusBar();

    boolean isLightStatusBar();

    @Override
    default SolutionViewModel getViewModel() {
        return (SolutionViewModel) getDataSource();
    }
}
