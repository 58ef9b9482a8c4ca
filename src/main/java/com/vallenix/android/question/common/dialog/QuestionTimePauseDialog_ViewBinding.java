/*
 * Connects QuestionTimePauseDialog to its views: the constructor finds the mask, title, message
 * and tip views by id in the dialog's layout and assigns them to its fields, failing if any is
 * missing. The TextViews are also checked by type. unbind sets all four fields to null and can run
 * only once.
 */
package com.vallenix.android.question.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class QuestionTimePauseDialog_ViewBinding implements Unbinder {
    private QuestionTimePauseDialog target;

    public QuestionTimePauseDialog_ViewBinding(QuestionTimePauseDialog target, View source) {
        this.target = target;

        target.maskView = Utils.findRequiredView(source, R.id.dialog_mask, "field 'maskView'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.tip_fullscreen_title, "field 'titleView'", TextView.class);
        target.messageView = Utils.findRequiredViewAsType(source, R.id.tip_fullscreen_message, "field 'messageView'", TextView.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_fullscreen_tip, "field 'tipView'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionTimePauseDialog target = this.target;
        // A second unbind throws because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maskView = null;
        target.titleView = null;
        target.messageView = null;
        target.tipView = null;
    }
}
