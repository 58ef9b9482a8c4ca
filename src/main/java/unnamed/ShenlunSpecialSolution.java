package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.essay.feature.camp.CampAnalysisActivity;

/** A training camp's essay exercise whose analysis has a screen of its own: the camp's analysis. */
public class ShenlunSpecialSolution {

    public final String tiCourse;
    public final Exercise exercise;
    public final Class<CampAnalysisActivity> screen = CampAnalysisActivity.class;

    public ShenlunSpecialSolution(String tiCourse, Exercise exercise) {
        this.tiCourse = tiCourse;
        this.exercise = exercise;
    }
}
