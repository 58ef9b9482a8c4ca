/*
 * Butter Knife binder that fills BaseBrowseActivity's view fields from the inflated layout and
 * clears them on unbind. Each lookup throws when its id is absent, naming the field in the
 * message. Every id comes from this module's R except the question index, which comes from the
 * question common module. unbind nulls every field and the target, and a second call throws
 * IllegalStateException.
 */
package com.vallenix.android.gwy.question.browse;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.gwy.question.R;
import com.vallenix.android.question.common.view.QuestionIndexView;

import butterknife.internal.Utils;

public class BaseBrowseActivity_ViewBinding implements Unbinder {
  public BaseBrowseActivity target;

  @UiThread
  public BaseBrowseActivity_ViewBinding(BaseBrowseActivity target, View source) {
    this.target = target;

    // The title bar is bound from the id solution_bar; the quoted field text appears only in the
    // error message.
    target.titleBar = Utils.findRequiredView(source, R.id.solution_bar,
        "field 'titleBar'");
    target.barDownloadView = Utils.findRequiredView(source, R.id.question_bar_download,
        "field 'barDownloadView'");
    target.barScratchView = Utils.findRequiredView(source, R.id.question_bar_scratch,
        "field 'barScratchView'");
    target.progressView = Utils.findRequiredView(source, R.id.question_bar_progress,
        "field 'progressView'");
    // The AsType variant also checks that the view is an ImageView and fails with the field name
    // if it is not.
    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.question_bar_favorite,
        "field 'favoriteView'", ImageView.class);
    target.moreView = Utils.findRequiredView(source, R.id.question_bar_more, "field 'moreView'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.questionIndex = Utils.findRequiredViewAsType(source, com.vallenix.android.question.common.R.id.question_index, "field 'questionIndex'", QuestionIndexView.class);
  }

  @Override
  public void unbind() {
    BaseBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means that any repeated call hits the check above.
    this.target = null;

    target.titleBar = null;
    target.barDownloadView = null;
    target.barScratchView = null;
    target.progressView = null;
    target.favoriteView = null;
    target.moreView = null;
    target.viewPager = null;
    target.questionIndex = null;
  }
}
