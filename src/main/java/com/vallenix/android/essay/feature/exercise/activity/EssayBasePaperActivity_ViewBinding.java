/*
 * Binds the material page view of the base paper screen by id and releases it on unbind, which may
 * succeed only once per binding.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;

import unnamed.R;
import butterknife.internal.Utils;

public class EssayBasePaperActivity_ViewBinding implements Unbinder {
    private EssayBasePaperActivity target;

    @UiThread
    public EssayBasePaperActivity_ViewBinding(EssayBasePaperActivity target, View source) {
        this.target = target;

        // Throws when the layout lacks this id or the view found is not an
        // EssayExerciseMaterialPage.
        target.essayMaterialPage = Utils.findRequiredViewAsType(source, R.id.essay_material_page, "field 'essayMaterialPage'", EssayExerciseMaterialPage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EssayBasePaperActivity target = this.target;
        // After the first unbind the target is null, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.essayMaterialPage = null;
    }
}
