/*
 * Fills every view field of a TeacherForVipLessonTopView by looking up ids in a source view, and
 * clears those fields again on unbind.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class TeacherForVipLessonTopView_ViewBinding implements Unbinder {
    private TeacherForVipLessonTopView target;

    public TeacherForVipLessonTopView_ViewBinding(TeacherForVipLessonTopView target, View source) {
        this.target = target;

        // rootContainer is a plain View, so no type check is done. The other lookups also fail if
        // the view has the wrong class.
        target.rootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivWave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'ivWave'", ImageView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvTeacherDes = Utils.findRequiredViewAsType(source, R.id.tv_teacher_des, "field 'tvTeacherDes'", TextView.class);
    }

    @Override
    public void unbind() {
        TeacherForVipLessonTopView target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootContainer = null;
        target.ivAvatar = null;
        target.ivWave = null;
        target.tvTeacherName = null;
        target.tvTeacherDes = null;
    }
}
