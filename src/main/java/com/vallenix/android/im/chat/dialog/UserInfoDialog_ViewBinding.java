/*
 * Assigns each view field of UserInfoDialog from the inflated layout, and can null them again.
 * ButterKnife.bind in onCreate builds this binder from the dialog's class name. unbind may run
 * once, after which the dialog's view fields are all null.
 */
package com.vallenix.android.im.chat.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.im.R;
import com.vallenix.android.im.timchat.ui.customview.RoundTextView;
import com.joooonho.SelectableRoundedImageView;

import butterknife.internal.Utils;

public class UserInfoDialog_ViewBinding implements Unbinder {
    private UserInfoDialog target;

    /**
     * Looks up each id in source and checks its type. findRequiredViewAsType throws if a view is
     * missing or has another class, so a layout change must keep all ten ids and their types.
     */
    public UserInfoDialog_ViewBinding(UserInfoDialog target, View source) {
        this.target = target;

        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ViewGroup.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", SelectableRoundedImageView.class);
        target.textAvatarView = Utils.findRequiredViewAsType(source, R.id.text_avatar, "field 'textAvatarView'", RoundTextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
        target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickNameView'", TextView.class);
        target.stuNumberView = Utils.findRequiredViewAsType(source, R.id.stu_number, "field 'stuNumberView'", TextView.class);
        target.editRemarkView = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemarkView'", ImageView.class);
        target.remarkEditText = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'remarkEditText'", EditText.class);
        target.remarkEditClearView = Utils.findRequiredViewAsType(source, R.id.remark_edit_clear, "field 'remarkEditClearView'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserInfoDialog target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind call fails here
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainer = null;
        target.contentContainer = null;
        target.avatarView = null;
        target.textAvatarView = null;
        target.nameView = null;
        target.nickNameView = null;
        target.stuNumberView = null;
        target.editRemarkView = null;
        target.remarkEditText = null;
        target.remarkEditClearView = null;
    }
}
