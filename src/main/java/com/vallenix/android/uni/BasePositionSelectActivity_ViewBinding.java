/*
 * Connects BasePositionSelectActivity's seven annotated view fields to views in the given layout
 * root and clears them again on unbind. The constructor looks up each id with
 * findRequiredViewAsType, which throws when a view is missing or of the wrong class, so the layout
 * must contain all seven.
 */
package com.vallenix.android.uni;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.feature.mkds.view.MkdsPositionEditText;

import butterknife.internal.Utils;

public class BasePositionSelectActivity_ViewBinding implements Unbinder {
    private BasePositionSelectActivity target;

    public BasePositionSelectActivity_ViewBinding(BasePositionSelectActivity target, View source) {
        this.target = target;
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ViewGroup.class);
        target.selectContainer = Utils.findRequiredViewAsType(source, R.id.select_contianer, "field 'selectContainer'", ViewGroup.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", MkdsPositionEditText.class);
        target.positionTipsView = Utils.findRequiredViewAsType(source, R.id.position_tips, "field 'positionTipsView'", TextView.class);
        target.invalidTipsView = Utils.findRequiredViewAsType(source, R.id.invalid_position_tips, "field 'invalidTipsView'", TextView.class);
        target.positionNameView = Utils.findRequiredViewAsType(source, R.id.category_position_name, "field 'positionNameView'", TextView.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    }

    @Override
    public void unbind() {
        BasePositionSelectActivity target = this.target;
        // Clearing this.target first makes a second unbind throw instead of touching the activity
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null, so its methods that touch views must
        // not run.
        target.mainContainer = null;
        target.selectContainer = null;
        target.editText = null;
        target.positionTipsView = null;
        target.invalidTipsView = null;
        target.positionNameView = null;
        target.btnFinish = null;
    }
}
