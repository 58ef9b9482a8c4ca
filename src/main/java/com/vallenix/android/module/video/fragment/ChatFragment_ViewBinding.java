/*
 * Assigns ChatFragment's four bound view fields from the inflated view by resource id, and clears
 * them again in unbind. The target reference doubles as the bound state: unbind nulls it first, so
 * a repeated unbind throws IllegalStateException. messageTopView is not bound here; ChatFragment
 * looks it up itself.
 */
package com.vallenix.android.module.video.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    @UiThread
    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.video_message_list, "field 'listView'", ListView.class);
        target.filterTeaherArea = Utils.findRequiredViewAsType(source, R.id.message_filter_teacher_area, "field 'filterTeaherArea'", ViewGroup.class);
        target.filterTeacherView = Utils.findRequiredViewAsType(source, R.id.message_filter_teacher, "field 'filterTeacherView'", CheckedTextView.class);
        // newMessageTipView is a plain View, so this lookup checks only that the view is present,
        // not its type.
        target.newMessageTipView = Utils.findRequiredView(source, R.id.video_new_message_tip, "field 'newMessageTipView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.filterTeaherArea = null;
        target.filterTeacherView = null;
        target.newMessageTipView = null;
    }
}
