/*
 * Fills KpDetailSubCommentView's two rate texts, its comment text, its expand text and its expand
 * Group from the source view, which KpDetailSubCommentView passes as its container. Lookups fail
 * if any id is missing or has a different type. Unbind nulls the five fields and throws
 * IllegalStateException if it is called twice.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class KpDetailSubCommentView_ViewBinding implements Unbinder {
  private KpDetailSubCommentView target;

  public KpDetailSubCommentView_ViewBinding(KpDetailSubCommentView target, View source) {
    this.target = target;

    target.targetRightRate = Utils.findRequiredViewAsType(source, R.id.target_right_rate, "field 'targetRightRate'", TextView.class);
    target.userRightRate = Utils.findRequiredViewAsType(source, R.id.user_right_rate, "field 'userRightRate'", TextView.class);
    target.teacherCommentContent = Utils.findRequiredViewAsType(source, R.id.teacher_comment_content, "field 'teacherCommentContent'", TextView.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", TextView.class);
    // A ConstraintLayout Group, so changing its visibility shows or hides every view it references
    // together.
    target.expandGroup = Utils.findRequiredViewAsType(source, R.id.expand_group, "field 'expandGroup'", Group.class);
  }

  @Override
  public void unbind() {
    KpDetailSubCommentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.targetRightRate = null;
    target.userRightRate = null;
    target.teacherCommentContent = null;
    target.expand = null;
    target.expandGroup = null;
  }
}
