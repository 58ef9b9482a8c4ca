/*
 * Binds the five views LiveActivity declares by looking up their layout ids in the source view,
 * after the superclass binding has filled the fields it owns. Each lookup uses ButterKnife's
 * required lookup, which throws if the id is missing or the view has a different type. The quoted
 * field name is used in that error message.
 */
package com.vallenix.android.module.interview_jams.leader_less;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.interview_jams.R;

import butterknife.internal.Utils;

public class LiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
    target.mineMicBtn = Utils.findRequiredViewAsType(source, R.id.mine_mic_btn, "field 'mineMicBtn'", ImageView.class);
    target.coverGroup = Utils.findRequiredViewAsType(source, R.id.cover_group, "field 'coverGroup'", Group.class);
    target.startTimeView = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTimeView'", TextView.class);
    target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", LinearLayout.class);
  }
}
