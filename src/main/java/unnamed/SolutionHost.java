package unnamed;

import com.vallenix.android.common.activity.FbActivity;

import java.util.List;

/**
 * A screen paging through solutions: its questions, the page shown, and the sources its pages
 * read. Its answer card lists the same solutions and picking one turns to its page.
 */
public interface SolutionHost extends SolutionViewModelHolder, AnswerCardHost {

    List<Long> getQuestionIds();

    int getCurrentIndex();

    void setCurrentIndex(int index);

    QuestionSource getQuestionSource();

    AnswerSource getAnswerSource();

    String getTiCourse();

    /** The screen itself. */
    default FbActivity getHostActivity() {
        return (FbActivity) this;
    }

    @Override
    default SolutionViewModel getViewModel() {
        return (SolutionViewModel) getQuestionSource();
    }

    /** {@code index} is the answer card's: the position among {@link #getQuestionIds()}. */
    @Override
    default void selectAnswer(int index) {
        setCurrentIndex(index);
    }
}
