/*
 * Assigns the calendar dialog's nine header and pager views, looked up by id in its inflated
 * layout, and nulls them on unbind.
 */
package com.vallenix.android.module.jingpinban.home.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class StudyCalendarDialog_ViewBinding implements Unbinder {
    /**
     * Dialog whose fields are filled; null after unbind.
     */
    private StudyCalendarDialog target;

    @UiThread
    public StudyCalendarDialog_ViewBinding(StudyCalendarDialog target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the layout lacks the id or the
        // view has another type, so the layout must contain all nine ids with these view classes.
        target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'teacherAvatar'", ImageView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.teacherProject = Utils.findRequiredViewAsType(source, R.id.teacher_project, "field 'teacherProject'", TextView.class);
        target.headmasterIcon = Utils.findRequiredViewAsType(source, R.id.headmaster_icon, "field 'headmasterIcon'", ImageView.class);
        target.chatIcon = Utils.findRequiredViewAsType(source, R.id.chat_icon, "field 'chatIcon'", ImageView.class);
        target.newMsgCount = Utils.findRequiredViewAsType(source, R.id.new_msg_count, "field 'newMsgCount'", TextView.class);
        target.updateHint = Utils.findRequiredViewAsType(source, R.id.update_hint, "field 'updateHint'", TextView.class);
        // tab and viewPager are the project's own TabLayout and FbViewPager classes, so the layout
        // must declare those exact types.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FbViewPager.class);
    }

    @Override
    public void unbind() {
        StudyCalendarDialog target = this.target;
        // Unlike the list fragment's binding, a repeated unbind throws instead of returning
        // quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, which is what makes a repeated call
        // reach the check above.
        this.target = null;

        target.teacherAvatar = null;
        target.teacherName = null;
        target.teacherProject = null;
        target.headmasterIcon = null;
        target.chatIcon = null;
        target.newMsgCount = null;
        target.updateHint = null;
        target.tab = null;
        target.viewPager = null;
    }
}
