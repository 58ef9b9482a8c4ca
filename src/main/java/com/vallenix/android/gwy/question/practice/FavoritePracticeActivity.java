package com.vallenix.android.gwy.question.practice;

import com.vallenix.android.router.annotation.Route;

/**
 * Practising the favourite questions of a keypoint, as the favourites list opens it (keypointId,
 * title, questionIds): the server makes an exercise of the questions still among the user's
 * favourites.
 */
@Route("/{tiCourse}/question/favorite/practice")
public class FavoritePracticeActivity extends WrongPracticeActivity {

    /** The exercise type of a favourites practice. */
    public static final int TYPE_FAVORITE = 5;

    @Override
    protected int getExerciseType() {
        return TYPE_FAVORITE;
    }
}
