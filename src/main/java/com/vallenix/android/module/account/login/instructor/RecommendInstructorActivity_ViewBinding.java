/*
 * Binds the activity's four view fields to views found by id under the given root, and unbind()
 * clears them again. A second unbind throws IllegalStateException.
 */
package com.vallenix.android.module.account.login.instructor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;

import unnamed.R;
import butterknife.internal.Utils;

public class RecommendInstructorActivity_ViewBinding implements Unbinder {
    private RecommendInstructorActivity target;

    public RecommendInstructorActivity_ViewBinding(RecommendInstructorActivity target, View source) {
        this.target = target;

        // The findRequiredView helpers throw if the id is missing or the view has the wrong type,
        // and the quoted field name goes into the message.
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
        target.wechatIdText = Utils.findRequiredViewAsType(source, R.id.wechat_id, "field 'wechatIdText'", TextView.class);
        target.actionView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'actionView'", SVGAImageView.class);
    }

    @Override
    public void unbind() {
        RecommendInstructorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above rejects any repeated call.
        this.target = null;

        target.background = null;
        target.skip = null;
        target.wechatIdText = null;
        target.actionView = null;
    }
}
