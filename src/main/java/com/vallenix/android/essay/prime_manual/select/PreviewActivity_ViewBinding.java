/*
 * Looks up the preview screen's back button, select button, material and question pages, and their
 * two tab labels by id in the root view. It checks each view against its expected class and stores
 * it in the activity's fields. unbind sets all six fields back to null and throws
 * IllegalStateException if called again after the bindings were cleared.
 */
package com.vallenix.android.essay.prime_manual.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseQuestionPage;

import unnamed.R;
import butterknife.internal.Utils;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * Each lookup names its field in the message used when the view is missing or has the wrong
   * type.
   */
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
    target.essayMaterialPage = Utils.findRequiredViewAsType(source, R.id.essay_material_page, "field 'essayMaterialPage'", EssayExerciseMaterialPage.class);
    target.essayQuestionPage = Utils.findRequiredViewAsType(source, R.id.essay_question_page, "field 'essayQuestionPage'", EssayExerciseQuestionPage.class);
    target.materialView = Utils.findRequiredViewAsType(source, R.id.material_view, "field 'materialView'", TextView.class);
    target.questionView = Utils.findRequiredViewAsType(source, R.id.question_view, "field 'questionView'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    target.back = null;
    target.select = null;
    target.essayMaterialPage = null;
    target.essayQuestionPage = null;
    target.materialView = null;
    target.questionView = null;
  }
}
