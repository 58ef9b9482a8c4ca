/*
 * Fills EpisodeFavoriteItemView's five bound fields by id from its inflated layout and nulls them
 * on unbind; ButterKnife.bind(this) in the view's init is what builds it.
 */
package com.vallenix.android.ke.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;
import com.joooonho.SelectableRoundedImageView;

import butterknife.internal.Utils;

public class EpisodeFavoriteItemView_ViewBinding implements Unbinder {
  private EpisodeFavoriteItemView target;

  public EpisodeFavoriteItemView_ViewBinding(EpisodeFavoriteItemView target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
    // the layout or the view has the wrong type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.episode_teacher_avatar, "field 'avatarImageView'", SelectableRoundedImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.episode_title, "field 'titleView'", TextView.class);
    target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.episode_teacher_name, "field 'teacherNameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.episode_time, "field 'timeView'", TextView.class);
  }

  @Override
  public void unbind() {
    EpisodeFavoriteItemView target = this.target;
    // A binding can be cleared once; the second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.avatarImageView = null;
    target.titleView = null;
    target.teacherNameView = null;
    target.timeView = null;
  }
}
