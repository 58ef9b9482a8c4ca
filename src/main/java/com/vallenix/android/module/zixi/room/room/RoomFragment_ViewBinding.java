package com.vallenix.android.module.zixi.room.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.module.zixi.R;
import com.vallenix.android.ui.RoundCornerButton;

import butterknife.internal.Utils;

/**
 * Assigns RoomFragment's twelve BindView fields from the inflated source view by resource id. Each
 * lookup is a required one, so a missing id fails right away rather than leaving a null field.
 * closeView, stepArea and stepBgView are kept as plain View, and the rest are cast to their
 * declared types, such as ViewPager, RoundCornerButton, TextView, ImageView and ViewGroup. unbind
 * does nothing, so the fields stay assigned after it is called.
 */
public class RoomFragment_ViewBinding implements Unbinder {
  private RoomFragment target;

  public RoomFragment_ViewBinding(RoomFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.room_view_pager, "field 'viewPager'", ViewPager.class);
    // The two page indicators are RoundCornerButtons so the page listener can recolor them with
    // setBgColor.
    target.indicator1 = Utils.findRequiredViewAsType(source, R.id.room_view_pager_indicator_1, "field 'indicator1'", RoundCornerButton.class);
    target.indicator2 = Utils.findRequiredViewAsType(source, R.id.room_view_pager_indicator_2, "field 'indicator2'", RoundCornerButton.class);
    target.titleBgView = Utils.findRequiredViewAsType(source, R.id.room_title_bg, "field 'titleBgView'", RoundCornerButton.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.room_title, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.room_time, "field 'timeView'", TextView.class);
    target.closeView = Utils.findRequiredView(source, R.id.room_close, "field 'closeView'");
    target.stepArea = Utils.findRequiredView(source, R.id.room_step_area, "field 'stepArea'");
    target.stepImageView = Utils.findRequiredViewAsType(source, R.id.room_step_icon, "field 'stepImageView'", ImageView.class);
    target.stepTextView = Utils.findRequiredViewAsType(source, R.id.room_step_text, "field 'stepTextView'", TextView.class);
    target.stepBgView = Utils.findRequiredView(source, R.id.room_step_bg, "field 'stepBgView'");
    // The container the video view is given for message input.
    target.inputContainer = Utils.findRequiredViewAsType(source, R.id.room_message_input_container, "field 'inputContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
  }
}
