/*
 * Holds one camp exercise as parsed from JSON, with its sheet type code, progress, egg state and
 * optional list of sub-exercises. Fields marked transient are skipped by Gson and are filled in on
 * the client through setters. getSubExercises can replace the sub-exercise list with a single
 * QuestionnaireExercise, and getSubExerciseStatus derives finished, ongoing or locked for each
 * sub-exercise from the one before it.
 */
package com.vallenix.android.training_camp.home;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtils;

public class CampExercise extends BaseData {

    /**
     * Sheet type codes matched against sheetType; the two negative codes further down lie outside
     * this range, and QuestionnaireExercise reports SHEET_TYPE_QUESTIONNAIRE_EXERCISE.
     */
    public static final int SHEET_TYPE_BASIC_EXERCISE = 30;
    public static final int SHEET_TYPE_QUALIFICATION_EXERCISE = 35;
    public static final int SHEET_TYPE_TEST_EXERCISE = 36;
    public static final int SHEET_TYPE_ENHANCE_EXERCISE = 39;
    public static final int SHEET_TYPE_TEST_EXERCISE_HELL = 43;
    public static final int SHEET_TYPE_ENHANCE_EXERCISE_HELL = 42;
    public static final int SHEET_TYPE_BASIC_EXERCISE_HELL = 41;
    public static final int SHEET_TYPE_SIMU_EXAM_EXERCISE = 44;
    public static final int SHEET_TYPE_FINAL_EXAM_EXERCISE = 45;
    public static final int SHEET_TYPE_SUB_EXAM_EXERCISE = 55;
    public static final int SHEET_TYPE_ULTIMATE_EXAM_EXERCISE = 46;
    public static final int SHEET_TYPE_VOCABULARY_EXERCISE = 47;
    public static final int SHEET_TYPE_SUB_EXERCISE = 54;
    public static final int SHEET_TYPE_MNKS_EXERCISE = 48;
    public static final int SHEET_TYPE_XZZF_EXERCISE = 49;

    /**
     * Status codes shared by SubExercise.isFinished, getSubExerciseStatus and the level list built
     * in CampHomeStatus.
     */
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ONGOING = 2;
    public static final int STATUS_LOCKED = 3;

    public static final int SHEET_TYPE_BASIC_EXERCISE_WITH_SUB_EXERCISE = -1;
    public static final int SHEET_TYPE_QUESTIONNAIRE_EXERCISE = -2;

    /**
     * Filled from either key name; a value of 1 lets showQuestionnaire return true.
     */
    @SerializedName(value = "questionnaireStatus", alternate = "quesionnaireStatus")
    public int questionnaireStatus;

    public long exerciseId;
    public int sheetType;

    /**
     * Transient, so never read from JSON; CampHomeStatus.getLevelItems treats any value other than
     * STATUS_LOCKED as unlocked.
     */
    public transient int status;
    public float finishProgress;
    public int showIndex;
    public long extremeId;
    public boolean animate;
    public String teacherPictureUrl;
    public transient int productId;
    public String keypointName;

    @SerializedName("optimizationExtremeExerciseVOS")
    public List<SubExercise> subExercises;

    // egg status
    public int eggStatus;

    public transient boolean isTarget;

    public long getExerciseId() {
        return exerciseId;
    }

    public long getExtremeId() {
        return extremeId;
    }

    public int getSheetType() {
        return sheetType;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public String getTeacherPictureUrl() {
        return teacherPictureUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getFinishProgress() {
        return finishProgress;
    }

    public void setFinishProgress(float finishProgress) {
        this.finishProgress = finishProgress;
    }

    public int getEggStatus() {
        return eggStatus;
    }

    public void setEggStatus(int eggStatus) {
        this.eggStatus = eggStatus;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getKeypointName() {
        return keypointName;
    }

    public boolean isTarget() {
        return isTarget;
    }

    public void setTarget(boolean target) {
        isTarget = target;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    /**
     * True only when questionnaireStatus is 1 and CollectionUtils.isEmpty reports no
     * sub-exercises, so a non-empty list from the server always wins over the questionnaire.
     */
    public boolean showQuestionnaire() {
        return questionnaireStatus == 1 && CollectionUtils.isEmpty(subExercises);
    }

    public List<SubExercise> getSubExercises() {
        return getSubExercises(true);
    }

    /**
     * With false, returns the stored list as is, which can be null. With true and
     * showQuestionnaire holding, returns a new one-element immutable list wrapping this exercise,
     * so callers must not add to or remove from it.
     */
    public List<SubExercise> getSubExercises(boolean showQuestionnaire) {
        if (!showQuestionnaire) {
            return subExercises;
        }

        if (showQuestionnaire()) {
            return Collections.singletonList(new QuestionnaireExercise(this));
        }
        return subExercises;
    }

    public static class SubExercise extends BaseData {

        public long exerciseId;
        public int sheetType;
        public int status;

        public long getExerciseId() {
            return exerciseId;
        }

        public int getSheetType() {
            return sheetType;
        }

        public boolean isFinished() {
            return status == CampExercise.STATUS_FINISHED;
        }
    }

    /**
     * Entry that puts the questionnaire into the sub-exercise list; exerciseId and status keep
     * their default 0, so isFinished returns false, and getSheetType reports
     * SHEET_TYPE_QUESTIONNAIRE_EXERCISE.
     */
    public static class QuestionnaireExercise extends SubExercise {
        public final CampExercise campExercise;

        public QuestionnaireExercise(CampExercise campExercise) {
            this.campExercise = campExercise;
        }

        @Override
        public int getSheetType() {
            return SHEET_TYPE_QUESTIONNAIRE_EXERCISE;
        }
    }

    /**
     * An index past the end is locked, a finished entry is finished, the first entry is otherwise
     * ongoing, and any later one is ongoing only if its predecessor is finished. For [finished,
     * unfinished, unfinished]: index 0 gives STATUS_FINISHED, 1 gives STATUS_ONGOING, 2 gives
     * STATUS_LOCKED and 3 gives STATUS_LOCKED.
     */
    public static int getSubExerciseStatus(List<SubExercise> subExercises, int index) {
        int size = subExercises.size();
        if (index >= size) {
            return STATUS_LOCKED;
        }
        if (subExercises.get(index).isFinished()) {
            return STATUS_FINISHED;
        }
        if (index <= 0) {
            return STATUS_ONGOING;
        }
        return subExercises.get(index - 1).isFinished() ? STATUS_ONGOING : STATUS_LOCKED;
    }


}
