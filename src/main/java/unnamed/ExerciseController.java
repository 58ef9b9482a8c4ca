package unnamed;

import java.util.List;

/** An exercise being answered, as the room that holds it reads it. */
public interface ExerciseController {

    /** The ids of the exercise's questions, in the sheet's order. */
    List<Long> getQuestionIds();
}
