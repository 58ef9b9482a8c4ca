/*
 * Reacts to a successful Boolean response by telling the controller's view to animate one
 * exercise, whose id CampHomeUtils.getAnimateExerciseId derives from the stored CampHomeStatus
 * with -1L passed in; the Boolean value itself is not read.
 */
package com.vallenix.android.training_camp.home;

import androidx.annotation.NonNull;

import com.vallenix.android.retrofit.observer.BaseRspObserver;

import unnamed.CampHomeController;
import unnamed.CampHomeUtils;

public class ExerciseAnimationObserver extends BaseRspObserver<Boolean>
{
    public final CampHomeController controller;
    public final CampHomeStatus status;
    
    public ExerciseAnimationObserver(CampHomeController controller, CampHomeStatus campStatus) {
        super();
        this.controller = controller;
        status = campStatus;
    }
    
    @Override
    public void onSuccess(@NonNull final Boolean result) {
        CampHomeController.getView(controller).animateExercise(CampHomeUtils.getAnimateExerciseId(status, -1L));
    }
}
