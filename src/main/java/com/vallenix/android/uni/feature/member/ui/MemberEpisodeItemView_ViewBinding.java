/*
 * Connects MemberEpisodeItemView's fields to the views of a given source view, which is the
 * inflated row. The constructor looks each field's id up in that source and casts the result to
 * the field's type. unbind sets the same fields back to null and forgets the target. ratingView is
 * not among the bound fields, so it stays as the item view last set it.
 */
package com.vallenix.android.uni.feature.member.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MemberEpisodeItemView_ViewBinding implements Unbinder {
  private MemberEpisodeItemView target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which fails with the quoted field name if the
   * id is missing or the view has another type, so a layout without any of these views breaks
   * binding at once.
   */
  public MemberEpisodeItemView_ViewBinding(MemberEpisodeItemView target, View source) {
    this.target = target;

    target.memberTagView = Utils.findRequiredViewAsType(source, 2131298425, "field 'memberTagView'", MemberTagFlowLayout.class);
    target.episodeTagView = Utils.findRequiredViewAsType(source, 2131297383, "field 'episodeTagView'", ImageView.class);
    target.episodeNameView = Utils.findRequiredViewAsType(source, 2131297369, "field 'episodeNameView'", TextView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, 2131298949, "field 'playBtn'", ImageView.class);
    target.watchProgressView = Utils.findRequiredViewAsType(source, 2131300679, "field 'watchProgressView'", TextView.class);
    target.teacherAvatarView = Utils.findRequiredViewAsType(source, 2131296507, "field 'teacherAvatarView'", ImageView.class);
    target.materialContainer = Utils.findRequiredViewAsType(source, 2131298354, "field 'materialContainer'", ViewGroup.class);
    target.materialIconView = Utils.findRequiredViewAsType(source, 2131297363, "field 'materialIconView'", ImageView.class);
    target.materialDescView = Utils.findRequiredViewAsType(source, 2131297361, "field 'materialDescView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, 2131296854, "field 'commentView'", TextView.class);
    target.trial = Utils.findRequiredViewAsType(source, 2131300438, "field 'trial'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberEpisodeItemView target = this.target;
    // target is cleared on the first unbind, so a second call on the same binding throws instead
    // of nulling the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.memberTagView = null;
    target.episodeTagView = null;
    target.episodeNameView = null;
    target.playBtn = null;
    target.watchProgressView = null;
    target.teacherAvatarView = null;
    target.materialContainer = null;
    target.materialIconView = null;
    target.materialDescView = null;
    target.commentView = null;
    target.trial = null;
  }
}
