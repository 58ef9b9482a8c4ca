/*
 * Binds the five views of the exercise guide dialog to its fields and releases them again.
 * ButterKnife.bind in the dialog's onCreate creates this binding on the inflated layout. unbind
 * nulls every field and may succeed only once.
 */
package com.vallenix.android.essay.feature.exercise.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class EssayExerciseGuideFragment_ViewBinding implements Unbinder {
    private EssayExerciseGuideFragment target;

    @UiThread
    public EssayExerciseGuideFragment_ViewBinding(EssayExerciseGuideFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so the
        // layout must provide all five ids.
        target.guideContainer = Utils.findRequiredViewAsType(source, R.id.guide_container, "field 'guideContainer'", ViewGroup.class);
        target.guideContentView = Utils.findRequiredViewAsType(source, R.id.guide_content_view, "field 'guideContentView'", TextView.class);
        target.guideCloseView = Utils.findRequiredViewAsType(source, R.id.guide_close_view, "field 'guideCloseView'", ImageView.class);
        target.guideConfirmView = Utils.findRequiredViewAsType(source, R.id.guide_confirm_view, "field 'guideConfirmView'", Button.class);
        target.guideDoNotRemindView = Utils.findRequiredViewAsType(source, R.id.guide_do_not_remind_view, "field 'guideDoNotRemindView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EssayExerciseGuideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind fail at the check above.
        this.target = null;

        // The fields are nulled so the dialog holds no views once it is unbound.
        target.guideContainer = null;
        target.guideContentView = null;
        target.guideCloseView = null;
        target.guideConfirmView = null;
        target.guideDoNotRemindView = null;
    }
}
