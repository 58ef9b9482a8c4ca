/*
 * Static helpers behind CampSummaryViewModel. prepareSummary and completeSummary run in that order
 * on every loaded summary, createViewModel picks the API service for the camp type, and
 * parseCampType derives that type from the router URL in the extras. Both pipeline steps change
 * the summary in place and wrap it again with Observable.just.
 */
package com.vallenix.android.training_camp.summary;

import android.os.Bundle;
import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.training_camp.services.CampHellTikuApis;
import com.vallenix.android.training_camp.services.CampTikuApis;
import com.vallenix.android.training_camp.services.CampTikuCommonApis;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableSource;
import unnamed.CollectionUtils;
import unnamed.ExerciseUtils;
import unnamed.CampApi;
import io.reactivex.Observable;

public class CampSummaryUtils {

    /**
     * Numbers the steps in place, with showIndex counting from 1 and stepIndex from 0. A teacher
     * step expands only when the step after it is unlocked: with [teacher, warm] and warm
     * unlocked, the teacher item expands, while a teacher step in last position never does. Its
     * item must be a TeacherStepItem.
     */
    public static ObservableSource<CampSummary>  prepareSummary(String tiCourse, int courseId, int campType, CampSummary summary){
        summary.setCourse(tiCourse, courseId, campType);
        if(CollectionUtils.isNotEmpty(summary.getSteps())){
            for(int i = 0; i < summary.getSteps().size(); i++){
                CampReportStep step  = summary.getSteps().get(i);
                step.setShowIndex(i + 1);
                step.setStepIndex(i);
                if(TextUtils.equals(step.getType(), "teacher")
                        && i + 1 < summary.getSteps().size()
                        && summary.getSteps().get(i + 1).isUnLocked()){
                    CampReportStep.TeacherStepItem teacherStepItem = (CampReportStep.TeacherStepItem) step.getItem();
                    teacherStepItem.setExpand(true);
                }
            }
        }
        return Observable.just(summary);
    }

    /**
     * Each non-null step item fills itself from the whole summary; an exception from complete()
     * propagates and fails the load.
     */
    public static ObservableSource<CampSummary> completeSummary(CampSummary summary) throws RequestAbortedException, ApiException {
        if(CollectionUtils.isNotEmpty(summary.getSteps())){
            for(CampReportStep step : summary.getSteps()){
                if(step.getItem() != null){
                    step.getItem().complete(summary);
                }
            }
        }
        return Observable.just(summary);
    }

    /**
     * Type 1 (the hell route) uses the hell camp's service. Every other type
     * gets the common service built for that type over CampTikuApis.
     */
    public static CampSummaryViewModel createViewModel(Bundle bundle, String tiCourse, int courseId, int productId, long exerciseId) {
        ExerciseUtils exerciseUtils = CampSummaryUtils.parseCampType(bundle);
        if(exerciseUtils.getType() != 1) {
            return new CampSummaryViewModel(CampTikuCommonApis.create(CampTikuApis.create(),
                    exerciseUtils.getType()), tiCourse, courseId, productId, exerciseId);
        } else {
            return new CampSummaryViewModel(CampTikuCommonApis.create(CampHellTikuApis.create()), tiCourse, courseId, productId, exerciseId);

        }
    }

    public static class ExerciseInfo extends BaseData {
        //普通习题
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_MIX = 1;
        /**
         * Starts at -1, which matches neither TYPE_NORMAL nor TYPE_MIX.
         */
        public int type = - 1;

        public int getType() {
            return type;
        }
    }

    /**
     * The first substring that matches wins, so the order of the tests matters, and xingzhengzhifa
     * is matched without a leading slash. A null bundle or a missing extra gives an empty URL and
     * type 0. For example, /x/trainingCamp/sub/summary/1/2 yields 2.
     */
    public static ExerciseUtils parseCampType(Bundle bundle){
        String url = "";
        if(bundle != null){
            url = bundle.getString("com.vallenix.android.router.url", "");
        }
        if(url.contains("/hell")){
            return ExerciseUtils.of(1);
        } else if(url.contains("/sub")){
            return ExerciseUtils.of(2);
        } else if(url.contains("/ultimate")){
            return ExerciseUtils.of(3);
        } else if(url.contains("/mnks")){
            return ExerciseUtils.of(4);
        } else if(url.contains("xingzhengzhifa")){
            return ExerciseUtils.of(5);
        } else if(url.contains("/vocabulary")){
            return ExerciseUtils.of(6);
        }
        return ExerciseUtils.of(0);
    }

    public static List<Integer> stepOrder = new ArrayList<>();
    static {
        stepOrder.add(2);
        stepOrder.add(1);
        stepOrder.add(3);
        stepOrder.add(0);
    }
}
