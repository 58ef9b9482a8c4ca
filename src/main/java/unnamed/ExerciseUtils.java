package unnamed;

import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.training_camp.home.CampHomeStatus;

/**
 * The kind of a camp's summary page (0 plain, 1 hell, 2 sub, 3 ultimate, 4 mock exam,
 * 5 law enforcement, 6 vocabulary, as CampRouter.buildSummaryRoute numbers them) and what that
 * page shows for it.
 */
public class ExerciseUtils {
    public static final int TYPE_VOCABULARY = 6;

    public final int type;

    public ExerciseUtils(int type) {
        this.type = type;
    }

    public static ExerciseUtils of(int type) {
        return new ExerciseUtils(type);
    }

    public static ExerciseUtils create(int type) {
        return of(type);
    }

    /** A vocabulary camp (uiType 1) opens the vocabulary summary; every other camp the plain one. */
    public static int getSummaryType(CampHomeStatus campHome, CampExercise exercise) {
        return campHome.uiType == 1 ? TYPE_VOCABULARY : 0;
    }

    public int getType() {
        return type;
    }

    /** The question-bank type whose linked episodes the summary's video step shows. */
    public int getTikuType() {
        return type;
    }

    public String getReportTitle() {
        return type == TYPE_VOCABULARY ? "单词报告" : "练习报告";
    }

    public String getSummaryTitle() {
        return "学习总结";
    }

    public String getStepName() {
        return type == TYPE_VOCABULARY ? "单词关卡" : "关卡";
    }

    /** The summary page's background: the hell camp's, the vocabulary camp's, or the plain one. */
    public int getBackgroundRes() {
        if (type == 1) {
            return com.vallenix.android.module.training_camp.R.color.camp_summary_bg_hell;
        }
        return type == TYPE_VOCABULARY ? com.vallenix.android.module.training_camp.R.color.camp_summary_bg_vocabulary
                : com.vallenix.android.module.training_camp.R.color.camp_summary_bg;
    }

    /** Whether the exercise still takes answers (not handed in). */
    public static boolean isEditable(com.vallenix.android.business.question.data.Exercise exercise) {
        return exercise != null && !exercise.isSubmitted();
    }

    /** Whether the exercise was made of a keypoint (its sheet names one). */
    public static boolean hasKeypoints(com.vallenix.android.business.question.data.Exercise exercise) {
        return exercise != null && exercise.getSheet() != null && exercise.getSheet().getKeypointId() > 0;
    }
}
