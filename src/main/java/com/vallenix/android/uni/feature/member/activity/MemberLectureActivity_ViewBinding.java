/*
 * Connects MemberLectureActivity's five view fields to views in a source view by resource id, and
 * later disconnects them. The constructor looks up each id with findRequiredViewAsType, which
 * throws if the view is missing or of the wrong type, so every field is non-null once it returns.
 * unbind nulls the fields and the stored target.
 */
package com.vallenix.android.uni.feature.member.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class MemberLectureActivity_ViewBinding implements Unbinder {
    private MemberLectureActivity target;

    public MemberLectureActivity_ViewBinding(MemberLectureActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, 2131300037, "field 'tabLayout'", TabLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, 2131296958, "field 'contentContainer'", ViewGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131299349, "field 'recyclerView'", RecyclerView.class);
        target.vipTip = Utils.findRequiredViewAsType(source, 2131300661, "field 'vipTip'", TextView.class);
        target.vipInfoBtn = Utils.findRequiredViewAsType(source, 2131300658, "field 'vipInfoBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberLectureActivity target = this.target;
        // Clearing target first makes unbind single-use; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.contentContainer = null;
        target.recyclerView = null;
        target.vipTip = null;
        target.vipInfoBtn = null;
    }
}
