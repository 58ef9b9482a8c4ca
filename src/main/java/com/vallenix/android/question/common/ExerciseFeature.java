package com.vallenix.android.question.common;

/** What kind of business an exercise screen serves (plain practice, a mock exam, ...), for the pieces that behave by it. */
public class ExerciseFeature {

    public enum BusinessType {
        EXERCISE, JAM
    }

    private BusinessType businessType = BusinessType.EXERCISE;

    public static ExerciseFeature create() {
        return new ExerciseFeature();
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }
}
