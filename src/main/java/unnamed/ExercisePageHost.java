package unnamed;

import java.util.List;

/** The exercise screen as its pages and menus see it. */
public interface ExercisePageHost {

    ExercisePresenter getExercisePresenter();

    String getTikuPrefix();

    List<Long> getSubmitIds();

    int getCurrentPosition();

    void setPosition(int index);
}
