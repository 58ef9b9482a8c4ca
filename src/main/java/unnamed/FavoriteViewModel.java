package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Which of the screen's questions (of one course) the user keeps as favourites. */
public class FavoriteViewModel extends ViewModel {
    private String tiCourse;
    private final List<Long> questionIds = new ArrayList<>();
    private final Set<Long> favorites = new HashSet<>();

    public void setTiCourse(String tiCourse) {
        this.tiCourse = tiCourse;
    }

    public void setQuestionIds(List<Long> questionIds) {
        this.questionIds.clear();
        this.questionIds.addAll(questionIds);
    }

    public boolean isFavorite(long questionId) {
        return favorites.contains(questionId);
    }

    /** Adds the question to the favourites, or takes it out; answers whether it is one now. */
    public boolean toggle(long questionId) {
        if (!favorites.remove(questionId)) {
            favorites.add(questionId);
        }
        return isFavorite(questionId);
    }
}
