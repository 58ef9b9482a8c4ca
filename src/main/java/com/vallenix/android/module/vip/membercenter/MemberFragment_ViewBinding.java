/*
 * Connects MemberFragment's five view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor looks up each required view by id and type and
 * fails if one is absent or of the wrong class. unbind may run only once, because a second call
 * finds the target already cleared and throws.
 */
package com.vallenix.android.module.vip.membercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.vip.ui.MemberCardView;

import unnamed.R;
import butterknife.internal.Utils;

public class MemberFragment_ViewBinding implements Unbinder {
    private MemberFragment target;

    public MemberFragment_ViewBinding(MemberFragment target, View source) {
        this.target = target;

        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", ImageView.class);
        target.nickView = Utils.findRequiredViewAsType(source, R.id.nick_view, "field 'nickView'", TextView.class);
        target.memberIconView = Utils.findRequiredViewAsType(source, R.id.member_icon_view, "field 'memberIconView'", ImageView.class);
        target.memberCardView = Utils.findRequiredViewAsType(source, R.id.member_card_view, "field 'memberCardView'", MemberCardView.class);
        target.buyView = Utils.findRequiredViewAsType(source, R.id.buy_view, "field 'buyView'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so a repeat call is
        // detected.
        this.target = null;

        target.avatarView = null;
        target.nickView = null;
        target.memberIconView = null;
        target.memberCardView = null;
        target.buyView = null;
    }
}
