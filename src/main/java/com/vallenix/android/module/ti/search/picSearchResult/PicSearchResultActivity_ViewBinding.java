/*
 * ButterKnife binding that finds the title bar, content frame and thumbnail view by id, checks
 * each against its expected type, and stores them in the activity's fields. unbind clears the
 * three fields and may run only once; a second call throws IllegalStateException.
 */
package com.vallenix.android.module.ti.search.picSearchResult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.ti.R;

import butterknife.internal.Utils;

public class PicSearchResultActivity_ViewBinding implements Unbinder {
  private PicSearchResultActivity target;

  public PicSearchResultActivity_ViewBinding(PicSearchResultActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.ivQuestionPic = Utils.findRequiredViewAsType(source, R.id.iv_question_pic, "field 'ivQuestionPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicSearchResultActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.content = null;
    target.ivQuestionPic = null;
  }
}
